// Stand-in for the PickerView library's IPickerViewData: written from this app's calls.
package com.bigkoo.pickerview.model;

/**
 * An item a picker column can show: the column shows getPickerViewText().
 */
public interface IPickerViewData {
    String getPickerViewText();
}
