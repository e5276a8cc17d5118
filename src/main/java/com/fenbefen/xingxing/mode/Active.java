package com.fenbefen.xingxing.mode;

/**
 * An activity of the activity list (active_list).
 */
public class Active {
}
