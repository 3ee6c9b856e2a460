/*
 * Exposes the same static entry points as UcFs (initSdk, LoadFs and DestoryCFs) for another ad
 * SDK, with a private helper for each ad format. LoadFs sends each slot to a helper chosen by the
 * slot's fstype and, for some types, by a second value: the type's position index or the group's
 * banner mode. The helpers get the parent ViewGroup from ibooster.GetFatherVg and the same group
 * and serial ids, so results are reported per slot. Unlike UcFs, LoadFs does not check whether
 * initialization has finished.
 */
package com.welvolin.tools;

import android.app.Activity;
import android.app.Application;
import android.graphics.Rect;
import android.view.ViewGroup;

import com.umeng.commsdk.srtx.datas.appdata;

public class VivoFs extends FsBase{
	public static void initSdk(Application application, String initid,boolean debug){
	}
	private static void loadBanner(int showidx,int groupid,int serialid, Activity activity, ViewGroup fathervg){
	}
	private static void ShowNative(int showidx,int groupid,int serialid, ViewGroup outvg)
	{
	}
	private static void ShowNativeStype(int oshowidx,int groupid,int serialid, int showscale,int sidx, ViewGroup outvg)
	{
	}
	private static void loadIcon(int showidx,int groupid,int serialid, Activity activity, ViewGroup fathervg){
	}
	private static void loadInterImage(int showidx,int groupid,int serialid, Activity activity, ViewGroup fathervg){
	}
	private static void loadInterVideo(int showidx,int groupid,int serialid, Activity activity, ViewGroup fathervg){
	}

	private static void loadVideo(int showidx,int groupid,int serialid, Activity activity, ViewGroup fathervg){
	}
	public static void DestoryCFs(int showidx,int groupid){
	}
	public static void LoadFs(int showidx, int costtime, int groupid,int serialid, Activity activity,boolean sendfront){
		int fstype = appdata.GetFsType(showidx);
		// For interstitials, position index 0 selects the image form and any other value selects
		// the video form.
		int fsposition = appdata.GetFstypeIdx(showidx);
		ViewGroup vg = ibooster.GetFatherVg(groupid,serialid);
		if(fstype == 0){//开屏广告
			loadSplash(showidx,groupid,serialid,activity,vg);
		}else if(fstype == 1){//插屏
			if(fsposition == 0){
				loadInterImage(showidx,groupid,serialid,activity,vg);
			}else{
				loadInterVideo(showidx,groupid,serialid,activity,vg);
			}
		}else if(fstype == 2){//视频广告
			// As in UcFs, a video slot is not loaded when sendfront is true.
			if(!sendfront){
				loadVideo(showidx,groupid,serialid,activity,vg);
			}
		}else if(fstype == 3){//banner广告
			loadBanner(showidx,groupid,serialid,activity,vg);
		}else if(fstype == 4){//流信息
			// Only the last decimal digit of the banner mode matters: a mode of 12 or 32 gives 2
			// and loads an icon, while 31 loads the native model, which also receives costtime.
			int showzhtype = ibooster.GetBannermode(groupid);
			if(showzhtype%10 == 2){
				loadIcon(showidx,groupid,serialid,activity,vg);
			}else{
				LoadNativeModel(showidx,groupid,serialid,activity,vg,costtime);
			}
		}
	}

	private static void LoadNativeModel(int showidx,int groupid,int serialid, Activity activity,ViewGroup fathervg,int costtime){
	}

	private static void PreReqVideo(){
	}

	private static void RePreReqVideo(int showidx){
	}

	private static void DestoryPreVideo(boolean isall){
	}

	private static void closeVideo(int showidx){
	}

    private static void loadSplash(int showidx,int groupid,int serialid, Activity activity, ViewGroup fathervg){
    }

	public static void AddCloseImage(int showidx,int groupid,int serialid, int showtype,ViewGroup targetvg,Rect rect,int showedge){
	}

	private static void CloseNative(int showidx){
	}
	private static void ShowVideo(int showidx,int groupid,int serialid, ViewGroup outvg, Activity activity)
	{
	}
	private static void PreReqNative(){
	}
	private static void RePreReqNative(int oshowidx)
	{
	}
	private static void DestoryPreNative(){
	}
	private static void AddVideoObj(int showidx){
	}
}
