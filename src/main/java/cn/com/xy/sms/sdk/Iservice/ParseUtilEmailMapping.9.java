package cn.com.xy.sms.sdk.Iservice;

import android.text.TextUtils;

import cn.com.xy.sms.sdk.dex.DexUtil;

import java.lang.reflect.Method;
import java.util.Date;
import java.util.Map;

public class ParseUtilEmailMapping {
	
	static Class<?> parseSimpleBubbleUtil;
	static Class<?> serviceMappingUtils;
	
	private static Map<String, Object> mValueMap = null;
	
	private static String mTitleNum = null;
	private static String mKeyPrefix = null;
	
	/**
	 * 取出发城市信息中的指定项，不足三项时取第一项
	 * @param key
	 * @param i
	 * @param vaule
	 */
	private static String getairportButCity(String key, int i, int vaule){
		String[] departInfoArr = getDepartCityByIndex(key, i);
		String airDatavalue = "";
		// The requested index is used only when there are more than two entries; with one or two,
		// the first entry is returned, and a null array gives "".
		if(departInfoArr != null && departInfoArr.length>2){
			airDatavalue = departInfoArr[vaule];
		}else if(departInfoArr != null){
			airDatavalue = departInfoArr[0];
		}
		return airDatavalue;
	}
	
	public static void getMaxDateTime(String prefixDateStr, String prefixTimeStr, long time, StringBuilder maxDateStr,
			StringBuilder maxTimeStr) {
		// Appends to the caller's builders and never clears them. An empty date list appends
		// nothing, so callers see an empty date and fall back to the message time.
		if (!isNull(prefixDateStr)) {
			String[] dates = prefixDateStr.split(",");
			if (dates == null || dates.length == 0) {
				return;
			}
			String[] times = null;
			if (!isNull(prefixTimeStr)) {
				times = prefixTimeStr.split(",");

				if (dates.length == 1 && times != null && times.length > 1) {
					int timeMaxIndex = 0;
					// 只有一个日期有多个时间,取时间最大的
					for (int i = 1; i < times.length; i++) {
						// Times are compared as strings, so the order matches clock order only
						// when the texts have equal width, e.g. "09:30" against "18:05".
						int result = times[i].compareTo(times[timeMaxIndex]);
						if (result > 0) {
							timeMaxIndex = i;
						}
					}
					maxDateStr.append(dates[0]);
					maxTimeStr.append(times[timeMaxIndex]);
					return;
				}
			}

			String[] dateTimes;

			// Dates and times are paired by position only when the counts match; otherwise only
			// the dates are compared and the time is left out of the ranking.
			if (times != null && dates.length == times.length) {
				dateTimes = new String[dates.length];
				for (int i = 0; i < dates.length; i++) {
					// Date and time are joined with no separator before parsing.
					dateTimes[i] = new StringBuilder(dates[i]).append(times[i]).toString();
				}
			} else {
				dateTimes = dates;
			}

			int maxIndex = 0;
			long max = DateTimeNormalizer.convertDateLong(dateTimes[0], new Date(time), true, false, true);
			for (int i = 1; i < dateTimes.length; i++) {
				long cur = DateTimeNormalizer.convertDateLong(dateTimes[i], new Date(time), true, false, true);
				if (cur > max) {
					max = cur;
					maxIndex = i;
				}
			}

			maxDateStr.append(dates[maxIndex]);
			// The time is appended only when a time list exists and reaches the winning index;
			// otherwise maxTimeStr stays unchanged.
			if (times != null && maxIndex < times.length) {
				maxTimeStr.append(times[maxIndex]);
			}
		}
	}

