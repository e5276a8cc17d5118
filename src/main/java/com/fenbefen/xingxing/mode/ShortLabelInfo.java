/*
 * Serializable label entry whose id, level, name and chosen flag come only from the constructor.
 * There are no setters, so this class's methods cannot change those values after creation.
 */
package com.fenbefen.xingxing.mode;

import java.io.Serializable;

public class ShortLabelInfo implements Serializable {
    private String id;
    private String level;
    private String name;
    /**
     * Neither set by the constructor nor given setters, so user_participate and cover stay null
     * unless something writes the fields directly, such as a reflective deserializer.
     */
    private String user_participate;
    private String cover;

    private boolean isChoose;

    public ShortLabelInfo(String id, String level, String name, boolean isChoose) {
        this.id = id;
        this.level = level;
        this.name = name;
        this.isChoose = isChoose;
    }

    public String getId() {
        return id;
    }

    public String getLevel() {
        return level;
    }

    public String getName() {
        return name;
    }

    public String getUser_participate() {
        return user_participate;
    }

    public String getCover() {
        return cover;
    }

    public boolean isChoose() {
        return isChoose;
    }

    @Override
    public String toString() {
        // Prints every field, including the two that may still be null.
        return "ShortLabelInfo{" +
                "id='" + id + '\'' +
                ", level='" + level + '\'' +
                ", name='" + name + '\'' +
                ", user_participate='" + user_participate + '\'' +
                ", cover='" + cover + '\'' +
                ", isChoose=" + isChoose +
                '}';
    }

}
