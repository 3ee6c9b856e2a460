package com.welvolin.tools;

import android.app.Activity;

public class M4399AdvSupport {

	private static final String Appinfo = "0";

	public static String GetAppKeyinfo(int index) {
		//逗号分隔，按下标取值
		// The regex escapes the comma; split drops trailing empty entries, so "a,b," yields two
		// items.
		String[] keyinfo = Appinfo.split("\\,");
		// Negative or out-of-range index returns an empty string instead of throwing.
		if (keyinfo!=null && index >-1 && keyinfo.length>index) {
			String keystr = keyinfo[index].trim();
			return keystr;
		}
		return "";
	}

	public static void M4399AdvInit(Activity mact, String address) {
	}

	public static void M4399AdvShow(String address) {
	}

	public static void M4399AdvDestory() {
	}
}
