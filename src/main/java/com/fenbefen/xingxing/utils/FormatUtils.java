package com.fenbefen.xingxing.utils;

import android.content.Context;
import android.text.TextUtils;

import com.fenbefen.xingxing.mode.Province;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Text formats of counts, distances, amounts and times as the lists and screens show them, the
 * phone number check, and the province list of the pickers.
 */
public class FormatUtils {
    /**
     * A mainland mobile number: 11 digits starting with 13 to 19.
     */
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * The provinces with their administrative division codes.
     */
    private static final String[][] PROVINCES = {
            {"110000", "北京"}, {"120000", "天津"}, {"130000", "河北"}, {"140000", "山西"},
            {"150000", "内蒙古"}, {"210000", "辽宁"}, {"220000", "吉林"}, {"230000", "黑龙江"},
            {"310000", "上海"}, {"320000", "江苏"}, {"330000", "浙江"}, {"340000", "安徽"},
            {"350000", "福建"}, {"360000", "江西"}, {"370000", "山东"}, {"410000", "河南"},
            {"420000", "湖北"}, {"430000", "湖南"}, {"440000", "广东"}, {"450000", "广西"},
            {"460000", "海南"}, {"500000", "重庆"}, {"510000", "四川"}, {"520000", "贵州"},
            {"530000", "云南"}, {"540000", "西藏"}, {"610000", "陕西"}, {"620000", "甘肃"},
            {"630000", "青海"}, {"640000", "宁夏"}, {"650000", "新疆"}, {"710000", "台湾"},
            {"810000", "香港"}, {"820000", "澳门"}};

    /**
     * A count as shown: below 10000 as it is, from 10000 in units of ten thousand with one
     * decimal cut (not rounded) and a trailing ".0" dropped, e.g. 12345 gives "1.2w" and 20000
     * gives "2w". Empty text gives "0"; text that is not a number is returned as it is.
     */
    public static String formatCount(String count) {
        if (TextUtils.isEmpty(count)) {
            return "0";
        }
        long value;
        try {
            value = Long.parseLong(count.trim());
        } catch (NumberFormatException e) {
            return count;
        }
        if (value < 10000) {
            return String.valueOf(value);
        }
        BigDecimal tenThousands = BigDecimal.valueOf(value).divide(BigDecimal.valueOf(10000), 1, BigDecimal.ROUND_DOWN);
        return tenThousands.stripTrailingZeros().toPlainString() + "w";
    }

    /**
     * Same rule as formatCount.
     */
    public static String formatNumber(String number) {
        return formatCount(number);
    }

    /**
     * A distance given in kilometres as shown: below 1 km in whole metres ("850m"), from 1 km in
     * kilometres with one decimal ("2.3km"). Empty text or text that is not a number is returned
     * as it is.
     */
    public static String formatDistance(String distance) {
        if (TextUtils.isEmpty(distance)) {
            return distance;
        }
        double km;
        try {
            km = Double.parseDouble(distance.trim());
        } catch (NumberFormatException e) {
            return distance;
        }
        if (km < 1) {
            return Math.round(km * 1000) + "m";
        }
        return String.format(Locale.CHINA, "%.1fkm", km);
    }

    /**
     * An amount of money or gold as shown: at most two decimals, without trailing zeros, e.g.
     * "12.50" gives "12.5" and "150" stays "150". Text that is not a number is returned as it is.
     */
    public static String formatAmount(String amount) {
        if (TextUtils.isEmpty(amount)) {
            return "0";
        }
        try {
            BigDecimal value = new BigDecimal(amount.trim()).setScale(2, BigDecimal.ROUND_HALF_UP);
            return value.signum() == 0 ? "0" : value.stripTrailingZeros().toPlainString();
        } catch (NumberFormatException e) {
            return amount;
        }
    }

    public static String formatGold(String gold) {
        return formatAmount(gold);
    }

    public static String formatMoney(String money) {
        return formatAmount(money);
    }

