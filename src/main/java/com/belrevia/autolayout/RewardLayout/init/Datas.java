/*
 * Static helpers that check reward codes against RewardStateGate and append claimed codes to
 * #-separated preference strings on Lays.container.
 */
package com.belrevia.autolayout.RewardLayout.init;

import app.fs.rules.RewardStateGate;
import app.fs.rules.ViewHelper;

import java.util.LinkedHashMap;

public class Datas {
       public final static String TAG="Datas";


    /**
     * Codes below 1 become -1 before the lookup. A negative rewardtype accepts any registered
     * type: a code of type 1 returns itself for rewardtype -1 or 1, and -1 for 2.
     */
    public static int CheckRewardcode(int rewardcode,int rewardtype) {
           if(rewardcode<1)rewardcode=-1;
           int type=RewardStateGate.getType(rewardcode);
           if(type>-1&&(rewardtype<0||type==rewardtype))return rewardcode;//有效id
           return -1;
       }



       public static int GetRemainNeednum(int rewardcode) {
           return  RewardStateGate.getStep(rewardcode)-RewardStateGate.countPlayed(rewardcode);
       }

        public static int GetneedRewardNum(int rewardcode) {
              // Only type 1 needs its step count; every other type needs one.
              int num=1;
              int needtype=RewardStateGate.getType(rewardcode);
              if(needtype==1){
                  num=RewardStateGate.getStep(rewardcode);
              }
              return num;
          }


       /**
        * Lays.container must be set by ShowRewardList first. Example: prnum goes from "" to "7",
        * then to "7#9" after code 9.
        */
       public static void SaveRewardRes(int rewardcode) {
           LinkedHashMap<Integer, String> rewardMap = RewardStateGate.records;
           String username = ViewHelper.getPrefString(Lays.container, "prnum");
           username+=(username.length()<1?"":"#")+rewardcode;
           ViewHelper.putPrefString(Lays.container, "prnum", username);
       }

         public static void SaveRewardSuc(int rewardcode) {
             LinkedHashMap<Integer, String> rewardMap = RewardStateGate.records;
             String username = ViewHelper.getPrefString(Lays.container, "psnum");
             username+=(username.length()<1?"":"#")+rewardcode;
             ViewHelper.putPrefString(Lays.container, "psnum", username);
         }


       public static boolean IsCanClick(int rewardcode) {
           return RewardStateGate.canShow(rewardcode);
       }

 
         public static boolean IsCanReward(int rewardcode) {
             return RewardStateGate.needsFollowUp(rewardcode);
         }

         public static boolean IsDefRewardcode(int rewardcode) {
             // 99 is the code ShowRewardList registers when no records exist.
             return rewardcode==99;
         }






   }
