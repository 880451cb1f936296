/*
 * Builds value maps the way the extraction rules fill them, one kind of message per test, runs
 * handerValueMap and checks the mapped fields. Every map carries a title number, which selects the
 * mapping, and a fixed msgTime, which gives year-less dates their year. Some tests then call other
 * ParseUtilEmailMapping methods that write into the map handerValueMap returned, so handerValueMap
 * must run first in those tests.
 */
package cn.com.xy.sms.sdk.Iservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

/**
 * handerValueMap on maps made as the extraction rules make them, one per kind of message.
 */
public class HanderValueMapTest {

    /**
     * Converts local-time text to epoch milliseconds as a String, the same form as msgTime and the
     * mapped date_time fields.
     */
    static String time(String text) throws Exception {
        return String.valueOf(new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(text).getTime());
    }

    /**
     * The fields are name and value pairs, and each name gets the prefix, as the extraction rules
     * key their values. title_num and msgTime stay unprefixed. An odd number of fields throws
     * ArrayIndexOutOfBoundsException.
     */
    private static Map<String, Object> message(String titleNum, String prefix, Object... fields) throws Exception {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("title_num", titleNum);
        map.put("msgTime", time("2024-04-20 10:00"));
        for (int i = 0; i < fields.length; i += 2) {
            map.put(prefix + fields[i], fields[i + 1]);
        }
        return map;
    }

    private static Map<String, Object> flight() throws Exception {
        // Describes two legs: per-leg text joins the values with __ARR__, and the place fields are
        // arrays of city;airport;terminal with one entry per leg.
        Map<String, Object> map = message("05001001", "travel_issueairticket_",
                "airline", "中国国航__ARR__东方航空",
                "flightnum_arr", "CA1234__ARR__MU5678",
                "departuredate_arr", "2024-05-01__ARR__2024-05-03",
                "departuretime_arr", "08:30__ARR__21:40",
                "arrivaltime_arr", "11:05__ARR__00:20",
                "from_place_arr_complex", new String[] {"北京;北京首都;T3", "上海;上海虹桥;T2"},
                "to_place_arr_complex", new String[] {"上海;上海虹桥;T2", "广州;广州白云;T1"},
                "name_arr", "张三__ARR__李四");
        // The two actions are in reverse pos order, so the result shows that pos, not list order,
        // decides which one survives.
        map.put("ADACTION", "[{\"action\":\"call\",\"pos\":2},{\"action\":\"checkin\",\"pos\":1}]");
        return map;
    }

    @Test
    public void mapsATwoLegFlight() throws Exception {
        Map<String, Object> result = ParseUtilEmailMapping.handerValueMap(flight());

        // Passenger names come back joined by commas instead of the leg separator.
        assertEquals("张三,李四", result.get("name_arr"));
        // The match field keeps the raw airline text, separator included.
        assertEquals("中国国航__ARR__东方航空", result.get("match"));
        JSONArray actions = new JSONArray((String) result.get("ADACTION"));
        // Only one action is kept, and it is the one with the lowest pos.
        assertEquals(1, actions.length());
        assertEquals("checkin", actions.getJSONObject(0).getString("action"));
        JSONArray legs = (JSONArray) result.get("flight_data_arr");
        // There is one JSON object per leg, built from item i of every per-leg field.
        assertEquals(2, legs.length());
        JSONObject first = legs.getJSONObject(0);
        assertEquals("中国国航", first.getString("airline_company"));
        assertEquals("CA1234", first.getString("flight_number"));
        assertEquals("2024-05-01", first.getString("depart_date"));
        assertEquals("08:30", first.getString("depart_time"));
        assertEquals(time("2024-05-01 08:30"), first.getString("depart_date_time"));
        // The complex place splits on ';' into city, airport and terminal.
        assertEquals("北京", first.getString("depart_city"));
        assertEquals("北京首都", first.getString("depart_airport"));
        assertEquals("T3", first.getString("depart_terminal"));
        assertEquals("上海虹桥", first.getString("arrive_airport"));
        assertEquals(time("2024-05-01 11:05"), first.getString("arrive_date_time"));
        // The icon path carries CA, the letters that start this leg's flight number.
        assertEquals("kingmail/duoqu_CA.png", first.getString("airline_icon"));
        JSONObject second = legs.getJSONObject(1);
        assertEquals("东方航空", second.getString("airline_company"));
        assertEquals("广州", second.getString("arrive_city"));
        // The 00:20 arrival is earlier than the 21:40 departure, so it is dated the day after the
        // departure date.
        assertEquals("overnight arrival lands on the next day", time("2024-05-04 00:20"), second.getString("arrive_date_time"));
        Map<String, String> loneRule = Collections.singletonMap("number", "~【#flightnum_arr#】~");
        // The lone rule reads the field of leg 1, the second leg, from the map that the last
        // handerValueMap call mapped.
        assertEquals("MU5678", ParseUtilEmailMapping.getJsonValueToPlane(loneRule, 1).getString("number"));
    }

