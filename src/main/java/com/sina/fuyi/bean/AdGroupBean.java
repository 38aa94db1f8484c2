/*
 * One page of ad groups as the backend returns it. count, start and limit describe the paging,
 * list holds the rows, and total holds aggregate figures.
 */
package com.sina.fuyi.bean;

import java.util.ArrayList;

public class AdGroupBean {

    private int count;
    private int limit;
    private ArrayList<AdGroupListBean> list;
    private int start;

    private MyClientTotalBean total;

    public int getCount() {
        return count;
    }

    public int getLimit() {
        return limit;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made by callers show up in this bean.
     * It is null until setList is called.
     */
    public ArrayList<AdGroupListBean> getList() {
        return list;
    }

    public int getStart() {
        return start;
    }

    public MyClientTotalBean getTotal() {
        return total;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setList(ArrayList<AdGroupListBean> list) {
        this.list = list;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public void setTotal(MyClientTotalBean total) {
        this.total = total;
    }
}
