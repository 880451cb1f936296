/*
 * Builds a value map shaped like the extraction rules' output for a two-leg flight ticket and
 * prints what getSmsType and handerValueMap make of it. Per-leg fields hold one value per leg
 * joined by __ARR__, and place fields are arrays of city;airport;terminal text. msgTime is epoch
 * milliseconds as text and is the base from which dates are resolved.
 */
package example;

import java.util.HashMap;
import java.util.Map;

import cn.com.xy.sms.sdk.Iservice.ParseUtilEmailMapping;

/**
 * Maps the fields that the extraction rules took from a two-leg flight-ticket message.
 */
public class FlightTicketExample {

    public static void main(String[] args) {
        Map<String, Object> valueMap = new HashMap<String, Object>();
        valueMap.put("title_num", "05001001");
        valueMap.put("msgTime", String.valueOf(System.currentTimeMillis()));
        valueMap.put("travel_issueairticket_airline", "中国国航__ARR__东方航空");
        valueMap.put("travel_issueairticket_flightnum_arr", "CA1234__ARR__MU5678");
        valueMap.put("travel_issueairticket_departuredate_arr", "2024-05-01__ARR__2024-05-03");
        valueMap.put("travel_issueairticket_departuretime_arr", "08:30__ARR__21:40");
        // The second leg lands at 00:20, earlier than its 21:40 departure, so its arrival is dated
        // one day after the departure date.
        valueMap.put("travel_issueairticket_arrivaltime_arr", "11:05__ARR__00:20");
        valueMap.put("travel_issueairticket_from_place_arr_complex", new String[] {"北京;北京首都;T3", "上海;上海虹桥;T2"});
        valueMap.put("travel_issueairticket_to_place_arr_complex", new String[] {"上海;上海虹桥;T2", "广州;广州白云;T1"});
        valueMap.put("travel_issueairticket_name_arr", "张三__ARR__李四");

        System.out.println("getSmsType: " + ParseUtilEmailMapping.getSmsType(valueMap));
        System.out.println("handerValueMap: " + ParseUtilEmailMapping.handerValueMap(valueMap));
    }
}
