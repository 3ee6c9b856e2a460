package com.umeng.commsdk.srtx.datas;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import com.umeng.commsdk.srtx.utils.Uandroid;
import com.umeng.commsdk.srtx.utils.Udate;
import com.umeng.commsdk.srtx.utils.Ustr;
import com.umeng.commsdk.srtx.utils.Uview;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

/**
 * Settings and state of the ad framework. Everything is static; nothing here touches Android
 * before SetContext.
 */
public class appdata {
    public static final String TAG = "appdata";

    // ---------------- context / identity ----------------
    private static Activity mainActivity = null;
    private static Application mainApplication = null;
    /**
     * Set when the class loads, so getmainClassloader works before SetContext.
     */
    public static ClassLoader mainClassloader = appdata.class.getClassLoader();
    private static int SerialID = 0;

    public static void SetContext(Activity act) {
        mainActivity = act;
        if (act != null)
            mainApplication = act.getApplication();
        // The reflected view side must share this class's statics, so its loader is used.
        mainClassloader = appdata.class.getClassLoader();
        // Only the first SetContext sets the time, so a later activity keeps the original login
        // time.
        if (LoginTimeMillis == 0)
            LoginTimeMillis = System.currentTimeMillis();
    }

    public static Activity getmainActivity() {
        return mainActivity;
    }

    public static Application getApplication() {
        // Filled lazily for callers that come before SetContext has stored the application.
        if (mainApplication == null && mainActivity != null)
            mainApplication = mainActivity.getApplication();
        return mainApplication;
    }

    public static ClassLoader getmainClassloader() {
        return mainClassloader != null ? mainClassloader : appdata.class.getClassLoader();
    }

    public static ClassLoader getClassloader() {
        return getmainClassloader();
    }

    /**
     * Group and child ids both come from here, so they never clash.
     */
    public static synchronized int getSerialID() {
        // Pre-increment from 0 makes the first id 1, so 0 and -1 are never handed out;
        // synchronized so that two threads never get the same id.
        return ++SerialID;
    }

    public static String getchannelid() {
        return Channelid == null ? "" : Channelid;
    }

    /**
     * Levels 2 to 7 are the android.util.Log priorities; any other level (8 is used for debug
     * lines) logs at DEBUG.
     */
    public static void ShowLog(int level, String msg, boolean force) {
        try {
            // VERBOSE is 2 and ASSERT is 7; a null msg is logged as "null", and a failure to log
            // is ignored.
            Log.println(level >= Log.VERBOSE && level <= Log.ASSERT ? level : Log.DEBUG, TAG, String.valueOf(msg));
        } catch (Exception e) {
        }
    }

    // ---------------- channel / game constants ----------------
    public static String Channelid = "";
    public static String PayChannelid = "";
    public static String BusChannelid = "";
    public static String GameCode = "";
    public static String GameShortname = "";
    public static String GameDesc = "";
    public static String Gamename = "";
    public static String CtrlProviceList = "";
    public static String RepeatedThirdFsList = "";
    public static String GdtNativeBtnType = "";
    public static String ChannelOfNativePriorVideo = "";
    public static String ChannelPackageCode = "";
    public static String holidaystr = "";
    public static String notholidaystr = "";
    public static String PerState = "";

    public static int CurVersioncode = 0;
    /** yyyymmdd on which the check period ends */
    public static int CheckfinishDateno = 0;
    public static int SupportPayMode = 0;
    public static int SupportFsMode = 0;
    public static int SupportFsMode_Src = 0;
    /** 0 none, 1 partial, 2 full forced check */
    public static int StrongCheckType = 0;
    public static int CanMidBatttleNum = 0;
    /** ms a video may take to load */
    public static int VideoWaitingTime = 8000;
    public static int CfsInnerCanSplash = 0;
    public static int CfsRateOfIncheckvideo = 0;
    public static int NoforceDefence = 0;
    /** 1 gdt only (2xx blocked), 2 open only (1xx blocked) */
    public static int TFSMode = 0;

    public static boolean HaveAuthored = false;
    public static boolean NeedCheckGrant = false;
    public static boolean NeedCheckExternalStorge = false;
    public static boolean NeedRealtimeServer = false;
    public static boolean IsConnected = false;
    public static boolean SdkInitedSucc = false;
    public static boolean GdtNativeIsModel = false;
    public static boolean CFsNeedIcon = false;
    public static boolean CFsHaveNative = false;

