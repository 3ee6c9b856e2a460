/*
 * Controls one full-screen ad display made of child ads, each with its own child serial id and
 * JSON config in serialConfigs. FsLoadTask fills the fields, calls setupLayout, then initViews,
 * then addFsView. Child events come in through onChildEvent, which calls recordState and then
 * decides through closeViews whether to close one child or the whole display. Closing posts
 * ChildRemoveTask, HideSkipViewTask, EventDispatchTask and ViewClearTask to the main activity's UI
 * thread, and only a full close unregisters the display from the static fsRegistry.
 */
package app.welrotec.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.umeng.commsdk.crtx.Fir.MainView;
import com.umeng.commsdk.crtx.share.ibooster;
import com.umeng.commsdk.srtx.datas.FsEvent;
import com.umeng.commsdk.srtx.datas.ResInfo;
import com.umeng.commsdk.srtx.datas.appdata;
import com.umeng.commsdk.srtx.inter.CBLisenter;
import com.umeng.commsdk.srtx.service.base;
import com.umeng.commsdk.srtx.utils.Ustr;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Timer;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

import app.common.util.ViewHelper;
import app.welrotec.config.FsConfig;

/*
 * 一次全屏广告展示：
 *  创建布局和上级view，加载子广告
 *  记录子广告事件状态
 *  关闭时统一处理：
 *      移除子广告、view，清除数据。关闭广告，调用监听、释放广告资源
 * */
public class FsView {
    /**
     * Open displays keyed by group serial id. FsLoadTask puts entries in, and a full closeViews
     * takes them out.
     */
    public static HashMap<Integer,FsView> fsRegistry =new HashMap<Integer,FsView>();//welrotec_List
    /**
     * Index 0 counts full closes of requests with "showid" >= 0. Index 1 counts shows with
     * scenetype 0 and feeds the close threshold in onChildEvent.
     */
    public static  int[] fsCounts  =new int[]{0,0} ;
    public FsView parent=null;
    public JSONObject viewCache =new JSONObject();//用到的列表
    /**
     * Starts with the main mid mapped to -1, then gets event codes under LeftFillStr(showIdx, 3)
     * keys from recordState.
     */
    public JSONObject eventRecord =new JSONObject();//事件
    /**
     * Child serial id to that child's config, with keys such as "showidx", "bgtype", "state",
     * "fathervg", "rlpara", "childvg", "childlistener", "childfun" and "skipview".
     */
    public ConcurrentHashMap<Integer,JSONObject> serialConfigs =new ConcurrentHashMap<>();
    public int serialId=-1,showType=-1,ncMode=0;
    public Activity activity=null;
    public CBLisenter listener=null;
    /**
     * state is the last event recorded for the main child (adIndex), and FsTimeoutTask reads it;
     * lastState keeps the value before that.
     */
    public int state=-1,adIndex=-1, lastState=-1;
    public View layoutView = null;
    public ViewGroup container=null;
    public long startTime=0;
    public Timer timer=null;
    /**
     * Remaining milliseconds, lowered by FsTimeoutTask.
     */
    public int timeout=8000;

