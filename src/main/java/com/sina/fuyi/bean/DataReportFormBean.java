/*
 * One report row: public metric fields stored as doubles, including the counts, plus id, name,
 * date and weekday as strings.
 */
package com.sina.fuyi.bean;

public class DataReportFormBean {

    public double click;
    public double cost;
    public double cpc;
    public double ctr;
    public double ecpm;
    public double pv;
    public String id;
    public String name;
    public String date;
    public String weekday;

}