    /** entry k is the key set of fsidx k: "appid#type0ids#type1ids#type2ids#type3ids#type4ids" */
    public static String[] Fskey = {"", "", "", ""};
    public static String[] NouseTFsChannel = {"", ""};
    public static HashMap<String, String> DefaultFsadvConfMap = new HashMap<>();

    // ---------------- check period ----------------
    /** Until the channel config is read the check period is assumed. */
    public static boolean IsInCheckdate = true;
    public static boolean IsInCtrlProvice = false;

    public static void UpdateCheckdate() {
        // A StrongCheckType above 0 forces the check period whatever the date is.
        IsInCheckdate = StrongCheckType > 0 || IsIndefaultChecktime();
    }

    /**
     * By date only: true up to and including CheckfinishDateno.
     */
    public static boolean IsIndefaultChecktime() {
        return Udate.BetweenTimeOfDD(CheckfinishDateno) <= 0;
    }

    public static boolean IsInSupervise() {
        // This also tests StrongCheckType, because IsInCheckdate keeps its value until
        // UpdateCheckdate runs again.
        return IsInCheckdate || StrongCheckType > 0;
    }

    public static boolean CanUseSpecialFS() {
        return !IsInSupervise();
    }

    public static boolean CanUseMidFs() {
        // Needs both things: being outside the check period and having finished enough levels. A
        // CanMidBatttleNum of 0 allows it from the start.
        return !IsInCheckdate && HaveFinishedLevelNum >= CanMidBatttleNum;
    }

    // ---------------- SDK support ----------------
    private static boolean[] FsidxNoSupport = new boolean[4];

    private static boolean IsKeyid(String id) {
        // An empty id, "0", or any id that contains "-1" anywhere, such as "5-12", counts as
        // unset.
        return !Ustr.IsEmpty(id) && !id.equals("0") && id.indexOf("-1") < 0;
    }

    public static boolean IsSupportFsidx(int k) {
        if (k < 0 || k >= FsidxNoSupport.length)
            return false;
        // Channel SDK modes are 1 to 3.
        return SupportFsMode > 0 && !FsidxNoSupport[k] && IsKeyid(GetAppid(k)) && (k != 0 || SupportFsMode <= 3);
    }

    public static boolean IsSupportCFs() {
        return IsSupportFsidx(0);
    }

    public static boolean IsSupportTFs() {
        // fsidx 3 counts as neither CFs nor TFs.
        return IsSupportFsidx(1) || IsSupportFsidx(2);
    }

    public static boolean IsSupportFs() {
        return IsSupportCFs() || IsSupportTFs();
    }

    public static void ChangeFsidxToNoSupport(int k) {
        // The flag lasts until GetChannelConf replaces the array.
        if (k >= 0 && k < FsidxNoSupport.length)
            FsidxNoSupport[k] = true;
    }

    public static int GetFsSupportType() {
        // Returns 0 when no fsidx is usable, even if SupportFsMode is set.
        return IsSupportFs() ? SupportFsMode : 0;
    }

    // ---------------- showidx = fsidx*100 + fstype*10 + index ----------------
    /** index = show type (0 splash, 1 inner, 2 video, 3 banner); each list holds 3-digit showidx */
    @SuppressWarnings("unchecked")
    public static ArrayList<String>[] FsShowidxOrder = new ArrayList[]{new ArrayList<String>(), new ArrayList<String>(), new ArrayList<String>(), new ArrayList<String>()};
    public static long IconPreShowtime = 0;

    public static int GetFsIdx(int showidx) {
        // For example, 213 gives fsidx 2.
        return showidx < 0 ? -1 : showidx / 100;
    }

    /**
     * 0 splash, 1 interstitial, 2 reward video, 3 banner, 4 native; -1 for an entry that cannot
     * be used.
     */
    public static int GetFsType(int showidx) {
        // Only four fsidx values exist, so anything above 399 is rejected. A disabled fsidx makes
        // all of its entries -1.
        if (showidx < 0 || showidx > 399 || FsidxNoSupport[showidx / 100])
            return -1;
        // For example, 213 gives type 1; tens digits 5 to 9 give -1.
        int t = showidx / 10 % 10;
        return t > 4 ? -1 : t;
    }

