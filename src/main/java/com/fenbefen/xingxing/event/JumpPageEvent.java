/*
 * Carries one code string, set at construction with no setter to change it.
 */
package com.fenbefen.xingxing.event;

public class JumpPageEvent {
    private String code;

    public JumpPageEvent(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
