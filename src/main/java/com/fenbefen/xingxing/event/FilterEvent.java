package com.fenbefen.xingxing.event;

/**
 * The filter chosen on the filter screen (or the gender picked from the home page's quick menu),
 * for the list named by source (0 meet, 1 topics, 3 voice actors). It carries the values sent to
 * the server and the labels shown for them. Empty values mean "no limit".
 */
public class FilterEvent {
    private int source;
    private String gender;
    private String ageLeft;
    private String ageRight;
    private String lastTime;
    private String price;
    private String topic;
    private String label;
    private String location;
    private String constellation;
    private String lastTimeFormat;
    private String priceFormat;
    private String skillFormat;
    private String vcSkillFormat;
    private String provinceName;

    /**
     * A filter on gender alone ("" any, "1" men, "2" women).
     */
    public FilterEvent(int source, String gender) {
        this.source = source;
        this.gender = gender;
    }

    /**
     * The full filter: the values, then the labels of active time, price, topic, skill and
     * province as shown.
     */
    public FilterEvent(int source, String gender, String ageLeft, String ageRight, String lastTime,
                       String price, String topic, String label, String location, String constellation,
                       String lastTimeFormat, String priceFormat, String skillFormat, String vcSkillFormat,
                       String provinceName) {
        this.source = source;
        this.gender = gender;
        this.ageLeft = ageLeft;
        this.ageRight = ageRight;
        this.lastTime = lastTime;
        this.price = price;
        this.topic = topic;
        this.label = label;
        this.location = location;
        this.constellation = constellation;
        this.lastTimeFormat = lastTimeFormat;
        this.priceFormat = priceFormat;
        this.skillFormat = skillFormat;
        this.vcSkillFormat = vcSkillFormat;
        this.provinceName = provinceName;
    }

    public int getSource() {
        return source;
    }

    public String getGender() {
        return gender;
    }

    public String getAgeLeft() {
        return ageLeft;
    }

    public String getAgeRight() {
        return ageRight;
    }

    public String getLastTime() {
        return lastTime;
    }

    public String getPrice() {
        return price;
    }

    public String getTopic() {
        return topic;
    }

    public String getLabel() {
        return label;
    }

    public String getLocation() {
        return location;
    }

    public String getConstellation() {
        return constellation;
    }

    /**
     * The label of the active time, as shown on the filter screen.
     */
    public String getLastTimeFormat() {
        return lastTimeFormat;
    }

    public String getPriceFormat() {
        return priceFormat;
    }

    /**
     * The label of the topic.
     */
    public String getSkillFormat() {
        return skillFormat;
    }

    /**
     * The label of the voice skill.
     */
    public String getVcSkillFormat() {
        return vcSkillFormat;
    }

    public String getProvinceName() {
        return provinceName;
    }
}
