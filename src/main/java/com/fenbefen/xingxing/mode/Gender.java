/*
 * Picker item whose text is 男 when gender is 1 and 女 for any other value, including 0 and
 * negatives.
 */
package com.fenbefen.xingxing.mode;

import com.bigkoo.pickerview.model.IPickerViewData;

public class Gender implements IPickerViewData {
    private int gender;//1，男 其他，女

    public Gender(int gender) {
        this.gender = gender;
    }

    @Override
    public String getPickerViewText() {
        return gender == 1 ? "男" : "女";
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }
}
