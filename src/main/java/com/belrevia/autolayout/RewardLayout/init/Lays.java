/*
 * Shows a reward list overlay on an activity, built from the codes registered in RewardStateGate.
 * ShowRewardList seeds records when none exist, picks the landscape or portrait layouts and
 * attaches the overlay. It also wraps the caller's listeners, then RefreshView turns the chosen
 * codes into RewardItem groups bound to an expandable list. The wrapped click listener records
 * each finished reward through Datas and rebuilds the list on success, and the wrapped cancel
 * listener detaches the overlay. All state is static, and each ShowRewardList call removes the
 * previous overlay first.
 */
package com.belrevia.autolayout.RewardLayout.init;

import autoline.reward.kit.list.view.RewardAdapter;
import autoline.reward.kit.list.view.RewardItem;
import app.fs.rules.RewardStateGate;
import autoline.reward.kit.screen.layout.LayoutConfig;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;

import com.belrevia.autolayout.RewardLayout.interfaces.CKLisenter;
import com.belrevia.autolayout.RewardLayout.interfaces.CancleLisenter;
import com.belrevia.autolayout.library.R;
import com.umeng.commsdk.srtx.datas.appdata;
import com.umeng.commsdk.srtx.utils.Ustr;

import java.util.ArrayList;
import java.util.Map;

public class Lays {
       public final static String TAG="layout";
    /**
     * Set by ShowRewardList; Datas keeps reward results in this activity's preferences, so those
     * calls need it set.
     */
    public static Activity container = null;
    private static ViewGroup RewardViewFather = null;//容器
    /**
     * 1 when the activity requests landscape, 2 otherwise; the layout getters below pick their
     * resources from it.
     */
    private static int orienttype = 1;
    private static View RewardView = null;//动态生成的overlayer view
    private static CKLisenter mcklisenter = null;//点击事件通知实例
    private static CancleLisenter mcanclelisenter = null;//点击事件通知实例
    /**
     * Comma-separated codes; when empty, RefreshView fills it with the default set and keeps it
     * for later refreshes.
     */
    private static String CurRewardcodelist = "";//当前显示rewardcode列表


       public static void AddFreeRewardcodeInfo(final int rewardcode,final String rewardname,final String rewarddesc,final int repeattype, final int nextime)
       {
           // Free codes whose repeattype lies in 100–1439 are ignored; any other value, including
           // 0, is registered.
           if(repeattype!=0&&repeattype>=100&&repeattype<=1439)return;
           // rewardcode % 6 gives 0–5 for non-negative codes, e.g. 103 gives 1. The three Add
           // methods differ only in the last argument (0 here, 1 for video, 2 for cash), and cash
           // passes moneynum where the others pass repeattype.
           RewardStateGate.putRecord(rewardcode, rewardname, rewarddesc, repeattype, nextime, rewardcode%6, 0);
       }

       public static void AddVideoRewardcodeInfo(final int rewardcode,final String rewardname,final String rewarddesc,final int repeattype, final int nextime)
       {
           RewardStateGate.putRecord(rewardcode, rewardname, rewarddesc, repeattype, nextime, rewardcode%6, 1);
       }

         public static void AddCashRewardcodeInfo(final int rewardcode,final String rewardname,final String rewarddesc,final int moneynum, final int nextime)
         {
             RewardStateGate.putRecord(rewardcode, rewardname, rewarddesc, moneynum, nextime,rewardcode%6, 2);
         }


    public static boolean IsLegalRewardcode(final int rewardcode) {
        return RewardStateGate.records.containsKey(rewardcode);
    }

    public static String getRewardName(final int rewardcode) {
        String name="";
        if (RewardStateGate.records.containsKey(rewardcode)) {
            // A record is comma-separated text; the name is its first field, trimmed.
            String[] data=RewardStateGate.records.get(rewardcode).split("\\,");
            String tmp=data[0].trim();
             name=Ustr.IsEmpty(tmp)?"":tmp;
        }
        return name;
    }

