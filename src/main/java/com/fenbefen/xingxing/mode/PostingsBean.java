/*
 * Holds one media item with its size, duration, type, cover and title, plus extra flags and paths.
 * Nothing here is annotated for Gson, so a reflective mapper fills fields only by their exact
 * names. Only duration is converted on read, from its stored string to a long; width, height and
 * the raw sizes stay strings.
 */
package com.fenbefen.xingxing.mode;

import android.text.TextUtils;

public class PostingsBean {
    private boolean serialization;//是否参与连载
    private String serializationNum;


    private String style;//视频对应的样式
    private String content;//文件地址
    /**
     * Width and height are strings, so callers must parse them before any layout math, and this
     * class does not check them for null.
     */
    private String width;
    private String height;
    private String duration;
    private String source_type;
    private String cover_path;
    private String title;//标题
    /**
     * Defaults to 0 when never set.
     */
    private int rotate ;//视频方向

    private boolean isRequestedFocus;//是否已申请互关
    private boolean isRepublish;//是否是重新编辑发布
    private String compressedPath;//压缩后的路径
    /**
     * Held apart from width and height, so setting one pair leaves the other unchanged.
     */
    private String rawWidth;//宽
    private String rawHeight;//高

    public String getSource_type() {
        return source_type;
    }

    public void setSource_type(String source_type) {
        this.source_type = source_type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCover_path() {
        return cover_path;
    }

    public void setCover_path(String cover_path) {
        this.cover_path = cover_path;
    }

    public String getWidth() {
        return width;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getStyle() {
        return style;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    /**
     * Returns 0 for null or "", and otherwise uses Long.valueOf: "15000" gives 15000, while "15.5"
     * or " 15" throw NumberFormatException, so the stored text must be a plain integer.
     */
    public long getDuration() {
        return TextUtils.isEmpty(duration) ? 0 : Long.valueOf(duration);
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Stored unchecked as a string; parse errors show up only later, in getDuration.
     */
    public void setDuration(String duration) {
        this.duration = duration;
    }

    public boolean isSerialization() {
        return serialization;
    }

    public void setSerialization(boolean serialization) {
        this.serialization = serialization;
    }

    public String getSerializationNum() {
        return serializationNum;
    }

    public void setSerializationNum(String serializationNum) {
        this.serializationNum = serializationNum;
    }

    public int getRotate() {
        return rotate;
    }

    public void setRotate(int rotate) {
        this.rotate = rotate;
    }

    public boolean isRequestedFocus() {
        return isRequestedFocus;
    }

    /**
     * Bean-style naming drops the "is" prefix, so the setter is setRequestedFocus while the field
     * stays isRequestedFocus.
     */
    public void setRequestedFocus(boolean requestedFocus) {
        isRequestedFocus = requestedFocus;
    }

    public boolean isRepublish() {
        return isRepublish;
    }

    public void setRepublish(boolean republish) {
        isRepublish = republish;
    }

    public String getCompressedPath() {
        return compressedPath;
    }

    public void setCompressedPath(String compressedPath) {
        this.compressedPath = compressedPath;
    }

    public String getRawWidth() {
        return rawWidth;
    }

    public void setRawWidth(String rawWidth) {
        this.rawWidth = rawWidth;
    }

    public String getRawHeight() {
        return rawHeight;
    }

    public void setRawHeight(String rawHeight) {
        this.rawHeight = rawHeight;
    }
}
