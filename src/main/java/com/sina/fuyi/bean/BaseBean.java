/*
 * Common envelope fields for responses: error text, message, and a nullable Integer code.
 */
package com.sina.fuyi.bean;

public class BaseBean {

    public String error;
    public String message;

    public Integer code;
}
