/*
 * Picker item for one of three price positions; the picker library asks each item for its text
 * through getPickerViewText.
 */
package com.fenbefen.xingxing.mode;

import com.bigkoo.pickerview.model.IPickerViewData;
import com.fenbefen.xingxing.R;
import com.fenbefen.xingxing.utils.AppUtils;

public class PricingMode implements IPickerViewData {

    private int position;
    private String selectedText;
    public PricingMode(int position) {
        this.position = position;
    }


    /**
     * Positions 0, 1 and 2 return fixed label strings and, as a side effect, store the matching
     * string resource through setSelectedText. Any other position returns "" and leaves
     * selectedText as it was.
     */
    @Override
    public String getPickerViewText() {
        String signTV = "";
        switch (position) {
            case 0:
                signTV = "3香蕉/分钟";
                setSelectedText(AppUtils.getString2(R.string.Three_minu));
                break;
            case 1:
                signTV = "6香蕉/分钟";
                setSelectedText(AppUtils.getString2(R.string.Six_Minu));
                break;
            case 2:
                signTV = "9香蕉/分钟";
                setSelectedText(AppUtils.getString2(R.string.Nine_Minu));
                break;
        }
        return signTV;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * Null until getPickerViewText has run with a position from 0 to 2.
     */
    public String getSelectedText() {
        return selectedText;
    }

    public void setSelectedText(String selectedText) {
        this.selectedText = selectedText;
    }
}
