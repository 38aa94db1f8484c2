/*
 * Filter state for report queries, tagged at construction with an int type. The two is...Filter
 * methods compare that type against DATA_REPORTFORM_FILTER (1) and CHART_REPORTFORM_FILTER (2).
 * Most fields are public and used directly. The date getters and setters pass startDate and
 * endDate through unchanged, unlike MyClientFilterBean, which reformats.
 */
package com.sina.fuyi.bean;

import java.util.HashSet;
import java.util.Set;

public class ReportFormFilterBean {

    public static final int DATA_REPORTFORM_FILTER = 1;
    public static final int CHART_REPORTFORM_FILTER = 2;

    private int type;

    public String startDate;
    public String endDate;
    public String date;
    /**
     * advertId and groupId stay 0 until assigned.
     */
    public long advertId;
    public long groupId;
    public String orderBy;
    /**
     * HashSet drops duplicate strings but keeps no order, unlike the LinkedHashSet fields of
     * MyClientFilterBean.
     */
    public Set<String> platform = new HashSet<String>();
    public Set<String> spreadGoal = new HashSet<String>();
    public Set<String> resource = new HashSet<String>();
    public Set<String> biddingType = new HashSet<String>();

    public Set<String> cols = new HashSet<String>();
    private String reportfromType;

    /**
     * Any int is accepted. A value other than 1 or 2 makes both isChartReportfromFilter and
     * isDataReportfromFilter return false.
     */
    public ReportFormFilterBean(int type) {
        this.type = type;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getReportfromType() {
        return reportfromType;
    }

    public String getStartDate() {
        return startDate;
    }

    public int getType() {
        return type;
    }

    public boolean isChartReportfromFilter() {
        return type == CHART_REPORTFORM_FILTER;
    }

    public boolean isDataReportfromFilter() {
        return type == DATA_REPORTFORM_FILTER;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setReportfromType(String reportfromType) {
        this.reportfromType = reportfromType;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setType(int type) {
        this.type = type;
    }
}
