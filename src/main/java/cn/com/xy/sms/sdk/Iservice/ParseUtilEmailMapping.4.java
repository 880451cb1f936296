package cn.com.xy.sms.sdk.Iservice;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;

/**
 * Parsing helpers that read values from a shared static map, where keys are formed as mKeyPrefix
 * plus a field name. Every method reads and writes this static state, so calls for one message
 * must not overlap with calls for another.
 */
public class ParseUtilEmailMapping {
	private static Map<String, Object> mValueMap = null;
	
	private static String mKeyPrefix =null;
	
	private static JSONArray mHorizArr;

	
	//车次座位
	private static String TrainTicketValueMapBbySeat_CNSAMSUNG(){
		// Uses only the first train. Results go into both arrays as a side effect, and the return
		// value is always "".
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
					// Flattens the map's toString form, so {G12={05=12A}} becomes "G120512A".
					String mapSeatNew =mapSeat.toString().replace("{", "").replace("=", "").replace("}", "");
						addToHorizArr(getJSONItem(8, "车次",trainNum).setContentColor("1100"));
						addToVertArr(getJSONItem(8, "车次",trainNum).setContentColor("1100"));
						
						mapSeatNew = replaceArrString(mapSeatNew,",");
						addToHorizArr(getJSONItem(1, "座位",mapSeatNew).setContentColor("1100"));
						addToVertArr(getJSONItem(1, "座位",mapSeatNew).setContentColor("1100"));
					}
				return "";
			}
		}
		
		addToHorizArr(getJSONItem(8, "车次",trainNum).setContentColor("1100"));
		addToVertArr(getJSONItem(8, "车次",trainNum).setContentColor("1100"));
		addToHorizArr(getJSONItem(1, "座位",seatNum).setContentColor("1100"));
		addToVertArr(getJSONItem(1, "座位",seatNum).setContentColor("1100"));
		return "";
	}
	
	
	//车次座位
	private static String TrainTicketValueMapBbySeat(String  extend){
		String carNum = "";
		String seatNum = "";
		String allcarNum = "";
		List<String> trainList = (List<String>)mValueMap.get(mKeyPrefix + "train_seat_arr_complex_LIST");
		String trainNum =null;
		if(trainList != null && trainList.size() > 0){
			for (int i = 0; i < trainList.size(); i++) {
				// Trains are joined with extend, and the joined train numbers are returned.
				if(trainNum != null && trainNum.length() > 0){
					trainNum = trainNum + extend;
				}
				trainNum += trainList.get(i);
				LinkedHashMap<String, HashMap<String, StringBuffer>> mapSeat = (LinkedHashMap<String, HashMap<String, StringBuffer>>) mValueMap.get(mKeyPrefix + "train_seat_arr_complex");
				String[] arr = getContentInfoByIndex(trainList.get(i), mapSeat, "","");
				// When no seat entry is found, carNum and seatNum keep the previous train's
				// values.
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
			addToHorizArr(getJSONItem(8, "车次",trainNum));
			addToVertArr(getJSONItem(8, "车次",trainNum));
			addToHorizArr(getJSONItem(1, "座位",allcarNum));
			addToVertArr(getJSONItem(1, "座位",allcarNum));
		}else{
			LinkedHashMap<String, HashMap<String, StringBuffer>> mapSeat = (LinkedHashMap<String, HashMap<String, StringBuffer>>) mValueMap.get(mKeyPrefix + "train_seat_arr_complex");
			String mapSeatNew =mapSeat.toString();
			mapSeatNew = mapSeatNew.replace("{", "");
			mapSeatNew = mapSeatNew.replace("=", "");
			mapSeatNew = mapSeatNew.replace("}", "");
			trainNum = replaceArrString(trainNum, ",");
			mapSeatNew = replaceArrString(mapSeatNew,",");
			addToHorizArr(getJSONItem(8, "车次",trainNum));
			addToVertArr(getJSONItem(8, "车次",trainNum));
			addToHorizArr(getJSONItem(1, "座位",mapSeatNew));
			addToVertArr(getJSONItem(1, "座位",mapSeatNew));
		}
		return trainNum;
	}

	/**
	 * Type 12 returns the raw value, 13 a list, and 15 a count. Type 14 only has side effects and
	 * returns null.
	 */
	@SuppressWarnings("unchecked")
	private static Object getObjectByType(int type, String... keys) {
		if (keys == null || keys.length < 1) {
			return null;
		}
		Object result = null;
		switch (type) {
		case 12:
			if (keys.length >= 1) {
				result = getObjectByType(keys[0]);
			}
			break;
		case 13:
			if (keys.length >= 1) {
				result = getList((String) getObjectByType(keys[0]));
			}
			break;
		case 14:
			if (keys.length >= 5) {
				toFlightTicket((List<String>) getObjectByType(13, keys[0]), keys[1], getStringValue(keys[2]), getStringValue(keys[3]), getStringValue(keys[4]));
			}
			break;
		case 15:
			if (keys.length >= 1) {
				result = getNotNullValueCount(keys);
			}
			break;
		default:
			break;
		}
		return result;
	}
	
	private static Object getObjectByType(String key) {
		if (isNull(key)) {
			return null;
		}
		return mValueMap.get(mKeyPrefix + key);
	}

	private static String getStringValue(String key) {
		if (isNull(key)) {
			return null;
		}
		return (String)mValueMap.get(mKeyPrefix + key);
	}

	/**
	 * Codes 1 to 4 combine the arguments as given; they are not looked up in mValueMap. Codes 8,
	 * 10, 11, 18 and 24 resolve keys[0] through the map.
	 */
	private static String getStringByType(int type, String... keys) {
		if (keys == null || keys.length < 1) {
			return null;
		}
		String result = null;
		switch (type) {
		case 1:
			if (keys.length >= 1) {
				result = combineMultipleKeysToString("", " ", keys);
			}
			break;
		case 2:
			if (keys.length >= 1) {
				result = combineMultipleKeysToString(",", "", keys);
			}
			break;
		case 3:
			if (keys.length >= 1) {
				result= combineMultipleKeysToString(",", "\n", keys);
			}
			break;
		case 4:
			if (keys.length == 3) {
				result= getMoney(",", keys[0], keys[1], keys[2]);
			}
			break;
		case 5:
			if (keys.length == 2) {
				result= getTime(" ", "\n", keys[0], keys[1]);
			}
			break;
		case 6:
			if (keys.length == 2 ) {
				result= combineKeysToString("至", ",", keys[0], keys[1]);
			}
			break;
		case 7:
			if (keys.length == 2) {
				result= replaceNullString(getStringByType(8, keys[0]), keys[1]);
			}
			break;
			
		case 8:
			if(keys.length >= 1){
				String keysString =getStringValue(keys[0]) ;
				result= repaceARRToSeparator("", keysString);
			}
			break;
			
		case 9:
			if(keys.length >= 1){
				String keysString =getStringValue(keys[0]) ;
				result= repaceARRToSeparator("", keysString);
			}
			break;
		case 10:
			if(keys.length >= 2){
				result = addStarForShortStr(getStringByType(8, keys[0]),keys[1]);
			}
			break;
		case 11:
			if (keys.length == 2) {
				result= combineKeysToString(" ", keys[1], getStringByType(8, keys[0]));
			}
			break;
		case 16:
			if (keys.length > 0) {
				result=  TrainTicketValueMapBbySeat();
			}
			break;
		case 17:
			if (keys.length > 0) {
				String[] keyArr = (String[]) getObjectByType(keys[0]);
				result=  getContentInfoByIndex(keyArr);
			}
			break;
		case 18:
			if (keys.length > 0) {
				String keyArr = getStringByType(8, keys[0]);
				result=  getValueFromArrByIndex(keyArr, 0, "");
			}
			break;
		case 19://固定值
			if(keys.length >= 2){
				// This is a literal value, not a key.
				result= keys[1];
			}
			break;

		case 20:
			if (keys.length == 2 ) {
				result= getAddress("\n",keys[0],keys[1]);
			}
			break;
		case 22:
			if (keys.length > 0) {
				result=  TrainTicketValueMapBbySeat(keys[1]);
			}
			break;
			
		case 23:
			if (keys.length > 0) {
				String[] keyArr = (String[]) getObjectByType(keys[0]);
				result=  getContentInfoByIndex(keyArr,keys[1]);
			}
			break;								
		case 24:
			if (keys.length == 2 ) {
				result= getTitle(getStringByType(8, keys[0]),keys[1]);
			}
			break;
		case 26:
			if (keys.length >= 1) {
				result =  getPlace(keys);
			}
			break;
		case 27:
			if (keys.length >=1) {
				result =   combineKeysToString(",", "\n", keys);
			}
			break;
			
		case 28:
			if (keys.length>=1){
				// The input is returned unchanged; the call is made only for its effect on
				// mValueMap.
				getMettingValue(keys[0]);
				result = keys[0];
			}
			break;
		case 29://不是key
			if (keys.length >=1) {
				result =   combineKeysToString(keys[0], keys[1]);
			}
			break;

		case 30:
			if (keys.length > 0) {
				String[] keyArr = (String[]) getObjectByType(keys[0]);
				result=  getPlaneSpaceKeys(keyArr, keys[1]);
			}
			break;
		case 31:
			if (keys.length >= 1) {
				result =   combineKeysToString(",", "\n", keys[0], keys[1]);
			}
			break;
		case 32:
			if (keys.length > 0) {
				result=  TrainTicketValueMapBbySeat_CNSAMSUNG();
			}
			break;
		case 33:
			if (keys.length >= 1) {
				result =  getStringValue(keys[0]);
			}
			break;
		
		case 35:
			if (keys.length > 0) {
				// This case only has side effects, and the result stays null.
				splitSpecialKeyToPlane(keys[0]);
			}
			break;
		default:
			break;
		}
		
		return result;
	}
	
	
	
	private static String replaceNullString(String content,String repalceContent) {
		if (!isNull(content)) {
			return content;
		} else {
			return repalceContent;
		}
	}
	
	
	
	
	
	/** 
     * 
     * @param singleStrSeparator 
     *            传给repaceARRToSeparator的分割符
     * @param multipleStrsSeparator 
     *            多个内容之间的分割符
     * @param contents
     *            所有需要判断非空的字符串内容
     * @return 
     *         内容为空返回 "" 
     */  
	private static String combineMultipleKeysToString(String singleStrSeparator , String multipleStrsSeparator ,String... contents) {
		// Inputs without __ARR__ are appended unchanged. The separator is placed only between
		// appended values, and an all-empty input gives "".
		StringBuffer sb = new StringBuffer();
			for (String content : contents) {
				if (!isNull(content)){
					if(sb.length() > 0){
						sb.append(multipleStrsSeparator);
					}
					if (content.indexOf("__ARR__") != -1) {
						sb.append(repaceARRToSeparator(singleStrSeparator, content));
					}else {
						sb.append(content);
					}
				}
			}
			return sb.toString();
	}
	
	
	private static String repaceARRToSeparator(String separator,String content) {
		
		// Each NULL is removed together with its adjacent marker first, and bare NULL only after
		// that. Reversing the order would turn "NULL__ARR__A" into "__ARR__A" instead of "A". A
		// marker between two real values is kept.
		return isNull(content) ? "" : content.replace("NULL"+ "__ARR__","").replace("__ARR__" + "NULL","").replace("NULL", "").trim();
	}
	
	
	/**
	 * Each "|"-separated part of replaceArr is used as a regular expression and replaced by mark.
	 * The method returns null when either input is empty.
	 */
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
	
	/**
	 * Amounts, types and units are matched by their index after splitting on __ARR__. Any
	 * exception gives "".
	 */
	private static String getMoney(String separator, String moneyTypeContent, String moneyContent, String unitContent){

		try {
			if (isNull(moneyContent)) {
				return ""; 
			}else {
				StringBuffer resultSb = new StringBuffer();
				String[] strMoneyTypeArry = moneyTypeContent.split("__ARR__");
				String[] strMoneyArry = moneyContent.split("__ARR__");
				String[] strUnitArry = unitContent.split("__ARR__");
				// These values are declared outside the loop, so a type or unit found for one
				// amount carries over to later amounts that have none.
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
							// The dotted wrapper makes this an exact token lookup in the list, not
							// a substring match.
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
						
						if (isNull(moneyStr) || isNull(moneyTypeStr)) {
							if(isNull(moneyStr) || isNull(unitStr)){
								continue;
							}else {
								tempSb.append(moneyStr);
								tempSb.append(unitStr);
							}
						}else {
							Pattern pattern = Pattern.compile("^.*[A-Za-z]+.*$");
							Matcher matcher = pattern.matcher(moneyTypeStr);
							boolean b = matcher.find();
							// Types with letters or a currency symbol go before the amount, as in
							// "RMB100". Any other type goes after it.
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
			try {
				e.printStackTrace();
			}finally{
				return "";
			}
			
		}
	}
	
	public static boolean hasDigit(String content) {

		boolean flag = false;
		Pattern p = Pattern.compile(".*\\d+.*");
	    Matcher m = p.matcher(content);                                
	    if (m.matches()){
	        flag = true;
	    }
	     
		return flag;
	}
	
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
	
	private static String getTime(String midSeparator, String endSeparator,String date, String time) {

		return combineKeysToString(midSeparator, endSeparator, date, time);
	}


	private static String addStarForShortStr(String content,String lengthStr) {

		// Pieces shorter than lengthStr that contain no "*" get a "*" prefix. For example,
		// "1234__ARR__567890" with "6" gives "*1234\n567890". A newline is still added for empty
		// pieces. If lengthStr is not a number, every piece is skipped.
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
		// Values are joined by position across the inputs. For example, "A__ARR__B" and
		// "1__ARR__2" with mid " " and end "\n" give "A 1\nB 2". Empty entries are skipped, and a
		// null separator means nothing is inserted.
		if (contents == null || contents.length == 0) {
			return "";
		}
		
		StringBuffer resultSb = new StringBuffer();
		List<String[]> contentList = new ArrayList<String[]>();
		int maxLength = 0;
		for (String cnotent : contents) {
			if (!isNull(cnotent)) {
				String[] contentArr = cnotent.split("__ARR__");
				int contentArrLen = contentArr.length;
				if (maxLength < contentArrLen) {
					maxLength = contentArrLen;
				}
				contentList.add(contentArr);
			}
			
		}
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
	/**
	 * Pairs comma-split positions, so "a,b" and "1,2,3" give "a1,b2,3". A comma is written between
	 * positions even when both values at a position are empty.
	 */
	private static String combineKeysToString(String firstValue, String secondValue) {
		StringBuffer sb = new StringBuffer();
		String[] firstValueArry = firstValue.split(",");
		int firstValueLen = firstValueArry.length;
		String[] secondValueArry = secondValue.split(",");
		int secondValueLen = secondValueArry.length;
		int maxLenth;
		if(firstValueLen >= secondValueLen){
			maxLenth = firstValueLen;
		}else {
			maxLenth = secondValueLen;
		}
		for (int i = 0; i < maxLenth; i++) {
			if (firstValueLen > i  && !isNull(firstValueArry[i])) {
				sb.append(firstValueArry[i]);
			} 
			if (secondValueLen > i  && !isNull(secondValueArry[i])) {
				sb.append(secondValueArry[i]);
			} 
			if (i != maxLenth -1) {
				sb.append(",");
			}
		}
		return sb.toString();
	}

	
	private static void getMettingValue(String smsContent ) {
		// Runs only when the match id equals this exact string and the horizontal array already
		// holds exactly one item. The key here is read and written without mKeyPrefix, unlike the
		// other lookups.
		if (!isNull(smsContent) && "99999999".equals(mValueMap.get("mactchs_id"))&& mHorizArr.length() == 1) {
				mValueMap.put("view_title_name", "通知");
				mValueMap.put("view_sms_content", smsContent); 
		}
	}
	
	public static String getStr(String[] args) {
		if(args!=null){
			// Returns the first non-empty element, cut at its first ";". For example, ["", "A;B"]
			// gives "A".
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
	public static String getPlace(String[] keys ) {
		if(keys!=null && keys.length >= 1){
			String[] args =(String[]) mValueMap.get(mKeyPrefix + keys[0]);
			return getStr(args);
		}else{
			return null;
		}
	}
	
	private static String getTitle(String name, String sceneName) {
		
		// The name is prepended to sceneName unless the two are equal. sceneName must not be null.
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
	
	private static String replaceArrString(String content,String str) {
		if (isNull(content)) {
			return "";
		} else {
			if (str == null) {
				 return replaceNullString(content);
			}
			// __ARR__ becomes the separator, and then one leading or trailing separator is
			// stripped. With str "," the input "__ARR__G12" gives "G12".
			return replaceFirstOrLastArrString(replaceNullString(content).replaceAll("__ARR__",str),str);
		}
	}
	
	
	private static String replaceFirstOrLastArrString( String content,String str) {
		if (content.startsWith(str)) {
			content = content.replaceFirst( str, "");
		}else if (content.endsWith(str)) {
			// Only one character is cut, so this relies on a one-character separator; the callers
			// here all pass ",". When the string both starts and ends with the separator, only the
			// leading one is removed.
			content = content.substring(0, content.length() -1);
		}
		return content;
	}

}
