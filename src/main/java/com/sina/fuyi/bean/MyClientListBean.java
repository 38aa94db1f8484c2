/*
 * Mutable holder for one row of per-client figures: String id, name and ssoId, an int status and
 * click count, long pv and createTime, double balance and cost, and a float ctr. Getters and
 * setters pass values through unchanged. Nothing here works out ctr from click and pv, so the
 * stored rate is whatever was last set.
 */
package com.sina.fuyi.bean;

public class MyClientListBean {

    /**
     * 客户wallet
     */
    private double balance;

    /**
     * 客户点击量
     */
    private int click;

    /**
     * 客户状态
     */
    private int clientStatus;

    /**
     * 客户消费
     */
    private double cost;

    /**
     * 客户创建的时间
     */
    private long createTime;

    /**
     * 点击率
     */
    private float ctr;

    /**
     * 客户id
     */
    private String id;

    /**
     * 客户name
     */
    private String name;

    /**
     * 客户展示量
     */
    private long pv;

    /**
     * 客户ssoId
     */
    private String ssoId;

    public double getBalance() {
        return balance;
    }

    public int getClick() {
        return click;
    }

    /**
     * Any int is kept; there are no named constants or range check for the status here.
     */
    public int getClientStatus() {
        return clientStatus;
    }

    public double getCost() {
        return cost;
    }

    /**
     * A raw long, returned with no unit conversion or formatting applied in this class.
     */
    public long getCreateTime() {
        return createTime;
    }

    /**
     * Returned exactly as set; no division of click by pv happens here.
     */
    public float getCtr() {
        return ctr;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public long getPv() {
        return pv;
    }

    public String getSsoId() {
        return ssoId;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    public void setClick(int click) {
        this.click = click;
    }

    public void setClientStatus(int clientStatus) {
        this.clientStatus = clientStatus;
    }

    public void setCost(double cost) {
        this.cost = cost;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setCtr(float ctr) {
        this.ctr = ctr;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPv(long pv) {
        this.pv = pv;
    }

    public void setSsoId(String ssoId) {
        this.ssoId = ssoId;
    }
}
