/*
 * Value holder for an add-time request: a type code, the time to add and a user id, all kept as
 * strings. showGold and showAlertContent are optional display values. The two argument
 * constructors differ only in whether they set showGold. showAlertContent is filled only through
 * its setter.
 */
package com.fenbefen.xingxing.mode;

public class AddTimeData {

    private String showGold;

    private String showAlertContent;
    /**
     * These three fields have package access, so classes in this package can read and write them
     * directly as well as through the accessors.
     */
    String cusType;
    String addTimer;
    String userID;

    /**
     * super() here only runs Object's constructor, and every field starts null.
     */
    public AddTimeData() {
        super();
    }

    public AddTimeData(String cusType, String addTimer, String userID) {
        this.cusType = cusType;
        this.addTimer = addTimer;
        this.userID = userID;
    }

    public AddTimeData(String cusType, String addTimer, String userID, String showGold) {
        this.cusType = cusType;
        this.addTimer = addTimer;
        this.userID = userID;
        this.showGold = showGold;
    }

    public String getCusType() {
        return cusType;
    }

    public void setCusType(String cusType) {
        this.cusType = cusType;
    }

    public String getAddTimer() {
        return addTimer;
    }

    public void setAddTimer(String addTimer) {
        this.addTimer = addTimer;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getShowAlertContent() {
        return showAlertContent;
    }

    public void setShowAlertContent(String showAlertContent) {
        this.showAlertContent = showAlertContent;
    }

    public String getShowGold() {
        return showGold;
    }

    public void setShowGold(String showGold) {
        this.showGold = showGold;
    }
}
