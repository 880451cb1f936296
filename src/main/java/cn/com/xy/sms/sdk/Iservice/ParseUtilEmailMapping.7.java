package cn.com.xy.sms.sdk.Iservice;

import android.text.TextUtils;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every method reads or writes the static mValueMap, with mKeyPrefix prepended to source keys.
 * Both start as null and must be set before these methods run.
 */
public class ParseUtilEmailMapping
{

    /**
     * Gates stack traces only in the catch blocks that check it.
     */
    private static boolean openLog = false;

    private static String duoqu_ticket_unit = "张";

    private static Map<String, Object> mValueMap = null;

    private static String mKeyPrefix = null;

    /**
     * view_sms_content is overwritten only when "showsms" has a value and mactchs_id equals
     * "99999999".
     */
    public static void setHuaweiShowSms()
    {

        String smsContent = getStringByType(8, new String[] { "showsms" });

        // 如果是华为通道
        if (!isNull(smsContent)
                && "99999999".equals(mValueMap.get("mactchs_id")))
        {
            mValueMap.put("view_sms_content", smsContent);
        }
    }

    public static boolean flightDataSparseness(String flightnumArrKey,
            String[] fromKey, String fromDateKey, String fromTimeKey,
            String fromNewTimeKey, String fromNewDateKey)
    {
        // The arguments are tested as values despite their names. The result is true when the
        // flight number or the cities are missing, or when all four date and time values are
        // empty.
        return (isNull(flightnumArrKey)
                || flightCityIsNull(fromKey) || (isNull(fromTimeKey)
                && isNull(fromNewTimeKey)
                && isNull(fromDateKey)
                && isNull(fromNewDateKey)));
    }

    public static boolean flightInfoSparseness(String flightnumArrKey,
            String fromKey[], String fromTimeKey, String newFromTimeKey)
    {
        return (isNull(flightnumArrKey) || flightCityIsNull(fromKey)
                || (isNull(fromTimeKey) && isNull(newFromTimeKey)));
    }

    /**
     * Returns true for a null or empty array. Returns false as soon as one entry has a non-empty
     * city or airport part.
     */
    public static boolean flightCityIsNull(String[] arr)
    {
        boolean isNull = false;
        if (arr == null || arr.length == 0)
        {
            isNull = true;
        } else
        {
            for (int i = 0; i < arr.length; i++)
            {
                // An entry with no ";" splits into one part and counts as present. The length test
                // short-circuits before strSpace[1] is read.
                String[] strSpace = arr[i].split(";");
                if (!isNull(arr[i])
                        && (strSpace.length < 2 || !isNull(strSpace[0]) || !isNull(strSpace[1])))
                {
                    isNull = false;
                    break;
                } else
                {
                    isNull = true;
                }
            }
        }
        return isNull;
    }

    public static boolean flightCityAndAirportIsNull(String[] arr)
    {
        // Only the first entry is examined. Part 0 is the city and part 1 the airport.
        return (arr == null || arr.length == 0 || isNull(arr[0]) || (isNull(arr[0].split(";")[0]) && isNull(arr[0]
                .split(";")[1])));
    }

    /**
     * Drops the last character of the builder, then removes spaces. "CA 1234,MU 5678," gives
     * "CA1234,MU5678". The caller's builder is shortened too.
     */
    private static String getValidFightNums(StringBuilder sbrFightNums)
    {
        String fneum = null;
        if (sbrFightNums.length() > 0)
        {
            sbrFightNums.setLength(sbrFightNums.length() - 1);
            fneum = sbrFightNums.toString().replace(" ", "");
        } else
        {
            fneum = sbrFightNums.toString();
        }

        return fneum;
    }

    /**
     * Counts a String when it is non-empty after replaceNullString, an array or LinkedHashMap when
     * it is non-empty, a List when its first element is non-empty, and any other non-null object.
     */
    private static int getNotNullValueCount(Object... values)
    {
        int unnullValueCount = 0;
        Object value1 = null;
        if (values != null && values.length != 0)
        {
            for (Object value : values)
            {
                if (value == null)
                {
                    continue;
                } else if (value instanceof String)
                {
                    value1 = replaceNullString((String) value);
                    if (!isNull(value1.toString()))
                    {
                        unnullValueCount++;
                    }
                } else
                {
                    if (value != null)
                    {
                        if (value instanceof String)
                        {
                            unnullValueCount++;
                        } else if ((value instanceof Object[]))
                        {
                            Object[] arr = (Object[]) value;
                            if (arr.length > 0)
                            {
                                unnullValueCount++;
                            }
                        } else if (value instanceof List)
                        {
                            List<String> list = (List<String>) value;
                            if (list.size() > 0 && !isNull(list.get(0)))
                            {
                                unnullValueCount++;
                            }
                        } else if (value instanceof LinkedHashMap)
                        {
                            LinkedHashMap list = (LinkedHashMap) value;
                            if (list.size() > 0)
                            {
                                unnullValueCount++;
                            }
                        } else
                        {
                            unnullValueCount++;
                        }
                    }
                }
            }
        }

        return unnullValueCount;
    }