    public static int GetFstypeIdx(int showidx) {
        // For example, 213 gives index 3.
        return showidx < 0 ? -1 : showidx % 10;
    }

    public static String GetAppid(int fsidx) {
        if (fsidx < 0 || fsidx >= Fskey.length || Ustr.IsEmpty(Fskey[fsidx]))
            return "";
        // Fields are '#'-separated and field 0 is the app id; an entry without '#' is returned
        // whole.
        return Fskey[fsidx].split("\\#")[0];
    }

    /**
     * The placement id of a showidx, or "" when none is configured.
     */
    public static String GetPosid(int showidx) {
        int fsidx = GetFsIdx(showidx);
        int t = GetFsType(showidx);
        // t < 0 already covers a negative showidx, so fsidx cannot be negative past this point.
        if (t < 0 || fsidx >= Fskey.length || Ustr.IsEmpty(Fskey[fsidx]))
            return "";
        String[] types = Fskey[fsidx].split("\\#");
        if (t + 1 >= types.length)
            return "";
        // Field t+1 holds the type's comma list. For example, with Fskey[1] = "A#s0,s1#i0",
        // showidx 101 reads field 1 and gets "s1".
        String[] ids = types[t + 1].split("\\,");
        int i = GetFstypeIdx(showidx);
        // Ids are trimmed, so spaces after the commas are allowed.
        if (i >= ids.length || !IsKeyid(ids[i].trim()))
            return "";
        return ids[i].trim();
    }

    public static boolean IsIcon(int showidx) {
        // An icon is native slot index 4 of any fsidx, for example 144.
        return GetFsType(showidx) == 4 && GetFstypeIdx(showidx) == 4;
    }

    public static boolean CanShowIconOftime() {
        // At most one icon a minute; an IconPreShowtime of 0 lets the first one through.
        return System.currentTimeMillis() - IconPreShowtime > 60 * 1000;
    }

    public static int GetBannerShowidxlistIdx(int showtype, int bannermode) {
        return 0;
    }

    public static int GetBannerIdx(int bannermode) {
        return Ustr.GetNum(bannermode, 2, 1);
    }

    /**
     * Lists every configured slot of the supported SDKs by show type. Splash slots also serve
     * inner shows when the channel mode is not 1; native slots serve inner shows and banners.
     */
    private static void BuildFsShowidxOrder() {
        // The lists are replaced rather than cleared, so a caller still holding an old list keeps
        // stale entries.
        for (int i = 0; i < FsShowidxOrder.length; i++)
            FsShowidxOrder[i] = new ArrayList<String>();
        for (int k = 0; k < Fskey.length && k < FsidxNoSupport.length; k++) {
            if (!IsSupportFsidx(k))
                continue;
            String[] types = Fskey[k].split("\\#");
            // At most 5 types and 10 ids per type, because the type and index each take one
            // decimal digit of the showidx.
            for (int t = 0; t < 5 && t + 1 < types.length; t++) {
                String[] ids = types[t + 1].split("\\,");
                for (int i = 0; i < ids.length && i < 10; i++) {
                    if (!IsKeyid(ids[i].trim()))
                        continue;
                    // For example, fsidx 0, type 1, index 2 gives 12, which is padded to the
                    // 3-digit form "012".
                    String s = Ustr.LeftFillStr(k * 100 + t * 10 + i, 3);
                    if (t == 0) {
                        FsShowidxOrder[0].add(s);
                        // In channel mode 1, splash slots are kept out of inner shows.
                        if (SupportFsMode != 1)
                            FsShowidxOrder[1].add(s);
                    } else if (t == 4) {
                        FsShowidxOrder[1].add(s);
                        FsShowidxOrder[3].add(s);
                    } else
                        FsShowidxOrder[t].add(s);
                }
            }
        }
    }

