/*
 * Keeps a process-wide registry of per-display JSON records keyed by serial id, and drives splash,
 * feed, rewarded-video and banner displays (show types 0 to 3) through it. The public Show entry
 * points all call ShowView. ShowView checks availability and picks an actual show type, which may
 * be a fallback such as a banner. It then fills a record in SerialParaMap, wraps the caller's
 * listener when a linked follow-up display is wanted, and hands the id to refutils.ShowView.
 * ShowNFsBanner instead builds its own tip and button views and marks its record with gtype, so
 * CloseFsView removes those views directly rather than delegating. Lookups go through
 * GetSerialObj, which falls back through PreNativeGroupserialidMap. View work is posted to the
 * main activity's UI thread, while the maps are plain HashMaps shared with timer and callback
 * code.
 */
package com.umeng.commsdk.srtx.service;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.commsdk.srtx.datas.FsEvent;
import com.umeng.commsdk.srtx.datas.ResInfo;
import com.umeng.commsdk.srtx.datas.appdata;
import com.umeng.commsdk.srtx.datas.cbddatas;
import com.umeng.commsdk.srtx.inter.CBLisenter;
import com.umeng.commsdk.srtx.utils.Ustr;
import com.umeng.commsdk.srtx.utils.Uview;
import com.umeng.commsdk.srtx.utils.refutils;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * All members are static, so the class acts as one shared state holder for the whole process.
 */
public class base {
    public static final String TAG = "base" ;
    /**
     * Each value is a mutable record that holds plain values and live objects (Activity,
     * ViewGroup, listeners) stored through JSONObject.put. Callers change a record in place after
     * looking it up. Within this class, a record is removed only by CloseFsView's gtype branch.
     */
    public  static HashMap<Integer, JSONObject> SerialParaMap =new HashMap<>() ;
    private static Timer cachetimer =null ;
    private static int ReqVideInterval = 20000;

    /**
     * Entries are written only by SetGroupSerialidForUsePreNative, first write wins, and nothing
     * in this class removes them.
     */
    public static HashMap<Integer, Integer>  PreNativeGroupserialidMap = new  HashMap<> ();  // groupserial, gotten serialid
    public static HashMap<Integer, Integer> PreNativeserialidMap = new  HashMap<> ();   // serial, gotten serialid

