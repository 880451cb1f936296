package cn.com.xy.sms.sdk.Iservice;

import cn.com.xy.sms.sdk.dex.DexUtil;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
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

@SuppressWarnings({ "unchecked", "unused", "null" })
public class ParseUtilEmailMapping{
	
	private static final String[] SMS_TYPE_EXPERSS_ARR = {"11101", "11102", "11103", "14008", "14009", "11105", "11106"};
	private static final String[] SMS_TYPE_VERIFYCODE_ARR = {"00000", "01025", "03015", "04010", "05035", "08104", "11889", "12003", "13004", "14889", "15003", "16002", "17005", "19889", "20889"};
	
	
	
	//单利对象，主要用于反射调用这些方法
	static Class<?> parseSimpleBubbleUtil = null;
	
	private static boolean openLog = false;

	private static Map<String, String> specialKeyMap = new HashMap<String, String>();
	private static String SPECIAL_KEY = "_special_map_";

	// These two fields are shared by every call and must be set before the formatting methods run.
	private static Map<String, Object> mValueMap = null; //要生成bubbleJson对象的规则数据
	private static String mKeyPrefix = null;			//规则数据的key前缀	
	
  	public static String packedGroupService(String rule){
  		try{
	    	if(parseSimpleBubbleUtil == null){
	    		try {
					parseSimpleBubbleUtil = DexUtil.getClassBymap(null, "cn.com.xy.sms.sdk.Iservice.ParseSimpleBubbleUtil");
				} catch (Throwable e) {
					e.printStackTrace();
				}
	    	}
	    	// If loading failed, the field is still null, so this line throws and the call returns
	    	// null. Loading is tried again on the next call.
	    	Method method = parseSimpleBubbleUtil.getMethod("getRexValueByMap", String.class, String.class, Map.class, int.class);
	    	// The method is static, so the class object passed as receiver is not used. The
	    	// reflected method works on the shared mValueMap.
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
				// With fewer than three groups, group(n) throws after the earlier slots are
				// filled, and the remaining slots stay empty.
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
		// dataArr[1] is the operator and dataArr[2] the operand. When either is empty there is no
		// condition, so the value matches.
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
					// "==" and "!=" compare text, not numbers, so "1.0" == "1" is false while
					// "1.0" >= "1" is true.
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
				// A non-numeric value or operand counts as no match, and so does an unknown
				// operator.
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
				// This is a prefix test, so "111015" is counted as in the list because of "11101".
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
			// Returns null when title_num is missing or empty, and also on any failure, including
			// a value that is not a String.
			if (paramMap == null || paramMap.isEmpty() || !paramMap.containsKey("title_num")) {
				return null;
			}
			String title_num = (String) paramMap.get("title_num");

			if (!isNull(title_num)) {
				// The lists are tested in this order and the first prefix hit decides the type.
				if (isInArr(title_num, SMS_TYPE_BILL_ARR)) {
					json = getSmsType("1-Bill");
				} else if (isInArr(title_num, SMS_TYPE_ORDER_ARR)) {
					json = getSmsType("2-Order");
				} else if (isInArr(title_num, SMS_TYPE_EXPERSS_ARR)) {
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
						// Each non-empty element must hold at least three ';' parts,
						// "city;airport;terminal". With fewer parts, temp[1] or temp[2] throws.
						// Empty elements are skipped.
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
							terminalStr += temp[2];
						}
					}
				}
			}
			
			// {"A;B;T1","C;D;T2"} gives city "A__ARR__C", airport "B__ARR__D" and terminal
			// "T1__ARR__T2". Any other key leaves keyPrev empty.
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
		

		// The number of legs comes from flight numbers, then train numbers, then departure places,
		// in that order.
		List<String> numList = getList(getStringByType(8, "flightnum_arr"));

		String[] from_place_arr_complex = (String[]) getObjectByType(12, "from_place_arr_complex");
		if (numList == null || numList.size() == 0) {
			numList = getList(getStringByType(8, "trainnumber"));
		}

		if (numList == null || numList.size() == 0) {
			numList = Arrays.asList(from_place_arr_complex);
		}

