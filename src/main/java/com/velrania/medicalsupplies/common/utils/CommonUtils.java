/*
 * Static helpers that reformat date strings, build JSON request bodies, check password shape, wrap
 * HTML fragments and throttle repeated taps. Most date helpers parse an English medium-style
 * timestamp and re-emit it in a numeric or Chinese pattern, returning the input unchanged when
 * parsing fails. formatRelativeDay chains formatDateTime and toMillis to sort a timestamp into
 * today, yesterday or older. Instance methods go through the lazily created singleton, whose
 * lastClickTime is the only shared mutable state.
 */
package com.velrania.medicalsupplies.common.utils;

import android.content.Context;

import com.google.gson.Gson;

import cz.msebera.android.httpclient.entity.StringEntity;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

public class CommonUtils {
	private static CommonUtils instance;
	private long lastClickTime;
	
	/**
	 * The lock is entered only while instance is still null, and the inner check stops two threads
	 * that both saw null from creating two objects.
	 */
	public static CommonUtils getInstance() {
		if (instance == null) {
			synchronized (CommonUtils.class) {
				if (instance == null) {
					instance = new CommonUtils();
				}
			}
		}
		return instance;
	}

	/**
	 * Null yields a fixed placeholder; text not matching the English input pattern is logged and
	 * returned as given, so callers may receive either format.
	 */
	public static String formatDateMinutes(String str) {
		if (str == null) {
			str = "无";
		} else {
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			SimpleDateFormat sdf = new SimpleDateFormat("MMM d, yyyy hh:mm:ss a", Locale.ENGLISH);
			Date date;
			try {
				date = sdf.parse(str);
				str = formatter.format(date);
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		return str;
	}
	/**
	 * 转换日期字符串的格式
	 *
	 * @param date date
	 * @param oldPattern oldPattern
	 * @param newPattern newPattern
	 * @return object
	 */
	public static String convertDateFormat(String date, String oldPattern, String newPattern) {
		SimpleDateFormat format = new SimpleDateFormat(oldPattern);
		Date newDate = null;
		try {
			newDate = format.parse(date);
		} catch (ParseException e) {
			e.printStackTrace();
			// Returning the input keeps unparsable text visible instead of failing the caller.
			return date;
		}
		SimpleDateFormat dateFormat = new SimpleDateFormat(newPattern);
		return dateFormat.format(newDate);
	}


	public static String formatChineseDate(String str) {
		if (str == null) {
			str = "无";
		} else {
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日");
			SimpleDateFormat sdf = new SimpleDateFormat("MMM d, yyyy hh:mm:ss a", Locale.ENGLISH);
			Date date;
			try {
				date = sdf.parse(str);
				str = formatter.format(date);
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		return str;
	}

	public static String formatDateOnly(String str) {
		if (str == null) {
			str = "无";
		} else {
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
			SimpleDateFormat sdf = new SimpleDateFormat("MMM d, yyyy hh:mm:ss a", Locale.ENGLISH);
			Date date;
			try {
				date = sdf.parse(str);
				str = formatter.format(date);
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		return str;
	}

	public static String formatDateTime(String str) {
		if (str == null) {
			str = "无";
		} else {
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			SimpleDateFormat sdf = new SimpleDateFormat("MMM d, yyyy hh:mm:ss a", Locale.ENGLISH);
			Date date;
			try {
				date = sdf.parse(str);
				str = formatter.format(date);
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		return str;
	}

	public static String normalizeDate(String date) {
		// The same pattern in and out, so a leniently parsed value with a one-digit month or day
		// comes back zero-padded; unparsable input is returned unchanged.
		return convertDateFormat(date, "yyyy-MM-dd", "yyyy-MM-dd");
	}

	public static String formatRelativeDay(String s) {
		String finalDateText;
		Calendar calendar = Calendar.getInstance();
		int cday = calendar.get(Calendar.DAY_OF_MONTH);
		// Calendar.MONTH is zero-based, hence the +1 to match the pattern toMillis expects.
		int cmonth = calendar.get(Calendar.MONTH)+1;
		int cyear = calendar.get(Calendar.YEAR);
		String time1 = cyear + "-" + cmonth + "-" + cday + " " + "00:00:00";// 当前时间
		String time2 = cyear + "-" + cmonth + "-" + cday + " " + "23:59:59";// 当前时间
		String time3 = formatDateTime(s);
		String time4 = toMillis(time3);
		String time5 = toMillis(time1);
		String time6 = toMillis(time2);
		String time7 = cyear + "-" + cmonth + "-" + (cday-1) + " " + "00:00:00";// 前一天时间
		String time8 = cyear + "-" + cmonth + "-" + (cday-1) + " " + "23:59:59";// 前一天时间
		String time9 = toMillis(time7);
		String time10 = toMillis(time8);
		long cTime;
		try {
			// If formatDateTime or toMillis could not parse s, time4 is still text, and the caller
			// gets s back.
			cTime = Long.parseLong(time4);
		} catch (NumberFormatException e) {
			return s;
		}
		if (Long.parseLong(time5) <= cTime && cTime <= Long.parseLong(time6)) {// 如果比较时间是当天
			SimpleDateFormat formatter = new SimpleDateFormat("HH:mm:ss");
			SimpleDateFormat sdf = new SimpleDateFormat("MMM d, yyyy hh:mm:ss a", Locale.ENGLISH);
			Date date;
			try {
				date = sdf.parse(s);
				s = formatter.format(date);
				finalDateText = s;
			} catch (ParseException e) {
				e.printStackTrace();
				finalDateText = s;
			}
		} else if (Long.parseLong(time9) <= cTime && cTime <= Long.parseLong(time10)) {// 如果比较时间是昨天
			finalDateText = "昨天";
		} else if (cTime < Long.parseLong(time9)) {// 如果早于"昨天"
			finalDateText = formatDateOnly(s);
		} else {
			finalDateText = s;
		}
		return finalDateText;
	}

	/**
	 * 将时间转换为时间戳
	 * 
	 * @param s
	 * @return
	 */
	public static String toMillis(String s) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String time;
		Date date;
		try {
			date = sdf.parse(s);
			time = String.valueOf(date.getTime());
		} catch (ParseException e) {
			e.printStackTrace();
			// On failure the input comes back, so callers detect failure by a non-numeric result.
			time = s;
		}
		return time;
	}

	public static String toUnixSeconds(String s) {
		String result = s;
		try {
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
			// Parses at local midnight and drops milliseconds; any exception leaves the original
			// string as the result.
			result = String.valueOf(formatter.parse(s).getTime()/1000);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return result;
	}

	public static long daysUntil(String s) {
		long diff = 0;
		DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

		try {
			Date d1;
			d1 = df.parse(formatDateTime(s));
			// Round-tripping now through the pattern drops milliseconds, so both dates share one
			// precision.
			Date d2 = df.parse(df.format(new Date()));

			long diffMillis = d1.getTime() - d2.getTime();
			// Division truncates toward zero: 36 hours ahead gives 1, 36 hours behind gives -1,
			// and anything under a day gives 0, as does a parse failure.
			diff = diffMillis / (60 * 60 * 24 * 1000);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return diff;
	}

	/**
	 * 判断字符串是否为密码输入格式
	 *
	 * @param password password
	 * @return boolean
	 */
	public static boolean isValidPassword(String password) {
		boolean isValid = false;
		int isNum = 0;
		int isLetter = 0;
		// This pass only records whether any digit and any letter exist. Character.isLetter also
		// accepts non-ASCII letters, which the regex then rejects, so "abc123" passes while "abc",
		// "123" and "ab-12" fail. A null password throws NullPointerException here.
		for (int i = 0; i < password.length(); i++) {
			if (java.lang.Character.isDigit(password.charAt(i))) {
				isNum = 1;
			} else if (java.lang.Character.isLetter(password.charAt(i))) {
				isLetter = 1;
			}
		}
		if (isNum == 0 || isLetter == 0) {
			isValid = false;
		} else {
			String regex = "^[a-zA-Z0-9_]+$";
			isValid = password.matches(regex);
		}
		return isValid;
	}

	/**
	 * 将内容包装为html页面
	 * 
	 * @param param
	 * @return
	 */
	public static String wrapHtml(String param) {
		StringBuilder builder = new StringBuilder();
		builder.append("<html><head>");
		builder.append("<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> ");
		builder.append("<style>img{max-width:100% !important;}</style>");
		builder.append("</head><body>");
		// Entities are decoded before wrapping so escaped markup renders as HTML; null content
		// becomes a single space.
		builder.append(CommonUtils.getInstance().unescapeHtml(param));
		builder.append("</body></html>");
		return builder.toString();
	}

	/**
	 * 使用gson构建json字符串
	 * 
	 * @param httpBody httpBody
	 * @param data data
	 * @return object
	 */
	public StringEntity buildAuthBody(Context context,
			Map<String, Object> httpBody, Map<String, Object> data) {
		// 公共字段。token,username,password,userType
		httpBody.put("token", SpUtils.getString(context, "token", ""));
		// Both caller maps are modified: data gains or overwrites the stored username, password
		// and a fixed userType, and httpBody gets the token plus data under para, so reused maps
		// carry these keys into later requests.
		String usId = SpUtils.getString(context, "username", "");
		String password = SpUtils.getString(context, "password", "");
		data.put("username", usId);
		data.put("password", password);
		data.put("userType", "ordinaryUser");
		httpBody.put("para", data);

		String strMap = new Gson().toJson(httpBody);

		return new StringEntity(strMap, "UTF-8");

	}

	public StringEntity buildJsonBody(Map<String, Object> httpBody) {
		String strMap = new Gson().toJson(httpBody);

		return new StringEntity(strMap, "UTF-8");

	}

	public boolean isRapidRepeat() {
		long time = System.currentTimeMillis();
		long timeD = time - lastClickTime;
		// Only a gap strictly between 0 and 1000 ms counts as a repeat, and lastClickTime stays
		// put then, so taps at 0, 600 and 1200 ms give false, true, false.
		if (0 < timeD && timeD < 1000) {
			return true;
		}
		lastClickTime = time;
		return false;
	}

	/**
	 * rich text
	 * 将HTML中的转义字符还原
	 * @param src
	 * 需要改动的源文件
	 * @return 改动后的文档
	 */
	public String unescapeHtml(String src) {
		String temp = " ";
		// Null yields a single space, which is returned without trimming.
		if (src == null) {
			return temp;
		}
		if (src.contains("&lt;")) {
			src = src.replace("&lt;", "<");
		}
		if (src.contains("&gt;")) {
			src = src.replace("&gt;", ">");
		}
		if (src.contains("&quot;")) {
			src = src.replace("&quot;", "\"");
		}
		// &amp; is decoded after the others, so "&amp;lt;" ends as "&lt;" rather than "<".
		if (src.contains("&amp;")) {
			src = src.replace("&amp;", "&");
		}
		if (src.contains("&nbsp;")) {
			src = src.replace("&nbsp;", " ");
		}
		return src.trim();
	}

}
