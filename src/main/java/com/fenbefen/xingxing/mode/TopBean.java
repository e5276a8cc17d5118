/*
 * Plain bean for one user entry, filled field by field, whose field names double as JSON keys
 * under Gson's default naming and are read back through getters and setters. Only user_id is
 * numeric. The rest are kept as text, including values such as is_focus and is_popular, so callers
 * compare them as strings.
 */
package com.fenbefen.xingxing.mode;

public class TopBean {

    /**
     * A long defaults to 0 when the key is absent. Gson accepts a number or a numeric string here
     * and throws on non-numeric text.
     */
    private long user_id;
    private String nick_name;
    private String avator;
    private String gender;
    private String age;
    private String is_focus;
    private String is_popular;
    private String wy_user;
    private String wy_password;
    private String total;

    public long getUser_id() {
        return user_id;
    }

    public void setUser_id(long user_id) {
        this.user_id = user_id;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getWy_user() {
        return wy_user;
    }

    public void setWy_user(String wy_user) {
        this.wy_user = wy_user;
    }

    public String getAvator() {
        return avator;
    }

    public void setAvator(String avator) {
        this.avator = avator;
    }

    /**
     * Kept as a String, so a count such as 120 comes back as "120" and needs parsing before any
     * arithmetic.
     */
    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }


    public String getWy_password() {
        return wy_password;
    }

    public void setWy_password(String wy_password) {
        this.wy_password = wy_password;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getIs_focus() {
        return is_focus;
    }

    public void setIs_focus(String is_focus) {
        this.is_focus = is_focus;
    }

    public String getIs_popular() {
        return is_popular;
    }

    public void setIs_popular(String is_popular) {
        this.is_popular = is_popular;
    }
}
