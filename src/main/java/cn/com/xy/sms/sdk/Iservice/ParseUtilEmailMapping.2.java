package cn.com.xy.sms.sdk.Iservice;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;

/**
 * All state here is static and shared between calls, so one mapping must finish before another
 * starts, and each branch resets the fields it relies on rather than trusting values left by an
 * earlier title.
 */
public class ParseUtilEmailMapping {
    private static String mKeyPrefix = null;
    private static String mTitleNum = null;
    private static Map<String,Object> mValueMap = null;
    private static JSONArray mHorizArr = null;
    private static JSONArray mVertArr = null;
    private static JSONArray mTVertArr = null;
    private static Map<String,String> specialKeyMap = new HashMap<String,String>();
    /**
     * Picks a branch from the leading five characters of mTitleNum, which must be non-null or
     * startsWith throws. mValueMap must already be non-null when a branch puts into it. If no
     * prefix matches, it returns null and leaves every static field as the previous call left it.
     */
    private static Map<String,Object> handerValueMap05() {
        Map<String,Object> retMap = null;
        // None of the six prefixes is a prefix of another, so reordering the branches does not
        // change which one matches. Only the start is compared, so longer title numbers match too.
        if(mTitleNum.startsWith("05001")) {//05001
            /*
             * 机票出票
             */
            mKeyPrefix = "travel_issueairticket_";
            // A fresh map is used so entries from a previous title, such as flight keys, cannot
            // leak into this one.
            specialKeyMap = new HashMap<String,String>();
            filterActionData(1);
            // The branch runs only if the check with mode "有一个不为空" passes over the listed keys.
            // Otherwise mValueMap is cleared and null is returned.
            if(getSpecialKeyNotNullValue("有一个不为空", "flightnum_arr","airline","from_place_arr_complex","to_place_arr_complex","departuredate_arr","departuretime_arr","arrivaldate_arr","arrivaltime_arr","name_arr","pause_place_arr")) {
                // 出发、到达、转机
                addToHorizArr(getJSONItem(35, "m_apart_form", packedGroupService("from_place_arr_complex")));
                addToHorizArr(getJSONItem(35, "m_apart_to", packedGroupService("to_place_arr_complex")));
                addToHorizArr(getJSONItem(35, "m_apart_transfer", packedGroupService("transfer_place_arr")));

                mValueMap.put("name_arr", packedGroupService("~【name_arr(replaceKeyValue=__ARR__:,)】~"));// 乘机人
                mValueMap.put("match", packedGroupService("~【key(addAirline=match)】~"));

                // This is stored after the three addToHorizArr calls, so the map holds whatever
                // mHorizArr refers to once they have run.
                mValueMap.put("duoqu_table_data_horiz", mHorizArr);
                // The vertical tables are cleared because the fields are static. This branch
                // builds no vertical data, and stale arrays from an earlier title would otherwise
                // remain.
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
                // gives CA). The flight branch passes 4 and the train branches pass 3.
                getSpeicalKeyMap(4);
                retMap = mValueMap;
            } else {
                // The failure path also nulls the shared mValueMap, not just the return value, so
                // anything reading it afterwards sees null.
                mValueMap = null;
                retMap = mValueMap;
            }
        }
        else if(mTitleNum.startsWith("05008")) {//05008
            /*
             * 火车票预订
             */
            mKeyPrefix = "travel_trainticketorder_";
            // The four train branches (05008, 05010, 05037, 05052) build the same specialKeyMap
            // entries and differ only in prefix and gate keys. A change to one usually belongs in
            // all four.
            specialKeyMap = new HashMap<String,String>();
            filterActionData(1);
            if(getSpecialKeyNotNullValue("有一个不为空", "name_arr","trainnumber","carriage","seat","type_seat","departuredate_arr","departuretime_arr","departure_arr","destination_arr")) {
                specialKeyMap.put("train_data_arr_special_map_name", "~【name_arr(appendKey=__ARR__:__ARR__)】~");
                // The replaceAll rule removes 次 from the train number, so G101次 becomes G101.
                specialKeyMap.put("train_data_arr_special_map_train_number", "~【trainnumber(replaceAll=次:)(appendKey=__ARR__:__ARR__)】~");
                specialKeyMap.put("train_data_arr_special_map_train_carriage", "~【carriage(appendKey=__ARR__:__ARR__)】~");
                specialKeyMap.put("train_data_arr_special_map_train_seat", "~【seat(appendKey=__ARR__:__ARR__)】~");
                // 车票席别
                specialKeyMap.put("train_data_arr_special_map_train_seat_type", "~【type_seat(appendKey=__ARR__:__ARR__)】~");
                specialKeyMap.put("train_data_arr_special_map_depart_date", "~【departuredate_arr(appendKey=__ARR__:__ARR__)】~");
                specialKeyMap.put("train_data_arr_special_map_depart_time", "~【departuretime_arr(appendKey=__ARR__:__ARR__)】~");
                // The 或 alternatives are tried in order: the combined date and time first, then
                // the date alone, then the time alone.
                specialKeyMap.put("train_data_arr_special_map_depart_date_time", "~【departuredate_arr-departuretime_arr(formateTime=longTime)" +
                        "(appendKey=__ARR__:__ARR__)】" +
                        "或【departuredate_arr(formateTime=longTime)(appendKey=__ARR__:__ARR__)】" +
                        "或【departuretime_arr(formateTime=longTime)" +
                        "(appendKey=__ARR__:__ARR__)】~");
                specialKeyMap.put("train_data_arr_special_map_depart_city", "~【departure_arr(appendKey=__ARR__:__ARR__)】~");
                specialKeyMap.put("train_data_arr_special_map_arrive_city", "~【destination_arr(appendKey=__ARR__:__ARR__)】~");

                getSpeicalKeyMap(3);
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
            // ordernum_arr, money and unit appear only in this gate. They can let the branch
            // proceed but get no specialKeyMap entry.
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

                getSpeicalKeyMap(3);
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
            // Unlike the other branches, hotel orders have no gate. Every key below is put and
            // mValueMap is always returned. The puts run in order, and other_money_standard is
            // derived from order_money_standard and hotel_money_standard, so it must stay after
            // both. For example, 500 minus 420 gives 80.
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

            // All three table arrays are cleared, so the hotel result lives only in mValueMap.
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

                getSpeicalKeyMap(3);
                retMap = mValueMap;
            } else {
                mValueMap = null;
                retMap = mValueMap;
            }
        }
        else if(mTitleNum.startsWith("05052")) {//05052
            // nums_ticket, money_ticket, unit and ordernum_arr appear only in the gate below. The
            // specialKeyMap entries match the other train branches.
            mKeyPrefix = "travel_arrivalchange_";
            specialKeyMap = new HashMap<String,String>();
            filterActionData(1);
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

                getSpeicalKeyMap(3);
                retMap = mValueMap;
            } else {
                mValueMap = null;
                retMap = mValueMap;
            }
        }
        // The result is null when no prefix matched or a branch's gate failed. Otherwise it is the
        // shared mValueMap itself.
        return retMap;
    }

}
