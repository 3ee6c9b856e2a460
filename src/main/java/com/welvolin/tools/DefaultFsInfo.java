/*
 * Holds the parameters of one display request as public fields: group serial id, show id and type,
 * force type, banner place, the activity, the pay-info string, the video listener, banner mode and
 * placement rectangle. A state starts at 0.
 */
package com.welvolin.tools;

import android.app.Activity;

import com.umeng.commsdk.srtx.inter.CBLisenter;

public class DefaultFsInfo {
	public int groupserialid;
	public int showid;
	public int showtype;
	public int forcetype;
	public int bannerplaceid;
	public String payinfolist;
	public CBLisenter videocblistener;
	public int bannermode;
	public String placerect;
	
	public Activity activity;
	public int state;
	
	/**
	 * The serialid argument is stored as groupserialid.
	 */
	public DefaultFsInfo(int serialid, int showid, int showtype, int forcetype, int bannerplaceid, Activity activity,String payinfolist,CBLisenter videocblistener,int bannermode,String placerect)
	{
		this.groupserialid = serialid;
		this.showid = showid;
		this.showtype = showtype;
		this.forcetype = forcetype;
		this.bannerplaceid = bannerplaceid;
		this.activity = activity;
		this.payinfolist = payinfolist;
		this.videocblistener = videocblistener;
		this.bannermode = bannermode;
		this.placerect = placerect;

		state = 0;
	}
}
