/*
 * Carries a share flag plus an optional source and source id; only the flag has a setter.
 */
package com.fenbefen.xingxing.event;

public class ShareEvent {
    private String flag;
    private String source;
    private String sourceId;

    public ShareEvent(){

    }

    /**
     * Leaves source and sourceId null, so their getters return null for events built this way.
     */
    public ShareEvent(String flag){
        this.flag = flag;
    }

    public ShareEvent(String flag, String source, String sourceId){
        this.flag = flag;
        this.source = source;
        this.sourceId = sourceId;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getSource() {
        return source;
    }

    public String getSourceId() {
        return sourceId;
    }
}
