/*
 * Filter state for ad lists. Single-choice UI labels are turned into backend codes by getters,
 * multi-select values are kept in sets, and the *Tmp fields hold edits that have not been applied
 * yet.
 */
package com.sina.fuyi.bean;

import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Set;

public class BaseAdFilterBean {

    public String leftSelect;
    public String rightSelect;
    public String auditStatus;
    public String biddingType;

    /**
     * HashSets do not preserve order. The cols sets are LinkedHashSets, so columns keep the order
     * in which they were added.
     */
    public Set<String> platform = new HashSet<>(); // APP MOB PC WAP
    public Set<String> resource = new HashSet<>(); // FEED IMAGE TEXT VIDEO
    public Set<String> cols = new LinkedHashSet<>();
    public Set<String> spreadGoal = new HashSet<>(); // 营销目标
    public String startDate = "";
    public String endDate ="";
    public String date;
    public Integer status;

    /**
     * 保存临时设置的时间
     */
    public String startDateTmp = "";
    public String endDateTmp = "";
    public String dateTmp;
    public Integer statusTmp;
    public Set<String> colsTmp = new LinkedHashSet<>();

    public BaseAdFilterBean() {
        super();
    }

    /**
     * Converts the leftSelect label into a platform code, for example "门户" → "PC". An unknown
     * label returns "". A null leftSelect makes the switch throw NullPointerException, so it must
     * be set first.
     */
    public String getPlatform() {
        String result = "";
        switch (leftSelect) {
            case "手浪":
                result = "WAP";
                break;
            case "门户":
                result = "PC";
                break;
            case "app客户端":
                result = "APP";
                break;
            case "移动联盟":
                result = "MOB";
                break;
        }
        return result;
    }

    /**
     * Same scheme for rightSelect, for example "视频" → "VIDEO". Unknown labels give "" and null
     * throws.
     */
    public String getResource() {
        String result = "";
        switch (rightSelect) {
            case "图片":
                result = "IMAGE";
                break;
            case "文字链":
                result = "TEXT";
                break;
            case "视频":
                result = "VIDEO";
                break;
            case "信息流":
                result = "FEED";
                break;
        }
        return result;
    }

    /**
     * Returns a code, not the stored label, for example "审核拒绝" → "2". A null auditStatus throws.
     */
    public String getAuditStatus() {
        String result = "";
        switch (auditStatus) {
            case "审核通过":
                result = "1";
                break;
            case "待审核":
                result = "0";
                break;
            case "审核拒绝":
                result = "2";
                break;
        }
        return result;
    }
}