    /**
     * Allocates a fresh serial id and registers a minimal record that holds the activity, parent
     * view group and layout params, with the no-op listener. The record has no gtype, so
     * CloseFsView later sends it down the refutils path. The record is put in the map before it is
     * filled, which is harmless because the map holds the same object.
     */
    public static int AddSimpleGroupInfo(Activity activity, ViewGroup fatherviewgroup, RelativeLayout.LayoutParams rlpara) {
        int groupserialid;
        groupserialid = appdata.getSerialID();
        if (SerialParaMap == null) {
            SerialParaMap = new HashMap<>();
        }
        JSONObject groupserialinfo = new JSONObject();
        SerialParaMap.put(groupserialid, groupserialinfo);
        try {
            groupserialinfo.put("groupserialid", groupserialid);
            groupserialinfo.put("activity", activity);
            groupserialinfo.put("fathervg", fatherviewgroup);
            groupserialinfo.put("rlpara", rlpara);
            groupserialinfo.put("userlistener", cbddatas.NullCBLisenter);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return groupserialid;
    }

    /**
     * Adds a centred, full-height TextView across a horizontal slice of the layout. lwrate is the
     * left offset and rwrate is the slice width, both as fractions of totalwidth. Example: width
     * 600 with lwrate 0.51 and rwrate 0.328 gives left 306 and width 196. A null layout adds
     * nothing.
     */
    private static void AddTipText(Activity activity,RelativeLayout rl_mainviewlayout,int totalwidth, int totalheight, float lwrate,float rwrate,String txttext) {
        if (rl_mainviewlayout==null)
            return ;
        TextView tv = new TextView(activity);
        tv.setBackgroundResource(ResInfo.GetFslaylayoutRid(1705));
        tv.setGravity(Gravity.CENTER);
        tv.setText(txttext);
        int left = (int) Math.floor(totalwidth * lwrate);
        int width = (int) Math.floor(totalwidth * rwrate);
        RelativeLayout.LayoutParams rlpara = new RelativeLayout.LayoutParams(width, totalheight);
        rlpara.setMargins(left, 0, 0, 0);
        rl_mainviewlayout.addView(tv,rlpara);
    }

    /**
     * Adds a button with the same slice geometry as AddTipText; its background resource is chosen
     * by offsetting paycodetype. A click is handled on the main activity's UI thread. It first
     * stores this button's paycode as the group's rewardcode, so a listener reading the record in
     * onComplete sees which button was pressed. It then closes the whole group unless paycodetype
     * is 2, which leaves the banner in place.
     */
    private static void AddVideobtn(final int groupserialid, final CBLisenter userlisenter, RelativeLayout rl_mainviewlayout,  int totalwidth, int totalheight, float lwrate, float rwrate, final String paycode, final int paycodetype,int interval) {
        if (rl_mainviewlayout==null)
            return ;
        Button btn = new Button(appdata.getmainActivity());
        btn.setBackgroundResource(ResInfo.GetFslaylayoutRid(paycodetype+1801));
        int left = (int) Math.floor(totalwidth * lwrate);
        int width = (int) Math.floor(totalwidth * rwrate);
        RelativeLayout.LayoutParams rlpara = new RelativeLayout.LayoutParams(width, totalheight);
        rlpara.setMargins(left, 0, 0, 0);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                appdata.getmainActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            base.GetSerialObj(groupserialid).put("rewardcode", paycode);
                            userlisenter.onComplete();
                            if(paycodetype!=2)
                             base.CloseFsView(groupserialid, FsEvent.CLOSE, true);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

            }
        });
        rl_mainviewlayout.addView(btn,rlpara);
    }


    /**
     * Returns 0 and changes no state.
     */
    public static   int BeginCacheVideo(int showid, int GoodscodeMode, Boolean uptofirstserv)
    {
        return 0 ;
    }
    /**
     * Cancels and clears the timer if one is set, so repeated calls are harmless; always returns
     * 0.
     */
    public static int ForceStopCacheVideo()
    {
        if(cachetimer!=null) {
            cachetimer.cancel();
            cachetimer = null;
        }
        return 0;
    }

    /**
     * The result depends only on appdata's support check and its HaveAuthored flag.
     */
    private static boolean CanCacheVideo(final int showid, final int fsidx)
    {
        if(!appdata.IsSupportFs())
            return false;
        if(!appdata.HaveAuthored)
            return false;
        return true;
    }
    /**
     * gtype is read on the calling thread before posting. On the UI thread, a positive gtype
     * (records built by ShowNFsBanner) clears every child of the stored fathervg and drops the
     * record. Any other record is passed to refutils.CloseFsView with the event and callback flag.
     * Because gtype defaults to -1, records from ShowView and AddSimpleGroupInfo always take the
     * refutils branch.
     */
    public static void CloseFsView(final int groupserialid, final int fsevent, final boolean docallbackflag)
    {
        final int gtype = (int)Ustr.GetJsonValue(GetSerialObj(groupserialid),"gtype",-1,0);
        appdata.getmainActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (gtype > 0) {
                    // 自建的视图,直接移除
                    try {
                        ViewGroup fathervg = (ViewGroup) GetSerialObj(groupserialid).get("fathervg");
                        if (fathervg != null)
                            fathervg.removeAllViews();
                        // Only this branch removes the record here; the refutils branch leaves it
                        // in SerialParaMap.
                        SerialParaMap.remove(groupserialid);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else
                    refutils.CloseFsView(groupserialid, fsevent, docallbackflag);
            }
        });
    }
    /**
     * A missing group counts as over. Otherwise the group is over only when its fsstate is 3; a
     * group with no child (childid below 0) is then over at once, a linked child must be missing
     * or over as well.
     */
    public static boolean FsgroupHaveOver(int groupserialid)
    {
        if(GetSerialObj(groupserialid)==null)
            return true;
        // fsstate defaults to -1, so a record that never set it counts as not over.
        int fsstate = (int)Ustr.GetJsonValue(GetSerialObj(groupserialid),"fsstate",-1,0);
        if(fsstate!=3)
            return false;
        int childid = (int)Ustr.GetJsonValue(GetSerialObj(groupserialid),"childid",-1,0);
        if(childid<0)
            return true;
        int childstate = (int)Ustr.GetJsonValue(GetSerialObj(childid),"fsstate",-1,0);
        return GetSerialObj(childid)==null||childstate==3;
    }
    /**
     * Types 0 and 2 always need a new activity. Types 1 and 3 need one only when nc is non-zero,
     * and any other type never does. Example: a banner with nc 0 returns false, so ShowView reuses
     * the caller's activity.
     */
    private static boolean IsneedNewActivity(int ShowType,int nc)
    {
        if(ShowType==3)
            return (nc!=0);
        else if(ShowType==0||ShowType==2)
            return true;
        else if(ShowType==1)
            return (nc!=0);
        return false;
    }
    /**
     * Returns {showtype, linkshowtype}, with -1 for a type that has no usable index. An
     * unavailable source type 1 falls back to type 3 when type 3 is available; other source types
     * drop to -1. A link type is kept only if it is available. It also replaces an unavailable
     * main type when ttype is positive. Example: source 2 unavailable, link 3 available, ttype 1
     * gives {3, 3}.
     */
    private static int[] GetCanShowShowtype(int srcshowtype, int bmode, int linksh, int ttype)
    {
        // linksh实际链接显示类型,ttype表示实际触后类型
        int[] ret = new int[] {-1,-1};
        boolean havesrcshowtype =HaveShowidxForShowtype(srcshowtype,bmode,"");
        int lshowtype =linksh;
        int showtype  =srcshowtype;
        if(!havesrcshowtype)
        {
            // Both the fallback and the link check query with banner mode 0, whatever bmode the
            // source check used.
            if(srcshowtype==1&&HaveShowidxForShowtype(3,0,""))
            {
                showtype=3;
            }
            else
                showtype =-1;
        }
        if(linksh>-1)
        {
            boolean havelinksh =HaveShowidxForShowtype(linksh,0,"");

            if(!havelinksh)
                lshowtype = -1;
            else if(showtype<0&&ttype>0)
            {
                showtype =linksh ;
            }
        }
        ret[0] = showtype ;
        ret[1] = lshowtype ;
        return ret ;
    }
    /**
     * Returns -1 when the serial id has no entry.
     */
    public static int GetSerialidForUsePreNative(int serialid)
    {
        int ret=-1 ;
        if(PreNativeserialidMap.containsKey(serialid))
            ret =PreNativeserialidMap.get(serialid) ;
        return ret ;
    }
    public static int GetGroupSerialidForUsePreNative(int serialid)
    {
        int ret=-1 ;
        if(PreNativeGroupserialidMap.containsKey(serialid))
            ret =PreNativeGroupserialidMap.get(serialid) ;
        return ret ;
    }
    /**
     * Reverse lookup by linear scan. getValue() is unboxed, so the test compares numeric values
     * rather than Integer identity. If several keys share the value, which one is returned follows
     * HashMap iteration order.
     */
    public static int GetPreGroupSerialidForUsePreNative(int usinggroupid)
    {
        int ret=-1 ;
        if(PreNativeGroupserialidMap.containsValue(usinggroupid)) {
            for (Map.Entry<Integer, Integer> entry : PreNativeGroupserialidMap.entrySet()) {
                if (entry.getValue() == usinggroupid)
                    return entry.getKey();
            }
        }
        return ret ;
    }
    /**
     * The first mapping for a serial id wins; later calls are ignored silently.
     */
    public static void SetSerialidForUsePreNative(int serialid,int Usingserialid)
    {
        if(!PreNativeserialidMap.containsKey(serialid))
            PreNativeserialidMap.put(serialid,Usingserialid);
        else // 一个只能占用一个
            return ;

    }
    public static void SetGroupSerialidForUsePreNative(int groupserialid,int Usinggroupid)
    {
        if(!PreNativeGroupserialidMap.containsKey(groupserialid))
            PreNativeGroupserialidMap.put(groupserialid,Usinggroupid);
        else
            return ;  // 一个只能占用一个

    }
    /**
     * Returns -1 when caching is not allowed. Otherwise it allocates an id and returns it at once,
     * before the posted ShowView runs. That call requests show type 2 with cacheable true, nc 0
     * and banner mode 10, so ShowView records cache 1.
     */
    public static int DoCacheVideo(int showid)
    {
        if(!CanCacheVideo(showid,-1))
            return -1 ;
        final int cacheserialid =appdata.getSerialID();
        appdata.getmainActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ShowView(-1,true,cacheserialid, showid,2,0, null,-1,"", -1, cbddatas.NullCBLisenter,-1,-1,10, "0#0#0#0" );
            }
        });
        return cacheserialid ;
    }
    /**
     * Tries a direct hit first. Otherwise it maps the id through PreNativeGroupserialidMap and
     * returns the record of the id it maps to. The result is null when neither lookup finds a
     * record, so callers that chain put() on the result depend on one of the two existing.
     */
    public static JSONObject GetSerialObj(int serialid)
    {
        if(SerialParaMap.containsKey(serialid)) {
            return SerialParaMap.get(serialid);
        }
        else {
            int groupid= GetGroupSerialidForUsePreNative(serialid);
            if(groupid<=-1)
                return null ;
            else if(SerialParaMap.containsKey(groupid))
                return SerialParaMap.get(groupid);
        }
        return null ;
    }
    /**
     * Starts the linked follow-up display at most once per parent. The first call sets nextstate
     * to 1, and any later call, for example onComplete after onError, only logs and returns. The
     * paycode is stored as the parent's rewardcode before the guard, so even a repeated call
     * updates it.
     */
    private static void ShowViewOfLink(final int cshowid, final int fuserserialid, final int cgroupserialid,final int showtype,final String paycode, final CBLisenter userlisenter)
    {
        try {
            GetSerialObj(fuserserialid).put("rewardcode", paycode);
            int nextstate=(int)Ustr.GetJsonValue(GetSerialObj(fuserserialid),"nextstate",0,0);
            if(nextstate>0)
            {
                appdata.ShowLog(8,"ShowViewOfLink_err_repeated",false);
                return ;
            }
            GetSerialObj(fuserserialid).put("nextstate",1);
            // The fixed paycode string parses with fields[0] "-1", which becomes an empty paycode,
            // and mode 0. The child record therefore gets paycode0 "", paycodetype0 -1, num 0 and
            // an empty defpaycode. A linked banner is placed at bannerplaceid 5; other types get
            // -1.
            ShowView(fuserserialid,false, cgroupserialid, cshowid,showtype,1, null,showtype==3?5:-1,"-1|0|0|"+""+"|0", -1, userlisenter,-1,-1,10, "0#0#0#0");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Builds a '#'-joined string of index tokens to skip for a show type, chosen by IsInCheckdate,
     * the rate strings and TFSMode. HaveShowidxForShowtype tests entries against it with indexOf.
     * An empty string is returned when the type's order list is missing or empty.
     */
    public static String GetExcludeShowidxlist(int showtyp,int bannermod)
    {
        String exclude ="";
        int showtyporder=appdata.GetBannerShowidxlistIdx(showtyp,bannermod);
        // Types below 3 use their own number as the list index. Types 3 and above add the type to
        // the banner list index, so a banner index of 1 for type 3 selects list 4.
        if(showtyp<3)
            showtyporder=showtyp ;
        else
            showtyporder+=showtyp ;
        if(showtyporder<0||showtyporder>=appdata.FsShowidxOrder.length|| appdata.FsShowidxOrder[showtyporder] ==null || appdata.FsShowidxOrder[showtyporder].size()<1)
        {
            return exclude ;
        }
        if(showtyp==3)
        {
            if(appdata.IsInCheckdate)
            {
                if(appdata.RateOfNativeBanner.length()>1)
            {
              // A rate string that is not numeric counts as 0.
              if((appdata.RateOfNativeBanner.matches("\\d+")?Long.valueOf(appdata.RateOfNativeBanner):0)<1) {
                  // Example: a rate "0500000003" is numeric with value 500000003, so this branch
                  // is skipped. It has length 10, and its chars 8 to 9 give 3, which is at least
                  // 2, so only the first token group is excluded.
                  exclude = "#041#141#241#042#142#242#043#143#243#040#140#240" + "#030#130230";
              } else if(appdata.RateOfNativeBanner.length()<10|| Ustr.StrToInt(appdata.RateOfNativeBanner.substring(8,10),0)>=2){
                  exclude="#041#141#241#042#142#242#043#143#243#040#140#240";
              }
              else {
                  exclude = "#041#141#241#042#142#242#043#143#243#040#140#240" + "#030#130230";
              }
            }
                else exclude="#041#141#241#042#142#242#043#143#243#040#140#240";
            }
            else {
                // Outside the check date, each two-digit part is tested on its own. StrToInt falls
                // back to 0, so a non-numeric part counts as below 2 and adds its group. Example:
                // "0100000001" adds both groups.
                if(appdata.RateOfNativeBanner.length()>1)
                {
                    // The substring is in range because the length check above guarantees at least
                    // two chars.
                    if( Ustr.StrToInt(appdata.RateOfNativeBanner.substring(0,2),0)<2) {
                        exclude = "#041#141#241#042#142#242#043#143#243#040#140#240";
                    }
                    if(  appdata.RateOfNativeBanner.length()>=10 &&  Ustr.StrToInt(appdata.RateOfNativeBanner.substring(8,10),0)<2) {
                        exclude += "#030#130230" ;
                    }
                }
            }
        }
        else {
            if(showtyp==1) {
                   // During the check date, the feed list is fixed, plus an extra group when the
                   // inner rate's numeric value is below 1; a non-numeric rate counts as 0.
                   if(appdata.IsInCheckdate)
                   {
                       exclude="#041#141#241#000#100#200#042#142#242#043#143#243#140#240";
                       if((appdata.RateOfNativeInner.matches("\\d+")?Long.valueOf(appdata.RateOfNativeInner):0)<1)
                         exclude+="#010#110#210";

                   }
                    else {
                       // Outside the check date, this follows the banner rule, using the inner
                       // rate string's first two chars and chars 8 to 9.
                       if(appdata.RateOfNativeInner.length()>1)
                       {
                           if (Ustr.StrToInt(appdata.RateOfNativeInner.substring(0, 2),0) < 2)
                           {
                               exclude = "#041#141#241#042#142#242#043#143#243#040#140#240";
                           }
                           if (appdata.RateOfNativeInner.length() >= 10 && Ustr.StrToInt(appdata.RateOfNativeInner.substring(8, 10),0) < 2)
                               exclude += "#010#110#210#000#1000#200";
                       }
                 }
            }
             else if(showtyp==2) {
                // Rewarded video has exclusions only during the check date, and only when its rate
                // is below 1.
                if(appdata.IsInCheckdate )
                {
                    if(appdata.CfsRateOfIncheckvideo<1) exclude+="#020#021#120#121#220#221" ;
                }
            }
        }

        // 根据TFSMode 屏蔽全屏或插屏
        if(appdata.TFSMode==1)
            exclude +="#240#241#242#243#230#200#210#220#221#244"; // 全屏
        else if(appdata.TFSMode==2)
            exclude +="#140#141#142#143#130#100#110#120#121#144";  // 插屏
        return exclude ;
    }
    /**
     * Only banners (type 3) can shrink. The rate stays 1 during the check date, for place ids of
     * 20 or more, for banner index 2, or when special full-screen use is not allowed. Otherwise a
     * roll of 1 to 100 picks 0.75 up to 15, 0.85 up to 35 and 0.9 above that: 15%, 20% and 65% of
     * calls.
     */
    private static float GetZoomedRateOfBanner(int ShowType,int vplaceid,int bnmod,int linksh) {
        float ret = 1f ;
        if (ShowType == 3) {

            int htpct = 15, cspct = 35;
            if (appdata.IsInCheckdate)
                return ret;
            if (vplaceid >= 20)
                return ret;
            if (appdata.GetBannerIdx(bnmod) == 2)
                return ret;
            if (appdata.CanUseSpecialFS()) {
                int randidx = (int) Math.ceil(Math.random() * (100));
                if (randidx <= htpct)
                    ret = 0.75f;
                else if (randidx <= cspct)
                    ret = 0.85f;
                else
                    ret = 0.9f;

            }
        }
        return ret;
    }

    /**
     * True when at least one entry in the type's order list parses to an index with a non-negative
     * fs type and appears in neither the caller's exclude string nor the computed list. Matching
     * is by substring, so a short entry like "41" is excluded whenever any longer token contains
     * it.
     */
    private static boolean HaveShowidxForShowtype(int showtyp, int bannermode, String exclude)
    {
        boolean ret= false ;
        int showidxOrder=appdata.GetBannerShowidxlistIdx(showtyp,bannermode);
        // Here every type below 4, banners included, uses its own number as the list index.
        if(showtyp<4)
            showidxOrder=showtyp;
        else
            showidxOrder+=showtyp ;
        if(showidxOrder<0||showidxOrder>=appdata.FsShowidxOrder.length|| appdata.FsShowidxOrder[showidxOrder] ==null || appdata.FsShowidxOrder[showidxOrder].size()<1)
            return false;

        // 需要排除的广告类型
        String exlist=GetExcludeShowidxlist(showtyp,bannermode);
        String idxstr ;
        int fstype,showidx;
        // The loop does not stop at the first usable entry, but the result is the same.
        for(int i=0;i< appdata.FsShowidxOrder[showidxOrder].size();i++) {
            idxstr= appdata.FsShowidxOrder[showidxOrder].get(i);
            // An empty entry parses to -1 here, and the following check skips it along with
            // entries whose fs type is negative.
            showidx = Ustr.StrToInt(idxstr,-1);
            fstype = appdata.GetFsType(showidx);
            if(Ustr.IsEmpty(idxstr)||fstype<0)
                continue;
            if(!Ustr.IsEmpty(exclude)&&exclude.indexOf(idxstr)>-1)
                continue;
            if(!Ustr.IsEmpty(exlist)&&exlist.indexOf(idxstr)>-1)
                continue;
            ret = true ;
        }
        return ret ;
    }
    /**
     * Requests type 1 with nc 1 and banner mode 100. It passes -1 for the link type and false for
     * cacheable, whatever the arguments are.
     */
    public static int ShowInner(int vplaceid, Activity activity, int linkshowtyp, CBLisenter cblisenter, boolean cacheable, String placerect)
    {
        return ShowView(-1,false,appdata.getSerialID(),vplaceid,1,1,activity,-1,"",-1,cblisenter,-1,-1,100,placerect);
    }
    /**
     * Requests type 2 with nc 1, no activity and banner mode 0, so ShowView always decides a new
     * activity is needed.
     */
    public static int ShowVideo(int vplaceid, int linkshowtyp, CBLisenter cblisenter, boolean cacheable, String placerect)
    {
        return ShowView(-1,false,appdata.getSerialID(),vplaceid,2,1,null,-1,"",-1,cblisenter,-1,-1,0,placerect);
    }
    /**
     * Builds a self-managed strip of one or two entries, each a tip text and optionally a reward
     * button. The caller supplies the group id, which is returned before the UI work runs. Parsing
     * with takeoffNfstype false drops mode-1 entries. The listener is called directly and must be
     * non-null.
     */
    public static int ShowNFsBanner(final int groupserialid,final Activity activity, final int bannerplaceid, final int splaceid, final String paycodeinfo, final CBLisenter userlistener)
    {
        final JSONObject payinfo = ParsePaycodeInfo(paycodeinfo,false);
        int paynum =(int)Ustr.GetJsonValue(payinfo,"num",0,0);
        // num counts only entries with a non-empty paycode, so tip-only input ends with onError
        // and -1.
        if(paynum==0) {
            userlistener.onError();
            return -1;
        }
        else if(appdata.GetBannerPara(bannerplaceid)==null) {
            appdata.ShowLog(Log.INFO,"ShowNFsBanner  bannerpara not exist",false);
            userlistener.onError();
            return -1;
        }
        appdata.getmainActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final ViewGroup viewGroup = (ViewGroup) activity.findViewById(android.R.id.content);
                RelativeLayout rl_mainviewlayout = (RelativeLayout) LayoutInflater.from(activity).inflate( ResInfo.GetNofsBannerLayout(), null);
                RelativeLayout.LayoutParams rlpara =   Uview.RectToLayoutParas(Uview.GetViewRect(appdata.GetBannerPara(bannerplaceid),1f,6.7f));
                float btnlper=0.169f  ; // 按钮的百分比
                int btnheight = Uview.getViewpix(activity,30)  ; //按钮的高
                rlpara = Uview.GetLeftAlignParams(btnheight,rlpara,(splaceid==0),10);
                viewGroup.addView(rl_mainviewlayout,rlpara);
                // The inflated layout's background is made fully transparent, leaving only the
                // added children visible.
                rl_mainviewlayout.getBackground().setAlpha(0);
                JSONObject groupserialinfo = new JSONObject();
                // The record is created here on the UI thread and replaces any earlier one with
                // this id. A CloseFsView run before this point finds no gtype and takes the
                // refutils path.
                SerialParaMap.put(groupserialid,groupserialinfo);
                boolean haveAddcoin =false ;
                try {
                    GetSerialObj(groupserialid).put("gtype",1);
                    GetSerialObj(groupserialid).put("fathervg",rl_mainviewlayout);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                final String paycode0 = (String)Ustr.GetJsonValue(payinfo,"paycode0","",1);
                final String tipinfo0 = (String)Ustr.GetJsonValue(payinfo,"tipinfo0","",1) ;
                final int paycodetype0 =(int)Ustr.GetJsonValue(payinfo,"paycodetype0",-1,0);
                final int pretip0 = (int)Ustr.GetJsonValue(payinfo,"interval0",0,0) ;
                // Single entry: with no paycode, the tip spans the full width. Otherwise the tip
                // takes 0 to 83% and the button starts at 83.1% with width 16.9%. At width 600,
                // the tip gets 498 px and the button sits at 498 with width 101.
                if(!payinfo.has("paycode1"))  {
                    if(Ustr.IsEmpty(paycode0))
                        AddTipText(appdata.getmainActivity(),rl_mainviewlayout,rlpara.width,rlpara.height,0,1,tipinfo0);
                    else {
                        if(paycodetype0<2)
                            haveAddcoin = true ;
                        AddTipText(appdata.getmainActivity(),rl_mainviewlayout,rlpara.width,rlpara.height,0,0.83f,tipinfo0);
                        AddVideobtn(groupserialid,userlistener,rl_mainviewlayout,rlpara.width,rlpara.height,0.831f,btnlper,paycode0,paycodetype0,pretip0);
                    }
                }else {
                    // Two entries: entry 0 uses the left half. If it has a paycode, its button
                    // sits at 0 and its tip at 17.1% with width 32.8%.
                    if(Ustr.IsEmpty(paycode0)) {
                        AddTipText(appdata.getmainActivity(),rl_mainviewlayout,rlpara.width,rlpara.height,0,0.49f,tipinfo0);
                    }
                    else {
                       if(paycodetype0<2)
                             haveAddcoin = true ;
                        AddVideobtn(groupserialid,userlistener,rl_mainviewlayout,rlpara.width,rlpara.height,0,btnlper,paycode0,paycodetype0,pretip0);
                        AddTipText(appdata.getmainActivity(),rl_mainviewlayout,rlpara.width,rlpara.height,0.171f,0.328f,tipinfo0);
                    }
                    final String paycode1 = (String)Ustr.GetJsonValue(payinfo,"paycode1","",1) ;
                    final String tipinfo1 = (String)Ustr.GetJsonValue(payinfo,"tipinfo1","",1) ;
                    final int paycodetype1 =(int)Ustr.GetJsonValue(payinfo,"paycodetype1",-1,0);
                    final int pretip1 = (int)Ustr.GetJsonValue(payinfo,"interval1",0,0) ;
                    // Entry 1 starts at 51%, and its button, if any, sits at the same 83.1% slot
                    // as in the single layout.
                    if(Ustr.IsEmpty(paycode1))
                        AddTipText(appdata.getmainActivity(),rl_mainviewlayout,rlpara.width,rlpara.height,0.51f,1.0f,tipinfo1);
                    else {
                        if(!haveAddcoin&&paycodetype1<2)
                            haveAddcoin = true ;
                        AddTipText(appdata.getmainActivity(),rl_mainviewlayout,rlpara.width,rlpara.height,0.51f,0.328f,tipinfo1);
                        AddVideobtn(groupserialid,userlistener,rl_mainviewlayout,rlpara.width,rlpara.height,0.831f,btnlper,paycode1,paycodetype1,pretip1);
                    }
                }
                // haveAddcoin is set only when a button with paycodetype 0 or 1 was added. Without
                // such a button, the strip closes itself 50 ms later from the Timer thread. That
                // is allowed because CloseFsView posts its own UI work. The task cancels its
                // timer, so the timer thread ends.
                if(!haveAddcoin) {  // 自动关闭
                    final Timer htimer =new Timer() ;
                    htimer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            htimer.cancel();
                            base.CloseFsView(groupserialid, FsEvent.CLOSE,true);
                        }
                    },50);
                }
            }
        });
        return groupserialid ;
    }
    /**
     * Input is up to two '#'-separated entries, each with '|' fields: [0] paycode ("-1" means
     * none), [2] mode, [3] tip and [4] interval. Example with true: "Zabc|x|0|hello|15#F1|x|1|t"
     * gives paycode0 Zabc (type 0, interval 15), paycode1 F1 (type 1), num 2, havefree 1 and
     * defpaycode Zabc.
     */
    private static JSONObject ParsePaycodeInfo(String paycodeinfo,boolean takeoffNfstype) {

        // 返回格式    paycode0/tipinfo0/paycodetype0/interval0/ num 有多少个
        JSONObject ret = new JSONObject();
        String paycode, tipinfo ;
        int paycodetype,pretip,mode = 0 ;
        int paynum = 0 ;
        if(Ustr.IsEmpty(paycodeinfo))
            paycodeinfo="";
        // An empty input splits to a single empty string, which is skipped, giving num 0.
        String[] paycodeinfos = paycodeinfo.split("\\#");
        boolean havecoin = false ;
        try {
         int accepted=0;
         // Only the first two parts are examined. Skipped parts do not use up a slot, so accepted
         // entries are numbered consecutively from 0.
         for(int i=0;i<Math.min(paycodeinfos.length,2);i++)
         {
             if (Ustr.IsEmpty(paycodeinfos[i])) {
                 continue;
             }
            // 0代表原来的  分账 1  独代 2   独接
            String[] fields = paycodeinfos[i].split("\\|");
            mode = 0;
            if (fields.length >= 3 && !Ustr.IsEmpty(fields[2])) {
                // A missing or empty mode field means 0, but a non-numeric one parses as 1.
                mode = Ustr.StrToInt(fields[2].trim(), 1);
            }
            if (takeoffNfstype&&mode == 2)
                  continue;
            if ((!takeoffNfstype&&mode == 1))
                continue;
            paycode ="";
            if (fields.length >= 1 && !Ustr.IsEmpty(fields[0])&&!fields[0].equals("-1"))
                paycode = fields[0];

            ret.put("paycode"+accepted,paycode);
             paycodetype =GetFsPaycodeType(paycode);
             ret.put("paycodetype"+accepted, paycodetype);
             tipinfo="";
             if (fields.length >= 4 && !Ustr.IsEmpty(fields[3]))
                 tipinfo = fields[3] ;
             ret.put("tipinfo"+accepted, tipinfo);
             pretip=0 ;

            // paycode    tipinfo   num    paycodetype  interval
            if (fields.length >= 5 && !Ustr.IsEmpty(fields[4])) {
                pretip =   Ustr.StrToInt(fields[4].trim(),0);
            }
             // The interval survives only when it is at least 10, takeoffNfstype is true and the
             // paycode type is 0; otherwise it is stored as 0.
             if(pretip<10) pretip=0 ;
             if(!takeoffNfstype||paycodetype!=0)
               pretip=0 ;
             ret.put("interval"+accepted,pretip);
             // defpaycode and deftipinfo come from the first entry whose non-empty paycode has
             // type 0 or 1.
             if (!Ustr.IsEmpty(paycode)&&(paycodetype<2)&&!ret.has("defpaycode")) {
                 ret.put("defpaycode", paycode);
                 ret.put("deftipinfo", tipinfo);
             }
             accepted+=1;
             // accepted counts every kept entry, tip-only ones included, while paynum counts only
             // entries with a paycode.
             if(paycodetype>-1) paynum+=1 ;
             if(paycodetype==0)
                 havecoin=true ;

         }
         ret.put("havefree",havecoin?1:0);
         ret.put("num",paynum);
           } catch (JSONException e) {
              e.printStackTrace();
          }
        return ret ;
    }
 public static int GetFsPaycodeType(String paycode)
 {
     // Null or empty paycodes give -1; the first char is upper-cased, so "zx" gives 0.
     if(Ustr.IsEmpty(paycode))
        return -1 ;
     String first = paycode.substring(0,1).toUpperCase();
     // F开头为1, Z开头为0, 其余为2
     return first.equals("F")?1:(first.equals("Z")?0:2) ;
 }

    /**
     * A null activity fails at once, with onError only if a listener exists. Otherwise it requests
     * type 3 with nc 0 and banner mode 110 at the given bannerplaceid.
     */
    public static int ShowBanner(int vplaceid, Activity activity, int bannerplaceid, int exvheight,int linkshowtyp, CBLisenter cblisenter, boolean cacheable, String placerect)
    {
        if(activity==null) {
            if (cblisenter != null)
                cblisenter.onError();
            return -1;
        }
        return ShowView(-1,false, appdata.getSerialID(), vplaceid, 3,0, activity,bannerplaceid,"",-1, cblisenter,-1,-1,110,placerect );
    }
    // ShowType  0 开屏  1 信息流   2激励视频  3banner
    public static int ShowSplash(int vplaceid, int linkshowtyp, CBLisenter cblisenter, boolean cacheable, int lockphases)
    {
        // Requests type 0 with nc 1 and banner mode 110; placerect is fixed whatever the arguments
        // are.
        return ShowView(-1,false, appdata.getSerialID(), vplaceid, 0,1, null,-1,"",-1, cblisenter,-1,-1,110, "0#0#0#0" );

    }
    /**
     * After a 1.5 s delay on the main looper, this reports the end of the first display, unless
     * the group's nextstate is 2 or more. It stores the paycode as rewardcode and calls
     * onUnComplete for close events or onError for error events; other events call nothing.
     */
    private static void EndFirstFs(final int groupserialid, final int fsevent, final String paycode, final CBLisenter userlistener)
    {
        appdata.getmainActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final Handler uihandler = new Handler(Looper.getMainLooper());
                uihandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                      try {
                        int nextstate =(int)Ustr.GetJsonValue(GetSerialObj(groupserialid),"nextstate",0,0);
                        // ShowViewOfLink sets nextstate only to 1, so starting a link does not
                        // suppress this callback.
                        if(nextstate>=2) {
                          return ;
                        }
                          GetSerialObj(groupserialid).put("rewardcode",paycode);
                          if (FsEvent.IsCloseEvent(fsevent)) {
                            userlistener.onUnComplete();
                          } else if (FsEvent.IsErrEvent(fsevent)) {
                            userlistener.onError();
                          }
                        } catch (JSONException e) {
                             e.printStackTrace();
                           }

                    }
                },1500);
            }
        });


    }

    // 统一处理
    public static int ShowView(final int fatherid, boolean cacheable, final int groupserialid, int vplaceid, int srcshowtyp, int nc, Activity activity, int bannerplaceid, String paycodeinfo, int splaceid, final CBLisenter cblisenter, int linkshowtyp,int trigtype,int bannermode,String placerect)
    {
        // Fails fast, with onError and -1, when there is no main activity, support is off or
        // authorization is missing. The arguments are then resolved into one record, and the
        // display itself is left to refutils.
        Activity mainact = appdata.getmainActivity() ;
        if(mainact==null||!appdata.IsSupportFs()||!appdata.HaveAuthored) {
            if (cblisenter != null)
                cblisenter.onError();
            return -1;
        }
        appdata.CheckUserFsFreetype(); // 获取用户广告情况
        (activity==null?appdata.getmainActivity():activity).getRequestedOrientation();

       // Parsing with takeoffNfstype true drops mode-2 entries; defpaycode is empty when no entry
       // has a type 0 or 1 paycode.
       JSONObject payinfo = ParsePaycodeInfo(paycodeinfo,true);
       final String defpaycode = (String)Ustr.GetJsonValue(payinfo,"defpaycode","",1);

        // Stored later as fsfreetype: 4 when BattlenumCanUseTFs allows it, otherwise 3.
        int subtracttype = 3;
        if(appdata.BattlenumCanUseTFs()) subtracttype =4;

        // cursh 为查询的显示类型, linksh 为链接的显示类型
        int cursh, linksh = -1;
        // When CanUseMidFs is false, linking is turned off. A triggered request with a link type
        // shows that link type directly, with nc 1 and bannerplaceid 5, and trigtype becomes -1 in
        // every case.
        if(!appdata.CanUseMidFs()) {
            if (trigtype > 0 && linkshowtyp > -1) {
                cursh = linkshowtyp;
                nc = 1;
                bannerplaceid = 5;
            } else {
                cursh = srcshowtyp;
            }
            trigtype = -1;
        } else {
            linksh = linkshowtyp;
            cursh = srcshowtyp;
        }
       int[] ret = GetCanShowShowtype(cursh,bannermode,linksh,trigtype) ;

        if(ret[0]<0&&ret[1]<0) {
            if (cblisenter != null)
                cblisenter.onError();
            appdata.ShowLog(8," ShowView cancle  showtype unuse srcshowtype="+cursh+" linshowtype="+linksh,false);
            return -1;
        }
        int shtyp = ret[0];
        // A main type the checker rejected falls back here. Splash or rewarded video becomes a
        // placeid-5 banner with nc 1, for example cursh 2 with {-1, 3} shows type 3. Other types
        // keep cursh.
        if(ret[0]<0) {
            // 开屏或激励转为浮动banner
            if(cursh==0||cursh==2) {
                shtyp = 3;bannerplaceid = 5 ;nc=1;
            }else
               shtyp = cursh;
        }else if(ret[0]!=cursh) {
            if(ret[0]==3) bannerplaceid=5 ;
            nc=1 ;
        }
        final int lsh = ret[1];

       // bannerplaceid is settled from here on, so banners need parameters registered for
       // it.
       if(shtyp==3&&appdata.GetBannerPara(bannerplaceid)==null){
           appdata.ShowLog(Log.INFO,"ShowView  bannerpara not exist bannerplaceid="+bannerplaceid,false);
           if (cblisenter != null)
             cblisenter.onError();
           return -1;
       }
        // This runs for every type, but the zoom rate is 1 for anything but banners. bannerplaceid
        // is passed as the zoom function's place id.
        appdata.ModifyBannerSize(bannerplaceid,GetZoomedRateOfBanner(shtyp,bannerplaceid,bannermode,lsh));
        Activity showactivity;
        // A null activity in the record means the display needs a new activity.
        if(!IsneedNewActivity(shtyp,nc))
            showactivity=activity==null?appdata.getmainActivity():activity ;
        else
            showactivity=null;
        // Only rewarded video can be cached.
        int cache = (shtyp == 2 && cacheable) ? 1 : 0;

           try {
               if (SerialParaMap == null)
                   SerialParaMap = new HashMap<>();
               JSONObject serialinfo = new JSONObject();
               // The record is registered before it is filled and replaces any earlier record with
               // this id.
               SerialParaMap.put(groupserialid, serialinfo);
               serialinfo.put("realid", groupserialid);
               serialinfo.put("fatherid", fatherid);
               // The parent is pointed at this child, so FsgroupHaveOver on the parent also waits
               // for the child's state.
               if(fatherid>-1)
               {
                 if(SerialParaMap.containsKey(fatherid)&&SerialParaMap.get(fatherid)!=null)
                  SerialParaMap.get(fatherid).put("childid",groupserialid);
               }
               serialinfo.put("childid", -1);
               serialinfo.put("cache", cache);
               // Negative trigger types are stored as 0.
               if (trigtype < 0)
                   trigtype = 0;
               final int ttyp = trigtype;
               final int cursht = shtyp;
               CBLisenter linkcblisenter;
               // With a link type, the caller's listener is wrapped twice. secondcblisenter is
               // given to the linked display; it closes groupserialid without callback and then
               // forwards to the caller.
               if (lsh > -1) {
                   // 链接广告的回调,关闭链接视图后回调用户
                   final CBLisenter secondcblisenter = new CBLisenter() {
                       @Override
                       public void onComplete() {
                           base.CloseFsView(groupserialid,FsEvent.CLOSE,false);
                           cblisenter.onComplete();
                       }
                       @Override
                       public void onError() {
                           base.CloseFsView(groupserialid,FsEvent.ERROR,false);
                           cblisenter.onError();
                       }
                       @Override
                       public void onUnComplete() {
                           base.CloseFsView(groupserialid,FsEvent.CLOSE,false);
                           cblisenter.onUnComplete();
                       }
                   };
                   // The child id is reserved and recorded now, before the child record exists.
                   // Until ShowViewOfLink creates that record, FsgroupHaveOver treats the missing
                   // child as over.
                   final int nextgroupserialid = appdata.getSerialID();
                   serialinfo.put("childid", nextgroupserialid);
                   // Example: vplaceid 12 gives a linked show id of 100012.
                   final int nextshowid = vplaceid + 100000;
                   linkcblisenter = new CBLisenter() {
                       @Override
                       public void onError() {
                           base.CloseFsView(groupserialid,FsEvent.ERROR,false); // 删除本view
                           if (ttyp > 0)
                               ShowViewOfLink(nextshowid, groupserialid, nextgroupserialid, lsh, defpaycode, secondcblisenter);
                           else
                              cblisenter.onError();
                       }
                       @Override
                       public void onComplete() {
                           // linkbtnclick is read before closing. The mid-display success is
                           // recorded only when it is still 0.
                           int linkbtnclick =(int)Ustr.GetJsonValue(base.GetSerialObj(groupserialid),"linkbtnclick",0,0);
                           base.CloseFsView(groupserialid,FsEvent.SUCC,false); // 删除本view  变更状态
                           if(lsh>-1&&linkbtnclick==0)
                           { // 未点击链接按钮时记录中间广告成功
                               appdata.SaveFsStatusOfToday("showid_mid_"+cursht,1);
                               appdata.Mid_Succ_Showtype=cursht;
                           }
                           // onComplete always starts the link, whatever the trigger type.
                           // ShowViewOfLink's nextstate guard keeps a later callback from starting
                           // it again.
                           ShowViewOfLink(nextshowid, groupserialid, nextgroupserialid, lsh, defpaycode, secondcblisenter);

                       }
                       @Override
                       public void onUnComplete() {
                           base.CloseFsView(groupserialid,FsEvent.CLOSE,false); // 删除本view
                           // Error and uncomplete start the link only for a positive trigger type;
                           // otherwise they forward to the caller.
                           if (ttyp > 0)
                               ShowViewOfLink(nextshowid, groupserialid, nextgroupserialid, lsh, defpaycode, secondcblisenter);
                           else
                              cblisenter.onUnComplete();
                       }
                   };
               } else
                   linkcblisenter = cblisenter;

               serialinfo.put("groupserialid", groupserialid);
               serialinfo.put("realid", groupserialid);
               serialinfo.put("serialid", -1);
               serialinfo.put("showid", vplaceid);
               serialinfo.put("showtype", shtyp);
               // realshowtype keeps the checker's result, which may be -1, while showtype holds
               // the type actually shown after fallback.
               serialinfo.put("realshowtype", ret[0]);
               serialinfo.put("bannermode", bannermode);
               serialinfo.put("activity", showactivity);
               // This stores the computed need for a new activity, not the raw nc argument.
               serialinfo.put("nc", IsneedNewActivity(shtyp,nc)?1:0);        // 是否需要新的activity
               // The "vplaceid" key holds bannerplaceid, while "showid" holds the caller's
               // vplaceid.
               serialinfo.put("vplaceid", bannerplaceid);           // 展示的活动位置
               // initlistener is always the caller's own listener, while userlistener may be the
               // link wrapper.
               serialinfo.put("initlistener", cblisenter == null ? cbddatas.NullCBLisenter : cblisenter);

               serialinfo.put("userlistener", linkcblisenter == null ? cbddatas.NullCBLisenter : linkcblisenter);
               serialinfo.put("extrastr", "");
               serialinfo.put("linktype", lsh);           // 链接的广告类型
               serialinfo.put("trigertype", trigtype);
               serialinfo.put("splaceid", (splaceid == 0 ? 0 : 1));
               serialinfo.put("payinfo", payinfo);
               serialinfo.put("nextstate",0);
               serialinfo.put("fsfreetype", subtracttype);
               serialinfo.put("rewardcode",defpaycode);
               // 是否点击了后续点击事件
               serialinfo.put("linkbtnclick",0);

               serialinfo.put("scorenum",0);
               serialinfo.put("scoretype",-1);
               serialinfo.put("placerect",placerect);
               int nowshowid = lsh>-1?lsh:shtyp;
               // The score and tip are set only outside the check date, for the link type if
               // present and otherwise the shown type. payinfo is already in the record by
               // reference, so the tipinfo0 written here is visible through the record. The tip is
               // empty for a banner with nc 0.
               if (!appdata.IsInCheckdate&&appdata.IsFsOfNoReward(vplaceid, defpaycode, 0, cacheable,nowshowid)) {
                     serialinfo.put("scoretype",nowshowid);
                     int addScoreOfTime =appdata.GetAddedScore(nowshowid) ;
                     serialinfo.put("scorenum",addScoreOfTime);
                        payinfo.put("tipinfo0", shtyp != 3 || nc != 0 ? (lsh == 2 ? "看完视频" : "点击广告") + ",获得免广告积分:" + addScoreOfTime : "");
               }
           } catch (JSONException e) {
               e.printStackTrace();
           }
        // The handoff runs even if filling the record threw, and the id is returned without
        // waiting for the display.
        refutils.ShowView(groupserialid,cache);
        return groupserialid ;
    }
}
