package cn.com.xy.sms.sdk.Iservice;

import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ParseUtilEmailMapping {

	private static Map<String, String> specialKeyMap = new HashMap<String, String>();
	private static boolean openLog = false;

	private static JSONArray mHorizArr;
	private static JSONArray mVertArr;
	private static JSONArray mTVertArr;
	private static Map<String, Object> mValueMap = null;
	private static String mTitleNum = null;
	private static String mKeyPrefix = null;

	private static Map<String, Object> handerValueMap01() {
		Map<String, Object> map = null;
		// mTitleNum must be non-null. Other prefixes return null and leave mValueMap untouched.
		if (mTitleNum.startsWith("01003")) {
			mKeyPrefix = "bank_cardbill_";
			// The map is replaced before filterActionData so no templates from an earlier message
			// carry over.
			specialKeyMap = new HashMap<String, String>();
			filterActionData(1);
			// The mode string asks for at least one of the listed keys to be non-empty.
			if (getSpecialKeyNotNullValue("有一个不为空", "owner", "cardname",
					"cardnum", "moneytype1", "curmoney1", "moneytype2", "curmoney2", "curlowmoney1",
					"curlowmoney2", "remainmoney1", "remainmoney2", "curdate",
					"month", "date", "balance", "totalcreditmoney",
					"withdrawals", "point")) {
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
				// Clears the layout arrays kept from a previous message.
				mHorizArr = null;
				mVertArr = null;
				mTVertArr = null;
				// Suffixes _1 and _2 pair with moneytype1 and moneytype2. Each amount is
				// registered raw and as a "_standard" copy run through parseFen.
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
				
				specialKeyMap
				.put("credit_card_arr_special_map_mark",
						"~【title_num(periodDay=curdate,time_bill_start,time_bill_end)】~");

				// Runs after every template is registered, so it must stay the last step.
				getSpeicalKeyMap(5);
				map = mValueMap;
			} else {
				// A bill with none of the listed keys clears the shared mValueMap, not just the
				// returned value.
				mValueMap = null;
				map = mValueMap;
			}
		}
		return map;
	}


	public static void toFlightTicket(List<String> numList,
			String departuredate, String departuretime, String arrivaldate,
			String arrivaltime) {
		// A null or empty list returns early, and view_fight_number_list is not set.
		if (numList == null || numList.isEmpty()) {
			return;
		}
		StringBuilder sbrFightNums = new StringBuilder();
		for (int i = 0; i < numList.size(); i++) {
			JSONObject jsonObject = new JSONObject();
			try {
				String departDate = getValueByIndex(departuredate, i);
				String departTime = getValueByIndex(departuretime, i);
				String arriveDate = getValueByIndex(arrivaldate, i);
				String arriveTime = getValueByIndex(arrivaltime, i);
				// Each number is collected as "num;" before the JSON puts. A leg whose puts throw
				// is skipped but keeps its number in the list.
				sbrFightNums.append(numList.get(i)).append(";");
				jsonObject.put("view_fight_number",
						numList.get(i).replace(" ", "") + "航班");
				jsonObject.put("view_depart_city",
						getDepartCityByIndex("from_place_arr_complex", i));
				jsonObject.put("view_arrive_city",
						getDepartCityByIndex("to_place_arr_complex", i));
				jsonObject.put("view_depart_date",
						toSubstringDate(departDate));
				jsonObject.put("view_depart_time",
						toSubstringTime(departTime));
				jsonObject.put("view_arrive_date",
						toSubstringDate(arriveDate));
				jsonObject.put("view_arrive_time",
								toSubstringTime(arriveTime));
				mValueMap.put("View_air_content_" + i, jsonObject);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		mValueMap.put("view_fight_number_list",
				getValidFightNums(sbrFightNums));
	}

	private static Map<String, Object> trainTicketValueMap(String departureKey,
			String destinationKey, String departureDateKey,
			String departureTimeKey, String arrivaltime_arrKey) {
		mValueMap.put("view_depart_city",
				getContentInfoByIndex(getStringByType(8, departureKey), 0));
		mValueMap.put("view_arrive_city",
				getContentInfoByIndex(getStringByType(8, destinationKey), 0));
		// A list, when present, must be non-empty, because get(0) is not guarded.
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
			if (arr != null && arr.length > 1) {
				String[] seatDataArr = getSeatData(arr[0], arr[1]);
				mValueMap.put("view_carriage_and_seat_number", seatDataArr[0]);
				mValueMap.put("view_seat_type", seatDataArr[1]);
				mValueMap.put("view_seat_info",
						getSeatInfoString(trainNumber, mapSeat, "、"));
			}
		}

		String departureDate = getContentInfoByIndex(
				(getStringByType(8, departureDateKey)), 0);
		String departureTime = getContentInfoByIndex(
				(getStringByType(8, departureTimeKey)), 0);
		String arrivaltime = getContentInfoByIndex(
				(getStringByType(8, arrivaltime_arrKey)), 0);

		mValueMap.put("view_depart_date", toSubstringDate(departureDate));
		mValueMap.put("view_depart_time", toSubstringTime(departureTime));
		mValueMap.put("view_arrive_time", toSubstringTime(arrivaltime));
		// Runs after the view fields are set and before the fixed style values are added.
		filterActionData(1);
		mValueMap.put("View_viewid", "001");
		mValueMap.put("popup_color", "pink");
		mValueMap.put("custom_colors", "1");
		mValueMap.put("View_fdes", "H102;B506;F901");
		return mValueMap;
	}

	private static long getDepartDateTimeMills(String dateStr, String timeStr) {
		long mills = 0;
		try {
			// A missing or non-numeric msgTime, a failed conversion or an empty date or time all
			// give 0, because every Throwable is swallowed.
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

	private static void putPortAndCity(JSONObject jsonObject,
			String view_depart_airport, String view_arrive_airport,
			String view_depart_city, String view_arrive_city, int type)
			throws JSONException {

		// An airport name falls back to the city name. A city is kept only when the opposite side
		// also has data, so a one-sided leg shows an empty city.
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
			if (isNull(view_depart_city)) {
				// type 0 labels a missing departure 中转站 and any other type 出发. The arrival side
				// uses type 1 for 中转站.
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

	public static boolean[] getFirstContentInfoByIndex(String trainNo,
			LinkedHashMap<String, HashMap<String, StringBuffer>> mapSeat,
			String[] arr) {
		// Index 0 is true if the train has more than one carriage entry. Index 1 is true if the
		// first entry lists more than one seat separated by "、".
		boolean[] isMul = new boolean[] { false, false };
		try {
			StringBuffer sb1 = new StringBuffer();
			StringBuffer sb2 = new StringBuffer();
			// arr needs length 2 or more. Any exception, such as an unknown trainNo, is logged
			// only when openLog is set and leaves arr partly or wholly unchanged.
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

				// count is 1 after the first pass, so only the first carriage entry is read;
				// isMul[0] still reports whether the map holds more than one.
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

	private static String getStringByIndex(String value, int index) {
		String s = null;
		if (!isNull(value)) {
			String[] arr = value.split("__ARR__");
			// An index past the last "__ARR__" part gives null; "a__ARR__b" at index 1 gives "b".
			// A negative index throws.
			if (null != arr && arr.length > 0 && index < arr.length) {
				s = arr[index];
			}
		}
		return s;
	}

	private static String getDepartCityByIndexHUAWEI(String key, int index) {
		String s = null;
		if (!isNull(key)) {
			String[] citys = null;
			// The value under mKeyPrefix + key must be a String[]; an index past its end gives
			// null.
			citys = (String[]) mValueMap.get(mKeyPrefix + key);
			if (null != citys) {
				s = citys.length > index ? getCityAndAirportNameHUAWEI(citys[index])
						: null;
			}
		}
		return s;
	}

	private static String getCityAndAirportNameHUAWEI(String cityStr) {
		// split drops trailing empty fields, so cityStr needs a second field, and a third when the
		// second differs from the first; "A;" leaves one entry and cityArr[1] throws.
		String[] cityArr = cityStr.split(";");
		StringBuilder sb = new StringBuilder();
		if (isNull(cityArr[0])) {
			cityArr[0] = "";
		}
		sb.append(cityArr[0]);
		if (!isNull(cityArr[1]) && !cityArr[1].equals(cityArr[0])) {
			if (cityArr[1].indexOf(cityArr[0]) == 0) {
				// replace removes every occurrence of the city name, not just the leading one;
				// "X;XY;T2" gives "XYT2".
				cityArr[1] = cityArr[1].replace(cityArr[0], "");
			}
			sb.append(cityArr[1]);
			if (!isNull(cityArr[2]))
				sb.append(cityArr[2]);
		}
		return sb.toString();
	}

	private static String getTrainTitle(String trainNum, String departCity,
			String arriveCity) {
		String s = null;
		// The title needs both a train number and a departure city: "G1 A—B", or "G1 A出发" when
		// there is no arrival city.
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

	private static String getTrainSubTitle(String departDate,
			String departTime, String ticketWicket) {
		String s = null;
		// Without a date the result is null. The time and the 检票口 part are each added only when
		// present.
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

	private static String TrainTicketValueMapBbySeat() {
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

			trainNum = replaceArrString(trainNum, ",");
			Object obj = mValueMap.get(mKeyPrefix + "train_seat_arr_complex");
			if (obj != null) {
				@SuppressWarnings("unchecked")
				LinkedHashMap<String, HashMap<String, StringBuffer>> mapSeat = (LinkedHashMap<String, HashMap<String, StringBuffer>>) obj;
				if (mapSeat != null) {
					seatNum = getTrainSeatContentInfoByIndex(trainNum, mapSeat, "",
							"");
					seatNum = replaceArrString(seatNum, ",");

				}
			} 

		} else {
			Object obj = mValueMap.get(mKeyPrefix + "train_seat_arr_complex");
			if (obj != null) {
				@SuppressWarnings("unchecked")
				LinkedHashMap<String, HashMap<String, StringBuffer>> mapSeat = (LinkedHashMap<String, HashMap<String, StringBuffer>>) obj;
				if (mapSeat != null) {
					 // Without a train list the seat map is flattened from its toString form, so
					 // {"5": "12A"} becomes "512A", with no separator between key and value.
					 String mapSeatNew = mapSeat.toString().replace("{", "").replace("=", "").replace("}", "");
					MyJSONObject  myJson = getJSONItem(8, "车次", trainNum);
					// The same MyJSONObject instance goes into both arrays, so a later change to
					// it shows in both.
					addToHorizArr(myJson.setContentSize(right_size).
							setContentColor(right_color).
							setTitleColor(left_color).
							setTitleSize(left_size));
					addToVertArr(myJson.setContentSize(right_size).
							setContentColor(right_color).
							setTitleColor(left_color).
							setTitleSize(left_size));
					mapSeatNew = replaceArrString(mapSeatNew, ",");
					addToHorizArr(getJSONItem(1, "座位", mapSeatNew));
					addToVertArr(getJSONItem(1, "座位", mapSeatNew));
				
				}
				// This path returns before the style keys are removed, so left_size, left_color,
				// right_size and right_color stay in mValueMap.
				return "";
			} 
		}
	
		// This is reached with trainNum null and seatNum "" when there is neither a train list nor
		// a seat map.
		addToHorizArr( getJSONItem(8, "车次", trainNum).
				setContentSize(right_size).
				setContentColor(right_color).
				setTitleColor(left_color).
				setTitleSize(left_size));
		addToVertArr( getJSONItem(8, "车次", trainNum).
				setContentSize(right_size).
				setContentColor(right_color).
				setTitleColor(left_color).
				setTitleSize(left_size));
		addToHorizArr(getJSONItem(1, "座位", seatNum));
		addToVertArr(getJSONItem(1, "座位", seatNum));
		
		mValueMap.remove("left_size");
		mValueMap.remove("left_color");
		mValueMap.remove("right_size");
		mValueMap.remove("right_color");
		return "";

	}

}
