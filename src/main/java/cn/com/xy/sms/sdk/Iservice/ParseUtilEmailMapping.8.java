package cn.com.xy.sms.sdk.Iservice;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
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

public class ParseUtilEmailMapping {

    private static Map<String, Object> mValueMap = null;//邮件规则提取出来的变量对应的值
    private static String mKeyPrefix = null;
    /**
     * 根据jsonObject把fight票数据添加为jsonObject
     */
    private static void putFightDataToJsonObj(JSONObject jsonObject, StringBuilder sbrFightNums, List<String> numList,
            String fromPlaceKey, String toPlaceKey, String departDateKey, String departTimeKey,
            String arriveDateKey, String arriveTimeKey, int i) {
        // Every failure is swallowed, so a bad index or value leaves jsonObject only partly
        // filled. i must be a valid index into numList.
        try {
            if (numList != null && !numList.isEmpty()) {
                sbrFightNums.append(numList.get(i));
                sbrFightNums.append(";");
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
                        getStringByType(8, departDateKey), i);
                jsonObject.put("m_departuredate_arr", departureDate);
                String departureTime = getValueByIndex(
                        getStringByType(8, departTimeKey), i);
                // The departure time is normalised to HH:mm when it parses, and otherwise kept as
                // extracted.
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
                        false, 0, 3600000L, 24,
                        3600000L);
                // deadline is written only when one could be computed, and 0 means none.
                if (deadline != 0l) {
                    jsonObject.put("deadline", deadline);
                }
                jsonObject
                        .put("m_arrivaldate_arr",
                                getValueByIndex(
                                        getStringByType(8, arriveDateKey),
                                        i));
                jsonObject
                        .put("m_arrivaltime_arr",
                                getValueByIndex(
                                        getStringByType(8, arriveTimeKey),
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
           boolean isHave = false;
           if(isNull(pasValue)){
              return isHave;
           }
           // password is a comma-separated list. The input is matched exactly after its spaces are
           // removed.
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
        // mValueMap and mKeyPrefix must be set before this runs. The result replaces contentArr in
        // the same map.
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
    
    /**
     * Leaves obj untouched and returns null when the key is empty or the value is null. Spaces are
     * removed from the key.
     */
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
    
    /**
     * Fills seatnum_arr_i for train i and returns the seat count per train in the same order.
     * Returns null when there is no train list. Every train in the list must be a key of the seat
     * map, and every car value must be non-null.
     */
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
                // With no trains, one blank seat is written per passenger name, and at least one
                // blank, so the seat and name arrays stay the same length.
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
                // A train with no parsed seats still gets one blank per passenger, matching the
                // no-train case.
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
        
        // Names arrive as one string joined by "__ARR__" with "NULL" placeholders.
        // "A__ARR__NULL__ARR__B" becomes two names.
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
        
        // When passengers carry no train of their own, every name is assigned the first train
        // number, so the size check below can group them.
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
                    // Each train adds max(count, 1) blanks, so seat counts [2, 0] give three empty
                    // names.
                    for (int j = 1; j < seatCountList.get(i); j++) {
                        jsonArray.put("");
                    }
                }
                getJosn(contentArr, nameKey+"_0", "乘客姓名", jsonArray);
            }
            
            return;  
        }
            
