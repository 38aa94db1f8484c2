/*
 * Mutable holder of a String month and two double amounts, client and sina.
 * TransferAccountRecordContent can carry it as its titleBean.
 */
package com.sina.fuyi.bean;

public class TransferAccountRecordTitleBean {

    private double client;
    private String month;
    private double sina;

    public double getClient() {
        return client;
    }

    public String getMonth() {
        return month;
    }

    public double getSina() {
        return sina;
    }

    public void setClient(double client) {
        this.client = client;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public void setSina(double sina) {
        this.sina = sina;
    }
}