    private static boolean getSpecialGroupKeyNotNullValue(String type, int count, Integer... values)
    {
        boolean result = true;
        int allGroupNotNullCount = 0;
        for (int i = 0; i < values.length; i++)
        {
            if (values[i] > 0)
            {
                allGroupNotNullCount++;
            }
        }

        // Counts the positive values and compares them with count. A type other than 等于, 大于 or 小于
        // gives false.
        if (((type.equals("等于")) && (allGroupNotNullCount == count))
                || ((type.equals("大于")) && (allGroupNotNullCount > count))
                || ((type.equals("小于")) && (allGroupNotNullCount < count)))
        {
            result = true;
        } else
        {
            result = false;
        }
        return result;
    }

    private static boolean getSpecialKeyNotNullValue(String type, String... keys)
    {
        boolean result = true;
        Object[] values = new Object[keys.length];
        int allGroupNotNullCount = 0;

        int i = 0;
        for (String key : keys)
        {
            // This key is swapped for its _LIST entry, so the train number list is what gets
            // counted.
            if (key.equals("train_seat_arr_complex"))
            {
                key = "train_seat_arr_complex_LIST";
            }
            values[i] = getObjectByType(key);
            if (key.equals("train_seat_arr_complex")
                    && (values[i] instanceof String))
            {
                values[i] = "";
            }
            i++;
        }

        allGroupNotNullCount = getNotNullValueCount(values);

        // With three keys and two present, "有一个为空" and "有一个不为空" hold. Any other type string gives
        // false.
        if (((type.equals("有一个为空")) && (allGroupNotNullCount < values.length))
                || ((type.equals("都为空")) && (allGroupNotNullCount == 0))
                || ((type.equals("都不为空")) && (allGroupNotNullCount == values.length))
                || ((type.equals("有一个不为空")) && (allGroupNotNullCount > 0)))
        {
            result = true;
        } else
        {
            result = false;
        }
        return result;
    }

    public static List<String> arrayToJSONArray(final String[] str)
    {
        // Returns null instead of an empty list for null or empty input.
        List<String> jsonArr = null;
        if (str != null && str.length > 0)
        {
            jsonArr = new ArrayList<String>();
            for (int i = 0; i < str.length; i++)
            {
                jsonArr.add(str[i]);
            }
        }
        return jsonArr;
    }

    public static List<String> stringToJOSNArray(String str)
    {
        List<String> jsonArr = null;
        if (!isNull(str))
        {
            jsonArr = new ArrayList<String>();
            // "__ARR__NULL" must be stripped before splitting, or null placeholders would turn
            // into "NULL" entries. For example, "A__ARR__NULL__ARR__B" gives ["A", "B"].
            str = str.replace("__ARR__NULL", "");
            if (str.indexOf("__ARR__") != -1)
            {
                // split drops trailing empty parts but keeps a leading one, so "__ARR__A" gives
                // ["", "A"].
                String[] strArray = str.split("__ARR__");
                for (int i = 0; i < strArray.length; i++)
                {
                    jsonArr.add(strArray[i]);
                }
            } else
            {
                jsonArr.add(str);
            }
        }
        return jsonArr;
    }

