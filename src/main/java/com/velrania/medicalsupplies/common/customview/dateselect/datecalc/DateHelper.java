/*
 * Day-of-month helpers for a date picker: they count the days in a month using the Gregorian
 * leap-year rule. They also convert between two-digit strings and ints by dropping or adding one
 * leading zero.
 */
package com.velrania.medicalsupplies.common.customview.dateselect.datecalc;

import android.text.format.DateUtils;
import android.util.Log;

import java.util.Arrays;
import java.util.List;

/**
 * 日期工具类
 */

public class DateHelper extends DateUtils {
    /**
     * 计算某月的最大日期 大月:31天，小月：30天，闰月：29天，平月：28天
     *
     * @param year  年份，不大于0时二月按29天计算
     * @param month 月份
     * @return 该月的天数
     */
    public static int getMaxDaysOfMonth(int year, int month) {
        int dayMaxSize = 0;
        List<String> bin = Arrays.asList(new String[]{"1", "3", "5", "7", "8",
                "10", "12"});
        List<String> son = Arrays.asList(new String[]{"4", "6", "9", "11"});
        // Months are matched as decimal strings, so any value in neither list, including 0 or 13,
        // is treated as February.
        if (bin.contains(String.valueOf(month)))
            dayMaxSize = 31;
        else if (son.contains(String.valueOf(month)))
            dayMaxSize = 30;
        else {
            if (year <= 0) {
                dayMaxSize = 29;
            } else {
                // Gregorian rule: 2024 and 2000 give 29, 1900 gives 28.
                if (year % 4 == 0 && year % 100 != 0 || year % 400 == 0)
                    dayMaxSize = 29;
                else
                    dayMaxSize = 28;
            }

        }
        return dayMaxSize;
    }

    /**
     * 去掉开头的一个0并转为数字，解析失败时返回0
     */
    public static int trimZero(String month) {
        int result = 0;
        try {
            // Only one leading zero is removed, so "07" becomes 7; a null string is not caught and
            // throws.
            result = Integer.parseInt(month
                    .startsWith("0") ? month.substring(1) : month);
        } catch (NumberFormatException e) {
            Log.e("DateUtils", "trimZero: ", e);
        }
        return result;
    }

    /**
     * 小于10的数字前补0
     */
    public static String fillZero(int month) {
        // 5 becomes "05"; 12 stays "12".
        if (month < 10)
            return "0" + month;
        else
            return "" + month;
    }
}
