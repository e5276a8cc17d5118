/*
 * Carries one message record whose private fields are filled from JSON by reflection. There are no
 * setters, so the public API only reads them.
 */
package com.fenbefen.xingxing.mode;

public class SysMessage {
    private String id;
    private String msg_type;
    private String content;
    private String avator;
    private String created;
	private String turn_text;
	private String sub_msg_type;
    private String msg_time;

    public String getId() {
        return id;
    }

    public String getMsg_type() {
        return msg_type;
    }

    public String getContent() {
        return content;
    }

    public String getAvator() {
        return  avator;
    }

    public String getCreated() {
        return created;
    }
	
	public String getTurn_text() {
		return turn_text;
	}
	
	public String getSub_msg_type() {
		return sub_msg_type;
	}
    /**
     * This getter is camel-case, unlike the other getters, but it still returns the msg_time
     * field.
     */
    public String getMsgTime() {
        return msg_time;
    }
}