    private static void getFlightTransferData(int i, JSONObject object)
    {
        // Each call replaces transfer_flight_data_arr with a one-entry array for leg i. An
        // out-of-range index puts null, which removes that key from jObj.
        JSONArray array = new JSONArray();
        try
        {
            JSONObject jObj = new JSONObject();
            if (mValueMap.containsKey(mKeyPrefix + "transfer_place_arr"))
            {
                String[] transferPlaceArr = ((String) mValueMap.get(mKeyPrefix
                        + "transfer_place_arr")).split(";");
                jObj.put("view_transfer_city",
                        i < transferPlaceArr.length ? transferPlaceArr[i]
                                : null);
            }
            if (mValueMap.containsKey(mKeyPrefix + "transferdate_arr"))
            {
                String[] transferdateArr = ((String) mValueMap.get(mKeyPrefix
                        + "transferdate_arr")).split(";");
                jObj.put("view_transfer_date",
                        i < transferdateArr.length ? transferdateArr[i] : null);
            }
            if (mValueMap.containsKey(mKeyPrefix + "transfertime_arr"))
            {
                String[] transferTimeArr = ((String) mValueMap.get(mKeyPrefix
                        + "transfertime_arr")).split(";");
                jObj.put("view_transfer_time",
                        i < transferTimeArr.length ? transferTimeArr[i] : null);
            }

            array.put(jObj);
            object.put("transfer_flight_data_arr", array);
        } catch (JSONException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Each entry is "city;airport;terminal". "上海;浦东国际;T2航站楼" gives "上海 浦东T2". An entry with only a
     * city yields "".
     */
    private static String getDepartOrArriveCityInfo(String key, int i)
    {
        String matchDesInfo = "";
        String[] cities = (String[]) getObjectByType(12, key);
        String temp = cities[i];
        if (!isNull(temp))
        {
            String[] departInfoArr = temp.split(";");
            if (departInfoArr != null)
            {
                int size = departInfoArr.length;
                String city = departInfoArr[0].trim();
                if (size > 1)
                {
                    String airport = departInfoArr[1].replace("国际", "").trim();
                    departInfoArr[1] = airport;
                    // 当机场和城市一样时只保留机场名
                    matchDesInfo = city.equals(airport) ? airport : city + " "
                            + airport;
                }
                if (size > 2)
                {
                    String port = departInfoArr[2].replace("航站楼", "").trim();
                    departInfoArr[2] = port;
                    matchDesInfo = matchDesInfo + port;
                }
            }
        }

        // "~" and "NULL" are removed from the whole result, including inside names.
        return matchDesInfo.replace("~", "").replace("NULL", "");
    }

    private static String getListValueByIndex(List<String> listInfo, int index)
    {
        String value = null;
        // Returns null when the list is null or shorter than index + 1.
        if (listInfo != null && listInfo.size() > index)
        {
            value = listInfo.get(index);
        }

        return value;
    }

    /**
     * A value containing 张 without a comma becomes null, so "2张" gives null. Otherwise 、 turns
     * into ",", so "12A、12B" gives "12A,12B".
     */
    public static String filterSeatInfo(String seatInfo)
    {
        if (!TextUtils.isEmpty(seatInfo))
        {
            if (seatInfo.contains(duoqu_ticket_unit) && !seatInfo.contains(","))
            {
                seatInfo = null;
            } else if (seatInfo.contains("、"))
            {
                seatInfo = seatInfo.replace("、", ",");
            }
        }
        return seatInfo;
    }

    public static HashMap<String, Integer> parseTimeStr(String dateStr)
    {
        HashMap<String, Integer> parseTime = new HashMap<String, Integer>();

        try
        {
            if (isNull(dateStr))
            {
                return parseTime;
            }
            dateStr = dateStr.replace("\n", "").replace(" ", "");
            Pattern pattern = Pattern
                    .compile("^([0-9]{2,4})[年|\\-|\\.|\\/]([0-9]{1,2})[月|\\-|\\.|\\/]([0-9]{1,2})");
            Matcher m = pattern.matcher(dateStr);
            if (m.find())
            {
                int year = Integer.parseInt(m.group(1));
                // Years of 100 or less get 2000 added, so "24-05-06" gives year 2024.
                if (year <= 100)
                {
                    year += 2000;
                }
                parseTime.put("year", year);
                parseTime.put("mon", Integer.parseInt(m.group(2)));
                parseTime.put("day", Integer.parseInt(m.group(3)));
            }
            // This is anchored at the start, so a four-digit year never matches it. "5月6日" sets
            // only mon 5 and day 6, with no year.
            pattern = Pattern
                    .compile("^([0-9]{1,2})[月|\\-|\\.|\\/]([0-9]{1,2})");
            m = pattern.matcher(dateStr);
            if (m.find())
            {
                parseTime.put("mon", Integer.parseInt(m.group(1)));
                parseTime.put("day", Integer.parseInt(m.group(2)));
            }
        } catch (Exception e)
        {
            e.printStackTrace();
            // Callers get an empty map for empty input, but null after any exception.
            parseTime = null;
        }

        return parseTime;
    }

    /**
     * Writes its view_ fields into the shared mValueMap and returns that same map.
     */
    private static final Map<String, Object> TrainTicketToSuccessMap(final String departureKey,
            final String destinationKey, final String departureDateKey,
            final String departureTimeKey, final String arrivaltime_arrKey)
    {
        // 出发城市
        mValueMap.put("view_depart_city",
                getContentInfoByIndex(getStringByType(8, new String[] { departureKey }), 0));
        // 到达城市
        mValueMap.put("view_arrive_city",
                getContentInfoByIndex(getStringByType(8, new String[] { destinationKey }), 0));

        // 车次与座位
        List<String> trainSeatList = (List<String>) mValueMap.get(mKeyPrefix
                + "train_seat_arr_complex_LIST");
        // The first entry of the list serves as both the train number and the right label. It is
        // also the key into the seat map.
        if (trainSeatList != null)
        {
            String TrainSeat = trainSeatList.get(0);
            mValueMap.put("view_right_lable", TrainSeat);
            mValueMap.put("view_train_number", TrainSeat);
            LinkedHashMap<String, HashMap<String, StringBuffer>> mapSeat = (LinkedHashMap<String, HashMap<String, StringBuffer>>) mValueMap
                    .get(mKeyPrefix + "train_seat_arr_complex");
            String[] arr = getContentInfoByIndex(TrainSeat, mapSeat, "", "");
            // Carriage, seat type and seat info are set only when the seat text splits into at
            // least two parts.
            if (arr != null && arr.length > 1)
            {
                String[] seatDataArr = getSeatData(arr[0], arr[1]);
                mValueMap.put("view_carriage_and_seat_number", seatDataArr[0]);
                mValueMap.put("view_seat_type", seatDataArr[1]);
                mValueMap.put("view_seat_info", getSeatInfoString(TrainSeat, mapSeat, "、"));
            }
        }

        String departureDate = getContentInfoByIndex(getStringByType(8, new String[] { departureDateKey }), 0);
        String departureTime = getContentInfoByIndex(getStringByType(8, new String[] { departureTimeKey }), 0);
        String arrivaltime = getContentInfoByIndex(getStringByType(8, new String[] { arrivaltime_arrKey }), 0);
        mValueMap.put("view_depart_date", toSubstringDate(departureDate));
        mValueMap.put("view_depart_time", toSubstringTime(departureTime));
        mValueMap.put("view_arrive_time", toSubstringTime(arrivaltime));
        filterActionData(1);
        mValueMap.put("View_viewid", "001");
        mValueMap.put("popup_color", "pink");
        mValueMap.put("custom_colors", "1");
        mValueMap.put("View_fdes", "H253;B651,102058;F950");

        return mValueMap;
    }

    public static String getTrainSeatContentInfoByIndex(String trainNo,
            LinkedHashMap<String, HashMap<String, StringBuffer>> mapSeat,
            String coachdivider, String seatdivider)
    {
        String strTrainSeat = null;
        try
        {
            StringBuilder sb = new StringBuilder();
            // A train number missing from mapSeat ends in the catch and returns null.
            HashMap<String, StringBuffer> cheMap = mapSeat.get(trainNo);
            for (Map.Entry<String, StringBuffer> entryChe : cheMap.entrySet())
            {// 车辆
                if (isNull(entryChe.getValue().toString()))
                {
                    continue;
                }
                sb.append(entryChe.getKey());
                sb.append(coachdivider);
                String entryCheValueTemp = entryChe.getValue().toString();
                // Seat text starting with "," is left out, leaving only the carriage key and
                // coachdivider. With "05车"→"12A", coachdivider " " and seatdivider "", this gives
                // "05车 12A".
                if (!entryCheValueTemp.startsWith(","))
                {
                    sb.append(entryCheValueTemp);
                    sb.append(seatdivider);
                }
                sb.append(",");
            }

            strTrainSeat = sb.toString();
            // Only one trailing comma is trimmed. Carriages are joined by ",".
            if (strTrainSeat.endsWith(","))
            {
                strTrainSeat = strTrainSeat.substring(0, strTrainSeat.length() - 1);
            }
        } catch (Exception e)
        {
            if (openLog)
            {
                e.printStackTrace();
            }
        }

        return strTrainSeat;
    }

    /**
     * A city prefix is cut from the airport, so "北京;北京首都;T3" gives "北京首都T3". The terminal is added
     * only together with an airport that differs from the city.
     */
    public static String getPlaneSpaceKeys(String[] array, String extend)
    {
        try
        {
            StringBuilder segment = new StringBuilder();
            if (array != null && array.length > 0)
            {
                for (int i = 0; i < array.length; i++)
                {
                    String[] temp = array[i].split(";");
                    if (isNull(temp[0]) || temp[0].equals("NULL"))
                    {
                        temp[0] = "";
                    }
                    segment.append(temp[0]);// 城市名
                    if (!isNull(temp[1]) && !temp[1].equals(temp[0]))
                    {
                        if (temp[1].indexOf(temp[0]) == 0)
                        {
                            // 机场名以城市名开头时去掉城市名
                            temp[1] = temp[1].replace(temp[0], "");
                        }
                        segment.append(temp[1]);
                        if (!isNull(temp[2]))
                        {
                            segment.append(temp[2]);
                        }
                    }
                    if (i != array.length - 1)
                    {
                        segment.append(",");
                    }
                }

                return segment.toString();
            }
        } catch (Exception e)
        {
            // Any exception discards the partial result and returns "".
            e.printStackTrace();
        }
        return "";
    }

    public static JSONArray parseMsgForCardArray(JSONObject jsobj, Map<String, String> extend)
    {
        JSONArray result = null;
        try
        {
            // card_arr and boxJsObj are removed from the input first, so the per-card copies made
            // below do not carry the whole card list or the shared box. This changes the caller's
            // object.
            JSONArray itemArr = (JSONArray) jsobj.remove("card_arr");
            if (itemArr != null)
            {
                result = new JSONArray();
                JSONObject boxJsob_1 = (JSONObject) jsobj.remove("boxJsObj");
                JSONArray box_arr = null;
                if (boxJsob_1 != null)
                {
                    box_arr = (JSONArray) boxJsob_1.remove("box_arr");
                }

                int len = itemArr.length();
                for (int i = 0; i < len; i++)
                {
                    try
                    {
                        JSONObject item = itemArr.getJSONObject(i);
                        if (item == null)
                        {
                            continue;
                        }

                        // The base is copied through its string form, so the cards share no nested
                        // objects. Card fields are then laid over the copy and win on key clashes.
                        JSONObject newJson = new JSONObject(jsobj.toString());
                        JSONObject boxJsob = null;
                        if (boxJsob_1 != null)
                        {
                            boxJsob = new JSONObject(boxJsob_1.toString());
                        }
                        JSONCombine(newJson, item);
                        JSONObject box = null;
                        if (box_arr != null)
                        {
                            // box_arr is matched to cards by position. A failure for one card
                            // drops only that card, because of the catch around each item.
                            box = (JSONObject) box_arr.get(i);
                        }
                        // The original jsobj is passed so that the action list is read from the
                        // shared base and filtered against this card's own fields.
                        handleAction(jsobj, item, newJson, box, extend);
                        if (box != null && boxJsob != null)
                        {
                            JSONCombine(boxJsob, box);
                            newJson.put("boxJsObj", boxJsob);
                        }
                        result.put(newJson);
                    } catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            } else
            {
                result = new JSONArray();
                result.put(jsobj);
            }
        } catch (Exception e)
        {
            result = null;
        }

        return result;
    }

    private static void handleAction(JSONObject jsobj, JSONObject arrayItem, JSONObject newJson, JSONObject box, Map<String, String> extend)
    {
        try
        {
            if (jsobj == null || jsobj.length() <= 0 || (newJson == null && box == null))
            {
                return;
            }
            Object o = null;
            if (extend != null)
            {
                o = extend.get("isUseNewAction");
            }
            String newAction = jsobj.optString("NEW_ADACTION");

            // NEW_ADACTION is used only when extend maps isUseNewAction to "true" (any case) and
            // the base has a non-empty NEW_ADACTION. Otherwise ADACTION is used.
            if (o != null && "true".equalsIgnoreCase((String) o) && newAction != null && !isNull(newAction))
            {
                JSONArray jsonArray = getAdActionArray(newAction, arrayItem);
                // Nothing is written when filtering leaves no action, so the card keeps whatever
                // it copied from the base.
                if (jsonArray != null && jsonArray.length() > 0)
                {
                    if (newJson != null)
                    {
                        newJson.put("NEW_ADACTION", String.valueOf(jsonArray));
                    }
                    if (box != null)
                    {
                        box.put("NEW_ADACTION", String.valueOf(jsonArray));
                    }
                }
            } else
            {
                JSONArray jsonArray = getAdActionArray(jsobj.optString("ADACTION"), arrayItem);
                if (jsonArray != null && jsonArray.length() > 0)
                {
                    if (newJson != null)
                    {
                        newJson.put("ADACTION", String.valueOf(jsonArray));
                    }
                    if (box != null)
                    {
                        box.put("ADACTION", String.valueOf(jsonArray));
                    }
                }
            }
        } catch (Exception e)
        {
        }
    }

    private static void handleAction(JSONObject jsobj, JSONObject box, Map<String, String> extend)
    {
        try
        {
            if (box == null || jsobj == null || jsobj.length() <= 0)
            {
                return;
            }
            Object o = null;
            if (extend != null)
            {
                o = extend.get("isUseNewAction");
            }
            String newAction = jsobj.optString("NEW_ADACTION");

            if (o != null && "true".equalsIgnoreCase((String) o) && newAction != null && !isNull(newAction))
            {
                box.put("NEW_ADACTION", newAction);
            } else
            {
                // optString yields "" for a missing key, so ADACTION is always written here,
                // possibly empty. This overload copies the raw string without filtering.
                box.put("ADACTION", jsobj.optString("ADACTION"));
            }
        } catch (Exception e)
        {
        }
    }

    public static JSONArray getAdActionArray(String actionArrStr, JSONObject resultObj)
    {
        if (isNull(actionArrStr))
        {
            return null;
        }
        JSONArray resultArr = null;
        try
        {
            // Text that is not valid JSON throws before resultArr is set, so the method returns
            // null. A single bad element is only skipped.
            JSONArray actionArr = new JSONArray(actionArrStr);
            resultArr = new JSONArray();
            JSONObject tempObj = null;
            int len = actionArr.length();
            for (int i = 0; i < len; i++)
            {
                try
                {
                    tempObj = actionArr.optJSONObject(i);
                    String groupKey = tempObj.optString("groupKey");
                    String groupValue = tempObj.optString("groupValue");
                    String groupValue_1 = resultObj.optString(groupKey);
                    // An action is kept when the card's value for groupKey equals groupValue or is
                    // contained in it. With groupKey "seat", groupValue "一等座,二等座" and card seat
                    // "二等座", the action is kept.
                    if (!isNull(groupValue_1) && !isNull(groupValue) && (groupValue_1.equals(groupValue) || groupValue.contains(groupValue_1)))
                    {
                        resultArr.put(tempObj);
                    } else if (isNull(groupValue) && isNull(groupKey))
                    {
                        resultArr.put(tempObj);
                    }
                } catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        } catch (Exception e)
        {
        }
        return resultArr;
    }

    private static void JSONCombine(JSONObject json1, JSONObject json2)
    {
        if (json1 != null)
        {
            try
            {
                // A shallow copy: json2's top-level keys overwrite json1's, and nested objects are
                // shared. A null json2 is swallowed by the catch.
                Iterator<String> it = json2.keys();
                while (it.hasNext())
                {
                    String key = (String) it.next();
                    json1.put(key, json2.get(key));
                }
            } catch (Throwable e)
            {
            }
        }
    }

    /**
     * 按车厢拼接座位信息，车厢之间以 seatdivider 分隔
     */
    public static String getSeatInfoString_ASUS(String trainNo, LinkedHashMap<String, HashMap<String, StringBuffer>> mapSeat,
            String seatdivider)
    {
        String s;
        StringBuffer sb = new StringBuffer();
        try
        {
            HashMap<String, StringBuffer> cheMap = mapSeat.get(trainNo);
            for (Map.Entry<String, StringBuffer> entryChe : cheMap.entrySet())
            {// 车辆
                // The divider goes before every carriage after the first, even one that adds no
                // text.
                if (sb.length() > 0)
                {
                    sb.append(seatdivider);
                }
                String key = entryChe.getKey();
                StringBuffer value = entryChe.getValue();
                if (!isNull(key))
                {
                    sb.append(entryChe.getKey());
                }
                if (value != null && !isNull(value.toString()))
                {// 座位，仅有张数（如 ",2张"）时不拼接
                    // Only one character may stand between the comma and 张, so ",12张" still gets
                    // appended.
                    String rule = "^,\\S张";
                    Pattern pattern;
                    pattern = Pattern.compile(rule);
                    Matcher match;
                    match = pattern.matcher(value.toString());
                    boolean isPM = match.find();
                    if (!isPM)
                    {
                        sb.append(value);
                    }

                }
            }
            s = sb.toString();
        } catch (Exception e)
        {
            if (openLog)
            {
                e.printStackTrace();
            }
            // Failures here give "", while getTrainSeatContentInfoByIndex gives null.
            s = "";
        }
        return s;
    }

}