    // ---------------- banner places: {halign, valign, x, y, width} ----------------
    private static HashMap<Integer, int[]> BannerParaMap = new HashMap<>();
    /**
     * Unscaled copies that ModifyBannerSize always starts from; BannerParaMap holds the scaled
     * values.
     */
    private static HashMap<Integer, int[]> BannerParaSrcMap = new HashMap<>();
    public static int BannerBgMode = 0;
    public static float BannerBgModeXYScale = 1f;
    public static int BannerTurnmodeTopBgid = 0;
    public static float BannerTurnmodeTopYScale = 1f;

    public static void Interface_AddBannerPara(int placeid, int[] para) {
        if (para == null || para.length < 5)
            return;
        // Both entries are clones, so the caller's array and the two maps never share storage.
        BannerParaSrcMap.put(placeid, para.clone());
        BannerParaMap.put(placeid, para.clone());
    }

    /**
     * A registered place, else for places 1-9 the 3x3 screen grid (1 bottom-left, 5 centre,
     * 9 top-right) at the standard banner width; null for any other place.
     */
    public static int[] GetBannerPara(int placeid) {
        if (BannerParaMap.containsKey(placeid))
            return BannerParaMap.get(placeid);
        if (placeid < 1 || placeid > 9)
            return null;
        int w = mainActivity == null ? 0 : Uview.getScreenWidth(mainActivity);
        int h = mainActivity == null ? 0 : Uview.getScreenHeight(mainActivity);
        // Place 1 gives ha 0 and va 2, so x 0 and y h. Place 5 gives x w/2 and y h/2. Place 9
        // gives x w and y 0.
        int ha = (placeid - 1) % 3;
        int va = 2 - (placeid - 1) / 3;
        int[] para = new int[]{ha, va, ha * w / 2, va * h / 2, GetStandBannerWidth()};
        // The grid is cached only when an activity is known, so a 0x0 grid computed before
        // SetContext is never kept.
        if (mainActivity != null)
            Interface_AddBannerPara(placeid, para);
        return para;
    }

    /**
     * Scales the width from the registered value, so repeated calls do not add up.
     */
    public static void ModifyBannerSize(int placeid, float rate) {
        if (!BannerParaSrcMap.containsKey(placeid))
            return;
        // For example, a registered width of 300 at a rate of 1.5 gives 450, and calling again at
        // 1.5 still gives 450. ceil rounds any fraction up.
        BannerParaMap.get(placeid)[4] = (int) Math.ceil(BannerParaSrcMap.get(placeid)[4] * rate);
    }

    public static int GetStandBannerWidth() {
        if (mainActivity == null)
            return 1;
        // At least 1, so a banner width is never 0.
        return Math.max(1, Uview.GetStandBannerSize(mainActivity)[0]);
    }

    // ---------------- channel config, rates, battles ----------------
    private static final String DEFRATE = "0000000099";
    /** five cumulative 2-digit bands */
    public static String RateOfNativeInner = DEFRATE;
    public static String RateOfNativeBanner = DEFRATE;
    public static String CfsRateOfIncheckInner = DEFRATE;
    public static String CfsRateOfIncheckBanner = DEFRATE;
    public static int RateMode = 0;
    private static String BattleRefeshFsPara = "";
    public static int BattlenumOfTFs = 0;
    public static int BattleFsRefreshnum = 0;
    public static boolean Isinbattle = false;
    public static boolean BattleFsCanMask = false;
    public static int Mid_Succ_Showtype = -1;
    public static int CurMainActivityGroupserialid = -1;

    private static String ConfField(String[] f, int i) {
        // A field missing from a short config reads as "".
        return i < f.length ? f[i].trim() : "";
    }

