/*
 * Mutable holder that groups a list of MyClientListBean rows with one MyClientTotalBean and three
 * int values: count, limit and start. Each getter and setter stores or returns its field as given,
 * with no checks.
 */
package com.sina.fuyi.bean;

import java.util.ArrayList;

public class MyClientBean {

    private int count;
    private int limit;
    /**
     * Null until setList is called. The getter returns this same list reference, so callers that
     * change it change the bean.
     */
    private ArrayList<MyClientListBean> list;
    private int start;
    private MyClientTotalBean total;

    public int getCount() {
        return count;
    }

    public int getLimit() {
        return limit;
    }

    public ArrayList<MyClientListBean> getList() {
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

    public void setList(ArrayList<MyClientListBean> list) {
        this.list = list;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public void setTotal(MyClientTotalBean total) {
        this.total = total;
    }
}
