package com.welvolin.tools;

import android.app.Activity;
import android.app.Application;
import android.view.ViewGroup;

import com.umeng.commsdk.srtx.datas.appdata;
import com.umeng.commsdk.srtx.utils.Ustr;

//华为广告平台
public class HwFs extends FsBase {

 /**
  * Dispatch: 1 inter, 2 video, 3 banner, 4 native. Type 0 and other values load nothing.
  */
 public static void LoadFs(int showindex, int bgtype, int place, final int showtype, final Activity mainActivity, boolean showcache) {         //type 0开屏、1插屏、2激励视频、3banner、4原生
  int fstype = appdata.GetFsType(showindex);
  ViewGroup fathervg = ibooster.GetFatherVg(place, showtype);

  if (fstype == 1) {
   loadInter(showindex, place, showtype, mainActivity, fathervg);
  }
  else if (fstype == 2) {
   // A cached-video request (showcache true) issues no load at all.
   if (!showcache)
    loadVideo(showindex, place, showtype, mainActivity, fathervg);
  }
  else if (fstype == 3) {
   loadBanner(showindex, place, showtype, mainActivity, fathervg);
  }
  else if (fstype == 4) {
   // Called before AndroidNativeCtrltype is read below.
   SdkManager.GetAndroidNativeCtrltype();
   // Below 10, native loads only when the value is 8 and GetInRandom(15) passes. Otherwise the
   // call falls back to a banner when the place's showtype is 3, else an inter, with the fixed ids
   // 30 and 10 replacing showindex. At 10 or above, native always loads.
   if (SdkManager.AndroidNativeCtrltype < 10) {
    if (SdkManager.AndroidNativeCtrltype == 8 && Ustr.GetInRandom(15)) {
     loadNative(showindex, place, showtype, mainActivity, fathervg);
    }
    else {
     if (ibooster.GetShowtype(place) == 3) {
      loadBanner(30, place, showtype, mainActivity, fathervg);
     }
     else {
      loadInter(10, place, showtype, mainActivity, fathervg);
     }
    }
   }
   else {
    loadNative(showindex, place, showtype, mainActivity, fathervg);
   }

  }

 }


 private static void PreReqVideo() {
 }

 private static void DestoryPreVideo(boolean isall) {
 }

 public static void DestoryCFs(int showfsid, int fsiidx) {
  // Closes by type 1-4. Type 0 and any other value have no close action.
  int fstype = appdata.GetFsType(showfsid);
  if (fstype == 3) {
   closeBanner(fsiidx);
  }else if (fstype == 2) {
   closeVideo(fsiidx);
  } else if (fstype == 4) {
   closeNative(fsiidx);
  }else if(fstype==1)
   closeInner(fsiidx);
 }

 /**
  * 关闭激励视频
  */

 private static void closeVideo(int fstidx) {
 }

 private static void closeInner(int fstidx) {
 }

 private static void closeBanner(int fstidx) {
 }

 private static void closeNative(int fstidx) {
 }

 public static void initSdk(Application application, String apid, boolean isScreenOri) {
 }

 private static void RePreReqVideo(int fstidx) {
 }

 private static void loadBanner(final int showindex, final int place,
                                int fstid, final Activity mainActivity, final ViewGroup fathervg) {
 }

 private static void loadNative(final int showindex, int place,
                                int fstidx,
                                final Activity mainActivity, final ViewGroup fathervg) {
 }

 private static void loadInter(final int showindex, final int place,
                               int fstid,
                               final Activity mainActivity, final ViewGroup fathervg) {
 }

 /**
  * 播放视频
  */
 private static void loadVideo(final int showindex, final int place, int fstidx,
                               final Activity mainActivity, final ViewGroup fathervg) {
 }

 private static void ShowVideo(final int place, final int showtype, int fstidx,
                               final ViewGroup fathervg, final Activity mainActivity) {
 }

}