    /**
     * Creates a child config for mid and starts loading its ad. Returns the new child serial id,
     * or -1 after a failure. A mid that does not parse as an int closes the whole display with
     * ERROR before any config is made.
     */
    public final int addFsView(String mid, int bgtype){
        int result = -1;
        int showIdx = Ustr.StrToInt(mid, -1);
        if (showIdx < 0) {
            closeViews(-1, FsEvent.ERROR, true);
            return -1;
        }
        try {
            eventRecord.put(mid, -1);
            int childSerialId = appdata.getSerialID();
            JSONObject childObj = new JSONObject();
            childObj.put("showidx", mid);
            childObj.put("bgtype", bgtype);
            serialConfigs.put(childSerialId, childObj);
            // The parent layout depends on bgtype; with bgtype 1 and sub 0, getFatherLayout looks
            // up the layout for rid 121.
            setConfig(childSerialId, "fathervg", getFatherLayout(bgtype, 0), 2);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(0, 0);
            params.setMargins(0, 0, 0, 0);
            setConfig(childSerialId, "rlpara", params, 2);
            int fsIdx = appdata.GetFsIdx(showIdx);
            appdata.GetFsType(showIdx);
            // fsIdx 0, 1 and 2 load through ibooster, except fsIdx 1 in SupportFsMode_Src 4, which
            // loads through MainView. For any other fsIdx nothing is loaded, yet the child id is
            // still returned.
            if (fsIdx == 1) {
                if (appdata.SupportFsMode_Src == 4) {
                    RandomHolder randomHolder = new RandomHolder();
                    int groupSerialId = serialId;
                    Activity act = activity;
                    FsView fs = getFsByserialId(groupSerialId);
                    if (fs != null) {
                        int childShowIdx = (Integer) fs.getConfig(childSerialId, "showidx", Integer.valueOf(-1), 0);
                        MainView mainView = new MainView(groupSerialId, childSerialId, childShowIdx);
                        int adType = appdata.GetFsType(childShowIdx);
                        mainView.setInterface(act, new MainViewListener(randomHolder, mainView, adType, groupSerialId, childSerialId, act, childShowIdx));
                        mainView.load();
                    }
                } else {
                    ibooster.LoadCfsAdv(showIdx, getBannerMode(), serialId, childSerialId, activity, false);
                }
            } else if (fsIdx == 2) {
                ibooster.LoadCfsAdv(showIdx, getBannerMode(), serialId, childSerialId, activity, false);
            } else if (fsIdx == 0) {
                ibooster.LoadCfsAdv(showIdx, getBannerMode(), serialId, childSerialId, activity, false);
            }
            result = childSerialId;
        } catch (Exception e) {
            appdata.ShowLog(8, "AddFsView_exception  e=" + e.toString() + " showidx=" + mid + " bgtype=" + bgtype, false);
        }
        return result;
    }

    //记录子广告状态，需要记录的事件才写入
    public void recordState(int childSerialId, int event, int oldState){
        Integer defVal = -1;
        int showIdx = (Integer) getConfig(childSerialId, "showidx", defVal, 0);
        if (showIdx < 0) {
            return;
        }
        boolean need = FsEvent.IsNeedRecordEvent(event);
        if (need) {
            if (FsEvent.IsUndefineEvent(oldState)) {
                if (FsEvent.IsUndefineEvent(event)) {
                    need = false;
                }
            } else {
                if (FsEvent.IsEndEvent(oldState)) {
                    need = false;
                }
                if (need && FsEvent.IsShowBeginEvent(oldState) && !FsEvent.IsEndEvent(event)) {
                    need = false;
                }
            }
        }
        if (need) {
            setConfig(childSerialId, "state", Integer.valueOf(event), 0);
            // The main child's state is the display's state, which FsTimeoutTask reads.
            if (childSerialId == adIndex) {
                lastState = state;
                state = event;
            }
            // Events go into eventRecord only when the group config has a "showid" of 0 or more.
            if ((Integer) Ustr.GetJsonValue(base.GetSerialObj(serialId), "showid", defVal, 0) > -1) {
                Ustr.AddJsonValue(eventRecord, Ustr.LeftFillStr(showIdx, 3), event, 0, true);
            }
        }
    }

    /**
     * Parses the main "mid" from "showidxlist", falling back to -1. Integer.valueOf throws
     * NumberFormatException for a non-numeric mid.
     */
    public final int getMid(){
        return Integer.valueOf((String) Ustr.GetJsonValue((JSONObject) Ustr.GetJsonValue(base.GetSerialObj(serialId),
                "showidxlist", null, 2), "mid", "-1", 1));
    }

