/*
 * Static glue between the Unity game and the ad, payment and analytics helpers in appdata, base
 * and ChannelSdk; every member is static, so all state lives in class fields that the UI thread
 * and short-lived background threads both read and write. InitGloblParaBeforeInitFsSdk fills
 * appdata with channel keys and defaults, derives the banner icon flags from them and starts a
 * first network probe, and the lookups that read Fskey or CFsHaveNative depend on it having run.
 * ShowAdv takes a request from the game, rewrites its placement type and packed code by channel
 * and check-period rules, hands it to base.ShowView and returns a group serial id whose outcomes
 * reach Unity as '#'-joined strings through DoAdvCallback. Purchases pass ShowPurchase's minor
 * spending check first, and pay code lookups only find entries once AddRewardcode has filled
 * PaycodeMap.
 */
package com.welvolin.tools;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.umeng.commsdk.srtx.datas.FsEvent;
import com.umeng.commsdk.srtx.datas.appdata;
import com.umeng.commsdk.srtx.datas.basedata;
import com.umeng.commsdk.srtx.datas.cbddatas;
import com.umeng.commsdk.srtx.inter.CBLisenter;
import com.umeng.commsdk.srtx.service.base;
import com.umeng.commsdk.srtx.utils.Uandroid;
import com.umeng.commsdk.srtx.utils.Udate;
import com.umeng.commsdk.srtx.utils.Ustr;
import com.umeng.commsdk.srtx.utils.Uview;
import com.unity3d.player.UnityPlayer;
import com.elnenor.stickvar.aligames.FsFreeActivity;
import com.elnenor.stickvar.aligames.R;
import com.elnenor.stickvar.aligames.WelcomeActivity;
import com.elnenor.stickvar.aligames.shootAndroid;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Timer;

import org.json.JSONException;

public class SdkManager {	
	public  static int Userid = 0;	//多游戏用户的统一id
	public  static int WelcomeState = 0;	//自动登录成功标志
	/**
	 * GetUserFsStateStr joins its six values with this separator, so a value containing '#' would
	 * shift every later field for whoever splits the string.
	 */
	private  final static String SSstr = "#";	//获取接口间隔符


	protected  static final String TAG = "SdkManager";
	public static int languageid = 1;	//游戏语言编号

	public static boolean SplashOver = false;	//渠道闪屏播放结束标志
	/**
	 * Filled once by AddRewardcode; every lookup below returns its empty or zero default until
	 * then.
	 */
	public static HashMap<String,String> PaycodeMap = new HashMap<String,String>();	//付费代码map
	public static boolean IsAdult = true;	//是否成人用户
	public static boolean IsloginUser = true;	//是否登录用户
	private  static long prebigtime = 0;
	public static boolean IsSelfChannel = true;	//是否自有渠道
	private static int splashcount = 0;	//闪屏动画播完了几次
	private static Timer PlayDurWarnTimer = null;	//游戏时长心跳定时器
	public static int Recordflag = 0;
	public static boolean IsHuaweiDrm = false;	//华为DRM标志
	public static boolean busfreeflag = false;	//跳到自由点标志
	
	/**
	 * Copied into appdata.CheckfinishDateno, appended to the version string by SetVersionCtrl, and
	 * used by UpdateNeedReportFlag as the day from which its 3- and 7-day cut-offs count.
	 */
	public static int DefCheckDateno = 20240719; 	//默认审核结束时间
	
	public static final int CacheMaxVideoNum = 5;	//最大缓存视频个数

	public static int TestBannerPlaceid = -1;	//测试新广告位id,调试banner专用

	public static String Day1Route = "";	//第一天刷关路线，逗号分割
	public static int Day1battlenum = 0;
	public static int Day2battlenum = 0;
	public static int Day3battlenum = 0;

	public static String ReportedFsGroupserialid = "";	//已给友盟上报刷广信息广告组流水号

	/**
	 * UpdateNeedReportFlag lowers a positive value to 2 and then to 0 as days pass;
	 * ReportFsPosState only sends events while it is non-zero.
	 */
	public static int NeedReportFlag = 0;	//是否给友盟上报刷广信息, 0为不上报
	private static Timer FsReportTimer = null;	//广告上报定时器

	public static int EgretRunningGroupserialid = -1;

	/**
	 * SetVersionCtrl appends DefCheckDateno as a fourth field. IsDemoTest reads field 0 and
	 * GameIsExpire reads fields 1 to 3, so with this default every field is 0 and neither method
	 * reports true.
	 */
	private static String VersionCrlInfo = "0#0#0";	//版本控制	是否试玩版#是否过期#审核过期日期

	public  static int ChannelGiftid = -1;	//渠道福利id

	/**
	 * Written from the background thread that ClaimChannelGift starts and read by
	 * GetChannelGiftState and as field 10 of GetChannelState, so a reader may still see 0 while
	 * the query is in flight.
	 */
	public static int ServerGiftState = 0;	//1已经领取渠道福利，0等渠道福利或未领取，-1网络或接口故障

	/**
	 * ShowAdv compares EgretShowtype with 1, 2 and 3: after a successful show it stores the group
	 * id in EgretBannerGroupid for 3 or EgretInnerGroupid for 1, and for game codes containing
	 * "fight" uses them to refuse or close ads; -1 means no group recorded.
	 */
	public static int EgretShowtype = -1;
	public static int EgretInnerGroupid = -1; 
	public static int EgretBannerGroupid = -1; 

	public static boolean SdkInitFinished = false;	//sdk是否初始化好了

	public static String NeedReportFsChannel = "huawei|oppo|vivo|uc|hykb|mi|m4399|taptap";	//需要给友盟上报广告播放的渠道
	private static String NeedMonitorShowid = "1|2|42|43|44|51|61|71|81|91|999|mid_1|mid_3|mid_0";	//需要监控关闭的广告位id组

	public static int UserExtratype = 1;	// 0原有逻辑  1,只有创建名字页面

	private static boolean NetWorking = false;	//是否正在判断联网状态
	private static boolean IsGranted = false;	//摄像头权限申请是否通过

	public static boolean PrivacyAgreeed = false;

	private static int IsFreeFsChannel = 1;	//渠道是否无广告渠道，0，有广告，1无广告
	public static int IsNewGdt = 1;	//广点通新插屏

	public static int PlamBannerType = 0;	//轮番banner模式	1开启

	private static int NeedChannelGift = 0;	//领过渠道福利 0,没领 1,领了

	/**
	 * Each failed probe in JugeNetState lowers a negative value further, so -3 means the last
	 * three probes failed in a row, while any success sets it back to 1. PreNetStateTime is
	 * stamped when a probe finishes and starts the 120-second reuse window for a positive state.
	 */
	public static int NettingState = 0;	// 小于0无网络,1，有网络
	public static long PreNetStateTime = System.currentTimeMillis();

	private static String[] NetAddress = {
			"http://cloud.kuaidi100.com/api",
			"https://api-gw.onebound.cn",
			"http://api.tbk.dingdanxia.com"
	};
	/**
	 * -1 until the first probe picks a random start into NetAddress; afterwards it only grows and
	 * is reduced modulo the array length at each use.
	 */
	private static int NetSearchIdx = -1;
	/**
	 * System property that, when set, replaces the probe address picked from NetAddress (runs and
	 * tests point it at the local stand-in).
	 */
	public static final String NETPROBE_PROPERTY = "sdk.netprobe.url";

	private static String Versiontipstr = "2024年7月版本#修复了大家反馈的bug";	//版本提示

	private static String VersionCode = "2024.1.5";
	
	private static String CanUseCacheVideoChannel = "huawei|oppo|vivo|qqgame";	//可以缓存视频渠道

	public static boolean ActivityIsResumed = true;
	
	/**
	 * The answer depends only on whether a fixed two-letter token occurs anywhere in
	 * CanUseCacheVideoChannel, found by substring search, not on the current channel; with the
	 * list assigned in this class the token is absent, so the method returns false.
	 */
	public static Boolean CanUserCacheVideoFromChannel(){
		if(Ustr.IsEmpty(CanUseCacheVideoChannel)){return false;}
		else if(CanUseCacheVideoChannel.indexOf("uc")>-1){return true;}
		else{return false;}
	}

	public static boolean IsIndefaultChecktime(){
		return appdata.IsIndefaultChecktime();
	}

	/**
	 * Fskey[fstype] is split on '#': field 0 is the app id read by GetReplaceedAppid, and field
	 * cutype+1 is a comma list whose idx-th entry is returned. For an entry "A#x#y,z" with cutype
	 * 1 and idx 1, field 2 is "y,z" and "z" comes back. The bounds checks make any negative or
	 * too-large index fall back to "0" instead of throwing.
	 */
	public static String GetReplaceedPosid(int channelidx, int fstype){
		String replaceposid = "0";
		int cutype = appdata.GetFsType(channelidx);
		int idx = appdata.GetFstypeIdx(channelidx);
		if (fstype >=0 && fstype < appdata.Fskey.length){
			if(idx >=0 && cutype >=0){
				String[] types = appdata.Fskey[fstype].split("\\#");
				if(types!=null && cutype < types.length-1){
					String[] ids = types[cutype+1].split("\\,");
					if(ids!=null && idx<ids.length){
						replaceposid = ids[idx];
					}
				}
			}
		}
		return replaceposid;
	}

	/**
	 * Returns the first '#' field of Fskey[idx], or "0" when idx is outside the array; an entry
	 * without '#' is returned whole.
	 */
	public static String GetReplaceedAppid(int idx){
		String replaceappid = "0";
		if (idx >=0 && idx < appdata.Fskey.length){
			replaceappid = appdata.Fskey[idx].split("\\#")[0];
		}
		return replaceappid;
	}

	public static boolean IsHoliday(){
		return Udate.IsHoliday();
	}

	/**
	 *	是否需要判断审核状态
	 *
	 * @return
	 */
	public static boolean IsNeedCheckAudit(){
		return appdata.IsInSupervise();
	}


	/**
	 *	获取游戏时长限制提示，无需提示时返回空串
	 *
	 * @return
	 */
	public static String GetCheckPlayDurationTip(){
		// Tips are only produced while IsNeedCheckAudit holds. Minors get a time-window message
		// and adults who are not logged in get a relogin message; an empty string means play may
		// continue.
		if(!IsNeedCheckAudit()){return "";}
		if(!IsAdult){
				Calendar now = Calendar.getInstance();
				// DAY_OF_WEEK runs from 1 (Sunday) to 7, so subtracting one makes Sunday 0, Friday
				// 5 and Saturday 6; only the hour starting at 20:00 on those three days passes,
				// and every other hour returns the window message at once.
				int week = now.get(Calendar.DAY_OF_WEEK) - 1;
				int hour = now.get(Calendar.HOUR_OF_DAY);
				if(hour == 20 && (week == 5 || week == 6 || week ==0 )){
					int limitTimeOfGame = 3600*1;
					// The limit is drawn again on every call: one hour when GetInRandom(50) is
					// true, otherwise two, so two calls at the same moment can disagree.
					if(!Ustr.GetInRandom(50)){
						limitTimeOfGame = 3600*2;
					}
					// Despite the name this is a millisecond difference from
					// appdata.LoginTimeMillis, which is why the limit is multiplied by 1000.
					// Example: 90 minutes after login gives 5,400,000, over a 3,600,000 limit, so
					// the weekend message returns; with the two-hour limit it does not.
					int TotalpalyGameSecond = (int) (System.currentTimeMillis()-appdata.LoginTimeMillis);
					if(TotalpalyGameSecond > limitTimeOfGame*1000){
						return "根据健康系统限制,由于您是未成年玩家,周末只能玩1小时，请注意休息.";
					}
				}
				else{
					return "根据健康系统限制,由于您是未成年玩家,只能在周末20-21点玩，请注意休息.";
				}
		}
		else{
			if(!IsloginUser){
				return "根据健康系统限制,由于您是未登录用户,请退出重新登录才能玩...";
			}
		}
		return "";
	}

	/**
	 *	是否需要付费提示
	 *
	 * @param payprice
	 * @return
	 */
	public static boolean ShowPlayChargeTip(int payprice){
		// Only minors paying a price of 100 or more are stopped, and GetGameidx always returns 0,
		// so the inner test always passes; in PaycodeMap the entries priced 198, 298 and 398 reach
		// this limit. A true result tells ShowPurchase the warning is queued and the purchase must
		// not start.
		if(!IsAdult && payprice>=100){
			if(GetGameidx() <=1){
				ShowPlayWarningTip(false,"根据国家对未成年人游戏消费限额要求,您本次或本月消费金额超出限制");
				return true;
			}
		}
		return false;
	}

	public static int GetGameidx(){
		return 0;
	}


	/**
	 * 设置渠道后接入方广告位参数
	 */
	public static void SetChannelImportFsDefConf(){
		// AddRewardcode does nothing once PaycodeMap holds entries, so calling this again only
		// recomputes the banner rectangles for the current screen size.
		AddRewardcode();
		AddBannerRect();
	}

	/**
	 * Builds a four-field string and stores nothing. A null value or one of four characters or
	 * fewer is replaced by a fixed fallback; otherwise DefCheckDateno is appended, so "0#0#0"
	 * (five characters) becomes "0#0#0#" followed by that number.
	 */
	public static String SetVersionCtrl(){
		String Vctrlinfo = VersionCrlInfo;
		if(Vctrlinfo == null || Vctrlinfo.length() <=4){
			Vctrlinfo = "0#0#0#20221231";	//非试玩版,不过期
		}
		else{
			Vctrlinfo = VersionCrlInfo + "#"+DefCheckDateno;
		}
		return Vctrlinfo;
	}

