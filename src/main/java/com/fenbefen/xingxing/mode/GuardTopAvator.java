package com.fenbefen.xingxing.mode;

import java.io.Serializable;

/**
 * The avatar of one of the user's top guards (guard_top_list). Serializable: PersonDetail holds them.
 */
public class GuardTopAvator implements Serializable {
    private String avator;

    public String getAvator() {
        return avator;
    }
}