    /**
     * Counts a show in fsCounts[1] only for scenetype 0, and adds 1 to the serial's "num" counter,
     * which starts from 0 when the key is absent.
     */
    public final void countShow(){
        if ((Integer) Ustr.GetJsonValue(base.GetSerialObj(serialId), "scenetype", Integer.valueOf(-1), 0) == 0) {
            fsCounts[1]++;
        }
        JSONObject sobj = base.GetSerialObj(serialId);
        if (sobj != null) {
            try {
                sobj.put("num", (Integer) Ustr.GetJsonValue(sobj, "num", Integer.valueOf(0), 0) + 1);
            } catch (JSONException e) {
            }
        }
    }

    public final int getFatherId(){
        return  (Integer) Ustr.GetJsonValue(base.GetSerialObj(serialId), "fatherid", -1, 0);
    }
    public final int getBannerMode(){
        return  (Integer) Ustr.GetJsonValue(base.GetSerialObj(serialId), "bannermode", 0, 0);
    }
    /**
     * With nc != 0 and showType != 3, the layout replaces the activity's content, and the activity
     * goes full screen unless stype is 3. Otherwise the layout is inflated and added on top of
     * android.R.id.content, with layoutView keeping it for ViewClearTask. The container is then
     * found in either case.
     */
    public final void setupLayout(int stype){
        try {
            int nc=(Integer) Ustr.GetJsonValue(base.GetSerialObj(serialId), "nc", 0, 0);
            if(nc!=0 && showType !=3) {
                activity.setContentView(ResInfo.GetFslaylayout());
                if (stype != 3) {
                    ViewHelper.setFullScreen(activity);
                }
            }else{
                layoutView= LayoutInflater.from(activity).inflate(ResInfo.GetFslaylayout(),null);
                ViewGroup contentView = (ViewGroup) activity.findViewById(android.R.id.content);
                contentView.addView(layoutView);
            }
            container =(ViewGroup) activity.findViewById(ResInfo.GetFslaylayoutRid(0));

            // The container background is made fully transparent unless nc is 1 and stype is not
            // 1.
            if(nc !=1 || stype ==1) {
                container.getBackground().setAlpha(0);
            }
            // When the main mid is an icon and the display is in nc 0 mode, the container is
            // hidden entirely.
            if(appdata.IsIcon(getMid()) && ncMode <1) {
                container.setVisibility(View.GONE);//隐藏
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final RelativeLayout getFatherLayout(int bgtype, int sub){
        int rid;
        // bgtype 2 maps to rid 131; bgtype 1 maps to 121 for sub 0 and 111 otherwise; any other
        // bgtype maps to 101. Each rid is resolved through ResInfo.GetFslaylayoutRid.
        if (bgtype == 2) {
            rid = 131;
        } else if (bgtype == 1) {
            rid = sub == 0 ? 121 : 111;
        } else {
            rid = 101;
        }
        return (RelativeLayout) activity.findViewById(ResInfo.GetFslaylayoutRid(rid));
    }

    /**
     * Writes go only to children already created by addFsView; for an unknown id it returns false
     * and stores nothing.
     */
    public boolean setConfig(int childSerialId, String key, Object value, int type){
        if (!serialConfigs.containsKey(childSerialId)) {
            return false;
        }
        Ustr.AddJsonValue(serialConfigs.get(childSerialId), key, value, type, true);
        return true;
    }

    public int getShowIdx(int childSerialId){
        return (Integer) getConfig(childSerialId, "showidx", Integer.valueOf(-1), 0);
    }

    /**
     * Returns defValue when either the child or the key is missing, so callers always get their
     * default instead of an error.
     */
    public Object getConfig(int childSerialId, String key, Object defValue, int type){
        JSONObject obj;
        if (serialConfigs.containsKey(childSerialId)) {
            obj = serialConfigs.get(childSerialId);
        } else {
            obj = null;
        }
        if (obj != null && obj.has(key)) {
            return Ustr.GetJsonValue(obj, key, defValue, type);
        }
        return defValue;
    }

    public final void initViews(){
        if (viewCache == null) {
            viewCache = new JSONObject();
        }
        // The "smidmask" entry acts as a marker, so the five lookups run once per instance, and
        // all five views start hidden.
        if (Ustr.GetJsonValue(viewCache, "smidmask", null, 2) == null) {
            Ustr.AddJsonValue(viewCache, "smidmask", (ViewGroup) activity.findViewById(ResInfo.GetFslaylayoutRid(110)), 2, true);
            Ustr.AddJsonValue(viewCache, "smidbg", (ImageView) activity.findViewById(ResInfo.GetFslaylayoutRid(1100)), 2, true);
            Ustr.AddJsonValue(viewCache, "midmask", (ViewGroup) activity.findViewById(ResInfo.GetFslaylayoutRid(120)), 2, true);
            Ustr.AddJsonValue(viewCache, "midbg", (ImageView) activity.findViewById(ResInfo.GetFslaylayoutRid(1200)), 2, true);
            Ustr.AddJsonValue(viewCache, "midlogo", (ImageView) activity.findViewById(ResInfo.GetFslaylayoutRid(1221)), 2, true);
            ((ViewGroup) Ustr.GetJsonValue(viewCache, "smidmask", null, 2)).setVisibility(View.GONE);
            ((ImageView) Ustr.GetJsonValue(viewCache, "smidbg", null, 2)).setVisibility(View.GONE);
            ((ViewGroup) Ustr.GetJsonValue(viewCache, "midmask", null, 2)).setVisibility(View.GONE);
            ((ImageView) Ustr.GetJsonValue(viewCache, "midbg", null, 2)).setVisibility(View.GONE);
            ((ImageView) Ustr.GetJsonValue(viewCache, "midlogo", null, 2)).setVisibility(View.GONE);
        }
    }

    /*
     * 关闭子广告；child_fsSerialId<0时关闭全部并回调、清理
     */
    public final void closeViews(int child_fsSerialId,int event,boolean isall){

        // For each matching child, this hides the skip view, posts the view removal and destroys
        // the ad. A full close then also dispatches the event, unregisters the display, stops the
        // timer and clears the views.
        Iterator<Map.Entry<Integer,JSONObject>> it = serialConfigs.entrySet().iterator();

        while(it.hasNext()){
            Map.Entry<Integer,JSONObject> entry=it.next();

            int child_cur_serialId=entry.getKey();//获取key
            if(child_fsSerialId > -1 && child_cur_serialId!=child_fsSerialId){//传入子id的key，只匹配一个
                continue;
            }

            //清理guide
            if(child_fsSerialId <0 ||(   child_fsSerialId > -1 && isall))
            {
                Object     skip_smidguide_vg = getConfig(child_cur_serialId,"skipview",null,2);
                if(skip_smidguide_vg !=null) {
                    appdata.getmainActivity().runOnUiThread(new HideSkipViewTask((SkipViewHolder) skip_smidguide_vg));
                }
            }
            Object father = getConfig(child_cur_serialId, "fathervg",null,2);
            Object child =getConfig(child_cur_serialId, "childvg",null,2);
            Object lsn =getConfig(child_cur_serialId, "childlistener",null,2);
            String fun=(String)getConfig(child_cur_serialId, "childfun", "",1);
            //移除view或通知回调
            appdata.getmainActivity().runOnUiThread(new ChildRemoveTask(this,father, child, lsn, fun));

            //关闭广告
            int showIdx=getShowIdx(child_cur_serialId);
           // Ads are destroyed only for fsIdx below 4, under the group's "realid", which defaults
           // to serialId.
           if(appdata.GetFsIdx(showIdx) <4) {
               ibooster.DestoryCFs(showIdx, (Integer)Ustr.GetJsonValue(base.GetSerialObj(serialId), "realid", serialId, 0));//销毁
           }
        }
        // Only the full close reaches the listener; closing a single child gives no callback.
        if(child_fsSerialId <0) {
            //往外回调
            appdata.getmainActivity().runOnUiThread(new EventDispatchTask(this, event));

            //清理
            if (fsRegistry.containsKey(serialId)) {
                if( (Integer)Ustr.GetJsonValue(base.GetSerialObj(serialId), "showid", -1, 0) >=0) {//非空请求的才统计
                    fsCounts[0]++;//计数关闭量
                }
                fsRegistry.remove(serialId);
            }
            //清空timer
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
            // The countdown is reset to 5500 ms after the timer is cancelled.
            timeout = 5500;
            //清除view和引用对象
            appdata.getmainActivity().runOnUiThread(new ViewClearTask(this));
            parent = null;

            //调用finish，关闭主activity
            if (ncMode != 0 && activity != null) {
                // Only nc modes other than 0 own their activity, so only they finish it.
                activity.finish();
            }
            try {
                base.GetSerialObj(serialId).put("fsstate", 3);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    //子广告事件：记录状态，并按结束比例决定是否全部关闭
    public void onChildEvent(int childSerialId, int event, int oldState){
        recordState(childSerialId, event, oldState);
        Integer defVal = -1;
        // A negative child id closes the whole display with the given event.
        if (childSerialId < 0) {
            closeViews(-1, event, true);
            return;
        }
        boolean closeAll = false;
        int bgtype = (Integer) getConfig(childSerialId, "bgtype", defVal, 0);
        getShowIdx(childSerialId);
        // Children with bgtype > 0 are counted together. For example, with 2 ended and 1 running
        // the ratio is 0.67. That is below the 0.8 limit, but above 0.49 when the scene type is 0
        // and fsCounts[1] is not a multiple of FsConfig.showCycle, so it closes all only then.
        // With no such children, total is 0 and it always closes.
        if (bgtype > 0) {
            int ended = 0;
            int running = 0;
            for (Map.Entry<Integer, JSONObject> entry : serialConfigs.entrySet()) {
                int sid = entry.getKey();
                int childBgtype = (Integer) getConfig(sid, "bgtype", defVal, 0);
                if (childBgtype > 0) {
                    int childState = (Integer) getConfig(sid, "state", defVal, 0);
                    if (!FsEvent.IsEndEvent(childState) && !FsEvent.IsUnEffectStatet(childState)) {
                        running++;
                        continue;
                    }
                    ended++;
                }
            }
            float limit = (Integer) Ustr.GetJsonValue(base.GetSerialObj(serialId), "scenetype", defVal, 0) == 0
                    && fsCounts[1] % FsConfig.showCycle != 0 ? 0.49F : 0.8F;
            int total = running + ended;
            if (total < 1 || (float) ended / total > limit) {
                closeAll = true;
            }
            // Two success events in a row also close the display, whatever the ratio.
            if (closeAll || (FsEvent.IsSuccEvent(oldState) && FsEvent.IsSuccEvent(event))) {
                closeViews(-1, event, true);
            }
        } else {
            // A child with bgtype <= 0 closes alone and the display stays open.
            closeViews(childSerialId, event, true);
        }
    }

    /**
     * Negative ids give null. An id that is not registered is mapped through
     * base.GetGroupSerialidForUsePreNative and looked up again.
     */
    public static FsView getFsByserialId(int serialid){
        if(serialid <0){
            return null;
        }
        if(!fsRegistry.containsKey(serialid)){
            serialid= base.GetGroupSerialidForUsePreNative(serialid);
            if(serialid <=-1 || !fsRegistry.containsKey(serialid)) {
                return null;
            }
        }
        return fsRegistry.get(serialid);
    }

    //返回 {showType, mid}
    public static int[] getShowInfo(int serialid, int childid){
        int[] info = {-1, -1};
        if (serialid >= 0 && childid >= 0) {
            FsView fs = getFsByserialId(serialid);
            if (fs == null) {
                return info;
            }
            info[0] = fs.showType;
            info[1] = fs.getMid();
        }
        return info;
    }

}
