/*
 * Wraps one boolean result, set at construction, changed through setflag and read back through
 * flag().
 */
package com.fenbefen.xingxing.mode;

public class UploadSuccess {

    private boolean flag;

    public UploadSuccess(boolean flag){
        this.flag = flag;
    }

    public boolean flag(){
        return flag;
    }

    public void setflag(boolean flag){
        this.flag = flag;
    }
}
