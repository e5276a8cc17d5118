package com.fenbefen.xingxing.mode;

/**
 * The voice-actor block of a user (cvinfo).
 */
public class ShengYou {
}
