package com.fenbefen.xingxing.mode;

/**
 * A school of the school search list.
 */
public class School {
    private String name;

    public String getName() {
        return name;
    }
}
