// Stand-in for Android-PickerView (com.bigkoo.pickerview): year, month and day wheels within the range.
package com.bigkoo.pickerview.view;

import android.util.TypedValue;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.Calendar;

public class TimePickerView extends BasePickerView {
    private final NumberPicker year, month, day;

    public TimePickerView(PickerOptions options) {
        super(options);
        year = wheel(0);
        month = wheel(1);
        day = wheel(2);
        Calendar date = options.date;
        year.setMinValue(options.startDate.get(Calendar.YEAR));
        year.setMaxValue(options.endDate.get(Calendar.YEAR));
        year.setValue(date.get(Calendar.YEAR));
        updateRange();
        month.setValue(date.get(Calendar.MONTH) + 1);
        updateRange();
        day.setValue(date.get(Calendar.DAY_OF_MONTH));
        NumberPicker.OnValueChangeListener onChange = (picker, oldVal, newVal) -> updateRange();
        year.setOnValueChangedListener(onChange);
        month.setOnValueChangedListener(onChange);
    }

    private NumberPicker wheel(int column) {
        NumberPicker w = addWheel();
        String label = mPickerOptions.labels[column];
        w.setFormatter(value -> value + label);
        if (mPickerOptions.contentTextSize > 0) {
            w.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, mPickerOptions.contentTextSize,
                    w.getResources().getDisplayMetrics()));
        }
        return w;
    }

    /** Months and days limited to the start and end dates and to the month's length. */
    private void updateRange() {
        Calendar start = mPickerOptions.startDate, end = mPickerOptions.endDate;
        int y = year.getValue();
        boolean startYear = y == start.get(Calendar.YEAR), endYear = y == end.get(Calendar.YEAR);
        month.setMinValue(startYear ? start.get(Calendar.MONTH) + 1 : 1);
        month.setMaxValue(endYear ? end.get(Calendar.MONTH) + 1 : 12);
        int m = month.getValue();
        Calendar first = Calendar.getInstance();
        first.clear();
        first.set(y, m - 1, 1);
        day.setMinValue(startYear && m == start.get(Calendar.MONTH) + 1 ? start.get(Calendar.DAY_OF_MONTH) : 1);
        day.setMaxValue(endYear && m == end.get(Calendar.MONTH) + 1 ? end.get(Calendar.DAY_OF_MONTH)
                : first.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    @Override
    public void returnData() {
        Calendar picked = Calendar.getInstance();
        picked.clear();
        picked.set(year.getValue(), month.getValue() - 1, day.getValue());
        // This stub calls the listener with no null check, so a null listener throws on submit.
        // The library only calls onTimeSelect when a time listener is set.
        mPickerOptions.timeSelectListener.onTimeSelect(picked.getTime(), clickView);
    }
}