    /**
     * Reads the channel's '|' config from DefaultFsadvConfMap: field 3 the battle refresh list,
     * 4 the rate mode, 8/9 the inner/banner rates in the check period (unless
     * CfsRateOfIncheckInner/Banner are set), 13/14 the rates outside it.
     */
    public static void GetChannelConf(Activity act) {
        if (mainActivity == null && act != null)
            SetContext(act);
        String conf = DefaultFsadvConfMap.get(getchannelid());
        // With no config for the channel, every field is "", so the rates fall back to DEFRATE and
        // RateMode is 0.
        String[] f = (conf == null ? "" : conf).split("\\|");
        // Must come before the rates are chosen, since the choice depends on IsInCheckdate.
        UpdateCheckdate();
        BattleRefeshFsPara = ConfField(f, 3);
        RateMode = Ustr.StrToInt(ConfField(f, 4), 0);
        String inner = IsInCheckdate ? (Ustr.IsEmpty(CfsRateOfIncheckInner) ? ConfField(f, 8) : CfsRateOfIncheckInner) : ConfField(f, 13);
        String banner = IsInCheckdate ? (Ustr.IsEmpty(CfsRateOfIncheckBanner) ? ConfField(f, 9) : CfsRateOfIncheckBanner) : ConfField(f, 14);
        // Read as cumulative bands, DEFRATE's 00,00,00,00,99 puts all of 0-99 in the fifth band.
        RateOfNativeInner = Ustr.IsEmpty(inner) ? DEFRATE : inner;
        RateOfNativeBanner = Ustr.IsEmpty(banner) ? DEFRATE : banner;
        if (Ustr.IsEmpty(Gamename))
            Gamename = GameShortname;
        // Clears no-support flags from earlier failures before the rebuild, which reads them
        // through IsSupportFsidx.
        FsidxNoSupport = new boolean[4];
        BuildFsShowidxOrder();
    }

    public static int GetBattleRefeshFsPara(int i) {
        String[] paras = BattleRefeshFsPara.split("\\,");
        // For example, "3,5" gives 5 for i = 1; an index out of range gives 0.
        return (i >= 0 && i < paras.length) ? Ustr.StrToInt(paras[i], 0) : 0;
    }

    /**
     * The last two digits of BattlenumOfTFs are the native control; the two before them the
     * battle count from which it applies.
     */
    public static boolean BattlenumCanUseTFs() {
        return BattlenumOfTFs > 0 && HaveFinishedLevelNum >= Ustr.GetNum(BattlenumOfTFs, 4, 2);
    }

    public static void SetBattleFsCanMask() {
        // Compares against field 0 of the battle refresh list.
        BattleFsCanMask = !IsInSupervise() && BattleFsRefreshnum >= GetBattleRefeshFsPara(0);
    }

    // ---------------- user / progress state, kept in the "SP" prefs ----------------
    public static int LoginNums = 0;
    public static int HaveFinishedLevelNum = 0;
    public static long LoginTimeMillis = 0;
    public static int FsSuccTimes = 0;
    public static int FsCloseTimes = 0;
    public static int UserFsBilltype = 0;
    public static int UserAmusetype = 0;
    public static int UserConsumetype = 0;
    /** points that make a player ad-free */
    public static int FsScoreOfNoShow = 100;
    private static JSONObject TodayStatus = null;

    public static void LoadUserFsState() {
        // Every call counts as a login and is stored at once, so calling twice counts two.
        // mainActivity must be set first.
        LoginNums = Ustr.StrToInt(Uandroid.getDBValue(mainActivity, "fs_loginnums"), 0) + 1;
        Uandroid.setDBValue(mainActivity, "fs_loginnums", String.valueOf(LoginNums));
        HaveFinishedLevelNum = Ustr.StrToInt(Uandroid.getDBValue(mainActivity, "fs_finishedlevelnum"), 0);
        if (LoginTimeMillis == 0)
            LoginTimeMillis = System.currentTimeMillis();
        // Dropping the cached object forces today's counters to be read again from storage.
        TodayStatus = null;
        GetTodayStatus();
    }

    public static void SaveHaveFinishedLevelnum() {
        HaveFinishedLevelNum++;
        Uandroid.setDBValue(mainActivity, "fs_finishedlevelnum", String.valueOf(HaveFinishedLevelNum));
    }

    public static void SaveTotalGameSeconds(int s) {
        int total = Ustr.StrToInt(Uandroid.getDBValue(mainActivity, "fs_totalgameseconds"), 0) + s;
        Uandroid.setDBValue(mainActivity, "fs_totalgameseconds", String.valueOf(total));
    }

