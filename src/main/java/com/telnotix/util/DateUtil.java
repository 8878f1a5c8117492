/*
 * Converts between date strings, Date objects and numbers, and renders elapsed times and
 * countdowns against the device clock. Each method builds its own SimpleDateFormat in the default
 * locale and time zone. The expected input pattern depends on the method: slashes with a zone
 * offset for getTimeAgo, getCountdown and getCountdownParts; slashes without one for addOneSecond,
 * getTimeDiff, getTimeDiffPart and getMillisUntil; dashes for the date-only helpers and
 * isOlderThanThirtyDays. Most parse failures are printed and turned into "", null, "0", 0 or
 * false; getDaysUntilEnd throws ParseException instead.
 */
package com.telnotix.util;

import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtil {

    public static String getTimeAgo(String publishedAt) {
        Date dateTime = null;
        try {
            dateTime = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss Z").parse(publishedAt);
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
        long updateAtValue = dateTime.getTime();
        long nowValue = new Date().getTime();
        // ago is the number of whole seconds elapsed. A moment in the future gives a negative
        // value and falls into the first branch.
        long ago = (nowValue - updateAtValue) / 1000; // seconds

        long mins = Math.abs(ago / 60);
        long hours = Math.abs(mins / 60);
        long days = Math.abs(hours / 24);

        // The branches test seconds, then minutes, hours and days. Examples: 90 s gives the
        // one-minute label, 7,200 s gives 2 hours, and 36 hours gives the one-day label. From 30
        // days on, the calendar date is shown instead.
        if (ago <= 15) {
            return "刚刚";
        } else if (ago < 60) {
            return ago + "秒前";
        } else if (ago < 2 * 60) {
            return "1分钟前";
        } else if (mins < 60) {
            return mins + "分钟前";
        } else if (mins < 2 * 60) {
            return "一小时前";
        } else if (hours < 24) {
            return hours + "小时前";
        } else if (hours < 2 * 24) {
            return "一天前";
        } else if (days < 30) {
            return days + "天前";
        }

        return new SimpleDateFormat("yyyy年MM月dd日").format(dateTime);
    }

    public static String getCountdown(String expirationDateTime) {
        Date expirationDate = null;
        try {
            expirationDate = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss Z").parse(expirationDateTime);
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
        long expirationAtValue = expirationDate.getTime();
        long nowValue = new Date().getTime();
        // diff is the number of whole seconds left. Zero or less returns an empty string.
        long diff = (expirationAtValue - nowValue) / 1000; // seconds

        String countdown = "";

        if (diff <= 0) {
            return "";
        }

        // Splits diff into days, hours, minutes and seconds by subtracting each larger unit in
        // turn. Example: 90,061 s gives 1, 1, 1 and 1, which are joined with their escaped unit
        // suffixes.
        long days = Math.abs(diff / (60 * 60 * 24));
        long hours = Math.abs((diff - days * 24 * 60 * 60) / (60 * 60));
        long mins = Math.abs((diff - days * 24 * 60 * 60 - hours * 60 * 60) / 60);
        long secs = Math.abs(diff - days * 24 * 60 * 60 - hours * 60 * 60 - mins * 60);

        if (days > 0) {
            countdown = days + "\u5929" + hours + "\u5C0F\u65F6" + mins + "\u5206" + secs + "\u79D2";
        } else if (hours > 0) {
            // %2S pads each field to width 2 with a leading space, not a zero, so 3 hours prints
            // as " 3".
            countdown = "0\u5929" + String.format("%2S", hours) + "\u5C0F\u65F6" + String.format("%2S", mins) + "\u5206" + String.format("%2S", secs) + "\u79D2";
        } else if (mins > 0) {
            // Under an hour, the day and hour parts come from a fixed literal, and minutes and
            // seconds are not padded.
            countdown = "0\u592900\u65F6" + mins + "\u5206" + secs + "\u79D2";
        } else if (secs > 0) {
            // Under a minute, only the seconds appear.
            countdown = secs + "\u79D2";
        } else {
            countdown = "00\u79D2";
        }

        return countdown;
    }

    public static String formatDate(Date date) {
        String pattern = "yyyy-MM-dd";
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);
        String dateFormat = simpleDateFormat.format(date);

        return dateFormat;
    }

    public static long dateToLong(Date date) {
        String pattern = "yyyyMMdd";
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);
        String dateFormat = simpleDateFormat.format(date);

        // The yyyyMMdd digits are read as a long, so a later day gives a larger number and days
        // can be compared numerically.
        return Long.valueOf(dateFormat);
    }

    public static Date parseDate(String date) {
        String pattern = "yyyy-MM-dd";
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(pattern);
        // The ParsePosition overload returns null instead of throwing when the text doesn't match,
        // so callers must check for null.
        Date parseDate = simpleDateFormat.parse(date, new ParsePosition(0));

        return parseDate;
    }

    /**
     * Produces the same output as formatDate.
     */
    public static String formatDateIso(Date date) {
        String sDate = new SimpleDateFormat("yyyy-MM-dd").format(date);
        return sDate;
    }

    public static String getDaysUntilEnd(String endDateTime) throws ParseException {
        long nowValue = new Date().getTime();
        // The end value has no time part, so it is parsed as the start of that day in the default
        // zone.
        Date completedDate = new SimpleDateFormat("yyyy/MM/dd").parse(endDateTime);
        long expirationAtValue = completedDate.getTime();
        // Whole days left, truncated toward zero: 36 hours left gives 1, and anything under a day
        // gives 0. The divisor 86,400,000 fits in an int.
        int end_days = (int) ((expirationAtValue - nowValue) / (1000 * 3600 * 24));
        String day = "距离活动结束还有" + end_days + "天";
        // Also writes the same label to standard output.
        System.out.println("距离活动结束还有" + end_days + "天");

        return day;
    }

    public static String[] getCountdownParts(String expirationDateTime) throws ParseException {

        String[] countdownPatrs = null;
        Date expirationDate = null;
        try {
            expirationDate = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss Z").parse(expirationDateTime);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
        long expirationAtValue = expirationDate.getTime();
        long nowValue = new Date().getTime();
        long diff = (expirationAtValue - nowValue) / 1000; // seconds
        // Returns null when the moment has already passed. A parse failure also returns null, from
        // the catch above.
        if (diff <= 0) {
            return null;
        }

        long days = Math.abs(diff / (60 * 60 * 24));
        long hours = Math.abs((diff - days * 24 * 60 * 60) / (60 * 60));
        long mins = Math.abs((diff - days * 24 * 60 * 60 - hours * 60 * 60) / 60);
        long secs = Math.abs(diff - days * 24 * 60 * 60 - hours * 60 * 60 - mins * 60);

        // Hours, minutes and seconds are zero-padded to two digits; days are not padded. Example:
        // 3,725 s left gives {"0", "01", "02", "05"}.
        String hou = "";
        if (hours < 10) {
            hou = "0" + hours;
        } else {
            hou = "" + hours;
        }
        String min = "";
        if (mins < 10) {
            min = "0" + mins;
        } else {
            min = "" + mins;
        }
        String sec = "";
        if (secs < 10) {
            sec = "0" + secs;
        } else {
            sec = "" + secs;
        }

        String da = days + "";

        countdownPatrs = new String[]{da, hou, min, sec};

        return countdownPatrs;
    }

    public static String convertDateFormat(String date, String format) {
        // The input must be dash-separated year-month-day, and the output pattern is chosen by the
        // caller. Unparsable input yields "".
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat sdf2 = new SimpleDateFormat(format);

        String dateString = "";
        try {
            Date dt1 = sdf1.parse(date);
            dateString = sdf2.format(dt1);
        } catch (ParseException e) {
            dateString = "";
            e.printStackTrace();
        }

        return dateString;
    }

    public static String convertDateFormatWith(String date, String format_1, String format_2) {
        SimpleDateFormat sdf1 = new SimpleDateFormat(format_1);
        SimpleDateFormat sdf2 = new SimpleDateFormat(format_2);

        String dateString = "";
        try {
            Date dt1 = sdf1.parse(date);
            dateString = sdf2.format(dt1);
        } catch (ParseException e) {
            dateString = "";
            e.printStackTrace();
        }

        return dateString;
    }

    public static String addOneSecond(String before_mm_ss) {
        String start_time = "";
        if (before_mm_ss != null && !before_mm_ss.equals("")) {
            SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");//定义格式，不显示毫秒

            Date startDate = null;
            try {
                startDate = format.parse(before_mm_ss);

                // Calendar handles carries, so 23:59:59 becomes 00:00:00 of the next day. Null,
                // empty or unparsable input yields "".
                Calendar cal = Calendar.getInstance();
                cal.setTime(startDate);
                cal.add(Calendar.SECOND, 1);
                start_time = format.format(cal.getTime());

            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return start_time;
    }

    public static String getTimeDiff(String start_time, String end_time, String prefix_text, String day_text) {
        String time_diff = "0";
        if (start_time != null && !start_time.equals("")) {
            if (end_time != null && !end_time.equals("")) {

                SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");//定义格式，不显示毫秒

                Date startDate = null;
                Date endDate = null;
                try {
                    startDate = format.parse(start_time);
                    endDate = format.parse(end_time);


                    // The result stays "0" when either time is missing or unparsable, or when the
                    // end is not after the start.
                    long diff = endDate.getTime() - startDate.getTime();//这样得到的差值是毫秒级别

                    if (diff > 0) {
                        // Example: a difference of 93,784,000 ms splits into 1 day, 2 h, 3 min and
                        // 4 s, and renders as prefix_text + "1" + day_text + "02:03:04". Days are
                        // not padded. The int products, such as 86,400,000, fit without overflow.
                        long days = diff / (1000 * 60 * 60 * 24);
                        long hours = (diff - days * (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
                        long minutes = ((diff - days * (1000 * 60 * 60 * 24)) - hours * (1000 * 60 * 60)) / (1000 * 60);
                        long seconds = ((((diff - days * (1000 * 60 * 60 * 24)) - hours * (1000 * 60 * 60)) - minutes * (1000 * 60)) / (1000));

                        String one = "";
                        String two = "";
                        String three = "";

                        if (hours < 10) {
                            one = "0" + hours;
                        } else {
                            one = hours + "";
                        }

                        if (minutes < 10) {
                            two = "0" + minutes;
                        } else {
                            two = minutes + "";
                        }

                        if (seconds < 10) {
                            three = "0" + seconds;
                        } else {
                            three = seconds + "";
                        }

                        time_diff = prefix_text + days + day_text + one + ":" + two + ":" + three;
                    }

                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }
        return time_diff;
    }

    public static String getTimeDiffPart(String start_time, String end_time, int part) {
        String time_diff = "0";
        if (start_time != null && !start_time.equals("")) {
            if (end_time != null && !end_time.equals("")) {

                SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");//定义格式，不显示毫秒

                Date startDate = null;
                Date endDate = null;
                try {
                    startDate = format.parse(start_time);
                    endDate = format.parse(end_time);


                    long diff = endDate.getTime() - startDate.getTime();//这样得到的差值是毫秒级别

                    if (diff > 0) {
                        long days = diff / (1000 * 60 * 60 * 24);
                        long hours = (diff - days * (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
                        long minutes = ((diff - days * (1000 * 60 * 60 * 24)) - hours * (1000 * 60 * 60)) / (1000 * 60);
                        long seconds = ((((diff - days * (1000 * 60 * 60 * 24)) - hours * (1000 * 60 * 60)) - minutes * (1000 * 60)) / (1000));

                        String one = "";
                        String two = "";
                        String three = "";

                        if (hours < 10) {
                            one = "0" + hours;
                        } else {
                            one = hours + "";
                        }

                        if (minutes < 10) {
                            two = "0" + minutes;
                        } else {
                            two = minutes + "";
                        }

                        if (seconds < 10) {
                            three = "0" + seconds;
                        } else {
                            three = seconds + "";
                        }


                        // part picks one field of the same split that getTimeDiff uses: 0 for
                        // days, 1 for hours, 2 for minutes, 3 for seconds. Any other value gives
                        // "00".
                        switch (part) {
                            case 0:
                                time_diff = days + "";
                                break;

                            case 1:
                                time_diff = one;
                                break;

                            case 2:
                                time_diff = two;
                                break;

                            case 3:
                                time_diff = three;
                                break;

                            default:
                                time_diff = "00";

                        }


                    }

                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }
        return time_diff;
    }

    /**
     * Returns the milliseconds until the given moment, or 0 when the text is empty, unparsable or
     * already past, so callers can treat 0 as finished.
     */
    public static long getMillisUntil(String expirationDateTime) {
        if (expirationDateTime != null && !expirationDateTime.equals("")) {
            try {
                long nowValue = new Date().getTime();
                Date completedDate = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").parse(expirationDateTime);
                long expirationAtValue = completedDate.getTime();
                long millisUntil = expirationAtValue - nowValue;
                if (millisUntil > 0) {
                    return millisUntil;
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    public static boolean isOlderThanThirtyDays(String date) {
        Date dateTime = null;
        try {
            dateTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
            return false;
        }
        long updateAtValue = dateTime.getTime();
        long nowValue = new Date().getTime();
        long ago = (nowValue - updateAtValue) / 1000; // seconds

        long mins = Math.abs(ago / 60);
        long hours = Math.abs(mins / 60);
        // Math.abs drops the sign, so the test measures the distance from now in either direction.
        long days = Math.abs(hours / 24);

        // Only more than 30 whole days counts: 30 days and 23 hours still gives false.
        if (days > 30){
            return true;
        }

        return false;
    }

}
