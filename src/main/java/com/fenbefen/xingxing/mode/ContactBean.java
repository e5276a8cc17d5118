package com.fenbefen.xingxing.mode;

/**
 * A followed user, fan or friend in the contact lists.
 */
public class ContactBean {
    private String user_id;
    private String nick_name;
    private String avator;
    private String age;
    private String gender;
    private String signature;
    private String distance;
    private String is_official;
    private String last_time;

    public String getUser_id() {
        return user_id;
    }

    public String getNick_name() {
        return nick_name;
    }

    public String getAvator() {
        return avator;
    }

    public String getAge() {
        return age;
    }

    public String getGender() {
        return gender;
    }

    public String getSignature() {
        return signature;
    }

    public String getDistance() {
        return distance;
    }

    public String getIs_official() {
        return is_official;
    }

    public String getLast_time() {
        return last_time;
    }
}
