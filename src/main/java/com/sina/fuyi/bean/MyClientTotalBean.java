/*
 * Mutable holder with the same balance, click, cost, ctr and pv fields as MyClientListBean, but
 * without id, name, ssoId, status or createTime. MyClientBean keeps one of these beside its list.
 */
package com.sina.fuyi.bean;

public class MyClientTotalBean {

    /**
     * 客户wallet
     */
    private double balance;

    /**
     * 客户点击量
     */
    private int click;

    /**
     * 客户消费
     */
    private double cost;

    /**
     * 点击率
     */
    private float ctr;

    /**
     * 客户展示量
     */
    private long pv;

    public double getBalance() {
        return balance;
    }

    public int getClick() {
        return click;
    }

    public double getCost() {
        return cost;
    }

    /**
     * Stored on its own; it is not derived from click and pv here.
     */
    public float getCtr() {
        return ctr;
    }

    public long getPv() {
        return pv;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    public void setClick(int click) {
        this.click = click;
    }

    public void setCost(double cost) {
        this.cost = cost;
    }

    public void setCtr(float ctr) {
        this.ctr = ctr;
    }

    public void setPv(long pv) {
        this.pv = pv;
    }
}