    /**
     * A duration in milliseconds as "mm:ss", or "H:mm:ss" from one hour, e.g. 75000 gives
     * "01:15".
     */
    public static String formatTime(int millis) {
        int seconds = millis / 1000;
        int hours = seconds / 3600;
        int minutes = seconds % 3600 / 60;
        int secs = seconds % 60;
        if (hours > 0) {
            return String.format(Locale.CHINA, "%d:%02d:%02d", hours, minutes, secs);
        }
        return String.format(Locale.CHINA, "%02d:%02d", minutes, secs);
    }

    /**
     * How long ago a moment (epoch milliseconds, as text) was: "刚刚" under a minute, then
     * "N分钟前", "N小时前", "N天前" up to 30 days, and the date (yyyy-MM-dd) after that.
     */
    public static String formatTime(String millis) {
        long time = Long.parseLong(millis);
        long ago = System.currentTimeMillis() - time;
        long minute = 60 * 1000L;
        long hour = 60 * minute;
        long day = 24 * hour;
        if (ago < minute) {
            return "刚刚";
        } else if (ago < hour) {
            return ago / minute + "分钟前";
        } else if (ago < day) {
            return ago / hour + "小时前";
        } else if (ago < 30 * day) {
            return ago / day + "天前";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(time));
    }

    /**
     * The label of an active-time filter given in seconds: "N分钟内" under an hour, "N小时内"
     * under a day, "N天内" from a day, e.g. 3600 gives "1小时内".
     */
    public static String formatActiveTime(Integer seconds) {
        if (seconds < 3600) {
            return seconds / 60 + "分钟内";
        } else if (seconds < 86400) {
            return seconds / 3600 + "小时内";
        }
        return seconds / 86400 + "天内";
    }

    /**
     * The value, or the default when the value is null or empty.
     */
    public static String valueOrDefault(String value, String defaultValue) {
        return TextUtils.isEmpty(value) ? defaultValue : value;
    }

    public static String orDefault(String value, String defaultValue) {
        return valueOrDefault(value, defaultValue);
    }

    /**
     * Whether the text is a mainland mobile number (11 digits starting with 13 to 19).
     */
    public static boolean isPhoneNumber(String phone) {
        return phone != null && PHONE.matcher(phone).matches();
    }

    public static boolean isValidPhone(String phone) {
        return isPhoneNumber(phone);
    }

    /**
     * Full years from the birth date to today.
     */
    public static int getAge(Date birth) {
        Calendar now = Calendar.getInstance();
        Calendar born = Calendar.getInstance();
        born.setTime(birth);
        int age = now.get(Calendar.YEAR) - born.get(Calendar.YEAR);
        int nowMonth = now.get(Calendar.MONTH);
        int bornMonth = born.get(Calendar.MONTH);
        if (nowMonth < bornMonth
                || (nowMonth == bornMonth && now.get(Calendar.DAY_OF_MONTH) < born.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return age;
    }

    /**
     * A yyyy-M-d date as a calendar; today when the text does not parse.
     */
    public static Calendar parseDate(String date) {
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(new SimpleDateFormat("yyyy-M-d", Locale.CHINA).parse(date));
        } catch (ParseException e) {
            LogUtils.error("FormatUtils", "parseDate: " + e.getMessage());
        }
        return calendar;
    }

    /**
     * A date in the given pattern as epoch seconds (the server's time unit), as text; "" when
     * the text does not parse.
     */
    public static String toTimestamp(String date, String pattern) {
        try {
            return String.valueOf(new SimpleDateFormat(pattern, Locale.CHINA).parse(date).getTime() / 1000);
        } catch (ParseException e) {
            return "";
        }
    }

    /**
     * The provinces, in the order of their codes.
     */
    public List<Province> loadProvinces(Context context) {
        List<Province> provinces = new ArrayList<>();
        for (String[] province : PROVINCES) {
            provinces.add(new Province(province[0], province[1]));
        }
        return provinces;
    }

    public List<Province> parseProvinces(Context context) {
        return loadProvinces(context);
    }
}
