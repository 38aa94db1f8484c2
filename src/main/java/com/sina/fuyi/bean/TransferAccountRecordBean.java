/*
 * Mutable holder pairing a list of TransferAccountRecordListBean rows with three int values,
 * count, limit and start. Its accessors store and return each value as given, and the list getter
 * hands back the stored reference itself.
 */
package com.sina.fuyi.bean;

import java.util.ArrayList;

public class TransferAccountRecordBean {

    private int count;
    private int limit;
    private ArrayList<TransferAccountRecordListBean> list;
    private int start;

    public int getCount() {
        return count;
    }

    public int getLimit() {
        return limit;
    }

    public ArrayList<TransferAccountRecordListBean> getList() {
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

    public void setList(ArrayList<TransferAccountRecordListBean> list) {
        this.list = list;
    }

    public void setStart(int start) {
        this.start = start;
    }
}
