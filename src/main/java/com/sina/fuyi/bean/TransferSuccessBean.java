/*
 * Serializable holder of public String fields plus a boxed Long date that is null until set. No
 * serialVersionUID is declared.
 */
package com.sina.fuyi.bean;

import java.io.Serializable;

public class TransferSuccessBean implements Serializable{

    public String name;
    public String client_id;
    public String point;
    public String memo;
    public String balance;
    public Long date;
    public String full_name;
}
