/*
 * Plain holder for one record's title, pay type, date, banana amount and content, all kept as
 * unparsed strings. With no annotations, any reflective mapper must match underscored names such
 * as consume_title exactly.
 */
package com.fenbefen.xingxing.mode;

public class REDetail {
    private String consume_title;
    private String pay_type;
    private String date;
    /**
     * The amount is kept as text, so callers parse it before any arithmetic.
     */
    private String banana;
    private String content;


    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getBanana() {
        return banana;
    }

    public void setBanana(String banana) {
        this.banana = banana;
    }

    public String getConsume_title() {
        return consume_title;
    }

    public void setConsume_title(String consume_title) {
        this.consume_title = consume_title;
    }

    public String getPay_type() {
        return pay_type;
    }

    public void setPay_type(String pay_type) {
        this.pay_type = pay_type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
