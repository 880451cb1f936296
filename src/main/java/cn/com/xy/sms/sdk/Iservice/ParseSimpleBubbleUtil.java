/*
 * Evaluates a mapping rule against the value map. getRexValueByMap picks the first 【】 alternative
 * that yields text, and getGroupValue glues literal text to expression values. getExpressionValue
 * reads the prefixed field, runs its options on each item through formatItem and joins the items
 * again. Multi-valued fields are handled place by place, so item i of every field belongs to the
 * same leg or card; empty places stay as empty strings or NULL, so positions never shift. Dates
 * without a year are resolved against the message time in msgTime.
 */
package cn.com.xy.sms.sdk.Iservice;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The rule engine that ParseUtilEmailMapping.packedGroupService loads by name. A rule such as
 * ~【departuredate_arr-departuretime_arr(formateTime=longTime)(appendKey=__ARR__:__ARR__)】或【departuredate_arr】~
 * reads the fields that the extraction rules put into the value map under keyPrefix + name.
 */
public class ParseSimpleBubbleUtil {

    /**
     * Captures the text inside each parenthesised option such as (appendKey=a:b). An option value
     * cannot itself contain parentheses.
     */
    private static final String OPTION_RULE = "\\(([^()]*)\\)";
    /**
     * Matches a digit, a date separator and a digit, as in 5-1 or 5月1. This tells a full date-time
     * from a bare time, since a colon is not in the separator set.
     */
    private static final Pattern HAS_DATE = Pattern.compile("\\d\\s*[-/.年月]\\s*\\d");
    /**
     * Matches the first amount, with an optional minus, thousands commas and decimals, so
     * 1,234.50元 yields 1,234.50.
     */
    private static final Pattern MONEY = Pattern.compile("-?\\d[\\d,]*(\\.\\d+)?");

    /**
     * A rule that is not written as ~…~ comes back as it is. Otherwise the first 【】 alternative
     * whose value is not empty wins, and null is returned when none has one.
     */
    public static String getRexValueByMap(String keyPrefix, String rule, Map valueMap, int type) throws JSONException {
        Matcher m = Pattern.compile(ParseUtilEmailMapping.regex).matcher(rule);
        if (!m.find()) {
            return rule;
        }
        // An alternative whose value comes back null or empty falls through to the next, so later
        // alternatives act only as fallbacks.
        for (String alternative : m.group(1).split(ParseUtilEmailMapping.groupSplit)) {
            String value = getGroupValue(keyPrefix, ParseUtilEmailMapping.getMatchStringData(alternative, ParseUtilEmailMapping.group), valueMap);
            if (!ParseUtilEmailMapping.isNull(value)) {
                return value;
            }
        }
        return null;
    }

