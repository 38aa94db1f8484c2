/*
 * Holds two money figures, cost and money, both as doubles.
 */
package com.sina.fuyi.bean;

public class MainCostBean {
    private double cost;
    private double money;

    public double getCost() {
        return cost;
    }

    public double getMoney() {
        return money;
    }

    public void setCost(double cost) {
        this.cost = cost;
    }

    public void setMoney(double money) {
        this.money = money;
    }
}
