/*
 * Static helpers that turn numbers, millisecond times, dates, page-type codes and string sets into
 * display text. The date helpers return "" instead of throwing.
 */
package com.sina.fuyi.util;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Set;

public class FormatUtil {

    public static String formatNumber(double number) {
        // Uses the default locale's grouping and at most three fraction digits, so 1234.5678
        // becomes "1,234.568" in an English locale.
        NumberFormat numberFormat = NumberFormat.getInstance();
        return numberFormat.format(number);
    }

    public static String formatDateTime(long time) {
        String text = "";
        try {
            // A new formatter is built per call, in the device's default time zone.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
                    "yyyy-MM-dd HH:mm");
            Date date = new Date(time);
            text = simpleDateFormat.format(date);
        } catch (Exception ex) {

        }
        return text;
    }

    /**
     * Unknown or null codes map to "".
     */
    public static String toPageName(String pageType) {
        if ("OVERVIEW".equals(pageType)) {
            return "overview";
        } else if ("ADVERT_GROUP".equals(pageType)) {
            return "advertGroup";
        } else if ("ADVERT".equals(pageType)) {
            return "advert";
        } else if ("IDEA".equals(pageType)) {
            return "idea";
        } else if ("RESC".equals(pageType)) {
            return "resource";
        }
        return "";
    }

    public static String formatDate(Date date) {
        String text = "";
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
                    "yyyy-MM-dd");
            // A null date throws inside format and ends in the catch, which gives "".
            text = simpleDateFormat.format(date);
        } catch (Exception ex) {

        }
        return text;
    }

    public static String joinWithComma(Set<String> set) {
        StringBuilder b = new StringBuilder();
        for (String elem : set) {
            b.append(elem);
            b.append(",");
        }
        // Drops the trailing comma. {"a","b"} gives "a,b" in the set's iteration order, and an
        // empty set gives "".
        if (b.length() > 0) {
            b.deleteCharAt(b.length() - 1);
        }
        return b.toString();
    }

}
