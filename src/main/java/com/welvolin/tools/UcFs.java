/*
 * Runs one ad SDK for the slot types returned by appdata.GetFsType(showidx): 1 shows a full-screen
 * video as an interstitial, 2 a reward video, 3 a banner express ad. Type 4 reuses the banner or
 * interstitial path depending on the group's show type. initSdk must complete both the SDK's init
 * and start callbacks before LoadFs does any work; until then every load ends at once with status
 * 1. Each SDK callback reports the same status code to ibooster.DoEndEventCallback and
 * basedata.SaveShowidxState. DestoryCFs releases the single ad of each kind held in the static
 * fields.
 */
package com.welvolin.tools;

import android.app.Activity;
import android.app.Application;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import cn.alletia.nga.NGAdSdk;
import cn.alletia.nga.ad.NGAdBase;
import cn.alletia.nga.ad.NGExpressAd;
import cn.alletia.nga.ad.NGFullScreenVideoAd;
import cn.alletia.nga.ad.NGRewardVideoAd;
import cn.alletia.nga.config.AdPlacement;
import cn.alletia.nga.config.NGAdConfig;
import cn.alletia.nga.dislike.NGAdDislike;

import com.umeng.commsdk.srtx.datas.appdata;
import com.umeng.commsdk.srtx.datas.basedata;

import java.util.List;

