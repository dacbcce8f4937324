// Stand-in for Android-PickerView's wheel module (com.contrarywind): text an option shows in a picker.
package com.contrarywind.interfaces;

public interface IPickerViewData {
    String getPickerViewText();
}
