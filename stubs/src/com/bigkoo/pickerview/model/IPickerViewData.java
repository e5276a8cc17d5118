// Stand-in for Android-PickerView 3.x (com.bigkoo.pickerview.model.IPickerViewData), not served by any registry.
package com.bigkoo.pickerview.model;

/** An option whose label the picker shows. */
public interface IPickerViewData {

    String getPickerViewText();
}
