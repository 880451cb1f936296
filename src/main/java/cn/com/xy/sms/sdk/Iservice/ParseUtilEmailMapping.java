package cn.com.xy.sms.sdk.Iservice;

import android.text.TextUtils;

import cn.com.xy.sms.sdk.dex.DexUtil;

import java.lang.reflect.Method;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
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
 * All state here is static and shared between calls, so one mapping must finish before another
 * starts, and each branch resets the fields it relies on rather than trusting values left by an
 * earlier title.
 * <p>
 * Every method reads or writes the static mValueMap, with mKeyPrefix prepended to source keys.
 * Both start as null and must be set before these methods run.
 */
@SuppressWarnings({ "unchecked", "unused", "null" })
public class ParseUtilEmailMapping {

    // Only the catch blocks that test this flag stay silent when it is false; several other catch
    // blocks print their stack trace or discard the error whatever its value.
    private static boolean                     openLog                = false;
    // Row arrays for the table layouts. Each is created by its addTo method when the first row
    // arrives and keeps growing across calls; it reaches mValueMap only when a branch or
    // commitTableData puts it there, and only an explicit null assignment clears it.
    private static JSONArray                   mVertArr;
    private static JSONArray                   mFixationArr;
    private static JSONArray                   mHorizArr;
    private static JSONArray                   mTVertArr;
    // A day is 24 × 60 × 60 × 1000 = 86,400,000 ms. The next constant is one less, 86,399,999, so
    // adding it to the first millisecond of a day gives that day's last millisecond. MILLI_HOUR is
    // 3,600,000.
    static final long                          MILLI_DAY              = 24 * 60 * 60 * 1000L;
    private static final long                  MILLI_DAY_LAST_SECONDS = 24 * 60 * 60 * 1000L - 1;
    private static final long                  MILLI_HOUR             = 60 * 60 * 1000L;
    // Comma-separated field labels for checkPasswordIsHave. That method removes spaces from its
    // argument and then needs an exact match with one entry, so a label that only contains an
    // entry among other words does not match.
    private static String                      password               = "临时密码,交易密码,会员卡密码,会员密码,兑换密码,兑换码,凭证码,初始密码,动态口令,动态密钥,密码,支付密码,新密码,服务密码,登录密码,登陆密码,短信密码,账户密码,重置密码,随机密码,静态密码";
    // filterSeatInfo discards any seat text that contains this unit but no comma, treating it as a
    // bare ticket count rather than a seat list.
    private static String                      duoqu_ticket_unit      = "张";
    // Every key must have the form group + SPECIAL_KEY + field, for example
    // flight_data_arr_special_map_flight_number. getSpeicalKeyMap splits on SPECIAL_KEY and reads
    // keyStr[1], which throws for a key without the marker. Each branch starts from a new map so
    // rules from an earlier title are not evaluated again.
    private static Map<String, String>         specialKeyMap          = new HashMap<String, String>();
    private static String                      SPECIAL_KEY            = "_special_map_";
    // Sorts the parsed ADACTION entries when filterActionData has to cut the list down. The order
    // comes from ActionDataComparator, so that class decides which entries survive.
    private static ActionDataComparator        mActionDataComparator  = new ActionDataComparator();
    // Identity marker for an empty row. getJSONItem returns this exact instance for missing or
    // empty content, and each addTo method compares against it with != and skips it, so empty
    // content adds no row.
    private static MyJSONObject                mNoReturn              = new MyJSONObject();

    // Selectors for getSpeicalKeyMap. FOUR and FIVE build one JSON array per rule group, and FIVE
    // then merges transfer entries into each flight object. THREE writes separate key_i objects.
    // FORMATE_DATA_ONE builds card objects with nested child arrays.
    private static final int                   FORMATE_DATA_ONE       = 5;
    private static final int                   PLANE_FORMATE_DATA_THREE = 2;
    private static final int                   PLANE_FORMATE_DATA_FOUR = 3;
    private static final int                   PLANE_FORMATE_DATA_FIVE = 4;
    
    private static final int                   TYPE_COMBINE_KEYS_ONE_NEW_LINE = 21;
    private static final int                   TYPE_COMBINE_KEYS_TO_STRING =29;
    private static final int                   TYPE_MEETING_EARS = 28;

    private static final int                   TYPE_TITLE             = 24;
    private static final String[]              MONEY_TEXT_ARRAY       = {
        "/",
        "已用完",
        "尚未还清",
        "不足",
        "套餐",
        "已经缴清",
        "成功还清",
        "低于",
        "小于",
        "约",
        "已透支"
    };

    // Codes for getStringByType and getObjectByType. The switch matches by value, and some values
    // here are shared with the combine codes below: TYPE_ADD_BLANK (1) runs the TYPE_COMBINE_KEYS
    // case and TYPE_ADD_NEWLINE (2) runs the TYPE_COMBINE_KEYS_NO_BLANK case.
    private static final int                   TYPE_NO_BLANK        = 0;
    private static final int                   TYPE_ADD_BLANK       = 1;
    private static final int                   TYPE_ADD_NEWLINE     = 2;
    private static final int                   TYPE_MONEY           = 4;
    private static final int                   TYPE_TIME            = 5;
    private static final int                   TYPE_DURATION_TIME   = 6;
    private static final int                   TYPE_REPLACE_KEY     = 7;
    private static final int                   TYPE_DEFAULT         = 8;
    private static final int                   TYPE_DEFAULT_BLACK   = 9;
    private static final int                   TYPE_ADD_STAR        = 10;
    private static final int                   TYPE_REPLACE_ARR     = 11;
    private static final int                   TYPE_ARRAY           = 12;
    private static final int                   TYPE_REPLACE_ARR_ARRAY = 13;
    private static final int                   TYPE_FLIGHT_NUM      = 14;
    private static final int                   TYPE_CHECK           = 15;
    private static final int                   TYPE_TRAIN_SEAT      = 16;
    private static final int                   TYPE_FLIGHT_SEAT     = 17;
    private static final int                   TYPE_GET_VALUE_ONE   = 18;

    private static final int                   TYPE_REPLACE_NAME    = 19;
    private static final int                   TYPE_ADDRESS         = 20;
    // The combine codes treat their arguments as text to join, not as key names to look up, so
    // callers read the values first and pass those.
    private static final int                   TYPE_COMBINE_KEYS    = 1;
    private static final int                   TYPE_COMBINE_PLANE_SPACE_KEYS = 30;
    private static final int                   TYPE_COMBINE_KEYS_NEWLINE = 3;
    private static final int                   TYPE_COMBINE_KEYS_ARR = 27;
    private static final int                   TYPE_COMBINE_KEYS_NO_BLANK = 2;
    private static final int                   TYPE_TRAIN_SEAT_EXTEND = 22;
    private static final int                   TYPE_FLIGHT_SEAT_EXTEND = 23;
    private static final int                   TYPE_FLIGHT_PLACE_ARR_COMPLEX = 26;

    // Its case in getStringByType only splits a place array into city, airport and terminal lists
    // and leaves the result null, so getJSONItem with this code always returns the empty-row
    // marker.
    private static final int                   TYPE_PLANE = 35;
    
    private static final int					TYPE_TRAIN_SEAT_CNSAMSUNG=32;
    private static final int					TYPE_COMBINE_KEYS_TO_STRING_ARR=31;
    private static final int					TYPE_TRAIN_SEAT_CNSAMSUNG_NEW=34;
    private static final int					TYPE_DEFAULT_TEXT=33;
    
    // Captures the text between a leading 【 and a later 】. Because .+ is greedy, '【A】x【B】'
    // captures 'A】x【B'.
    public static final String group = "^【(.+)】";

    //单利对象，主要用于反射调用这些方法
    static Class<?>                            parseSimpleBubbleUtil; 
    // Loaded on first use by getFormatTimeStr through the class loader of parseSimpleBubbleUtil,
    // then cached. parseSimpleBubbleUtil is cached by whichever of packedGroupService or
    // getFormatTimeStr runs first.
    static Class<?>                            serviceMappingUtils;
    // NULL is the gap placeholder inside __ARR__ lists; splitSpecialKeyToPlane writes it for a
    // missing terminal so that positions stay aligned. SPILT has the same text as the list marker.
    public static final String NULL = "NULL";
    public static final String SPILT = "__ARR__";

    // Same text as the four condition literals that getSpecialKeyNotNullValue compares its type
    // argument with: all empty, none empty, at least one empty, at least one not empty.
    private static final String allNull = "都为空";
    private static final String allNotNull = "都不为空";
    private static final String haveOneIsNull = "有一个为空";
    private static final String haveOneIsNotNull = "有一个不为空";

    // Group names produced by the flight rules. getFiveFormateToPlane reads the array stored under
    // flight_data_arr and copies element i of every array whose key starts with the transfer name
    // into flight object i.
    private static final String FLIGHT_DATA_ARR = "flight_data_arr";
    private static final String TRANSFER_FLIGHT_DATA_ARR = "transfer_flight_data_arr";

    // Treats null, blank text, and any case of 'null' or '<EMPTY>' after trimming as empty. The
    // NULL gap marker is caught here only when it is the whole string, so callers strip it from
    // __ARR__ lists separately.
    public static boolean isNull(String str) {
        return str == null || str.trim().length() == 0 || str.trim().equalsIgnoreCase("null") || str.trim().equalsIgnoreCase("<EMPTY>");
    }

    // The character placed between 【】 groups inside the rule strings of this class, for example
    // '~【a】或【b】~'.
    public static final String groupSplit = "或";
    /**
     * These fields hold state across calls. The arrays are created on first add and published into
     * mValueMap only by commitTableData.
     */
    // These two fields are shared by every call and must be set before the formatting methods run.
    private static Map<String, Object> mValueMap = null;//邮件规则提取出来的变量对应的值
    // Copied from title_num by handerValueMap. The dispatch and deadline methods test its prefix
    // with startsWith, so it must be set before they run; a null value makes startsWith throw.
    private static String mTitleNum = null;
    // Every lookup concatenates this prefix, so each branch sets it before any helper reads
    // values. While it is null, lookups build keys that start with 'null'.
    private static String mKeyPrefix = null;			//规则数据的key前缀

    // Captures what lies between a leading ~ and the last ~, the wrapper the rule strings use, as
    // in '~【x】~'.
    public static String regex = "^~(.+)~";

    // Same text as the comparisons getSpecialGroupKeyNotNullValue accepts: less than, greater
    // than, equal to.
    private static final String TYPE_COUNT_LT = "小于";
    private static final String TYPE_COUNT_GT = "大于";
    private static final String TYPE_COUNT_ET = "等于";

    // Dot-delimited lists. A lookup wraps the candidate in dots, so 'RMB' matches '.RMB.' while a
    // fragment such as 'RM' does not. getMoney uses identical literals.
    static final String DOLLAR_STRING = ".美元.美金.usd.USD.$.外币.";
    static final String RMB_STRING = ".人民币.rmb.RMB.￥.cny.CNY.";

    // Title-number prefixes for getSmsType. isInArr matches with startsWith, and the lists are
    // tried in the order bill, order, express, verification code, so a title that matches two
    // lists takes the earlier type.
    private static final String[] SMS_TYPE_BILL_ARR = new String[]{"01003", "01011", "01027", "01007", "01018", "02001", "02003", "02004", "02007", "02009", "02034",
            "02035", "06101", "06201", "06301", "01004", "01005", "01009", "01017", "01019", "01026", "01031", "02002", "03002", "03003", "03004", "03007", "03009",
            "03010", "03011", "05017", "05026", "06102", "06202", "06302", "17006", "18001", "18002", "18003", "18004", "22001", "22005", "22006"};
    private static final String[] SMS_TYPE_ORDER_ARR = new String[]{"05001", "05003", "05008", "05014", "05015", "05025", "05029", "05033", "08000", "14010", "15002",
            "16001", "05002", "05004", "05010", "05013", "05016", "05021", "05022", "05027", "05028", "05030", "05038", "05043", "05048", "05051", "05055", "05056",
            "08100", "13001", "13002"};
    private static final String[] SMS_TYPE_EXPRESS_ARR = new String[]{"11101", "11102", "11103", "14008", "14009", "11105", "11106"};
    private static final String[] SMS_TYPE_VERIFYCODE_ARR = new String[]{"00000", "01025", "03015", "04010", "05035", "08104", "11889", "12003", "13004", "14889",
            "15003", "16002", "17005", "19889", "20889"};
    // Values written under smsType; each leading digit follows the order in which getSmsType tests
    // the lists.
    private static final String SMS_TYPE_EXPRESS = "3-Express";
    private static final String SMS_TYPE_BILL = "1-Bill";
    private static final String SMS_TYPE_ORDER = "2-Order";
    private static final String SMS_TYPE_VERIFYCODE = "4-Verifycode";
    private static final String SMS_TYPE_OTHER = "5-Other";
    // Same text as the 'deadline' key that the deadline methods write with a literal.
    private static final String KEY_DEAD_LINE = "deadline";

    // MONEY_TYPE holds the two currency codes getJsonValueToPlane accepts without adding a
    // money_type_sign flag. MONEY_UNIT holds the symbols that getMoney places before the amount;
    // both methods use the same text as literals.
    private static final String MONEY_TYPE = ".CN.US.";
    private static final String MONEY_UNIT = "￥.¥.＄.$.￡.€";
    
    
    // Stores the caller's map itself, not a copy, so every put and remove below changes the
    // caller's map. A null map throws before the try. Inside the try, a missing title_num or any
    // exception in a branch is caught and gives null, leaving mValueMap pointing at the partly
    // changed map. A title starting with neither 05 nor 01 also gives null.
    public static Map<String, Object> handerValueMap(Map<String, Object> orgValueMap) {
        mValueMap = orgValueMap;
        mTitleNum = (String) (orgValueMap.get("title_num"));
        try {
            if (mTitleNum.startsWith("05")) {
                return handerValueMap05();
            }  else if (mTitleNum.startsWith("01")) {
                return handerValueMap01();
            }
        } catch (Exception e) {
            if (openLog) {
                e.printStackTrace();
            }
        }
        return null;
    }


    // Each recognised branch returns mValueMap. A branch whose presence check fails sets mValueMap
    // to null and returns null. A 05 title with none of these prefixes returns null and leaves
    // mValueMap as it was.
    private static Map<String,Object> handerValueMap05() {
        Map<String,Object> retMap = null;
        if(mTitleNum.startsWith("05001")) {//05001
            /*
             * 机票出票
             */
            mKeyPrefix = "travel_issueairticket_";
            specialKeyMap = new HashMap<String,String>();
            // Keeps at most one ADACTION entry. Every branch in this method and in
            // handerValueMap01 does this before its presence check, so a message that is then
            // rejected still has its action list cut in the caller's map.
            filterActionData(1);
            // Proceeds only when at least one of these keys, read under mKeyPrefix, holds one of
            // the following: a non-empty string after NULL gaps are stripped, a non-empty array, a
            // list with a non-empty first entry, or a non-empty seat map. Otherwise the branch
            // clears mValueMap.
            if(getSpecialKeyNotNullValue("有一个不为空", "flightnum_arr","airline","from_place_arr_complex","to_place_arr_complex","departuredate_arr","departuretime_arr","arrivaldate_arr","arrivaltime_arr","name_arr","pause_place_arr")) {
                // 出发、到达、转机
                addToHorizArr(getJSONItem(TYPE_PLANE, "m_apart_form", packedGroupService("from_place_arr_complex")));
                // With TYPE_PLANE, getJSONItem always returns the empty-row marker, so none of
                // these three calls adds a row. They run for splitSpecialKeyToPlane, which writes
                // city, airport and terminal lists under prefixed depart_, arrive_ or transfer_
                // keys when the key it receives names one of the place arrays. The depart_ and
                // arrive_ rules registered below name those keys, so these calls must stay before
                // getSpeicalKeyMap.
                addToHorizArr(getJSONItem(TYPE_PLANE, "m_apart_to", packedGroupService("to_place_arr_complex")));
                addToHorizArr(getJSONItem(TYPE_PLANE, "m_apart_transfer", packedGroupService("transfer_place_arr")));

                // Both results go under unprefixed keys, next to the prefixed raw values that the
                // rules read.
                mValueMap.put("name_arr", packedGroupService("~【name_arr(replaceKeyValue=__ARR__:,)】~"));// 乘机人
                mValueMap.put("match", packedGroupService("~【key(addAirline=match)】~"));

                // Publishes the current static mHorizArr, which is null unless rows were added
                // before. The two vertical arrays are then cleared so later rows start fresh.
                mValueMap.put("duoqu_table_data_horiz", mHorizArr);
                mVertArr = null;
                mTVertArr = null;
                // 航空公司
                specialKeyMap.put("flight_data_arr_special_map_airline_company", "~【airline(appendKey=__ARR__:__ARR__)】~");
                // 航班号
                specialKeyMap.put("flight_data_arr_special_map_flight_number", "~【flightnum_arr(appendKey=__ARR__:__ARR__)】~");
                // 出发日期
                specialKeyMap.put("flight_data_arr_special_map_depart_date", "~【departuredate_arr(appendKey=__ARR__:__ARR__)】~");
                // 出发时间
                specialKeyMap.put("flight_data_arr_special_map_depart_time", "~【departuretime_arr(appendKey=__ARR__:__ARR__)】~");
                // 出发日期时间
                specialKeyMap.put("flight_data_arr_special_map_depart_date_time", "~【departuredate_arr-departuretime_arr(formateTime=longTime)(appendKey=__ARR__:__ARR__)】" +
                        "或【departuredate_arr(formateTime=longTime)(appendKey=__ARR__:__ARR__)】" +
                        "或【departuretime_arr(formateTime=longTime)(appendKey=__ARR__:__ARR__)】~");
                // 出发城市
                specialKeyMap.put("flight_data_arr_special_map_depart_city", "~【depart_city(appendKey=__ARR__:__ARR__)】~");
                // 出发机场
                specialKeyMap.put("flight_data_arr_special_map_depart_airport", "~【depart_airport(appendKey=__ARR__:__ARR__)】~");
                // 出发航站楼
                specialKeyMap.put("flight_data_arr_special_map_depart_terminal", "~【depart_terminal(appendKey=__ARR__:__ARR__)】~");
                // 到达日期
                specialKeyMap.put("flight_data_arr_special_map_arrive_date", "~【arrivaldate_arr(appendKey=__ARR__:__ARR__)】~");
                // 到达时间
                specialKeyMap.put("flight_data_arr_special_map_arrive_time", "~【arrivaltime_arr(appendKey=__ARR__:__ARR__)】~");
                // 到达日期时间
                specialKeyMap.put("flight_data_arr_special_map_arrive_date_time",
                        "~【arrivaldate_arr-arrivaltime_arr(addArrivalDate=departuredate_arr,departuretime_arr)" +
                                "(formateTime=longTime)(appendKey=__ARR__:__ARR__)】" +
                                "或【arrivaldate_arr(formateTime=longTime)(appendKey=__ARR__:__ARR__)】" +
                                "或【arrivaltime_arr(addArrivalDate=departuredate_arr,departuretime_arr)" +
                                "(formateTime=longTime)(appendKey=__ARR__:__ARR__)】~");
                // 到达城市
                specialKeyMap.put("flight_data_arr_special_map_arrive_city", "~【arrive_city(appendKey=__ARR__:__ARR__)】~");
                // 到达机场
                specialKeyMap.put("flight_data_arr_special_map_arrive_airport", "~【arrive_airport(appendKey=__ARR__:__ARR__)】~");
                // 到达航站楼
                specialKeyMap.put("flight_data_arr_special_map_arrive_terminal", "~【arrive_terminal(appendKey=__ARR__:__ARR__)】~");
                // 经停站
                specialKeyMap.put("flight_data_arr_special_map_stopover_city", "~【pause_place_arr(appendKey=__ARR__:__ARR__)】~");
                // 飞行时间
                specialKeyMap.put("flight_data_arr_special_map_flight_time", "~【time_flight(appendKey=__ARR__:__ARR__)】~");
                // 航空公司图标，取航班号前两位
                specialKeyMap.put("flight_data_arr_special_map_airline_icon", "~【#kingmail/duoqu_#flightnum_arr(subStr=0,2)(appendKey=__ARR__:__ARR__)#.png#】~");

                // This must run after every flight entry is in specialKeyMap, including the
                // airline icon, which takes the first two characters of the flight number (CA1234
                // gives CA). The flight branch passes PLANE_FORMATE_DATA_FIVE and the train branches
                // pass PLANE_FORMATE_DATA_FOUR.
                getSpeicalKeyMap(PLANE_FORMATE_DATA_FIVE);
                retMap = mValueMap;
            } else {
                // Clearing mValueMap makes every helper that reads it throw until handerValueMap
                // stores a map again. The caller still holds its own map, already changed by
                // filterActionData.
                mValueMap = null;
                retMap = mValueMap;
            }
        }
        else if(mTitleNum.startsWith("05008")) {//05008
            /*
             * 火车票预订
             */
            mKeyPrefix = "travel_trainticketorder_";
            specialKeyMap = new HashMap<String,String>();
            filterActionData(1);
            // The train branches differ only in key prefix and in the keys they check. Each
            // registers train_data_arr rules and builds one object per train number.
            if(getSpecialKeyNotNullValue("有一个不为空", "name_arr","trainnumber","carriage","seat","type_seat","departuredate_arr","departuretime_arr","departure_arr","destination_arr")) {
                specialKeyMap.put("train_data_arr_special_map_name", "~【name_arr(appendKey=__ARR__:__ARR__)】~");
                specialKeyMap.put("train_data_arr_special_map_train_number", "~【trainnumber(replaceAll=次:)(appendKey=__ARR__:__ARR__)】~");
                specialKeyMap.put("train_data_arr_special_map_train_carriage", "~【carriage(appendKey=__ARR__:__ARR__)】~");
                specialKeyMap.put("train_data_arr_special_map_train_seat", "~【seat(appendKey=__ARR__:__ARR__)】~");
                // 车票席别
                specialKeyMap.put("train_data_arr_special_map_train_seat_type", "~【type_seat(appendKey=__ARR__:__ARR__)】~");
                specialKeyMap.put("train_data_arr_special_map_depart_date", "~【departuredate_arr(appendKey=__ARR__:__ARR__)】~");
                specialKeyMap.put("train_data_arr_special_map_depart_time", "~【departuretime_arr(appendKey=__ARR__:__ARR__)】~");
                specialKeyMap.put("train_data_arr_special_map_depart_date_time", "~【departuredate_arr-departuretime_arr(formateTime=longTime)" +
                        "(appendKey=__ARR__:__ARR__)】" +
                        "或【departuredate_arr(formateTime=longTime)(appendKey=__ARR__:__ARR__)】" +
                        "或【departuretime_arr(formateTime=longTime)" +
                        "(appendKey=__ARR__:__ARR__)】~");
                specialKeyMap.put("train_data_arr_special_map_depart_city", "~【departure_arr(appendKey=__ARR__:__ARR__)】~");
                specialKeyMap.put("train_data_arr_special_map_arrive_city", "~【destination_arr(appendKey=__ARR__:__ARR__)】~");

                // FOUR stores train_data_arr under that unprefixed key as a JSON array with one
                // object per index. The indexes are counted from flightnum_arr, then trainnumber,
                // then the departure place array.
                getSpeicalKeyMap(PLANE_FORMATE_DATA_FOUR);
                retMap = mValueMap;
            } else {
                mValueMap = null;
                retMap = mValueMap;
            }
        }
        else if(mTitleNum.startsWith("05010")) {//05010
            /*
             * 火车票退票
             */
            mKeyPrefix = "travel_refundtrainticket_";
            specialKeyMap = new HashMap<String,String>();
            filterActionData(1);
            if(getSpecialKeyNotNullValue("有一个不为空", "ordernum_arr","money","unit","name_arr","departuredate_arr","departuretime_arr","departure_arr","destination_arr","trainnumber","carriage","seat","type_seat")) {
                // 车票乘客姓名
                specialKeyMap.put("train_data_arr_special_map_name", "~【name_arr(appendKey=__ARR__:__ARR__)】~");
                // 车票车次
                specialKeyMap.put("train_data_arr_special_map_train_number", "~【trainnumber(replaceAll=次:)(appendKey=__ARR__:__ARR__)】~");
                // 车票车厢
                specialKeyMap.put("train_data_arr_special_map_train_carriage", "~【carriage(appendKey=__ARR__:__ARR__)】~");
                // 车票座位
                specialKeyMap.put("train_data_arr_special_map_train_seat", "~【seat(appendKey=__ARR__:__ARR__)】~");
                // 车票席别
                specialKeyMap.put("train_data_arr_special_map_train_seat_type", "~【type_seat(appendKey=__ARR__:__ARR__)】~");
                // 车票出发日期
                specialKeyMap.put("train_data_arr_special_map_depart_date", "~【departuredate_arr(appendKey=__ARR__:__ARR__)】~");
                // 车票出发时间
                specialKeyMap.put("train_data_arr_special_map_depart_time", "~【departuretime_arr(appendKey=__ARR__:__ARR__)】~");
                // 车票出发日期时间
                specialKeyMap.put("train_data_arr_special_map_depart_date_time", "~【departuredate_arr-departuretime_arr(formateTime=longTime)" +
                        "(appendKey=__ARR__:__ARR__)】" +
                        "或【departuredate_arr(formateTime=longTime)(appendKey=__ARR__:__ARR__)】" +
                        "或【departuretime_arr(formateTime=longTime)" +
                        "(appendKey=__ARR__:__ARR__)】~");
                // 车票出发城市
                specialKeyMap.put("train_data_arr_special_map_depart_city", "~【departure_arr(appendKey=__ARR__:__ARR__)】~");
                // 车票到达城市
                specialKeyMap.put("train_data_arr_special_map_arrive_city", "~【destination_arr(appendKey=__ARR__:__ARR__)】~");

                getSpeicalKeyMap(PLANE_FORMATE_DATA_FOUR);
                retMap = mValueMap;
            } else {
                mValueMap = null;
                retMap = mValueMap;
            }
        }
        else if(mTitleNum.startsWith("05015")) {//05015
            /*
             * 酒店订单
             */
            mKeyPrefix = "travel_hotelorder_";
            specialKeyMap = new HashMap<String,String>();
            // The hotel branch has no presence check: it always writes its fields, each the result
            // of one rule, and returns mValueMap even when every rule comes back empty. The
            // other-money rule names order_money_standard and hotel_money_standard, which are put
            // just before it, so it must stay after them.
            filterActionData(1);
            // 酒店名称
            mValueMap.put("hotel_name", packedGroupService("~【hotelname】~"));
            // 酒店地址
            mValueMap.put("hotel_add", packedGroupService("~【hoteladd】~"));
            // 入住日期
            mValueMap.put("checkin_date", packedGroupService("~【checkindate】~"));
            // 入住时间
            mValueMap.put("checkin_time", packedGroupService("~【checkintime_arr】或【checkintime】~"));
            // 入住日期时间
            mValueMap.put("checkin_date_time", packedGroupService("~【checkindate-checkintime_arr(formateTime=longTime)】" +
                    "或【checkindate-checkintime(formateTime=longTime)】" +
                    "或【checkindate(formateTime=longTime)】" +
                    "或【checkintime_arr(formateTime=longTime)】" +
                    "或【checkintime(formateTime=longTime)】~"
            ));
            // 提醒入住时间
            mValueMap.put("reserve_time", packedGroupService("~【time_reserved】~"));
            // 提醒入住日期时间
            mValueMap.put("reserve_date_time", packedGroupService("~【checkindate-time_reserved(formateTime=longTime)】~"));
            // 离店日期
            mValueMap.put("checkout_date", packedGroupService("~【checkoutdate】~"));
            // 离店时间
            mValueMap.put("checkout_time", packedGroupService("~【checkouttime】~"));
            // 离店日期时间
            mValueMap.put("checkout_date_time", packedGroupService("~【checkoutdate-checkouttime(formateTime=longTime)】" +
                    "或【checkoutdate(formateTime=longTime)】" +
                    "或【checkouttime(formateTime=longTime)】~"
            ));
            // 房间类型
            mValueMap.put("room_type_arr", packedGroupService("~【roomtype(replaceKeyValue=__ARR__:,)】~"));
            // 房间数量
            mValueMap.put("room_num", packedGroupService("~【roomnum】~"));
            // 预订人有多个
            mValueMap.put("name_arr", packedGroupService("~【subscriber(replaceKeyValue=__ARR__:,)】或【subcriber(replaceKeyValue=__ARR__:,)】~"));
            // 入住人数
            mValueMap.put("guest_num", packedGroupService("~【guestnum】~"));
            // 金额单位
            mValueMap.put("money_type", packedGroupService("~【moneytype】~"));
            // 标准化的金额单位
            mValueMap.put("money_type_standard", packedGroupService("~【moneytype(formateMoney=formateType)】~"));
            // 订单金额
            mValueMap.put("order_money", packedGroupService("~【money】~"));
            // 标准金额
            mValueMap.put("order_money_standard", packedGroupService("~【money(formateMoney=parseFen)】~"));
            // 房费
            mValueMap.put("hotel_money", packedGroupService("~【money_hotel】~"));
            // 标准房费
            mValueMap.put("hotel_money_standard", packedGroupService("~【money_hotel(formateMoney=parseFen)】~"));
            // 付款方式
            mValueMap.put("payment_type", packedGroupService("~【type_payment】~"));
            // 其他费用也要用标准化后的数据
            mValueMap.put("other_money_standard", packedGroupService("~【money(operationRule=order_money_standard,hotel_money_standard:-)】~"));

            // Clears all three table arrays after the fields are written, so rows collected for an
            // earlier message are not carried forward.
            mHorizArr = null;
            mVertArr = null;
            mTVertArr = null;
            retMap = mValueMap;
        }
        else if(mTitleNum.startsWith("05037")) {//05037
            /*
             *火车票改签
             */
            mKeyPrefix = "travel_trainticketchange_";
            specialKeyMap = new HashMap<String,String>();
            filterActionData(1);
            // Same check list and rules as the 05008 branch, under its own key prefix.
            if(getSpecialKeyNotNullValue("有一个不为空", "departuredate_arr","departuretime_arr","departure_arr","destination_arr","name_arr","trainnumber","carriage","type_seat","seat")) {
                specialKeyMap.put("train_data_arr_special_map_name", "~【name_arr(appendKey=__ARR__:__ARR__)】~");
                specialKeyMap.put("train_data_arr_special_map_train_number", "~【trainnumber(replaceAll=次:)(appendKey=__ARR__:__ARR__)】~");
                specialKeyMap.put("train_data_arr_special_map_train_carriage", "~【carriage(appendKey=__ARR__:__ARR__)】~");
                specialKeyMap.put("train_data_arr_special_map_train_seat", "~【seat(appendKey=__ARR__:__ARR__)】~");
                // 车票席别
                specialKeyMap.put("train_data_arr_special_map_train_seat_type", "~【type_seat(appendKey=__ARR__:__ARR__)】~");
                specialKeyMap.put("train_data_arr_special_map_depart_date", "~【departuredate_arr(appendKey=__ARR__:__ARR__)】~");
                specialKeyMap.put("train_data_arr_special_map_depart_time", "~【departuretime_arr(appendKey=__ARR__:__ARR__)】~");
                specialKeyMap.put("train_data_arr_special_map_depart_date_time", "~【departuredate_arr-departuretime_arr(formateTime=longTime)" +
                        "(appendKey=__ARR__:__ARR__)】" +
                        "或【departuredate_arr(formateTime=longTime)(appendKey=__ARR__:__ARR__)】" +
                        "或【departuretime_arr(formateTime=longTime)" +
                        "(appendKey=__ARR__:__ARR__)】~");
                specialKeyMap.put("train_data_arr_special_map_depart_city", "~【departure_arr(appendKey=__ARR__:__ARR__)】~");
                specialKeyMap.put("train_data_arr_special_map_arrive_city", "~【destination_arr(appendKey=__ARR__:__ARR__)】~");

                getSpeicalKeyMap(PLANE_FORMATE_DATA_FOUR);
                retMap = mValueMap;
            } else {
                mValueMap = null;
                retMap = mValueMap;
            }
        }
        else if(mTitleNum.startsWith("05052")) {//05052
            mKeyPrefix = "travel_arrivalchange_";
            specialKeyMap = new HashMap<String,String>();
            filterActionData(1);
            // This check also accepts ticket count, ticket money, unit and order number, none of
            // which the rules below name.
            if(getSpecialKeyNotNullValue("有一个不为空", "nums_ticket","money_ticket","unit","ordernum_arr","name_arr","departuredate_arr","departuretime_arr","departure_arr","destination_arr","trainnumber","carriage","seat","type_seat")) {
                specialKeyMap.put("train_data_arr_special_map_name", "~【name_arr(appendKey=__ARR__:__ARR__)】~");
                specialKeyMap.put("train_data_arr_special_map_train_number", "~【trainnumber(replaceAll=次:)(appendKey=__ARR__:__ARR__)】~");
                specialKeyMap.put("train_data_arr_special_map_train_carriage", "~【carriage(appendKey=__ARR__:__ARR__)】~");
                specialKeyMap.put("train_data_arr_special_map_train_seat", "~【seat(appendKey=__ARR__:__ARR__)】~");
                // 车票席别
                specialKeyMap.put("train_data_arr_special_map_train_seat_type", "~【type_seat(appendKey=__ARR__:__ARR__)】~");
                specialKeyMap.put("train_data_arr_special_map_depart_date", "~【departuredate_arr(appendKey=__ARR__:__ARR__)】~");
                specialKeyMap.put("train_data_arr_special_map_depart_time", "~【departuretime_arr(appendKey=__ARR__:__ARR__)】~");
                specialKeyMap.put("train_data_arr_special_map_depart_date_time", "~【departuredate_arr-departuretime_arr(formateTime=longTime)" +
                        "(appendKey=__ARR__:__ARR__)】" +
                        "或【departuredate_arr(formateTime=longTime)(appendKey=__ARR__:__ARR__)】" +
                        "或【departuretime_arr(formateTime=longTime)" +
                        "(appendKey=__ARR__:__ARR__)】~");
                specialKeyMap.put("train_data_arr_special_map_depart_city", "~【departure_arr(appendKey=__ARR__:__ARR__)】~");
                specialKeyMap.put("train_data_arr_special_map_arrive_city", "~【destination_arr(appendKey=__ARR__:__ARR__)】~");

                getSpeicalKeyMap(PLANE_FORMATE_DATA_FOUR);
                retMap = mValueMap;
            } else {
                mValueMap = null;
                retMap = mValueMap;
            }
        }
        return retMap;
    }

