package cn.com.xy.sms.sdk.Iservice;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All methods share the static mValueMap and mKeyPrefix. Those that read them require them to be
 * set before the call.
 */
public class ParseUtilEmailMapping {

	private static ActionDataComparator mActionDataComparator = new ActionDataComparator();
	private static Map<String, Object> mValueMap = null;
	private static String mKeyPrefix = null;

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
				// An entry is skipped only when it has exactly two comma parts and isNull holds
				// for the first.
				if(seatNumAndTypeAndCountArr.length != 2 || !isNull(seatNumAndTypeAndCountArr[0])) {
					String thisSeatNumAndType = seatNumAndTypeAndCountArr[0];
					String thisCount = null;
					if(seatNumAndTypeAndCountArr.length == 2) {
						thisCount = seatNumAndTypeAndCountArr[1];
					}
					String[] seatNumAndTypeArr = thisSeatNumAndType.split("号");
					boolean replaceNumberName = false;
					// Without "号", a "座" followed by text also splits the entry, and the label
					// keeps "座": "5座硬卧" gives seat "5" and type "硬卧".
					if(seatNumAndTypeArr.length == 1 && seatNumAndTypeArr[0].split("座").length > 1) {
						replaceNumberName = true;
						String temp = seatNumAndTypeArr[0];
						seatNumAndTypeArr = new String[]{temp.substring(0, temp.indexOf("座")), temp.substring(temp.indexOf("座")+1, temp.length())};
					}
					if(seatNumAndTypeArr.length == 2) {
						// Example: carNum "03车" and seat "12" give the label "03车12号".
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
							// An entry that holds only a type repeats the previous seat label, so
							// both output lists keep one line per entry.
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
		// On any exception both strings come back empty instead of partially built.
		return new String[] {carNumAndSeatNum, seatTypeAndCount};
	}

	private static void appendCarNumAndSeatNumInfo(StringBuilder carNumAndSeatNumBuilder,
			String carNumAndSeatNum) {
		carNumAndSeatNumBuilder.append(carNumAndSeatNum);
		carNumAndSeatNumBuilder.append("\n");
	}

	private static void appendSeatTypeAndCountInfo(StringBuilder seatTypeAndCountBuilder,
			String seatType, String count) {
		seatTypeAndCountBuilder.append(seatType.trim());
		if(!isNull(count)) {
			seatTypeAndCountBuilder.append(",");
			seatTypeAndCountBuilder.append(count.trim());
		}
		seatTypeAndCountBuilder.append("\n");
	}

	private static void appendSeatTypeAndCountInfo(StringBuilder seatTypeAndCountBuilder,
			String seatType) {
		// This overload appends only types containing "铺" or "无座", and it adds no newline.
		if(!isNull(seatType) && (seatType.contains("铺") || seatType.contains("无座"))) {
			seatTypeAndCountBuilder.append(seatType.trim());
		}
	}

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
					// Two-digit years are taken as 2000-based: "24" gives 2024 and "100" gives
					// 2100.
					if(year <= 100) {
						year += 2000;
					}
					parseTime.put("year", year);
					parseTime.put("mon", Integer.parseInt(m.group(2)));
					parseTime.put("day", Integer.parseInt(m.group(3)));
				}
				// This matches only when the string starts with one or two digits and a separator,
				// so "5月6日" sets month 5 and day 6.
				m = Pattern.compile("^([0-9]{1,2})[月|\\-|\\.|\\/]([0-9]{1,2})").matcher(s);
				if(m.find()) {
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
				// A bare four-digit time is split in half: "0830" gives hour 8 and minute 30.
				m = Pattern.compile("^([0-9]{2})([0-9]{2})$").matcher(s);
				if (m.find()) {
					parseTime.put("hour", Integer.parseInt(m.group(1)));
					parseTime.put("min", Integer.parseInt(m.group(2)));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			// A parse failure returns null. Input that matches nothing returns an empty map.
			parseTime = null;

		}
		return parseTime;
	}

