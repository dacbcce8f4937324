// Stand-in for Android-PickerView (com.bigkoo.pickerview): the settings a builder hands to its picker.
package com.bigkoo.pickerview.configure;

import android.content.Context;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class PickerOptions {
    public Context context;
    public OnOptionsSelectListener optionsSelectListener;
    public OnTimeSelectListener timeSelectListener;
    public String titleText = "", cancelText = "取消", submitText = "确定";
    public int titleSize = 16, contentTextSize;
    public String[] labels = {"", "", ""};
    public Calendar date = Calendar.getInstance();
    public Calendar startDate = new GregorianCalendar(1900, Calendar.JANUARY, 1);
    public Calendar endDate = new GregorianCalendar(2100, Calendar.DECEMBER, 31);
}
