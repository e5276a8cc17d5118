package com.fenbefen.xingxing.event;

/**
 * Posted when a topic or post was deleted; id is the deleted item's id.
 */
public class DeleteEvent {
    private String id;

    public DeleteEvent(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