    @Test
    public void aPlaceWithoutTerminalKeepsItsLegAndAirport() throws Exception {
        Map<String, Object> map = flight();
        // The first place has only a city and an airport.
        map.put("travel_issueairticket_from_place_arr_complex", new String[] {"北京;北京首都", "上海;上海虹桥;T2"});
        Map<String, Object> result = ParseUtilEmailMapping.handerValueMap(map);

        JSONArray legs = (JSONArray) result.get("flight_data_arr");
        // A missing terminal leaves the key out rather than writing an empty one, and the second
        // leg keeps its own terminal at its own place.
        assertFalse(legs.getJSONObject(0).has("depart_terminal"));
        assertEquals("T2", legs.getJSONObject(1).getString("depart_terminal"));
        // toFlightTicket writes into the map returned above, which is why result is read again
        // afterwards. A place without a terminal shows the airport alone.
        ParseUtilEmailMapping.toFlightTicket(Arrays.asList("CA1234"), "2024-05-01", "8:30", "", "");
        assertEquals("北京首都", ((JSONObject) result.get("View_air_content_0")).getString("view_depart_city"));
    }

    @Test
    public void legsAfterTheLastOneWithAValueGetNoField() throws Exception {
        // The second and third places carry NULL as their terminal.
        Map<String, Object> result = ParseUtilEmailMapping.handerValueMap(message("05001001", "travel_issueairticket_",
                "flightnum_arr", "ZH9801__ARR__3U8888__ARR__ZH1234",
                "departuredate_arr", "2024-05-01__ARR__2024-05-02__ARR__2024-05-03",
                "departuretime_arr", "08:30__ARR__09:30__ARR__10:30",
                "from_place_arr_complex", new String[] {"深圳;深圳宝安;T3", "成都;成都双流;NULL", "北京;北京大兴;NULL"}));

        JSONArray legs = (JSONArray) result.get("flight_data_arr");
        assertEquals(3, legs.length());
        assertEquals("T3", legs.getJSONObject(0).getString("depart_terminal"));
        // A NULL terminal is treated like a missing one, and no key is written.
        assertFalse(legs.getJSONObject(1).has("depart_terminal"));
        assertFalse(legs.getJSONObject(2).has("depart_terminal"));
    }

    @Test
    public void toFlightTicketPutsEachLegWithItsPlacesAsText() throws Exception {
        Map<String, Object> result = ParseUtilEmailMapping.handerValueMap(flight());

        // Dates come in different written forms and times unpadded, one value per leg joined by
        // __ARR__.
        ParseUtilEmailMapping.toFlightTicket(Arrays.asList("CA1234", "MU5678"), "2024年5月1日__ARR__2024/5/3", "8:30__ARR__21:40",
                "2024年5月1日__ARR__2024/5/4", "11:05__ARR__0:20");

        JSONObject first = (JSONObject) result.get("View_air_content_0");
        assertEquals("CA1234航班", first.getString("view_fight_number"));
        // The view place text is the airport followed by the terminal, with no space.
        assertEquals("北京首都T3", first.getString("view_depart_city"));
        assertEquals("上海虹桥T2", first.getString("view_arrive_city"));
        // Dates and times come out as yyyy-MM-dd and HH:mm, whatever form went in.
        assertEquals("2024-05-01", first.getString("view_depart_date"));
        assertEquals("08:30", first.getString("view_depart_time"));
        JSONObject second = (JSONObject) result.get("View_air_content_1");
        assertEquals("广州白云T1", second.getString("view_arrive_city"));
        // The arrival date is taken as given, here the day after departure.
        assertEquals("2024-05-04", second.getString("view_arrive_date"));
        assertEquals("00:20", second.getString("view_arrive_time"));
        // All flight numbers are joined by ';'.
        assertEquals("CA1234;MU5678", result.get("view_fight_number_list"));
    }

    @Test
    public void mapsATrainTicket() throws Exception {
        Map<String, Object> result = ParseUtilEmailMapping.handerValueMap(message("05008001", "travel_trainticketorder_",
                "name_arr", "张三",
                "trainnumber", "G101次",
                "departuredate_arr", "5月1日",
                "departuretime_arr", "8点30",
                "departure_arr", "北京南",
                "destination_arr", "上海虹桥"));

        JSONObject train = ((JSONArray) result.get("train_data_arr")).getJSONObject(0);
        // The trailing 次 of the train number is dropped.
        assertEquals("G101", train.getString("train_number"));
        assertEquals("张三", train.getString("name"));
        assertEquals("北京南", train.getString("depart_city"));
        assertEquals("上海虹桥", train.getString("arrive_city"));
        // The year-less 5月1日 takes the year of msgTime, and 8点30 reads as 08:30.
        assertEquals(time("2024-05-01 08:30"), train.getString("depart_date_time"));
    }

