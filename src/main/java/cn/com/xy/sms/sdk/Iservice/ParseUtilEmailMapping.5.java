package cn.com.xy.sms.sdk.Iservice;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ParseUtilEmailMapping {
	
    private static boolean openLog = false;

    private static String replaceNullString(String content)
    {
        // Removes the NULL__ARR__ and __ARR__NULL forms before the bare NULL, so the __ARR__
        // separator is not left behind as a stray piece. For example, "a__ARR__NULL" becomes "a".
        return isNull(content) ? "" : content.trim().replace(" ", "").replace("NULL__ARR__", "").replace("__ARR__NULL", "").replace("NULL", "");
    }

    public static Date StringToDate(String dateStr, String formatStr)
    {
        DateFormat sdf = new SimpleDateFormat(formatStr);
        Date date = null;
        Date date2;
        // A lone "-" means no date and returns null. A string that fails to parse also returns
        // null, after the stack trace is printed.
        if("-".equals(dateStr))
        {
            date2 = null;
        } else
        {
            try
            {
                date = sdf.parse(dateStr);
            }
            catch(ParseException e)
            {
                e.printStackTrace();
            }
            date2 = date;
        }
        return date2;
    }

    public static String getWeekOfDate(Date dt)
    {
        String s2;
        String s = "";
        Calendar cal;
        String weekDays[];
        int w;
        try
        {
            weekDays = (new String[] {
                "\u5468\u65E5", "\u5468\u4E00", "\u5468\u4E8C", "\u5468\u4E09", "\u5468\u56DB", "\u5468\u4E94", "\u5468\u516D"
            });
            cal = Calendar.getInstance();
            cal.setTime(dt);
            // Calendar field 7 is DAY_OF_WEEK, which runs 1 (Sunday) to 7. Subtracting one gives
            // 0..6, so the table must start with the Sunday entry.
            w = cal.get(7) - 1;
            if(w < 0)
                w = 0;
            s2 = weekDays[w];
        }
        catch(Exception e)
        {
            s2 = s;
        }
        return s2;
    }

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
                // The first pattern that parses wins, so the order matters. The two patterns
                // without a year parse into 1970, and the weekday is taken from that year.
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

    public static int getDates(String date) throws ParseException
    {
        int i = 0;
        int index = date.indexOf("-");
        if(index != -1)
        {
            String before = date.substring(0, index);
            String after = date.substring(index + 1);
            // Neither side carries a year, so both parse into the same year and no years are
            // added. For example, "03/01-03/05" gives 4. Input without "-" returns 0, and an
            // unparsable side throws ParseException.
            i = getBetweenDays(before, after, "MM/dd");
        }
        return i;
    }

    public static int getBetweenDays(String before, String after, String sdf)
        throws ParseException
    {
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
        // Field 1 is YEAR and field 6 is DAY_OF_YEAR. The day difference is taken within the year
        // first, then getMaximum(DAY_OF_YEAR) is added for each year boundary crossed.
        int betweenYears = c2.get(1) - c1.get(1);
        int betweenDays = c2.get(6) - c1.get(6);
        for(int i = 0; i < betweenYears; i++)
        {
            c1.set(1, c1.get(1) + 1);
            betweenDays += c1.getMaximum(6);
        }

        return betweenDays;
    }

    public static String toSubstring(String str){
        if(str != null)
        {
            if(str.length() >= 5)
                str = str.substring(0, 5);
        }
        return str;
    }

    public static String toReplaceAll(String str){
        str = str.replace("\u5E74", "-");
        str = str.replace("\u6708", "-");
        str = str.replace("\u65E5", "");
        return str;
    }

    /**
     * A shared marker for "nothing to add", compared by identity. The add methods below skip it,
     * so empty items never reach the arrays.
     */
    private static MyJSONObject mNoReturn = new MyJSONObject();
    /**
     * These fields hold state across calls. The arrays are created on first add and published into
     * mValueMap only by commitTableData.
     */
    private static Map<String, Object> mValueMap;
    private static String mKeyPrefix;
    private static JSONArray mFixationArr;
    private static JSONArray mHorizArr;
    private static JSONArray mVertArr;
    private static JSONArray mTVertArr;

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

    private static void commitTableData()
    {
        // With no value map this does nothing. An array that is still null is not written, so its
        // key stays absent rather than holding an empty array.
        if(mValueMap == null)
            return;
        if(mHorizArr != null)
            mValueMap.put("duoqu_table_data_horiz", mHorizArr);
        if(mVertArr != null)
            mValueMap.put("duoqu_table_data_vert", mVertArr);
        if(mTVertArr != null)
            mValueMap.put("duoqu_table_data_two_vert", mTVertArr);
    }

    public static void addTitleContent() {
        // Requires mValueMap to be set. With a type name present, the title becomes channel plus
        // title and the channel becomes the type name. Without one, the title and channel values
        // trade places.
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

    private static void addBottomContent(String title, String content) {
        if(!isNull(content))
            mValueMap.put("view_bottom_content", getStringByType(2, new String[] {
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
            // Type 8 takes the first value as is, with no formatting. Empty or missing content
            // yields the mNoReturn marker.
            if(type == 8)
                contentText = value[0];
            else
                contentText = getStringByType(type, value);
            if(isNull(contentText))
                myJson = mNoReturn;
            else
            {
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

    /**
     * Same selection as getJSONItem, but returns "" instead of the marker.
     */
    private static String getValuesItem(int type, String... value)
    {
        String contentText;
        if(value == null || value.length < 1)
            contentText = "";
        else
        {
            if(type == 8)
                contentText = value[0];
            else
                contentText = getStringByType(type, value);
            if(isNull(contentText))
                contentText = "";
        }
        return contentText;
    }
    
    private static boolean isContainsPassword(String value) {
        // Throws NullPointerException on a null value.
        return value.contains("密码");
    }

    private static String getArrayFirst(String keys) {
        String[] infoArr = (String[]) getObjectByType(12, keys);
        // Only the part before the first ';' of the first element is kept. Anything missing or
        // empty gives "".
        if(infoArr != null && infoArr.length > 0 && !isNull(infoArr[0]) && !isNull(infoArr[0].split(";")[0]))
            return infoArr[0].split(";")[0];
        return "";
    }

    private static String getainPortButCity(String key, int i, int value) {
        String[] departInfoArr = getDepartCityByIndex(key, i);
        String airDatavalue = "";
        // With more than two entries the requested index is used. Otherwise the first entry is
        // used, or "" when there is none.
        if(departInfoArr == null || departInfoArr.length <= 2) {
            if(departInfoArr != null) {
                airDatavalue = departInfoArr[0];
            }
        } else {
            airDatavalue = departInfoArr[value];
        }
        return airDatavalue;
    }

    private static String[] getDataArr(String data)
    {
        // Spaces and NULL markers are removed before splitting, so the pieces carry no padding.
        return isNull(data) ? null : replaceNullString(data).split("__ARR__");
    }
    
    private static String getAddress(String data, String arr) {
        if(isNull(data) || isNull(arr)) {
            data = null;
        } else {
            // Each '|'-separated piece is used as a regular expression, and every match becomes
            // CRLF. If either argument is empty the result is null.
            String[] replaceArr = arr.split("\\|");
            for (int i = 0; i < replaceArr.length; i++) {
                data = data.replaceAll(replaceArr[i], "\r\n");
            }
        }
        return data;
    }
    
    public static String toSubstringTime(String str)
    {
        try
        {
            if(!isNull(str))
            {
                // Cut to five characters before the separators are unified. For example, "9:5"
                // becomes "09:05". Any Throwable yields "".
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
                        hh = (new StringBuilder()).append("0").append(hh).toString();
                    if(mm.length() == 1)
                        mm = (new StringBuilder()).append("0").append(mm).toString();
                    str = (new StringBuilder()).append(hh).append(":").append(mm).toString();
                }
            }
        }
        catch(Throwable e)
        {
            str = "";
        }
        return str;
    }

    public static String toSubstringDate(String str)
    {
        if(!isNull(str))
        {
            // Cut to eleven characters. For example, "2020/3/5" splits into 2020, 3, 5 and becomes
            // "2020-03-05". mm still holds its trailing "-" here, which is why a length of 2 means
            // a single digit.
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
                yy = (new StringBuilder()).append(dateArr[0]).append("-").toString();
                mm = (new StringBuilder()).append(dateArr[1]).append("-").toString();
                dd = dateArr[2];
            } else
            if(dateArr.length == 2)
            {
                mm = (new StringBuilder()).append(dateArr[0]).append("-").toString();
                dd = dateArr[1];
            }
            if(!mm.equals("") && mm.length() == 2)
                mm = (new StringBuilder()).append("0").append(mm).toString();
            if(!dd.equals("") && dd.length() == 1)
                dd = (new StringBuilder()).append("0").append(dd).toString();
            str = (new StringBuilder()).append(yy).append(mm).append(dd).toString();
        }
        return str;
    }
    
    private static void setTwoVertFristBold(int size) {
        if(mTVertArr != null && mTVertArr.length() > 0) {
            try {
                // Changes the first object already held in the array, so no re-put is needed.
                JSONObject json = (JSONObject)mTVertArr.get(0);
                json.put("s2", String.valueOf(size));
            } catch (JSONException e) {
        		if(openLog)
        			e.printStackTrace();
            }
        }
    }
    
    public static String getContentInfoByIndex(String orgString, int index) {
    	try{
        String mState = null;
        List<String> list  = getList(orgString);
        if(list != null && list.size() > 0){
        	int size = list.size();
        	// An index past the end gives null. A negative index throws inside the try and also
        	// gives null.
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
    
     public static List<String> getList(String orgString){
    	 try{
    		 if(!isNull(orgString)){
    		 	// Pieces that are empty or equal "NULL" in any case are dropped. Empty input gives
    		 	// an empty list, never null.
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
     
    public static String getSeatInfoString(String trainNo,LinkedHashMap<String,HashMap<String,StringBuffer>> mapSeat,String seatdivider){
    	StringBuffer sb = new StringBuffer();
    	try {
    		// A trainNo with no map ends in the catch and returns "". The divider goes only
    		// between entries.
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
    
    public static String[] getContentInfoByIndex(String trainNo,LinkedHashMap<String,HashMap<String,StringBuffer>> mapSeat,String coachdivider,String seatdivider) {
    	// Entries with empty seat text are skipped. Every kept key and value is followed by its
    	// divider, including the last. On an exception the slots may stay null.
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
    public static String getContentInfoByIndex(String[] array) {
		try {
			StringBuffer sb = new StringBuffer();
			if (array != null && array.length > 0) {
				for (int i = 0; i < array.length; i++) {
					// Keeps the part before the first ';' of each element, skips a literal "NULL",
					// and joins the rest with commas.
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
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}
    
	private static String[] getflyDateTime(HashMap<String, Integer> timeMap) {
		// A null map gives an array holding two nulls rather than two empty strings.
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
		// The year is written only when the month is present too. For example, {hour 7, min 5,
		// year 2020, mon 3, day 9} gives ["2020-03-09", "07:05"].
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
	
	public static boolean trainDataSparseness(String fromKey,String fromDateKey, String fromTimeKey,String trainKey){
		// All keys are read under mKeyPrefix. The result is true when the first departure city is
		// empty, when both time and date are empty, or when the first train number is empty.
		List<String> trainList = (List<String>) mValueMap.get(mKeyPrefix + trainKey);
		boolean trainFormCityIsNull = isNull(getContentInfoByIndex((String) mValueMap.get(mKeyPrefix + fromKey),0));
		boolean departureTimeIsNull = isNull((String) mValueMap.get(mKeyPrefix + fromTimeKey));
		boolean departureDateIsNull = isNull((String) mValueMap.get(mKeyPrefix + fromDateKey));
		boolean trainNumIsNull;
        if(trainList == null || trainList.size() == 0 || isNull(trainList.get(0)) ){
        	trainNumIsNull = true;
        }else
        {
        	trainNumIsNull = false;
        }
		return trainFormCityIsNull || (departureTimeIsNull && departureDateIsNull) || trainNumIsNull;
	}
}
