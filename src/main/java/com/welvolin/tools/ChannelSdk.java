/*
 * Connects the game's reward (purchase) requests, exit requests and reward-code registration to
 * the platform chosen by appdata's channel id. A purchase enters through BeginReward or DoReward.
 * These store the code in the static Rewardingcode and hop to the main activity's UI thread to
 * build a UC pay request. Results go back to the game engine through DoCallback, also on the UI
 * thread. Exit runs ExitGame, then ExitChannel, then ExitDefault, which finishes the activities
 * and ends the process. The listeners report against the shared Rewardingcode, so each callback is
 * tied to the most recently started reward.
 */
package com.welvolin.tools;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Toast;

import cn.gundam.sdk.shell.param.SDKParams;
import cn.uc.gamesdk.UCGameSdk;

import com.belrevia.autolayout.RewardLayout.init.Lays;
import com.umeng.commsdk.srtx.datas.appdata;
import com.umeng.commsdk.srtx.inter.CBLisenter;
import com.umeng.commsdk.srtx.utils.Udate;
import com.elnenor.stickvar.aligames.WelcomeActivity;

import java.util.Timer;

public class ChannelSdk {
    /**
     * Set by BeginReward from its string argument, and 0 when parsing fails, so that
     * GetCurPayprice falls back to the price looked up by code.
     */
    public static float RewardingPrice = 0.0f;
    /**
     * Overwritten by every DoReward and BeginReward call; RewardCBLisenter reads it when an
     * outcome arrives.
     */
    public static String Rewardingcode = "";
	private static int WFUUid =-1;
	public static boolean Qhinited = false; 
	private static boolean IsChoicemode = false;
    private static boolean OppoLogined = false;
    private static boolean OppoFirsterred = false;
    private static boolean OppoCheckviewShow = false;
    private static Timer CheckLoginTimer = null;
    private static View reloginvg = null;
	
    /**
     * Maps an SDK outcome to a reward state: complete gives 1, while error and incomplete both
     * give -1, each sent without delay.
     */
    private static CBLisenter RewardCBLisenter = new CBLisenter(){
        public void onComplete(){
            DoCallback(Rewardingcode, 1, false);
        }

        public void onError(){
            DoCallback(Rewardingcode, -1, false);
        }

        public void onUnComplete(){
            DoCallback(Rewardingcode, -1, false);
        }
    };
    
    
    /**
     * Every outcome of an exit prompt ends in ExitDefault.
     */
    private static CBLisenter exitgamecblisenter = new CBLisenter(){
        public void onComplete(){    ExitDefault();}

        public void onError(){    ExitDefault();}

        public void onUnComplete(){    ExitDefault();}
    };

    /**
     * A failed or incomplete outcome shows the "not available" toast through ShowNores, and a
     * completed one does nothing.
     */
    private static CBLisenter payitemcblisenter = new CBLisenter(){
        public void onComplete(){}

        public void onError(){    ShowNores();}

        public void onUnComplete(){    ShowNores();}
    };


   public  static  boolean IsInCheckDate()
   {
         // True while Udate reports zero or fewer for appdata.CheckfinishDateno; ShowNores and
         // EgretInterface gate behaviour on this.
         return Udate.BetweenTimeOfDD(appdata.CheckfinishDateno)<=0;
    }
	
   
    /**
     * A positive explicit price wins and is truncated, so 6.9 gives 6; zero or a negative price
     * falls back to SdkManager.GetPayprice for the code.
     */
    private static int GetCurPayprice(String rewardcode, float definePrice)
    {
    	if(definePrice>0)
    		return (int)definePrice;
    	else
    		return SdkManager.GetPayprice(rewardcode);
    }

