/*
 * Mutable holder for one transfer record. It has client id, name and avatar Strings, a memo, a
 * long date, double banlance, corpus and donate amounts, and an int type whose comment gives 0 and
 * 1 as the two directions. Accessors store and return values unchanged.
 */
package com.sina.fuyi.bean;

public class TransferAccountRecordListBean {

    private String avatar;
    private double banlance;
    private String client_id;
    private String client_name;
    private double corpus;
    /**
     * A raw long with no unit conversion or formatting applied here.
     */
    private long date;
    private double donate;
    private String memo;
    /**
     * 0,转出到客户 1，客户转入
     */
    private int type;

    public String getAvatar() {
        return avatar;
    }

    public double getBanlance() {
        return banlance;
    }

    public String getClient_id() {
        return client_id;
    }

    public String getClient_name() {
        return client_name;
    }

    public double getCorpus() {
        return corpus;
    }

    public long getDate() {
        return date;
    }

    public double getDonate() {
        return donate;
    }

    public String getMemo() {
        return memo;
    }

    /**
     * Returns the int as set; no check limits it to 0 or 1.
     */
    public int getType() {
        return type;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setBanlance(double banlance) {
        this.banlance = banlance;
    }

    public void setClient_id(String client_id) {
        this.client_id = client_id;
    }

    public void setClient_name(String client_name) {
        this.client_name = client_name;
    }

    public void setCorpus(double corpus) {
        this.corpus = corpus;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public void setDonate(double donate) {
        this.donate = donate;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public void setType(int type) {
        this.type = type;
    }
}
