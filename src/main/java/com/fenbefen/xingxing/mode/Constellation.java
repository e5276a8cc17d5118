/*
 * Picker item for a zodiac-sign filter built from an int code: 0 means no limit and 1 to 12 are
 * the twelve signs in order. Asking for the picker text also records that text in selectedSign.
 */
package com.fenbefen.xingxing.mode;

import com.bigkoo.pickerview.model.IPickerViewData;

public class Constellation implements IPickerViewData {
    private int constellation;// 0 不限，1-12  12个星座
    private String selectedSign;//选择的星座

    public Constellation(int constellation) {
        this.constellation = constellation;
    }

    @Override
    public String getPickerViewText() {
        // A code outside 0 to 12 matches no case and yields this empty string.
        String signTV = "";
        switch (constellation){
            case 0:
                signTV = "不限";
                break;
            case 1:
                signTV = "白羊座";
                break;
            case 2:
                signTV = "金牛座";
                break;
            case 3:
                signTV = "双子座";
                break;
            case 4:
                signTV = "巨蟹座";
                break;
            case 5:
                signTV = "狮子座";
                break;
            case 6:
                signTV = "处女座";
                break;
            case 7:
                signTV = "天秤座";
                break;
            case 8:
                signTV = "天蝎座";
                break;
            case 9:
                signTV = "射手座";
                break;
            case 10:
                signTV = "摩羯座";
                break;
            case 11:
                signTV = "水瓶座";
                break;
            case 12:
                signTV = "双鱼座";
                break;
        }
        // Side effect of every call: selectedSign stays null until the text is requested at least
        // once. For example, after new Constellation(3), getSelectedSign() is null, and after
        // getPickerViewText() it is "双子座". A later setConstellation does not refresh it until the
        // next call.
        setSelectedSign(signTV);
        return signTV;
    }

    public int getConstellation() {
        return constellation;
    }

    public void setConstellation(int constellation) {
        this.constellation = constellation;
    }

    public String getSelectedSign() {
        return selectedSign;
    }

    public void setSelectedSign(String selectedSign) {
        this.selectedSign = selectedSign;
    }
}