    /**
     * #text# pieces are literal text around the value of the expression between them.
     */
    private static String getGroupValue(String keyPrefix, String group, Map valueMap) throws JSONException {
        // Splitting a#x#b gives a, x and b: even places are expressions and odd places literal
        // text. The empty piece before a leading # is skipped.
        String[] pieces = group.split("#");
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < pieces.length; i++) {
            if (i % 2 == 1) {
                sb.append(pieces[i]);
            } else if (pieces[i].length() > 0) {
                String value = getExpressionValue(keyPrefix, pieces[i], valueMap);
                // One expression without a value voids the whole alternative, so literal text is
                // not returned around a missing field.
                if (ParseUtilEmailMapping.isNull(value)) {
                    return null;
                }
                sb.append(value);
            }
        }
        return sb.toString();
    }

    /**
     * name(option=arg)…, where name may be a pair a-b: the items of a and b joined place by place.
     */
    private static String getExpressionValue(String keyPrefix, String expression, Map valueMap) throws JSONException {
        int optionStart = expression.indexOf('(');
        String name = optionStart < 0 ? expression : expression.substring(0, optionStart);
        // Options are read from every parenthesised group and keyed by option name. The field name
        // is everything before the first '('.
        Map<String, String> options = ParseUtilEmailMapping.getMatchStringGroupArr(expression, OPTION_RULE);
        String value;
        // For a pair such as departuredate_arr-departuretime_arr, place i becomes "date time" when
        // both sides have an item there, and is empty otherwise. The longer list sets the length:
        // dates d1, d2 with the single time 08:30 give "d1 08:30" and an empty second place.
        if (name.contains("-")) {
            List<String> first = getItems(valueMap.get(keyPrefix + name.split("-")[0]));
            List<String> second = getItems(valueMap.get(keyPrefix + name.split("-")[1]));
            String[] pairs = new String[Math.max(first.size(), second.size())];
            for (int i = 0; i < pairs.length; i++) {
                String date = getItem(first, i);
                String time = getItem(second, i);
                pairs[i] = date.isEmpty() || time.isEmpty() ? "" : date + " " + time;
            }
            value = String.join(ParseUtilEmailMapping.SPILT, pairs);
        } else {
            value = getText(valueMap.get(keyPrefix + name));
        }
        // These options replace the value read by name in this order, so when several are present
        // the last one wins. Keys for speKeyVal and operationRule are used without keyPrefix.
        if (options.containsKey("speKeyVal")) {
            value = getText(valueMap.get(options.get("speKeyVal")));
        }
        if (options.containsKey("operationRule")) {
            value = operate(options.get("operationRule"), valueMap);
        }
        if (options.containsKey("periodDay")) {
            value = getPeriods(keyPrefix, options.get("periodDay").split(","), valueMap);
        }
        // appendKey=from:to splits only on the first colon, so the target separator may itself
        // contain colons. The value is cut on the literal from-text with limit -1, so trailing
        // empty places survive, and the items are rejoined with to.
        String[] separators = options.containsKey("appendKey") ? options.get("appendKey").split(":", 2) : null;
        String[] items = separators == null ? new String[] {value} : value.split(Pattern.quote(separators[0]), -1);
        for (int i = 0; i < items.length; i++) {
            // Places that isNull rejects skip formatting and stay as they are.
            if (!ParseUtilEmailMapping.isNull(items[i])) {
                items[i] = formatItem(keyPrefix, items[i], i, options, valueMap);
            }
        }
        // When every place is empty the result is "" rather than a row of NULL markers, so
        // getGroupValue treats it as missing.
        boolean empty = String.join("", items).isEmpty();
        for (int i = 0; i < items.length && !empty; i++) {
            // an empty place is written as NULL so that item i stays item i when the list is split
            items[i] = items[i].isEmpty() ? ParseUtilEmailMapping.NULL : items[i];
        }
        value = empty ? "" : String.join(separators == null ? "" : separators[1], items);
        if (options.containsKey("addAirline")) {
            // The airline text goes in front of the whole joined value, not in front of each item.
            value = getText(valueMap.get(keyPrefix + "airline")) + value;
        }
        return value;
    }

    /**
     * Runs the options on one item in a fixed order: key mapping, replaceAll, subStr,
     * addArrivalDate, formateTime, formateMoney, addstart. Each step sees the output of the one
     * before, so an arrival time gets its date before formateTime turns it into milliseconds.
     * index is the item's place and picks the matching departure.
     */
    private static String formatItem(String keyPrefix, String item, int index, Map<String, String> options, Map valueMap) {
        item = ParseUtilEmailMapping.getValueToGroupByKey(item, options);
        if (options.containsKey("replaceAll")) {
            item = ParseUtilEmailMapping.getValueToGroupByKey(item, Collections.singletonMap("replaceKeyValue", options.get("replaceAll")));
        }
        if (options.containsKey("subStr")) {
            String[] range = options.get("subStr").split(",");
            // The end is clamped to the length: subStr=0,4 keeps four characters of a longer item
            // and all of a three-character one.
            item = item.substring(Integer.parseInt(range[0]), Math.min(Integer.parseInt(range[1]), item.length()));
        }
        // An item that already carries a date is left alone.
        if (options.containsKey("addArrivalDate") && !HAS_DATE.matcher(item).find()) {
            String[] departKeys = options.get("addArrivalDate").split(",");
            String departDate = getItem(getItems(valueMap.get(keyPrefix + departKeys[0])), index);
            // Reads the departure date at midnight of its day. A departure date that does not
            // parse leaves the item unchanged.
            Date date = DateTimeNormalizer.convertDate(departDate, getMsgTime(valueMap), true, false, false);
            if (date != null) {
                // Both times are read against the message day, so this compares times of day. An
                // arrival at 00:20 after a departure at 21:40 is earlier, so the arrival goes on
                // the next day.
                if (getTime(item, valueMap) < getTime(getItem(getItems(valueMap.get(keyPrefix + departKeys[1])), index), valueMap)) {
                    date = new Date(date.getTime() + ParseUtilEmailMapping.MILLI_DAY);
                }
                // A yyyy-MM-dd date plus a space is a form that HAS_DATE and DateTimeNormalizer
                // both accept, so a following formateTime reads the full date-time.
                item = new SimpleDateFormat("yyyy-MM-dd").format(date) + " " + item;
            }
        }
        if (options.containsKey("formateTime")) {
            item = getTimeText(item, valueMap);
        }
        if ("parseFen".equals(options.get("formateMoney"))) {
            Matcher money = MONEY.matcher(item);
            // The first number loses its commas and is scaled to hundredths, rounded half up:
            // 1,234.50 gives 123450 and 0.005 gives 1. An item with no number becomes empty.
            item = money.find() ? new BigDecimal(money.group().replace(",", "")).movePointRight(2).setScale(0, RoundingMode.HALF_UP).toPlainString() : "";
        } else if ("formateType".equals(options.get("formateMoney"))) {
            // The item is looked up with a dot on each side, so a shorter piece inside a longer
            // entry does not match on its own. An unknown type stays as written.
            String type = "." + item.trim() + ".";
            item = ParseUtilEmailMapping.RMB_STRING.contains(type) ? "CN" : ParseUtilEmailMapping.DOLLAR_STRING.contains(type) ? "US" : item;
        }
        if (options.containsKey("addstart")) {
            // lo<hi:n:c puts n copies of c in front of a value longer than lo and shorter than hi
            String[] args = options.get("addstart").split(":");
            String[] bounds = args[0].split("<");
            // Both bounds are exclusive. For example, 3<5:4:* turns the four-character 1234 into
            // ****1234 and leaves a sixteen-digit number as it is.
            if (item.length() > Integer.parseInt(bounds[0]) && item.length() < Integer.parseInt(bounds[1])) {
                item = args[2].repeat(Integer.parseInt(args[1])) + item;
            }
        }
        return item;
    }

    /**
     * k1,k2:op gives valueMap[k1] op valueMap[k2] as number text, empty when either is missing.
     */
    private static String operate(String rule, Map valueMap) {
        // Keys here are whole map keys, without keyPrefix. Values must be plain decimal text, or
        // BigDecimal throws NumberFormatException; for example, 123450,100000 with - gives 23450.
        String[] keys = rule.split(":")[0].split(",");
        String first = getText(valueMap.get(keys[0]));
        String second = getText(valueMap.get(keys[1]));
        if (ParseUtilEmailMapping.isNull(first) || ParseUtilEmailMapping.isNull(second)) {
            return "";
        }
        BigDecimal a = new BigDecimal(first);
        BigDecimal b = new BigDecimal(second);
        // Any operator other than +, - or * divides, to 16 significant digits, then trailing zeros
        // are stripped: 10/4 gives 2.5 and 10/3 gives 3.333333333333333. A zero divisor throws
        // ArithmeticException.
        switch (rule.split(":")[1]) {
        case "+":
            return a.add(b).toPlainString();
        case "-":
            return a.subtract(b).toPlainString();
        case "*":
            return a.multiply(b).toPlainString();
        default:
            return a.divide(b, MathContext.DECIMAL64).stripTrailingZeros().toPlainString();
        }
    }

    /**
     * The bill period of each card, from its due, start and end dates, as JSON objects joined by
     * commas; longest_interestfree is the days from the bill's start to the due date.
     */
    private static String getPeriods(String keyPrefix, String[] keys, Map valueMap) throws JSONException {
        // The keys are the due, start and end field names in that order, each read with keyPrefix.
        // The longest list sets the number of periods, and shorter lists give empty text.
        List<String> due = getItems(valueMap.get(keyPrefix + keys[0]));
        List<String> start = getItems(valueMap.get(keyPrefix + keys[1]));
        List<String> end = getItems(valueMap.get(keyPrefix + keys[2]));
        StringBuilder periods = new StringBuilder();
        for (int i = 0; i < Math.max(due.size(), Math.max(start.size(), end.size())); i++) {
            long startTime = getTime(getItem(start, i), valueMap);
            long dueTime = getTime(getItem(due, i), valueMap);
            JSONObject period = new JSONObject();
            period.put("bill_start_date", getItem(start, i));
            period.put("bill_start_date_time", getTimeText(getItem(start, i), valueMap));
            period.put("bill_end_date", getItem(end, i));
            period.put("bill_end_date_time", getTimeText(getItem(end, i), valueMap));
            // The result is days from start to due, rounded to the nearest whole day, so a start
            // 49 days before the due date gives 49. It is empty when either date is missing or
            // does not parse.
            period.put("longest_interestfree", startTime == 0 || dueTime == 0 ? "" : String.valueOf(Math.round((dueTime - startTime) / (double) ParseUtilEmailMapping.MILLI_DAY)));
            // The objects are joined by bare commas, with no brackets around them.
            periods.append(periods.length() > 0 ? "," : "").append(period);
        }
        return periods.toString();
    }

    private static long getTime(String text, Map valueMap) {
        // Keeps the time of day and never moves a date into the next year. A result of 0 means no
        // date was found.
        return DateTimeNormalizer.convertDateLong(text, getMsgTime(valueMap), true, false, true);
    }

    /**
     * The date/time text as epoch milliseconds, empty when it has none.
     */
    private static String getTimeText(String text, Map valueMap) {
        long time = getTime(text, valueMap);
        return time == 0 ? "" : String.valueOf(time);
    }

    private static Date getMsgTime(Map valueMap) {
        // msgTime must hold epoch milliseconds as a String, otherwise the cast or the parse fails.
        return new Date(Long.parseLong((String) valueMap.get("msgTime")));
    }

    /**
     * A String[] or List counts as its items joined by SPILT; NULL or empty items stay as empty
     * places.
     */
    private static String getText(Object value) {
        return String.join(ParseUtilEmailMapping.SPILT, getItems(value));
    }

    private static List<String> getItems(Object value) {
        String[] items;
        if (value instanceof String[]) {
            // The array is cloned because the loop below replaces NULL entries, which would
            // otherwise change the array held in the caller's map.
            items = ((String[]) value).clone();
        } else if (value instanceof List) {
            items = ((List<String>) value).toArray(new String[0]);
        } else {
            // Limit -1 keeps trailing empty places, so a value whose last item is empty keeps its
            // count. A null value gives no items.
            items = value == null ? new String[0] : value.toString().split(ParseUtilEmailMapping.SPILT, -1);
        }
        for (int i = 0; i < items.length; i++) {
            items[i] = ParseUtilEmailMapping.isNull(items[i]) ? "" : items[i];
        }
        return Arrays.asList(items);
    }

    private static String getItem(List<String> items, int index) {
        // Reading past the end gives empty text, so lists of different lengths line up with
        // blanks.
        return index < items.size() ? items.get(index) : "";
    }
}
