/*
 * Pairs an int drawable value with a text description. The constructor requires both, and the
 * setters can replace either later because neither field is final.
 */
package com.fenbefen.xingxing.mode;

public class LaunchData {
    private int drawable;
    private String describe;

    public int getDrawable() {
        return drawable;
    }

    public void setDrawable(int drawable) {
        this.drawable = drawable;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public LaunchData(int drawable, String describe) {
        this.drawable = drawable;
        this.describe = describe;
    }

}
