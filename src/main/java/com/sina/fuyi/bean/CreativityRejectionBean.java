/*
 * One page of rejected creatives, paged with count, start and limit. Each nested row holds the
 * client, the idea, the rejection detail and a numeric status.
 */
package com.sina.fuyi.bean;

import java.util.ArrayList;

public class CreativityRejectionBean {

    private int count;
    private int limit;
    private ArrayList<CreativityRejectionListBean> list;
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
    public ArrayList<CreativityRejectionListBean> getList() {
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

    public void setList(ArrayList<CreativityRejectionListBean> list) {
        this.list = list;
    }

    public void setStart(int start) {
        this.start = start;
    }

    /**
     * A non-static inner class: creating a row with new requires an outer CreativityRejectionBean
     * instance.
     */
    public class CreativityRejectionListBean {
        
        private String client_id;
        private String client_name;
        private String date;
        private String detail;
        /**
         * The row id, idea_id and sso_id are all strings, so they are compared as text, not as
         * numbers.
         */
        private String id;
        private String idea_id;
        private String idea_name;
        private String sso_id;
        /**
         * status is the only numeric field in the row, and it is stored without interpretation.
         */
        private int status;

        public String getClient_id() {
            return client_id;
        }

        public String getClient_name() {
            return client_name;
        }

        public String getDate() {
            return date;
        }

        public String getDetail() {
            return detail;
        }

        public String getId() {
            return id;
        }

        public String getIdea_id() {
            return idea_id;
        }

        public String getIdea_name() {
            return idea_name;
        }

        public String getSso_id() {
            return sso_id;
        }

        public int getStatus() {
            return status;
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

        public void setDetail(String detail) {
            this.detail = detail;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setIdea_id(String idea_id) {
            this.idea_id = idea_id;
        }

        public void setIdea_name(String idea_name) {
            this.idea_name = idea_name;
        }

        public void setSso_id(String sso_id) {
            this.sso_id = sso_id;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