	/**
	 * Expired means field 1 is positive, field 2 is 0 and Udate.BetweenTimeOfDD on the field-3 day
	 * number is positive. Fields that do not parse count as 0 through Ustr.StrToInt, which makes
	 * the version not expired.
	 */
	public static boolean GameIsExpire(){
		String Vctrlinfo = SetVersionCtrl();
		if(Vctrlinfo != null && Vctrlinfo.length() > 4){
			String[] dateinfo = Vctrlinfo.split("\\#");
			if(dateinfo.length>3){
				if(Ustr.StrToInt(dateinfo[1],0)>0 && Ustr.StrToInt(dateinfo[2],0) == 0){
					int daynum = Udate.BetweenTimeOfDD(Ustr.StrToInt(dateinfo[3],0));
					if(daynum > 0){
						return true;
					}
				}
			}
		}
		return false;
	}

	/**
	 * Only field 0 decides demo mode: any positive integer there gives true, and the default 0
	 * gives false.
	 */
	public static boolean IsDemoTest(){
		String Vctrlinfo = SetVersionCtrl();
		if(Vctrlinfo != null && Vctrlinfo.length() > 4){
			String[] dateinfo = Vctrlinfo.split("\\#");
			if(dateinfo.length>0){
				if(Ustr.StrToInt(dateinfo[0],0)>0){
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * 设置参数
	 */
	public static void InitGloblParaBeforeInitFsSdk(){
		// CheckBannerSupportIcon at the end reads the Fskey[0] assigned here and
		// BeginReportGametime triggers a network probe, so both calls must stay after the
		// assignments; the channel tests below run against the channel id once Channelid is set.
		appdata.HaveAuthored = true;
		appdata.Fskey[0] = "1000008068#0#1720677476219#1720677431784#1720677389918#0";	//华为
		appdata.Fskey[1] = "1200732397#0#0#9013985194362726#3043780124565789#8083685134064748,8013685104369797";	//oppo
		appdata.Fskey[2] = "0";	//vivo
		appdata.Fskey[3] = "0";	//mi
		appdata.CurVersioncode = 125;	//当前版本号
		appdata.RepeatedThirdFsList = "1";
		appdata.CheckfinishDateno = DefCheckDateno;
		appdata.Channelid = "uc";
		// CanMidBatttleNum becomes 6 when the channel id appears in either NouseTFsChannel entry
		// and 0 otherwise. Both values are below 10, so GetFsControlPara, GetHighType and
		// GetCommonType return their fixed fallbacks for every channel configured here.
		if(appdata.NouseTFsChannel.length>0 && !Ustr.IsEmpty(appdata.NouseTFsChannel[0]) && appdata.NouseTFsChannel[0].indexOf(appdata.getchannelid()) > -1){
			//不能共用基础渠道id
			appdata.CanMidBatttleNum = 6;
		}
		else if(appdata.NouseTFsChannel.length>1 && !Ustr.IsEmpty(appdata.NouseTFsChannel[1]) && appdata.NouseTFsChannel[1].indexOf(appdata.getchannelid()) > -1){
			//不能共用控制rc渠道id
			appdata.CanMidBatttleNum = 6;
		}
		else{
			appdata.CanMidBatttleNum = 0;
		}
		appdata.PayChannelid = "uc";	//支付渠道id
		appdata.BusChannelid = "uc";
		appdata.SupportPayMode = 1;	//0不支持支付
		appdata.SupportFsMode = 1;
		appdata.SupportFsMode_Src = 1;
		appdata.NeedCheckExternalStorge = true;	//检查外存储卡
		appdata.CtrlProviceList = "6,3";	//可以审核地区信息
		appdata.GameCode = "stickmanwar";
		appdata.GameShortname = "火柴人战争";	//游戏简称
		appdata.GameDesc = "大型战争策略游戏";	//游戏简短描述

		if(appdata.GameCode.indexOf("rontLine") > -1){
			appdata.GameDesc = "多人横版枪战游戏";
		}
		else if(appdata.GameCode.indexOf("fight") > -1 ){
			appdata.GameDesc = "火影VS死神游戏";
		}

		// Unlike the length-checked test above, this indexes NouseTFsChannel[0] and [1] directly,
		// so the array needs at least two entries. StrongCheckType keeps whatever appdata holds
		// when neither entry contains the channel id.
		if(!Ustr.IsEmpty(appdata.NouseTFsChannel[0]) && appdata.NouseTFsChannel[0].indexOf(appdata.getchannelid()) > -1){
			//不能共用id
			appdata.StrongCheckType = 2;	//强制开启审核,1局部审核,2完全审核
		}
		else if(!Ustr.IsEmpty(appdata.NouseTFsChannel[1]) && appdata.NouseTFsChannel[1].indexOf(appdata.getchannelid()) > -1){
			//不能共用控制rc渠道id
			appdata.StrongCheckType = 1;	//强制开启审核,1局部审核,2完全审核
		}
		appdata.NeedRealtimeServer = true;	//支持实时服务器
		IsNewGdt = 0;	//不是新广点通
		NeedChannelGift = 0;

		CanUseCacheVideoChannel = "huawei|oppo|vivo|qqgame"; //可以缓存视频渠道

		// The literal is searched for the channel id, so any id that is a substring of it matches;
		// with Channelid assigned above, this always sets a 12-second video wait.
		if("|uc".indexOf(appdata.Channelid) > -1){	//视频等待时间单位是毫秒
			appdata.VideoWaitingTime = 12000;
		}

		// Clearing first means a repeated call replaces the whole table instead of keeping keys
		// from an earlier run. The values are opaque '|'-separated strings that appdata parses per
		// channel id.
		appdata.DefaultFsadvConfMap.clear();
		appdata.DefaultFsadvConfMap.put("huawei", "4,10,30|0,4,3|11|2,6,2,29,100|10212|0|001005928|0|0000000099|0000000099|0|0|2|0000000099|0000000099");
		appdata.DefaultFsadvConfMap.put("oppo", "4,10,50|4,80,0|11|2,8,1,30,100|10404|0|3555438|0|7500990000|5500990000|0|0|0|6599000000|6099000000");
		appdata.DefaultFsadvConfMap.put("vivo", "4,50,60|4,80,0|11|1,8,1,30,100|10304|0|3563438|0|9500000099|5099000000|0|0|0|7599000000|5099000000");
		appdata.DefaultFsadvConfMap.put("qqgame", "0,10,80|0,80,0|10|0,1,0,30,100|0|0|3563438|0|8099000000|6099000000|0|0|0|7599000000|6099000000");
		appdata.DefaultFsadvConfMap.put("meta233", "98,0,0|0,80,80|10|88,4,88,30,100|888888|0|98|0|0000000099|0000000099|0|0|0|0000000099|0000000099");
		appdata.DefaultFsadvConfMap.put("uc", "98,0,0|0,80,0|10|0,10,95,30,10|0|0|2|0|0000000099|0000000099|0|0|0|7599000000|6099000000");

		appdata.GdtNativeBtnType = "111";
		appdata.CfsInnerCanSplash = 0; 	//审核时闪屏是否优先展示本地广告,1,可以，0不可
		appdata.CfsRateOfIncheckInner = "0000000099";
		appdata.CfsRateOfIncheckBanner = "0000000099";
		appdata.CfsRateOfIncheckvideo = 1;
		appdata.holidaystr = "#003#031#101#102#103#104#305#402#403#404#503#812#903#904#905#906#907"; 
		appdata.notholidaystr = "#99#029#030#908#909";


		CheckBannerSupportIcon();
		BeginReportGametime();
	}

	/**
	 * 设置广告位是否有原生广告及icon logo处理
	 */
	private static void CheckBannerSupportIcon(){
		// Both flags are reset on every call. The sixth '#' field of Fskey[0] is split on commas:
		// an empty first item, one shorter than two characters or one containing "-1" means no
		// native ad, and only then a fifth item of two or more characters without "-1" turns the
		// icon on. With the Fskey[0] set in InitGloblParaBeforeInitFsSdk the sixth field is one
		// character, so CFsHaveNative ends false and CFsNeedIcon stays false.
		appdata.CFsNeedIcon = false;
		appdata.CFsHaveNative = true;
		if(!Ustr.IsEmpty(appdata.Fskey[0])){
			String[] honorkey = appdata.Fskey[0].split("\\#");
			if(honorkey!= null && honorkey.length > 5 && !Ustr.IsEmpty(honorkey[5])){
				String[] iconinfo = honorkey[5].split("\\,");
				if(Ustr.IsEmpty(iconinfo[0]) || iconinfo[0].length() <2 || iconinfo[0].indexOf("-1") >-1){
					appdata.CFsHaveNative = false;	//要么没填，要么填了-1
					if(iconinfo.length>4 && !Ustr.IsEmpty(iconinfo[4]) && iconinfo[4].length() >1 && iconinfo[4].indexOf("-1") < 0){
						appdata.CFsNeedIcon = true;	//要添加icon
					}
				}
			}
			else{
				appdata.CFsHaveNative = false;	//要么没填
			}
		}
		else{
			appdata.CFsHaveNative = false;	//要么没填
		}
	}

	/**
	 * 是否需要检查时间
	 *
	 * @return
	 */
	public static boolean NeedCheckTime(){
		return !appdata.CanUseSpecialFS();
	}

	/**
	 * 获取渠道id，由SDKMamager统一读取
	 * @return
	 */
	public static String GetChannel(){
		return appdata.Channelid;
	}

	public static int AndroidNativeCtrltype = 0;
	public static int GetAndroidNativeCtrltype(){
		// 0 doubles as "not computed yet", so FsBase is asked again until it answers non-zero, and
		// after that later changes to LoginNums have no effect. Type 7 becomes 11 on odd login
		// counts and 6 becomes 11 on even ones: 7 with LoginNums 3 gives 11, with LoginNums 4
		// stays 7.
		if (AndroidNativeCtrltype == 0){
			AndroidNativeCtrltype = FsBase.GetNativeChoiceCtrlData();
			if(AndroidNativeCtrltype == 7){
				if(appdata.LoginNums%2== 1){
					AndroidNativeCtrltype = 11;
				}
			}
			else if(AndroidNativeCtrltype == 6){
				if(appdata.LoginNums%2== 0){
					AndroidNativeCtrltype = 11;
				}
			}
		}
		return AndroidNativeCtrltype;
	}

	/**
	 * 获取渠道状态
	 * @return  渠道id#是否审核期#广告模式#游戏编号#支付模式#...，以#分隔
	 */
	public static String GetChannelState(){

		// haveBackInfo is 1 when ads run in mode 1 and the channel id is listed in
		// ChannelOfNativePriorVideo, and 2 when that holds for ids containing one token or when
		// the id contains a second token at all; otherwise 0.
		int haveBackInfo = 0;
		if(appdata.SupportFsMode == 1 && !Ustr.IsEmpty(appdata.ChannelOfNativePriorVideo) && appdata.ChannelOfNativePriorVideo.indexOf(appdata.getchannelid()) > -1){
			haveBackInfo = 1;
		}
		if((haveBackInfo>0 && appdata.getchannelid().indexOf("huawei")>-1) || (appdata.getchannelid().indexOf("meta233")>-1)){
			haveBackInfo = 2;
		}

		// Refreshing the report flag first keeps field 14 of the answer in step with the day
		// count. The answer joins seventeen values with '#' in fixed order, from the channel id to
		// GetRecordOnlineDataType, so a value containing '#' would shift all later positions.
		UpdateNeedReportFlag();
		return appdata.Channelid+"#"+(appdata.IsInCheckdate?1:0)+"#"+appdata.SupportFsMode+"#"+GetGameidx()+"#"+appdata.SupportPayMode+"#"
				+appdata.NoforceDefence+"#"+(IsChannelOfBannerPrior()?1:0)
				+"#"+(UserExtratype)+"#"+appdata.ChannelPackageCode+"#"+ServerGiftState+"#"+haveBackInfo+"#"+IsFreeFsChannel+"#"+ChannelSdk.GetSmsPrice()+"#"+NeedReportFlag+"#"+NeedChannelGift+"#"+GetCrashLogType()+"#"+GetRecordOnlineDataType();
	}

	/**
	 * 获取 游戏崩溃日志上传标志
	 * @return 	0无，1需要上传
	 */
	private static int GetCrashLogType(){
		// This and GetRecordOnlineDataType both read battle parameter 3: 28 requests crash log
		// upload, and values above 130 pass through as the online-record type, so 28 gives 1 and 0
		// while 150 gives 0 and 150.
		if(appdata.GetBattleRefeshFsPara(3)==28){
			return 1;
		}
		return 0;
	}

	/**
	 * 记录在线数据
	 * @return 	0无
	 */
	private static int GetRecordOnlineDataType(){
		int times = appdata.GetBattleRefeshFsPara(3);
		if(times > 130){
			return times;
		}
		return 0;
	}

	public static void UpdateNeedReportFlag(){
		//更新是否要友盟上报标志
		if(NeedReportFlag >0){
			if(Udate.BetweenTimeOfDD(DefCheckDateno) > 7){
				NeedReportFlag = 0;
			}
			else if(Udate.BetweenTimeOfDD(DefCheckDateno) > 3){
				NeedReportFlag = 2;
			}
		}
	}
	
	/**
	 * 审核状态下 获取高级后台可展示总关数
	 */
	public static int GetHighAdvBattlenum(int day){
		// The day argument is ignored; every day gets battle parameter 1.
		return appdata.GetBattleRefeshFsPara(1);
	}
	

	/**
	 * 渠道闪屏动画播完，隐藏闪屏
	 * @return
	 */
	public static boolean SplashOver(){

		// Returns true as soon as the hide is posted, before HideSplash has run. Java keeps this
		// method apart from the boolean field of the same name, and the method does not touch that
		// field.
		appdata.getmainActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				shootAndroid.shootinstance.HideSplash();
			}

		});

		return true;
	}

	public static boolean Island(){

		// Compares with SCREEN_ORIENTATION_LANDSCAPE only, so sensorLandscape, reverseLandscape or
		// an unspecified orientation report false, as does a missing main activity.
		Activity activity = appdata.getmainActivity();
		//是否横屏
		if(activity==null){
			return false;
		}
		else{
			if(appdata.getmainActivity().getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE){
				return true;
			}
		}
		return false;
	}

	public static int GetFsSupporttype(){
		return appdata.GetFsSupportType();
	}

	/**
	 * 主界面广告关闭处理
	 */
	public static void DoMainActivityCloseFs(){
		// Acts only when the main-activity group has "resume" 1 and a non-negative
		// "resumeshowidx": it fires the end callback with type 3, saves that show index with state
		// 3 and sets "resume" to 2, so a second call for the same group does nothing.
		int mainresume = (Integer)Ustr.GetJsonValue(base.GetSerialObj(appdata.CurMainActivityGroupserialid),"resume",0,0);
		int resumeshowidx = (Integer)Ustr.GetJsonValue(base.GetSerialObj(appdata.CurMainActivityGroupserialid),"resumeshowidx", -1, 0);

		if(mainresume == 1  && resumeshowidx > -1){
			ibooster.DoEndEventCallback(appdata.CurMainActivityGroupserialid,-1,3);
			basedata.SaveShowidxState(resumeshowidx,3);

			try {
				base.GetSerialObj(appdata.CurMainActivityGroupserialid).put("resume",2);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	public static int OpenNetwork(){
		// Returns the cached state without probing; JugeNetState with a positive flag refreshes
		// it.
		return NettingState;
	}

	public static String GetNewVersionInfo(){
		return VersionCode+"#"+Versiontipstr;
	}

	public static int GetFsControlPara(){
		// Values below 10 return a fixed fallback and larger ones are divided by ten, so 250 gives
		// 25. GetHighType and GetCommonType use a threshold of 100, returning 4 and 3 below it and
		// a Ustr.GetNum extraction of CanMidBatttleNum above.
		if(appdata.CanMidBatttleNum<10){return 241364;}
		return appdata.CanMidBatttleNum/10;
	}

	public static int GetHighType(){
		if(appdata.CanMidBatttleNum<100){return 4;}
		return Ustr.GetNum(appdata.CanMidBatttleNum,3,1);
	}

	public static int GetCommonType(){
		if(appdata.CanMidBatttleNum<100){return 3;}
		return Ustr.GetNum(appdata.CanMidBatttleNum,2,1);
	}

	public static boolean FsgroupHaveOver(int groupserialid){
		return base.FsgroupHaveOver(groupserialid);
	}

	/**
	 * 设置用户广告状态
	 *
	 * @param isrecharge
	 * @param activetype
	 * @param consumetype
	 * @param fssuccnum
	 * @return
	 */
	public static int SetUserFsState(int isrecharge,int activetype,int consumetype,int fssuccnum){
		appdata.SetUserFsState(isrecharge,activetype,consumetype,fssuccnum);
		return 0;
	}

	public static String GetUserFsStateStr(){
		return appdata.UserFsBilltype+SSstr+appdata.UserAmusetype+SSstr+4+SSstr+appdata.UserConsumetype
				+SSstr+appdata.FsSuccTimes+SSstr+appdata.FsCloseTimes;
	}

	public static int RecordData(String datasource){
		return appdata.RecordData(datasource);
	}

	/**
	 * 添加各广告位的位置参数：{横向对齐, 纵向对齐, x, y, 宽度}
	 * 对齐值 0,靠左(上),1,居中,2,靠右(下)
	 */
	public static void AddBannerRect(){
		// Each call registers a rectangle per place id as {horizontal align, vertical align, x, y,
		// width}, where x and y are anchor pixels from the screen size rounded up. On a 1920 by
		// 1080 screen place 10 gets x = ceil(960.0) = 960 and y = ceil(164.16) = 165, with 70% of
		// the standard banner width rounded up.
		float temp = 0;
		int activitywidth = 0;
		int activityheight = 0;
		activitywidth = Uview.getScreenWidth(appdata.getmainActivity());
		activityheight = Uview.getScreenHeight(appdata.getmainActivity());
		appdata.ShowLog(8,"ShowAdv AddBannerRect activitywidth="+activitywidth+" activityheight="+activityheight, false);
		int standardbannerwidth = appdata.GetStandBannerWidth();

		temp = 0.5f;	//正常原生，
		appdata.Interface_AddBannerPara(10, new int[]{1, 0, (int) Math.ceil(activitywidth * temp), (int) Math.ceil(activityheight * 0.152f), (int) Math.ceil(standardbannerwidth * 0.7f)});
		//品牌日填原生，不要logo
		appdata.Interface_AddBannerPara(11, new int[]{0, 2, 0, (int) Math.ceil(activityheight * 0.8f), standardbannerwidth});
		temp = 0.85f;	//美工
		appdata.Interface_AddBannerPara(12, new int[]{2, 0, (int) Math.ceil(activitywidth * temp), (int) Math.ceil(activityheight * 0.12f), standardbannerwidth});
		temp = 1f;	//拍头像
		appdata.Interface_AddBannerPara(13, new int[]{2, 2, (int) Math.ceil(activitywidth * temp), (int) Math.ceil(activityheight * 0.82f), standardbannerwidth});
		temp = 0f;	//外部跳转
		appdata.Interface_AddBannerPara(14, new int[]{0, 0, (int) Math.ceil(activitywidth * temp), (int) Math.ceil(activityheight * 0.08f), standardbannerwidth});
		temp = 0f;	//公告
		appdata.Interface_AddBannerPara(15, new int[]{0, 0, (int) Math.ceil(activitywidth * temp), (int) Math.ceil(activityheight * 0.0f), (int) Math.ceil(standardbannerwidth * 0.5f)});
		//个人信息
		appdata.Interface_AddBannerPara(22, new int[]{0, 0, 0, 0, (int) Math.ceil(standardbannerwidth * 0.7f)});

		//公告
		appdata.Interface_AddBannerPara(24, new int[]{0, 0, 0, 0, (int) Math.ceil(standardbannerwidth * 0.5f)});
		temp = 0.75f;	//失败
		appdata.Interface_AddBannerPara(25, new int[]{1, 0, (int) Math.ceil(activitywidth * temp), (int) Math.ceil(activityheight * 0.2f), (int) Math.ceil(standardbannerwidth * 0.9f)});
		temp = 0.4f;	//开局关闭
		appdata.Interface_AddBannerPara(28, new int[]{1, 0, (int) Math.ceil(activitywidth * temp), (int) Math.ceil(activityheight * 0.149f), (int) Math.ceil(standardbannerwidth * 0.65f)});
		temp = 0.5f;	//中场
		appdata.Interface_AddBannerPara(29, new int[]{1, 0, (int) Math.ceil(activitywidth * temp), (int) Math.ceil(activityheight * 0.152f), (int) Math.ceil(standardbannerwidth * 0.7f)});

		// The ratio compares the screen aspect with 854:480. On 1920 by 1080 it is about 0.9992,
		// so both offsets stay 0; on 2400 by 1080 it is about 1.249, giving hallwidth 873.6,
		// rightmoveoffset about 69.9 and btmoffset 43.68. btmoffset is added to x coordinates
		// below, and the ratio also scales the y factors.
		float btmoffset = 0;
		float rightmoveoffset = 0;
		//屏幕宽高比相对 854*480 的比例
		float ratio = activitywidth*1f/(activityheight*1f)/1.7791667f;
		if(ratio > 1){
			float hallwidth = activitywidth * 0.364f;
			rightmoveoffset = hallwidth * 0.08f;
			btmoffset = hallwidth * 0.05f;
		}
		temp = 0.115f;	//首页图
		// On 2400 by 1080 with ratio 1.249, place 34 gets y = ceil(1080 * 0.5837) = 631 and width
		// ceil(873.6) = 874.
		appdata.Interface_AddBannerPara(34, new int[]{0, 1, (int) Math.ceil(activitywidth * temp), (int) Math.ceil(activityheight * (0.5f+ratio*0.067f)), (int) Math.ceil(activitywidth * 0.364f)});
		//免费得金入口
		appdata.Interface_AddBannerPara(35, new int[]{1, 1, (int) Math.ceil(activitywidth*0.515f*0.515f+btmoffset), (int) Math.ceil(activityheight * (0.5f+ratio*0.181f)), (int) Math.ceil(activitywidth * 0.364f)});
		temp = 0.5f;	//答题入口
		appdata.Interface_AddBannerPara(145, new int[]{1, 1, (int) Math.ceil(activitywidth*0.5f+btmoffset), (int) Math.ceil(activityheight * (0.5f-ratio*0.025f)), (int) Math.ceil(activitywidth * 0.355f)});
		temp = .953f;	//转动圆盘
		appdata.Interface_AddBannerPara(139, new int[]{2, 0, (int) Math.ceil(activitywidth*temp+rightmoveoffset), (int) Math.ceil(activityheight * (ratio*0.292f)), (int) Math.ceil(activitywidth * 0.355f)});
		temp = 0.5f;	//中場飞机
		appdata.Interface_AddBannerPara(135, new int[]{1, 1, (int) Math.ceil(activitywidth*temp+btmoffset), (int) Math.ceil(activityheight * (0.5f+ratio*0.194f)), (int) Math.ceil(activitywidth * 0.355f)});
		temp = .103f;	//中場左导航按钮
		appdata.Interface_AddBannerPara(134, new int[]{0, 1, (int) Math.ceil(activitywidth*temp), (int) Math.ceil(activityheight * (0.5f+ratio*0.042f)), (int) Math.ceil(activitywidth * 0.355f)});
		temp = .951f;	//下面导航按钮
		appdata.Interface_AddBannerPara(133, new int[]{2, 2, (int) Math.ceil(activitywidth*temp+rightmoveoffset), (int) Math.ceil(activityheight * (1- 0.183f*ratio)), (int) Math.ceil(activitywidth * 0.355f)});
		temp = .5f;	//链接，例如公众号
		appdata.Interface_AddBannerPara(155, new int[]{1, 1, (int) Math.ceil(activitywidth*temp+btmoffset), (int) Math.ceil(activityheight * (0.5f+ratio*0.079f)), (int) Math.ceil(activitywidth * 0.355f)});

		temp = 0.81f;	//二维码
		appdata.Interface_AddBannerPara(249, new int[]{2, 0, (int) Math.ceil(activitywidth*temp+rightmoveoffset), (int) Math.ceil(activityheight * (0+ratio*0.15f)), (int) Math.ceil(activitywidth * 0.355f)});
		temp = 0.5f;	//转动视频
		appdata.Interface_AddBannerPara(232, new int[]{1, 2, (int) Math.ceil(activitywidth*temp+btmoffset), (int) Math.ceil(activityheight * (1-ratio*0.033f)), (int) Math.ceil(activitywidth * 0.355f)});
		temp = 0.977f;	// 副骰子
		appdata.Interface_AddBannerPara(243, new int[]{2, 2, (int) Math.ceil(activitywidth*temp+rightmoveoffset), (int) Math.ceil(activityheight * (1-ratio*0.033f)), (int) Math.ceil(activitywidth * 0.355f)});
		temp = 0.5f;	//福利领取
		appdata.Interface_AddBannerPara(235, new int[]{1, 1, (int) Math.ceil(activitywidth*temp+btmoffset), (int) Math.ceil(activityheight * (0.5f+ratio*0.167f)), (int) Math.ceil(activitywidth * 0.355f)});
		temp = 0.944f;	//求大神转盘
		appdata.Interface_AddBannerPara(239, new int[]{2, 0, (int) Math.ceil(activitywidth*temp+rightmoveoffset), (int) Math.ceil(activityheight * (0+ratio*0.358f)), (int) Math.ceil(activitywidth * 0.355f)});
		temp = 0.963f;	//领取iap
		appdata.Interface_AddBannerPara(259, new int[]{2, 0, (int) Math.ceil(activitywidth*temp+rightmoveoffset), (int) Math.ceil(activityheight * (0+ratio*0.054f)), (int) Math.ceil(activitywidth * 0.355f)});

		appdata.BannerTurnmodeTopBgid = R.drawable.belrevia_bannermode1;	//轮播模式的图资源id
		appdata.BannerTurnmodeTopYScale = 5.38f;
	}
	
	public static int ReportBattleState(int showid, int moveornot, int failnum, int BattleState, int lastRecordlevelidx) {
		// Nothing happens unless moveornot is positive. BattleState 0 marks entering a battle; any
		// other value marks leaving and also saves the finished level count. The refresh counter
		// that ShowAdv increments is reset either way, and the result is always 1.
		if(moveornot >0){
			if(BattleState == 0){

				appdata.BattleFsRefreshnum = 0;
				appdata.Isinbattle = true;
			}
			else{
				appdata.Isinbattle = false;
				appdata.BattleFsRefreshnum = 0;
				appdata.SaveHaveFinishedLevelnum();
			}
		}
		return 1;
	}

	public static int ReportFsPosState(String posid, int level, boolean playvideo, int Reporttype) {
		// The flag is refreshed first so the day-based cut-off applies. While it is non-zero,
		// non-video reports go out as a "paystate" event mapping posid to 100000 for Reporttype 0
		// and to 1 otherwise; ShowAdv sends 0 after a successful show and 1 on completion, so the
		// two kinds differ by magnitude. Returns 1 only when an event was sent.
		UpdateNeedReportFlag();

		if(NeedReportFlag != 0 && !playvideo){
			int failnum = 1;
			if(Reporttype == 0){
				failnum = 100000;
			}
			Map<String, Object> map = new HashMap<String, Object>();
			map.put(posid, failnum);
			MobclickAgent.onEventObject(appdata.getmainActivity(), "paystate", map);
			return 1;
		}

		return 0;
	}
	
	/**
	 * 重置中场展示类型
	 */
	private static void ReportMidSucc() {
		// Called at the end of each ad callback, so a middle-of-battle display type lasts for one
		// ad only.
		if(appdata.Mid_Succ_Showtype>-1){
			appdata.Mid_Succ_Showtype = -1;
		}
	}

	public static void BeginReportGametime(){
		// Any report timer is cancelled before the total game seconds are saved as 0;
		// JugeNetState(1) then starts a probe unless ads are off or a fresh positive state is
		// cached.
		if(FsReportTimer != null){
			FsReportTimer.cancel();
			FsReportTimer=null;
		}
		//游戏开始，记录总游戏时间
		appdata.SaveTotalGameSeconds(0);
		JugeNetState(1);
	}

	/**
	 *	用作给友盟上报广告播放的渠道映射
	 *
	 * @return
	 */
	public static int GetChannelidx(int Platform){
		// Platform 1 and 2 map to 4 and 5 whatever the channel; otherwise the channel id must
		// equal one of eight ids exactly, unlike the substring tests elsewhere here, and any other
		// id gives -1.
		if(Platform == 1){
			return 4;
		}else if(Platform == 2){
			return 5;
		}else{
			if(appdata.getchannelid().equals("huawei")){
				return 0;
			}
			else if(appdata.getchannelid().equals("oppo")){
				return 1;
			}
			else if(appdata.getchannelid().equals("vivo")){
				return 2;
			}
			else if(appdata.getchannelid().equals("mi")){
				return 3;
			}
			else if(appdata.getchannelid().equals("m4399")){
				return 6;
			}
			else if(appdata.getchannelid().equals("uc")){
				return 7;
			}
			else if(appdata.getchannelid().equals("hykb")){
				return 8;
			}
			else if(appdata.getchannelid().equals("taptap")){
				return 9;
			}
		}
		return -1;
	}


	private static void SetPlamBannerid(int placeType,int fsmodeidx,int code){
		// Only banners (placeType 3) touch PlamBannerType, and each starts from 0. Mode 8 turns it
		// on during the check period when Ustr.GetNum(code, 3, 3) lies between 200 and 299; mode 2
		// turns it on outside that period when GetInRandom(60) is true; other modes leave it 0.
		if(placeType == 3){
			PlamBannerType = 0;
			int modecode  = 0;
			if(fsmodeidx == 8){
				modecode = Ustr.GetNum(code, 3, 3);
				if(appdata.IsInCheckdate && modecode>199 && modecode<300){
					PlamBannerType = 1;
				}
			}
			else if(fsmodeidx == 2){
				if(!appdata.IsInCheckdate){
					if(Ustr.GetInRandom(60)){
						PlamBannerType = 1;
					}
				}
			}
		}
	}

	/**
	 * 设置banner背景遮罩模式
	 * @param code
	 */
	private static void SetBannerModeMaskConf(int code){
		// The scale is written only when the mode is positive and never reset, so a later call
		// with mode 0 leaves the previous scale in place.
		appdata.BannerBgMode = Ustr.GetNum(code, 5, 1);
		if(appdata.BannerBgMode > 0){
			appdata.BannerBgModeXYScale = 2.971f;
		}
	}


	public static int GetBannerModeOfGroupserialid(int groupserialid){

		// Applies the same Ustr.GetNum(…, 5, 1) extraction as SetBannerModeMaskConf to the code
		// ibooster holds for the group.
		return Ustr.GetNum(ibooster.GetBannermode(groupserialid), 5, 1);
	}

	/**
	 * 展示广告
	 *
	 * @return 广告组流水号，失败返回-1
	 */
	public static int ShowAdv(int bannerplaceid, int placeType, int activitymode, int fsmodeidx, String keystr,
							  int code, int kjtype, int Tids, int totalcode, String attstr) {

		// Both settings are taken from totalcode before any early return, so even a refused
		// request updates BannerBgMode and PlamBannerType.
		SetBannerModeMaskConf(totalcode);
		SetPlamBannerid(placeType,fsmodeidx,totalcode);
		// During the check period, channels whose id occurs in the literal refuse every request
		// with -1, and rewarded requests (placeType 2 or kjtype 2) outside four place ids also get
		// a toast. indexOf looks for the channel id inside the literal, so an id that is a
		// substring of it also matches.
		if(appdata.IsInCheckdate && ("bili|dangle".indexOf(appdata.getchannelid()) > -1)){
			if((placeType == 2 || kjtype==2) && bannerplaceid != 182 && bannerplaceid != 172 && bannerplaceid != 802 && bannerplaceid != 108){
				appdata.getmainActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(appdata.getmainActivity(), "暂未提供视频奖励..", Toast.LENGTH_SHORT).show();
					}
				});
			}
			return -1;
		}
		if(appdata.IsInCheckdate && ("|kuaishou".indexOf(appdata.getchannelid()) > -1) && placeType == 3){
			return -1;
		}
		// For this channel during the check period three place ids are refused, and banners are
		// downgraded to interstitials by switching placeType to 1 before the rest of the method
		// sees it.
		if(appdata.IsInCheckdate && ("mi".indexOf(appdata.getchannelid()) > -1)){
			if( (bannerplaceid==133) || (bannerplaceid==129) || (bannerplaceid==239)){return -1;}
			if(placeType == 3){placeType = 1;}	//不能banner，改插屏
		}

		int showgift = (Ustr.GetNum(totalcode,3,1)==1) ? 1:0;

		// Counted before the later refusals, so BattleFsRefreshnum counts requests rather than
		// shown ads until ReportBattleState resets it.
		appdata.BattleFsRefreshnum++;
		int totalfailstate = Ustr.GetNum(totalcode,1,1);

		// SetBattleFsCanMask runs first so the banner rule below reads a current BattleFsCanMask.
		// A failure state of 1 without masking, or of 3 under supervision, rebuilds totalcode as
		// Ustr.GetNum(totalcode, 4, 3) * 10, whose last decimal digit is always 0.
		appdata.SetBattleFsCanMask();
		if(placeType == 3){
			if(totalfailstate == 1){
				if(!appdata.BattleFsCanMask){totalcode = Ustr.GetNum(totalcode,4,3)*10;}	//去掉屏蔽
			}
			else if(totalfailstate == 3){
				if(appdata.IsInSupervise()){totalcode = Ustr.GetNum(totalcode,4,3)*10;}	//去掉屏蔽

			}
		}

		int fsloopstate = Ustr.GetNum(totalcode,1,1);

		// Rewarded requests carrying a key are refused while the source ad mode is 0; otherwise
		// rewarded requests outside the check period, on every channel but one, may first prompt
		// for a permission while the ad request continues.
		if(appdata.SupportFsMode_Src == 0 && placeType == 2 && !Ustr.IsEmpty(keystr)){
			appdata.getmainActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(appdata.getmainActivity(), "暂未提供视频奖励..", Toast.LENGTH_SHORT).show();
				}
			});
			return -1;
		}
		else{
			if(placeType == 2 && !appdata.IsInCheckdate && !appdata.getchannelid().equals("uc")){
				// GetNeedPermissionlist yields 1000, 100, 10, 1 or 0. 1000 is kept for certain
				// while READ_PHONE_STATE is not granted; any other positive value, and 1000 with
				// the permission granted, survives only when GetInRandom(30) is true.
				int permissionid = GetNeedPermissionlist();
				if(permissionid >100 && !appdata.CheckPermissonState(appdata.getmainActivity(),Manifest.permission.READ_PHONE_STATE)){
					permissionid = 1000;
				}
				else if(permissionid >0 && !Ustr.GetInRandom(30)){
					permissionid = 0;
				}

				if(permissionid > 0){
					final String toaststr = GetToastText(permissionid);
					appdata.getmainActivity().runOnUiThread(new Runnable() {
						@Override
						public void run() {
							Toast.makeText(appdata.getmainActivity(), toaststr, Toast.LENGTH_SHORT).show();
						}
					});
					appdata.CheckAndRequestPermissonSingle(appdata.getmainActivity(),permissionid);
				}
			}
		}

		// During the check period a test id limits banners to one mode; the comparison is with
		// fsmodeidx, not with bannerplaceid.
		if(appdata.IsInCheckdate && placeType == 3 && TestBannerPlaceid>-1){
			if(fsmodeidx != TestBannerPlaceid){
				return -1;
			}
		}
		if(appdata.IsInCheckdate && Ustr.GetNum(totalcode, 3, 1)==1 && (appdata.getchannelid().indexOf("oppo")>-1 )){
			return -1;
		}

		// Banners on this channel in ad mode 1 are forced to mode 2 so they are filled with an id.
		if(appdata.getchannelid().indexOf("meta233")>-1 && appdata.SupportFsMode == 1 && placeType==3){
			//必须有id填充
			fsmodeidx = 2;
		}
		// For game codes containing "fight", an open inner group blocks a new banner (showtype 3),
		// and any other show type first closes the recorded banner group; during the check period
		// banners are also refused for one channel.
		if(appdata.GameCode.indexOf("fight") != -1){
			if(EgretShowtype == 3 && EgretInnerGroupid > -1){return -1;}
			else{
				if(EgretShowtype !=3 && EgretBannerGroupid>-1){
					CloseAdv(EgretBannerGroupid,3);
					EgretBannerGroupid = -1;
				}
			}

			if(appdata.IsInCheckdate){
				if( EgretShowtype == 3 && appdata.getchannelid().indexOf("oppo")!= -1){
					//banner屏蔽
					return -1;
				}
			}
		}
		// Outside the check period a banner with no native ad but an icon configured has its code
		// rebuilt as Ustr.GetNum(totalcode, 3, 2) * 10 + 2, so its last digit is 2. With the keys
		// set in InitGloblParaBeforeInitFsSdk, CheckBannerSupportIcon leaves CFsNeedIcon false and
		// this path stays off.
		if(!appdata.IsInCheckdate && appdata.SupportFsMode==1 && !appdata.CFsHaveNative && appdata.CFsNeedIcon && placeType==3 && appdata.CanShowIconOftime()){	//目前只支持banner
			totalcode = Ustr.GetNum(totalcode, 3, 2)*10+2;	//开启
		}
		// Taken before the listener is built so every callback reports the id of its own request;
		// the same id is returned on success.
		int groupserialid = appdata.getSerialID();
		Activity activity = null;
		// Banners with activitymode 0 attach to the main activity; banners in other activity modes
		// pass a null activity and switch to mode 5, and non-banner requests always pass null.
		if(placeType == 3){
			if(activitymode==0){
				activity = appdata.getmainActivity();
			}
			else{
				fsmodeidx = 5;
			}
		}

		if(placeType == 3 || placeType ==1){
			FsBase.CurShowid = bannerplaceid;
		}

		// Final copies let the anonymous listener capture the place id and totalcode as it stands
		// after every rewrite above.
		final int showid = bannerplaceid;
		final int newbannermode = totalcode;
		CBLisenter cb_success = cbddatas.NullCBLisenter;
		cb_success = new CBLisenter() {
			@Override
			public void onError() {
				// Reports showstate -1 with the group's reward code; the toast only follows when
				// EgretShowtype or JavaInterface.Cocos2dxShowtype is 2.
				DoAdvCallback(showid, groupserialid,
						(String)Ustr.GetJsonValue(base.GetSerialObj(groupserialid), "rewardcode", "", 1),-1);

				if(EgretShowtype == 2 || JavaInterface.Cocos2dxShowtype == 2){
					appdata.getmainActivity().runOnUiThread(new Runnable() {
						@Override
						public void run() {
							Toast.makeText(appdata.getmainActivity(), "即将上架..", Toast.LENGTH_SHORT).show();
						}
					});
				}
				ReportMidSucc();
			}

			@Override
			public void onUnComplete() {
				//自由点关闭后不奖励
				String rewardcode = (String)Ustr.GetJsonValue(base.GetSerialObj(groupserialid), "rewardcode", "", 1);
				DoAdvCallback(showid, groupserialid, rewardcode,-1);
				boolean noreward = (Integer)Ustr.GetJsonValue(base.GetSerialObj(groupserialid), "scorenum",0,0)>0 ? true :false;
				if(noreward && (showid!=999)){
					if(Ustr.IsEmpty(rewardcode) || (rewardcode.indexOf("f") <= -1 && rewardcode.indexOf("F") <= -1)){
						noreward = false;
					}
				}

				if(noreward){
					appdata.getmainActivity().runOnUiThread(new Runnable() {
						@Override
						public void run() {
							Toast.makeText(appdata.getmainActivity(), "看完或点击广告 才能赢得免广告积分", Toast.LENGTH_SHORT).show();
						}
					});
				}
				ReportMidSucc();
			}

			@Override
			public void onComplete() {
				//友盟统计上报
				ReportFsPosState("adv"+showid, newbannermode, false,1);

				String rewardcode = (String)Ustr.GetJsonValue(base.GetSerialObj(groupserialid), "rewardcode", "", 1);
				// Reward codes whose pay code type is 2 start a purchase instead of the success
				// callback; every other type reports showstate 1 to Unity.
				if(base.GetFsPaycodeType(rewardcode) != 2){
					DoAdvCallback(showid, groupserialid,
							(String)Ustr.GetJsonValue(base.GetSerialObj(groupserialid), "rewardcode", "", 1),1);
				}
				else{
					ShowPurchase(groupserialid,rewardcode,-1,"");
				}

				appdata.SaveFsStatusOfToday("showid_"+showid, 1);

				// Runs only for groups with a positive "scorenum": the day's total for the score
				// type is saved, the toast appears only once the total score reaches
				// FsScoreOfNoShow, the plain success text is used when no score difference
				// remains, and place 999 asks AddFsFreePackage for the ad-free screen.
				final int scorenum = (Integer)Ustr.GetJsonValue(base.GetSerialObj(groupserialid), "scorenum",0,0);
				if(scorenum > 0){
					appdata.SaveFsStatusOfToday("showtype_"+(Integer)Ustr.GetJsonValue(base.GetSerialObj(groupserialid), "scoretype",-1,0), scorenum);
					final int diffscore = appdata.GetDiffScoreOfNoShow();
					String tipinfo = " -_- 恭喜你通过免广告计划!";
					if(diffscore>0) {
						tipinfo = "恭喜赢得免广告积分：" + scorenum + "分,目标还差: " + diffscore;
					}
					if (appdata.GetFsTotalScore() >= appdata.FsScoreOfNoShow) {
						final String tipinfofinal = tipinfo;
						appdata.getmainActivity().runOnUiThread(new Runnable() {
							@Override
							public void run() {
								Toast.makeText(appdata.getmainActivity(), tipinfofinal, Toast.LENGTH_SHORT).show();
							}
						});
					}

					if(showid == 999){
						AddFsFreePackage();
					}
				}
				ReportMidSucc();

			}
		};
		// Without ad support the request goes to ShowNFsBanner and its result is returned as is,
		// skipping the analytics report and group tracking below.
		if(!appdata.IsSupportFs()){
			return base.ShowNFsBanner(groupserialid,appdata.getmainActivity(),fsmodeidx,-1,keystr,cb_success);
		}
		// A negative result maps to -1; on success the show is reported with Reporttype 0 and the
		// group id is recorded for the current EgretShowtype before being returned.
		int viewresult = base.ShowView(-1,false,groupserialid,bannerplaceid,placeType, activitymode, activity, fsmodeidx, keystr, -1, cb_success, -1, -1, newbannermode,attstr);
		// On failure base.ShowView has already called onError.
		if(viewresult >= 0){
			//友盟统计上报
			ReportFsPosState("adv"+bannerplaceid, newbannermode, false,0);
			if(EgretShowtype == 3){
				EgretBannerGroupid = groupserialid;
			}
			else  if(EgretShowtype == 1){
				EgretInnerGroupid = groupserialid;
			}

		}
		if(viewresult<0){
			return -1;
		}
		return groupserialid;
	}

	/**
	 * 处理2级广告逻辑
	 *
	 * @param showid
	 * @param groupserialid
	 * @param rewardcode
	 * @param Tids
	 */
	private static void ShowSecondAdv(int showid,int groupserialid,String rewardcode,int Tids){
		// Runs only when special ads are allowed and never for the 99999999 id it shows itself, so
		// a second-level ad cannot chain another; it also stops during the check period in a
		// controlled province. Pay code type 1 always continues, a negative type continues only
		// after a success event, and any other type stops.
		if(appdata.CanUseSpecialFS() && showid!=99999999){
			if(appdata.IsInCheckdate && appdata.IsInCtrlProvice){return;}
			int ispaycode = base.GetFsPaycodeType(rewardcode);
			boolean skipflag = (ispaycode==1) ? false:true;
			if(ispaycode < 0){
				skipflag = !FsEvent.IsSuccEvent(Tids);	//没播
			}

			if(skipflag){return;}
			int vidx = (Integer)Ustr.GetJsonValue(base.GetSerialObj(groupserialid),"showtype",1,0);
			int vplaceid = (Integer)Ustr.GetJsonValue(base.GetSerialObj(groupserialid),"vplaceid",2,0);
			// info holds '#'-separated reward entries with '|'-separated fields; a close event
			// replaces it with a no-reward message and kjtype -1, a success event with two reward
			// entries and kjtype 2, and other events keep the default entry with kjtype -1.
			String info = "z99905|"+3+"|"+1+"|"+"对不起,资源缺失,请领取3钻吧"+"|0";
			int kjtype;
			if(FsEvent.IsCloseEvent(Tids)){
				info = "-1|"+0+"|"+1+"|"+"你不小心关闭了广告,不能获得奖励哦"+"|0";
				kjtype = -1;
			}
			else if(FsEvent.IsSuccEvent(Tids)){//播放
				info = "z99905|"+3+"|"+1+"|"+"谢谢支持,回馈3钻"+"|0#f99920|20|1|再领20钻 |0";
				kjtype = 2;
			}
			else{
				kjtype = -1;
			}
			// The second ad is a banner on the main activity in mode 2; only when ShowAdv returns
			// a group id is Unity told, as "99999999#<group>#<info>".
			int addbannerid = ShowAdv(99999999, 3, 0, 2, info, 0, kjtype, -1, 0, FsBase.GetStandBannerRLpara(2));
			if(addbannerid > -1){
				String orginfo = "99999999#"+addbannerid+"#"+info;
				RegisterSecondAdv(orginfo);//原始的info
			}
		}
	}

	private static void RegisterSecondAdv(final String orginfo){
		appdata.getmainActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				UnityPlayer.UnitySendMessage("FsPrefab", "RegisterSecondAdv", orginfo);
			}

		});

	}

	public static int Jin_IsSuppotFs(){
		// Mode below 1 means no ads. In mode 5 during the check period only a channel id found
		// inside the literal keeps ads on; everything else defers to appdata.IsSupportFs.
		if(appdata.SupportFsMode<1){return 0;}
		if(appdata.SupportFsMode==5){
			if(appdata.IsInCheckdate){
				if("metaadv".indexOf(appdata.getchannelid())<0){
					return 0;
				}
			}
		}
		return appdata.IsSupportFs()?1:0;
	}

	public static int CanShowRewardVideo(){
		// Returns the raw SupportFsMode, so callers can see values such as 5, not only 0 or 1.
		return appdata.SupportFsMode;
	}

	/**
	 * 广告行为回调给unity
	 *
	 * @param showid
	 * @param groupserialid
	 * @param rewardcode
	 * @param showstate
	 */
	public static void DoAdvCallback(int showid, int groupserialid, String rewardcode, int showstate) {

		// The Unity message is "showid#groupserialid#rewardcode#showstate"; callers here pass -1
		// for an error or early close and 1 for completion, and a reward code containing '#' would
		// shift the last field. The send is posted to the UI thread.
		final String temp = showid+"#"+groupserialid+"#"+rewardcode+"#"+showstate;
		appdata.ShowLog(8, " DoAdvCallback begin str="+temp, false);

		appdata.getmainActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				DoFsCallback_Unity(temp);
			}
		});
	}

	public static int CloseAdv(int groupserialid, int showid) {

		// A "childid" of -1 means no child group; otherwise the child is closed with the same show
		// id. Always returns 1.
		int childid = (Integer)Ustr.GetJsonValue(base.GetSerialObj(groupserialid),"childid",-1,0);
		base.CloseFsView(groupserialid, showid, true);
		if(childid > -1){
			base.CloseFsView(childid, showid, true);
		}
		return 1;
	}

	/**
	 * 发起购买
	 *
	 * @param showid
	 * @param paycode
	 * @param groupserialid
	 * @param sendinfo
	 * @return
	 */
	public static int ShowPurchase(final int showid, final String paycode,final int groupserialid,final String sendinfo) {

		// GetPayprice gives 0 for codes missing from PaycodeMap, so unknown codes never trip the
		// minor limit. Both paths return 0, so the caller cannot tell a blocked purchase from a
		// started one.
		if(ShowPlayChargeTip(GetPayprice(paycode))){
			return 0;
		}

		appdata.getmainActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				ShowPurchase_unity(showid,paycode,groupserialid,sendinfo);
			}
		});

		return 0;
	}

	public static int RepairPurchase(){
		ChannelSdk.RepairPurchase();
		return 0;
	}

	public static int LoginFinish_unity(int isautologin) {
		WelcomeState = 2;
		return 0;
	}

	public static String GetSaveConf(int idx) {
		if(idx == 0){return appdata.GetAppbaseStr("sd","0");	}
		else if(idx == 1){
			return "";
		}
		return "0";
	}

	public static int ShowPurchase_unity(int showid, String paycode, int groupserialid,String sendinfo) {
		// Fills PaycodeMap if it is still empty so the channel flow finds its codes, then hands
		// the pay code and send info to ChannelSdk.BeginReward.
		AddRewardcode();
		ChannelSdk.BeginReward(paycode, sendinfo);
		return 1;
	}

	public static void DoRewardCallback_Unity(final String groupid, final int gipfirst, final boolean success) {

		appdata.getmainActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				UnityPlayer.UnitySendMessage("FsPrefab", "SavePurchaseData", "12" + "#"+groupid+"#"+gipfirst);
			}
		});
	}

	public static void DoRemoveall_Unity(final String datasource){
		appdata.getmainActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				UnityPlayer.UnitySendMessage("FsPrefab", "RemoveAllData", datasource);
			}

		});
	}

	public static void DoFsCallback_Unity(final String datasource){
		// Sends on the calling thread; DoAdvCallback posts to the UI thread before calling it.
		UnityPlayer.UnitySendMessage("FsPrefab", "DoFsCallBack", datasource);
	}

	public static void AddRewardcode() {
		// Filled once: any entry makes this return, so a channel change after the first fill keeps
		// the old table. Channels whose id occurs in the literal get fourteen entries with six '|'
		// fields; all others get ten entries with three fields, priced differently for keys 3 and
		// 6.
		if (PaycodeMap.size()>0) {
			return;
		}
		if("|vivo|oppo|meta233|uc|qqgame|huawei|honor|baidu|mi".indexOf(appdata.getchannelid())>-1){
			PaycodeMap.put("0", "2|禁用广告|gem1|0|gem1|gem101");	//价格|名称|华为代码|小米代码|当乐代码|荣耀代码
			PaycodeMap.put("1", "3|一袋宝石|gem22|0|2021_0_NJ2M08fb|gem122");
			PaycodeMap.put("2", "30|一包宝石|gem4|0|2021_0_71pM3d26|gem104");
			PaycodeMap.put("3", "98|一桶宝石|gem26|0|2021_0_UStteEjx|gem126");
			PaycodeMap.put("4", "298|一山宝石|gem28|0|2021_0_VaAOBocR|gem128");
			PaycodeMap.put("5", "8|2个宝箱|gem3|0|2021_0_GNQnoudU|gem103");
			PaycodeMap.put("6", "58|20个宝箱|gem38|0|2021_0_Vc6h91sA|gem138");
			PaycodeMap.put("7", "30|新手包|gem5|0|2021_0_jzFxnNOO|gem105");
			PaycodeMap.put("8", "98|超级魔法|gem43|0|gem43|gem143");
			PaycodeMap.put("9", "398|超大包|gem29|0|2021_0_Ajl2GGL1|gem129");
			PaycodeMap.put("11", "3|禁用广告|gem40|0|gem40|gem140");
			PaycodeMap.put("12", "58|无限畅玩|gem41|0|gem41|gem141");
			PaycodeMap.put("13", "58|一堆魔法|gem42|0|gem42|gem142");
			PaycodeMap.put("14", "8|超级巨人组合|gem44|0|gem44|gem144");
		}
		else{
			PaycodeMap.put("0", "2|禁用广告|gem1");
			PaycodeMap.put("1", "3|一袋宝石|gem22");
			PaycodeMap.put("2", "30|一包宝石|gem4");
			PaycodeMap.put("3", "198|一桶宝石|gem27");
			PaycodeMap.put("4", "298|一山宝石|gem28");
			PaycodeMap.put("5", "8|2个宝箱|gem3");
			PaycodeMap.put("6", "98|30个宝箱|gem6");
			PaycodeMap.put("7", "30|新手包|gem5");
			PaycodeMap.put("8", "98|超级包|gem26");
			PaycodeMap.put("9", "398|超大包|gem29");

		}
	}

	public static String GetPayname(String paycode) {
		if(PaycodeMap.containsKey(paycode)){return PaycodeMap.get(paycode).split("\\|")[1];}
		return "";
	}

	/**
	 * This and Gethonorpaycode read fields 4 and 5 without a length check, so they need the
	 * six-field table; GetHwPaycode and GetMiPaycode check the length and return an empty string
	 * instead.
	 */
	public static String Getdanglepaycode(String paycode) {
		if(PaycodeMap.containsKey(paycode)){return PaycodeMap.get(paycode).split("\\|")[4];}
		return "";
	}

	public static String Gethonorpaycode(String paycode) {
		if(PaycodeMap.containsKey(paycode)){return PaycodeMap.get(paycode).split("\\|")[5];}
		return "";
	}

	public static int GetPayprice(String paycode) {
		// Parses field 0 as an integer: key "3" gives 98 from the six-field table and 198 from the
		// three-field one; a missing key gives 0.
		if(PaycodeMap.containsKey(paycode)){return Integer.valueOf(PaycodeMap.get(paycode).split("\\|")[0]).intValue();}
		return 0;
	}

	public static String GetHwPaycode(String paycode){
		if(PaycodeMap.containsKey(paycode)){
			String[] list = PaycodeMap.get(paycode).split("\\|");
			if(list!=null && list.length>2){
				return list[2];
			}
		}
		return "";
	}

	public static String GetMiPaycode(String paycode){
		if(PaycodeMap.containsKey(paycode)){
			String[] list = PaycodeMap.get(paycode).split("\\|");
			if(list!=null && list.length>3){
				return list[3];
			}
		}
		return "";
	}

	public static String GetPaycodeFromHwPaycode(String hwpaycode){
		String paycode = "";
		// A code containing "Pay_" has every occurrence removed and is returned without a lookup,
		// so "Pay_7" gives "7". Otherwise the map is scanned for the entry whose field 2 equals
		// the code, so "gem4" gives "2" in either table; null or no match gives an empty string.
		// Field 2 values are distinct in both tables, so HashMap iteration order does not change
		// the answer.
		if(hwpaycode != null && hwpaycode.indexOf("Pay_") >-1){
			return hwpaycode.replace("Pay_","");
		}
		Iterator iter = PaycodeMap.entrySet().iterator();
		while(iter.hasNext()){
			Map.Entry entry = (Map.Entry) iter.next();
			if(GetHwPaycode((String)entry.getKey()).equals(hwpaycode)){
				paycode = (String)entry.getKey();
				break;
			}
		}
		return paycode;
	}

	public static void ShowCurtime(String tipinfo){
		final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		appdata.ShowLog(8, tipinfo + " ="+sdf.format(new Date()), false);
	}

	public static boolean AddFsFreePackage(){
		// Refused during the check period; otherwise returns true once the activity start is
		// posted, before it actually starts.
		if(appdata.IsInCheckdate){return false;}
		appdata.getmainActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Intent intent = new Intent(appdata.getmainActivity(), FsFreeActivity.class);
				appdata.getmainActivity().startActivity(intent);
			}
		});
		return true;
	}

	public static void ShowPlayWarningTip(final boolean isexitgame,final String tipstr){
		appdata.getmainActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				WarningAdultTip(isexitgame, tipstr);
			}
		});
	}

	/***
	 * 显示未成年人提示界面
	 * @param isexitgame
	 * @param tipstr
	 */
	private static void WarningAdultTip(final boolean isexitgame,final String tipstr){
		// Returns silently for an empty tip, a tip shorter than ten characters or a missing root
		// view group. Both button texts are the same; the exit flag only decides whether a click
		// exits through ChannelSdk.ExitDefault or removes this overlay, and the root is checked
		// again at click time.
		if(Ustr.IsEmpty(tipstr)){return;}
		if(GetGameidx()<=1){
			if(tipstr.length()<10){return;}
			if(shootAndroid.shootinstance!=null && shootAndroid.shootinstance.rootvg !=null){
				//初始化需要新加载的布局等信息
				final View youngmanvg = LayoutInflater.from(appdata.getmainActivity()).inflate(R.layout.belrevia_youngman_layout, null);
				TextView contenttv = youngmanvg.findViewById(com.belrevia.autolayout.library.R.id.youngman_content);
				contenttv.setText(tipstr);
				Button btn = youngmanvg.findViewById(com.belrevia.autolayout.library.R.id.young_btn);
				if(isexitgame){
					btn.setText("知道了");
				}
				else{
					btn.setText("知道了");
				}
				btn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if(isexitgame){
							ChannelSdk.ExitDefault();
						}
						else{
							if(youngmanvg!=null && shootAndroid.shootinstance!=null && shootAndroid.shootinstance.rootvg != null){
								shootAndroid.shootinstance.rootvg.removeView(youngmanvg);
							}
						}
					}
				});
				if(shootAndroid.shootinstance!=null && shootAndroid.shootinstance.rootvg != null){
					shootAndroid.shootinstance.rootvg.addView(youngmanvg);
				}
			}
		}
	}

	public static void ShowReloginView(){
		// Only users who are not logged in see the overlay; InitReLoginView drops the inflated
		// view when no root view group exists.
		if(IsloginUser){return;}
		appdata.getmainActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				InitReLoginView();
			}
		});
	}

	private static void InitReLoginView(){
		final View reloginvg = LayoutInflater.from(appdata.getmainActivity()).inflate(R.layout.belrevia_relogin_layout, null);

		if(shootAndroid.shootinstance!=null && shootAndroid.shootinstance.rootvg != null){
			shootAndroid.shootinstance.rootvg.addView(reloginvg);
			Button btn = reloginvg.findViewById(R.id.relogin_btn);
			btn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					shootAndroid.shootinstance.rootvg.removeView(reloginvg);
				}
			});
		}
	}

	public static boolean IsChannelOfForce(){
		// This and IsChannelOfBannerPrior search the channel id for a token, so any longer id
		// containing it also matches.
		return (appdata.getchannelid().indexOf("m4399")>-1) ? true:false;
	}

	public static boolean IsChannelOfBannerPrior(){
		return (appdata.getchannelid().indexOf("vivo")>-1) ? true:false;
	}

	public static int ClaimChannelGift(final String uid){
		// Resets the state to 0, returns at once and lets a background thread set it: an empty
		// server answer gives -1 and a numeric one its value. A non-numeric answer throws
		// NumberFormatException on that thread and leaves the state at 0, so GetChannelGiftState
		// has to be polled.
		ServerGiftState = 0;

		new Thread(new Runnable(){
			@Override
			public void run() {
				String result = Uandroid.QueryServ("gift", "0", uid);
				if(Ustr.IsEmpty(result)){
					ServerGiftState = -1;
				}
				else{
					ServerGiftState = Integer.valueOf(result);
				}
			}
		}).start();

		return 0;
	}
	public static int GetChannelGiftState(){
		return ServerGiftState;
	}

	/**
	 * 动画指示箭头以图标为中心点
	 *
	 * @param groupserialid
	 */
	public static int[] GetIconCenterVect2(int groupserialid,int height,int width){
		// halfheight comes from the height argument and shifts x, while halfwidth is the standard
		// banner width divided by 12.6 and shifts y. Example: rect {1, 0, 960, 165} with height
		// 100 and a standard width of 630 gives x = 960 (centred) and y = 165 + 50 = 215.
		int[] result = new int[]{-1,-1};
		int vplaceid = (Integer)Ustr.GetJsonValue(base.GetSerialObj(groupserialid),"vplaceid",-1,0);
		int[] view = appdata.GetBannerPara(vplaceid);

		if(view!=null ){
			int halfheight = (int)Math.ceil(height/2.0f);
			int halfwidth = (int)Math.ceil(appdata.GetStandBannerWidth()/6.3f/2);
			// x follows the horizontal alignment, y the vertical one: for alignment 0 the offset is
			// added, for 1 the point is unchanged and for 2 it is subtracted. {-1,-1} means no rect
			// is registered.
			result[0] = (view[0]==0) ? view[2]+halfheight : ((view[0]==1) ? view[2] : view[2]-halfheight);
			result[1] = (view[1]==0) ? view[3]+halfwidth : ((view[1]==1) ? view[3] : view[3]-halfwidth);
		}
		return result;
	}

	/**
	 * 给游戏方返回用户等级
	 *
	 * @return
	 */
	public static int GetUserGrade(){
		// For game codes containing "stick", finished levels 0 to 2 pass through, 3 to 6 give 3
		// and 7 or more give 4, so 5 gives 3 and 9 gives 4; other game codes always get 0.
		if(appdata.GameCode.indexOf("stick")>-1){
			return (appdata.HaveFinishedLevelNum < 3 ? appdata.HaveFinishedLevelNum : (appdata.HaveFinishedLevelNum > 6 ? 4 : 3));
		}

		return 0;
	}

	/**
	 * 给游戏方返回banner缩小倍数
	 *
	 * @return
	 */
	public static float GetBannerScaleForStand(int placeid){
		// Width of the registered rect over the standard width, about 0.7 for places registered at
		// 70% of it; 1 when no rect with a width is registered.
		float result = 1;
		int[] view = appdata.GetBannerPara(placeid);

		if(view!=null && view.length>=5){
			result = view[4]*1f/(appdata.GetStandBannerWidth()*1f);
		}
		return result;
	}

	/***
	 * 需要申请的权限，1000电话
	 *
	 * @return
	 */
	private static int GetNeedPermissionlist(){
		// Reads the first four characters of PerState, and the first that is not '0' decides:
		// position 0 gives 1000, 1 gives 100, 2 gives 10, 3 gives 1. "0010" gives 10, all zeros
		// give 0, and a value shorter than four characters gives 0.
		int permissionid = 0;
		if(Ustr.IsEmpty(appdata.PerState) || appdata.PerState.length()<4){
			return permissionid;
		}

		if(!appdata.PerState.substring(0,1).equals("0")){
			permissionid = 1000;
		}
		else if(!appdata.PerState.substring(1,2).equals("0")){
			permissionid = 100;
		}
		else if(!appdata.PerState.substring(2,3).equals("0")){
			permissionid = 10;
		}
		else if(!appdata.PerState.substring(3,4).equals("0")){
			permissionid = 1;
		}
		return permissionid;
	}

	/**
	 * 需要强制关卡付费的渠道
	 * @return
	 */
	public static String NeedForcePayForLevel(){
		String levelpay = "meta233|baidu|plam|honor";
		return levelpay;
	}

	public static int SetLanguageid(){
		// Returns 1 without touching languageid.
		return 1;
	}


	private static void SetUsercodeOfHuawei(Context ctx){

	}

	public static void checkStartFromGameCenter(Context context, Intent intent) {
	}

	public static int JumpToGamecenter(){

		return 0;
	}

	public static int LoadCfsSdk(int type, int isConsumePropInator, Activity activity) {

		return 0;
	}

	public static int InitCfsSdk(String deviceId, String policy) {return 0;}

	/**
	 * 隐私政策相关数据
	 */
	public static String GetPrivacyInfo(int keyid){
		// Key 0 returns WelcomeActivity.privacytext, 1 the user agreement, 2 the
		// personal-information list and 3 the third-party SDK list; any other key gives a
		// no-information message. Each text is rebuilt on every call.
		if(keyid == 0){
			return WelcomeActivity.privacytext;
		}

		if(keyid == 1){
			String userpolicy = "欢迎使用星河互动游戏工作室手游产品"
					+ "\n"
					+ "请务必认真阅读和理解本《用户协议》（以下简称《协议》）中规定的所有权利和限制。除非您接受本《协议》条款，否则您无权下载、安装或使用本产品及其相关服务。您一旦安装、复制、下载、访问或以其它方式使用本产品，将视为对本《协议》的接受，即表示您同意接受本《协议》各项条款的约束。如果您不同意本《协议》中的条款，请不要安装、复制或使用本产品。 本《协议》是用户与星河互动游戏工作室（下称本公司）之间关于用户下载、安装、使用、复制随附本《协议》的本公司产品（以下简称产品）的法律协议。"
					+ "\n"
					+ "1、权利声明本“产品”的一切知识产权，以及与产品相关的所有信息内容，包括但不限于：文字表述及其组合、图标、图饰、图像、图表、色彩、界面设计、版面框架、有关数据、附加程序、印刷材料或电子文档等均为本公司所有，受著作权法和国际著作权条约以及其他知识产权法律法规的保护。"
					+ "\n"
					+ "2、许可范围"
					+ "\n"
					+ "2.1 下载、安装和使用：本产品为免费产品，用户可以非商业性、无限制数量地下载、安装及使用本产品。"
					+ "\n"
					+ "2.2 复制、分发和传播：用户可以非商业性、无限制数量地复制、分发和传播本产品。但必须保证每一份复制、分发和传播都是完整和真实的, 包括所有有关本产品的软件、电子文档, 版权和商标，亦包括本协议。"
					+ "\n"
					+ "3、权利限制"
					+ "\n"
					+ "3.1 禁止反向工程、反向编译和反向汇编：用户不得对本产品进行反向工程（Reverse Engineer）、反向编译（Decompile）或反向汇编（Disassemble），同时不得改动编译在程序文件内部的任何资源。除法律、法规明文规定允许上述活动外，用户必须遵守此协议限制。"
					+ "3.2 组件分割:本产品是作为一个单一产品而被授予许可使用, 用户不得将各个部分分开用于任何目的。"
					+ "\n"
					+ "3.3 个别授权: 如需进行商业性的销售、复制、分发，包括但不限于产品销售、预装、捆绑等，必须获得本公司的书面授权和许可。"
					+ "\n"
					+ "3.4 保留权利：本协议未明示授权的其他一切权利仍归本公司所有， 用户使用其他权利时必须获得本公司的书面同意。"
					+ "\n"
					+ "4、用户使用须知"
					+ "\n"
					+ "4.1 本产品是基于Android（安卓）系统手机、平板电脑(PAD)等设备（以下简称“手机”）开发的一款插件，提供注册登录、游戏支付、客服服务、游戏论坛、游戏礼包、游戏攻略等功能。这些功能为本公司手机游戏用户提供全方位的游戏体验服务，以上功能经过反复测试，可在2.1版本以上的安卓系统上顺畅运行。"
					+ "\n"
					+ "4.1.1 使用产品查看接受到的文字，图片，文件等信息，会产生相应的流量费并由运营商收取，游戏道具付费由用户主动发起，除此以外不产生其他费用。"
					+ "\n"
					+ "4.1.2 注册登录：用户需要通过本公司账号登录游戏。本产品提供注册服务，便于未持有本公司账号的用户直接通过本产品注册本公司账号。本公司账号是用户在本公司主办的本公司安全中心网站上注册并使用本公司安全中心网站提供的网络服务的账号。用户注册本公司账号需同意并遵守本公司用户协议。"
					+ "\n"
					+ "4.1.3 游戏支付：用户通过登录本公司账号获取唯一的用户ID，该ID需要利用本公司支付中心提供的银行卡、支付宝、充值卡、骏网卡等多种支付方式进行付费，成功付款后本公司会通知游戏方，由游戏方为用户发放道具。用户付费的过程中，所有付费行为均通过服务端https加密协议传输给支付渠道，由支付渠道对用户的相关付款信息进行核实，并将付款结果反馈给本公司。本公司仅将上述加密信息传输给支付渠道，不会读取或存储上述任何信息。使用银行卡支付时，支付渠道可能会对用户的银行卡信息进行核实，比如输入银行卡号，持卡人姓名，身份证号，有效期，预留手机等，来保证账户信息的真实和安全。如用户手机中安装有本公司手机卫士、本公司手机助手，上述软件将会为用户提供手机安全支付环境检测，最大程度上为用户提供安全的手机支付环境。 "
					+ "\n"
					+ "4.1.4 客服服务：本公司为所有的游戏用户提供客服服务，用户在玩游戏过程中遇到登录、支付、以及游戏本身的问题，或者想反馈意见或建议，均可通过客服系统直接在本产品上提交给本公司。本公司会协调相关产品、技术、以及游戏合作方解决问题，并通过客服、邮件、或电话等方式通知用户，以便及时解决问题。"
					+ "\n"
					+ "4.1.5 游戏论坛： 本公司提供游戏论坛作为游戏用户之间的互动平台。用户可以在论坛中交流游戏经验，炫耀游戏战绩，咨询各种游戏相关的问题。本公司的论坛工作人员会时时关注论坛动态，对用户的各种问题做出答疑。任何经由本产品提供的服务而上传或发布的文档、图片等（以下简称“内容”），均由上传者承担责任。用户需独立对自己在游戏论坛上实施的行为承担法律责任。"
					+ "\n"
					+ "4.1.6 游戏礼包：针对游戏的新用户、老用户、VIP用户，本公司会提供不同形式的游戏礼包，促进用户的游戏体验。"
					+ "\n"
					+ "4.1.7 游戏攻略：多种多样的游戏攻略为用户闯关提供必不可少的帮助。游戏攻略可由资深游戏玩家提供，本公司也会适时搜集游戏攻略帮忙用户闯关。"
					+ "\n"
					+ "4.2 本产品仅适用于其官方网站公布支持的操作系统，如果用户在安装本产品后因任何原因欲放弃使用，可使用各操作系统提供的删除方式删除本产品。"
					+ "\n"
					+ "4.3 本产品由本公司提供产品支持。"
					+ "\n"
					+ "4.4 产品的修改和升级： 本公司 保留随时为用户提供本产品的修改、升级版本的权利。产品升级更新会产生相应的数据流量费，由运营商收取。"
					+ "\n"
					+ "4.5 本产品不含有任何旨在破坏用户数据和获取用户隐私信息的恶意代码，不含有任何监控、监视用户的功能代码，不会收集用户个人文件、文档等信息，不会泄漏用户隐私。"
					+ "\n"
					+ "4.6 用户应在遵守法律及本协议的前提下使用本产品。用户无权实施包括但不限于下列行为："
					+ "4.6.1 删除或者改变本产品上的所有权利管理电子信息；"
					+ "\n"
					+ "4.6.2 故意避开或者破坏著作权人为保护本产品著作权而采取的技术措施；"
					+ "\n"
					+ "4.6.3 利用本产品误导、欺骗他人 ;"
					+ "\n"
					+ "4.6.4 违反国家规定，对计算机信息系统功能进行删除、修改、增加、干扰，造成计算机信息系统不能正常运行；"
					+ "\n"
					+ "4.6.5 未经允许，进入计算机信息网络或者使用计算机信息网络资源 ；"
					+ "\n"
					+ "4.6.6 未经允许，对计算机信息网络功能进行删除、修改或者增加的；"
					+ "\n"
					+ "4.6.7 未经允许，对计算机信息网络中存储、处理或者传输的数据和应用程序进行删除、修改或者增加 ；"
					+ "\n"
					+ "4.6.8 破坏本产品系统或网站的正常运行，故意传播计算机病毒等破坏性程序 ;"
					+ "\n"
					+ "4.6.9 其他任何危害计算机信息网络安全的行为。"
					+ "\n"
					+ "4.7 对于从非本公司 指定站点下载的本产品以及从非本公司 发行的介质上获得的本产品， 本公司 无法保证该产品是否感染计算机病毒、是否隐藏有伪装的特洛伊木马程序或者黑客软件，使用此类产品，将可能导致不可预测的风险，建议用户不要轻易下载、安装、使用， 本公司 不承担任何由此产生的一切法律责任。"
					+ "\n"
					+ "4.8 对用户通过本产品游戏论坛上传或发布的内容，本公司有权根据国家相关法律法规和本协议其他准则，进行必要的监督和审查。如用户在使用本产品时违反任何上述规定，本公司有权要求用户改正或直接采取一切必要的措施（包括但不限于更改或删除用户上传或发布的内容、暂停或终止用户使用本产品服务的权利）以减轻用户不当行为造成的影响。"
					+ "\n"
					+ "4.9 用户若在本产品游戏论坛上传或发布反动、色情、暴力等国家法律、行政法规禁止的内容及信息，本公司系统记录有可能作为用户违反法律的证据。因用户在本产品游戏论坛上传或发布上述内容而导致任何第三方提出索赔要求或衍生的任何损害或损失，由用户承担全部责任。"
					+ "\n"
					+ "4.10 隐私权保护"
					+ "\n"
					+ "4.10.1 为了更好的改进产品体验，同时持续提供用户最佳的服务。在不会涉及用户个人隐私前提下，本产品会采用如下方式收集和使用您的设备和其他相关信息："
					+ "\n"
					+ "(1) 用户注册信息：用户注册登录时，需要收集用户的用户名，邮箱，手机号，并且会保存到本公司的服务器上，本公司存储这些信息是为了保证用户能够安全成功登录本产品。"
					+ "\n"
					+ "（2）用户在进行游戏支付时可能会需要获取用户银行卡号，持卡人姓名，身份证号，有效期，预留手机等信息。这些信息通过服务端https加密协议传输给支付渠道，由支付渠道对用户的相关信息进行核实，来保证账户信息的真实和安全。本公司仅将加密信息传输给支付渠道，不会读取或存储上述任何信息。  "
					+ "\n"
					+ "（3）用户反馈：用户在反馈意见时所填写的联系方式，只会用于本公司的客服与用户沟通和反馈，除征得用户明确同意和法律明确规定外，本公司不会向任何第三方提供用户信息。用户的信息不会被用于出售，出借或交换。"
					+ "\n"
					+ "4.10.2 本公司制定了严格的用户上传信息处理规则和安全保护措施来确保不超越目的和范围收集用户信息，对用户信息传输的过程进行了加密处理以保证用户信息不被泄露，确保用户上传信息的安全，确保用户上传信息不被滥用。除征得用户明确同意和法律明确规定外，本公司不会向任何第三方提供用户上传文件及信息。"
					+ "\n"
					+ "4.10.3 本公司 承诺遵守《 本公司 用户隐私保护白皮书》以及适用法律的规定。"
					+ "\n"
					+ "4.10.4 本公司 制定了以下四项隐私权保护原则，指导我们如何来处理产品中涉及到用户隐私权和用户信息等方面的问题："
					+ "\n"
					+ "（1） 利用我们收集的信息为用户提供有价值的产品和服务。"
					+ "\n"
					+ "（2） 开发符合隐私权标准和隐私权惯例的产品。"
					+ "\n"
					+ "（3） 将个人信息的收集透明化，并由权威第三方监督。"
					+ "\n"
					+ "（4） 尽最大的努力保护我们掌握的信息。"
					+ "\n"
					+ "4.10.5程序错误日志上报：当程序出现意外错误或崩溃时，会自动生成一个错误日志。本软件根据需要会向本公司安全中心上报错误日志，以便定位程序错误或崩溃的原因，改善产品质量。在需要用户上报错误日志时，本软件会询问用户是否同意上报。如果用户同意上报，本软件会将此错误日志上报给本公司安全中心；如果用户不同意，则不会上报。错误日志是本公司程序在出现错误或崩溃时记录的运行信息，仅包含程序本身的出错信息，绝不涉及任何用户个人数据。"
					+ "\n"
					+ "5、 免责与责任限制"
					+ "\n"
					+ "5.1 用户确认，其知悉本产品所有功能及本公司为实现本产品各功能所进行的必要操作，其根据自身需求自愿选择使用本产品及相关服务，因使用本产品及相关服务所存在的风险和一切后果将完全由其自己承担， 本公司不承担任何责任。"
					+ "\n"
					+ "5.2 本产品经过详细的测试，但不能保证与所有的软硬件系统完全兼容，不能保证本产品完全没有错误。如果出现不兼容及产品错误的情况，用户可拨打技术支持电话将情况报告本公司，获得技术支持。如果无法解决兼容性问题，用户可以删除本产品。"
					+ "\n"
					+ "5.3 在适用法律允许的最大范围内，对因使用或不能使用本产品所产生的损害及风险，包括但不限于直接或间接的个人损害、商业赢利的丧失、贸易中断、商业信息的丢失或任何其它经济损失， 本公司 不承担任何责任。"
					+ "\n"
					+ "5.4 对于因电信系统或互联网网络故障、计算机故障或病毒、信息损坏或丢失、计算机系统问题或其它任何不可抗力原因而产生损失， 本公司 不承担任何责任。"
					+ "\n"
					+ "5.5 用户违反本协议规定，对本公司 造成损害的。本公司 有权采取包括但不限于中断使用许可、停止提供服务、限制使用、法律追究等措施。"
					+ "\n"
					+ "6、法律及争议解决"
					+ "\n"
					+ "6.1 本协议适用中华人民共和国法律。"
					+ "\n"
					+ "6.2 因本协议引起的或与本协议有关的任何争议，各方应友好协商解决；协商不成的，任何一方均可将有关争议提交至北京仲裁委员会并按照其届时有效的仲裁规则仲裁；仲裁裁决是终局的，对各方均有约束力。"
					+ "\n"
					+ "7、其他条款"
					+ "\n"
					+ "7.1 如果本协议中的任何条款无论因何种原因完全或部分无效或不具有执行力，或违反任何适用的法律，则该条款被视为删除，但本协议的其余条款仍应有效并且有约束力。"
					+ "\n"
					+ "7.2 本公司 有权随时根据有关法律、法规的变化以及公司经营状况和经营策略的调整等修改本协议。修改后的协议会公布，并随附于新版本软件。当发生有关争议时，以最新的协议文本为准。如果不同意改动的内容，用户可以自行删除本软件。如果用户继续使用本软件，则视为您接受本协议的变动。"
					+ "\n"
					+ "7.3 本公司在法律允许的最大范围内对本协议拥有解释权与修改权。"
					+ "\n"
					+ "8、  重要提示"
					+ "\n"
					+ "  我司的联系方式为：公司名称:星河互动游戏工作室,注册地址:示例市示例区示例大道100号.   服务邮箱:service@mail.example"
					+ "\n"
					+ "                                                                                                                     2021年09月26日"
					+ "\n"
					+ "\n";
			return userpolicy;
		}

		if(keyid == 2){
			String userpolicy = "为保障火柴人战争游戏App相关功能的实现与应用安全稳定的运行，我们会收集您在使用我们的产品或服务时您自愿向我们提供的以下信息，以及可能通过自动化手段收集您在使用服务过程中产生的以下述信息。我们会遵循合法、正当、最小必要的原则，对您的个人信息采取严格的安全保密措施，以保护您的个人信息安全。"
					+ "\n"
					+ "（1）\t场景/业务功能:登录  "
					+ "\n"
					+ "个人信息种类:手机号  "
					+ "\n"
					+ "目的:用于手机号快捷登录和以账号形式登录"
					+ "\n"
					+ "（2）\t场景/业务功能:实名认证 "
					+ "\n"
					+ "个人信息种类:姓名、身份证号"
					+ "\n"
					+ "目的:用于实名防沉迷的实名认证 "
					+ "\n"
					+ "（3）场景/业务功能:账号安全风控，异常日志，维护APP正常运行，优化性能 "
					+ "\n"
					+ "个人信息种类:设备信息（设备ID、设备名称、设备类型和版本、系统版本、AndroidID 、ICCID、OAID、IMSI、IMEI、SSID、BSSID、IDFA、IDFV）、SDK版本以及网络身份标识信息（包括IP地址、MAC地址、应用ID、网络类型、蓝牙）"
					+ "\n"
					+ "目的:用于账号安全分析，防止因木马等非法程序而盗号的问题，保护用户账号安全；为APP能正常健康的运行，以及优化APP运行性能"
					+ "\n"
					+ "（3）\t场景/业务功能:统计分析 "
					+ "\n"
					+ "个人信息种类:设备信息（ICCID/IMEI/MAC/Android ID/IDFA/OpenUDID/GUID/SIM卡IMSI/地理位置等）"
					+ "\n"
					+ "目的:用于运营数据统计和分析，帮助产品优化业务"
					+ "\n"
					+ "（4）\t场景/业务功能:定位  "
					+ "\n"
					+ "个人信息种类:获取手机信息（获取设备识别码） 获取位置信息 获取网络状态信息  "
					+ "\n"
					+ "目的:用于用户在联机对战中显示自己的位置"
					+ "\n"
					+ "（5）\t场景/业务功能:个人基本信息"
					+ "\n"
					+ "个人信息种类:头像、昵称、性别、地址、手机号  "
					+ "\n"
					+ "目的: 联机对战显示玩家基本信息"
					+ "\n"
					+ "（6）\t场景/业务功能:APP版本信息 "
					+ "\n"
					+ "个人信息种类:App_version、App_build "
					+ "\n"
					+ "目的: 版本之间功能兼容性处理  "
					+ "\n";
			return userpolicy;
		}

		if(keyid == 3){
			String sdkpolicy = "为保障火柴人战争游戏App的稳定运行或实现相关功能，我们可能会接入由第三方提供的软件开发包（SDK）实现前述目的。我们承诺会尽到监督义务，对第三方获取个人信息的行为进行严格约束，以保护您的个人信息安全。  "
					+ "\n"
					+ "我们对接入的相关第三方SDK同时在以下清单中列明。您可以通过目录中提供的链接或路径查看第三方的数据使用和保护规则。请注意，第三方SDK可能由于版本升级、策略调整等原因导致其个人信息处理类型发生变化，请以其公示的官方说明为准。 "
					+ "\n"
					+ " ①第三方SDK：友盟+统计  "
					+ "\n"
					+ "用途：App数据分析 "
					+ "\n"
					+ "收集的信息：1.设备标识信息（例如硬件型号、操作系统版本、设备设置、ICCID、IMEI、IMSI、OAID、设备标识、设备MAC地址、设备序列号(DeviceID)、AndroidID、必要的软件列表等） "
					+ "\n"
					+ "2.获取网络信息状态，访问网络连接，可能产生GPRS流量 "
					+ "\n"
					+ "适用范围：所有渠道包 "
					+ "\n"
					+ "隐私说明：https://www.umeng.com/page/policy  "
					+ "\n"
					+ "②第三方SDK：穿山甲广告SDK  "
					+ "\n"
					+ "用途：在APP中投放广告与数据分析  "
					+ "\n"
					+ "收集的信息：1.允许程序写入外部存储  "
					+ "\n"
					+ "2.获取粗略位置 "
					+ "\n"
					+ "3.获取精确位置 "
					+ "\n"
					+ "4.设备标识信息（例如硬件型号、操作系统版本、设备设置、ICCID、IMEI、IMSI、OAID、设备标识、设备MAC地址、设备序列号(DeviceID)、AndroidID、必要的软件列表等） "
					+ "\n"
					+ "适用范围：TAPTAP、好游快报、360等渠道包等 "
					+ "\n"
					+ "隐私说明：https://www.pangle.cn/privacy"
					+ "\n"
					+ "③第三方SDK：优量汇广告SDK  "
					+ "\n"
					+ "用途：在APP中投放广告与数据分析  "
					+ "\n"
					+ "收集的信息：1.允许程序写入外部存储  "
					+ "\n"
					+ "2.获取粗略位置 "
					+ "\n"
					+ "3.获取精确位置 "
					+ "\n"
					+ "4.设备标识信息（例如硬件型号、操作系统版本、设备设置、ICCID、IMEI、IMSI、OAID、设备标识、设备MAC地址、设备序列号(DeviceID)、AndroidID、必要的软件列表等） "
					+ "\n"
					+ "适用范围：应用宝、TAPTAP、360、好游快报等渠道包 "
					+ "\n"
					+ "隐私说明：https://www.tencent.com/zh-cn/privacy-policy.html "
					+ "\n"
					+ "④第三方SDK：OPPO应用市场联运SDK（内含支付宝,OPPO安全支付,易联支付,现在支付聚合平台）和广告SDK"
					+ "\n"
					+ "用途：1.联运市场必须接入；2.在App中投放广告与数据分析 "
					+ "\n"
					+ "收集的信息：1.设备标识信息（例如硬件型号、操作系统版本、设备设置、ICCID、IMEI、IMSI、OAID、设备标识、设备MAC地址、设备序列号(DeviceID)、AndroidID、必要的软件列表等） "
					+ "\n"
					+ "2.允许程序写入外部存储  "
					+ "\n"
					+ "3.允许程序读取外部存储  "
					+ "\n"
					+ "4.获取粗略位置 "
					+ "\n"
					+ "5.获取精确位置 "
					+ "\n"
					+ "适用范围：OPPO渠道包 "
					+ "\n"
					+ "隐私说明：https://privacy.oppo.com/cn/overview/ "
					+ "\n"
					+ "⑤第三方SDK：VIVO应用市场联运和广告SDK（其可能集成头条sdk，和快手广告sdk）  "
					+ "\n"
					+ "用途：1.联运市场必须接入；2.在App中投放广告与数据分析 "
					+ "\n"
					+ "收集的信息：1.设备标识信息（例如硬件型号、操作系统版本、设备设置、ICCID、IMEI、IMSI、OAID、设备标识、设备MAC地址、设备序列号(DeviceID)、AndroidID、必要的软件列表等） "
					+ "\n"
					+ "2.允许程序写入外部存储  "
					+ "\n"
					+ "3.允许程序读取外部存储  "
					+ "\n"
					+ "4.获取粗略位置 "
					+ "\n"
					+ "5.获取精确位置 "
					+ "\n"
					+ "适用范围：VIVO渠道包 "
					+ "\n"
					+ "隐私说明：https://www.vivo.com.cn/about-vivo/privacy-policy "
					+ "\n"
					+ "⑥第三方SDK：华为应用市场联运和广告SDK  "
					+ "\n"
					+ "用途：1.联运市场必须接入；2.在App中投放广告与数据分析 "
					+ "\n"
					+ "收集的信息：1.设备标识信息（例如硬件型号、操作系统版本、设备设置、ICCID、IMEI、IMSI、OAID、设备标识、设备MAC地址、设备序列号(DeviceID)、AndroidID、必要的软件列表等） "
					+ "\n"
					+ "2.允许程序写入外部存储  "
					+ "\n"
					+ "3.允许程序读取外部存储  "
					+ "\n"
					+ "4.获取粗略位置 "
					+ "\n"
					+ "5.获取精确位置 "
					+ "\n"
					+ "适用范围：华为渠道包 "
					+ "\n"
					+ "隐私说明：  "
					+ "\n"
					+ "⑦第三方SDK：小米应用市场联运和广告SDK  "
					+ "\n"
					+ "用途：1.联运市场必须接入；2.在App中投放广告与数据分析 "
					+ "\n"
					+ "收集的信息：1.设备标识信息（例如硬件型号、操作系统版本、设备设置、ICCID、IMEI、IMSI、OAID、设备标识、设备MAC地址、设备序列号(DeviceID)、AndroidID、必要的软件列表等） "
					+ "\n"
					+ "适用范围：小米渠道包 "
					+ "\n"
					+ "隐私说明：https://privacy.mi.com/all/zh_CN/  "
					+ "\n"
					+ "⑧第三方SDK：233应用市场联运和广告SDK（其可能集成穿山甲广告SDK）"
					+ "\n"
					+ "用途：1.联运市场必须接入；2.在App中投放广告与数据分析 "
					+ "\n"
					+ "收集的信息：1.设备标识信息（例如硬件型号、操作系统版本、设备设置、ICCID、IMEI、IMSI、OAID、设备标识、设备MAC地址、设备序列号(DeviceID)、AndroidID、必要的软件列表等） "
					+ "\n"
					+ "2.允许程序写入外部存储  "
					+ "\n"
					+ "3.允许程序读取外部存储  "
					+ "\n"
					+ "4.获取粗略位置 "
					+ "\n"
					+ "5.获取精确位置 "
					+ "\n"
					+ "适用范围：233渠道包  "
					+ "\n"
					+ "隐私说明: https://www.233leyuan.com/dsfsdk.html "
					+ "\n"
					+ "⑨第三方SDK：九游应用市场联运和广告SDK  "
					+ "\n"
					+ "用途：1.联运市场必须接入；2.在App中投放广告与数据分析 "
					+ "\n"
					+ "收集的信息：1.设备标识信息（例如硬件型号、操作系统版本、设备设置、ICCID、IMEI、IMSI、OAID、设备标识、设备MAC地址、设备序列号(DeviceID)、AndroidID、必要的软件列表等） "
					+ "\n"
					+ "2.允许程序写入外部存储  "
					+ "\n"
					+ "3.允许程序读取外部存储  "
					+ "\n"
					+ "4.获取粗略位置 "
					+ "\n"
					+ "5.获取精确位置 "
					+ "\n"
					+ "适用范围：九游渠道包 "
					+ "\n"
					+ "隐私说明: https://open.9game.cn/ngprivacy "
					+ "\n"
					+ "⑩第三方SDK：百度应用市场联运和广告SDK  "
					+ "\n"
					+ "用途：1.联运市场必须接入；2.在App中投放广告与数据分析 "
					+ "\n"
					+ "收集的信息：1.设备标识信息（例如硬件型号、操作系统版本、设备设置、ICCID、IMEI、IMSI、OAID、设备标识、设备MAC地址、设备序列号(DeviceID)、AndroidID、必要的软件列表等） "
					+ "\n"
					+ "2.允许程序写入外部存储  "
					+ "\n"
					+ "3.允许程序读取外部存储  "
					+ "\n"
					+ "4.获取粗略位置 "
					+ "\n"
					+ "5.获取精确位置 "
					+ "\n"
					+ "适用范围：百度渠道包 "
					+ "\n"
					+ "隐私说明: https://dev.mi.com/distribute/doc/details?pId=1402"
					+ "\n";
			return sdkpolicy;
		}
		return "暂无信息";
	}

	/**
	 * 判断网络状态，需要时在后台线程中重新检测
	 *
	 * @param checkflag 小于1时直接返回当前状态
	 * @return
	 */
	public static int JugeNetState(int checkflag){
		// Without ad support the answer is 1 and no probe runs, and a flag below 1 returns the
		// cached state. A positive state is reused while Udate.GetBetweenTimeOfSS reports less
		// than 120 since the last probe; a negative state is probed again on every call.
		if(Jin_IsSuppotFs() < 1){return 1;}
		if(checkflag < 1){return NettingState;}
		if(NettingState > 0 && Udate.GetBetweenTimeOfSS(PreNetStateTime) < 120){
			return NettingState;
		}

		// The probe runs on a new thread and this call returns the old state, so its result only
		// shows on later calls; overlapping calls can start several probes.
		new Thread(new Runnable(){
			@Override
			public void run() {
				String result = JugeNetStateThread();
				PreNetStateTime = System.currentTimeMillis();
				// PreNetStateTime is stamped on success and failure alike. Failures count down
				// from 1 to -1, then -2 and so on; any non-empty page resets the state to 1.
				if(Ustr.IsEmpty(result)){
					if(NettingState < 0){
						NettingState--;
					}
					else{
						NettingState = -1;
					}
				}
				else{
					NettingState = 1;
				}
			}
		}).start();

		return NettingState;
	}

	/**
	 * 轮流访问公共地址，返回页面内容，失败返回空串
	 */
	private static String JugeNetStateThread(){
		// The first call picks a random start: above 0.67 gives index 2, below 0.33 gives 0,
		// otherwise 1. Each call then moves one step, so a start at 2 probes 2, 0, 1, 2.
		if(NetSearchIdx < 0){
			double random = Math.random();
			NetSearchIdx = 1;
			if(random > 0.67){
				NetSearchIdx = 2;
			}
			else if(random < 0.33){
				NetSearchIdx = 0;
			}
		}
		// When the system property is set it replaces every rotated address, while the index still
		// advances.
		String address = System.getProperty(NETPROBE_PROPERTY, NetAddress[NetSearchIdx % NetAddress.length]);
		NetSearchIdx++;
		URL url = null;
		try {
			url = new URL(address);
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
		if(url != null){
			HttpURLConnection connection = null;
			try {
				connection = (HttpURLConnection) url.openConnection();
				// The body is joined without line breaks and only serves to tell an empty answer
				// from a non-empty one; an empty body and any exception both return an empty
				// string, which JugeNetState counts as a failure.
				connection.setConnectTimeout(10000);
				connection.connect();
				BufferedReader bin = new BufferedReader(new InputStreamReader(connection.getInputStream()));
				String result = "";
				String line;
				while ((line = bin.readLine()) != null) {
					result = result + line;
				}
				bin.close();
				connection.disconnect();
				if(result.length() > 0){
					return result;
				}
				return "";
			} catch (Exception e) {
				if(connection != null){
					connection.disconnect();
				}
			}
		}
		return "";
	}

	private static String GetToastText(int state){

		// Callers pass 1000, 100, 10 or 1. The device-information text is chosen when
		// Ustr.GetNum(state, 4, 1) is positive, the storage text when Ustr.GetNum(state, 3, 1) is,
		// and the location text otherwise.
		int digit = Ustr.GetNum(state, 4, 1);
		String text = "";
		if(digit > 0){
			text = "为了正常使用产品,提升账号安全,需读取设备信息。";
		}
		else{
			digit = Ustr.GetNum(state, 3, 1);
			if(digit > 0){
				text = "为了保存你的数据,需允许获得数据存储的权限。";
			}
			else{
				text = "为了丰富体验，实现多样性，需允许获得位置信息";
			}
		}
		return text;
	}

	public static String GetAndroidUsercode(){
		return Usercode;
	}
	public static String Usercode = "";
	public static void GetUsercodeFromOaid(Context ctx){
		// A stored code is loaded when the field is blank or shorter than two characters, and kept
		// when longer than two. Otherwise one channel defers to its own setter and every other
		// channel gets a fixed code written back under "usercode", so later calls find it in the
		// store; a two-character code is neither reloaded nor kept, so it is overwritten.
		if(Ustr.IsEmpty(Usercode) || Usercode.length()<2){
			Usercode = Uandroid.getDBValue(ctx,"usercode");
		}
		if(!Ustr.IsEmpty(Usercode) && Usercode.length()>2){
			return;
		}
		if (appdata.getchannelid().equals("huawei")) {
			SetUsercodeOfHuawei(ctx);
		}
		else{
			Usercode = "00000000000000000000000000000000";
			Uandroid.setDBValue(ctx,"usercode",Usercode);
		}
	}

	public static String getImei(Context context) {

		// Returns an empty string on API levels above Q (29), and also when
		// TelephonyManager.getDeviceId throws, for example a SecurityException without
		// READ_PHONE_STATE.
		if(Build.VERSION.SDK_INT>Build.VERSION_CODES.Q){
			return "";
		}

		TelephonyManager tm = null;
		String imei = "";
		try{
			tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
			imei = tm.getDeviceId();
		}
		catch(Exception e){
			imei = "";
		}

		return imei;
	}


	/**
	 * Appends a newline after every line read, so the result ends with one even when the asset
	 * does not; an IOException while opening or reading gives an empty string.
	 */
	private static String loadPemFromAssetFile(Context context, String fileName) {
		// 从assets目录里加载资源文件
		InputStream in = null;
		try {
			in = context.getAssets().open(fileName);
			BufferedReader bin = new BufferedReader(new InputStreamReader(in));
			String line = "";
			StringBuilder builder = new StringBuilder();
			while ((line = bin.readLine()) != null) {
				builder.append(line);
				builder.append('\n');
			}
			return builder.toString();
		} catch (IOException e) {
			return "";
		}
	}
}