	private static String getFormatTimeStr(String timeStr, long time) {
		if (isNull(timeStr)) {
			return null;
		}
		try {
			if(parseSimpleBubbleUtil == null) {
				parseSimpleBubbleUtil = DexUtil.getClassBymap(null, "cn.com.xy.sms.sdk.Iservice.ParseSimpleBubbleUtil");
			}

			if(serviceMappingUtils == null){
				serviceMappingUtils = parseSimpleBubbleUtil.getClassLoader().loadClass("cn.com.xy.sms.sdk.Iservice.ServiceMappingUtils");
			}
			
			Method m = serviceMappingUtils.getMethod("parseTimeToStr", String.class, long.class, String.class);
			// Normalizes the text to "yyyy-MM-dd" through a class loaded by reflection; the loaded
			// classes are cached in static fields after the first success.
			String newTimeStr = (String) m.invoke(serviceMappingUtils, timeStr, time, "yyyy-MM-dd");
			if (!isNull(newTimeStr)) {
				return newTimeStr;
			}
		} catch (Throwable e) {
		}
		// Any reflection failure or an empty result falls back to the unformatted input, so
		// parsing still gets a value.
		return timeStr;
	}

	/**
	 * 单位时间 x 个之后的时间戳
	 * 
	 * @param countOneDay
	 * @param DAY_TIME
	 * @return
	 */
	private static long getDeadline(int countOneDay, long DAY_TIME) {
		long deadline = 0;
		try {
			// msgTime must be stored as a numeric String; a missing, non-String or non-numeric
			// value is caught and 0 is returned.
			long msgTime = Long.valueOf((String) mValueMap.get("msgTime"));
			// The unit count times the unit length, e.g. 24 * 3,600,000 ms = 86,400,000 ms, one
			// day after the message time.
			deadline = msgTime + countOneDay * DAY_TIME;
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return deadline;
	}

	/**
	 * dateStr空则单位时间 x 个之后的时间戳,否则,对应日期当天最后的毫秒数
	 * 
	 * @param dateStr
	 * @param countOneDay
	 * @param DAY_TIME
	 * @return
	 */
	private static long getDeadline(String dateStr, int countOneDay, long DAY_TIME) {
		long deadline = 0;
		try {
			long msgTime = Long.valueOf((String) mValueMap.get("msgTime"));
			if (!TextUtils.isEmpty(dateStr)) {
				Date curDeadLine = DateTimeNormalizer
						.convertDate(getFormatTimeStr(dateStr, msgTime), new Date(msgTime), true, false,
								true);
				deadline = curDeadLine.getTime() + 86399999L;
			} else {
				deadline = msgTime + countOneDay * DAY_TIME;
			}

		} catch (Throwable e) {
			e.printStackTrace();
		}
		return deadline;
	}

	/**
	 * dateStr,timeStr有值则对应日期和时间+x(callcountOneDay)个单位时间, dateStr空,则单位时间y(msgcountOneDay)个之后的时间戳.
	 * 
	 * @param dateStr
	 * @param timeStr
	 * @param callMaxDay
	 * @param callcountOneDay
	 * @param callDAY_TIME
	 * @param msgcountOneDay
	 * @param msgDAY_TIME
	 * @return
	 */
	private static long getDeadline(String dateStr, String timeStr, boolean callMaxDay, int callcountOneDay,
			long callDAY_TIME, int msgcountOneDay, long msgDAY_TIME) {
		long deadline = 0;
		try {
			long msgTime = Long.parseLong((String) mValueMap.get("msgTime"));
			if (callMaxDay) {
				StringBuilder dateSb = new StringBuilder();
				StringBuilder timeSb = new StringBuilder();
				getMaxDateTime(dateStr, timeStr, msgTime, dateSb, timeSb);
				dateStr = dateSb.toString();
				timeStr = timeSb.toString();
			}
			if (!TextUtils.isEmpty(dateStr)) {
				if (!TextUtils.isEmpty(timeStr)) {
					// In this path date and time are joined with a space before formatting and
					// parsing.
					dateStr += " " + timeStr;
				} else {
					// With no time given, this 86,399,999 ms (one day less 1 ms) is added to the
					// parsed date below, so a date parsed as midnight ends at 23:59:59.999 that
					// day.
					deadline += 86399999L;
				}
				dateStr = getFormatTimeStr(dateStr, msgTime);
				Date[] curDeadLine = DateTimeNormalizer
						.convertDates(dateStr, new Date(msgTime), true, false, true);
				int len = curDeadLine.length;
				if (curDeadLine == null || len == 0) {
					deadline = msgTime + msgcountOneDay * msgDAY_TIME;
				} else {
					if (len > 0) {
						// Only the last parsed date counts, plus the call offset; the end-of-day
						// amount from above is kept when no time was given.
						deadline += curDeadLine[len - 1].getTime() + callcountOneDay * callDAY_TIME;
					}
				}
			} else {
				deadline = msgTime + msgcountOneDay * msgDAY_TIME;
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return deadline;
	}

	private static void execDeadline_ASUSCARD() {
		long deadline = 0;
		long DAY_TIME = 24 * 60 * 60 * 1000;
		long HOUR_TIME = 60 * 60 * 1000;
		String dateStr, timeStr;
		// Reads mTitleNum and mValueMap, so both must be set before this runs; the first matching
		// prefix wins.
		if (mTitleNum.startsWith("01003")) {
			// 当期日期当天结束,无日期则30天
			dateStr = getStringByType(8, "curdate");
			deadline = getDeadline(dateStr, 30, DAY_TIME);
		} else if (mTitleNum.startsWith("02003") || mTitleNum.startsWith("02009")) {
			// 快递类
			deadline = getDeadline(24, HOUR_TIME);
		} else if (mTitleNum.startsWith("05015")) {
			// 入住日期+入住时间,取最大的
			dateStr = getStringByType(8, "checkindate");
			timeStr = getStringByType(11, "checkintime_arr", ",");
			// Uses the latest check-in date and time with no extra offset; with no date it falls
			// back to 24 hours after the message.
			deadline = getDeadline(dateStr, timeStr, true, 0, 0, 24, HOUR_TIME);
		} else if (mTitleNum.startsWith("05049")) {
			// 入住日期+入住时间
			dateStr = getStringByType(8, "checkindate");
			timeStr = getStringByType(8, "checkintime");
			deadline = getDeadline(dateStr, timeStr, false, 0, 0, 24, HOUR_TIME);
		} else if (mTitleNum.startsWith("08000")) {
			// 到期日期当天结束
			dateStr = getStringByType(8, "expdateend");
			deadline = getDeadline(dateStr, 30, DAY_TIME);
		} else if (mTitleNum.startsWith("08102")) {
			// 到期日期和时间
			dateStr = getStringByType(8, "expdate");
			timeStr = getStringByType(8, "exptime");
			deadline = getDeadline(dateStr, timeStr, false, 0, 0, 30, DAY_TIME);
		} else if (mTitleNum.startsWith("14010") || mTitleNum.startsWith("15002")) {
			// 取订单 和 交费
			dateStr = getStringByType(8, "date");
			timeStr = getStringByType(8, "time");
			// The call count is 0, so a given date and time is used with no offset; with no date
			// the deadline is four days after the message.
			deadline = getDeadline(dateStr, timeStr, false, 0, HOUR_TIME, 4, DAY_TIME);
		}
		// 0 means no prefix matched or the computation failed, so no deadline is stored in that
		// case.
		if (deadline != 0) {
			mValueMap.put("deadline", deadline);
		}
	}
	
	private static void execDeadline_TOS() {
		long DAY_TIME = 24 * 60 * 60 * 1000;
		long HOUR_TIME = 60 * 60 * 1000;
		if (mTitleNum.startsWith("05001")) {
			// 出发之后1天
			try {
				long deadline = 0;
				String departuredateStr = getStringByType(11, "departuredate_arr", ",");
				String departuretimeStr = getStringByType(11, "departuretime_arr", ",");
				long msgTime = Long.parseLong((String) mValueMap.get("msgTime"));
				StringBuilder dateSb = new StringBuilder();
				StringBuilder timeSb = new StringBuilder();
				getMaxDateTime(departuredateStr, departuretimeStr, msgTime, dateSb, timeSb);
				departuredateStr = dateSb.toString();
				departuretimeStr = timeSb.toString();
				if (!TextUtils.isEmpty(departuredateStr)) {
					if (!TextUtils.isEmpty(departuretimeStr)) {
						// Unlike the other deadline path, date and time are joined here with no
						// space.
						departuredateStr += departuretimeStr;
					} else {
						// No time means the deadline is measured from the last millisecond of the
						// departure day.
						deadline += (DAY_TIME - 1);
					}
					long depatureTime = DateTimeNormalizer.convertDate(departuredateStr, new Date(msgTime), true, false, true).getTime();
					// One day after departure, e.g. a departure at midnight with no time gives
					// midnight plus 86,399,999 + 86,400,000 ms.
					deadline += depatureTime + DAY_TIME;
				} else {
					deadline = msgTime + DAY_TIME;
				}
				// Each branch stores a value only when every step succeeds; an exception leaves
				// any existing "deadline" entry in place.
				mValueMap.put("deadline", deadline);
			} catch (Throwable e) {
				e.printStackTrace();
			}

		} else if (mTitleNum.startsWith("05003")) {
			// 出发之后1天
			try {
				long deadline = 0;
				String departuredateStr = getStringByType(11, "departuredate_arr", ",");
				String departuretimeStr = getStringByType(11, "departuretime_arr", ",");
				long msgTime = Long.parseLong((String) mValueMap.get("msgTime"));
				StringBuilder dateSb = new StringBuilder();
				StringBuilder timeSb = new StringBuilder();
				getMaxDateTime(departuredateStr, departuretimeStr, msgTime, dateSb, timeSb);
				departuredateStr = dateSb.toString();
				departuretimeStr = timeSb.toString();
				if (!TextUtils.isEmpty(departuredateStr)) {
					if (!TextUtils.isEmpty(departuretimeStr)) {
						departuredateStr += departuretimeStr;
					} else {
						deadline += (DAY_TIME - 1);
					}
					long depatureTime = DateTimeNormalizer.convertDate(departuredateStr, new Date(msgTime), true, false, true).getTime();
					deadline += depatureTime + DAY_TIME;
				} else {
					deadline = msgTime + DAY_TIME;
				}
				mValueMap.put("deadline", deadline);
			} catch (Throwable e) {
				e.printStackTrace();
			}
		} else if (mTitleNum.startsWith("05008")) {
			// 出发之后2天
			try {
				long deadline = 0;
				String departuredateStr = getStringByType(11, "departuredate_arr", ",");
				String departuretimeStr = getStringByType(11, "departuretime_arr", ",");
				long msgTime = Long.parseLong((String) mValueMap.get("msgTime"));
				StringBuilder dateSb = new StringBuilder();
				StringBuilder timeSb = new StringBuilder();
				getMaxDateTime(departuredateStr, departuretimeStr, msgTime, dateSb, timeSb);
				
				departuredateStr = dateSb.toString();
				departuretimeStr = timeSb.toString();
				if (!TextUtils.isEmpty(departuredateStr)) {
					if (!TextUtils.isEmpty(departuretimeStr)) {
						departuredateStr += departuretimeStr;
					} else {
						deadline += (DAY_TIME - 1);
					}
					long depatureTime = DateTimeNormalizer.convertDate(departuredateStr, new Date(msgTime), true, false, true).getTime();
					deadline += depatureTime + DAY_TIME * 2;
				} else {
					deadline = msgTime + DAY_TIME * 2;
				}
				mValueMap.put("deadline", deadline);
			} catch (Throwable e) {
				e.printStackTrace();
			}
		} else if (mTitleNum.startsWith("05009")) {
			// 出发之后2天
			try {
				long deadline = 0;
				String departuredateStr = getStringByType(11, "departuredate_arr", ",");
				String departuretimeStr = getStringByType(11, "departuretime_arr", ",");
				long msgTime = Long.parseLong((String) mValueMap.get("msgTime"));
				StringBuilder dateSb = new StringBuilder();
				StringBuilder timeSb = new StringBuilder();
				getMaxDateTime(departuredateStr, departuretimeStr, msgTime, dateSb, timeSb);
				
				departuredateStr = dateSb.toString();
				departuretimeStr = timeSb.toString();
				if (!TextUtils.isEmpty(departuredateStr)) {
					if (!TextUtils.isEmpty(departuretimeStr)) {
						departuredateStr += departuretimeStr;
					} else {
						deadline += (DAY_TIME - 1);
					}
					long depatureTime = DateTimeNormalizer.convertDate(departuredateStr, new Date(msgTime), true, false, true).getTime();
					deadline += depatureTime  + DAY_TIME * 2;
				} else {
					deadline = msgTime + DAY_TIME * 2;
				}
				mValueMap.put("deadline", deadline);
			} catch (Throwable e) {
				e.printStackTrace();
			}
		} else if (mTitleNum.startsWith("05014")) {
			// 出发之后2天
			try {
				long deadline = 0;
				String departuredateStr = getStringByType(11, "departuredate_arr", ",");
				String departuretimeStr = getStringByType(11, "departuretime_arr", ",");
				long msgTime = Long.parseLong((String) mValueMap.get("msgTime"));
				StringBuilder dateSb = new StringBuilder();
				StringBuilder timeSb = new StringBuilder();
				getMaxDateTime(departuredateStr, departuretimeStr, msgTime, dateSb, timeSb);
				
				departuredateStr = dateSb.toString();
				departuretimeStr = timeSb.toString();
				if (!TextUtils.isEmpty(departuredateStr)) {
					if (!TextUtils.isEmpty(departuretimeStr)) {
						departuredateStr += departuretimeStr;
					} else {
						deadline += (DAY_TIME - 1);
					}
					long depatureTime = DateTimeNormalizer.convertDate(departuredateStr, new Date(msgTime), true, false, true).getTime();
					deadline += depatureTime  + DAY_TIME * 2;
				} else {
					deadline = msgTime + DAY_TIME * 2;
				}
				mValueMap.put("deadline", deadline);
			} catch (Throwable e) {
				e.printStackTrace();
			}
		} else if (mTitleNum.startsWith("05015")) {
			// 酒店预定,入住时间为止
			try {
				long deadline = 0;
				String departuredateStr = getStringByType(8, "checkindate");
				String departuretimeStr = getStringByType(11, "checkintime_arr", ",");
				long msgTime = Long.parseLong((String) mValueMap.get("msgTime"));
				StringBuilder dateSb = new StringBuilder();
				StringBuilder timeSb = new StringBuilder();
				getMaxDateTime(departuredateStr, departuretimeStr, msgTime, dateSb, timeSb);
				
				departuredateStr = dateSb.toString();
				departuretimeStr = timeSb.toString();
				if (!TextUtils.isEmpty(departuredateStr)) {
					if (!TextUtils.isEmpty(departuretimeStr)) {
						departuredateStr += departuretimeStr;
					} else {
						deadline += (DAY_TIME - 1);
					}
					long depatureTime = DateTimeNormalizer.convertDate(departuredateStr, new Date(msgTime), true, false, true).getTime();
					// The deadline is the check-in moment itself, or the end of the check-in day
					// when no time is given.
					deadline += depatureTime;
				} else {
					deadline = msgTime + DAY_TIME;
				}
				mValueMap.put("deadline", deadline);
			} catch (Throwable e) {
				e.printStackTrace();
			}
		} else if (mTitleNum.startsWith("15002")) {
			// 待交费单提醒,无日期则4天
			try {
				long deadline = 0;
		
				String date = getStringByType(8, "date");
				String time = getStringByType(8, "time");
				long msgTime = Long.parseLong((String) mValueMap.get("msgTime"));

				if (!TextUtils.isEmpty(date)) {
					if (!TextUtils.isEmpty(time)) {
						date += time;
					} else {
						deadline += (DAY_TIME - 1);
					}
					long depatureTime = DateTimeNormalizer.convertDate(date, new Date(msgTime), true, false, true).getTime();
					// Three hours after the given date and time, or after the end of that day when
					// no time is given.
					deadline += depatureTime + 3 * HOUR_TIME;
				} else {
					deadline = msgTime + DAY_TIME * 4;
				}
				mValueMap.put("deadline", deadline);
			} catch (Throwable e) {
				e.printStackTrace();
			}
		} else if (mTitleNum.startsWith("01003")) {
			// 信用卡还款通知,当期日期当天结束,无日期则30天
			try {
				String curdate = getStringByType(8, "curdate");
				long msgTime = Long.valueOf((String) mValueMap.get("msgTime"));
				long deadline = msgTime + DAY_TIME * 30;
				if (!TextUtils.isEmpty(curdate)) {
					// End of the given day: parsed time plus one day less 1 ms; otherwise 30 days
					// after the message.
					deadline = DateTimeNormalizer.convertDate(curdate, new Date(msgTime), true, false, true).getTime() + DAY_TIME- 1;
				} 
				mValueMap.put("deadline", deadline);
			} catch (Throwable e) {
		    	e.printStackTrace();
			}
		} else if (mTitleNum.startsWith("01009")) {
			// 信用卡还款通知,当期日期当天结束,无日期则30天
			try {
				String curdate = getStringByType(8, "curdate");
				long msgTime = Long.valueOf((String) mValueMap.get("msgTime"));
				long deadline = msgTime + DAY_TIME * 30;
				if (!TextUtils.isEmpty(curdate)) {
					deadline = DateTimeNormalizer.convertDate(curdate, new Date(msgTime), true, false, true).getTime() + DAY_TIME- 1;
				} 
				mValueMap.put("deadline", deadline);
			} catch (Throwable e) {
		    	e.printStackTrace();
			}
		} else if (mTitleNum.startsWith("01011")) {
			// 业务受理通知,无日期时取已有的deadline值
			try {
				long deadline = 0;
				String date = getStringByType(8, "date");
				String time = getStringByType(8, "time");
				long msgTime = Long.parseLong((String) mValueMap.get("msgTime"));
				// An earlier deadline stored under the prefixed key is used only when no date was
				// extracted.
				String oldDeadline =  (String) mValueMap.get(mKeyPrefix + "deadline");
				if (!TextUtils.isEmpty(date)) {
					if (!TextUtils.isEmpty(time)) {
						date += time;
					} else {
						deadline += (DAY_TIME - 1);
					}
					long depatureTime = DateTimeNormalizer.convertDate(date, new Date(msgTime), true, false, true).getTime();
					deadline += depatureTime;
				} else if(!TextUtils.isEmpty(oldDeadline)) {
					// The stored deadline is parsed as date text relative to the message time.
					deadline = DateTimeNormalizer.convertDate(oldDeadline, new Date(msgTime), true, false, true).getTime();
				}else {
					deadline = msgTime + DAY_TIME * 30;
				}
				mValueMap.put("deadline", deadline);
			} catch (Throwable e) {
		    	e.printStackTrace();
			}
		} else if (mTitleNum.startsWith("11102")) {
			// 账户欠费提醒,2天
			try {
				long deadline = Long.valueOf((String) mValueMap.get("msgTime")) + DAY_TIME * 2;
				mValueMap.put("deadline", deadline);
			} catch (Throwable e) {
		    	e.printStackTrace();
			}
		} else if (mTitleNum.startsWith("02004")) {
			//快递取件类的,下一天
			try {
				long deadline = Long.valueOf((String) mValueMap.get("msgTime")) + DAY_TIME;
				mValueMap.put("deadline", deadline);
			} catch (Throwable e) {
		    	e.printStackTrace();
			}
		} else if (mTitleNum.startsWith("08000")) {
			// 到期日期当天结束,无日期则30天
			try {
				String curdate = getStringByType(8, "expdateend");
				long msgTime = Long.parseLong((String) mValueMap.get("msgTime"));
				long deadline = msgTime + DAY_TIME * 30;
				if (!TextUtils.isEmpty(curdate)) {
					deadline = DateTimeNormalizer.convertDate(curdate, new Date(msgTime), true, false, true).getTime() + DAY_TIME- 1;
				} 
				mValueMap.put("deadline", deadline);
			} catch (Throwable e) {
				e.printStackTrace();
			}
		}
	}
}