       public static String getRewardDetail(final int rewardcode) {
           String detail="";
           if (RewardStateGate.records.containsKey(rewardcode)) {
               String[] data=RewardStateGate.records.get(rewardcode).split("\\,");
               // The detail is the fifth field; a record with fewer than five fields makes this
               // index throw.
               String tmp=data[4].trim();
               detail=Ustr.IsEmpty(tmp)?"":tmp;
           }
           return detail;
       }



       public static int getRewardType(final int rewardcode) {
           return RewardStateGate.getType(rewardcode);
       }
        public static int getRewardRepeattype(final int rewardcode) {
               // This getter and getRewardPrice both return the step value.
               return RewardStateGate.getStep(rewardcode);
           }
           public static int getRewardPrice(final int rewardcode) {
               return RewardStateGate.getStep(rewardcode);
           }

          private static void RefreshView() {
              // Looked up through the activity, so the overlay must already be attached.
              final ExpandableListView elv_collocation = (ExpandableListView) container.findViewById(GetViewlist());
              // With no list given, every registered code except 99 and 101–103 is shown. When there
              // are none of those, the list falls back to codes 101–103.
              if (Ustr.IsEmpty(CurRewardcodelist)) {
                  String defrewardcode = "";
                  String hbrewardcode = "";
                  for (Map.Entry<Integer, String> entry : RewardStateGate.records.entrySet()) {
                      int rewardcode = entry.getKey();
                      if (rewardcode > 100 && rewardcode < 104) {
                          hbrewardcode += (hbrewardcode.length() < 1 ? "" : ",") + rewardcode + "";
                      } else if (rewardcode != 99) {
                          int type = RewardStateGate.getType(rewardcode);
                          // Codes of type -1 are left out of the default set.
                          if (type != -1) {
                              defrewardcode += (defrewardcode.length() > 0 ? "," : "") + rewardcode + "";
                          }
                      }
                  }
                  // Example: with only 99, 101 and 102 registered the list becomes "101,102"; once
                  // a code 5 of a valid type exists it becomes "5".
                  CurRewardcodelist = defrewardcode.length() < 1 ? hbrewardcode : defrewardcode;
              }
              if (Ustr.IsEmpty(CurRewardcodelist)) {
                  // Nothing to show: the cancel wrapper tells the caller and removes the overlay.
                  mcanclelisenter.onCancle();
                  return;
              }
              SetcollocationList(CurRewardcodelist);
              // The adapter is built over RewardItem.items, which SetcollocationList has just
              // refilled.
              final RewardAdapter myAdapter = new RewardAdapter(container, elv_collocation, RewardItem.items);
              // step 1 设置适配器
              elv_collocation.setAdapter(myAdapter);
              // step 2 设置默认展开
              for (int i = 0; i < RewardItem.items.size(); i++) {
                  elv_collocation.expandGroup(i);
              }
          }

           public static void ShowRewardList(Activity container,String rewardcodelist,CKLisenter lisenter,CancleLisenter cancelisenter ) {
               if(container==null)return;
               // With no codes registered, code 99 and two records from addRecord are added before
               // anything is shown.
               if(RewardStateGate.records.size()<1){
                   RewardStateGate.records.clear();
                   RewardStateGate.putRecord(99,"spay", "spay",20, 0, 0, 2);
                   RewardStateGate.addRecord("资源免费", "    支持免费途径获取大量资源.....");
                   RewardStateGate.addRecord("新手有奖", "    新手可以获取免费资源....");
               }
               // A null or empty list makes RefreshView build the default set.
               CurRewardcodelist=rewardcodelist;
               Lays.container = container;
               // The orientation has to be known before GetRewardLayout picks the layout to
               // inflate.
               orienttype = container.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE ? 1 : 2;
               LayoutConfig.orientation = orienttype;
               // An overlay still showing from an earlier call is detached before the new one.
               if (RewardViewFather != null && RewardView != null) RewardViewFather.removeView(RewardView);
                RewardView = LayoutInflater.from(container).inflate(GetRewardLayout(), null);
               RewardViewFather = (ViewGroup) container.findViewById(android.R.id.content);
               // The overlay is attached to the activity's content root and detached again by the
               // cancel listener or by the next call.
               RewardViewFather.addView(RewardView);
               // Both wrappers must exist before RefreshView, which calls the cancel wrapper when
               // nothing is shown.
               SetCKLisenter(lisenter);
               SetCancleLisenter(cancelisenter);
               // Looked up after addView, as Activity.findViewById only searches views attached to
               // the window.
               final ImageView iv_back = (ImageView) container.findViewById(GetBackImageview());
               iv_back.setOnClickListener(new View.OnClickListener() {
                   @Override
                   public void onClick(View v) {
                       mcanclelisenter.onCancle();
                   }
               });
               RefreshView();

           }

