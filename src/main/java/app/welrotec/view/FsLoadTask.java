/*
 * Starts one full-screen display on the main thread after a 10 ms delay. It registers the FsView
 * controller under its group serial id, copies the activity and listener onto it, and reads "nc"
 * and "showtype" from the serial's JSON config. A display with nc 0 is refused while another
 * registered display also has nc 0. If it may show, it builds the layout, looks up the views,
 * loads the main child ad and starts the FsTimeoutTask countdown. Any refusal or exception closes
 * the display with FsEvent.ERROR, which reaches the listener's onError.
 */
package app.welrotec.view;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.umeng.commsdk.srtx.datas.appdata;
import com.umeng.commsdk.srtx.datas.FsEvent;
import com.umeng.commsdk.srtx.datas.cbddatas;
import com.umeng.commsdk.srtx.inter.CBLisenter;
import com.umeng.commsdk.srtx.service.base;
import com.umeng.commsdk.srtx.utils.Ustr;

import java.util.Map;
import java.util.Timer;

import org.json.JSONObject;

public class FsLoadTask implements Runnable {

    public final Activity activity;
    public final int serialId;
    public final CBLisenter listener;
    public final String name;
    public final FsView controller;

    public FsLoadTask(FsView ctrl, Activity act, int sid, CBLisenter lsn, String n) {
        this.controller = ctrl;
        this.activity = act;
        this.serialId = sid;
        this.listener = lsn;
        this.name = n;
    }


    @Override
    public void run() {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        boolean canShow=false;
                        // The controller is registered before the checks below, so the registry
                        // always holds this display, and a conflict needs a size above 1.
                        controller.parent = controller;
                        controller.startTime = (System.currentTimeMillis());
                        FsView.fsRegistry.put(serialId,controller.parent);
                        controller.serialId = (serialId);
                        controller.activity = (activity);
                        controller.listener = (listener==null)?cbddatas.NullCBLisenter:listener;

                        JSONObject sjob =  base.GetSerialObj(serialId);
                        // A missing "nc" counts as 0, the in-activity mode; a missing "showtype"
                        // gives -1, which refuses the display below.
                        controller.ncMode = (Integer)Ustr.GetJsonValue(sjob,"nc",0,0);

                        sjob =  base.GetSerialObj(serialId);
                        controller.showType = (Integer)Ustr.GetJsonValue(sjob,"showtype",-1,0);

                        if(activity!=null && controller.showType >=0) {
                            canShow = true;
                            boolean others_act_running = false;
                            // Only displays with nc 0 exclude each other. For example, with the
                            // registry holding {5: this, 3: another with ncMode 0}, the loop finds
                            // key 3, the display is refused and later closed with ERROR.
                            if (controller.ncMode == 0 && FsView.fsRegistry.size() > 1) {
                                for (Map.Entry<Integer, FsView> inmap : FsView.fsRegistry.entrySet()) {
                                    if (inmap.getKey() != serialId && inmap.getValue() != null && inmap.getValue().ncMode == 0) {
                                        others_act_running = true;
                                        appdata.ShowLog(8, " Add new Welrotec__ERR_exist_running_welrotec_same_not_need_activity", false);
                                        break;
                                    }
                                }
                            }

                            if (canShow && others_act_running) {
                                canShow = false;
                            } else {//存在activity显示
                                // This branch runs whenever no conflict was found. The
                                // main-activity group id is cleared, then set to this serial only
                                // in nc 0 mode.
                                appdata.CurMainActivityGroupserialid = -1;
                                if (controller.ncMode == 0) {
                                    appdata.CurMainActivityGroupserialid = serialId;
                                }
                            }
                        }
                        else{
	                        appdata.ShowLog(8, " Add new Welrotec__ERR_exist_activity_null_Or_showtype<0  showtype=" + controller.showType, false);
                        }
                        boolean loaded=false;
                        if(canShow) {
                            try {
                                // loaded is set before the work, so an exception anywhere in the
                                // block sets it back to false and sends the display to the error
                                // close.
                                loaded = true;
                                JSONObject shoidxlist = (JSONObject) Ustr.GetJsonValue(base.GetSerialObj(controller.serialId), "showidxlist", null, 2);
                                String mid = (String) Ustr.GetJsonValue(shoidxlist, "mid", "", 1);
                                String bmid = (String) Ustr.GetJsonValue(shoidxlist, "tid", "", 1);
                                String smidlist = (String) Ustr.GetJsonValue(shoidxlist, "hlist", "", 1);

                                //初始化要控制显隐的view或容器、
                                controller.setupLayout(controller.showType);
                                controller.initViews();
                                int fid = controller.getFatherId();
                                if(fid!=-1 && base.GetSerialObj(fid) !=null)
                                 base.GetSerialObj(fid).put("nextstate",2);
                                // adIndex becomes the child serial id, or -1 when the mid is not
                                // numeric or loading throws.
                                controller.adIndex = controller.addFsView(mid, 1);//显示广告

                                //timer用来做超时检查
                                if (controller.timer != null) {
                                    controller.timer.cancel();
                                    controller.timer = null;
                                }
                                controller.timer = new Timer();
                                // The countdown starts at appdata.VideoWaitingTime for showType 2
                                // and at 4500 ms otherwise, and at 3500 ms when no child was
                                // created.
                                controller.timeout = controller.showType == 2 ? appdata.VideoWaitingTime : 4500;
                                if (controller.adIndex < 0) {
                                    controller.timeout = 3500;
                                }
                                // With showType 1 the task first runs at 50 ms and then every 500
                                // ms. From 4500 the ninth run brings timeout to 0, below 500, so
                                // the timeout close happens about 4050 ms in, unless the main
                                // child has reached show-begin or an end state by then.
                                int dealtime = controller.showType == 2 ? 1000 : 500;
                                controller.timer.schedule(new FsTimeoutTask(controller,dealtime), 50, dealtime);//每dealtime毫秒check一次
                                controller.countShow();//统计显示量
                            } catch (Exception e) {
                                appdata.ShowLog(4, "LoadViewMainThread welrotec err =" + e.getMessage(), false);
                                loaded = false;
                            }
                        }
                        // Both a refused display and a failed load end here; closeViews(-1, ...)
                        // unregisters the display, cancels the timer and reports ERROR.
                        if(!loaded){
                            // ad show fail
                            controller.closeViews(-1,FsEvent.ERROR,true);
                        }
                    }
                }
                ,10);
    }
}