	private static String getStringDateTime(HashMap<String, Integer> timeMap, int foramtType) {
		if (timeMap == null) {
			return null;
		}
		String dataTime = "";
		switch (foramtType) {
			// Values below 10 are zero-padded: month 5, day 6, 8:30 gives "05月06日08:30".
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

			// The same values give "08:30|05/06". "|" is added only when a time precedes the date.
			// An unknown type returns "".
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

	private static String[] getDepartCityByIndex(String key, int index) {
		if (isNull(key)) {
			return null;
		}
		// This requires mValueMap to be set. Keys are looked up with mKeyPrefix prepended.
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

	private static String getValueByIndex(String strArray, int index) {
		List<String> listInfo = getList(strArray);
		// Returns null when the list holds fewer than index + 1 items.
		if (listInfo == null || listInfo.size() <= index)
			return null;
		return listInfo.get(index);
	}

	private static String[] getCityAndAirportName(String cityStr) {
		// At least two ';' parts are required, because cityArr[1] is read whenever the first part
		// is non-empty.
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

	private static String[] getCityAndAirportInfo(String airInfo) {
		String[] airInfoArr = null;
		if (isNull(airInfo)) {
			airInfoArr = null;
		} else {
			airInfoArr = airInfo.split(";");
			// Input without a second ';' part yields null.
			if (airInfoArr.length < 2) {
				airInfoArr = null;
			} else if (isNull(airInfoArr[1])) {
			} else {
				// An airport named like its city, or like the city plus "国际", is kept whole and
				// only gets "机场" appended: "北京;北京国际" gives "北京国际机场".
				if (airInfoArr[1].equals(airInfoArr[0])||airInfoArr[1].equals(airInfoArr[0]+"国际")) {
				} else {
					// replace removes every occurrence of the city name, not only the leading one:
					// "上海;上海浦东" gives "浦东机场".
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
	private static Map<String, Object> getBubblePlaneMap() {
		List<String> numList = getList(getStringByType(8, "flightnum_arr"));
		List<String> transferNumList = getList(getStringByType(8, "connectingflightnum_arr"));
		List<String> departTimeList = getList(getStringByType(8, "departuretime_arr"));
		List<String> departDateList = getList(getStringByType(8, "departuredate_arr"));
		List<String> arrivalTimeList = getList(getStringByType(8, "arrivaltime_arr"));
		List<String> arrivalDateList = getList(getStringByType(8, "arrivaldate_arr"));

		List<String> transferDateList =getList(getStringByType(8, "transferdate_arr"));
		List<String> transferTimeList =getList(getStringByType(8, "transfertime_arr"));
		List<String> boardinggateList = getList(getStringByType(8, "boardinggate"));

		String[] fromCitys = (String[]) mValueMap.get(mKeyPrefix+ "from_place_arr_complex");
		String[] toCitys = (String[]) mValueMap.get(mKeyPrefix+ "to_place_arr_complex");
		String[] transferCitys = (String[]) mValueMap.get(mKeyPrefix+ "transfer_place_arr");
		FlightValueMap(numList,transferNumList,departTimeList,departDateList,arrivalTimeList,arrivalDateList,transferDateList,transferTimeList,fromCitys,toCitys,transferCitys,boardinggateList);

		// mValueMap is returned even when FlightValueMap returns null.
		return mValueMap;

	}

	private static Map<String, Object> FlightValueMap(List<String> numList,List<String> transferNumList,List<String> departTimeList,List<String> departDateList,List<String> arrivalTimeList,List<String> arrivalDateList,List<String> transferDateList,List<String> transferTimeList,String[] fromCitys,String[] toCitys,String[] transferCitys,List<String> boardinggateList){
		StringBuilder sbrFightNums = new StringBuilder();
		if (numList != null) {
			int i = 0;
			int j=0;
			while (i < numList.size()) {
				JSONObject jsonObject =new JSONObject();
				JSONObject transferJsonObject;

				try {
					if (transferNumList != null && transferNumList.size() > i && !isNull(transferNumList.get(i)) ) {

						sbrFightNums.append(numList.get(i));
						sbrFightNums.append(";");

						// A connecting flight becomes two entries. The first leg ends at the
						// transfer city and has no arrive date or time. The second leg starts
						// there and takes its date and time from the transfer lists.
						jsonObject.put("view_transfer_type", "1");
						jsonObject.put("view_from_place_arr_complex",getainPortButCity(fromCitys,i,1));
						jsonObject.put("view_to_place_arr_complex",getainPortButCity(transferCitys,i,1));
						jsonObject.put("view_fight_number",numList.get(i).replace(" ", "")+"航班");
						jsonObject.put("view_depart_city",getainPortButCity(fromCitys,i,0));
						jsonObject.put("view_arrive_city", getainPortButCity(transferCitys,i,0));
						jsonObject.put("view_depart_date",getValueByIndex(departDateList,i));
						jsonObject.put("view_depart_time",getValueByIndex(departTimeList,i));
						jsonObject.put("view_boardinggate",getValueByIndex(boardinggateList,i));
						// j counts the connecting legs written so far, so keys stay consecutive:
						// flights A (with a connection) and B give View_air_content_0 for A, 1 for
						// A's connection and 2 for B.
						mValueMap.put("View_air_content_"+(i+j),jsonObject);
						j++;
						transferJsonObject =new JSONObject();
						transferJsonObject.put("view_transfer_type", "0");
						String transferDepartTime =getValueByIndex(transferTimeList,i);

						sbrFightNums.append(transferNumList.get(i));
						sbrFightNums.append(";");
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
						sbrFightNums.append(numList.get(i));
						sbrFightNums.append(";");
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
					// Entries already put into mValueMap stay there when this returns null.
					return  null;
				}
			}
			mValueMap.put("view_fight_number_list", getValidFightNums(sbrFightNums));
			return mValueMap;
		}
		return null;
	}

	private static String getainPortButCity(String values[],int i,int value) {
		String[] departInfoArr = getDepartCityByIndex(values, i);
		String airDatavalue ="";
		// Index 0 is the city and 1 the airport. The requested part is used only when the split
		// gave three or more parts. With exactly two parts the city is returned even when the
		// airport is requested.
		if (departInfoArr != null && departInfoArr.length > 2) {
			airDatavalue=departInfoArr[value];
		}else if(departInfoArr != null) {
			airDatavalue=departInfoArr[0];
		}
		return airDatavalue;

	}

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

	private static void filterActionData(int maxActionNum) {
		if(mValueMap != null) {
			mValueMap.put("ADACTION", filterActionData((String)mValueMap.get("ADACTION"), maxActionNum));
		}
	}

	private static String filterActionData(String adAction, int maxButtonNum) {
		// A limit below 1 drops all actions and returns null.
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
				// Splitting on "},{" only counts the entries. The JSON is parsed and sorted only
				// when there are more entries than the limit, so a short list is returned
				// unchanged.
				if(actionArr.length != len) {
					try {
						List<JSONObject> actionDataList = new ArrayList<JSONObject>();
						JSONArray actionDataArray = new JSONArray(adAction);
						int dataLen = actionDataArray.length();
						for (int i = 0; i < dataLen; i++) {
							JSONObject actionDataObj = actionDataArray.getJSONObject(i);
							actionDataList.add(actionDataObj);
						}
						// Sorting comes before truncation, so the entries kept are the first
						// maxButtonNum in comparator order, not in input order.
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
						// Each kept piece is followed by "},{", so dropping the last two
						// characters leaves the closing brace. For "[{a},{b},{c}]" with a limit of
						// 2 this gives "[{a},{b}" and then "[{a},{b}]".
						sbrAction.setLength(sbrAction.length() - 2);
						adAction = sbrAction.append("]").toString();
					}
				}
			}
		}
		return adAction;
	}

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
				// Elements of name_arr_<index> are joined with ",". A missing contentArr or array
				// gives "".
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
}
