package com.elnenor.stickvar.aligames;

import android.app.Activity;
import android.os.Bundle;

/**
 * Welcome screen of the builds that open with a privacy page. This build greets the player with
 * WelcomeLayer inside shootAndroid, so nothing starts this activity here; ChannelSdk.ExitDefault
 * still finishes it when it is open, and SdkManager.GetPrivacyInfo(0) returns its policy text.
 */
public class WelcomeActivity extends Activity {
    /**
     * A strong static reference to the open screen, which onDestroy releases so a finished
     * activity is not kept.
     */
    public static Activity Instance = null;

    public static String privacytext = "火柴人战争隐私政策"
            + "\n"
            + "星河互动游戏工作室（以下简称“我们”）深知个人信息对您的重要性，并会尽全力保护您的个人信息安全。请您在使用本游戏前仔细阅读本隐私政策。"
            + "\n"
            + "1、我们收集的信息：为实现登录、实名认证防沉迷、游戏支付、统计分析和广告展示等功能，我们会按照合法、正当、最小必要的原则收集您的信息，具体种类、场景与目的见《个人信息收集清单》。"
            + "\n"
            + "2、第三方SDK：为实现上述功能，本游戏接入了第三方提供的软件开发包（SDK），其名称、用途和收集的信息见《第三方SDK清单》。"
            + "\n"
            + "3、信息的使用与保护：我们仅在本政策所述目的范围内使用您的信息，采取加密传输等安全措施保护您的信息；除征得您的明确同意或法律明确规定外，不会向任何第三方提供您的个人信息。"
            + "\n"
            + "4、您的权利：您可以查询、更正、删除您的个人信息，也可以撤回授权或注销账号；撤回授权后我们将不再处理相应信息。"
            + "\n"
            + "5、未成年人保护：未成年人应在监护人同意和指导下使用本游戏，并遵守防沉迷规定。"
            + "\n"
            + "6、联系我们：如对本政策有任何疑问，请联系 星河互动游戏工作室，服务邮箱:service@mail.example"
            + "\n";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Instance = this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the reference only when it points at this instance, so a newer screen created
        // before this one is destroyed keeps it.
        if (Instance == this)
            Instance = null;
    }
}
