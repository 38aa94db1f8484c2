/*
 * Public fields only: three Strings, plus two doubles, balance and money, that default to 0.0.
 */
package com.sina.fuyi.bean;

public class TransferClientInfo {
    public String client_id;
    public String passport;
    public String client_name;
    public double balance;
    public double money;
}