	// Only titles starting with 01003 are mapped. Any other 01 title returns null and leaves
	// mValueMap unchanged.
	private static Map<String, Object> handerValueMap01() {
		Map<String, Object> map = null;
		if (mTitleNum.startsWith("01003")) {
			mKeyPrefix = "bank_cardbill_";
			specialKeyMap = new HashMap<String, String>();
			filterActionData(1);
			if (getSpecialKeyNotNullValue("有一个不为空", "owner", "cardname",
					"cardnum", "moneytype1", "curmoney1", "moneytype2", "curmoney2", "curlowmoney1",
					"curlowmoney2", "remainmoney1", "remainmoney2", "curdate",
					"month", "date", "balance", "totalcreditmoney",
					"withdrawals", "point")) {
				// numListKey, parentArrayKey and childArrayKey hold whatever the rule service
				// returns for these plain names. getOneFormateToLayout and
				// getOneFormateToLayoutChild read them back as key names: the list that counts
				// cards, the card array, and the prefix and field name of the money child arrays.
				mValueMap.put("numListKey", packedGroupService("moneytype1"));

				mValueMap.put("parentArrayKey",
						packedGroupService("credit_card_arr"));
				mValueMap.put("childArrayKey",
						packedGroupService("money_arr")); //金额数据集合key
				mValueMap.put("bank_name", packedGroupService("~【bankname】~"));
				mValueMap.put(
						"bank_icon",
						packedGroupService("~【#kingmail/duoqu_#"
								+ "title_num(speKeyVal=title_num)"
								+ "#.png】~"));
				mValueMap.put("owner_name", packedGroupService("~【owner】~"));
				mHorizArr = null;
				mVertArr = null;
				mTVertArr = null;
				// The rules fall into the credit_card_arr group, one object per card, and the
				// money_arr group. getOneFormateToLayoutChild later splits the money_arr fields
				// ending in _1 and _2 into two child objects per card.
				specialKeyMap.put("credit_card_arr_special_map_card_number",
						"~【cardnum(appendKey=__ARR__:__ARR__)(addstart=0<8:4:*)】~");
				specialKeyMap.put("money_arr_special_map_money_type_1",
						"~【moneytype1(appendKey=__ARR__:__ARR__)】~");
				specialKeyMap.put("money_arr_special_map_bill_money_1",
						"~【curmoney1(appendKey=__ARR__:__ARR__)】~");
				specialKeyMap.put(
						"money_arr_special_map_bill_money_standard_1",
						"~【curmoney1(appendKey=__ARR__:__ARR__)(formateMoney=parseFen)】~");
				specialKeyMap.put("money_arr_special_map_bill_money_min_1",
						"~【curlowmoney1(appendKey=__ARR__:__ARR__)】~");
				specialKeyMap.put(
						"money_arr_special_map_bill_money_min_standard_1",
						"~【curlowmoney1(appendKey=__ARR__:__ARR__)(formateMoney=parseFen)】~");
				specialKeyMap.put("money_arr_special_map_credit_money_1",
						"~【totalcreditmoney(appendKey=__ARR__:__ARR__)】~");
				specialKeyMap.put(
						"money_arr_special_map_credit_money_standard_1",
						"~【totalcreditmoney(appendKey=__ARR__:__ARR__)(formateMoney=parseFen)】~");
				specialKeyMap.put(
						"credit_card_arr_special_map_repayment_date",
						"~【curdate(appendKey=__ARR__:__ARR__)】~");
				specialKeyMap
						.put("credit_card_arr_special_map_repayment_date_time",
								"~【curdate(formateTime=longTime)(appendKey=__ARR__:__ARR__)】~");
				specialKeyMap.put("credit_card_arr_special_map_bill_month",
						"~【month(appendKey=__ARR__:__ARR__)】~");
				specialKeyMap.put(
						"credit_card_arr_special_map_bill_start_date",
						"~【time_bill_start(appendKey=__ARR__:__ARR__)】~");
				specialKeyMap
						.put("credit_card_arr_special_map_bill_start_date_time",
								"~【time_bill_start(formateTime=longTime)(appendKey=__ARR__:__ARR__)】~");
				specialKeyMap.put("credit_card_arr_special_map_bill_end_date",
						"~【time_bill_end(appendKey=__ARR__:__ARR__)】~");
				specialKeyMap
						.put("credit_card_arr_special_map_bill_end_date_time",
								"~【time_bill_end(formateTime=longTime)(appendKey=__ARR__:__ARR__)】~");
				specialKeyMap.put("credit_card_arr_special_map_total_point",
						"~【point(appendKey=__ARR__:__ARR__)】~");
				specialKeyMap.put("money_arr_special_map_money_type_2",
						"~【moneytype2(appendKey=__ARR__:__ARR__)】~");
				specialKeyMap.put("money_arr_special_map_bill_money_2",
						"~【curmoney2(appendKey=__ARR__:__ARR__)】~");
				specialKeyMap.put(
						"money_arr_special_map_bill_money_standard_2",
						"~【curmoney2(appendKey=__ARR__:__ARR__)(formateMoney=parseFen)】~");
				specialKeyMap.put("money_arr_special_map_bill_money_min_2",
						"~【curlowmoney2(appendKey=__ARR__:__ARR__)】~");
				specialKeyMap.put(
						"money_arr_special_map_bill_money_min_standard_2",
						"~【curlowmoney2(appendKey=__ARR__:__ARR__)(formateMoney=parseFen)】~");
				specialKeyMap.put("money_arr_special_map_credit_money_2",
						"~【totalcreditmoney2(appendKey=__ARR__:__ARR__)】~");
				specialKeyMap.put(
						"money_arr_special_map_credit_money_standard_2",
						"~【totalcreditmoney2(appendKey=__ARR__:__ARR__)(formateMoney=parseFen)】~");
				
				specialKeyMap.put("money_arr_special_map_money_type_standard_1",
						"~【moneytype1(appendKey=__ARR__:__ARR__)(formateMoney=formateType)】~");
				specialKeyMap.put("money_arr_special_map_money_type_standard_2",
						"~【moneytype2(appendKey=__ARR__:__ARR__)(formateMoney=formateType)】~");
				
				// This rule contains periodDay, so getJsonValueToPlane parses its result as a JSON
				// array and copies the bill start, bill end and interest-free fields from element
				// i. The mark field itself is stored as an empty string.
				specialKeyMap
				.put("credit_card_arr_special_map_mark",
						"~【title_num(periodDay=curdate,time_bill_start,time_bill_end)】~");

				// FORMATE_DATA_ONE first builds each group's array and then nests the money
				// objects of card i into card object i under the child key.
				getSpeicalKeyMap(FORMATE_DATA_ONE);
				map = mValueMap;
			} else {
				mValueMap = null;
				map = mValueMap;
			}
		}
		return map;
	}


