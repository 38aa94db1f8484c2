/*
 * Unread message counts for the home screen: recharge notes, rejected customers and rejected
 * ideas. The int fields and their getters keep underscore names.
 */
package com.sina.fuyi.bean;

public class MainMessageCountBean {

    private int recharge_note_num;
    private int reject_customer_num;
    private int reject_idea_num;

    public int getRecharge_note_num() {
        return recharge_note_num;
    }

    public int getReject_customer_num() {
        return reject_customer_num;
    }

    public int getReject_idea_num() {
        return reject_idea_num;
    }

    public void setRecharge_note_num(int recharge_note_num) {
        this.recharge_note_num = recharge_note_num;
    }

    public void setReject_customer_num(int reject_customer_num) {
        this.reject_customer_num = reject_customer_num;
    }

    public void setReject_idea_num(int reject_idea_num) {
        this.reject_idea_num = reject_idea_num;
    }

}