    @Test
    public void mapsAHotelOrder() throws Exception {
        Map<String, Object> result = ParseUtilEmailMapping.handerValueMap(message("05015001", "travel_hotelorder_",
                "hotelname", "如家酒店",
                "checkindate", "2024-05-01",
                "checkintime", "14:00",
                "moneytype", "人民币",
                "money", "1,234.50元",
                "money_hotel", "1000元"));

        assertEquals("如家酒店", result.get("hotel_name"));
        assertEquals(time("2024-05-01 14:00"), result.get("checkin_date_time"));
        // Amounts become hundredths of the unit as integer text, so 1,234.50元 gives 123450.
        assertEquals("123450", result.get("order_money_standard"));
        assertEquals("100000", result.get("hotel_money_standard"));
        // Other money is order money minus hotel money in hundredths: 123450 − 100000 = 23450.
        assertEquals("23450", result.get("other_money_standard"));
        // 人民币 maps to the code CN.
        assertEquals("CN", result.get("money_type_standard"));
    }

    @Test
    public void mapsACreditCardBillPerCard() throws Exception {
        Map<String, Object> result = ParseUtilEmailMapping.handerValueMap(message("01003001", "bank_cardbill_",
                "bankname", "招商银行",
                "cardnum", "1234__ARR__6222000011112222",
                "moneytype1", "人民币__ARR__RMB",
                "curmoney1", "1,234.50__ARR__100",
                "moneytype2", "美元__ARR__NULL",
                "curmoney2", "20.00__ARR__NULL",
                "curdate", "2024-05-20__ARR__2024-05-25",
                "time_bill_start", "2024-04-01__ARR__2024-04-05",
                "time_bill_end", "2024-04-30__ARR__2024-05-04"));

        assertEquals("招商银行", result.get("bank_name"));
        // The bank icon path carries the title number.
        assertEquals("kingmail/duoqu_01003001.png", result.get("bank_icon"));
        JSONArray cards = (JSONArray) result.get("credit_card_arr");
        // cardnum has two places, so there are two cards, and item i of every field belongs to
        // card i.
        assertEquals(2, cards.length());
        JSONObject first = cards.getJSONObject(0);
        // A four-digit card number is padded with four asterisks, while the sixteen-digit one
        // below stays as written.
        assertEquals("****1234", first.getString("card_number"));
        // A date without a time maps to midnight of that day.
        assertEquals(time("2024-05-20 00:00"), first.getString("repayment_date_time"));
        assertEquals("2024-04-01", first.getString("bill_start_date"));
        assertEquals(time("2024-04-30 00:00"), first.getString("bill_end_date_time"));
        // The bill starts 49 days before the repayment date, giving 49.
        assertEquals("49", first.getString("longest_interestfree"));
        JSONArray money = first.getJSONArray("money_arr");
        // Each card gets one money entry for each filled currency slot at its place, and the first
        // card has both.
        assertEquals(2, money.length());
        assertEquals("CN", money.getJSONObject(0).getString("money_type_standard"));
        assertEquals("123450", money.getJSONObject(0).getString("bill_money_standard"));
        assertEquals("US", money.getJSONObject(1).getString("money_type_standard"));
        // 20.00 becomes 2000 hundredths, and 美元 maps to US.
        assertEquals("2000", money.getJSONObject(1).getString("bill_money_standard"));
        JSONObject second = cards.getJSONObject(1);
        assertEquals("6222000011112222", second.getString("card_number"));
        assertEquals("2024-04-05", second.getString("bill_start_date"));
        // This card's bill starts 50 days before its repayment date.
        assertEquals("50", second.getString("longest_interestfree"));
        // The second card's NULL second currency gives no entry, so one remains.
        assertEquals(1, second.getJSONArray("money_arr").length());
    }

    @Test
    public void addTitleContentAndHuaweiShowSmsRewriteTheMappedView() throws Exception {
        Map<String, Object> result = ParseUtilEmailMapping.handerValueMap(message("05015001", "travel_hotelorder_", "showsms", "您已成功预订"));
        // The view fields are set by hand because the calls below read them from the returned map.
        result.put("view_title_name", "订单");
        result.put("view_channel_name", "携程");
        result.put("view_type_name", "酒店");
        result.put("mactchs_id", "99999999");

        ParseUtilEmailMapping.addTitleContent();
        ParseUtilEmailMapping.setHuaweiShowSms();

        // With a type name present, the title becomes channel plus title, and the channel takes
        // the type name.
        assertEquals("携程订单", result.get("view_title_name"));
        assertEquals("酒店", result.get("view_channel_name"));
        // The second call copies showsms into view_sms_content.
        assertEquals("您已成功预订", result.get("view_sms_content"));

        result.remove("view_type_name");
        // Without a type name, the title and the channel swap values.
        ParseUtilEmailMapping.addTitleContent();
        assertEquals("酒店", result.get("view_title_name"));
        assertEquals("携程订单", result.get("view_channel_name"));
    }

    @Test
    public void unknownTitlesAndMapsWithoutGatedFieldsGiveNull() throws Exception {
        // A title number with no mapping gives null.
        assertNull(ParseUtilEmailMapping.handerValueMap(message("11101001", "express_", "code", "1234")));
        // A known title whose expected fields are all absent also gives null.
        assertNull(ParseUtilEmailMapping.handerValueMap(message("05008001", "travel_trainticketorder_", "hotelname", "如家")));
        // A map without title_num gives null.
        assertNull(ParseUtilEmailMapping.handerValueMap(new HashMap<String, Object>()));
    }
}
