package com.fenbefen.xingxing.event;

/**
 * Posted when the time left in a call runs low.
 */
public class TimeRemainEvent {
}