		if (entryMap != null && entryMap.size() > 0) {
			for (int i = 0; i < numList.size(); i++) {
				// One object is stored per leg under "key_0", "key_1" and so on, without
				// mKeyPrefix.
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
				// and rule "num". Empty pieces are skipped, and a fourth non-empty piece would
				// overflow the three-slot array.
				String [] rexVal = rule.replaceAll("~【", "").replaceAll("】~", "").split("#");//替换开头结尾的组的标签
				
				for(String pp : rexVal){
					if(!isNull(pp)){
						rexValueArr[tempIndex] = pp;
						tempIndex +=1;
					}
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
						// The result is wrapped in brackets so it can be parsed as a JSON array of
						// period objects.
						JSONArray arryDate = new JSONArray(temp_value);
						for(int k = 0; k < arryDate.length(); k++){
							JSONObject json = arryDate.getJSONObject(tempIndex);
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
						// The suffix slot may be null, so "No." + "MU2" + null gives "No.MU2null".
						// The next line strips "null", which also removes that text anywhere
						// inside a real value.
						rexValue = rexValueArr[0] + strList.get(i) + rexValueArr[2];
						rexValue = rexValue.replaceAll("null", "");
					}
				}	
				
				rexValue = isNull(rexValue) ? "" : rexValue;
				
				// A non-empty value other than CN or US sets the sign flag. The flag is named
				// after the text following the key's last "_", so the key "amount_1" gives
				// "money_type_sign_1".
				if(rule.contains("formateType")&&!".CN.US.".contains("."+rexValue+".")&& !isNull(rexValue)){
					String key_temp = entry.getKey().substring(entry.getKey().lastIndexOf("_")+1, entry.getKey().length());
					thisJson.put("money_type_sign_"+key_temp, "-1");
				}
				
				if(!isNull(rexValue)){
					
					// A "mark" entry is kept only as an empty marker, and only when its rule
					// produced a value.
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
				// split drops trailing empties, so "A__ARR____ARR__B" gives ["A","","B"] and
				// "A__ARR__" gives ["A"].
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
	private static String getValueToGroupByKey(String value,Map<String, String> valueFormateObj) {
		 for (Map.Entry<String, String> entry : valueFormateObj.entrySet()) {
	        	String key = entry.getKey();
	        	String formateValue = entry.getValue();
	        	if("replaceKeyValue".equals(key)){
	        		// The value has the form "pattern:replacement", where the pattern is a regex.
	        		// A lone pattern or "no" deletes the matches. A value with more than one ':'
	        		// is ignored.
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
			// Every key must contain SPECIAL_KEY, otherwise keyStr[1] throws.
			// "flight_data_arr_special_map_depart_city" splits into group "flight_data_arr" and
			// field "depart_city".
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

			if(simpleFormate == 2){
				getThreeFormateToPlane(entry.getValue(), entry.getKey());
			}else if(simpleFormate == 3){			
				getFourFormateToPlane(entry.getValue(), entry.getKey());
			}else if(simpleFormate == 4){
				getFourFormateToPlane(entry.getValue(), entry.getKey());
			}else if(simpleFormate == 5){
				getOneFormateToLayout(entry.getValue(), entry.getKey());
			}
		}
		
		// The merge steps run after the loop because they read the arrays the loop just stored.
		// HashMap gives no order, so they cannot run per group.
		if(simpleFormate == 4){
			getFiveFormateToPlane();
		}else if(simpleFormate == 5){
			getOneFormateToLayoutChild();
		}

	}
	
	//目前需要四层的
	public static void getFourFormateToPlane(Map<String, String> entryMap, String key) {				
		
		JSONArray jsonArray = new JSONArray();

		List<String> numList = getList(getStringByType(8, "flightnum_arr"));

		String[] from_place_arr_complex = (String[]) getObjectByType(12, "from_place_arr_complex");
		if (numList == null || numList.size() == 0) {
			numList = getList(getStringByType(8, "trainnumber"));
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
			List<String> numList = getList(getStringByType(8, "flightnum_arr"));

			String[] from_place_arr_complex = (String[]) getObjectByType(12, "from_place_arr_complex");

			if (numList == null || numList.size() == 0) {
				numList = getList(getStringByType(8, "trainnumber"));
			}

			if (numList == null || numList.size() == 0) {
				numList = Arrays.asList(from_place_arr_complex);
			}
			
			if(numList != null && numList.size() > 0){
				// Reads the plain "flight_data_arr" key, so the four-layer step must already have
				// stored it.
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
						// Leg i receives element i of every transfer_flight_data_arr* array, in
						// HashMap order. Any failure stops the merge, and legs already done stay
						// changed.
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

		// "numListKey" names the field whose value list sets how many entries are built.
		List<String> numList = getList(getStringByType(8, (String)mValueMap.get("numListKey")));
		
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
			List<String> numList = getList(getStringByType(8, (String)mValueMap.get("numListKey")));
			
			if(numList != null && numList.size() > 0){
				// "parentArrayKey" and "childArrayKey" are read from mValueMap and name the parent
				// array and the prefix of its child arrays.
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
								// The key "name_2" goes into child "2" as field "name".
								String mapKey = tempString.substring(tempString.lastIndexOf("_")+1, tempString.length());
								JSONObject jsonChildVar = jsonChild.get(mapKey);
								if(jsonChildVar == null){
									jsonChildVar = new JSONObject();
								}
								jsonChildVar.put(tempString.replace("_"+mapKey, ""), jsonTemp.get(tempString));
								jsonChild.put(mapKey, jsonChildVar);								
							}
							Object[] temp_keyArr = jsonChild.keySet().toArray();
							// Child groups are sorted as strings, so "10" comes before "2".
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
    	// Falls back to rex when the index is past the end or the entry there is empty.
    	return rex;    	
    }
	
	//获取正则匹配的值，并把=号前面作为key，后面作为value
	private static Map<String, String> getMatchStringGroupArr(String orgString, String storeRule) {
		Map<String, String> formateMap = new HashMap<String, String>();
		try {
			Pattern pat = Pattern.compile(storeRule);
			Matcher mat = pat.matcher(orgString);
			while (mat.find()) {
				String rex =  mat.group(1);
				// Only the first "=" splits, so "a=b=c" gives key "a" and value "b=c". With no "="
				// the value is null, and later duplicates overwrite earlier ones.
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