    private static JSONObject GetTodayStatus() {
        Calendar now = Calendar.getInstance();
        // Calendar.MONTH is zero-based, hence the +1; the result has the yyyymmdd form.
        String today = String.valueOf(now.get(Calendar.YEAR) * 10000 + (now.get(Calendar.MONTH) + 1) * 100 + now.get(Calendar.DAY_OF_MONTH));
        if (TodayStatus == null) {
            try {
                // A missing or unreadable stored value starts from an empty object.
                TodayStatus = new JSONObject(Uandroid.getDBValue(mainActivity, "fs_statustoday"));
            } catch (Exception e) {
                TodayStatus = new JSONObject();
            }
        }
        // A new day starts with empty counters.
        if (!today.equals(Ustr.GetJsonValue(TodayStatus, "date", "", 1))) {
            TodayStatus = new JSONObject();
            Ustr.AddJsonValue(TodayStatus, "date", today, 1, true);
        }
        return TodayStatus;
    }

    /**
     * Adds n to today's counter for key.
     */
    public static void SaveFsStatusOfToday(String key, int n) {
        JSONObject j = GetTodayStatus();
        Ustr.AddJsonValue(j, key, (int) Ustr.GetJsonValue(j, key, 0, 0) + n, 0, true);
        // Stored on every change, so the counters survive a restart on the same day.
        Uandroid.setDBValue(mainActivity, "fs_statustoday", j.toString());
    }

    /**
     * Today's ad-free points: the sum of the "showtype_*" counters.
     */
    public static int GetFsTotalScore() {
        JSONObject j = GetTodayStatus();
        int sum = 0;
        for (Iterator<String> it = j.keys(); it.hasNext(); ) {
            String k = it.next();
            // Only keys with the "showtype_" prefix count; other counters of the day are ignored.
            if (k.startsWith("showtype_"))
                sum += (int) Ustr.GetJsonValue(j, k, 0, 0);
        }
        return sum;
    }

    public static int GetDiffScoreOfNoShow() {
        // Never below 0 once the points reach the threshold.
        return Math.max(0, FsScoreOfNoShow - GetFsTotalScore());
    }

    /**
     * Points for one ad of the show type: a video 10, any other 5.
     */
    public static int GetAddedScore(int showtype) {
        // Show type 2 is the video.
        return showtype == 2 ? 10 : 5;
    }

    /**
     * Ads that earn ad-free points instead of a game reward: place 999 and F-codes.
     */
    public static boolean IsFsOfNoReward(int showid, String paycode, int unused, boolean cacheable, int showtype) {
        // Only showid and paycode decide; the check on the first character ignores case.
        return showid == 999 || (!Ustr.IsEmpty(paycode) && (paycode.charAt(0) == 'F' || paycode.charAt(0) == 'f'));
    }

    public static void CheckUserFsFreetype() {
    }

    public static void SetUserFsState(int isrecharge, int activetype, int consumetype, int fssuccnum) {
        UserFsBilltype = isrecharge;
        UserAmusetype = activetype;
        UserConsumetype = consumetype;
        if (fssuccnum >= 0)
            FsSuccTimes = fssuccnum;
    }

    public static int RecordData(String data) {
        Uandroid.setDBValue(mainActivity, "recorddata", data);
        return 1;
    }

    public static String GetAppbaseStr(String key, String def) {
        String v = Uandroid.getDBValue(mainActivity, key);
        return Ustr.IsEmpty(v) ? def : v;
    }

    public static boolean CheckPermissonState(Context ctx, String perm) {
        // Below API 23 permissions are granted at install time, so the answer is always true.
        if (Build.VERSION.SDK_INT < 23)
            return true;
        return ctx != null && ctx.checkSelfPermission(perm) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * id 1000 phone state, 100 storage, 10 coarse and 1 fine location; the answer comes back to
     * the activity with request code 99999.
     */
    public static void CheckAndRequestPermissonSingle(Activity act, int id) {
        String p = id == 1000 ? Manifest.permission.READ_PHONE_STATE
                : id == 100 ? Manifest.permission.WRITE_EXTERNAL_STORAGE
                : id == 10 ? Manifest.permission.ACCESS_COARSE_LOCATION
                : id == 1 ? Manifest.permission.ACCESS_FINE_LOCATION : null;
        // Unknown ids, a null activity and API levels below 23 request nothing.
        if (p == null || act == null || Build.VERSION.SDK_INT < 23)
            return;
        // The answer reaches act's onRequestPermissionsResult.
        act.requestPermissions(new String[]{p}, 99999);
    }
}
