package cn.com.xy.sms.sdk.Iservice;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;

public class ParseUtilEmailMapping {

    private static boolean                     openLog                = false;
    private static JSONArray                   mVertArr;
    private static JSONArray                   mFixationArr;
    private static JSONArray                   mHorizArr;
    private static JSONArray                   mTVertArr;
    private static final long                  MILLI_DAY              = 24 * 60 * 60 * 1000L;
    /**
     * 86,399,999 ms, one millisecond short of a full day, so a day's start plus this value is
     * still inside that day.
     */
    private static final long                  MILLI_DAY_LAST_SECONDS = 24 * 60 * 60 * 1000L - 1;
    /**
     * 3,600,000 ms.
     */
    private static final long                  MILLI_HOUR             = 60 * 60 * 1000L;
    /**
     * Comma-separated list with no spaces between entries.
     */
    private static String                      password               = "临时密码,交易密码,会员卡密码,会员密码,兑换密码,兑换码,凭证码,初始密码,动态口令,动态密钥,密码,支付密码,新密码,服务密码,登录密码,登陆密码,短信密码,账户密码,重置密码,随机密码,静态密码";
    private static String                      duoqu_ticket_unit      = "张";
    private static Map<String, String>         specialKeyMap          = new HashMap<String, String>();
    private static String                      SPECIAL_KEY            = "_special_map_";
    private static ActionDataComparator        mActionDataComparator  = new ActionDataComparator();
    private static MyJSONObject                mNoReturn              = new MyJSONObject();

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
    /**
     * These combine-key codes reuse values 1, 2 and 3 from the type codes above, so a number alone
     * does not say which set it belongs to.
     */
    private static final int                   TYPE_COMBINE_KEYS    = 1;
    private static final int                   TYPE_COMBINE_FLANE_SPACE_KEYS = 30;
    private static final int                   TYPE_COMBINE_KEYS_NEWLINE = 3;
    private static final int                   TYPE_COMBINE_KEYS_ARR = 27;
    private static final int                   TYPE_COMBINE_KEYS_NO_BLANK = 2;
    private static final int                   TYPE_TRAIN_SEAT_EXTEND = 22;
    private static final int                   TYPE_FLIGHT_SEAT_EXTEND = 23;
    private static final int                   TYPE_FLIGHT_PLACE_ARR_COMPLEX = 26;

    private static final int                   TYPE_PLANE = 35;
    
    private static final int					TYPE_TRAIN_SEAT_CNSAMSUNG=32;
    private static final int					TYPE_COMBINE_KEYS_TO_STRING_ARR=31;
    private static final int					TYPE_TRAIN_SEAT_CNSAMSUNG_NEW=34;
    private static final int					TYPE_DEFAULT_TEXT=33;
    
    /**
     * Captures the text inside a leading 【】 pair; the match must start at the first character.
     */
    public static final String group = "^【(.+)】";

    static Class<?>                            parseSimpleBubbleUtil; 
    static Class<?>                            serviceMappingUtils;
    public static final String NULL = "NULL";
    public static final String SPILT = "__ARR__";

    private static final String allNull = "都为空";
    private static final String allNotNull = "都不为空";
    private static final String haveOneIsNull = "有一个为空";
    private static final String haveOneIsNotNull = "有一个不为空";

    private static final String FLIGHT_DATA_ARR = "flight_data_arr";
    private static final String TRANSFER_FLIGHT_DATA_ARR = "transfer_flight_data_arr";

    /**
     * Trims before comparing, so " NULL ", "<empty>" and a blank string all count as null.
     */
    public static boolean isNull(String str) {
        return str == null || str.trim().length() == 0 || str.trim().equalsIgnoreCase("null") || str.trim().equalsIgnoreCase("<EMPTY>");
    }

    public static final String groupSplit = "或";
    private static Map<String, Object> mValueMap = null;
    private static String mTitleNum = null;
    private static String mKeyPrefix = null;

    /**
     * The group is greedy up to the last tilde, so "~a~b~" captures "a~b", and text without a
     * leading tilde does not match.
     */
    public static String regex = "^~(.+)~";

    private static final String TYPE_COUNT_LT = "小于";
    private static final String TYPE_COUNT_GT = "大于";
    private static final String TYPE_COUNT_ET = "等于";

    /**
     * Each entry is wrapped in dots, including the first and last.
     */
    private static final String DOLLAR_STRING = ".美元.美金.usd.USD.$.外币.";
    private static final String RMB_STRING = ".人民币.rmb.RMB.￥.cny.CNY.";

    private static final String[] SMS_TYPE_BILL_ARR = new String[]{"01003", "01011", "01027", "01007", "01018", "02001", "02003", "02004", "02007", "02009", "02034",
            "02035", "06101", "06201", "06301", "01004", "01005", "01009", "01017", "01019", "01026", "01031", "02002", "03002", "03003", "03004", "03007", "03009",
            "03010", "03011", "05017", "05026", "06102", "06202", "06302", "17006", "18001", "18002", "18003", "18004", "22001", "22005", "22006"};
    private static final String[] SMS_TYPE_ORDER_ARR = new String[]{"05001", "05003", "05008", "05014", "05015", "05025", "05029", "05033", "08000", "14010", "15002",
            "16001", "05002", "05004", "05010", "05013", "05016", "05021", "05022", "05027", "05028", "05030", "05038", "05043", "05048", "05051", "05055", "05056",
            "08100", "13001", "13002"};
    private static final String[] SMS_TYPE_EXPERSS_ARR = new String[]{"11101", "11102", "11103", "14008", "14009", "11105", "11106"};
    private static final String[] SMS_TYPE_VERIFYCODE_ARR = new String[]{"00000", "01025", "03015", "04010", "05035", "08104", "11889", "12003", "13004", "14889",
            "15003", "16002", "17005", "19889", "20889"};
    private static final String SMS_TYPE_EXPERSS = "3-Express";
    private static final String SMS_TYPE_BILL = "1-Bill";
    private static final String SMS_TYPE_ORDER = "2-Order";
    private static final String SMS_TYPE_VERIFYCODE = "4-Verifycode";
    private static final String SMS_TYPE_OTHER = "5-Other";
    private static final String KEY_DEAD_LINE = "deadline";

    private static final String MONEY_TYPE = ".CN.US.";
    private static final String MONEY_UNIT = "￥.¥.＄.$.￡.€";
    
    
    /**
     * Stores the map and its title in static fields, so each call replaces what the previous call
     * left there, and concurrent calls share them.
     */
    public static Map<String, Object> handerValueMap(Map<String, Object> orgValueMap) {
        mValueMap = orgValueMap;
        // The cast runs outside the try, so a non-String "title_num" throws ClassCastException to
        // the caller; a null map also throws here.
        mTitleNum = (String) (orgValueMap.get("title_num"));
        // A missing "title_num" leaves mTitleNum null, and the resulting NullPointerException is
        // caught below, so the method returns null.
        try {
            // Only titles starting with "05" or "01" are handled; any other prefix falls through
            // to null.
            if (mTitleNum.startsWith("05")) {
                return handerValueMap05();
            }  else if (mTitleNum.startsWith("01")) {
                return handerValueMap01();
            }
        } catch (Exception e) {
            // Exceptions are swallowed either way; openLog only decides whether the trace is
            // printed.
            if (openLog) {
                e.printStackTrace();
            }
        }
        return null;
    }

    
}