        // Names are grouped per train only when there is exactly one train entry per name. A train
        // takes every name whose train entry it contains, and is padded with blanks up to its seat
        // count when the seat counts line up with the trains.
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
            // Every value in jsonObject must be a String or null, or the cast fails.
            String value = (String) jsonObject.opt(key);
            valueMap.put(key, value);
        }
    }
    
    /**
     * 返回限定格式的日期，格式如：2014.11.01
     */
    public static String getFlightFormatDate(String departDate) {
        // Dates are resolved against msgTime, which must be in mValueMap as a decimal millisecond
        // string. Returns null for empty input and "" when parsing fails.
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
    
    /**
     * The pattern has no year, so the result falls in 1970 in the default time zone. For example,
     * "03-05 08:30" gives 5 March 1970 08:30 local time. Returns 0 for empty or unparseable input.
     */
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

    /**
     * Builds {date, time} with two-digit fields. {year 2014, mon 3, day 5, hour 8, min 7} gives
     * {"2014.03.05", "08:07"}. Missing parts stay "", and the year is added only when a month is
     * present. A null map gives two nulls.
     */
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
        String[] dataTimes = {date,Time};
        return dataTimes;
    }

    /**
     * Only JSONException turns the result into null. Other exceptions, such as an index beyond
     * numList, reach the caller, and sbrFightNums has already been appended to.
     */
    private static JSONObject getFightTicketJsonObjByIndex(StringBuilder sbrFightNums, List<String> numList,
            String departDateKey, String departTimeKey,
            String arriveDateKey, String arriveTimeKey, int i, String text) {
        JSONObject jsonObject = new JSONObject();
        try {
            sbrFightNums.append(numList.get(i));
            sbrFightNums.append(";");

            jsonObject.put("view_from_place_arr_complex", getairportButCity("from_place_arr_complex", i, 1));
            jsonObject.put("view_to_place_arr_complex", getairportButCity("to_place_arr_complex", i, 1));
            jsonObject.put("view_fight_number", numList.get(i).replace(" ", "") + text);
            String departCity = getairportButCity("from_place_arr_complex", i, 0);
            String arriveCity = getairportButCity("to_place_arr_complex", i, 0);
            jsonObject.put("view_depart_city", departCity);
            jsonObject.put("view_arrive_city", arriveCity);
            String departDate = getValueByIndex(getStringByType(8, departDateKey), i);
            String departTime = getValueByIndex(getStringByType(8, departTimeKey), i);
            String arriveDate = getValueByIndex(getStringByType(8, arriveDateKey), i);
            String arriveTime = getValueByIndex(getStringByType(8, arriveTimeKey), i);
            String[] departDates = getflyDateTime(parseTimeStr(departDate, departTime));
            String[] arriveDates = getflyDateTime(parseTimeStr(arriveDate, arriveTime));

            jsonObject.put("view_depart_date", departDates[0]);
            // When the date cannot be parsed, the raw text is shown with 年, 月 and 日 removed and 一
            // replaced by "-".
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
        // Returns null for empty input. An exception part way through keeps the entries built so
        // far instead of failing the whole train.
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

                // Text after "号" is the seat type. A trailing empty part is dropped by split, so
                // "12号" gives one element and is handled by the branch below.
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
                    // With no "号" in the item, the whole text is the seat type and the entry
                    // starts from the car number alone, when that number is not empty.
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
                
                // Each item becomes one entry: the car-and-seat part followed by the type part.
                // Both builders are cleared below, so nothing carries over between items.
                String seatInfo = carNumAndSeatNumBuilder.append(seatTypeAndCountBuilder.toString()).toString();
                carNumAndSeatNumAndSeatTypeArr.add(seatInfo);
                // The count from the item's second comma-separated part applies only to the first
                // item: its entry is repeated count times, so "12号,2张" yields two identical
                // entries. Counts on later items are parsed but ignored.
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

        String[] resuiStrings = new String[carNumAndSeatNumAndSeatTypeArr.size()];
        return carNumAndSeatNumAndSeatTypeArr.toArray(resuiStrings);
    }

    /**
     * 获取座位总数
     */
    private static int getSeatCount(String seatcountstr){
        // Chinese numerals are rewritten as digits first, so "两张" becomes "2张". Only the first run
        // of one or two digits counts, and 0 is returned when none is found.
        String patternStr = "(\\d{1,2})张?";
        int count = 0;
        String[] num_ch = {"十|拾", "二十|贰拾", "三十|叁拾", "四十|肆拾", "五十|伍拾", "六十|陆拾", "七十|柒拾", "八十|捌拾", "九十|玖拾"};
        for (int i = 1; i < num_ch.length; i++) {
            Pattern pattern = Pattern.compile(num_ch[i]);
            Matcher matcher = pattern.matcher(seatcountstr);
            seatcountstr = matcher.replaceAll(""+i);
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
    
    
    /**
     * "2014.11.01" and "08:30" give "2014.11.01 08:30 起飞". The time is left out when empty, and
     * null is returned when there is no date.
     */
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
}
