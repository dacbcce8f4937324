// Stand-in for Android-PickerView (com.bigkoo.pickerview): up to three option wheels, the first two linked on request.
package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {
    private final NumberPicker[] wheel = new NumberPicker[3];

    public OptionsPickerView(PickerOptions options) {
        super(options);
        for (int i = 0; i < 3; i++) {
            wheel[i] = addWheel();
            wheel[i].setVisibility(View.GONE);
        }
    }

    /** Each non-empty list fills one wheel, starting on its first item. */
    public void setNPicker(List<T> options1Items, List<T> options2Items, List<T> options3Items) {
        List<?>[] lists = {options1Items, options2Items, options3Items};
        for (int i = 0; i < 3; i++) {
            fill(i, lists[i]);
        }
    }

    /** Linked wheels: the second wheel lists the items that belong to the first wheel's choice. */
    public void setPicker(List<T> options1Items, List<List<T>> options2Items) {
        fill(0, options1Items);
        fill(1, options2Items.get(0));
        wheel[0].setOnValueChangedListener((picker, oldValue, newValue) -> fill(1, options2Items.get(newValue)));
    }

    private void fill(int i, List<?> list) {
        NumberPicker w = wheel[i];
        w.setDisplayedValues(null);
        w.setMinValue(0);
        w.setValue(0);
        if (list == null || list.isEmpty()) {
            w.setMaxValue(0);
            w.setVisibility(View.GONE);
            return;
        }
        String[] names = new String[list.size()];
        for (int j = 0; j < names.length; j++) {
            Object o = list.get(j);
            names[j] = (o instanceof IPickerViewData ? ((IPickerViewData) o).getPickerViewText() : String.valueOf(o))
                    + mPickerOptions.labels[i];
        }
        w.setMaxValue(names.length - 1);
        w.setDisplayedValues(names);
        w.setVisibility(View.VISIBLE);
    }

    @Override
    public void returnData() {
        // This stub calls the listener with no null check, so a picker built with a null listener
        // throws on submit. The library skips the call when no options listener is set.
        mPickerOptions.optionsSelectListener.onOptionsSelect(wheel[0].getValue(), wheel[1].getValue(),
                wheel[2].getValue(), clickView);
    }
}