public class UcFs extends FsBase {
	/**
	 * Only one ad of each kind is held at a time; a later successful load replaces the reference,
	 * and DestoryCFs or the close helpers release it.
	 */
	private static NGExpressAd ShowingBannerAd = null;
	private static NGFullScreenVideoAd ShowingInnerAd = null;
	private static NGRewardVideoAd ShowingVideoAd = null;
	/**
	 * Set only in the start success callback, so after a failed init or start a later initSdk call
	 * tries again.
	 */
	private static boolean Inited = false;
	public  static void initSdk(Application application,String initId,boolean isdebug){
		if(Inited){return;}
		NGAdConfig config = new NGAdConfig.Builder() .setAppId(initId) .setAppName(appdata.Gamename) .build();
		NGAdSdk.init(application.getBaseContext(), config, new NGAdSdk.Callback() {
			@Override
			public void success() {
		        // start is called only after init succeeds; the SDK is usable only after both
		        // callbacks succeed.
		        NGAdSdk.start(new NGAdSdk.Callback() {
					@Override
					public void success() {
						// 广告功能初始化完成
						Inited = true;
						appdata.ShowLog(8,"initsdk succ",false);
					}
					@Override
					public void fail(int code, String msg) {
						// 广告功能初始化失败
					}
				});
			}
			@Override
			public void fail(int code, final String msg) {
				// 初始化失败
			}
		});

	}
	/**
	 * Type 0 does nothing, and type 2 is skipped when sendfront is true. Type 4 loads with the
	 * fixed indexes 30 or 10 instead of showidx, so the position id and the saved state belong to
	 * those indexes.
	 */
	public  static void LoadFs(int showidx, int costtime, int groupid,int serialid, Activity activity,boolean sendfront){
		if(!Inited){
			ibooster.DoEndEventCallback(groupid,serialid,1);
			basedata.SaveShowidxState(showidx,1);
			return;
		}
		int fstype = appdata.GetFsType(showidx);
		ViewGroup vg = ibooster.GetFatherVg(groupid,serialid);
		if(fstype == 0){
		}else if(fstype == 1){
			loadInter(showidx,groupid,serialid,activity,vg);
		}else if(fstype == 2){
			if(!sendfront){
				loadVideo(showidx,groupid,serialid,activity,vg);
			}
		}else if(fstype == 3){
			loadBanner(showidx,groupid,serialid,activity,vg);
		}else if(fstype == 4){
			int showtype = ibooster.GetShowtype(groupid);
			if(showtype == 3){
				loadBanner(30,groupid,serialid,activity,vg);
			}else{
				loadInter(10,groupid,serialid,activity,vg);
			}
		}
	}
	/**
	 * The reward video is shown straight from the load callback, not from the cache callback, so
	 * it may start before its material has finished downloading.
	 */
	private static void loadVideo(int showidx,int groupid,int serialid,Activity activity,ViewGroup fathervg){
		AdPlacement adPlacement = new AdPlacement.Builder() .setCodeId(appdata.GetPosid(showidx)) .setOrientation(2) .build();

		NGAdBase.RewardVideoAdListener listener = new NGAdBase.RewardVideoAdListener() {
			/**
			 * 请求广告数据失败的监听
			 */
			@Override
			public void onError(int code, String msg) {
				ibooster.DoEndEventCallback(groupid,serialid,1);
				basedata.SaveShowidxState(showidx,1);
				appdata.ShowLog(8,"vedio err="+msg,false);
			}

			/**
			 * 广告请求数据成功的回调
			 */
			@Override
			public void onRewardVideoAdLoad(NGRewardVideoAd ad) {
				basedata.SaveShowidxState(showidx,2);
				// The interaction listener is attached before showRewardVideoAd so that events
				// raised by showing reach it.
				ShowingVideoAd = ad;
				setRewardAdInteractionListener(showidx,groupid,serialid);
				ShowingVideoAd.showRewardVideoAd(activity);
			}

			/**
			 * 当广告素材下载完成后的回调
			 */
			@Override
			public void onRewardVideoCached(NGRewardVideoAd ad) {
				// The ad is shown from onRewardVideoAdLoad.
			}
		};
		NGAdSdk.getAdManager().createAdNative(activity).loadRewardVideoAd(adPlacement, listener);
	}
	/**
	 * The anonymous callbacks capture the slot ids. A close or a skip reports 3, a video error 1,
	 * a shown ad 2 and a reward 4, whatever isRewardValid says.
	 */
	private static void setRewardAdInteractionListener(int ShowIdx,int groupid,int serialid){
		if(ShowingVideoAd==null){
			ibooster.DoEndEventCallback(groupid,serialid,1);
			basedata.SaveShowidxState(ShowIdx,1);
			return;
		}
		ShowingVideoAd.setRewardAdInteractionListener(new NGRewardVideoAd.RewardAdInteractionListener() {
			@Override
			public void onAdClose() {
				ibooster.DoEndEventCallback(groupid,serialid,3);
				basedata.SaveShowidxState(ShowIdx,3);
			}
			@Override
			public void onAdVideoBarClick() {
			}
			@Override
			public void onVideoComplete() {
			}

			@Override
			public void onVideoError() {
				ibooster.DoEndEventCallback(groupid,serialid,1);
				basedata.SaveShowidxState(ShowIdx,1);
			}

            @Override
            public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {
				ibooster.DoEndEventCallback(groupid,serialid,4);
				basedata.SaveShowidxState(ShowIdx,4);
            }

            @Override
			public void onAdShow() {
				ibooster.DoEndEventCallback(groupid,serialid,2);
				basedata.SaveShowidxState(ShowIdx,2);
			}

            @Override
            public void onSkippedVideo() {
				ibooster.DoEndEventCallback(groupid,serialid,3);
				basedata.SaveShowidxState(ShowIdx,3);
            }
        });
	}
	/**
	 * Chooses what to release with the same fstype and show-type rule as LoadFs, so it must get
	 * the same showidx and groupid that were loaded; type 0 releases nothing.
	 */
	public  static void DestoryCFs(int showidx,int groupid){
		int fstype = appdata.GetFsType(showidx);
		if(fstype == 3){
			closeBanner(groupid);
		}else if(fstype == 2){
			closeVideo(groupid);
		}else if(fstype == 4){
			int showtype = ibooster.GetShowtype(groupid);
			if(showtype == 3){
				closeBanner(groupid);
			}else {
				closeInner(groupid);
			}
		}else if(fstype == 1){
			closeInner(groupid);
		}

	}
	private static void loadNative(int showidx,int groupid,int serialid,Activity activity,ViewGroup fathervg){
	}

