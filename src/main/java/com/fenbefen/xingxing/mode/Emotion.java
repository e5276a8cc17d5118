/*
 * Picker item for relationship status keyed by a position from 0 to 4. Producing the text also
 * records it in selectedEmotion.
 */
package com.fenbefen.xingxing.mode;

import com.bigkoo.pickerview.model.IPickerViewData;

public class Emotion implements IPickerViewData {
    private String selectedEmotion;//选择的情感
    private int position;//选择的情感位置

    public Emotion(int position) {
        this.position = position;
    }

    @Override
    public String getPickerViewText() {
        // A position outside 0 to 4 returns this empty string and leaves selectedEmotion as it
        // was, either null or the last value recorded.
        String signTV = "";
        switch (position){
            case 0:
                signTV = "保密";
                setSelectedEmotion("保密");
                break;
            case 1:
                signTV = "单身";
                setSelectedEmotion("单身");
                break;
            case 2:
                signTV = "恋爱中";
                setSelectedEmotion("恋爱中");
                break;
            case 3:
                signTV = "已婚";
                setSelectedEmotion("已婚");
                break;
            case 4:
                signTV = "同性";
                setSelectedEmotion("同性");
                break;
        }
        return signTV;
    }

    public void setSelectedEmotion(String selectedEmotion) {
        this.selectedEmotion = selectedEmotion;
    }

    public String getSelectedEmotion() {
        return selectedEmotion;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
