/*
 * A plain public-field record of one interaction message. getInvitationIds joins invitation_list
 * into a comma string and caches it in invitation_list_str, which toString then prints, so
 * toString shows that cache only after getInvitationIds has run.
 */
package com.fenbefen.xingxing.mode;

import java.util.ArrayList;

public class InteractiveMsg {

    public long _id;
    public String item;
    public String action;
    public String avator;
    public String user_id;
    public String nick_name;
    public String age;
    public String gender;
    public String ts;
    public String distance;
    public String cover_path;
    public String content;
    public String watch_times;
    public String item_id;
    public String type;
    public String comment_id;//回复评论id
    public ArrayList<String> invitation_list;
    public VideoInfoData short_video_detail;
    public String label_name;


    /**
     * Written only by getInvitationIds; it is null until the first call and goes stale if
     * invitation_list changes afterwards.
     */
    private String invitation_list_str;
    public int read = 0;
    public boolean isLabel = false;


    /**
     * Rebuilds the string from scratch on every call: a null or empty list gives "",
     * ["7","9","12"] gives "7,9,12", and a null element is appended as the text "null".
     */
    public String getInvitationIds(){
        invitation_list_str = "";
        if (invitation_list!=null){
            for (int i=0;i<invitation_list.size();i++){
                // The first element goes in with no leading comma, and each later one is prefixed
                // by one.
                if (i==0){
                    invitation_list_str += invitation_list.get(i);
                }else {
                    invitation_list_str =invitation_list_str + ","+invitation_list.get(i);
                }
            }
        }

        return invitation_list_str;

    }

    @Override
    public String toString() {
        // Leaves out comment_id, short_video_detail and isLabel.
        return "InteractiveMsg{" +
                "_id=" + _id +
                ", item='" + item + '\'' +
                ", action='" + action + '\'' +
                ", avator='" + avator + '\'' +
                ", user_id='" + user_id + '\'' +
                ", nick_name='" + nick_name + '\'' +
                ", age='" + age + '\'' +
                ", gender='" + gender + '\'' +
                ", ts='" + ts + '\'' +
                ", distance='" + distance + '\'' +
                ", cover_path='" + cover_path + '\'' +
                ", content='" + content + '\'' +
                ", watch_times='" + watch_times + '\'' +
                ", item_id='" + item_id + '\'' +
                ", type='" + type + '\'' +
                ", invitation_list=" + invitation_list +
                ", label_name='" + label_name + '\'' +
                ", invitation_list_str='" + invitation_list_str + '\'' +
                ", read=" + read +
                '}';
    }
}
