/*
 * Totals for a report, with a getter and setter for each metric. Counts use integer types and
 * cost-based metrics use doubles.
 */
package com.sina.fuyi.bean;

/**
 * ctr is float and keeps only about 7 significant digits. cost, cpc and ecpm are double.
 */
public class DataReportFormTotalBean {
    /**
     * click is an int, limited to about 2.1 billion, while pv is a long.
     */
    private int click;
    private double cost;
    private double cpc;
    private float ctr;
    private double ecpm;
    private long pv;

    public int getClick() {
        return click;
    }

    public double getCost() {
        return cost;
    }

    public double getCpc() {
        return cpc;
    }

    public float getCtr() {
        return ctr;
    }

    public double getEcpm() {
        return ecpm;
    }

    public long getPv() {
        return pv;
    }

    public void setClick(int click) {
        this.click = click;
    }

    public void setCost(double cost) {
        this.cost = cost;
    }

    public void setCpc(double cpc) {
        this.cpc = cpc;
    }

    public void setCtr(float ctr) {
        this.ctr = ctr;
    }

    public void setEcpm(double ecpm) {
        this.ecpm = ecpm;
    }

    public void setPv(long pv) {
        this.pv = pv;
    }
}