    /**
     * Rebuilds RewardItem.payIds and RewardItem.items, clearing both first. Each entry passes
     * through Integer.valueOf, so a blank or non-numeric entry throws NumberFormatException.
     * Unregistered codes are skipped and list order is kept.
     */
    private static void SetcollocationList(String rewardcodelist)  {
        RewardItem.payIds.clear();
        String[] payIds = rewardcodelist.split("\\,");
        if (payIds != null)
            for (int i = 0; i < payIds.length; i++) {
                int id = Integer.valueOf(payIds[i]);
                if (RewardStateGate.records.containsKey(id)) {
                    RewardItem.payIds.add(Integer.valueOf(id));
                }
            }
        // Cancel fires when no code survives, but the method still runs on and leaves items empty.
        if (RewardItem.payIds.size() < 1) mcanclelisenter.onCancle();
        appdata.ShowLog(8, "payidlist=" + RewardItem.payIds.toString(),false);
        RewardItem.items.clear();
        RewardItem item = null;
        for (int i = 0; i < RewardItem.payIds.size(); i++) {
            appdata.ShowLog(8, "payinfo=" + RewardStateGate.records.get(RewardItem.payIds.get(i)),false);
            ArrayList<RewardItem.GiftItem> gifts = new ArrayList<>();
            item = new RewardItem();
            // Fields are read as 0 name, 1 type, 2 price, 3 a count and 4 onward gifts. For
            // example, "Pack,2,6,1,g1,g2" gives a type 2 item tagged 6元 with two gifts.
            String[] tmprewards = RewardStateGate.records.get(RewardItem.payIds.get(i)).split("\\,");
            int rewardcodeid = RewardItem.payIds.get(i).intValue();
            String[] tmpprops = RewardStateGate.records.get(RewardItem.payIds.get(i)).split("\\,");
            item.name = tmpprops[0].trim();
            item.type = Integer.valueOf(tmpprops[1].trim()).intValue();
            item.price = Integer.valueOf(tmpprops[2].trim()).intValue();
            int count = Integer.valueOf(tmpprops[3].trim()).intValue();
            String text;
            // For types 0 and 2 the button shows √ once Datas.IsCanClick returns false. Types
            // other than 0, 1 and 2 get no title, tag or button text here.
            if ( item.type== 0) {
                item.title = "资源奖励 免费..";
                item.tag = "赠送";
                if (!Datas.IsCanClick(rewardcodeid)  ) {
                    item.buttonText = "√";
                } else {
                    item.buttonText = "领取";
                }
            } else {
                if(item.type== 2){
                    item.title = "打折礼包.." + item.price + "元";
                    item.tag = item.price + "元";
                    if (!Datas.IsCanClick(rewardcodeid)) {
                        item.buttonText = "√";
                    } else {
                        item.buttonText = "购买";
                    }
                }else if ( item.type== 1) {
                    item.buttonText = "»»»";
                    // Type 1 with a price below 1 moves its name into the title and shows no
                    // button, name or tag; otherwise the title carries the price and the count
                    // left from Datas.GetRemainNeednum.
                    if(item.price<1){
                        item.buttonText="";
                        item.title=item.name;
                        item.name = "";
                        item.tag = "";

                    }else {
                        if (!Datas.IsCanClick(rewardcodeid)) {
                            item.buttonText = "√";
                        }
                        int remain = Datas.GetRemainNeednum(rewardcodeid);
                        item.title = " 价值 " + item.price + " 积分 还差" + remain;
                        item.tag = "免费";
                    }
                }
            }

            // Every field from index 4 on becomes one gift, so a comma inside a gift text splits
            // it in two.
            for (int g = 4; g < tmprewards.length; g++) {
                text = tmprewards[g];
                gifts.add(new RewardItem.GiftItem(text));
            }
            item.gifts = gifts;
            RewardItem.items.add(item);
        }
    }

