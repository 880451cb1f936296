/*
 * Checks the date helpers of ParseUtilEmailMapping on fixed inputs: weekday names, day counts,
 * zero padding, field parsing, year resolution and picking the latest date-time.
 * getFlightFormatDate depends on state that handerValueMap leaves behind, so that test maps a
 * message first.
 */
package cn.com.xy.sms.sdk.Iservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class DateHelpersTest {

    @Test
    public void getTheWeekNamesTheWeekday() {
        assertEquals("周三", ParseUtilEmailMapping.getTheWeek("2024-05-01"));
        assertEquals("周日", ParseUtilEmailMapping.getTheWeek("2024年5月5日"));
        // Text with no date gives an empty string rather than null.
        assertEquals("", ParseUtilEmailMapping.getTheWeek("明天"));
    }

    @Test
    public void getDatesCountsTheDaysOfARange() throws Exception {
        // The count is the difference between the two ends, not an inclusive count. Day 1 to day 5
        // gives 4, and a single date gives 0.
        assertEquals(4, ParseUtilEmailMapping.getDates("03/01-03/05"));
        assertEquals(0, ParseUtilEmailMapping.getDates("03/01"));
        assertEquals(1, ParseUtilEmailMapping.getBetweenDays("2023-12-31", "2024-01-01", "yyyy-MM-dd"));
    }

    @Test
    public void toSubstringDateAndTimePadTheirFields() {
        assertEquals("2024-05-01", ParseUtilEmailMapping.toSubstringDate("2024年5月1日"));
        // Without a year, only month and day come back, each padded to two digits.
        assertEquals("05-01", ParseUtilEmailMapping.toSubstringDate("5/1"));
        assertEquals("08:05", ParseUtilEmailMapping.toSubstringTime("8时5分"));
    }

    @Test
    public void parseTimeStrReadsDateAndTimeFields() {
        // A two-digit year is read in the 2000s, and a four-digit time without a separator splits
        // into hour and minute.
        Map<String, Integer> dateTime = ParseUtilEmailMapping.parseTimeStr("24-05-06", "0830");
        assertEquals(Integer.valueOf(2024), dateTime.get("year"));
        assertEquals(Integer.valueOf(5), dateTime.get("mon"));
        assertEquals(Integer.valueOf(6), dateTime.get("day"));
        assertEquals(Integer.valueOf(8), dateTime.get("hour"));
        assertEquals(Integer.valueOf(30), dateTime.get("min"));

        assertEquals(Integer.valueOf(5), ParseUtilEmailMapping.parseTimeStr("24年5月6日").get("mon"));
        Map<String, Integer> date = ParseUtilEmailMapping.parseTimeStr("5月6日");
        // When the text has no year, there is no year key at all rather than a default.
        assertFalse(date.containsKey("year"));
        assertEquals(Integer.valueOf(6), date.get("day"));
    }

    @Test
    public void getFlightFormatDateTakesTheMessageYear() throws Exception {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("title_num", "99999001");
        map.put("msgTime", HanderValueMapTest.time("2023-12-30 10:00"));
        // This call sets up the message time that the calls below take their year from.
        ParseUtilEmailMapping.handerValueMap(map);

        // January keeps the message's own year even though it lies before the message time, so
        // this helper never moves a date on a year.
        assertEquals("2023.01.05", ParseUtilEmailMapping.getFlightFormatDate("1月5日"));
        assertEquals("2023.12.30", ParseUtilEmailMapping.getFlightFormatDate("8:30"));
        assertEquals("", ParseUtilEmailMapping.getFlightFormatDate("明天"));
        // Empty input gives null, while text with no date gives "".
        assertNull(ParseUtilEmailMapping.getFlightFormatDate(""));
    }

    @Test
    public void getMaxDateTimePicksTheLatest() throws Exception {
        long msgTime = Long.parseLong(HanderValueMapTest.time("2024-04-20 10:00"));
        StringBuilder date = new StringBuilder();
        StringBuilder time = new StringBuilder();
        // Dates and times are comma lists paired by position. The later date wins even with the
        // earlier time of day, and 5月1日 takes its year from msgTime.
        ParseUtilEmailMapping.getMaxDateTime("2024-05-03,5月1日", "07:00,23:00", msgTime, date, time);
        assertEquals("2024-05-03", date.toString());
        assertEquals("07:00", time.toString());

        // The builders are appended to, so they are cleared before reuse.
        date.setLength(0);
        time.setLength(0);
        // With one date and two times, the date serves both places and the later time 18:05 wins.
        ParseUtilEmailMapping.getMaxDateTime("2024-05-01", "09:30,18:05", msgTime, date, time);
        assertEquals("2024-05-01", date.toString());
        assertEquals("18:05", time.toString());
    }
}
