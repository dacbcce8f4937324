// Stand-in for Android-PickerView (com.bigkoo.pickerview): up to three unlinked option wheels.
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
            NumberPicker w = wheel[i];
            w.setDisplayedValues(null);
            w.setMinValue(0);
            w.setValue(0);
            if (lists[i] == null || lists[i].isEmpty()) {
                w.setMaxValue(0);
                w.setVisibility(View.GONE);
                continue;
            }
            String[] names = new String[lists[i].size()];
            for (int j = 0; j < names.length; j++) {
                Object o = lists[i].get(j);
                names[j] = (o instanceof IPickerViewData ? ((IPickerViewData) o).getPickerViewText() : String.valueOf(o))
                        + mPickerOptions.labels[i];
            }
            w.setMaxValue(names.length - 1);
            w.setDisplayedValues(names);
            w.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void returnData() {
        mPickerOptions.optionsSelectListener.onOptionsSelect(wheel[0].getValue(), wheel[1].getValue(),
                wheel[2].getValue(), clickView);
    }
}