       public static int GetBackImageview() {
           return R.id.iv_back;
       }
    public static int GetViewlist() {
       return R.id.elv_collocation;
    }
    public static int GetRewardLayout() {
      return orienttype == 1 ? R.layout.belrevia_autoline_activity_pay1 : R.layout.belrevia_autoline_activity_pay2;
    }
    public static int GetRpcoll() {
        return orienttype == 1 ? R.layout.belrevia_autoline_list_item_parent1 : R.layout.belrevia_autoline_list_item_parent2;
    }
    public static int GetRccoll() {
        return orienttype == 1 ? R.layout.belrevia_autoline_list_item_child1 : R.layout.belrevia_autoline_list_item_child2;
    }
    public static int GetRgcoll() {
        return orienttype == 1 ? R.layout.belrevia_autoline_item_gift_img1 : R.layout.belrevia_autoline_item_gift_img2;
    }
    public static int GetRgift(int index) {
    // Indexes 0–5 map to their own drawables; any other index falls back to gift0.
    return  (index == 0 ? R.drawable.belrevia_autoline_gift0 :
    index == 1 ? R.drawable.belrevia_autoline_gift1 :
    index == 2 ? R.drawable.belrevia_autoline_gift2 :
    index == 3 ? R.drawable.belrevia_autoline_gift3 :
    index == 4 ? R.drawable.belrevia_autoline_gift4 :
    index == 5 ? R.drawable.belrevia_autoline_gift5 :
     R.drawable.belrevia_autoline_gift0);
}

   public static CKLisenter GetCKLisenter() {
       return mcklisenter;
   }

       private static void SetCKLisenter(final CKLisenter lisenter) {
           if (mcklisenter != null) mcklisenter = null;
           // The caller's listener may be null, since each call is guarded; GetCKLisenter returns
           // this wrapper, not the caller's object.
           mcklisenter = new CKLisenter() {
               @Override
               public void onClick(int rewardcode) {
                   if (lisenter != null) lisenter.onClick(rewardcode);
               }

                 @Override
                 public void onRewardEnd(final int rewardcode,int isSuc) {
                     // The caller hears of the end first. Every end is then added to prnum, and
                     // only a success (isSuc > 0) is added to psnum and rebuilds the list from
                     // CurRewardcodelist, so the buttons show the new state.
                     if(lisenter!=null)  lisenter.onRewardEnd(rewardcode,isSuc);
                     Datas.SaveRewardRes(rewardcode);
                     if(isSuc>0){
                         Datas.SaveRewardSuc(rewardcode);
                         RefreshView();
                     }
                 }
           };
       }



    private static void SetCancleLisenter(final CancleLisenter lisenter) {
        if (mcanclelisenter != null) mcanclelisenter = null;
        if (mcklisenter != null) mcanclelisenter = null;
        // The wrapper notifies the caller, then detaches the overlay and clears RewardView, so a
        // second cancel only notifies.
        mcanclelisenter = new CancleLisenter() {
            @Override
            public void onCancle() {
                if (lisenter != null) lisenter.onCancle();
                if (RewardViewFather != null && RewardView != null) {
                    RewardViewFather.removeView(RewardView);
                    RewardView = null;
                }
            }
        };
    }

}
