/*
 * Collects message-state flags and a list of SysMessage items, most of them changeable through
 * setters after construction. The two constructors fill different parts: one sets only the public
 * notifyInteractiveMsg field, the other only creates an empty message list, so the remaining flags
 * start false either way.
 */
package com.fenbefen.xingxing.event;

import com.fenbefen.xingxing.mode.SysMessage;

import java.util.ArrayList;
import java.util.List;

public class MessageEvent {


    private boolean hasSys;
    private boolean hasHelper;
    private boolean isGay;
    private List<SysMessage> msgSys;
    private boolean hasCollection;

    public boolean notifyInteractiveMsg;

    /**
     * Leaves msgSys null, so getMsgSys returns null for objects built this way until setMsgSys is
     * called.
     */
    public MessageEvent(boolean notifyInteractiveMsg) {
        this.notifyInteractiveMsg = notifyInteractiveMsg;
    }

    public MessageEvent(){
        msgSys = new ArrayList<>();
    }

    public boolean isHasSys() {
        return hasSys;
    }

    public void setHasSys(boolean hasSys) {
        this.hasSys = hasSys;
    }

    public boolean isHasHelper() {
        return hasHelper;
    }

    public void setHasHelper(boolean hasHelper) {
        this.hasHelper = hasHelper;
    }

    public List<SysMessage> getMsgSys() {
        return msgSys;
    }

    /**
     * Stores the caller's list reference itself, so later changes to that list show through
     * getMsgSys.
     */
    public void setMsgSys(List<SysMessage> msgSys) {
        this.msgSys = msgSys;
    }

    public boolean isHasCollection() {
        return hasCollection;
    }

    public void setHasCollection(boolean hasCollection) {
        this.hasCollection = hasCollection;
    }

    public boolean isGay() {
        return isGay;
    }

    public void setGay(boolean gay) {
        isGay = gay;
    }

    /**
     * notifyInteractiveMsg is not included in this text.
     */
    @Override
    public String toString() {
        return "MessageEvent{" +
                "hasSys=" + hasSys +
                ", hasHelper=" + hasHelper +
                ", isGay=" + isGay +
                ", msgSys=" + msgSys +
                ", hasCollection=" + hasCollection +
                '}';
    }
}
