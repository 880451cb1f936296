/*
 * Finds every date, date-time or bare time in a text with one regular expression. Each match
 * becomes a Date by setting fields on a Calendar that starts as a copy of the base. The overloads
 * only fill in defaults for convertDates, and the single-date and long forms keep just the first
 * match. Three flags choose where a missing year comes from, whether a passed date moves one year
 * on, and whether the time of day survives.
 */
package cn.com.xy.sms.sdk.Iservice;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads the dates and times out of message text, relative to a base date (the message time):
 * 2024-05-01, 2024/5/1, 2024.05.01, 2024年5月1日, 5月1日 or 05-01, with or without a time 08:30,
 * 8:30, 8点30 or 8时30分, joined to the date by a space or by nothing. A date with no time starts
 * at midnight; a time alone takes the base date's day.
 */
public class DateTimeNormalizer {

    /**
     * The hour comes before a colon (ASCII or full-width), 点 or 时. The minute and a trailing 分 are
     * optional, so 8点 alone reads as 08:00.
     */
    private static final String TIME = "(\\d{1,2})\\s*[:：点时]\\s*(\\d{1,2})?\\s*分?";
    /**
     * Groups 1-3 are the year, month and day, 4-5 the hour and minute after a date, 6-7 the hour
     * and minute of a time alone.
     */
    private static final Pattern DATE_TIME = Pattern.compile("(?:(\\d{4})\\s*[-/.年]\\s*)?(\\d{1,2})\\s*[-/.月]\\s*(\\d{1,2})\\s*[日号]?(?:\\s*"
            + TIME + ")?|" + TIME);

    public static Date convertDate(String text) {
        return convertDate(text, new Date(), true, false, true);
    }

    public static Date convertDate(String text, Date base, boolean yearFromBase, boolean nextYearIfPassed) {
        return convertDate(text, base, yearFromBase, nextYearIfPassed, true);
    }

    /**
     * The first date-time in the text, or null when it has none.
     */
    public static Date convertDate(String text, Date base, boolean yearFromBase, boolean nextYearIfPassed, boolean keepTime) {
        Date[] dates = convertDates(text, base, yearFromBase, nextYearIfPassed, keepTime);
        return dates.length == 0 ? null : dates[0];
    }

    /**
     * The first date-time in the text as epoch milliseconds, or 0 when it has none.
     */
    public static long convertDateLong(String text, Date base, boolean yearFromBase, boolean nextYearIfPassed, boolean keepTime) {
        Date date = convertDate(text, base, yearFromBase, nextYearIfPassed, keepTime);
        return date == null ? 0 : date.getTime();
    }

    /**
     * Every date-time in the text, in order.
     *
     * @param yearFromBase a date with no year takes the base date's year, else the current year
     * @param nextYearIfPassed a date with no year that falls before the base date moves into the next year
     * @param keepTime the text's time of day is kept, else each result starts at midnight
     */
    public static Date[] convertDates(String text, Date base, boolean yearFromBase, boolean nextYearIfPassed, boolean keepTime) {
        List<Date> dates = new ArrayList<Date>();
        // A null text scans as empty and yields an empty array.
        Matcher m = DATE_TIME.matcher(text == null ? "" : text);
        while (m.find()) {
            Calendar cal = Calendar.getInstance();
            // Starting from the base keeps its day for a bare time, and keeps its year for a
            // year-less date when yearFromBase is set.
            cal.setTime(base);
            boolean hasDate = m.group(2) != null;
            if (hasDate) {
                if (m.group(1) != null) {
                    cal.set(Calendar.YEAR, Integer.parseInt(m.group(1)));
                } else if (!yearFromBase) {
                    cal.set(Calendar.YEAR, Calendar.getInstance().get(Calendar.YEAR));
                }
                // Calendar months count from 0, so month 5 is stored as 4.
                cal.set(Calendar.MONTH, Integer.parseInt(m.group(2)) - 1);
                cal.set(Calendar.DAY_OF_MONTH, Integer.parseInt(m.group(3)));
            }
            String hour = m.group(hasDate ? 4 : 6);
            String minute = m.group(hasDate ? 5 : 7);
            // A missing minute after an hour gives :00. A date with no time gets midnight, not the
            // base's time of day.
            cal.set(Calendar.HOUR_OF_DAY, keepTime && hour != null ? Integer.parseInt(hour) : 0);
            cal.set(Calendar.MINUTE, keepTime && minute != null ? Integer.parseInt(minute) : 0);
            cal.set(Calendar.SECOND, 0);
            cal.set(Calendar.MILLISECOND, 0);
            // Only year-less dates move, and the comparison uses the full time. With a base at
            // 10:00, a same-day 08:30 therefore also moves a year.
            if (nextYearIfPassed && hasDate && m.group(1) == null && cal.getTime().before(base)) {
                cal.add(Calendar.YEAR, 1);
            }
            dates.add(cal.getTime());
        }
        return dates.toArray(new Date[0]);
    }
}