    /**
     * Channel ids are matched by substring in this order and the first match wins, so an id
     * containing "mi" takes the mi/vivo/jinli branch even if it also contains "uc". Returns 0 on
     * every path.
     */
    private static int ExitChannel()
    {
        // channels without a branch that does something close themselves
        if (appdata.getchannelid().indexOf("oppo") != -1)
        {
        }
        else if (appdata.getchannelid().indexOf("4399") != -1)
        {
            IsSupportCFs();
            // Exit is posted 50 ms later on the main looper rather than run inline.
            Handler h = new Handler(Looper.getMainLooper());
            h.postDelayed(new Runnable() {
				public void run() {  ExitDefault(); }
			}, 50);
        }
        else if (appdata.getchannelid().indexOf("mi") != -1 || appdata.getchannelid().indexOf("vivo") != -1 || appdata.getchannelid().indexOf("jinli") != -1)
        {
        }
        else if (appdata.getchannelid().indexOf("uc") != -1)
        {
            try
            {
                // The UC exit call is made only when SdkManager.IsNeedCheckAudit is true;
                // otherwise this branch does nothing.
                if (SdkManager.IsNeedCheckAudit())
                {
                    UCGameSdk.defaultSdk().exit(appdata.getmainActivity(), null);

                }
            }
            catch (Exception e)
            {
                // If the UC exit call throws, the app closes the default way instead.
                ExitDefault();
            }
        }
        else if (appdata.getchannelid().indexOf("qh360") != -1|| appdata.getchannelid().indexOf("bili") != -1)
        {
        }
        else if (appdata.getchannelid().indexOf("baidu") != -1)
        {
        }
		else if (appdata.getchannelid().indexOf("huawei") != -1||appdata.getchannelid().indexOf("qqgame") != -1||appdata.getchannelid().indexOf("meta233")!=-1
            ||appdata.getchannelid().indexOf("wfyx") != -1||appdata.getchannelid().indexOf("honor") != -1)
        {
			
        }
        else
        {
            // Channel ids that match no branch exit immediately.
            ExitDefault();
        }
        
        return 0;
    }
    

   /**
    * Returns 1 at once; the pay outcome arrives later through DoCallback. The code is stored
    * before posting so that listeners see it.
    */
   public static int DoReward(String rewardcode, float defineprice)
    {
    	Rewardingcode = rewardcode;
    	  appdata.getmainActivity().runOnUiThread(new Runnable() {
			  public void run() {
				  DoRewarduc(rewardcode, defineprice); 
				  }});
        return 1;
    }

    public static int RepairPurchase()
    {
    	 appdata.getmainActivity().runOnUiThread(new Runnable() {
			  public void run() {
			  
				  }});
       
        return 1;
    }



   /**
    * Always forwards on the UI thread to SdkManager.DoRewardCallback_Unity. In this class a state
    * of 1 means success and -1 means failure.
    */
   public static void DoCallback(String rewardcode, int rewardstate, boolean delayflag)
    {
    	appdata.getmainActivity().runOnUiThread(new Runnable() {
			  public void run() {
				  SdkManager.DoRewardCallback_Unity(rewardcode, rewardstate, delayflag);
				  }});
        
    }

    /**
     * A UC pay call that throws is answered like a failed pay, with state -1.
     */
    private static void DoRewarduc(String rewardcode, float definePrice)
    {
        SDKParams params = new SDKParams();
        params.put("app_name", appdata.Gamename);
        String Payname = SdkManager.GetPayname(rewardcode);
        params.put("product_name", Payname);
        // The amount is sent as an integer string, so a defined price of 12.5 becomes "12".
        String strprice = String.valueOf(ChannelSdk.GetCurPayprice(rewardcode, definePrice));
        params.put("order_amount", strprice);
        
        params.put("notify_url", "http://203.0.113.10/payuc");
        params.put("attach_info", "ucdefault");
        // The order id is a fixed prefix followed by the current time in milliseconds.
        params.put("cp_order_id", "202000" + System.currentTimeMillis());
        try
        {
            UCGameSdk.defaultSdk().pay(appdata.getmainActivity(), params);
        }
        catch (Exception e)
        {
            DoRewardEnd(rewardcode, -1);
        }
    }


    
    
    /**
     * An unparseable price such as "abc", or a null one, is caught and becomes 0, which makes the
     * pay use the table price for the code. Always returns 0.
     */
    public static int BeginReward(String rewardcode, String price)
    {
        
        Rewardingcode = rewardcode;
        try {
            RewardingPrice = Float.valueOf(price);
        } catch (Exception e) {
            RewardingPrice = 0;
        }
        DoReward(Rewardingcode, RewardingPrice);
        return 0;
    }

