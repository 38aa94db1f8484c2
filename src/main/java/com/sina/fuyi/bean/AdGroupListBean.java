/*
 * One ad-group row. It combines backend fields (spend, traffic, bidding, audit and template data)
 * with two flags kept only on the client side. Getters return the fields unchanged, except
 * getTemplateDes, which replaces null with an empty string.
 */
package com.sina.fuyi.bean;

public class AdGroupListBean {

    /**
     * A numeric status code, kept as the int it arrives as; this class does no mapping.
     */
    private int auditStatus;
    private double biddingPrice;
    private String biddingType;
    private int canPreview;
    /**
     * click is an int while pv is a long, so impressions can exceed the int range but clicks
     * cannot.
     */
    private int click;
    private double cost;
    /**
     * ctr is kept exactly as received; this class does not compute it from click and pv.
     */
    private double ctr;
    private double dayBudget;
    private String deliveryResource;
    private String deliveryResourceDes;
    private int id;
    private String name;
    private long pv;
    private String spreadGoal;
    private int status;
    private String templateDes;
    private String templateType;

    /**
     * Both flags start false and change only through their setters, so a caller can mark selected
     * or touched rows without changing any backend data.
     */
    private boolean isSelected = false;
    private boolean isTouched = false;

    public int getAuditStatus() {
        return auditStatus;
    }

    public double getBiddingPrice() {
        return biddingPrice;
    }

    public String getBiddingType() {
        return biddingType;
    }

    public int getCanPreview() {
        return canPreview;
    }

    public int getClick() {
        return click;
    }

    public double getCost() {
        return cost;
    }

    public double getCtr() {
        return ctr;
    }

    public double getDayBudget() {
        return dayBudget;
    }

    public String getDeliveryResource() {
        return deliveryResource;
    }

    public String getDeliveryResourceDes() {
        return deliveryResourceDes;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public long getPv() {
        return pv;
    }

    public String getSpreadGoal() {
        return spreadGoal;
    }

    public int getStatus() {
        return status;
    }

    /**
     * The only getter with a null fallback, so callers can show or join the template description
     * without a null check. Other String getters may still return null.
     */
    public String getTemplateDes() {
        return templateDes == null ? "" : templateDes;
    }

    public String getTemplateType() {
        return templateType;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public boolean isTouched() {
        return isTouched;
    }


    public void setAuditStatus(int auditStatus) {
        this.auditStatus = auditStatus;
    }

    public void setBiddingPrice(double biddingPrice) {
        this.biddingPrice = biddingPrice;
    }

    public void setBiddingType(String biddingType) {
        this.biddingType = biddingType;
    }

    public void setCanPreview(int canPreview) {
        this.canPreview = canPreview;
    }

    public void setClick(int click) {
        this.click = click;
    }

    public void setCost(double cost) {
        this.cost = cost;
    }

    public void setCtr(double ctr) {
        this.ctr = ctr;
    }

    public void setDayBudget(double dayBudget) {
        this.dayBudget = dayBudget;
    }

    public void setDeliveryResource(String deliveryResource) {
        this.deliveryResource = deliveryResource;
    }

    public void setDeliveryResourceDes(String deliveryResourceDes) {
        this.deliveryResourceDes = deliveryResourceDes;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPv(long pv) {
        this.pv = pv;
    }

    /**
     * The field is named isSelected, while the getter is isSelected() and the setter is
     * setSelected.
     */
    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setSpreadGoal(String spreadGoal) {
        this.spreadGoal = spreadGoal;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTemplateDes(String templateDes) {
        this.templateDes = templateDes;
    }

    public void setTemplateType(String templateType) {
        this.templateType = templateType;
    }

    /**
     * Mirrors setSelected for the touched flag; neither setter affects the other.
     */
    public void setTouched(boolean touched) {
        isTouched = touched;
    }
}
