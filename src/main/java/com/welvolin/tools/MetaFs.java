package com.welvolin.tools;

import android.app.Activity;
import android.app.Application;

import com.umeng.commsdk.srtx.datas.appdata;
import com.umeng.commsdk.srtx.datas.basedata;

/**
 * Channel "meta233". Its ad SDK is not part of this build, so init only logs and every load ends its
 * slot at once with the error event, as UcFs does before its SDK is ready.
 */
public class MetaFs extends FsBase {
	/**
	 * Only initid is used, and only in the log; the application is not touched.
	 */
	public static void initSdk(Application application, String initid, boolean debug){
		appdata.ShowLog(8,"MetaFs initsdk: no sdk for channel meta233, appid="+initid,false);
	}
	public static void LoadFs(int showidx, int costtime, int groupid, int serialid, Activity activity, boolean sendfront){
		// Ends the group's request with event 1 before the slot state is saved.
		ibooster.DoEndEventCallback(groupid,serialid,1);
		basedata.SaveShowidxState(showidx,1);
	}
	/**
	 * Nothing is ever loaded, so there is nothing to release.
	 */
	public static void DestoryCFs(int showidx,int groupid){
	}
}