	// Writes one View_air_content_i object per flight number, holding the place text for index i
	// and its formatted dates and times, then a ';'-joined list of all numbers. An empty or null
	// list writes nothing, not even the list.
	public static void toFlightTicket(List<String> numList,
			String departuredate, String departuretime, String arrivaldate,
			String arrivaltime) {
		if (numList == null || numList.isEmpty()) {
			return;
		}
		// Each number is followed by ';'. getValidFlightNums later drops the final ';' and all
		// spaces, so ['AB 12', 'CD34'] ends as 'AB12;CD34'.
		StringBuilder sbrFlightNums = new StringBuilder();
		for (int i = 0; i < numList.size(); i++) {
			JSONObject jsonObject = new JSONObject();
			try {
				// getValueByIndex drops empty and NULL entries before indexing, so
				// 'NULL__ARR__0305' gives '0305' for flight 0, and a gap moves later dates onto
				// earlier flights.
				String departDate = getValueByIndex(departuredate, i);
				String departTime = getValueByIndex(departuretime, i);
				String arriveDate = getValueByIndex(arrivaldate, i);
				String arriveTime = getValueByIndex(arrivaltime, i);
				sbrFlightNums.append(numList.get(i)).append(";");
				jsonObject.put("view_fight_number",
						numList.get(i).replace(" ", "") + "航班");
				jsonObject.put("view_depart_city",
						getDepartCityByIndexHUAWEI("from_place_arr_complex", i));
				jsonObject.put("view_arrive_city",
						getDepartCityByIndexHUAWEI("to_place_arr_complex", i));
				jsonObject.put("view_depart_date",
						toSubstringDate(departDate));
				jsonObject.put("view_depart_time",
						toSubstringTime(departTime));
				jsonObject.put("view_arrive_date",
						toSubstringDate(arriveDate));
				jsonObject.put("view_arrive_time",
								toSubstringTime(arriveTime));
				// A JSONException for one flight loses only that flight's object; its number was
				// already appended to the list.
				mValueMap.put("View_air_content_" + i, jsonObject);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		mValueMap.put("view_fight_number_list",
				getValidFlightNums(sbrFlightNums));
	}

	// Fills view_ fields for the first train only. Cities, dates and times come from entry 0 of
	// each cleaned list, and the seat text comes from the coach map of the first train number. The
	// list under the _LIST key must hold at least one entry whenever it is present, because entry
	// 0 is read directly.
	private static Map<String, Object> trainTicketValueMap(String departureKey,
			String destinationKey, String departureDateKey,
			String departureTimeKey, String arrivaltime_arrKey) {
		mValueMap.put("view_depart_city",
				getContentInfoByIndex(getStringByType(TYPE_DEFAULT, departureKey), 0));
		mValueMap.put("view_arrive_city",
				getContentInfoByIndex(getStringByType(TYPE_DEFAULT, destinationKey), 0));
		List<String> trainList = (List<String>) mValueMap.get(mKeyPrefix
				+ "train_seat_arr_complex_LIST");
		if (trainList != null) {
			String trainNumber = trainList.get(0);
			mValueMap.put("view_right_lable", trainNumber);
			mValueMap.put("view_train_number", trainNumber);
			LinkedHashMap<String, HashMap<String, StringBuffer>> mapSeat = (LinkedHashMap<String, HashMap<String, StringBuffer>>) mValueMap
					.get(mKeyPrefix + "train_seat_arr_complex");
			String[] arr = getContentInfoByIndex(trainNumber, mapSeat,
					"__ARR__", "");
			// arr[0] holds the coach keys and arr[1] the seat texts, each concatenated with empty
			// dividers. getSeatData turns them into seat-number lines and seat-type lines.
			if (arr != null && arr.length > 1) {
				String[] seatDataArr = getSeatData(arr[0], arr[1]);
				mValueMap.put("view_carriage_and_seat_number", seatDataArr[0]);
				mValueMap.put("view_seat_type", seatDataArr[1]);
				mValueMap.put("view_seat_info",
						getSeatInfoString(trainNumber, mapSeat, "、"));
			}
		}

		String departureDate = getContentInfoByIndex(
				getStringByType(TYPE_DEFAULT, departureDateKey), 0);
		String departureTime = getContentInfoByIndex(
				getStringByType(TYPE_DEFAULT, departureTimeKey), 0);
		String arrivaltime = getContentInfoByIndex(
				getStringByType(TYPE_DEFAULT, arrivaltime_arrKey), 0);

		mValueMap.put("view_depart_date", toSubstringDate(departureDate));
		mValueMap.put("view_depart_time", toSubstringTime(departureTime));
		mValueMap.put("view_arrive_time", toSubstringTime(arrivaltime));
		// ADACTION is cut to one entry again after the view fields are set, and then the fixed
		// display keys are written.
		filterActionData(1);
		mValueMap.put("View_viewid", "001");
		mValueMap.put("popup_color", "pink");
		mValueMap.put("custom_colors", "1");
		mValueMap.put("View_fdes", "H102;B506;F901");
		return mValueMap;
	}

	// Joins date and time with a space and converts the result relative to msgTime. Any failure, a
	// missing msgTime, or an empty date or time gives 0.
	private static long getDepartDateTimeMills(String dateStr, String timeStr) {
		long mills = 0;
		try {
			long msgTime = Long.parseLong((String) mValueMap.get("msgTime"));
			if (!isNull(dateStr) && !isNull(timeStr)) {
				Date date = DateTimeNormalizer.convertDate(dateStr + " "
						+ timeStr, new Date(msgTime), true, false, true);

				mills = date.getTime();
			}
		} catch (Throwable e) {

		}
		return mills;
	}

	// Each side gets an airport slot and a city slot. With an airport, the city slot takes the
	// real city; if that is empty, it takes the airport name when the other side has a city,
	// otherwise ''. Without an airport, the airport slot shows the city, and the city slot keeps
	// the city only when the other side has an airport. When the city is empty too, the airport
	// slot gets a fixed label.
	private static void putPortAndCity(JSONObject jsonObject,
			String view_depart_airport, String view_arrive_airport,
			String view_depart_city, String view_arrive_city, int type)
			throws JSONException {

		if (!isNull(view_depart_airport)) {
			jsonObject.put("view_depart_airport", view_depart_airport);
			if (!isNull(view_depart_city)) {
				jsonObject.put("view_depart_city", view_depart_city);
			} else {
				if (!isNull(view_arrive_city)) {
					jsonObject.put("view_depart_city", view_depart_airport);
				} else {
					jsonObject.put("view_depart_city", "");
				}
			}
		} else {
			// type 0 marks the departure side as the transfer point and type 1 the arrival side;
			// the marked side gets 中转站, the other side 出发 or 到达.
			if (isNull(view_depart_city)) {
				if (type == 0) {
					jsonObject.put("view_depart_airport", "中转站");
				} else {
					jsonObject.put("view_depart_airport", "出发");
				}
				jsonObject.put("view_depart_city", "");
			} else {
				jsonObject.put("view_depart_airport", view_depart_city);
				if (!isNull(view_arrive_airport)) {
					jsonObject.put("view_depart_city", view_depart_city);
				} else {
					jsonObject.put("view_depart_city", "");
				}
			}
		}

		if (!isNull(view_arrive_airport)) {
			jsonObject.put("view_arrive_airport", view_arrive_airport);
			if (!isNull(view_arrive_city)) {
				jsonObject.put("view_arrive_city", view_arrive_city);
			} else {
				if (!isNull(view_depart_city)) {
					jsonObject.put("view_arrive_city", view_arrive_airport);
				} else {
					jsonObject.put("view_arrive_city", "");
				}
			}
		} else {
			if (isNull(view_arrive_city)) {
				if (type == 1) {
					jsonObject.put("view_arrive_airport", "中转站");
				} else {
					jsonObject.put("view_arrive_airport", "到达");
				}
				jsonObject.put("view_arrive_city", "");
			} else {
				jsonObject.put("view_arrive_airport", view_arrive_city);
				if (!isNull(view_depart_airport)) {
					jsonObject.put("view_arrive_city", view_arrive_city);
				} else {
					jsonObject.put("view_arrive_city", "");
				}
			}
		}
	}

	// Copies the first coach key into arr[0] and the first seat of that coach into arr[1]. It
	// returns two flags: more than one coach, and more than one seat in the first coach. For
	// {5=12A、12B} it gives arr {'5', '12A'} and flags {false, true}. A train missing from the map
	// is caught and leaves arr untouched.
	public static boolean[] getFirstContentInfoByIndex(String trainNo,
			LinkedHashMap<String, HashMap<String, StringBuffer>> mapSeat,
			String[] arr) {
		boolean[] isMul = new boolean[] { false, false };
		try {
			StringBuffer sb1 = new StringBuffer();
			StringBuffer sb2 = new StringBuffer();
			HashMap<String, StringBuffer> cheMap = mapSeat.get(trainNo);

			if (cheMap.entrySet().size() > 1) {
				isMul[0] = true;
			}
			int count = 0;
			for (Map.Entry<String, StringBuffer> entryChe : cheMap.entrySet()) {
				count++;
				sb1.append(entryChe.getKey());
				String[] str;
				if (!isNull(entryChe.getValue().toString())) {
					str = entryChe.getValue().toString()
							.split("、");
					if (str.length > 1) {
						isMul[1] = true;
					}
					sb2.append(str[0]);

				} else {
					sb2.append("");
				}

				// count is at least 1 right after the increment, so the loop always stops after
				// the first coach.
				if (count >= 1)
					break;
			}
			arr[0] = sb1.toString();
			arr[1] = sb2.toString();

		} catch (Exception e) {
			if(openLog) e.printStackTrace();
		}
		return isMul;
	}

	// split drops trailing empty entries, so 'A__ARR__' has one entry and index 1 gives null
	// rather than ''.
	private static String getStringByIndex(String value, int index) {
		String s = null;
		if (!isNull(value)) {
			String[] arr = value.split("__ARR__");
			if (null != arr && arr.length > 0 && index < arr.length) {
				s = arr[index];
			}
		}
		return s;
	}

	// Reads the String[] place array under the prefixed key and formats entry index with the
	// helper below. A missing array or index gives null.
	private static String getDepartCityByIndexHUAWEI(String key, int index) {
		String s = null;
		if (!isNull(key)) {
			String[] citys = null;
			citys = (String[]) mValueMap.get(mKeyPrefix + key);
			if (null != citys) {
				s = citys.length > index ? getCityAndAirportNameHUAWEI(citys[index])
						: null;
			}
		}
		return s;
	}

	private static String getCityAndAirportNameHUAWEI(String cityStr) {
		// split drops trailing empty fields, so cityStr needs a second field; "A;" leaves one entry
		// and cityArr[1] throws. The terminal, the third field, may be missing.
		String[] cityArr = cityStr.split(";");
		StringBuilder sb = new StringBuilder();
		if (isNull(cityArr[0])) {
			cityArr[0] = "";
		}
		sb.append(cityArr[0]);
		// The airport is added only when it differs from the city, with a leading city name
		// removed, so 'A;AB;T1' gives 'A' + 'B' + 'T1' = 'ABT1'. replace removes every occurrence
		// of the city text, not just the leading one, and the terminal is appended only together
		// with an airport.
		if (!isNull(cityArr[1]) && !cityArr[1].equals(cityArr[0])) {
			if (cityArr[1].indexOf(cityArr[0]) == 0) {
				cityArr[1] = cityArr[1].replace(cityArr[0], "");
			}
			sb.append(cityArr[1]);
			if (cityArr.length > 2 && !isNull(cityArr[2]))
				sb.append(cityArr[2]);
		}
		return sb.toString();
	}

	// 'G1', 'A' and 'B' give 'G1 A—B'; without an arrival city the text ends with 出发. The result
	// is null without a number or a departure city. The flight helper below also uses this method
	// for its head title.
	private static String getTrainTitle(String trainNum, String departCity,
			String arriveCity) {
		String s = null;
		if (!isNull(trainNum) && !isNull(departCity)) {
			StringBuilder sb = new StringBuilder();
			sb.append(trainNum).append(" ");
			sb.append(departCity);

			if (!isNull(arriveCity)) {
				sb.append("—").append(arriveCity);
			} else {
				sb.append("出发");
			}
			s = sb.toString();
		}
		return s;
	}

	// '03-05', '08:30' and 'A3' give '03-05 08:30 发车  检票口 A3'. The result is null when the date is
	// empty.
	private static String getTrainSubTitle(String departDate,
			String departTime, String ticketWicket) {
		String s = null;
		if (!isNull(departDate)) {
			StringBuilder sb = new StringBuilder();
			sb.append(departDate);
			if (!isNull(departTime)) {
				sb.append(" ").append(departTime);
			}
			sb.append(" ").append("发车");
			if (!isNull(ticketWicket)) {

				sb.append( "  ").append("检票口").append(" ")
						.append(ticketWicket);
			}
			s = sb.toString();
		}
		return s;
	}

	// Adds a 车次 row and a 座位 row to both the horizontal and the vertical arrays, styled with the
	// left_ and right_ size and colour values read from mValueMap, and always returns ''. The
	// style keys are removed on every path except the one with no train list but a seat map, which
	// returns early.
	private static String TrainTicketValueMapBySeat() {
		String seatNum = "";
		String left_size =(String) mValueMap.get("left_size");
		String left_color = (String) mValueMap.get("left_color");
		String right_size = (String) mValueMap.get("right_size");
		String right_color = (String) mValueMap.get("right_color");
		String trainNum = null;
		List<String> trainList = (List<String>) mValueMap.get(mKeyPrefix
				+ "train_seat_arr_complex_LIST");
		if (trainList != null && trainList.size() > 0) {
			trainNum = trainList.get(0);

			// Commas replace the __ARR__ marks and one leading or trailing comma is trimmed, so a
			// first entry 'G1__ARR__NULL' becomes 'G1'.
			trainNum = replaceArrString(trainNum, ",");
			Object obj = mValueMap.get(mKeyPrefix + "train_seat_arr_complex");
			if (obj != null) {
				@SuppressWarnings("unchecked")
				LinkedHashMap<String, HashMap<String, StringBuffer>> mapSeat = (LinkedHashMap<String, HashMap<String, StringBuffer>>) obj;
				if (mapSeat != null) {
					// Coaches are joined with ','. A coach whose seats start with ',' keeps only
					// its key, so {5=12A, 6=,2张} gives '512A,6'.
					seatNum = getTrainSeatContentInfoByIndex(trainNum, mapSeat, "",
							"");
					seatNum = replaceArrString(seatNum, ",");

				}
			} 

		} else {
			// Without a train list, the map's toString is flattened by removing braces and '=': a
			// map printing as {G1={5=12A}} gives 'G1512A'. trainNum is null here, so getJSONItem
			// skips the 车次 row and only the seat row is added.
			Object obj = mValueMap.get(mKeyPrefix + "train_seat_arr_complex");
			if (obj != null) {
				@SuppressWarnings("unchecked")
				LinkedHashMap<String, HashMap<String, StringBuffer>> mapSeat = (LinkedHashMap<String, HashMap<String, StringBuffer>>) obj;
				if (mapSeat != null) {
					 String mapSeatNew = mapSeat.toString().replace("{", "").replace("=", "").replace("}", "");
					MyJSONObject  myJson = getJSONItem(TYPE_DEFAULT, "车次", trainNum);
					addToHorizArr(myJson.setContentSize(right_size).
							setContentColor(right_color).
							setTitleColor(left_color).
							setTitleSize(left_size));
					addToVertArr(myJson.setContentSize(right_size).
							setContentColor(right_color).
							setTitleColor(left_color).
							setTitleSize(left_size));
					mapSeatNew = replaceArrString(mapSeatNew, ",");
					addToHorizArr(getJSONItem(TYPE_COMBINE_KEYS, "座位", mapSeatNew));
					addToVertArr(getJSONItem(TYPE_COMBINE_KEYS, "座位", mapSeatNew));
				
				}
				return "";
			} 
		}
	
		// The same row content goes to both arrays; getJSONItem builds a separate row object for
		// each call.
		addToHorizArr( getJSONItem(TYPE_DEFAULT, "车次", trainNum).
				setContentSize(right_size).
				setContentColor(right_color).
				setTitleColor(left_color).
				setTitleSize(left_size));
		addToVertArr( getJSONItem(TYPE_DEFAULT, "车次", trainNum).
				setContentSize(right_size).
				setContentColor(right_color).
				setTitleColor(left_color).
				setTitleSize(left_size));
		addToHorizArr(getJSONItem(TYPE_COMBINE_KEYS, "座位", seatNum));
		addToVertArr(getJSONItem(TYPE_COMBINE_KEYS, "座位", seatNum));
		
		// Removing the style keys after use keeps them out of the published map; the early return
		// above leaves them in place.
		mValueMap.remove("left_size");
		mValueMap.remove("left_color");
		mValueMap.remove("right_size");
		mValueMap.remove("right_color");
		return "";

	}

	//车次座位
	private static String TrainTicketValueMapBySeat_CNSAMSUNG(){
		// Same layout as the no-argument seat method, except that every row gets content colour
		// 1100 and no size or title style is read from the map.
		String seatNum = "";
		List<String> trainList = (List<String>)mValueMap.get(mKeyPrefix + "train_seat_arr_complex_LIST");
		String trainNum =null;
		if(trainList != null && trainList.size() > 0){
			trainNum = replaceArrString(trainList.get(0),",");
			
			Object obj = mValueMap.get(mKeyPrefix + "train_seat_arr_complex");
			if (null != obj) {
				@SuppressWarnings("unchecked")
				LinkedHashMap<String, HashMap<String, StringBuffer>> mapSeat = (LinkedHashMap<String, HashMap<String, StringBuffer>>) obj;
				if(mapSeat != null){
					String seatInfo = getTrainSeatContentInfoByIndex(trainNum, mapSeat, "","");
					seatNum = replaceArrString(seatInfo,",");
				}
			}
		}else {
			Object obj = mValueMap.get(mKeyPrefix + "train_seat_arr_complex");
			if (null != obj) {
				@SuppressWarnings("unchecked")
				LinkedHashMap<String, HashMap<String, StringBuffer>> mapSeat = (LinkedHashMap<String, HashMap<String, StringBuffer>>) obj;
				if(mapSeat != null){
					String mapSeatNew =mapSeat.toString().replace("{", "").replace("=", "").replace("}", "");
						addToHorizArr(getJSONItem(TYPE_DEFAULT, "车次",trainNum).setContentColor("1100"));
						addToVertArr(getJSONItem(TYPE_DEFAULT, "车次",trainNum).setContentColor("1100"));
						
						mapSeatNew = replaceArrString(mapSeatNew,",");
						addToHorizArr(getJSONItem(TYPE_COMBINE_KEYS, "座位",mapSeatNew).setContentColor("1100"));
						addToVertArr(getJSONItem(TYPE_COMBINE_KEYS, "座位",mapSeatNew).setContentColor("1100"));
					}
				return "";
			}
		}
		
		addToHorizArr(getJSONItem(TYPE_DEFAULT, "车次",trainNum).setContentColor("1100"));
		addToVertArr(getJSONItem(TYPE_DEFAULT, "车次",trainNum).setContentColor("1100"));
		addToHorizArr(getJSONItem(TYPE_COMBINE_KEYS, "座位",seatNum).setContentColor("1100"));
		addToVertArr(getJSONItem(TYPE_COMBINE_KEYS, "座位",seatNum).setContentColor("1100"));
		return "";
	}
	
	
	//车次座位
	private static String TrainTicketValueMapBySeat(String  extend){
		// Joins every train number with extend and, for each train, appends its coach keys and
		// seat texts concatenated with no divider. With extend '/' and trains G1 and G2, the 车次
		// row reads 'G1/G2'. The return value is that joined train text.
		String carNum = "";
		String seatNum = "";
		String allcarNum = "";
		List<String> trainList = (List<String>)mValueMap.get(mKeyPrefix + "train_seat_arr_complex_LIST");
		String trainNum ="";
		if(trainList != null && trainList.size() > 0){
			for (int i = 0; i < trainList.size(); i++) {
				if(trainNum != null && trainNum.length() > 0){
					trainNum = trainNum + extend;
				}
				trainNum += trainList.get(i);
				LinkedHashMap<String, HashMap<String, StringBuffer>> mapSeat = (LinkedHashMap<String, HashMap<String, StringBuffer>>) mValueMap.get(mKeyPrefix + "train_seat_arr_complex");
				// A train missing from the seat map makes getContentInfoByIndex catch the failure
				// and return two nulls, which become empty strings below.
				String[] arr = getContentInfoByIndex(trainList.get(i), mapSeat, "","");
				if (arr != null) {
					if (arr[0] == null) {
						carNum = "";
					} else {
						carNum = arr[0];
					}
					if (arr[1] == null) {
						seatNum = "";
					} else {
						seatNum = arr[1];
					}
				}
				
				if(allcarNum != null && allcarNum.length() > 0){
					allcarNum = allcarNum + extend;
				}
				allcarNum = allcarNum + replaceArrString(carNum,",") + replaceArrString(seatNum,",");
			}
			trainNum = replaceArrString(trainNum,",");
			allcarNum = replaceArrString(allcarNum,",");
			addToHorizArr(getJSONItem(TYPE_DEFAULT, "车次",trainNum));
			addToVertArr(getJSONItem(TYPE_DEFAULT, "车次",trainNum));
			addToHorizArr(getJSONItem(TYPE_COMBINE_KEYS, "座位",allcarNum));
			addToVertArr(getJSONItem(TYPE_COMBINE_KEYS, "座位",allcarNum));
		}else{
			LinkedHashMap<String, HashMap<String, StringBuffer>> mapSeat = (LinkedHashMap<String, HashMap<String, StringBuffer>>) mValueMap.get(mKeyPrefix + "train_seat_arr_complex");
			// Without a train list trainNum stays '', so getJSONItem skips the 车次 row, and the
			// seat row shows the flattened map text.
			String mapSeatNew =mapSeat == null ? "" : mapSeat.toString();
			mapSeatNew = mapSeatNew.replace("{", "");
			mapSeatNew = mapSeatNew.replace("=", "");
			mapSeatNew = mapSeatNew.replace("}", "");
			trainNum = replaceArrString(trainNum, ",");
			mapSeatNew = replaceArrString(mapSeatNew,",");
			addToHorizArr(getJSONItem(TYPE_DEFAULT, "车次",trainNum));
			addToVertArr(getJSONItem(TYPE_DEFAULT, "车次",trainNum));
			addToHorizArr(getJSONItem(TYPE_COMBINE_KEYS, "座位",mapSeatNew));
			addToVertArr(getJSONItem(TYPE_COMBINE_KEYS, "座位",mapSeatNew));
		}
		return trainNum;
	}

	/**
	 * TYPE_ARRAY returns the raw value, TYPE_REPLACE_ARR_ARRAY a list, and TYPE_CHECK a count.
	 * TYPE_FLIGHT_NUM only has side effects and returns null.
	 */
	@SuppressWarnings("unchecked")
	private static Object getObjectByType(int type, String... keys) {
		if (keys == null || keys.length < 1) {
			return null;
		}
		Object result = null;
		switch (type) {
		case TYPE_ARRAY:
			if (keys.length >= 1) {
				result = getObjectByType(keys[0]);
			}
			break;
		case TYPE_REPLACE_ARR_ARRAY:
			if (keys.length >= 1) {
				result = getList((String) getObjectByType(keys[0]));
			}
			break;
		case TYPE_FLIGHT_NUM:
			if (keys.length >= 5) {
				// keys[0] names the flight-number list and keys[2] to keys[4] are read as prefixed
				// strings, while keys[1] is passed on exactly as given.
				toFlightTicket((List<String>) getObjectByType(TYPE_REPLACE_ARR_ARRAY, keys[0]), keys[1], getStringValue(keys[2]), getStringValue(keys[3]), getStringValue(keys[4]));
			}
			break;
		case TYPE_CHECK:
			if (keys.length >= 1) {
				result = getNotNullValueCount(keys);
			}
			break;
		default:
			break;
		}
		return result;
	}
	
	// Reads the raw value under mKeyPrefix + key; an empty key gives null without a lookup.
	private static Object getObjectByType(String key) {
		if (isNull(key)) {
			return null;
		}
		return mValueMap.get(mKeyPrefix + key);
	}

	// Casts the raw value to String, so a key that holds a String[] or a List throws
	// ClassCastException.
	private static String getStringValue(String key) {
		if (isNull(key)) {
			return null;
		}
		return (String)mValueMap.get(mKeyPrefix + key);
	}

	// Most codes treat keys as names to look up under mKeyPrefix. The combine, money, time,
	// duration and address codes use their arguments as text instead. Codes without a case, and
	// calls with too few arguments, give null.
	private static String getStringByType(int type, String... keys) {
		if (keys == null || keys.length < 1) {
			return null;
		}
		String result = null;
		switch (type) {
		// Non-empty arguments are joined with a space and their __ARR__ marks are dropped:
		// 'A__ARR__B' and 'C' give 'AB C'.
		case TYPE_COMBINE_KEYS:
			if (keys.length >= 1) {
				result = combineMultipleKeysToString("", " ", keys);
			}
			break;
		// Arguments are joined with nothing between them and their __ARR__ marks become ',':
		// 'A__ARR__B' and 'C' give 'A,BC'.
		case TYPE_COMBINE_KEYS_NO_BLANK:
			if (keys.length >= 1) {
				result = combineMultipleKeysToString(",", "", keys);
			}
			break;
		// ',' inside each argument and a newline between arguments.
		case TYPE_COMBINE_KEYS_NEWLINE:
			if (keys.length >= 1) {
				result= combineMultipleKeysToString(",", "\n", keys);
			}
			break;
		// Needs exactly three text arguments: the type list, the amount list and the unit list.
		case TYPE_MONEY:
			if (keys.length == 3) {
				result= getMoney(",", keys[0], keys[1], keys[2]);
			}
			break;
		// Pairs date and time entries by index, with a space inside a pair and a newline between
		// pairs.
		case TYPE_TIME:
			if (keys.length == 2) {
				result= getTime(" ", "\n", keys[0], keys[1]);
			}
			break;
		// Pairs two __ARR__ lists by index, with 至 inside a pair and ',' between pairs:
		// '1日__ARR__3日' and '2日__ARR__4日' give '1日至2日,3日至4日'.
		case TYPE_DURATION_TIME:
			if (keys.length == 2 ) {
				result= combineKeysToString("至", ",", keys[0], keys[1]);
			}
			break;
		case TYPE_REPLACE_KEY:
			if (keys.length == 2) {
				// Looks up keys[0] and falls back to the literal text keys[1] when the lookup is
				// empty.
				result= replaceNullString(getStringByType(TYPE_DEFAULT, keys[0]), keys[1]);
			}
			break;
			
		// The separator passed is __ARR__ itself, so the markers stay; only NULL entries are
		// removed and the ends trimmed, turning 'NULL__ARR__A__ARR__B' into 'A__ARR__B'. Callers
		// split the result again with getList.
		case TYPE_DEFAULT:
			if(keys.length >= 1){
				String keysString =getStringValue(keys[0]) ;
				result= replaceARRToSeparator("__ARR__", keysString);
			}
			break;
			
		case TYPE_DEFAULT_BLACK:
			if(keys.length >= 1){
				String keysString =getStringValue(keys[0]) ;
				result= replaceARRToSeparator("__ARR__", keysString);
			}
			break;
		// Looks up keys[0] and stars short entries, using keys[1] as the length limit.
		case TYPE_ADD_STAR:
			if(keys.length >= 2){
				result = addStarForShortStr(getStringByType(TYPE_DEFAULT, keys[0]),keys[1]);
			}
			break;
		// 'A__ARR__B' with keys[1] ',' gives 'A,B'. The deadline code uses this to produce the
		// comma lists that getMaxDateTime splits.
		case TYPE_REPLACE_ARR:
			if (keys.length == 2) {
				result= combineKeysToString(" ", keys[1], getStringByType(TYPE_DEFAULT, keys[0]));
			}
			break;
		case TYPE_TRAIN_SEAT:
			if (keys.length > 0) {
				result=  TrainTicketValueMapBySeat();
			}
			break;
		// The key must hold a String[]; the first ';' field of each entry is joined with ','.
		case TYPE_FLIGHT_SEAT:
			if (keys.length > 0) {
				String[] keyArr = (String[]) getObjectByType(keys[0]);
				result=  getContentInfoByIndex(keyArr);
			}
			break;
		// First entry of the cleaned list, or '' when that entry is missing or empty.
		case TYPE_GET_VALUE_ONE:
			if (keys.length > 0) {
				String keyArr = getStringByType(TYPE_DEFAULT, keys[0]);
				result=  getValueFromArrByIndex(keyArr, 0, "");
			}
			break;
		case TYPE_REPLACE_NAME://固定值
			if(keys.length >= 2){
				result= keys[1];
			}
			break;

		case TYPE_ADDRESS:
			if (keys.length == 2 ) {
				result= getAddress("\n",keys[0],keys[1]);
			}
			break;
		// keys[1] is read, so callers must pass two arguments.
		case TYPE_TRAIN_SEAT_EXTEND:
			if (keys.length > 0) {
				result=  TrainTicketValueMapBySeat(keys[1]);
			}
			break;
			
		// keys[1] is appended after every place, including the last: entries 'A;x' and 'B;y' with
		// '/' give 'A/B/'.
		case TYPE_FLIGHT_SEAT_EXTEND:
			if (keys.length > 0) {
				String[] keyArr = (String[]) getObjectByType(keys[0]);
				result=  getContentInfoByIndex(keyArr,keys[1]);
			}
			break;								
		// Puts the looked-up name before the scene text unless the two are equal.
		case TYPE_TITLE:
			if (keys.length == 2 ) {
				result= getTitle(getStringByType(TYPE_DEFAULT, keys[0]),keys[1]);
			}
			break;
		// Returns the city part of the first non-empty entry in the place array named by keys[0].
		case TYPE_FLIGHT_PLACE_ARR_COMPLEX:
			if (keys.length >= 1) {
				result =  getPlace(keys);
			}
			break;
		case TYPE_COMBINE_KEYS_ARR:
			if (keys.length >=1) {
				result =   combineKeysToString(",", "\n", keys);
			}
			break;
			
		// Returns its argument unchanged; the call exists for its chance to set the notice title
		// and content in mValueMap.
		case TYPE_MEETING_EARS:
			if (keys.length>=1){
				getMeetingValue(keys[0]);
				result = keys[0];
			}
			break;
		// Interleaves two comma lists: 'A,B' and '1,2' give 'A1,B2'.
		case TYPE_COMBINE_KEYS_TO_STRING://不是key
			if (keys.length >=1) {
				result =   combineKeysToString(keys[0], keys[1]);
			}
			break;

		// Each entry of the place array under keys[0] becomes city plus airport and terminal, and
		// the entries are joined with ','.
		case TYPE_COMBINE_PLANE_SPACE_KEYS:
			if (keys.length > 0) {
				String[] keyArr = (String[]) getObjectByType(keys[0]);
				result=  getPlaneSpaceKeys(keyArr, keys[1]);
			}
			break;
		// Pairs two text lists by index, with ',' inside a pair and a newline between pairs.
		case TYPE_COMBINE_KEYS_TO_STRING_ARR:
			if (keys.length >= 1) {
				result =   combineKeysToString(",", "\n", keys[0], keys[1]);
			}
			break;
		case TYPE_TRAIN_SEAT_CNSAMSUNG:
			if (keys.length > 0) {
				result=  TrainTicketValueMapBySeat_CNSAMSUNG();
			}
			break;
		// The raw string, with its __ARR__ and NULL markers left in place.
		case TYPE_DEFAULT_TEXT:
			if (keys.length >= 1) {
				result =  getStringValue(keys[0]);
			}
			break;
		
		// Writes the split place lists into mValueMap; the result stays null.
		case TYPE_PLANE:
			if (keys.length > 0) {
				splitSpecialKeyToPlane(keys[0]);
			}
			break;
		default:
			break;
		}
		
		return result;
	}
	
	
	
	// Returns content when it has text, else the fallback. 'null' and '<EMPTY>' count as empty
	// through isNull.
	private static String replaceNullString(String content,String replaceContent) {
		if (!isNull(content)) {
			return content;
		} else {
			return replaceContent;
		}
	}
	
	
	
	
	
	/** 
     * 
     * @param singleStrSeparator 
     *            传给replaceARRToSeparator的分割符
     * @param multipleStrsSeparator 
     *            多个内容之间的分割符
     * @param contents
     *            所有需要判断非空的字符串内容
     * @return 
     *         内容为空返回 "" 
     */  
	private static String combineMultipleKeysToString(String singleStrSeparator , String multipleStrsSeparator ,String... contents) {
		StringBuffer sb = new StringBuffer();
			for (String content : contents) {
				if (!isNull(content)){
					if(sb.length() > 0){
						sb.append(multipleStrsSeparator);
					}
					// Only an argument that contains the marker goes through
					// replaceARRToSeparator, so NULL text in a single-value argument is kept as
					// is.
					if (content.indexOf("__ARR__") != -1) {
						sb.append(replaceARRToSeparator(singleStrSeparator, content));
					}else {
						sb.append(content);
					}
				}
			}
			return sb.toString();
	}
	
	
	private static String replaceARRToSeparator(String separator,String content) {
		
		// Each NULL is removed together with its adjacent marker first, and bare NULL only after
		// that. Reversing the order would turn "NULL__ARR__A" into "__ARR__A" instead of "A". A
		// marker between two real values becomes the separator.
		return isNull(content) ? "" : content.replace("NULL"+ "__ARR__","").replace("__ARR__" + "NULL","").replace("NULL", "").replace("__ARR__", separator).trim();
	}
	
	
	// Each '|' piece of replaceArr is a regular expression replaced by mark, so ';|，' turns both
	// characters into line breaks. The result is null when either input is empty.
	private static String getAddress(String mark,String content,String replaceArr){
		if(!isNull(content) && !isNull(replaceArr)){
			String[] replaceArr1 = replaceArr.split("\\|");
			int num = replaceArr1.length;
			for (int i = 0; i < num; i++) {
				content = content.replaceAll(replaceArr1[i],mark);
			}
			return content;
		}
		return null;
	}
	
	// Formats each non-empty amount of an __ARR__ list with a currency taken from the type list
	// or, before any type is found, from the unit list or the default 元, then joins the parts with
	// separator.
	private static String getMoney(String separator, String moneyTypeContent, String moneyContent, String unitContent){

		try {
			if (isNull(moneyContent)) {
				return ""; 
			}else {
				StringBuffer resultSb = new StringBuffer();
				String[] strMoneyTypeArry = moneyTypeContent.split("__ARR__");
				String[] strMoneyArry = moneyContent.split("__ARR__");
				String[] strUnitArry = unitContent.split("__ARR__");
				// moneyTypeStr is declared outside the loop and is assigned only when an entry has
				// a type, so once a type is seen it also applies to later amounts that have none
				// of their own.
				String moneyTypeStr = "";
				String unitStr = "";
				for (int i = 0; i < strMoneyArry.length; i++) {
					String moneyStr = strMoneyArry[i];
					if (isNull(moneyStr)) {
						continue;
					}else {
						StringBuffer tempSb = new StringBuffer();
						if (strMoneyTypeArry.length > i && !isNull(strMoneyTypeArry[i])) {
							moneyTypeStr = strMoneyTypeArry[i].trim();
							if(".人民币.rmb.RMB.￥.cny.CNY.".indexOf("." + moneyTypeStr + ".") !=-1){
								unitStr = "元";
							} else if (".美元.美金.usd.USD.$.外币.".indexOf("." + moneyTypeStr + ".") !=-1) {
								unitStr = "美元";
							}
						} else if (strUnitArry.length > i && !isNull(strUnitArry[i])) {
							unitStr = strUnitArry[i];
						}else {
							unitStr = "元";
						}
						boolean isHasMoneyText = false;
						for (String key : MONEY_TEXT_ARRAY) {
							if (moneyStr.contains(key)) {
								isHasMoneyText = true;
								break;
							}
						}
						// Amounts that contain a descriptive word lose their unit when they also
						// have no digit, already contain 元, or match hasSpecialChinese. Other
						// amounts lose the unit only when they already contain 元.
						if(isHasMoneyText){
							if (!hasDigit(moneyStr) || moneyStr.indexOf("元") != -1 || hasSpecialChinese(moneyStr)) {
								unitStr = "";
							}
						}else {
							//不含MONEY_TEXT_ARRAY文本的金额若已包含"元"，则不再加单位 比如费用 ：100元80元
							if(moneyStr.indexOf("元") != -1){
								unitStr = "";
							}
						}
						
						// Without any type so far, an amount is written with the unit it ended up
						// with, so '100' with no unit given becomes '100元'. An entry whose unit
						// ended up empty is skipped.
						if (isNull(moneyStr) || isNull(moneyTypeStr)) {
							if(isNull(moneyStr) || isNull(unitStr)){
								continue;
							}else {
								tempSb.append(moneyStr);
								tempSb.append(unitStr);
							}
						}else {
							// A type containing any Latin letter, or found in the symbol list,
							// goes before the amount: 'USD' and '100' give 'USD100'. Other types
							// follow the amount, giving '100人民币'.
							Pattern pattern = Pattern.compile("^.*[A-Za-z]+.*$");
							Matcher matcher = pattern.matcher(moneyTypeStr);
							boolean b = matcher.find();
							if (b || "￥.¥.＄.$.￡.€".contains(moneyTypeStr)) {
								tempSb.append(moneyTypeStr);
								tempSb.append(moneyStr);
							}else {
								tempSb.append(moneyStr);
								tempSb.append(moneyTypeStr);
							}
						}
						if (separator != null) {
							if (resultSb.length() > 0 && tempSb.length() > 0) {
								resultSb.append(separator);
							}
							
						}
						resultSb.append(tempSb);
					}
					
				}
				return resultSb.toString();
			}
			
		} catch (Exception e) {
			// Any exception, such as a null type or unit list, ends the whole call with ''
			// returned from the finally block.
			try {
				e.printStackTrace();
			}finally{
				return "";
			}
			
		}
	}
	
	// Uses matches() with '.', which does not cross line breaks, so a digit that appears only
	// after a newline is not found.
	public static boolean hasDigit(String content) {

		boolean flag = false;
		Pattern p = Pattern.compile(".*\\d+.*");
	    Matcher m = p.matcher(content);                                
	    if (m.matches()){
	        flag = true;
	    }
	     
		return flag;
	}
	
	// True as soon as content contains 早 anywhere, since the two longer entries also contain it.
	public static boolean hasSpecialChinese(String content) {
		String[] chinese = {"无早","有早","早"};
		boolean flag = false;
		for (int i = 0; i < chinese.length; i++) {
			if (content.indexOf(chinese[i]) != -1) {
				flag = true;
				break;
			}
		}
		return flag;
	}
	
	// '3月5日' and '9:30' with ' ' and '\n' give '3月5日 9:30'; several pairs are separated by
	// newlines.
	private static String getTime(String midSeparator, String endSeparator,String date, String time) {

		return combineKeysToString(midSeparator, endSeparator, date, time);
	}


	// Entries are separated by newlines, and an entry shorter than lengthStr that has no * gets a
	// leading *. With '4', '123__ARR__45678' gives '*123\n45678'. An empty entry still leaves its
	// newline, and a non-numeric length drops each entry after printing the error.
	private static String addStarForShortStr(String content,String lengthStr) {

		String[] contents =content.split("__ARR__");
		String newContent = "";
		for (int i = 0; i <contents.length; i++) {
			String emp=contents[i];
			if (i > 0) {
				newContent += "\n";
			}
			
			try {
				if (isNull(emp) || isNull(lengthStr)) {
					continue;
				}
				int length = Integer.parseInt(lengthStr);
				if (emp .indexOf("*")  == -1 && emp.length() < length) {
					newContent += "*" + emp;
				} else {
					newContent += emp;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return newContent;
	
	
	}



	/** 
	 * 
	 * @param midSeparator 
	 *            同一下标的各值之间的分割符
	 * @param endSeparator 
	 *            不同下标的各组之间的分割符
	 * @param contents 
	 *            以__ARR__分隔的多值内容
	 * @return 
	 *         按下标组合后的字符串
	 */  
	private static String combineKeysToString(String midSeparator, String endSeparator,String... contents) {
		if (contents == null || contents.length == 0) {
			return "";
		}
		
		StringBuffer resultSb = new StringBuffer();
		List<String[]> contentList = new ArrayList<String[]>();
		int maxLength = 0;
		for (String content : contents) {
			if (!isNull(content)) {
				String[] contentArr = content.split("__ARR__");
				int contentArrLen = contentArr.length;
				if (maxLength < contentArrLen) {
					maxLength = contentArrLen;
				}
				contentList.add(contentArr);
			}
			
		}
		// Row i joins entry i of every list that has one, so 'A__ARR__B' and '1' with ' ' and ','
		// give 'A 1,B'. maxLength comes from the longest list, and an empty row adds no separator.
		for (int i = 0; i < maxLength; i++) {
			StringBuffer tempSb = new StringBuffer();
			for (int j = 0; j < contentList.size(); j++) {
				String[] contentArr = contentList.get(j);
				if (contentArr.length > i) {
					String value = contentArr[i];
					if (!isNull(value)) {
						if (midSeparator != null) {
							if (tempSb.length() > 0) {
								tempSb.append(midSeparator);
							}
						}
						tempSb.append(value);
					}
				}
			}
			if (endSeparator != null) {
				if (resultSb.length() > 0 && tempSb.length() > 0) {
					resultSb.append(endSeparator);
				}
			}
			resultSb.append(tempSb);
		}
		return resultSb.toString();
	}
	// Pairs two comma lists by position with nothing inside a pair. A ',' follows every pair
	// except the last, even an empty pair, so 'A,B' and '1' give 'A1,B'. A null argument throws.
	private static String combineKeysToString(String firstValue, String secondValue) {
		StringBuffer sb = new StringBuffer();
		String[] firstValueArry = firstValue.split(",");
		int firstValueLen = firstValueArry.length;
		String[] secondValueArry = secondValue.split(",");
		int secondValueLen = secondValueArry.length;
		int maxLength;
		if(firstValueLen >= secondValueLen){
			maxLength = firstValueLen;
		}else {
			maxLength = secondValueLen;
		}
		for (int i = 0; i < maxLength; i++) {
			if (firstValueLen > i  && !isNull(firstValueArry[i])) {
				sb.append(firstValueArry[i]);
			} 
			if (secondValueLen > i  && !isNull(secondValueArry[i])) {
				sb.append(secondValueArry[i]);
			} 
			if (i != maxLength -1) {
				sb.append(",");
			}
		}
		return sb.toString();
	}

	
	// Writes the notice fields only when mactchs_id equals the fixed id tested here and exactly
	// one horizontal row exists. mHorizArr must be non-null whenever the first two conditions
	// hold.
	private static void getMeetingValue(String smsContent ) {
		if (!isNull(smsContent) && "99999999".equals(mValueMap.get("mactchs_id"))&& mHorizArr.length() == 1) {
				mValueMap.put("view_title_name", "通知");
				mValueMap.put("view_sms_content", smsContent); 
		}
	}
	
	// Returns the text before the first ';' of the first non-empty element: {"", "A;B", "C"} gives
	// 'A'. Later elements are ignored; all-empty input gives '' and null gives ''.
	public static String getStr(String[] args) {
		if(args!=null){
			String str = "";
			for (int i = 0; i < args.length; i++) {
				if(!isNull(args[i])){
					str += (args[i]);
					if(str.indexOf(";") >= 0){
						return str.split(";")[0];
					}
					return str;
				}
			}
			return str;
		}
		return "";
	}
	// The key must hold a String[]; a missing key gives '' through getStr, and no keys give null.
	public static String getPlace(String[] keys ) {
		if(keys!=null && keys.length >= 1){
			String[] args =(String[]) mValueMap.get(mKeyPrefix + keys[0]);
			return getStr(args);
		}else{
			return null;
		}
	}
	
	// Name 'A' with scene 'X' gives 'AX'; an empty name, or one equal to the scene, gives the
	// scene alone.
	private static String getTitle(String name, String sceneName) {
		
		if (!isNull(name)){
			
			if (!sceneName.equals(name)) {
				return name +sceneName;
			} else {
				return sceneName;
			}
		} else {
			return sceneName;
		}
	}
	
	// 'G1__ARR__NULL__ARR__G2' with ',' loses its NULL entry and becomes 'G1,G2'. Spaces inside
	// values are removed too, so '12 A' becomes '12A'. With a null separator only the cleaning is
	// done.
	private static String replaceArrString(String content,String str) {
		if (isNull(content)) {
			return "";
		} else {
			if (str == null) {
				 return replaceNullString(content);
			}
			return replaceFirstOrLastArrString(replaceNullString(content).replaceAll("__ARR__",str),str);
		}
	}
	
	
	// Trims the separator from one end only, preferring the start: ',A,' becomes 'A,'. The
	// trailing case removes exactly one character, so callers pass one-character separators.
	private static String replaceFirstOrLastArrString( String content,String str) {
		if (content.startsWith(str)) {
			content = content.replaceFirst( str, "");
		}else if (content.endsWith(str)) {
			content = content.substring(0, content.length() -1);
		}
		return content;
	}

    // Removes every space and then the NULL gap markers, so ' NULL__ARR__A B' gives 'AB'. Any
    // other NULL text inside a value is removed as well.
    private static String replaceNullString(String content)
    {
        return isNull(content) ? "" : content.trim().replace(" ", "").replace("NULL__ARR__", "").replace("__ARR__NULL", "").replace("NULL", "");
    }

    // Returns null for '-' and for text the pattern cannot parse. SimpleDateFormat is lenient and
    // stops at a matching prefix, so trailing text after a valid date is ignored.
    public static Date StringToDate(String dateStr, String formatStr)
    {
        DateFormat sdf = new SimpleDateFormat(formatStr);
        Date date = null;
        if(!"-".equals(dateStr))
        {
            try
            {
                date = sdf.parse(dateStr);
            }
            catch(ParseException e)
            {
                e.printStackTrace();
            }
        }
        return date;
    }

    public static String getWeekOfDate(Date dt)
    {
        try
        {
            String weekDays[] = {
                "\u5468\u65E5", "\u5468\u4E00", "\u5468\u4E8C", "\u5468\u4E09", "\u5468\u56DB", "\u5468\u4E94", "\u5468\u516D"
            };
            Calendar cal = Calendar.getInstance();
            cal.setTime(dt);
            // DAY_OF_WEEK runs 1 (Sunday) to 7. Subtracting one gives 0..6, so the table must start
            // with the Sunday entry.
            int w = cal.get(Calendar.DAY_OF_WEEK) - 1;
            if(w < 0)
                w = 0;
            return weekDays[w];
        }
        catch(Exception e)
        {
            // A null date makes setTime throw, which also ends here with ''.
            return "";
        }
    }

    // Tries the patterns in the order listed and uses the first that parses. When only a month-day
    // pattern fits, SimpleDateFormat fills in the year 1970, so the weekday is the one for that
    // date in 1970. Text that matches no pattern gives ''.
    public static String getTheWeek(String str)
    {
        String s2 = "";
        try
        {
            String data = "";
            if(isNull(str))
            {
                s2 = "";
            } else
            {
                Date temp = StringToDate(str, "yyyy-MM-dd");
                if(temp == null)
                    temp = StringToDate(str, "yyyy\u5E74MM\u6708dd\u65E5");
                if(temp == null)
                    temp = StringToDate(str, "yyyyMMdd");
                if(temp == null)
                    temp = StringToDate(str, "yyyy\u5E74M\u6708d\u65E5");
                if(temp == null)
                    temp = StringToDate(str, "MM\u6708dd\u65E5");
                if(temp == null)
                    temp = StringToDate(str, "MM-dd");
                if(temp != null)
                    data = getWeekOfDate(temp);
                s2 = data;
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        return s2;
    }

    // '03/01-03/05' gives 4. Both halves are parsed as MM/dd in the same year, text without '-'
    // gives 0, and parse errors propagate.
    public static int getDates(String date) throws ParseException
    {
        int i = 0;
        int index = date.indexOf("-");
        if(index != -1)
        {
            String before = date.substring(0, index);
            String after = date.substring(index + 1);
            i = getBetweenDays(before, after, "MM/dd");
        }
        return i;
    }

    public static int getBetweenDays(String before, String after, String sdf)
        throws ParseException
    {
        // Worked example: 2023-12-30 to 2024-01-02 gives day-of-year 2 − 364 = −362, then 365 is
        // added for 2023, so the result is 3. The argument order does not matter because the
        // earlier date is swapped into c1.
        DateFormat format = new SimpleDateFormat(sdf);
        Date d1 = format.parse(before);
        Date d2 = format.parse(after);
        Calendar c1 = Calendar.getInstance();
        Calendar c2 = Calendar.getInstance();
        c1.setTime(d1);
        c2.setTime(d2);
        if(c1.after(c2))
        {
            // swap so that c1 holds the earlier date
            Calendar tmp = c1;
            c1 = c2;
            c2 = tmp;
        }
        // The day difference is taken within the year first, then the length of each year left
        // behind is added for each year boundary crossed.
        int betweenYears = c2.get(Calendar.YEAR) - c1.get(Calendar.YEAR);
        int betweenDays = c2.get(Calendar.DAY_OF_YEAR) - c1.get(Calendar.DAY_OF_YEAR);
        for(int i = 0; i < betweenYears; i++)
        {
            betweenDays += c1.getActualMaximum(Calendar.DAY_OF_YEAR);
            c1.set(Calendar.YEAR, c1.get(Calendar.YEAR) + 1);
        }

        return betweenDays;
    }

    // Keeps the first five characters, so '12:30:45' becomes '12:30'; shorter text and null pass
    // through.
    public static String toSubstring(String str){
        if(str != null)
        {
            if(str.length() >= 5)
                str = str.substring(0, 5);
        }
        return str;
    }

    // '2024年3月5日' becomes '2024-3-5'; a null argument throws.
    public static String toReplaceAll(String str){
        str = str.replace("\u5E74", "-");
        str = str.replace("\u6708", "-");
        str = str.replace("\u65E5", "");
        return str;
    }


    // Like the other addTo methods, it skips the empty-row marker, creates the array on first use
    // and appends the row's JSON object; errors are printed only with openLog.
    private static void addToFixationArr(MyJSONObject myJson) {
        if(mNoReturn != myJson)
        {
            try {
                if(mFixationArr == null) {
                    mFixationArr = new JSONArray();
                }
                mFixationArr.put(myJson.json);
            } catch (Exception e) {
        		if(openLog)
        			e.printStackTrace();
            }
        }
    }

    private static void addToHorizArr(MyJSONObject myJson) {
        if(mNoReturn != myJson)
        {
            try {
                if(mHorizArr == null)
                    mHorizArr = new JSONArray();
                mHorizArr.put(myJson.json);
            } catch (Exception e) {
        		if(openLog)
        			e.printStackTrace();
            }
        }
    }

    private static void addToVertArr(MyJSONObject myJson) {
        if(mNoReturn != myJson)
        {
            try {
                if(mVertArr == null)
                    mVertArr = new JSONArray();
                mVertArr.put(myJson.json);
            } catch (Exception e) {
        		if(openLog)
        			e.printStackTrace();
            }
        }
    }

    private static void addToTwoVertArr(MyJSONObject myJson) {
        if(mNoReturn != myJson)
            try {
                if(mTVertArr == null)
                    mTVertArr = new JSONArray();
                mTVertArr.put(myJson.json);
            } catch (Exception e) {
        		if(openLog)
        			e.printStackTrace();
            }
    }

    // Publishes only the arrays that exist, so a null array leaves any value already under its key
    // in place. It does nothing while mValueMap is null.
    private static void commitTableData()
    {
        if(mValueMap == null)
            return;
        if(mHorizArr != null)
            mValueMap.put("duoqu_table_data_horiz", mHorizArr);
        if(mVertArr != null)
            mValueMap.put("duoqu_table_data_vert", mVertArr);
        if(mTVertArr != null)
            mValueMap.put("duoqu_table_data_two_vert", mTVertArr);
    }

    // With a type name, the title becomes the channel name followed by the old title when both
    // exist, and the channel becomes the type name: type T, title A, channel B give title BA and
    // channel T. Without a type name, title and channel swap.
    public static void addTitleContent() {
        String typeNameContent = (String)mValueMap.get("view_type_name");
        String titleNameContent = (String)mValueMap.get("view_title_name");
        String channelNameContent = (String)mValueMap.get("view_channel_name");
        if(!isNull(typeNameContent)) {
            if(!isNull(titleNameContent) && !isNull(channelNameContent))
                channelNameContent += titleNameContent;
            mValueMap.put("view_title_name", channelNameContent);
            mValueMap.put("view_channel_name", typeNameContent);
        } else {
            mValueMap.put("view_title_name", channelNameContent);
            mValueMap.put("view_channel_name", titleNameContent);
        }
    }

    // 'Note' and 'A__ARR__B' become 'NoteA,B': the no-blank combine puts nothing between the parts
    // and turns markers into ','. Empty content leaves view_bottom_content untouched.
    private static void addBottomContent(String title, String content) {
        if(!isNull(content))
            mValueMap.put("view_bottom_content", getStringByType(TYPE_COMBINE_KEYS_NO_BLANK, new String[] {
                title, content
            }));
    }

    private static MyJSONObject getJSONItem(int type, String titleText, String... value)
    {
        String contentText;
        MyJSONObject myJson;
        if(value == null || value.length < 1)
            myJson = mNoReturn;
        else
        {
            // TYPE_DEFAULT takes the first value as is, with no formatting. Empty or missing content
            // yields the mNoReturn marker.
            if(type == TYPE_DEFAULT)
                contentText = value[0];
            else
                contentText = getStringByType(type, value);
            if(isNull(contentText))
                myJson = mNoReturn;
            else
            {
                // A row is a JSON object with the title under t1 and the content under t2.
                myJson = new MyJSONObject();
                try {
                    myJson.json.put("t1", titleText);
                    myJson.json.put("t2", contentText);
                } catch (JSONException e) {
            		if(openLog)
            			e.printStackTrace();
                }
            }
        }
        return myJson;
    }

    // Same content rules as getJSONItem, but returns the text itself, with '' in place of the
    // empty-row marker.
    private static String getValuesItem(int type, String... value)
    {
        String contentText;
        if(value == null || value.length < 1)
            contentText = "";
        else
        {
            if(type == TYPE_DEFAULT)
                contentText = value[0];
            else
                contentText = getStringByType(type, value);
            if(isNull(contentText))
                contentText = "";
        }
        return contentText;
    }
    
    // value must be non-null; contains throws otherwise.
    private static boolean isContainsPassword(String value) {
        return value.contains("密码");
    }

    // 'A;B' as the first element gives 'A'. A missing array, an empty first element, or an empty
    // city part such as ';B' gives ''.
    private static String getArrayFirst(String keys) {
        String[] infoArr = (String[]) getObjectByType(TYPE_ARRAY, keys);
        if(infoArr != null && infoArr.length > 0 && !isNull(infoArr[0]) && !isNull(infoArr[0].split(";")[0]))
            return infoArr[0].split(";")[0];
        return "";
    }

    private static String getainPortButCity(String key, int i, int value) {
        // The entry comes from getCityAndAirportInfo, so index 0 is the city and index 1 the
        // airport, with 机场 appended when it was missing.
        String[] departInfoArr = getDepartCityByIndex(key, i);
        String airDatavalue = "";
        // The requested index is used when the entry has it. Otherwise the first entry is used, or
        // "" when there is none.
        if(departInfoArr == null || departInfoArr.length <= value) {
            if(departInfoArr != null) {
                airDatavalue = departInfoArr[0];
            }
        } else {
            airDatavalue = departInfoArr[value];
        }
        return airDatavalue;
    }

    // Cleans spaces and NULL entries and then splits. Empty input gives null, and a string that
    // cleans to nothing gives [''].
    private static String[] getDataArr(String data)
    {
        return isNull(data) ? null : replaceNullString(data).split("__ARR__");
    }
    
    // Same as the three-argument getAddress, but the line break is '\r\n'.
    private static String getAddress(String data, String arr) {
        if(isNull(data) || isNull(arr)) {
            data = null;
        } else {
            String[] replaceArr = arr.split("\\|");
            for (int i = 0; i < replaceArr.length; i++) {
                data = data.replaceAll(replaceArr[i], "\r\n");
            }
        }
        return data;
    }
    
    // Cuts the text to five characters before normalising, then pads each part to two digits:
    // '9时5分' gives '09:05', '12时30分' is cut to '12时30' and gives '12:30', and '12：30:45' gives
    // '12:30'. Failures return ''.
    public static String toSubstringTime(String str)
    {
        try
        {
            if(!isNull(str))
            {
                if(str != null && str.length() > 5)
                    str = str.substring(0, 5);
                str = str.trim();
                str = str.replace("\u65F6", ":");
                str = str.replace("\uFF1A", ":");
                str = str.replace("\u5206", "");
                String timeArr[] = str.split(":");
                if(timeArr.length == 2)
                {
                    String hh = timeArr[0];
                    String mm = timeArr[1];
                    if(hh.length() == 1)
                        hh = "0" + hh;
                    if(mm.length() == 1)
                        mm = "0" + mm;
                    str = hh + ":" + mm;
                }
            }
        }
        catch(Throwable e)
        {
            str = "";
        }
        return str;
    }

    // Cuts to eleven characters, turns 年 and 月 into '-', drops 日, turns '/' into '-', then pads
    // month and day: '2024年3月5日' gives '2024-03-05' and '3/5' gives '03-05'. The month check
    // counts the trailing '-', which is why a one-digit month has length 2.
    public static String toSubstringDate(String str)
    {
        if(!isNull(str))
        {
            if(str != null && str.length() > 11)
                str = str.substring(0, 11);
            str = str.trim();
            str = str.replace("\u5E74", "-");
            str = str.replace("\u6708", "-");
            str = str.replace("\u65E5", "");
            str = str.replace("-", "-");
            str = str.replace("/", "-");
            String dateArr[] = str.split("-");
            String yy = "";
            String mm = "";
            String dd = "";
            if(dateArr.length == 3)
            {
                yy = dateArr[0] + "-";
                mm = dateArr[1] + "-";
                dd = dateArr[2];
            } else
            if(dateArr.length == 2)
            {
                mm = dateArr[0] + "-";
                dd = dateArr[1];
            }
            if(!mm.equals("") && mm.length() == 2)
                mm = "0" + mm;
            if(!dd.equals("") && dd.length() == 1)
                dd = "0" + dd;
            str = yy + mm + dd;
        }
        return str;
    }
    
    // Writes the size as text under s2 of the first two-column row, so 16 gives '16'; nothing
    // happens while that array is null or empty.
    private static void setTwoVertFirstBold(int size) {
        if(mTVertArr != null && mTVertArr.length() > 0) {
            try {
                JSONObject json = (JSONObject)mTVertArr.get(0);
                json.put("s2", String.valueOf(size));
            } catch (JSONException e) {
        		if(openLog)
        			e.printStackTrace();
            }
        }
    }
    
    // Index into the cleaned list, so 'NULL__ARR__A' with index 0 gives 'A'. An index beyond the
    // list gives null.
    public static String getContentInfoByIndex(String orgString, int index) {
    	try{
        String mState = null;
        List<String> list  = getList(orgString);
        if(list != null && list.size() > 0){
        	int size = list.size();
        	if(index<=size-1){
        		mState = list.get(index);
        	}
        }
    	return mState;
    	}catch(Exception e){
    		if(openLog)
    		e.printStackTrace();
    	}
    	return null;
    }
    
     // Drops empty and NULL entries, so 'A__ARR__NULL__ARR__B' gives [A, B]. The result is never
     // null: empty input gives an empty list.
     public static List<String> getList(String orgString){
    	 try{
    		 if(!isNull(orgString)){
    		 	String str[] = orgString.split("__ARR__");
    		 	List<String> list1 = Arrays.asList(str);
    		 	List<String> list = new ArrayList<String>();
    		 	if(list1 != null && !list1.isEmpty()){
    		 		for (int i =0; i < list1.size(); i++) {
    		 			String item = list1.get(i);
    		 			if (!isNull(item)&&!item.equalsIgnoreCase("NULL")) {
    		 				list.add(item);
    		 			}
    		 		}
    		 	}
    		 	return list;
    		 }
    	 }catch(Exception e){
    		 if(openLog)
    			 e.printStackTrace();
    		 return new ArrayList<String>();
    	 }
    	return new ArrayList<String>();
     }
     
    // Appends coach key plus seat text for each coach, with seatdivider between coaches: {5=12A,
    // 6=3B} with '、' gives '512A、63B'. The inner map is a HashMap, so coach order is not
    // guaranteed, and a train missing from the map gives ''.
    public static String getSeatInfoString(String trainNo,LinkedHashMap<String,HashMap<String,StringBuffer>> mapSeat,String seatdivider){
    	StringBuffer sb = new StringBuffer();
    	try {
    		HashMap<String,StringBuffer> cheMap=mapSeat.get(trainNo);
    		for(Map.Entry<String,StringBuffer>entryChe:cheMap.entrySet()){
    			
    			if(sb.length()>0){
    				sb.append(seatdivider);
    			}
    			String key=entryChe.getKey();
    			StringBuffer value =entryChe.getValue();
    			if(!isNull(key)){
    				sb.append(entryChe.getKey());
    			}
    			if(value!=null&&!isNull(value.toString())){
    				sb.append(value);
    			}
    		}
    		return sb.toString();
    		
		} catch (Exception e) {
			if(openLog)
				e.printStackTrace();
		}
    	return "";
    }
    
    // Only coaches with seats count. arr[0] gets each coach key followed by coachdivider and
    // arr[1] each seat text followed by seatdivider. A train missing from the map leaves both
    // slots null.
    public static String[] getContentInfoByIndex(String trainNo,LinkedHashMap<String,HashMap<String,StringBuffer>> mapSeat,String coachdivider,String seatdivider) {
    	String[] arr = new String[2];
    	try {
    		StringBuffer sb1=new StringBuffer();
			StringBuffer sb2=new StringBuffer();
			HashMap<String,StringBuffer> cheMap=mapSeat.get(trainNo);
			for(Map.Entry<String,StringBuffer>entryChe:cheMap.entrySet()){
				if(!isNull(entryChe.getValue().toString())){ 
					sb1.append(entryChe.getKey());sb1.append(coachdivider);
					sb2.append(entryChe.getValue().toString());sb2.append(seatdivider);
				}
			}
			arr[0] = sb1.toString();arr[1] = sb2.toString();
		} catch (Exception e) {
			if(openLog)
				e.printStackTrace();
		} 
		return arr;
	}
    // Joins the first ';' field of each element with ',', skipping fields equal to NULL, so
    // {'A;x', 'NULL;y', 'B;z'} gives 'A,B'. A null or empty array, or a null element, gives ''.
    public static String getContentInfoByIndex(String[] array) {
		try {
			StringBuffer sb = new StringBuffer();
			if (array != null && array.length > 0) {
				for (int i = 0; i < array.length; i++) {
					String[] temp = array[i].split(";");
					if (!temp[0].equals("NULL")) {
						if (sb.length() > 0)
							sb.append(",");
						sb.append(temp[0]);
					}
				}
				return sb.toString();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	// Appends extend after each element once some text exists, so the result ends with extend:
	// {'A;x', 'B;y'} with '/' gives 'A/B/'. A leading NULL element adds nothing at all.
	public static String getContentInfoByIndex(String[] array, String extend) {
		try {
			String str = "";
			if (array != null && array.length > 0) {
				for (int i = 0; i < array.length; i++) {
					String[] temp = array[i].split(";");
					if (temp[0].equals("NULL")) {
						str += "";
					} else {
						str += temp[0];
					}
					if (str != null && str.length() > 0) {
						str += extend;
					}
				}
			}
			return str;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}
    
	// Year 2024, month 3, day 5, hour 9 and minute 5 give {'2024-03-05', '09:05'}. The year part
	// needs both mon and year, the month-day part needs mon and day, and a null map gives two
	// nulls.
	private static String[] getflyDateTime(HashMap<String, Integer> timeMap) {
		if (timeMap == null)
			return new String[2];
		String Time = "";
		if (timeMap.containsKey("hour") && timeMap.containsKey("min")) {
			int hour = timeMap.get("hour");
			Time += hour>9? String.valueOf(hour):"0"+hour;
			Time += ":";
			int minute = timeMap.get("min");
			Time += minute>9? String.valueOf(minute): "0"+minute;
		}
		
		String date = "";
		if (timeMap.containsKey("mon") && timeMap.containsKey("year")) {
			int year = timeMap.get("year");
			date += String.valueOf(year) + "-";
		}
		if (timeMap.containsKey("mon") && timeMap.containsKey("day")) {
			int month = timeMap.get("mon");
			date += (month>9? String.valueOf(month):"0"+month) + "-";
			int day = timeMap.get("day");
			date += day>9 ? String.valueOf(day):"0"+day;
		}

		return new String[]{date,Time};
	}
	
	// True when the first departure place is empty, when both departure date and time are empty,
	// or when the train list is missing or starts with an empty entry. The train key must hold a
	// List.
	public static boolean trainDataSparseness(String fromKey,String fromDateKey, String fromTimeKey,String trainKey){
		List<String> trainList = (List<String>) mValueMap.get(mKeyPrefix + trainKey);
		boolean trainFromCityIsNull = isNull(getContentInfoByIndex((String) mValueMap.get(mKeyPrefix + fromKey),0));
		boolean departureTimeIsNull = isNull((String) mValueMap.get(mKeyPrefix + fromTimeKey));
		boolean departureDateIsNull = isNull((String) mValueMap.get(mKeyPrefix + fromDateKey));
		boolean trainNumIsNull;
        if(trainList == null || trainList.size() == 0 || isNull(trainList.get(0)) ){
        	trainNumIsNull = true;
        }else
        {
        	trainNumIsNull = false;
        }
		return trainFromCityIsNull || (departureTimeIsNull && departureDateIsNull) || trainNumIsNull;
	}

	// Turns one train's coach text and its '、'-separated seat entries into newline-separated seat
	// lines and type lines. With coach '5', '12号下铺、无座' gives seats '512号\n512号' and types
	// '下铺\n无座'. An entry that is only a count, such as ',2张', is skipped.
	private static String[] getSeatData(String carNum, String allSeatNumAndTypeAndCount) {
		String carNumAndSeatNum = "";
		String seatTypeAndCount = "";
		try {
			String[] allSeatNumAndTypeAndCountArr = allSeatNumAndTypeAndCount.split("、");
			StringBuilder carNumAndSeatNumBuilder = new StringBuilder();
			StringBuilder seatTypeAndCountBuilder = new StringBuilder();
			String lastCarNumAndSeatNum = null;
			for(String seatNumAndTypeAndCount : allSeatNumAndTypeAndCountArr) {
				String[] seatNumAndTypeAndCountArr = seatNumAndTypeAndCount.split(",");
				if(seatNumAndTypeAndCountArr.length != 2 || !isNull(seatNumAndTypeAndCountArr[0])) {
					String thisSeatNumAndType = seatNumAndTypeAndCountArr[0];
					String thisCount = null;
					if(seatNumAndTypeAndCountArr.length == 2) {
						thisCount = seatNumAndTypeAndCountArr[1];
					}
					String[] seatNumAndTypeArr = thisSeatNumAndType.split("号");
					boolean replaceNumberName = false;
					// A seat written with 座 and no 号, such as '12座上', is split at the first 座, so
					// the number keeps 座 as its unit: '512座'.
					if(seatNumAndTypeArr.length == 1 && seatNumAndTypeArr[0].split("座").length > 1) {
						replaceNumberName = true;
						String temp = seatNumAndTypeArr[0];
						seatNumAndTypeArr = new String[]{temp.substring(0, temp.indexOf("座")), temp.substring(temp.indexOf("座")+1, temp.length())};
					}
					if(seatNumAndTypeArr.length == 2) {
						lastCarNumAndSeatNum = carNum + seatNumAndTypeArr[0].trim() + (replaceNumberName ? "座" : "号");
						appendCarNumAndSeatNumInfo(carNumAndSeatNumBuilder, lastCarNumAndSeatNum);

						String type = seatNumAndTypeArr[1];
						if (!isNull(type)) {
							appendSeatTypeAndCountInfo(seatTypeAndCountBuilder, seatNumAndTypeArr[1], thisCount);
						}
					} else if(seatNumAndTypeArr.length == 1) {
						if(thisSeatNumAndType.contains("号")) {
							lastCarNumAndSeatNum = carNum + seatNumAndTypeArr[0].trim() + "号";
							appendCarNumAndSeatNumInfo(carNumAndSeatNumBuilder, lastCarNumAndSeatNum);
						} else {
							if(!isNull(lastCarNumAndSeatNum)) {
								appendCarNumAndSeatNumInfo(carNumAndSeatNumBuilder, lastCarNumAndSeatNum);
							}
							appendSeatTypeAndCountInfo(seatTypeAndCountBuilder, seatNumAndTypeArr[0], thisCount);
						}
					}
				}
			}
			carNumAndSeatNum = carNumAndSeatNumBuilder.toString().trim();
			seatTypeAndCount = seatTypeAndCountBuilder.toString().trim();
		} catch(Exception e) {
			e.printStackTrace();
		}
		return new String[] {carNumAndSeatNum, seatTypeAndCount};
	}

	private static void appendCarNumAndSeatNumInfo(StringBuilder carNumAndSeatNumBuilder,
			String carNumAndSeatNum) {
		carNumAndSeatNumBuilder.append(carNumAndSeatNum);
		carNumAndSeatNumBuilder.append("\n");
	}

	// Appends the type plus ',count' when a count exists, ending with a newline: '下铺' and '2' give
	// '下铺,2\n'.
	private static void appendSeatTypeAndCountInfo(StringBuilder seatTypeAndCountBuilder,
			String seatType, String count) {
		seatTypeAndCountBuilder.append(seatType.trim());
		if(!isNull(count)) {
			seatTypeAndCountBuilder.append(",");
			seatTypeAndCountBuilder.append(count.trim());
		}
		seatTypeAndCountBuilder.append("\n");
	}

	// Keeps only types that mention 铺 or 无座 and adds no newline; getSeatData_1 puts the type right
	// after its seat line.
	private static void appendSeatTypeAndCountInfo(StringBuilder seatTypeAndCountBuilder,
			String seatType) {
		if(!isNull(seatType) && (seatType.contains("铺") || seatType.contains("无座"))) {
			seatTypeAndCountBuilder.append(seatType.trim());
		}
	}

	// Returns year, mon, day, hour and min for whatever the two texts contain. '24-3-5' and '9:05'
	// give 2024, 3, 5, 9, 5, since a two-digit year gets 2000 added. Any exception turns the whole
	// result into null.
	public static HashMap<String, Integer> parseTimeStr(String dateStr, String timeStr) {
		HashMap<String, Integer> parseTime = new HashMap<String, Integer>();
		try {
			String s;
			Pattern pattern;
			Matcher m;
			if(!isNull(dateStr)) {
				s= dateStr.replace("\n", "").replace(" ", "");
				pattern = Pattern.compile("^([0-9]{2,4})[年|\\-|\\.|\\/]([0-9]{1,2})[月|\\-|\\.|\\/]([0-9]{1,2})");
				m = pattern.matcher(s);
				if (m.find()) {
					int year = Integer.parseInt(m.group(1));
					if(year <= 100) {
						year += 2000;
					}
					parseTime.put("year", year);
					parseTime.put("mon", Integer.parseInt(m.group(2)));
					parseTime.put("day", Integer.parseInt(m.group(3)));
				}
				// This matches only when the string starts with one or two digits and a separator,
				// so "5月6日" sets month 5 and day 6. A date already read with its year is kept.
				m = Pattern.compile("^([0-9]{1,2})[月|\\-|\\.|\\/]([0-9]{1,2})").matcher(s);
				if(!parseTime.containsKey("year") && m.find()) {
					parseTime.put("mon", Integer.parseInt(m.group(1)));
					parseTime.put("day", Integer.parseInt(m.group(2)));
				}
			}
			if(!isNull(timeStr)) {
				s= timeStr.replace("\n", "").replace(" ", "").replace("：",":");
				pattern = Pattern.compile("^([0-9]{1,2})[:|时|点]([0-9]{1,2})");
				m = pattern.matcher(s);
				if (m.find()) {
					parseTime.put("hour", Integer.parseInt(m.group(1)));
					parseTime.put("min", Integer.parseInt(m.group(2)));
				}
				// Only a string of exactly four digits matches, so '0930' gives hour 9, minute 30.
				m = Pattern.compile("^([0-9]{2})([0-9]{2})$").matcher(s);
				if (m.find()) {
					parseTime.put("hour", Integer.parseInt(m.group(1)));
					parseTime.put("min", Integer.parseInt(m.group(2)));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			parseTime = null;

		}
		return parseTime;
	}

	// Format 1 gives '03月05日09:05' and format 2 gives '09:05|03/05'. Any other format gives '',
	// and a null map gives null.
	private static String getStringDateTime(HashMap<String, Integer> timeMap, int formatType) {
		if (timeMap == null) {
			return null;
		}
		String dataTime = "";
		switch (formatType) {
			case 1: // date, then time
				if (timeMap.containsKey("mon") && timeMap.containsKey("day")) {
					int month = timeMap.get("mon");
					dataTime = dataTime + (month > 9 ? String.valueOf(month) : "0" + month);
					dataTime = dataTime + "月";
					int day = timeMap.get("day");
					dataTime = dataTime + (day > 9 ? String.valueOf(day) : "0" + day);
					dataTime = dataTime + "日";
				}

				if (timeMap.containsKey("hour") && timeMap.containsKey("min")) {
					int hour = timeMap.get("hour");
					dataTime = dataTime + (hour > 9 ? String.valueOf(hour) : "0" + hour);
					dataTime = dataTime + ":";
					int minute = timeMap.get("min");
					dataTime = dataTime + (minute > 9 ? String.valueOf(minute) : "0" + minute);
				}
				break;

			case 2: // time&&date
				if (timeMap.containsKey("hour") && timeMap.containsKey("min")) {
					int hour = timeMap.get("hour");
					dataTime = dataTime + (hour > 9 ? String.valueOf(hour) : "0" + hour);
					dataTime = dataTime + ":";
					int minute = timeMap.get("min");
					dataTime = dataTime + (minute > 9 ? String.valueOf(minute) : "0" + minute);
				}
				if (timeMap.containsKey("mon") && timeMap.containsKey("day")) {
					int month = timeMap.get("mon");
					if(dataTime.length() != 0) {
						dataTime = dataTime + "|";
					}
					dataTime = dataTime + (month > 9 ? String.valueOf(month) : "0" + month);
					dataTime = dataTime + "/";
					int day = timeMap.get("day");
					dataTime = dataTime + (day > 9 ? String.valueOf(day) : "0" + day);
				}
				break;
		}
		return dataTime;
	}

	public static String getValueReplaceKey(String value, String key) {
		return isNull(value) ? key : value;
	}

	// Formats entry index of the prefixed String[] place array; a missing key, missing array or
	// short array gives null.
	private static String[] getDepartCityByIndex(String key, int index) {
		if (isNull(key)) {
			return null;
		}
		String[] citys = (String[]) mValueMap.get(mKeyPrefix + key);
		if (citys == null) {
			return null;
		}
		if (citys.length > index) {
			return getCityAndAirportInfo(citys[index]);
		} else {
			return null;
		}
	}

	// Indexes the cleaned list from getList, which drops empty and NULL entries, so positions
	// shift past gaps; an index beyond the list gives null.
	private static String getValueByIndex(String strArray, int index) {
		List<String> listInfo = getList(strArray);
		if (listInfo == null || listInfo.size() <= index)
			return null;
		return listInfo.get(index);
	}

	// Returns null when the city part is empty. Otherwise it removes a leading city name from a
	// different airport name and appends 机场 when missing: 'X;XY' gives ['X', 'Y机场'], while 'X;X'
	// is left as it is. The entry needs a ';' field after the city.
	private static String[] getCityAndAirportName(String cityStr) {
		String[] cityArr = cityStr.split(";");
		if (isNull(cityArr[0])) {
			cityArr = null;
		} else {
			if (isNull(cityArr[1]) || cityArr[1].equals(cityArr[0])) {
			} else {
				// strip the leading city name from the airport name
				if (cityArr[1].indexOf(cityArr[0]) == 0) {
					cityArr[1] = cityArr[1].replace(cityArr[0], "");
				}

				if (cityArr[1].indexOf("机场") == -1) {
					cityArr[1] = cityArr[1] + "机场";
				}
			}

		}
		return cityArr;
	}

	// Returns null for empty text or fewer than two fields. An airport equal to the city, or to
	// the city plus 国际, is kept whole; otherwise the city text is removed from it. 机场 is then
	// appended when missing: 'X;XY' gives 'Y机场' and 'X;X国际' gives 'X国际机场'.
	private static String[] getCityAndAirportInfo(String airInfo) {
		String[] airInfoArr = null;
		if (isNull(airInfo)) {
			airInfoArr = null;
		} else {
			airInfoArr = airInfo.split(";");
			if (airInfoArr.length < 2) {
				airInfoArr = null;
			} else if (isNull(airInfoArr[1])) {
			} else {
				if (airInfoArr[1].equals(airInfoArr[0])||airInfoArr[1].equals(airInfoArr[0]+"国际")) {
				} else {
					if (airInfoArr[1].indexOf(airInfoArr[0]) == 0) {
						airInfoArr[1] = airInfoArr[1].replace(airInfoArr[0], "");
					}
				}
				if (airInfoArr[1].indexOf("机场") == -1) {
					airInfoArr[1] = airInfoArr[1] + "机场";
				}
			}
		}
		return airInfoArr;
	}
	// Reads every flight list through TYPE_DEFAULT and getList, which drops gaps, and reads the
	// three place arrays raw, then hands them to FlightValueMap.
	private static Map<String, Object> getBubblePlaneMap() {
		List<String> numList = getList(getStringByType(TYPE_DEFAULT, "flightnum_arr"));
		List<String> transferNumList = getList(getStringByType(TYPE_DEFAULT, "connectingflightnum_arr"));
		List<String> departTimeList = getList(getStringByType(TYPE_DEFAULT, "departuretime_arr"));
		List<String> departDateList = getList(getStringByType(TYPE_DEFAULT, "departuredate_arr"));
		List<String> arrivalTimeList = getList(getStringByType(TYPE_DEFAULT, "arrivaltime_arr"));
		List<String> arrivalDateList = getList(getStringByType(TYPE_DEFAULT, "arrivaldate_arr"));

		List<String> transferDateList =getList(getStringByType(TYPE_DEFAULT, "transferdate_arr"));
		List<String> transferTimeList =getList(getStringByType(TYPE_DEFAULT, "transfertime_arr"));
		List<String> boardinggateList = getList(getStringByType(TYPE_DEFAULT, "boardinggate"));

		String[] fromCitys = (String[]) mValueMap.get(mKeyPrefix+ "from_place_arr_complex");
		String[] toCitys = (String[]) mValueMap.get(mKeyPrefix+ "to_place_arr_complex");
		String[] transferCitys = (String[]) mValueMap.get(mKeyPrefix+ "transfer_place_arr");
		FlightValueMap(numList,transferNumList,departTimeList,departDateList,arrivalTimeList,arrivalDateList,transferDateList,transferTimeList,fromCitys,toCitys,transferCitys,boardinggateList);

		return mValueMap;

	}

	// Writes one View_air_content object per flight leg, plus the ';'-joined flight numbers. A
	// flight with a transfer number writes two legs, to and from the transfer city, and shifts
	// later indexes by one. Flights F1 and F2 with transfer T1 give F1 at _0, T1 at _1, F2 at _2
	// and 'F1;T1;F2'. A JSONException returns null, with earlier legs already written.
	private static Map<String, Object> FlightValueMap(List<String> numList,List<String> transferNumList,List<String> departTimeList,List<String> departDateList,List<String> arrivalTimeList,List<String> arrivalDateList,List<String> transferDateList,List<String> transferTimeList,String[] fromCitys,String[] toCitys,String[] transferCitys,List<String> boardinggateList){
		StringBuilder sbrFlightNums = new StringBuilder();
		if (numList != null) {
			int i = 0;
			int j=0;
			while (i < numList.size()) {
				JSONObject jsonObject =new JSONObject();
				JSONObject transferJsonObject;

				try {
					if (transferNumList != null && transferNumList.size() > i && !isNull(transferNumList.get(i)) ) {

						sbrFlightNums.append(numList.get(i));
						sbrFlightNums.append(";");

						jsonObject.put("view_transfer_type", "1");
						jsonObject.put("view_from_place_arr_complex",getainPortButCity(fromCitys,i,1));
						jsonObject.put("view_to_place_arr_complex",getainPortButCity(transferCitys,i,1));
						jsonObject.put("view_fight_number",numList.get(i).replace(" ", "")+"航班");
						jsonObject.put("view_depart_city",getainPortButCity(fromCitys,i,0));
						jsonObject.put("view_arrive_city", getainPortButCity(transferCitys,i,0));
						jsonObject.put("view_depart_date",getValueByIndex(departDateList,i));
						jsonObject.put("view_depart_time",getValueByIndex(departTimeList,i));
						jsonObject.put("view_boardinggate",getValueByIndex(boardinggateList,i));
						mValueMap.put("View_air_content_"+(i+j),jsonObject);
						j++;
						transferJsonObject =new JSONObject();
						// The second leg carries no arrival date or time; its date and time come
						// from the transfer lists.
						transferJsonObject.put("view_transfer_type", "0");
						String transferDepartTime =getValueByIndex(transferTimeList,i);

						sbrFlightNums.append(transferNumList.get(i));
						sbrFlightNums.append(";");
						transferJsonObject.put("view_from_place_arr_complex",getainPortButCity(transferCitys,i,1));
						transferJsonObject.put("view_to_place_arr_complex",getainPortButCity(toCitys,i,1));
						transferJsonObject.put("view_fight_number",transferNumList.get(i).replace(" ", "")+"航班");
						transferJsonObject.put("view_depart_city",getainPortButCity(transferCitys,i,0));
						transferJsonObject.put("view_arrive_city", getainPortButCity(toCitys,i,0));
						transferJsonObject.put("view_depart_date",getValueByIndex(transferDateList,i));
						transferJsonObject.put("view_boardinggate",getValueByIndex(boardinggateList,i));
						transferJsonObject.put("view_depart_time",transferDepartTime);
						mValueMap.put("View_air_content_"+(i+j),transferJsonObject);

					} else {
						sbrFlightNums.append(numList.get(i));
						sbrFlightNums.append(";");
						jsonObject.put("view_from_place_arr_complex",getainPortButCity(fromCitys,i,1));
						jsonObject.put("view_to_place_arr_complex",getainPortButCity(toCitys,i,1));
						jsonObject.put("view_fight_number",numList.get(i).replace(" ", "")+"航班");
						jsonObject.put("view_depart_city",getainPortButCity(fromCitys,i,0));
						jsonObject.put("view_arrive_city", getainPortButCity(toCitys,i,0));
						jsonObject.put("view_depart_date",getValueByIndex(departDateList,i));
						jsonObject.put("view_depart_time",getValueByIndex(departTimeList,i));
						jsonObject.put("view_arrive_date",getValueByIndex(arrivalDateList,i));
						jsonObject.put("view_arrive_time",getValueByIndex(arrivalTimeList,i));
						jsonObject.put("view_boardinggate",getValueByIndex(boardinggateList,i));
						mValueMap.put("View_air_content_"+(i+j),jsonObject);
					}
					i++;
				} catch (JSONException e) {
					e.printStackTrace();
					return  null;
				}
			}
			mValueMap.put("view_fight_number_list", getValidFlightNums(sbrFlightNums));
			return mValueMap;
		}
		return null;
	}

	private static String getainPortButCity(String values[],int i,int value) {
		String[] departInfoArr = getDepartCityByIndex(values, i);
		String airDatavalue ="";
		// Index 0 is the city and 1 the airport; the requested part is used when the split gave
		// it.
		if (departInfoArr != null && departInfoArr.length > value) {
			airDatavalue=departInfoArr[value];
		}else if(departInfoArr != null) {
			airDatavalue=departInfoArr[0];
		}
		return airDatavalue;

	}

	// Formats entry index of the given place array; a null, empty or short array gives null.
	private static String[] getDepartCityByIndex(String[] values, int index) {
		if (values != null&&values.length>0) {
			if (values != null && values.length > index) {
				return getCityAndAirportInfo(values[index]);
			} else {
				return null;
			}
		}
		return null;
	}

	private static String getValueByIndex(List<String> listInfo, int index) {
		if (listInfo == null || listInfo.size() <= index)
			return null;
		return listInfo.get(index);
	}

	// Replaces ADACTION with its filtered form. An empty list is stored as null, so the key stays
	// present.
	private static void filterActionData(int maxActionNum) {
		if(mValueMap != null) {
			mValueMap.put("ADACTION", filterActionData((String)mValueMap.get("ADACTION"), maxActionNum));
		}
	}

	// Returns null for empty input or a limit below 1. The raw text is split on '},{' only to
	// count entries: with one entry, or no more entries than the limit, it is returned unchanged.
	// Otherwise it is parsed as a JSON array, sorted with mActionDataComparator and cut to the
	// first maxButtonNum entries.
	private static String filterActionData(String adAction, int maxButtonNum) {
		if(isNull(adAction) || maxButtonNum < 1) {
			return null;
		} else {
			String[] actionArr = adAction.split("\\},\\{");
			if(actionArr.length == 1) {
				adAction = actionArr[0];
			} else {
				int len;
				if(actionArr.length > maxButtonNum) {
					len = maxButtonNum;
				} else {
					len = actionArr.length;
				}
				if(actionArr.length != len) {
					try {
						List<JSONObject> actionDataList = new ArrayList<JSONObject>();
						JSONArray actionDataArray = new JSONArray(adAction);
						int dataLen = actionDataArray.length();
						for (int i = 0; i < dataLen; i++) {
							JSONObject actionDataObj = actionDataArray.getJSONObject(i);
							actionDataList.add(actionDataObj);
						}
						Collections.sort(actionDataList, mActionDataComparator);
						JSONArray resultJsonArray = new JSONArray();
						for (int i = 0; i < actionDataList.size() && i+1 <= maxButtonNum; i++) {
							resultJsonArray.put(actionDataList.get(i));
						}
						adAction = resultJsonArray.toString();
					} catch (JSONException e) {
						// not valid JSON: keep the first len raw entries and close the array
						StringBuilder sbrAction = new StringBuilder();
						for(int i=0; i<len; i++) {
							sbrAction.append(actionArr[i]);
							sbrAction.append("},{");
						}
						// setLength drops the '{' and ',' of the last appended '},{', leaving '}'
						// before ']' is added. '[{a},{b},{c}]' with limit 1 splits into '[{a', 'b'
						// and 'c}]' and becomes '[{a}]'.
						sbrAction.setLength(sbrAction.length() - 2);
						adAction = sbrAction.append("]").toString();
					}
				}
			}
		}
		return adAction;
	}

	// Joins the names under name_arr_index of the contentArr object written by addTrainInfo with
	// ',', so ['A', 'B'] gives 'A,B'. A missing contentArr or key gives ''.
	private static String getNameByIndex(int index) {
		JSONObject contentArr = (JSONObject) mValueMap.get("contentArr");
		if (contentArr == null) {
			return "";
		}
		JSONArray nameArr = null;
		try {
			nameArr = contentArr.getJSONArray("name_arr_" + index);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (null == nameArr || nameArr.length() == 0) {
			return "";
		}
		String nameStr = "";
		for (int i = 0; i < nameArr.length(); i++) {
			try {
				nameStr += nameArr.get(i);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			if (i < nameArr.length() - 1) {
				nameStr += ",";
			}

		}
		return nameStr;
	}

    // Copies the showsms value, with its list markers kept, into view_sms_content only when
    // mactchs_id equals the fixed id tested here.
    public static void setHuaweiShowSms()
    {

        String smsContent = getStringByType(TYPE_DEFAULT, "showsms");

        // 如果是华为通道
        if (!isNull(smsContent)
                && "99999999".equals(mValueMap.get("mactchs_id")))
        {
            mValueMap.put("view_sms_content", smsContent);
        }
    }

    // The string arguments are values, despite their names. The result is true when the flight
    // number is empty, when no place entry has a city or airport, or when all four date and time
    // values are empty.
    public static boolean flightDataSparseness(String flightnumArrKey,
            String[] fromKey, String fromDateKey, String fromTimeKey,
            String fromNewTimeKey, String fromNewDateKey)
    {
        return (isNull(flightnumArrKey)
                || flightCityIsNull(fromKey) || (isNull(fromTimeKey)
                && isNull(fromNewTimeKey)
                && isNull(fromDateKey)
                && isNull(fromNewDateKey)));
    }

    // True when the flight number is empty, when no place entry has a city or airport, or when
    // both time values are empty.
    public static boolean flightInfoSparseness(String flightnumArrKey,
            String fromKey[], String fromTimeKey, String newFromTimeKey)
    {
        return (isNull(flightnumArrKey) || flightCityIsNull(fromKey)
                || (isNull(fromTimeKey) && isNull(newFromTimeKey)));
    }

    // True when the array is missing or empty, or when every entry is empty or has both city and
    // airport empty. The first entry with a non-empty city or airport, or with fewer than two ';'
    // fields, makes it false.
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

    // Checks only the first entry: true when the array is missing or empty, when that entry is
    // empty, or when both its city and airport parts are empty.
    public static boolean flightCityAndAirportIsNull(String[] arr)
    {
        return (arr == null || arr.length == 0 || isNull(arr[0]) || (isNull(arr[0].split(";")[0]) && isNull(arr[0]
                .split(";")[1])));
    }

    // Drops the final separator and all spaces, so 'AB 12;CD34;' gives 'AB12;CD34'; an empty
    // builder gives ''.
    private static String getValidFlightNums(StringBuilder sbrFlightNums)
    {
        String flightNums = null;
        if (sbrFlightNums.length() > 0)
        {
            sbrFlightNums.setLength(sbrFlightNums.length() - 1);
            flightNums = sbrFlightNums.toString().replace(" ", "");
        } else
        {
            flightNums = sbrFlightNums.toString();
        }

        return flightNums;
    }

    // Strings count when they still have text after NULL gaps are stripped, so 'NULL__ARR__NULL'
    // does not count. Arrays count when non-empty, lists when their first entry has text, and
    // LinkedHashMaps when non-empty; any other non-null object counts.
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

    // Counts the positive values and compares that count with count using the less-than,
    // greater-than or equal text in type; any other type gives false. Values 2, 0 and 5 with 等于
    // and count 2 give true.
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

    // Reads every key under mKeyPrefix and counts the non-empty values. The four condition texts
    // test for a count below the key count, a count of zero, a count equal to the key count, and a
    // count above zero; any other type gives false.
    private static boolean getSpecialKeyNotNullValue(String type, String... keys)
    {
        boolean result = true;
        Object[] values = new Object[keys.length];
        int allGroupNotNullCount = 0;

        int i = 0;
        for (String key : keys)
        {
            // The seat map is checked through its companion _LIST key, so the count looks at the
            // train list, not at the map itself.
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

    // Copies the elements into a new list; a null or empty array gives null rather than an empty
    // list.
    public static List<String> arrayToJSONArray(final String[] str)
    {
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

    // Removes '__ARR__NULL' before splitting but not a leading 'NULL__ARR__', so
    // 'A__ARR__NULL__ARR__B' gives [A, B] while 'NULL__ARR__A' gives ['NULL', 'A']. Empty input
    // gives null.
    public static List<String> stringToJOSNArray(String str)
    {
        List<String> jsonArr = null;
        if (!isNull(str))
        {
            jsonArr = new ArrayList<String>();
            str = str.replace("__ARR__NULL", "");
            if (str.indexOf("__ARR__") != -1)
            {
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

    // Reads each transfer value as a single string split on ';' and stores a one-object array
    // under transfer_flight_data_arr. An index beyond a list puts null, which org.json treats as
    // removing that field. A value that is not a String throws ClassCastException, which this
    // catch does not handle.
    private static void getFlightTransferData(int i, JSONObject object)
    {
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

    // The key must hold a String[] with an entry at i. 'X;Y;T1航站楼' gives 'X YT1', and 'A;A国际'
    // gives 'A' because the airport without 国际 equals the city. An entry without a ';' gives '',
    // city included.
    private static String getDepartOrArriveCityInfo(String key, int i)
    {
        String matchDesInfo = "";
        String[] cities = (String[]) getObjectByType(TYPE_ARRAY, key);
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

        return matchDesInfo.replace("~", "").replace("NULL", "");
    }

    private static String getListValueByIndex(List<String> listInfo, int index)
    {
        String value = null;
        if (listInfo != null && listInfo.size() > index)
        {
            value = listInfo.get(index);
        }

        return value;
    }

    // '2张' alone becomes null as a bare count, '12A、12B' becomes '12A,12B', and a text with both
    // the unit and a comma is kept.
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

    // Date-only form of the two-argument parseTimeStr. Empty input gives an empty map, not null,
    // and an exception gives null.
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
                if (year <= 100)
                {
                    year += 2000;
                }
                parseTime.put("year", year);
                parseTime.put("mon", Integer.parseInt(m.group(2)));
                parseTime.put("day", Integer.parseInt(m.group(3)));
            }
            // This is anchored at the start, so a four-digit year never matches it, and a date
            // already read with its year is kept. "5月6日" sets only mon 5 and day 6, with no year.
            pattern = Pattern
                    .compile("^([0-9]{1,2})[月|\\-|\\.|\\/]([0-9]{1,2})");
            m = pattern.matcher(dateStr);
            if (!parseTime.containsKey("year") && m.find())
            {
                parseTime.put("mon", Integer.parseInt(m.group(1)));
                parseTime.put("day", Integer.parseInt(m.group(2)));
            }
        } catch (Exception e)
        {
            e.printStackTrace();
            parseTime = null;
        }

        return parseTime;
    }

    // Same steps as trainTicketValueMap, but with its own View_fdes value. The train list, when
    // present, must not be empty, because entry 0 is read directly.
    private static final Map<String, Object> TrainTicketToSuccessMap(final String departureKey,
            final String destinationKey, final String departureDateKey,
            final String departureTimeKey, final String arrivaltime_arrKey)
    {
        // 出发城市
        mValueMap.put("view_depart_city",
                getContentInfoByIndex(getStringByType(TYPE_DEFAULT, departureKey), 0));
        // 到达城市
        mValueMap.put("view_arrive_city",
                getContentInfoByIndex(getStringByType(TYPE_DEFAULT, destinationKey), 0));

        // 车次与座位
        List<String> trainSeatList = (List<String>) mValueMap.get(mKeyPrefix
                + "train_seat_arr_complex_LIST");
        if (trainSeatList != null)
        {
            String TrainSeat = trainSeatList.get(0);
            mValueMap.put("view_right_lable", TrainSeat);
            mValueMap.put("view_train_number", TrainSeat);
            LinkedHashMap<String, HashMap<String, StringBuffer>> mapSeat = (LinkedHashMap<String, HashMap<String, StringBuffer>>) mValueMap
                    .get(mKeyPrefix + "train_seat_arr_complex");
            String[] arr = getContentInfoByIndex(TrainSeat, mapSeat, "", "");
            if (arr != null && arr.length > 1)
            {
                String[] seatDataArr = getSeatData(arr[0], arr[1]);
                mValueMap.put("view_carriage_and_seat_number", seatDataArr[0]);
                mValueMap.put("view_seat_type", seatDataArr[1]);
                mValueMap.put("view_seat_info", getSeatInfoString(TrainSeat, mapSeat, "、"));
            }
        }

        String departureDate = getContentInfoByIndex(getStringByType(TYPE_DEFAULT, departureDateKey), 0);
        String departureTime = getContentInfoByIndex(getStringByType(TYPE_DEFAULT, departureTimeKey), 0);
        String arrivaltime = getContentInfoByIndex(getStringByType(TYPE_DEFAULT, arrivaltime_arrKey), 0);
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

    // Coaches with seats are joined with ','. A coach whose seats start with ',' keeps only its
    // key, and the final ',' is trimmed, so {5=12A, 6=,2张} with empty dividers gives '512A,6'. A
    // train missing from the map gives null.
    public static String getTrainSeatContentInfoByIndex(String trainNo,
            LinkedHashMap<String, HashMap<String, StringBuffer>> mapSeat,
            String coachdivider, String seatdivider)
    {
        String strTrainSeat = null;
        try
        {
            StringBuilder sb = new StringBuilder();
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
                if (!entryCheValueTemp.startsWith(","))
                {
                    sb.append(entryCheValueTemp);
                    sb.append(seatdivider);
                }
                sb.append(",");
            }

            strTrainSeat = sb.toString();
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

    // Each entry becomes city, then an airport that differs from the city with a leading city name
    // removed, then the terminal, and entries are joined with ','. {'A;AB;T1', 'C;C'} gives
    // 'ABT1,C'. An entry without a ';' makes temp[1] throw, and the whole result becomes ''.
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
                        if (temp.length > 2 && !isNull(temp[2]))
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
            e.printStackTrace();
        }
        return "";
    }

    // Removes card_arr and boxJsObj from jsobj itself, then builds one object per card item.
    // Without card_arr, the result is a one-element array holding jsobj unchanged. An error
    // outside the per-item loop, such as card_arr not being a JSONArray, gives null.
    public static JSONArray parseMsgForCardArray(JSONObject jsobj, Map<String, String> extend)
    {
        JSONArray result = null;
        try
        {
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

                        // Each card starts from a fresh copy of what remains of jsobj, made by
                        // reparsing its text, so cards never share nested objects; the item's own
                        // fields then overwrite the copied ones.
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
                            box = (JSONObject) box_arr.get(i);
                        }
                        // The filtered action is written into box before box is merged into the
                        // box copy, so the copy carries it. An item whose box index is missing
                        // throws in box_arr.get and is skipped with its error printed.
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

    // Uses NEW_ADACTION when extend maps isUseNewAction to 'true' (any case) and jsobj has one;
    // otherwise it uses ADACTION. Only actions matching the card item are stored, as text, on
    // newJson and box. When none match, newJson keeps the unfiltered action copied from jsobj.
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

            if (o != null && "true".equalsIgnoreCase((String) o) && newAction != null && !isNull(newAction))
            {
                JSONArray jsonArray = getAdActionArray(newAction, arrayItem);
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

    // Copies the chosen action text into box without filtering, using the same choice between
    // NEW_ADACTION and ADACTION as the five-argument overload.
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
                box.put("ADACTION", jsobj.optString("ADACTION"));
            }
        } catch (Exception e)
        {
        }
    }

    // Keeps an action when the item's value for its groupKey equals its groupValue or occurs
    // inside it, and also keeps actions with neither groupKey nor groupValue. An action with
    // groupKey type and groupValue 'A,B' is kept for an item of type B and dropped for type C.
    // Text that is not a JSON array gives null.
    public static JSONArray getAdActionArray(String actionArrStr, JSONObject resultObj)
    {
        if (isNull(actionArrStr))
        {
            return null;
        }
        JSONArray resultArr = null;
        try
        {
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

    // Copies every key of json2 into json1, overwriting equal keys. A null json2 or any failure is
    // swallowed, possibly after some keys were copied.
    private static void JSONCombine(JSONObject json1, JSONObject json2)
    {
        if (json1 != null)
        {
            try
            {
                Iterator<String> it = json2.keys();
                while (it.hasNext())
                {
                    String key = it.next();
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
        // Coach key plus seat text, with seatdivider between coaches. Seats that are only a count,
        // like ',2张', leave just the key, so {5=12A, 6=,2张} with '、' gives '512A、6'. A missing
        // train gives ''.
        String s;
        StringBuffer sb = new StringBuffer();
        try
        {
            HashMap<String, StringBuffer> cheMap = mapSeat.get(trainNo);
            for (Map.Entry<String, StringBuffer> entryChe : cheMap.entrySet())
            {// 车辆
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
                    if (!Pattern.compile("^,\\S+张").matcher(value.toString()).find())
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
            s = "";
        }
        return s;
    }

    /**
     * 根据jsonObject把flight票数据添加为jsonObject
     */
    private static void putFlightDataToJsonObj(JSONObject jsonObject, StringBuilder sbrFlightNums, List<String> numList,
            String fromPlaceKey, String toPlaceKey, String departDateKey, String departTimeKey,
            String arriveDateKey, String arriveTimeKey, int i) {
        // Fills the m_ fields for flight i and appends its number and ';' to sbrFlightNums. The
        // departure time becomes HH:mm when DateTimeNormalizer can read it. The deadline is the
        // departure date and time themselves, since the call offset is 0 units, or msgTime + 24 ×
        // 3,600,000 ms without a date. Every failure is swallowed, leaving the object partly
        // filled.
        try {
            if (numList != null && !numList.isEmpty()) {
                sbrFlightNums.append(numList.get(i));
                sbrFlightNums.append(";");
                jsonObject.put("m_flightnum_arr", numList.get(i).replace(" ", ""));
                jsonObject.put("m_from_city_arr",
                        getainPortButCity(fromPlaceKey, i, 0));
                jsonObject.put("m_to_city_arr",
                        getainPortButCity(toPlaceKey, i, 0));
                jsonObject.put("m_from_airport_arr",
                        getainPortButCity(fromPlaceKey, i, 1));
                jsonObject.put("m_to_airport_arr",
                        getainPortButCity(toPlaceKey, i, 1));
                String departureDate = getValueByIndex(
                        getStringByType(TYPE_DEFAULT, departDateKey), i);
                jsonObject.put("m_departuredate_arr", departureDate);
                String departureTime = getValueByIndex(
                        getStringByType(TYPE_DEFAULT, departTimeKey), i);
                if (!isNull(departureTime)) {
                    try {
                        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
                        Date date = DateTimeNormalizer.convertDate(departureTime);
                        departureTime = sdf.format(date);
                    } catch (Throwable e) {
                    }
                }
                jsonObject.put("m_departuretime_arr", departureTime);
                long deadline = getDeadline(departureDate, departureTime,
                        false, 0, MILLI_HOUR, 24,
                        MILLI_HOUR);
                if (deadline != 0l) {
                    jsonObject.put("deadline", deadline);
                }
                jsonObject
                        .put("m_arrivaldate_arr",
                                getValueByIndex(
                                        getStringByType(TYPE_DEFAULT, arriveDateKey),
                                        i));
                jsonObject
                        .put("m_arrivaltime_arr",
                                getValueByIndex(
                                        getStringByType(TYPE_DEFAULT, arriveTimeKey),
                                        i));
            }
        } catch (Throwable e) {
        }
    }
    
    /**
     * 判断密码是否在已有密码列表中
     * @param pasValue 密码
     */
    public static boolean checkPasswordIsHave(String pasValue){
           // Spaces are removed before the exact match, so '交易 密码' is found while '密码1' is not; an
           // empty value gives false.
           boolean isHave = false;
           if(isNull(pasValue)){
              return isHave;
           }
           List<String> list = Arrays.asList(password.split(","));
           for (int i = 0; i < list.size(); i++) {
              if(list.contains(pasValue.replaceAll(" ", ""))){
                  isHave = true;
              }
           }
        return isHave;
    }
    
    /**
     * 整理火车票座位信息添加到valueMap中返回
     */
    private static void addTrainInfo() {   
        JSONObject contentArr = new JSONObject();
        List<String> trainList = null;

        if(mValueMap.get(mKeyPrefix + "trainnumber") != null){
            trainList = new ArrayList<String>(Arrays.asList(replaceNullString((String)mValueMap.get(mKeyPrefix + "trainnumber"))));
        }
        
        List<String> trainListDuplicate = (List<String>)mValueMap.get(mKeyPrefix + "train_seat_arr_complex_LIST");
        
        List<Integer> seatCountList = getSeatInfo(mValueMap, trainListDuplicate, contentArr);
        
        addNameListToContentArr(mValueMap, "name_arr", trainList, trainListDuplicate, seatCountList, contentArr);
        mValueMap.put("contentArr", contentArr);
    }
    
    public static JSONObject getJosn(JSONObject obj,String itemKey, String itemName,JSONArray itemValue){
        if(isNull(itemKey) || itemValue == null){
            return null;
        }
        try {
            obj.put(itemKey.replace(" ",""), itemValue);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj;
    }
    
    private static List<Integer> getSeatInfo(Map<String,Object> valueMap, List<String> trainList, JSONObject contentArr){
        List<Integer> seatCountList;
        if(trainList == null || trainList.size() == 0){
            JSONArray seatInfoArr = new JSONArray();
                int count = 1;
                String nameArr = (String)valueMap.get(mKeyPrefix+"name_arr");
                if(!isNull(nameArr)){
                    nameArr = nameArr.replace("__ARR__NULL", "").replace("NULL__ARR__", "").replace("NULL", "");
                    String[] nameList = nameArr.split("__ARR__");
                    if(nameList.length >= 1){
                        count = nameList.length;
                    }
                }
                for (int i = 0; i < count; i++) {
                    seatInfoArr.put("");
                }
            getJosn(contentArr, "seatnum_arr_0", "座位号", seatInfoArr);
            seatCountList = null;
        }else{
            LinkedHashMap<String,HashMap<String,StringBuffer>> mapSeat =  (LinkedHashMap<String, HashMap<String,StringBuffer>>)valueMap.get(mKeyPrefix + "train_seat_arr_complex");
            seatCountList = new ArrayList<Integer>();
            for (int i = 0; i < trainList.size(); i++) {
                JSONArray seatInfoArr = new JSONArray();  //座位信息数组"[座位号,类型]"
                HashMap<String, StringBuffer> cheMap = mapSeat.get(trainList.get(i)); //同一車次所有车厢信息
                String[] seatDataArr = null;     //座位信息数组"座位号,类型"
                int count = 0;  //座位总数量
                for (String key : cheMap.keySet()) {
                    StringBuffer seatArrbf = cheMap.get(key);   //火车票座位号信息
                    seatDataArr  = getSeatData_1(key, seatArrbf.toString());
                    if(seatDataArr == null || seatDataArr.length == 0){
                        continue;
                    }
                    for (String v : seatDataArr) {
                        seatInfoArr.put(v);
                        count ++;
                    }
                }
                seatCountList.add(count);
                if(seatInfoArr.length() == 0){
                    int c = 1;
                    String nameArr = (String)valueMap.get(mKeyPrefix+"name_arr");
                    if(!isNull(nameArr)){
                        nameArr = nameArr.replace("__ARR__NULL", "").replace("NULL__ARR__", "").replace("NULL", "");
                        String[] nameList = nameArr.split("__ARR__");
                        if(nameList.length >= 1){
                            c = nameList.length;
                        }
                    }
                    for (int m = 0; m < c; m++) {
                        seatInfoArr.put("");
                    }
                }
                getJosn(contentArr, "seatnum_arr_"+i, "座位号",  seatInfoArr);
            }
        }
        return seatCountList;
    }
    
    //添加乘客名到contentArr中
    private static void addNameListToContentArr(Map<String, Object> valueMap, String nameKey, List<String> nDList, List<String> trainNumDupList, List<Integer> seatCountList, JSONObject contentArr){
        
        String nameArrStr = (String) valueMap.get(mKeyPrefix + nameKey);   //乘客姓名
        String[] nameArr = null;
        if(!isNull(nameArrStr)){
            nameArrStr = nameArrStr.replace("__ARR__NULL", "").replace("NULL__ARR__", "").replace("NULL", "");
            nameArr = nameArrStr.split("__ARR__");
        }
        
        int nameArrSize = 0;
        if (nameArr != null && nameArr.length != 0) {
            nameArrSize = nameArr.length;
            if ((nDList == null || nDList.size() == 0) && (trainNumDupList == null || trainNumDupList.size() == 0)) {

                JSONArray jsonArray = new JSONArray();
                for (int i = 0; i < nameArr.length; i++) {
                    jsonArray.put(nameArr[i]);
                }
                getJosn(contentArr, nameKey+"_0", "乘客姓名", jsonArray);
                return;
            }
        }
        
        if(trainNumDupList != null && trainNumDupList.size() != 0 && (nDList == null || nDList.size() == 0 || (nDList.size() == 1 && "".equals(nDList.get(0))))){
            nDList = new ArrayList<String>();
            for (int i = 0; i < nameArrSize; i++) {
                nDList.add(trainNumDupList.get(0));
            }
        }
        
        if((isNull(nameArrStr) || nameArr == null || nameArr.length == 0) && (seatCountList == null || seatCountList.size() == 0)){
            JSONArray jsonArray = new JSONArray();
            jsonArray.put("");
            getJosn(contentArr, nameKey+"_0", "乘客姓名", jsonArray);
            return;
        }
        
        if(isNull(nameArrStr) || nameArr == null || nameArr.length == 0){
            if(seatCountList != null && seatCountList.size() != 0){
                JSONArray jsonArray = new JSONArray();
                for (int i = 0; i < seatCountList.size(); i++) {
                    jsonArray.put("");
                    for (int j = 1; j < seatCountList.get(i); j++) {
                        jsonArray.put("");
                    }
                }
                getJosn(contentArr, nameKey+"_0", "乘客姓名", jsonArray);
            }
            
            return;  
        }
            
        if(nameArr != null && nameArr.length != 0 && nDList != null && nameArr.length == nDList.size()){
            int k = 0;
            for (String num : trainNumDupList) {
                JSONArray jsonArray = new JSONArray(); 
                for (int i = 0; i < nDList.size(); i++) {
                    if(num.contains(nDList.get(i))){
                        jsonArray.put(nameArr[i]);
                    }
                }
                
                if(seatCountList != null && seatCountList.size() == trainNumDupList.size()){
                    if(jsonArray.length() < seatCountList.get(k)){
                        for (int i = jsonArray.length(); i < seatCountList.get(k); i++) {
                            jsonArray.put("");
                        }
                    }
                }
                
                getJosn(contentArr, nameKey+"_"+k, "乘客姓名", jsonArray);
                k++;
            }
        }else if(seatCountList != null && seatCountList.size() != 0){
            JSONArray jsonArray = new JSONArray();
            for (int i = 0; i < seatCountList.size(); i++) {
                jsonArray.put("");
                for (int j = 1; j < seatCountList.get(i); j++) {
                    jsonArray.put("");
                }
            }
            getJosn(contentArr, nameKey+"_0", "乘客姓名", jsonArray);
        }
    }
    
    private static void addjsonObjToValueMap(Map<String, Object> valueMap,
            JSONObject jsonObject) {
        Iterator<String> it = jsonObject.keys();
        while (it.hasNext()) {// 遍历JSONObject
            String key = String.valueOf(it.next());
            String value = (String) jsonObject.opt(key);
            valueMap.put(key, value);
        }
    }
    
    /**
     * 返回限定格式的日期，格式如：2014.11.01
     */
    public static String getFlightFormatDate(String departDate) {
        if (isNull(departDate)) {
            return null;
        }
        String departureDate = "";
        try {
            long msgTime = Long.parseLong((String) mValueMap.get("msgTime"));
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd");
            Date date = DateTimeNormalizer.convertDate(departDate, new Date(msgTime), true, false);
            departureDate = sdf.format(date);
        } catch (Throwable e) {
        }

        return departureDate;
    }
    
    public static long convert2long(String date) {
        if (!isNull(date)) {
            SimpleDateFormat sf = new SimpleDateFormat("MM-dd HH:mm");
            try {
                return sf.parse(date).getTime();
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    private static String[] getQIKUBOXflyDateTime(HashMap<String, Integer> timeMap) {
        if (timeMap == null) {
            return new String[2];
        }
        String Time = "";
        String date = "";
        //格式化时间
        if (timeMap.containsKey("hour") && timeMap.containsKey("min")) {
            int hour = timeMap.get("hour");
            Time += hour > 9 ? String.valueOf(hour) : "0" + hour;
            Time += ":";
            int min = timeMap.get("min");
            Time += min > 9 ? String.valueOf(min) : "0" + min;
        }
        //格式化年份
        if (timeMap.containsKey("mon") && timeMap.containsKey("year")) {
            int year = timeMap.get("year");
            date += String.valueOf(year) + '.';
        }
        if (timeMap.containsKey("mon") && timeMap.containsKey("day")) {
            int month = timeMap.get("mon");
            date += month > 9 ? String.valueOf(month) : "0" + month;
            date += '.';
            int day = timeMap.get("day");
            date += day > 9 ? String.valueOf(day) : "0" + day;
        }
        return new String[] {date, Time};
    }

    /**
     * Only JSONException turns the result into null. Other exceptions, such as an index beyond
     * numList, reach the caller, and sbrFlightNums has already been appended to.
     */
    private static JSONObject getFlightTicketJsonObjByIndex(StringBuilder sbrFlightNums, List<String> numList,
            String departDateKey, String departTimeKey,
            String arriveDateKey, String arriveTimeKey, int i, String text) {
        JSONObject jsonObject = new JSONObject();
        try {
            sbrFlightNums.append(numList.get(i));
            sbrFlightNums.append(";");

            jsonObject.put("view_from_place_arr_complex", getairportButCity("from_place_arr_complex", i, 1));
            jsonObject.put("view_to_place_arr_complex", getairportButCity("to_place_arr_complex", i, 1));
            jsonObject.put("view_fight_number", numList.get(i).replace(" ", "") + text);
            String departCity = getairportButCity("from_place_arr_complex", i, 0);
            String arriveCity = getairportButCity("to_place_arr_complex", i, 0);
            jsonObject.put("view_depart_city", departCity);
            jsonObject.put("view_arrive_city", arriveCity);
            String departDate = getValueByIndex(getStringByType(TYPE_DEFAULT, departDateKey), i);
            String departTime = getValueByIndex(getStringByType(TYPE_DEFAULT, departTimeKey), i);
            String arriveDate = getValueByIndex(getStringByType(TYPE_DEFAULT, arriveDateKey), i);
            String arriveTime = getValueByIndex(getStringByType(TYPE_DEFAULT, arriveTimeKey), i);
            String[] departDates = getflyDateTime(parseTimeStr(departDate, departTime));
            String[] arriveDates = getflyDateTime(parseTimeStr(arriveDate, arriveTime));

            jsonObject.put("view_depart_date", departDates[0]);
            if(!isNull(departDate) && (isNull(departDates[0]))){
                jsonObject.put("view_depart_date", departDate.toString().replace("年", "").replace("月", "").replace("日", "").replace("一", "-"));
            }
            jsonObject.put("view_depart_time", departDates[1]);
            jsonObject.put("view_arrive_date", arriveDates[0]);
            if(!isNull(arriveDate) && (isNull(arriveDates[0]))){
                jsonObject.put("view_arrive_date", arriveDate.toString().replace("年", "").replace("月", "").replace("日", "").replace("一", "-"));
            }
            jsonObject.put("view_arrive_time", arriveDates[1]);
            jsonObject.put("view_head_title", getTrainTitle(numList.get(i).replace(" ", ""), departCity, arriveCity));
            jsonObject.put("view_head_subtitle", getFlightSubTitle(departDates[0], departDates[1]));
        } catch (JSONException e) {
            jsonObject = null;
        }
        return jsonObject;
    }
    
                
    /**
     * 根据车厢号及座位信息拆分出每个座位的信息
     * @param carNum 车厢号
     * @param allSeatNumAndTypeAndCount 座位号、座位类型及张数
     */
    private static String[] getSeatData_1( String carNum, String allSeatNumAndTypeAndCount) {
        if (isNull(allSeatNumAndTypeAndCount)) {
            return null;
        }

        String[] allSeatNumAndTypeAndCountArr = allSeatNumAndTypeAndCount.split("、");
        StringBuilder carNumAndSeatNumBuilder = new StringBuilder();
        StringBuilder seatTypeAndCountBuilder = new StringBuilder();
        ArrayList<String> carNumAndSeatNumAndSeatTypeArr = new ArrayList<String>();
        try {

            for (int i = 0; i < allSeatNumAndTypeAndCountArr.length; i++) {
                String[] seatNumAndTypeAndCountArr = allSeatNumAndTypeAndCountArr[i].split(",");
                int count = 0;
                if (seatNumAndTypeAndCountArr.length == 2) {
                    if(isNull(seatNumAndTypeAndCountArr[0])){
                        seatNumAndTypeAndCountArr[0] = "";
                    }
                    count = getSeatCount(seatNumAndTypeAndCountArr[1]);
                }
                String thisSeatNumAndType = seatNumAndTypeAndCountArr[0];

                String[] seatNumAndTypeArr = thisSeatNumAndType.split("号");
                String lastCarNumAndSeatNum;
                if (seatNumAndTypeArr.length == 2) {
                    lastCarNumAndSeatNum = carNum + seatNumAndTypeArr[0].trim() + "号";
                    appendCarNumAndSeatNumInfo(carNumAndSeatNumBuilder, lastCarNumAndSeatNum);
                    String type = seatNumAndTypeArr[1];
                    if (!isNull(type)) {
                        appendSeatTypeAndCountInfo(seatTypeAndCountBuilder, seatNumAndTypeArr[1]);
                    }
                } else if (seatNumAndTypeArr.length == 1) {
                    lastCarNumAndSeatNum = carNum;
                    if (thisSeatNumAndType.contains("号")) {
                        lastCarNumAndSeatNum += seatNumAndTypeArr[0].trim() + "号";
                        appendCarNumAndSeatNumInfo(carNumAndSeatNumBuilder, lastCarNumAndSeatNum);
                    } else {
                        if (!isNull(lastCarNumAndSeatNum)) {
                            appendCarNumAndSeatNumInfo(carNumAndSeatNumBuilder, lastCarNumAndSeatNum);
                        }
                        appendSeatTypeAndCountInfo(seatTypeAndCountBuilder, seatNumAndTypeArr[0]);
                    }
                }
                
                String seatInfo = carNumAndSeatNumBuilder.append(seatTypeAndCountBuilder.toString()).toString();
                carNumAndSeatNumAndSeatTypeArr.add(seatInfo);
                if(count > 0 && i == 0){
                    for (int j = 1; j < count; j++) {
                        carNumAndSeatNumAndSeatTypeArr.add(seatInfo);
                    }
                }
                
                carNumAndSeatNumBuilder.setLength(0);
                seatTypeAndCountBuilder.setLength(0);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        String[] resultStrings = new String[carNumAndSeatNumAndSeatTypeArr.size()];
        return carNumAndSeatNumAndSeatTypeArr.toArray(resultStrings);
    }

    /**
     * 获取座位总数
     */
    private static int getSeatCount(String seatcountstr){
        // Chinese numerals are rewritten as digits first, so "两张" becomes "2张" and "二十张" "20张"
        // (a ten with no unit after it takes 零). Only the first run of one or two digits counts,
        // and 0 is returned when none is found.
        String patternStr = "(\\d{1,2})张?";
        int count = 0;
        String[] num_ch = {"十|拾", "二十|贰拾", "三十|叁拾", "四十|肆拾", "五十|伍拾", "六十|陆拾", "七十|柒拾", "八十|捌拾", "九十|玖拾"};
        seatcountstr = seatcountstr.replaceAll("(十|拾)(?![一壹二贰两三叁四肆五伍六陆七柒八捌九玖])", "$1零");
        for (int i = num_ch.length - 1; i >= 0; i--) {
            Pattern pattern = Pattern.compile(num_ch[i]);
            Matcher matcher = pattern.matcher(seatcountstr);
            seatcountstr = matcher.replaceAll(""+(i+1));
        }
        String[] num_ch1 = {"零", "一|壹", "二|贰|两", "三|叁", "四|肆", "五|伍", "六|陆", "七|柒", "八|捌", "九|玖"};
        for (int i = 0; i < num_ch1.length; i++) {
            Pattern pattern = Pattern.compile(num_ch1[i]);
            Matcher matcher = pattern.matcher(seatcountstr);
            seatcountstr = matcher.replaceAll(""+i);
        }
            
            Pattern pattern = Pattern.compile(patternStr);
            Matcher matcher = pattern.matcher(seatcountstr);
            if(matcher.find()){
                String countStr = matcher.group(1);
                if(!isNull(countStr)){
                    count = Integer.parseInt(countStr);
                }
            }
        return count;
    }
    
    
    private static String getFlightSubTitle(String departDate, String departTime) {

        if (isNull(departDate)) {
            return null;
        }

        StringBuilder sb = new StringBuilder();
        sb.append(departDate);
        if (!isNull(departTime)) {
            sb.append(" ").append(departTime);
        }

        sb.append(" ").append("起飞");

        return sb.toString();
    }

	/**
	 * 取出发城市信息中的指定项，不足三项时取第一项
	 * @param key
	 * @param i
	 * @param value
	 */
	private static String getairportButCity(String key, int i, int value){
		String[] departInfoArr = getDepartCityByIndex(key, i);
		String airDatavalue = "";
		// The requested index is used when the entry has it; otherwise the first entry is
		// returned, and a null array gives "".
		if(departInfoArr != null && departInfoArr.length>value){
			airDatavalue = departInfoArr[value];
		}else if(departInfoArr != null){
			airDatavalue = departInfoArr[0];
		}
		return airDatavalue;
	}
	
	public static void getMaxDateTime(String prefixDateStr, String prefixTimeStr, long time, StringBuilder maxDateStr,
			StringBuilder maxTimeStr) {
		if (!isNull(prefixDateStr)) {
			String[] dates = prefixDateStr.split(",");
			if (dates == null || dates.length == 0) {
				return;
			}
			String[] times = null;
			if (!isNull(prefixTimeStr)) {
				times = prefixTimeStr.split(",");

				if (dates.length == 1 && times != null && times.length > 1) {
					int timeMaxIndex = 0;
					// 只有一个日期有多个时间,取时间最大的
					for (int i = 1; i < times.length; i++) {
						// Times are compared as strings, the shorter first, so "9:30" comes
						// before "18:05".
						int result = times[i].length() != times[timeMaxIndex].length() ? times[i].length() - times[timeMaxIndex].length() : times[i].compareTo(times[timeMaxIndex]);
						if (result > 0) {
							timeMaxIndex = i;
						}
					}
					maxDateStr.append(dates[0]);
					maxTimeStr.append(times[timeMaxIndex]);
					return;
				}
			}

			String[] dateTimes;

			if (times != null && dates.length == times.length) {
				dateTimes = new String[dates.length];
				for (int i = 0; i < dates.length; i++) {
					dateTimes[i] = new StringBuilder(dates[i]).append(times[i]).toString();
				}
			} else {
				dateTimes = dates;
			}

			int maxIndex = 0;
			long max = DateTimeNormalizer.convertDateLong(dateTimes[0], new Date(time), true, false, true);
			for (int i = 1; i < dateTimes.length; i++) {
				long cur = DateTimeNormalizer.convertDateLong(dateTimes[i], new Date(time), true, false, true);
				if (cur > max) {
					max = cur;
					maxIndex = i;
				}
			}

			maxDateStr.append(dates[maxIndex]);
			if (times != null && maxIndex < times.length) {
				maxTimeStr.append(times[maxIndex]);
			}
		}
	}

	private static String getFormatTimeStr(String timeStr, long time) {
		if (isNull(timeStr)) {
			return null;
		}
		try {
			if(parseSimpleBubbleUtil == null) {
				parseSimpleBubbleUtil = DexUtil.getClassBymap(null, "cn.com.xy.sms.sdk.Iservice.ParseSimpleBubbleUtil");
			}

			if(serviceMappingUtils == null){
				serviceMappingUtils = parseSimpleBubbleUtil.getClassLoader().loadClass("cn.com.xy.sms.sdk.Iservice.ServiceMappingUtils");
			}
			
			Method m = serviceMappingUtils.getMethod("parseTimeToStr", String.class, long.class, String.class);
			String newTimeStr = (String) m.invoke(serviceMappingUtils, timeStr, time, "yyyy-MM-dd");
			if (!isNull(newTimeStr)) {
				return newTimeStr;
			}
		} catch (Throwable e) {
		}
		return timeStr;
	}

	/**
	 * 单位时间 x 个之后的时间戳
	 * 
	 * @param countOneDay
	 * @param DAY_TIME
	 * @return
	 */
	private static long getDeadline(int countOneDay, long DAY_TIME) {
		long deadline = 0;
		try {
			long msgTime = Long.valueOf((String) mValueMap.get("msgTime"));
			deadline = msgTime + countOneDay * DAY_TIME;
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return deadline;
	}

	/**
	 * dateStr空则单位时间 x 个之后的时间戳,否则,对应日期当天最后的毫秒数
	 * 
	 * @param dateStr
	 * @param countOneDay
	 * @param DAY_TIME
	 * @return
	 */
	private static long getDeadline(String dateStr, int countOneDay, long DAY_TIME) {
		long deadline = 0;
		try {
			long msgTime = Long.valueOf((String) mValueMap.get("msgTime"));
			if (!TextUtils.isEmpty(dateStr)) {
				Date curDeadLine = DateTimeNormalizer
						.convertDate(getFormatTimeStr(dateStr, msgTime), new Date(msgTime), true, false,
								true);
				deadline = curDeadLine.getTime() + MILLI_DAY_LAST_SECONDS;
			} else {
				deadline = msgTime + countOneDay * DAY_TIME;
			}

		} catch (Throwable e) {
			e.printStackTrace();
		}
		return deadline;
	}

	/**
	 * dateStr,timeStr有值则对应日期和时间+x(callcountOneDay)个单位时间, dateStr空,则单位时间y(msgcountOneDay)个之后的时间戳.
	 * 
	 * @param dateStr
	 * @param timeStr
	 * @param callMaxDay
	 * @param callcountOneDay
	 * @param callDAY_TIME
	 * @param msgcountOneDay
	 * @param msgDAY_TIME
	 * @return
	 */
	private static long getDeadline(String dateStr, String timeStr, boolean callMaxDay, int callcountOneDay,
			long callDAY_TIME, int msgcountOneDay, long msgDAY_TIME) {
		long deadline = 0;
		try {
			long msgTime = Long.parseLong((String) mValueMap.get("msgTime"));
			if (callMaxDay) {
				StringBuilder dateSb = new StringBuilder();
				StringBuilder timeSb = new StringBuilder();
				getMaxDateTime(dateStr, timeStr, msgTime, dateSb, timeSb);
				dateStr = dateSb.toString();
				timeStr = timeSb.toString();
			}
			if (!TextUtils.isEmpty(dateStr)) {
				if (!TextUtils.isEmpty(timeStr)) {
					dateStr += " " + timeStr;
				} else {
					deadline += MILLI_DAY_LAST_SECONDS;
				}
				dateStr = getFormatTimeStr(dateStr, msgTime);
				Date[] curDeadLine = DateTimeNormalizer
						.convertDates(dateStr, new Date(msgTime), true, false, true);
				int len = curDeadLine.length;
				if (curDeadLine == null || len == 0) {
					deadline = msgTime + msgcountOneDay * msgDAY_TIME;
				} else {
					if (len > 0) {
						deadline += curDeadLine[len - 1].getTime() + callcountOneDay * callDAY_TIME;
					}
				}
			} else {
				deadline = msgTime + msgcountOneDay * msgDAY_TIME;
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return deadline;
	}

	private static void execDeadline_ASUSCARD() {
		long deadline = 0;
		String dateStr, timeStr;
		if (mTitleNum.startsWith("01003")) {
			// 当期日期当天结束,无日期则30天
			dateStr = getStringByType(TYPE_DEFAULT, "curdate");
			deadline = getDeadline(dateStr, 30, MILLI_DAY);
		} else if (mTitleNum.startsWith("02003") || mTitleNum.startsWith("02009")) {
			// 快递类
			deadline = getDeadline(24, MILLI_HOUR);
		} else if (mTitleNum.startsWith("05015")) {
			// 入住日期+入住时间,取最大的
			dateStr = getStringByType(TYPE_DEFAULT, "checkindate");
			timeStr = getStringByType(TYPE_REPLACE_ARR, "checkintime_arr", ",");
			deadline = getDeadline(dateStr, timeStr, true, 0, 0, 24, MILLI_HOUR);
		} else if (mTitleNum.startsWith("05049")) {
			// 入住日期+入住时间
			dateStr = getStringByType(TYPE_DEFAULT, "checkindate");
			timeStr = getStringByType(TYPE_DEFAULT, "checkintime");
			deadline = getDeadline(dateStr, timeStr, false, 0, 0, 24, MILLI_HOUR);
		} else if (mTitleNum.startsWith("08000")) {
			// 到期日期当天结束
			dateStr = getStringByType(TYPE_DEFAULT, "expdateend");
			deadline = getDeadline(dateStr, 30, MILLI_DAY);
		} else if (mTitleNum.startsWith("08102")) {
			// 到期日期和时间
			dateStr = getStringByType(TYPE_DEFAULT, "expdate");
			timeStr = getStringByType(TYPE_DEFAULT, "exptime");
			deadline = getDeadline(dateStr, timeStr, false, 0, 0, 30, MILLI_DAY);
		} else if (mTitleNum.startsWith("14010") || mTitleNum.startsWith("15002")) {
			// 取订单 和 交费
			dateStr = getStringByType(TYPE_DEFAULT, "date");
			timeStr = getStringByType(TYPE_DEFAULT, "time");
			deadline = getDeadline(dateStr, timeStr, false, 0, MILLI_HOUR, 4, MILLI_DAY);
		}
		if (deadline != 0) {
			mValueMap.put("deadline", deadline);
		}
	}
	
	private static void execDeadline_TOS() {
		if (mTitleNum.startsWith("05001")) {
			// 出发之后1天
			try {
				long deadline = 0;
				String departuredateStr = getStringByType(TYPE_REPLACE_ARR, "departuredate_arr", ",");
				String departuretimeStr = getStringByType(TYPE_REPLACE_ARR, "departuretime_arr", ",");
				long msgTime = Long.parseLong((String) mValueMap.get("msgTime"));
				StringBuilder dateSb = new StringBuilder();
				StringBuilder timeSb = new StringBuilder();
				getMaxDateTime(departuredateStr, departuretimeStr, msgTime, dateSb, timeSb);
				departuredateStr = dateSb.toString();
				departuretimeStr = timeSb.toString();
				if (!TextUtils.isEmpty(departuredateStr)) {
					if (!TextUtils.isEmpty(departuretimeStr)) {
						departuredateStr += departuretimeStr;
					} else {
						deadline += MILLI_DAY_LAST_SECONDS;
					}
					long depatureTime = DateTimeNormalizer.convertDate(departuredateStr, new Date(msgTime), true, false, true).getTime();
					deadline += depatureTime + MILLI_DAY;
				} else {
					deadline = msgTime + MILLI_DAY;
				}
				mValueMap.put("deadline", deadline);
			} catch (Throwable e) {
				e.printStackTrace();
			}

		} else if (mTitleNum.startsWith("05003")) {
			// 出发之后1天
			try {
				long deadline = 0;
				String departuredateStr = getStringByType(TYPE_REPLACE_ARR, "departuredate_arr", ",");
				String departuretimeStr = getStringByType(TYPE_REPLACE_ARR, "departuretime_arr", ",");
				long msgTime = Long.parseLong((String) mValueMap.get("msgTime"));
				StringBuilder dateSb = new StringBuilder();
				StringBuilder timeSb = new StringBuilder();
				getMaxDateTime(departuredateStr, departuretimeStr, msgTime, dateSb, timeSb);
				departuredateStr = dateSb.toString();
				departuretimeStr = timeSb.toString();
				if (!TextUtils.isEmpty(departuredateStr)) {
					if (!TextUtils.isEmpty(departuretimeStr)) {
						departuredateStr += departuretimeStr;
					} else {
						deadline += MILLI_DAY_LAST_SECONDS;
					}
					long depatureTime = DateTimeNormalizer.convertDate(departuredateStr, new Date(msgTime), true, false, true).getTime();
					deadline += depatureTime + MILLI_DAY;
				} else {
					deadline = msgTime + MILLI_DAY;
				}
				mValueMap.put("deadline", deadline);
			} catch (Throwable e) {
				e.printStackTrace();
			}
		} else if (mTitleNum.startsWith("05008")) {
			// 出发之后2天
			try {
				long deadline = 0;
				String departuredateStr = getStringByType(TYPE_REPLACE_ARR, "departuredate_arr", ",");
				String departuretimeStr = getStringByType(TYPE_REPLACE_ARR, "departuretime_arr", ",");
				long msgTime = Long.parseLong((String) mValueMap.get("msgTime"));
				StringBuilder dateSb = new StringBuilder();
				StringBuilder timeSb = new StringBuilder();
				getMaxDateTime(departuredateStr, departuretimeStr, msgTime, dateSb, timeSb);
				
				departuredateStr = dateSb.toString();
				departuretimeStr = timeSb.toString();
				if (!TextUtils.isEmpty(departuredateStr)) {
					if (!TextUtils.isEmpty(departuretimeStr)) {
						departuredateStr += departuretimeStr;
					} else {
						deadline += MILLI_DAY_LAST_SECONDS;
					}
					long depatureTime = DateTimeNormalizer.convertDate(departuredateStr, new Date(msgTime), true, false, true).getTime();
					deadline += depatureTime + MILLI_DAY * 2;
				} else {
					deadline = msgTime + MILLI_DAY * 2;
				}
				mValueMap.put("deadline", deadline);
			} catch (Throwable e) {
				e.printStackTrace();
			}
		} else if (mTitleNum.startsWith("05009")) {
			// 出发之后2天
			try {
				long deadline = 0;
				String departuredateStr = getStringByType(TYPE_REPLACE_ARR, "departuredate_arr", ",");
				String departuretimeStr = getStringByType(TYPE_REPLACE_ARR, "departuretime_arr", ",");
				long msgTime = Long.parseLong((String) mValueMap.get("msgTime"));
				StringBuilder dateSb = new StringBuilder();
				StringBuilder timeSb = new StringBuilder();
				getMaxDateTime(departuredateStr, departuretimeStr, msgTime, dateSb, timeSb);
				
				departuredateStr = dateSb.toString();
				departuretimeStr = timeSb.toString();
				if (!TextUtils.isEmpty(departuredateStr)) {
					if (!TextUtils.isEmpty(departuretimeStr)) {
						departuredateStr += departuretimeStr;
					} else {
						deadline += MILLI_DAY_LAST_SECONDS;
					}
					long depatureTime = DateTimeNormalizer.convertDate(departuredateStr, new Date(msgTime), true, false, true).getTime();
					deadline += depatureTime  + MILLI_DAY * 2;
				} else {
					deadline = msgTime + MILLI_DAY * 2;
				}
				mValueMap.put("deadline", deadline);
			} catch (Throwable e) {
				e.printStackTrace();
			}
		} else if (mTitleNum.startsWith("05014")) {
			// 出发之后2天
			try {
				long deadline = 0;
				String departuredateStr = getStringByType(TYPE_REPLACE_ARR, "departuredate_arr", ",");
				String departuretimeStr = getStringByType(TYPE_REPLACE_ARR, "departuretime_arr", ",");
				long msgTime = Long.parseLong((String) mValueMap.get("msgTime"));
				StringBuilder dateSb = new StringBuilder();
				StringBuilder timeSb = new StringBuilder();
				getMaxDateTime(departuredateStr, departuretimeStr, msgTime, dateSb, timeSb);
				
				departuredateStr = dateSb.toString();
				departuretimeStr = timeSb.toString();
				if (!TextUtils.isEmpty(departuredateStr)) {
					if (!TextUtils.isEmpty(departuretimeStr)) {
						departuredateStr += departuretimeStr;
					} else {
						deadline += MILLI_DAY_LAST_SECONDS;
					}
					long depatureTime = DateTimeNormalizer.convertDate(departuredateStr, new Date(msgTime), true, false, true).getTime();
					deadline += depatureTime  + MILLI_DAY * 2;
				} else {
					deadline = msgTime + MILLI_DAY * 2;
				}
				mValueMap.put("deadline", deadline);
			} catch (Throwable e) {
				e.printStackTrace();
			}
		} else if (mTitleNum.startsWith("05015")) {
			// 酒店预定,入住时间为止
			try {
				long deadline = 0;
				String departuredateStr = getStringByType(TYPE_DEFAULT, "checkindate");
				String departuretimeStr = getStringByType(TYPE_REPLACE_ARR, "checkintime_arr", ",");
				long msgTime = Long.parseLong((String) mValueMap.get("msgTime"));
				StringBuilder dateSb = new StringBuilder();
				StringBuilder timeSb = new StringBuilder();
				getMaxDateTime(departuredateStr, departuretimeStr, msgTime, dateSb, timeSb);
				
				departuredateStr = dateSb.toString();
				departuretimeStr = timeSb.toString();
				if (!TextUtils.isEmpty(departuredateStr)) {
					if (!TextUtils.isEmpty(departuretimeStr)) {
						departuredateStr += departuretimeStr;
					} else {
						deadline += MILLI_DAY_LAST_SECONDS;
					}
					long depatureTime = DateTimeNormalizer.convertDate(departuredateStr, new Date(msgTime), true, false, true).getTime();
					deadline += depatureTime;
				} else {
					deadline = msgTime + MILLI_DAY;
				}
				mValueMap.put("deadline", deadline);
			} catch (Throwable e) {
				e.printStackTrace();
			}
		} else if (mTitleNum.startsWith("15002")) {
			// 待交费单提醒,无日期则4天
			try {
				long deadline = 0;
		
				String date = getStringByType(TYPE_DEFAULT, "date");
				String time = getStringByType(TYPE_DEFAULT, "time");
				long msgTime = Long.parseLong((String) mValueMap.get("msgTime"));

				if (!TextUtils.isEmpty(date)) {
					if (!TextUtils.isEmpty(time)) {
						date += time;
					} else {
						deadline += MILLI_DAY_LAST_SECONDS;
					}
					long depatureTime = DateTimeNormalizer.convertDate(date, new Date(msgTime), true, false, true).getTime();
					deadline += depatureTime + 3 * MILLI_HOUR;
				} else {
					deadline = msgTime + MILLI_DAY * 4;
				}
				mValueMap.put("deadline", deadline);
			} catch (Throwable e) {
				e.printStackTrace();
			}
		} else if (mTitleNum.startsWith("01003")) {
			// 信用卡还款通知,当期日期当天结束,无日期则30天
			try {
				String curdate = getStringByType(TYPE_DEFAULT, "curdate");
				long msgTime = Long.valueOf((String) mValueMap.get("msgTime"));
				long deadline = msgTime + MILLI_DAY * 30;
				if (!TextUtils.isEmpty(curdate)) {
					deadline = DateTimeNormalizer.convertDate(curdate, new Date(msgTime), true, false, true).getTime() + MILLI_DAY_LAST_SECONDS;
				} 
				mValueMap.put("deadline", deadline);
			} catch (Throwable e) {
		    	e.printStackTrace();
			}
		} else if (mTitleNum.startsWith("01009")) {
			// 信用卡还款通知,当期日期当天结束,无日期则30天
			try {
				String curdate = getStringByType(TYPE_DEFAULT, "curdate");
				long msgTime = Long.valueOf((String) mValueMap.get("msgTime"));
				long deadline = msgTime + MILLI_DAY * 30;
				if (!TextUtils.isEmpty(curdate)) {
					deadline = DateTimeNormalizer.convertDate(curdate, new Date(msgTime), true, false, true).getTime() + MILLI_DAY_LAST_SECONDS;
				} 
				mValueMap.put("deadline", deadline);
			} catch (Throwable e) {
		    	e.printStackTrace();
			}
		} else if (mTitleNum.startsWith("01011")) {
			// 业务受理通知,无日期时取已有的deadline值
			try {
				long deadline = 0;
				String date = getStringByType(TYPE_DEFAULT, "date");
				String time = getStringByType(TYPE_DEFAULT, "time");
				long msgTime = Long.parseLong((String) mValueMap.get("msgTime"));
				String oldDeadline =  (String) mValueMap.get(mKeyPrefix + "deadline");
				if (!TextUtils.isEmpty(date)) {
					if (!TextUtils.isEmpty(time)) {
						date += time;
					} else {
						deadline += MILLI_DAY_LAST_SECONDS;
					}
					long depatureTime = DateTimeNormalizer.convertDate(date, new Date(msgTime), true, false, true).getTime();
					deadline += depatureTime;
				} else if(!TextUtils.isEmpty(oldDeadline)) {
					deadline = DateTimeNormalizer.convertDate(oldDeadline, new Date(msgTime), true, false, true).getTime();
				}else {
					deadline = msgTime + MILLI_DAY * 30;
				}
				mValueMap.put("deadline", deadline);
			} catch (Throwable e) {
		    	e.printStackTrace();
			}
		} else if (mTitleNum.startsWith("11102")) {
			// 账户欠费提醒,2天
			try {
				long deadline = Long.valueOf((String) mValueMap.get("msgTime")) + MILLI_DAY * 2;
				mValueMap.put("deadline", deadline);
			} catch (Throwable e) {
		    	e.printStackTrace();
			}
		} else if (mTitleNum.startsWith("02004")) {
			//快递取件类的,下一天
			try {
				long deadline = Long.valueOf((String) mValueMap.get("msgTime")) + MILLI_DAY;
				mValueMap.put("deadline", deadline);
			} catch (Throwable e) {
		    	e.printStackTrace();
			}
		} else if (mTitleNum.startsWith("08000")) {
			// 到期日期当天结束,无日期则30天
			try {
				String curdate = getStringByType(TYPE_DEFAULT, "expdateend");
				long msgTime = Long.parseLong((String) mValueMap.get("msgTime"));
				long deadline = msgTime + MILLI_DAY * 30;
				if (!TextUtils.isEmpty(curdate)) {
					deadline = DateTimeNormalizer.convertDate(curdate, new Date(msgTime), true, false, true).getTime() + MILLI_DAY_LAST_SECONDS;
				} 
				mValueMap.put("deadline", deadline);
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
	}

	
  	public static String packedGroupService(String rule){
  		try{
	    	if(parseSimpleBubbleUtil == null){
	    		try {
					parseSimpleBubbleUtil = DexUtil.getClassBymap(null, "cn.com.xy.sms.sdk.Iservice.ParseSimpleBubbleUtil");
				} catch (Throwable e) {
					e.printStackTrace();
				}
	    	}
	    	Method method = parseSimpleBubbleUtil.getMethod("getRexValueByMap", String.class, String.class, Map.class, int.class);
	    	return (String) method.invoke(parseSimpleBubbleUtil, mKeyPrefix, rule, mValueMap, 1);
	    	
	    	
    	}catch(Exception e){
			try {
    			e.printStackTrace();
    		} catch (Exception e1) {
    		}
    	}
  		return null; 
    }
	
	//返回正则匹配的单个数据
	public static String getMatchStringData(String orgString, String storeRule) {
		String resultGroup = "";
		try {
			Pattern pat = Pattern.compile(storeRule);
			Matcher mat = pat.matcher(orgString);
			if (mat.find()) {
				resultGroup = mat.group(1);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return resultGroup;

	}
	
	//返回正则匹配的一组值（）
	public static String[] getMatchStringDataArr(String orgString, String storeRule) {
		String[] resultGroup = {"", "", ""};
		try {
			Pattern pat = Pattern.compile(storeRule);
			Matcher mat = pat.matcher(orgString);
			if (mat.find()) {
				resultGroup[0] = mat.group(1) == null ? "" : mat.group(1);
				resultGroup[1] = mat.group(2) == null ? "" : mat.group(2);
				resultGroup[2] = mat.group(3) == null ? "" : mat.group(3);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return resultGroup;

	}

	private static boolean isMatch(String formateValue, String[] dataArr) {
		if (!isNull(dataArr[1]) && !isNull(dataArr[2])) {
			if (isNull(formateValue)) {
				return false;
			}

			boolean result = false;
			try {
				if ("<".equals(dataArr[1])) {
					result = Double.parseDouble(formateValue) < Double.parseDouble(dataArr[2]);
				} else if (">".equals(dataArr[1])) {
					result = Double.parseDouble(formateValue) > Double.parseDouble(dataArr[2]);
				} else if ("==".equals(dataArr[1])) {
					result = formateValue.equals(dataArr[2]);
				} else if ("!=".equals(dataArr[1])) {
					result = !formateValue.equals(dataArr[2]);
				} else if (">=".equals(dataArr[1])) {
					result = Double.parseDouble(formateValue) >= Double.parseDouble((dataArr[2]));
				} else if ("<=".equals(dataArr[1])) {
					result = Double.parseDouble(formateValue) <= Double.parseDouble(dataArr[2]);
				}
			} catch (Exception e) {
				e.printStackTrace();
				result = false;
			}

			return result;
		} else {
			return true;
		}
	}
	
	private static boolean isInArr(String titleno, String[] titleTnoArr) {
		if (!isNull(titleno) && titleTnoArr != null) {
			for (int j = 0; j < titleTnoArr.length; j++) {
				if (titleno.startsWith(titleTnoArr[j])) {
					return true;
				}
			}
		}

		return false;
	}
	
	
	private static JSONObject getSmsType(String smsType) {
		JSONObject json = null;

		try {
			if (!isNull(smsType)) {
				json = new JSONObject();
				json.put("smsType", smsType);
			}
		} catch (Exception e) {
			json = null;
		}

		return json;
	}

	public static JSONObject getSmsType(Map<String, Object> paramMap) {
		JSONObject json = null;

		try {
			if (paramMap == null || paramMap.isEmpty() || !paramMap.containsKey("title_num")) {
				return null;
			}
			String title_num = (String) paramMap.get("title_num");

			if (!isNull(title_num)) {
				if (isInArr(title_num, SMS_TYPE_BILL_ARR)) {
					json = getSmsType("1-Bill");
				} else if (isInArr(title_num, SMS_TYPE_ORDER_ARR)) {
					json = getSmsType("2-Order");
				} else if (isInArr(title_num, SMS_TYPE_EXPRESS_ARR)) {
					json = getSmsType("3-Express");
				} else if (isInArr(title_num, SMS_TYPE_VERIFYCODE_ARR)) {
					json = getSmsType("4-Verifycode");
				} else {
					json = getSmsType("5-Other");
				}
			}
		} catch (Throwable e) {
		}

		return json;
	}

	// 把航段信息拆成城市、机场、航站楼，各自用 __ARR__ 连接后放回 mValueMap
	public static void splitSpecialKeyToPlane(String key) {
		String[] str_arr = (String[]) mValueMap.get(mKeyPrefix + key);

		String cityStr = "";
		String airportStr = "";
		String terminalStr = "";
		
		String keyPrev = "";

		if (str_arr != null && str_arr.length > 0) {
			for (int m = 0; m < 3; m++) {
				for (int n = 0; n < str_arr.length; n++) {
					String per_ele = str_arr[n];
					if (!isNull(per_ele)) {
						// Each non-empty element must hold at least two ';' parts,
						// "city;airport;terminal"; with one, temp[1] throws. A missing terminal
						// keeps its place as NULL. Empty elements are skipped.
						String[] temp = per_ele.split(";");

						if (m == 0) {
							if (!cityStr.equals("")) {
								cityStr += "__ARR__";
							}
							cityStr += temp[0];
						} else if (m == 1) {
							if (!airportStr.equals("")) {
								airportStr += "__ARR__";
							}
							airportStr += temp[1];
						} else if (m == 2) {
							if (!terminalStr.equals("")) {
								terminalStr += "__ARR__";
							}
							terminalStr += temp.length > 2 ? temp[2] : NULL;
						}
					}
				}
			}
			
			if(key.equals("from_place_arr_complex")){
				keyPrev = "depart_";
			}else if(key.equals("to_place_arr_complex")){
				keyPrev = "arrive_";
			}else if(key.equals("transfer_place_arr")){
				keyPrev = "transfer_";
			}

			mValueMap.put(mKeyPrefix + keyPrev + "city", cityStr);
			mValueMap.put(mKeyPrefix + keyPrev + "airport", airportStr);
			mValueMap.put(mKeyPrefix + keyPrev + "terminal", terminalStr);
		}

	}

	
	
	
	// 3层格式化 组装数据
	public static void getThreeFormateToPlane(Map<String, String> entryMap, String key) {
		

		List<String> numList = getList(getStringByType(TYPE_DEFAULT, "flightnum_arr"));

		String[] from_place_arr_complex = (String[]) getObjectByType(TYPE_ARRAY, "from_place_arr_complex");
		if (numList == null || numList.size() == 0) {
			numList = getList(getStringByType(TYPE_DEFAULT, "trainnumber"));
		}

		if (numList == null || numList.size() == 0) {
			numList = Arrays.asList(from_place_arr_complex);
		}

		if (entryMap != null && entryMap.size() > 0) {
			for (int i = 0; i < numList.size(); i++) {
				mValueMap.put(key + "_" + i, getJsonValueToPlane(entryMap, i));
			}
		}

	}

	
	// 按下标取出每条规则对应的值，组装成一个 JSONObject
	public static JSONObject getJsonValueToPlane(Map<String, String> rexMap, int i) {
		JSONObject thisJson = new JSONObject();
		for (Map.Entry<String, String> entry : rexMap.entrySet()) {
        	String key = entry.getKey();
        	String rule = entry.getValue();
        	String rexValue = "";
        	String[] rexValueArr = new String[3];
			int tempIndex = 0;
			//规则形如 前缀#规则#后缀 时，取中间的规则
			if(rule.indexOf("#") >-1){
				// A rule such as "~【No.#num#】~" becomes "No.#num#" and splits into prefix "No."
				// and rule "num"; a lone piece, as in "~【#num#】~", is the rule. Empty pieces are
				// skipped, and a fourth non-empty piece would overflow the three-slot array.
				String [] rexVal = rule.replaceAll("~【", "").replaceAll("】~", "").split("#");//替换开头结尾的组的标签
				
				for(String pp : rexVal){
					if(!isNull(pp)){
						rexValueArr[tempIndex] = pp;
						tempIndex +=1;
					}
				}				
				if(tempIndex == 1){
					rexValueArr = new String[] {null, rexValueArr[0], null};
				}
				if(tempIndex >=1){
					rule = "~【" + rexValueArr[1] +"】~"; 
				}
			}
        	try {
				rexValue = packedGroupService(rule);
			
				try {
					//用于支持字段分段信息组装
					if(rule.indexOf("periodDay") != -1){
						String temp_value = "[" + rexValue +"]";
						JSONArray arryDate = new JSONArray(temp_value);
						if(arryDate.length() > 0){
							JSONObject json = arryDate.getJSONObject(i);
							if(json != null){
								thisJson.put("bill_start_date",json.get("bill_start_date"));
								thisJson.put("bill_start_date_time",json.get("bill_start_date_time"));
								thisJson.put("bill_end_date",json.get("bill_end_date"));
								thisJson.put("bill_end_date_time",json.get("bill_end_date_time"));
								thisJson.put("longest_interestfree",json.get("longest_interestfree"));
							}
						}
					}		
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
				//按 __ARR__ 拆分后取第 i 个值，并加上前缀和后缀
				List<String> strList = getListByFormate(rexValue);
				if(strList.size() >= i && strList.size() > 0){
					rexValue = strList.get(i);
					if(!isNull(rexValue)){
						rexValue = rexValueArr[0] + strList.get(i) + rexValueArr[2];
						rexValue = rexValue.replaceAll("null", "");
					}
				}	
				
				rexValue = isNull(rexValue) ? "" : rexValue;
				
				if(rule.contains("formateType")&&!".CN.US.".contains("."+rexValue+".")&& !isNull(rexValue)){
					String key_temp = entry.getKey().substring(entry.getKey().lastIndexOf("_")+1, entry.getKey().length());
					thisJson.put("money_type_sign_"+key_temp, "-1");
				}
				
				if(!isNull(rexValue)){
					
					if(entry.getKey().equals("mark")){
						thisJson.put(entry.getKey(), "");
					}else{
						thisJson.put(entry.getKey(), rexValue);
					}
					
				}
				
			
			} catch (Exception e) {
			}
        } 
		
		return thisJson;
	}
	
	
	
	
	//按 __ARR__ 拆分成列表，空值和 NULL 记为空串
	public static List<String> getListByFormate(String orgString) {		
		try {
			if(!isNull(orgString)){
				String[] orgArr = orgString.split("__ARR__");				
				List<String> baseArray = Arrays.asList(orgArr);
				List<String> valueList = new ArrayList<>();
				if (baseArray != null && !baseArray.isEmpty()) {
					for (int i = 0; i < baseArray.size(); i++) {
						String tempStr =  baseArray.get(i);
						if(isNull(tempStr) || tempStr.equalsIgnoreCase("NULL")){
							tempStr = "";
						}
						valueList.add(tempStr);					
					}
				}
				return valueList;
			}else{
				return new ArrayList<String>();
			}
		} catch (Exception e) {
			if (openLog) {
				e.printStackTrace();
			}

			return new ArrayList<String>();
		}
	}
	
	//根据类别名称Key,对value进行对应操作
	static String getValueToGroupByKey(String value,Map<String, String> valueFormateObj) {
		 for (Map.Entry<String, String> entry : valueFormateObj.entrySet()) {
	        	String key = entry.getKey();
	        	String formateValue = entry.getValue();
	        	if("replaceKeyValue".equals(key)){
	        		String[] splits =formateValue.split(":");
					
					if(splits.length ==1){
						splits = new String[]{splits[0], ""};
					}
					
					if(splits !=null&&splits.length==2){
						if(splits[1].equals("n")){
							splits[1] = "\\n";
						}else if(splits[1].equals("t")){
							splits[1] = "\\t";
						}else if(splits[1].equals("no")){
							splits[1] = "";
						}
						value = value.replaceAll(splits[0], splits[1]);
					}	        		
				}
		}
		
		return value;
	}
	
	
	//按 SPECIAL_KEY 把 specialKeyMap 分组，再按格式类型组装
	public static void getSpeicalKeyMap(int simpleFormate) {
		
		Map<String, Map<String, String>> simpleFormateObject = new HashMap<String, Map<String, String>>();

		Iterator it = specialKeyMap.entrySet().iterator();
		while (it.hasNext()) {
			Map.Entry<String, String> entry = (Map.Entry<String, String>) it.next();
			String[] keyStr = entry.getKey().split(SPECIAL_KEY);
			String value = entry.getValue();

			Map<String, String> map = new HashMap<String, String>();
			if (simpleFormateObject.containsKey(keyStr[0])) {
				map = simpleFormateObject.get(keyStr[0]);
			}

			map.put(keyStr[1], value);

			simpleFormateObject.put(keyStr[0], map);
		}

		it = simpleFormateObject.entrySet().iterator();
		while (it.hasNext()) {
			Map.Entry<String, Map<String, String>> entry = (Map.Entry<String, Map<String, String>>) it.next();

			if(simpleFormate == PLANE_FORMATE_DATA_THREE){
				getThreeFormateToPlane(entry.getValue(), entry.getKey());
			}else if(simpleFormate == PLANE_FORMATE_DATA_FOUR){			
				getFourFormateToPlane(entry.getValue(), entry.getKey());
			}else if(simpleFormate == PLANE_FORMATE_DATA_FIVE){
				getFourFormateToPlane(entry.getValue(), entry.getKey());
			}else if(simpleFormate == FORMATE_DATA_ONE){
				getOneFormateToLayout(entry.getValue(), entry.getKey());
			}
		}
		
		if(simpleFormate == PLANE_FORMATE_DATA_FIVE){
			getFiveFormateToPlane();
		}else if(simpleFormate == FORMATE_DATA_ONE){
			getOneFormateToLayoutChild();
		}

	}
	
	//目前需要四层的
	public static void getFourFormateToPlane(Map<String, String> entryMap, String key) {				
		
		JSONArray jsonArray = new JSONArray();

		List<String> numList = getList(getStringByType(TYPE_DEFAULT, "flightnum_arr"));

		String[] from_place_arr_complex = (String[]) getObjectByType(TYPE_ARRAY, "from_place_arr_complex");
		if (numList == null || numList.size() == 0) {
			numList = getList(getStringByType(TYPE_DEFAULT, "trainnumber"));
		}

		if (numList == null || numList.size() == 0) {
			numList = Arrays.asList(from_place_arr_complex);
		}

		if (entryMap != null && entryMap.size() > 0) {
			for (int i = 0; i < numList.size(); i++) {
				jsonArray.put(getJsonValueToPlane(entryMap, i));
			}
			mValueMap.put(key, jsonArray);
		}		
	}
		
	public static void getFiveFormateToPlane(){
		 //把 transfer_flight_data_arr 开头的各项按下标放入 flight_data_arr 中对应的对象
		try{
			Map<String,Object> tranferMap = new HashMap<String,Object>();
			List<String> numList = getList(getStringByType(TYPE_DEFAULT, "flightnum_arr"));

			String[] from_place_arr_complex = (String[]) getObjectByType(TYPE_ARRAY, "from_place_arr_complex");

			if (numList == null || numList.size() == 0) {
				numList = getList(getStringByType(TYPE_DEFAULT, "trainnumber"));
			}

			if (numList == null || numList.size() == 0) {
				numList = Arrays.asList(from_place_arr_complex);
			}
			
			if(numList != null && numList.size() > 0){
				JSONArray jsonArray = (JSONArray) mValueMap.get("flight_data_arr");
				if(jsonArray != null && jsonArray.length() > 0){
					for (Iterator<Map.Entry<String, Object>> iterator = mValueMap.entrySet().iterator(); iterator.hasNext();) {
						Map.Entry<String, Object> entry = iterator.next();
						Object key = entry.getKey();
						Object value = entry.getValue();
						if(key.toString().startsWith("transfer_flight_data_arr")){
							tranferMap.put(key.toString(), value);
						}
					}
					
					for(int i = 0; i < numList.size(); i++){						
						JSONArray tempArray = new JSONArray();
						JSONObject obj = jsonArray.getJSONObject(i);						
						for (Iterator<Map.Entry<String, Object>> iterator = tranferMap.entrySet().iterator(); iterator.hasNext();) {
							Map.Entry<String, Object> entry = iterator.next();
							JSONArray jsonVar = (JSONArray) entry.getValue();
							tempArray.put(jsonVar.get(i));
						}
						obj.put("transfer_flight_data_arr",tempArray);
					}					
				}
			}
		}catch(Exception e){
			
		}			
	}
	
	
	
	
	public static void getOneFormateToLayout(Map<String, String> entryMap, String key){
		
		JSONArray jsonArray = new JSONArray();

		List<String> numList = getList(getStringByType(TYPE_DEFAULT, (String)mValueMap.get("numListKey")));
		
		if (entryMap != null && entryMap.size() > 0) {
			for (int i = 0; i < numList.size(); i++) {
				try{
					jsonArray.put(i,getJsonValueToPlane(entryMap, i));
				}catch(Exception e){
					
				}				
			}
			mValueMap.put(key, jsonArray);
		}	
	}
	

	// 根据配置分出子菜单
	public static void getOneFormateToLayoutChild(){
		try{
			Map<String,Object> tranferMap = new HashMap<String,Object>();
			List<String> numList = getList(getStringByType(TYPE_DEFAULT, (String)mValueMap.get("numListKey")));
			
			if(numList != null && numList.size() > 0){
				JSONArray jsonArray = (JSONArray) mValueMap.get(mValueMap.get("parentArrayKey"));
				if(jsonArray != null && jsonArray.length() > 0){
					for (Iterator<Map.Entry<String, Object>> iterator = mValueMap.entrySet().iterator(); iterator.hasNext();) {
						Map.Entry<String, Object> entry = iterator.next();
						Object key = entry.getKey();
						Object value = entry.getValue();
						if(key.toString().startsWith((String)mValueMap.get("childArrayKey"))){
							tranferMap.put(key.toString(), value);
						}
					}
					
					for(int i = 0; i < numList.size(); i++){						
						JSONArray tempArray = new JSONArray();
						JSONObject obj = jsonArray.getJSONObject(i);						
						for (Iterator<Map.Entry<String, Object>> iterator = tranferMap.entrySet().iterator(); iterator.hasNext();) {
							Map.Entry<String, Object> entry = iterator.next();
							JSONArray jsonVar = (JSONArray) entry.getValue();
							JSONObject jsonTemp = (JSONObject) jsonVar.get(i);
							Iterator<String> temp  = jsonTemp.keys();
							Map<String,JSONObject> jsonChild = new LinkedHashMap<String,JSONObject>();
							while(temp.hasNext()){
								String tempString = temp.next();
								String mapKey = tempString.substring(tempString.lastIndexOf("_")+1, tempString.length());
								JSONObject jsonChildVar = jsonChild.get(mapKey);
								if(jsonChildVar == null){
									jsonChildVar = new JSONObject();
								}
								jsonChildVar.put(tempString.replace("_"+mapKey, ""), jsonTemp.get(tempString));
								jsonChild.put(mapKey, jsonChildVar);								
							}
							Object[] temp_keyArr = jsonChild.keySet().toArray();
							Arrays.sort(temp_keyArr);
							for(Object childKey:temp_keyArr){
								tempArray.put(jsonChild.get(childKey));
							}							
						}
						obj.put((String)mValueMap.get("childArrayKey"),tempArray);
					}					
				}
			}
		}catch(Exception e){
			
		}		
	}
	
    @SuppressWarnings("unused")
	private static String getValueFromArrByIndex(String orgStr, int index, String rex){
    	String[] dataArr = orgStr.split("__ARR__");
    	if (dataArr != null && dataArr.length > index && !isNull(dataArr[index])) { 
    		return dataArr[index]; 
    	}   	
    	return rex;    	
    }
	
	//获取正则匹配的值，并把=号前面作为key，后面作为value
	static Map<String, String> getMatchStringGroupArr(String orgString, String storeRule) {
		Map<String, String> formateMap = new HashMap<String, String>();
		try {
			Pattern pat = Pattern.compile(storeRule);
			Matcher mat = pat.matcher(orgString);
			while (mat.find()) {
				String rex =  mat.group(1);
				int formateIndex = rex.indexOf("=");
				if(formateIndex != -1){
					String key = rex.substring(0,formateIndex);
					String value = rex.substring(formateIndex+1, rex.length());
					formateMap.put(key, value);
				}else{
					formateMap.put(rex, null);
				}
				
			}
		} catch (Exception e) {
			
		}
		return formateMap;

	}
}
