/*
 * Mutable holder pairing a list of SystemMessageListBean entries with three int values, count,
 * limit and start. It is laid out like MyClientBean but has no total, and its accessors store and
 * return values as given.
 */
package com.sina.fuyi.bean;

import java.util.ArrayList;

public class SystemMessageBean {

    private int count;
    private int limit;
    private ArrayList<SystemMessageListBean> list;
    private int start;

    public int getCount() {
        return count;
    }

    public int getLimit() {
        return limit;
    }

    public ArrayList<SystemMessageListBean> getList() {
        return list;
    }

    public int getStart() {
        return start;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setList(ArrayList<SystemMessageListBean> list) {
        this.list = list;
    }

    public void setStart(int start) {
        this.start = start;
    }
}
