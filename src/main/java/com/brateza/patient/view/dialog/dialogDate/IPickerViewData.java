package com.brateza.patient.view.dialog.dialogDate;

/**
 * IPickerViewData <br>
 * 选择器的最终要作用与对象, 实现此接口, 要对应返回一个字符串
 */

public interface IPickerViewData {
    /**
     * Whatever this returns is the text displayed for the object.
     */
    String getPickerViewText();
}
