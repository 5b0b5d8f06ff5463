package com.taotao.lockscreenshow.utils;

import java.util.Calendar;

public class DateUtils {

    private static final String[] WEEK_DAYS = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    /**
     * The day of the week in Chinese, "星期一" to "星期日".
     */
    public static String getWeekDay(Calendar calendar) {
        return WEEK_DAYS[calendar.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY];
    }
}
