/*
 * Holds filter choices as public fields: date strings, an order key and insertion-ordered string
 * sets, each with a matching Tmp copy. The two date getters read only startDateTmp and endDateTmp,
 * not the startDate and endDate fields, and pass them through formatDate, which turns yyyy-MM-dd
 * text into yyyy.MM.dd.
 */
package com.sina.fuyi.bean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.Set;

public class MyClientFilterBean {

    public String startDate;
    public String endDate;
    public String date;

    public String startDateTmp;
    public String endDateTmp;
    public String dateTmp;

    public String orderBy;

    /**
     * LinkedHashSet drops duplicate strings and keeps them in the order they were added.
     */
    public Set<String> platform = new LinkedHashSet<String>();
    public Set<String> resource = new LinkedHashSet<String>();
    public Set<String> biddingType = new LinkedHashSet<String>();
    public Set<String> cols = new LinkedHashSet<String>();

    public Set<String> colsTmp = new LinkedHashSet<String>();
    public Set<String> platformTmp = new LinkedHashSet<String>();
    public Set<String> resourceTmp = new LinkedHashSet<String>();
    public Set<String> biddingTypeTmp = new LinkedHashSet<String>();

    /**
     * [从yyyy-MM-dd]转换为[yyyy.MM.dd]
     */
    public String formatDate(String date) {
        SimpleDateFormat sourceSDF = new SimpleDateFormat("yyyy-MM-dd");//待解析的日期字符串格式
        SimpleDateFormat targetSDF = new SimpleDateFormat("yyyy.MM.dd");//需要转成的日期字符串格式
        Date mDate;
        try {
            // SimpleDateFormat is lenient by default, so an out-of-range month or day rolls over
            // rather than failing. On a ParseException the trace is printed and the input string
            // is returned unchanged.
            mDate = sourceSDF.parse(date);
            date = targetSDF.format(mDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * Returns the reformatted endDateTmp; the public endDate field is not read here.
     */
    public String getEndDate() {
        return formatDate(this.endDateTmp);
    }

    public String getStartDate() {
        return formatDate(this.startDateTmp);
    }
}
