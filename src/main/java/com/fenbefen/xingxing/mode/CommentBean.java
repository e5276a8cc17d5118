/*
 * Serializable record of one comment, with its author's profile, the target user, like state and
 * an optional nested my_comment of the same type. Two accessors reshape stored values. getContent
 * turns null or empty text into "", and getVoice_time parses the stored string into a long. equals
 * and hashCode use id alone, so sets and maps treat two beans with the same id as one item even
 * when their other fields differ.
 */
package com.fenbefen.xingxing.mode;

import android.text.TextUtils;

import java.io.Serializable;

public class CommentBean implements Serializable {

    private String id;//评论id
    private String user_id;//用户id
    private String content;//内容
    private String nick_name;//用户名称
    private String age;//年龄
    private String gender;//性别
    private String has_star;//是否点过赞
    private String avator;//头像
    private String public_text;//评论文字
    private String to_user;//被评论人id
    private String to_user_nick_name;//被评论人名称
    private String type;//类型
    private String voice_time;//语音时长
    private String distance;//距离
    private String star_times;//被点赞次数
    /**
     * A nested instance of this same class. Serialization writes it recursively, and it takes no
     * part in equals, hashCode or toString.
     */
    private CommentBean my_comment;//我的评论

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getContent() {
        // TextUtils.isEmpty is true for both null and a zero-length string, so callers never
        // receive null. Whitespace-only content comes back unchanged.
        return TextUtils.isEmpty(content) ? "" : content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getNick_name() {
        return nick_name;
    }

    public void setNick_name(String nick_name) {
        this.nick_name = nick_name;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getHas_star() {
        return has_star;
    }

    public void setHas_star(String has_star) {
        this.has_star = has_star;
    }

    public String getAvator() {
        return avator;
    }

    public void setAvator(String avator) {
        this.avator = avator;
    }

    public String getPublic_text() {
        return public_text;
    }

    public void setPublic_text(String public_text) {
        this.public_text = public_text;
    }

    public String getTo_user() {
        return to_user;
    }

    public void setTo_user(String to_user) {
        this.to_user = to_user;
    }

    public String getTo_user_nick_name() {
        return to_user_nick_name;
    }

    public void setTo_user_nick_name(String to_user_nick_name) {
        this.to_user_nick_name = to_user_nick_name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public long getVoice_time() {
        // Returns 0 for null or empty. Otherwise Long.valueOf parses the string, so "15" gives 15,
        // while a non-numeric value such as "15s" throws NumberFormatException. The setter stores
        // the raw String, so the getter and setter types differ.
        return TextUtils.isEmpty(voice_time) ? 0 : Long.valueOf(voice_time);
    }

    public void setVoice_time(String voice_time) {
        this.voice_time = voice_time;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        CommentBean that = (CommentBean) o;

        // Compares only id. This bean's id must be non-null or the call throws
        // NullPointerException; a null that.id simply gives false.
        return id.equals(that.id);

    }

    @Override
    public int hashCode() {
        // Agrees with equals, so equal ids give equal hashes. A null id throws here as well.
        return id.hashCode();
    }

    @Override
    public String toString() {
        return "CommentBean{" +
                "id='" + id + '\'' +
                ", user_id='" + user_id + '\'' +
                ", content='" + content + '\'' +
                ", nick_name='" + nick_name + '\'' +
                ", age='" + age + '\'' +
                ", gender='" + gender + '\'' +
                ", has_star='" + has_star + '\'' +
                ", avator='" + avator + '\'' +
                ", public_text='" + public_text + '\'' +
                ", to_user='" + to_user + '\'' +
                ", to_user_nick_name='" + to_user_nick_name + '\'' +
                ", type='" + type + '\'' +
                ", voice_time='" + voice_time + '\'' +
                ", distance='" + distance + '\'' +
                '}';
    }

    public String getStar_times() {
        return star_times;
    }

    public void setStar_times(String star_times) {
        this.star_times = star_times;
    }

    public CommentBean getMy_comment() {
        return my_comment;
    }

    public void setMy_comment(CommentBean my_comment) {
        this.my_comment = my_comment;
    }
}
