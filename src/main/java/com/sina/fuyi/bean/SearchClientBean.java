/*
 * Two public String fields, id and name, both null until assigned; there are no accessors.
 */
package com.sina.fuyi.bean;

public class SearchClientBean {
    public String id;
    public String name;
}
