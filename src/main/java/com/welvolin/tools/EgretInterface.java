/*
 * Throttles the game's ad requests with static timestamps and counters shared across calls. It
 * routes each request to a splash, inner or banner display depending on ChannelSdk's check-period
 * and support flags.
 */
package com.welvolin.tools;

import com.umeng.commsdk.srtx.datas.appdata;
import com.umeng.commsdk.srtx.service.base;
import com.umeng.commsdk.srtx.utils.Uandroid;

public class EgretInterface {
//Adv


	private static int bigtimes = 0;
	private static long prebigtime = 0;
	private static long presmalltime = 0;
	private static int smalltimes = 0;
    /**
     * Shows an advertisement, throttled by the time since the last request of the same kind.
     * adsize 0 uses the splash path, any other value the inner/banner path.
     */
    public static void ShowAdv(int adsize) {
    	if(adsize==0){
    		if(ChannelSdk.IsSupportCFs()||!ChannelSdk.IsInCheckDate()){
    			// The minimum gap is 30 s during the check period and 12 s otherwise, so a request
    			// 20 s after the last one passes only outside it.
    			boolean cansmall=(System.currentTimeMillis()-presmalltime> (ChannelSdk.IsInCheckDate()?30000:12000));

    			if(cansmall){
    				presmalltime = System.currentTimeMillis();
    				smalltimes++;

    				// && binds tighter than ||, so the splash shows when CFs is unsupported, or
    				// when the check period is over and TFs is supported.
    				if(!ChannelSdk.IsSupportCFs()||!ChannelSdk.IsInCheckDate()&&ChannelSdk.IsSupportTFs()){
							base.ShowSplash(12,-1,null,true,-1);
					}
   }
   }
   		}else{

   			// During the check period the inner/banner path does nothing at all.
   			if(!ChannelSdk.IsInCheckDate()){
   			appdata.ShowLog(8,"showadv_req_1",false);
   			boolean canbig = (System.currentTimeMillis() - prebigtime>12000);
   			if(canbig) {
   				bigtimes++;
   				prebigtime = System.currentTimeMillis();
   				// With CFs supported, every eighth accepted request (bigtimes 7, 15, 23...) shows
   				// nothing.
   				if(!ChannelSdk.IsSupportCFs()||(bigtimes%8!=7)&&ChannelSdk.IsSupportTFs()) {
					// Counts 1, 4, 7... go to SdkManager.ShowAdv with a standard banner layout;
					// all other counts show an inner ad.
					if(bigtimes%3==1) {
						Uandroid.IslandOfActivity(appdata.getmainActivity());
   						SdkManager.ShowAdv(99, 3, 0, 4, "", 2, -1, -1, 0, FsBase.GetStandBannerRLpara(5));
					}else{
						base.ShowInner(1,null,-1,null,true,FsBase.GetStandBannerRLpara(5));
					}

   				}
   			}
   		}
   		}
    }
}