    /**
     * A positive state first reports "pay" plus the code to SdkManager (the code "gold" gives
     * "paygold"), then fires the callback. Non-positive states skip the report.
     */
    public static void DoRewardEnd(String rewardcode,int rewardstate)
    {
    	if(rewardstate>0)
    		SdkManager.ReportFsPosState("pay" + rewardcode, 0, false, 1);
        DoCallback(rewardcode, rewardstate, false);
    }
    /**
     * This and the next two methods pass their arguments unchanged to the matching Lays
     * registration.
     */
    public static void AddCashRewardcodeInfo(int serialid,String rewardcode,String paycode,int showid,int vgcastmode)
    {
        Lays.AddCashRewardcodeInfo(serialid, rewardcode, paycode, showid,  vgcastmode);
    }
    public static void AddFreeRewardcodeInfo(int serialid,String rewardcode,String paycode,int showid,int vgcastmode)
    {
        Lays.AddFreeRewardcodeInfo(serialid, rewardcode, paycode, showid,  vgcastmode);
     }

    public static void AddVideoRewardcodeInfo(int serialid,String rewardcode,String paycode,int showid,int vgcastmode)
    {

        Lays.AddVideoRewardcodeInfo(serialid, rewardcode, paycode, showid,  vgcastmode);


    }
    /**
     * With no main activity the app exits at once. The activity is checked again inside the
     * runnable, because it can be gone by the time the runnable runs. Any exception from
     * ExitChannel falls back to ExitDefault.
     */
    public static void ExitGame()
    {
        if (appdata.getmainActivity() == null) { ExitDefault(); return; }
        appdata.getmainActivity().runOnUiThread(new Runnable() {
            public void run() { if (appdata.getmainActivity() != null) {

                try{
                    ExitChannel();
                }catch(Exception e){
                    ExitDefault(); }
            }   else {
                ExitDefault();
            }
                } });


    }



    public static void ShowNores()
    {
        // The toast appears only when SupportPayMode is below 1, the check period is active and
        // the channel id does not contain "huawei".
        if(appdata.SupportPayMode<1&&Udate.BetweenTimeOfDD(appdata.CheckfinishDateno)<=0
        		&&appdata.getchannelid().indexOf("huawei")<0)
        	appdata.getmainActivity().runOnUiThread(new Runnable() {
        		  public void run() { Toast.makeText(appdata.getmainActivity(), " 道具暂未开放,敬请期待...", Toast.LENGTH_SHORT).show();}
        	  });
    }
    /**
     * Finishes the main activity and the welcome activity when they exist. Huawei channel ids then
     * end with System.exit(0), and all others kill their own process.
     */
    public static void ExitDefault(){
        if (appdata.getmainActivity()!=null){
            appdata.getmainActivity().finish();
        }
        if (WelcomeActivity.Instance!=null)
            WelcomeActivity.Instance.finish();
        if (appdata.getchannelid().indexOf("huawei")<0)
            android.os.Process.killProcess(android.os.Process.myPid());
        else System.exit(0);
    }
    
   public static boolean IsSupportTFs()
   {return appdata.IsSupportTFs();}
   public static boolean IsSupportCFs()
   {return appdata.IsSupportCFs();}


	/**
	 * Always returns 0.
	 */
	public static float GetSmsPrice(){
		return 0;
	}

    /**
     * Reads from the private "apppur" preferences. A null context, a missing key or a
     * whitespace-only value all give "". Any other value is returned untrimmed.
     */
    public static String getDBValue(Context context, String dbName) {
        if (context == null) {
            return "";
        }
        final String value = context.getSharedPreferences("apppur", Context.MODE_PRIVATE).getString(dbName, "").toString();
        if (value == null || "".compareTo(value.trim()) == 0) {
            return "";
        }
        return value;
    }
    /**
     * A null context is ignored, and any exception while writing is swallowed.
     */
    public static void setDBValue(final Context context, final String key, final String value) {
        if (context == null) {
            return;
        }
        try {
            final SharedPreferences.Editor edit = context.getSharedPreferences("apppur", Context.MODE_PRIVATE).edit();
            edit.putString(key, value);
            edit.commit();
            edit.apply();
        }
        catch (Exception ex) {}
    }



    private static void DoRewardM4399(String rewardcode, float definePrice)
    { }
	private static void InitM4399Sdk(Activity activity)
	{}
	public static void InitSdk(final Activity activity)
    {

    }
	public static void DestoryM4399Sdk()
	{}

    public  static void InitSdkPlam(Application application) {
    }
    private static void DoRewardPlam(String rewardcode, float definePrice)
    { }

}