	private static void loadBanner(int showidx,int groupid,int serialid,Activity activity,ViewGroup fathervg) {
		// The requested image size is 240 by 100 dp, converted to pixels for the current screen.
		AdPlacement adPlacement = new AdPlacement.Builder() .setCodeId(appdata.GetPosid(showidx))//广告代码位id (这里是banner广告位ID)
				.setImageAcceptedSize(ScreenTools.dp2px(activity,240.0f), ScreenTools.dp2px(activity,100.0f)) .build();
		NGAdBase.ExpressAdListener listener = new NGAdBase.ExpressAdListener() {
			/**
			 * 请求广告数据失败的监听
			 */
			@Override
			public void onError(int code, String msg) {
				appdata.ShowLog(8,"banner onError="+msg,false);
				ibooster.DoEndEventCallback(groupid,serialid,1);
				basedata.SaveShowidxState(showidx,1);
			}

			/**
			 * 广告请求数据成功的回调
			 */
			@Override
			public void onExpressAdLoad(List<NGExpressAd> ads) {
				// Status 0 is reported as soon as the list arrives, so an empty list reports 0 and
				// then 1.
				ibooster.DoEndEventCallback(groupid,serialid,0);
				// An empty list or a null first ad ends the slot as failed.
				if(ads.isEmpty() || ads.get(0) == null){
					ibooster.DoEndEventCallback(groupid,serialid,1);
					basedata.SaveShowidxState(showidx,1);
					return;
				}
				ShowingBannerAd = ads.get(0);
				//注册广告曝光监听
				ShowingBannerAd.setExpressInteractionListener(new NGExpressAd.ExpressAdInteractionListener() {
					@Override
					public void onAdClicked(View view, int type) {
						ibooster.DoEndEventCallback(groupid,serialid,4);
						basedata.SaveShowidxState(showidx, 4);
					}

					@Override
					public void onAdShow(View view, int type) {
						ibooster.DoEndEventCallback(groupid,serialid,2);
						basedata.SaveShowidxState(showidx,2);

					}


				});
				//注册不喜欢反馈监听
				ShowingBannerAd.setDislikeCallback(activity,new NGAdDislike.DislikeInteractionCallback() {
					@Override
					public void onSelected(int position, String value, boolean enforce) {
						ibooster.DoEndEventCallback(groupid,serialid,3);
						basedata.SaveShowidxState(showidx,3);
					}

					@Override
					public void onCancel() {

					}

					@Override
					public void onShow() {

					}
				});
				//调用上报事件行为。
				ShowingBannerAd.uploadDislikeEvent("mediation_dislike_event");
				View bannerView = ShowingBannerAd.getExpressAdView();
				if (bannerView == null) {
					ibooster.DoEndEventCallback(groupid,serialid,1);
					basedata.SaveShowidxState(showidx,1);
				}else {
					if(fathervg != null){
						RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT);
						// The place rect for the group sets the banner's position. A rect that
						// cannot be parsed ends the slot as failed before the view is added.
						String PlaceRect = ibooster.GetPlaceRect(groupid);
						Rect rectinfo = ParsePlaceRect(PlaceRect);
						if(rectinfo == null){
							ibooster.DoEndEventCallback(groupid,serialid,1);
							basedata.SaveShowidxState(showidx,1);
							return;
						}
						// The width comes from the rect's right value, not right minus left, and
						// the height is that width divided by 1.4; for example, right 700 gives a
						// 700 by 500 banner at the rect's top-left.
						int BannerWidth =rectinfo.right;
						int BannerHeight = (int)(BannerWidth*1.0f/1.4f);
						params.topMargin = rectinfo.top;
						params.leftMargin = rectinfo.left;
						params.width = BannerWidth;
						params.height = BannerHeight;
						fathervg.addView(bannerView,params);
					}else{
						ibooster.DoEndEventCallback(groupid,serialid,1);
						basedata.SaveShowidxState(showidx,1);
					}

				}

			}


		};
		// 获取广告的工厂类
		NGAdSdk.getAdManager().createAdNative(activity).loadBannerExpressAd(adPlacement,listener);
	}
	/**
	 * Interstitials here are full-screen video ads, shown as soon as they load.
	 */
	private static void loadInter(int showidx,int groupid,int serialid,Activity activity,ViewGroup fathervg){
		AdPlacement adPlacement = new AdPlacement.Builder() .setCodeId(appdata.GetPosid(showidx)) .setOrientation(2) .build();

		NGAdBase.FullScreenVideoAdListener listener = new NGAdBase.FullScreenVideoAdListener() {
			/**
			 * 请求广告数据失败的监听
			 */
			@Override
			public void onError(int code, String msg) {
				appdata.ShowLog(8,"inner onError="+msg,false);
				ibooster.DoEndEventCallback(groupid,serialid,1);
				basedata.SaveShowidxState(showidx,1);
			}

			/**
			 * 广告请求数据成功的回调
			 */
			@Override
			public void onFullScreenVideoAdLoad(NGFullScreenVideoAd ad) {
				ShowingInnerAd = ad;
				// Order matters: report 0, attach the interaction listener, then show, so the show
				// and close events are not missed.
				ibooster.DoEndEventCallback(groupid,serialid,0);
				setFullScreenVideoAdInteractionListener(showidx,groupid,serialid,activity);
				ShowingInnerAd.showFullScreenVideoAd(activity);
			}
			@Override
			public void onFullScreenVideoCached(NGFullScreenVideoAd ad) {
				// The ad is shown from onFullScreenVideoAdLoad.
			}
		};
		NGAdSdk.getAdManager().createAdNative(activity).loadFullScreenVideoAd(adPlacement,listener);
	}
	/**
	 * A bar click reports 4. Completion and skip report nothing, so a skipped interstitial is seen
	 * only through onAdClose.
	 */
	private static void setFullScreenVideoAdInteractionListener(int showidx,int groupid,int serialid,Activity activity){
		if(ShowingInnerAd == null){
			ibooster.DoEndEventCallback(groupid,serialid,1);
			basedata.SaveShowidxState(showidx,1);
			return;
		}
		ShowingInnerAd.setFullScreenVideoAdInteractionListener(new NGFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
			@Override
			public void onAdShow() {
				ibooster.DoEndEventCallback(groupid,serialid,2);
				basedata.SaveShowidxState(showidx,2);
			}
			@Override
			public void onVideoComplete() {

			}
			@Override
			public void onAdVideoBarClick() {
				ibooster.DoEndEventCallback(groupid,serialid,4);
				basedata.SaveShowidxState(showidx,4);
			}

			@Override
			public void onAdClose() {
				ibooster.DoEndEventCallback(groupid,serialid,3);
				basedata.SaveShowidxState(showidx,3);
			}

			@Override
			public void onSkippedVideo() {

			}

		});
	}

	private static void AddVideoObj(int showidx){
	}
	private static void loadVideoCache(int showidx,int groupid,int serialid,Activity activity,ViewGroup fathervg) {
	}



	/**
	 * The reference is cleared even when there is no mediation manager to destroy.
	 */
	private static void closeVideo(int groupid){
		if(ShowingVideoAd != null && ShowingVideoAd.getMediationManager()!=null){
			ShowingVideoAd.getMediationManager().destroy();
		}
		ShowingVideoAd = null;
	}
	private static void closeInner(int groupid){
		// Unlike closeVideo, the reference is kept when getMediationManager returns null.
		if(ShowingInnerAd != null && ShowingInnerAd.getMediationManager() != null){
			ShowingInnerAd.getMediationManager().destroy();
			ShowingInnerAd = null;
		}
	}
	private static void closeBanner(int groupid){
		if(ShowingBannerAd != null){
			ShowingBannerAd.destroy();
			ShowingBannerAd = null;
		}
	}
	/**
	 * Uses the same show-type rule as the type 4 branch of DestoryCFs: 3 means banner, anything
	 * else interstitial.
	 */
	private static void closeNative(int groupid){
		int showtype = ibooster.GetShowtype(groupid);
		if(showtype == 3){
			closeBanner(groupid);
		}else{
			closeInner(groupid);
		}
	}
}
