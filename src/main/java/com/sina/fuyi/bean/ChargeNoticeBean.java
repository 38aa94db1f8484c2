/*
 * One page of recharge notices, using the same count/start/limit/list paging layout as the other
 * list beans. Each entry is a nested row object made of strings only.
 */
package com.sina.fuyi.bean;

import java.util.ArrayList;

public class ChargeNoticeBean {

    private int count;
    private int limit;
    private ArrayList<ChargeNoticeListBean> list;
    private int start;

    public int getCount() {
        return count;
    }

    public int getLimit() {
        return limit;
    }

    /**
     * Returns the stored list reference, or null if it was never set.
     */
    public ArrayList<ChargeNoticeListBean> getList() {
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

    public void setList(ArrayList<ChargeNoticeListBean> list) {
        this.list = list;
    }

    public void setStart(int start) {
        this.start = start;
    }

    /**
     * A non-static inner class, so creating a row directly requires an enclosing bean, as in
     * bean.new ChargeNoticeListBean().
     */
    public class ChargeNoticeListBean {

        /**
         * The balance is kept as a String, so this class does no numeric parsing or formatting.
         * The field name is used exactly as spelled.
         */
        private String banlance;
        /**
         * Client and service-line identifiers are strings; the getters keep the underscore names
         * of the fields.
         */
        private String client_id;
        private String client_name;
        private String date;
        private String service_line_code;
        private String service_line_name;

        public String getBanlance() {
            return banlance;
        }

        public String getClient_id() {
            return client_id;
        }

        public String getClient_name() {
            return client_name;
        }

        public String getDate() {
            return date;
        }

        public String getService_line_code() {
            return service_line_code;
        }

        public String getService_line_name() {
            return service_line_name;
        }

        public void setBanlance(String banlance) {
            this.banlance = banlance;
        }

        public void setClient_id(String client_id) {
            this.client_id = client_id;
        }

        public void setClient_name(String client_name) {
            this.client_name = client_name;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public void setService_line_code(String service_line_code) {
            this.service_line_code = service_line_code;
        }

        public void setService_line_name(String service_line_name) {
            this.service_line_name = service_line_name;
        }
    }
}
