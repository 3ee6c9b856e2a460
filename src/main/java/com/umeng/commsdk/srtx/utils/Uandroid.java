/*
 * Static Android helpers for the SDK: device, package and screen details, manifest meta-data, a
 * private SharedPreferences store named "SP", Base64 text conversion, network-type detection and
 * an HTTP GET against a configurable server. QueryServ builds a query string and hands it to
 * QueryUrl, which returns the whole response body as one string. setWifiData and
 * setMobileDataState work as a pair: when Wi-Fi is not enabled, the mobile-data state is read, and
 * switched on, through reflection, and Wi-Fi is enabled only when that returns 0.
 * ForceConnectedWifi and IsConnected read the main activity from the shared appdata holder and
 * write its IsConnected flag.
 */
package com.umeng.commsdk.srtx.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Vibrator;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.umeng.commsdk.srtx.datas.appdata;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class Uandroid {
    public final static String TAG = "Uandroid";
    /** setting that points QueryServ at another server (runs and tests: the local stand-in) */
    public static final String SERV_PROPERTY = "srtx.serv.url";

    /**
     * Does nothing while appdata holds no main activity; otherwise copies IsConnected's result
     * into the shared appdata.IsConnected flag.
     */
    public static void ForceConnectedWifi() {
        if (appdata.getmainActivity() == null) return;

        appdata.IsConnected = IsConnected();
    }

    public static String GetDeviceSerial(Context context) {
        // ANDROID_ID and Build.SERIAL are joined with no separator.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID) + Build.SERIAL;
    }

    /**
     * Fetches the main activity but ignores it; the result is true for every call, so
     * ForceConnectedWifi stores true whenever it runs.
     */
    public static boolean IsConnected() {
        appdata.getmainActivity();
        return true;
    }

    public static boolean IslandOfActivity(Activity activity) {
        if (activity == null) return false;
        // Only an exact SCREEN_ORIENTATION_LANDSCAPE request counts; sensor or reverse landscape
        // return false.
        if (activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) return true;
        return false;
    }

    public static String QueryServ(String type, String id, String json) {
        // The system property overrides the built-in server URL.
        String serv = System.getProperty(SERV_PROPERTY, "https://www.service.example/serv/stickwar.php");
        // Parameters are joined without URL encoding, so values must already be valid in a query
        // string; type "a", id "1" and json "{}" give serv + "?type=a&appid=1&data={}".
        String restr = serv + "?type=" + type + "&appid=" + id + "&data=" + json;
        return QueryUrl(restr);
    }

    /**
     * Issues a GET with a 10-second connect timeout and returns the body, or "" on an empty body
     * or any failure, including a malformed URL or an error status that makes getInputStream
     * throw.
     */
    public static String QueryUrl(String posturl) {
        URL url = null;
        try {
            url = new URL(posturl);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        if (url != null) try {

            HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();// 获取URLConnection连接对象
            urlConnection.setConnectTimeout(10 * 1000);
            urlConnection.connect();
            InputStream is = urlConnection.getInputStream();// 使用GET方式请求服务器
            InputStreamReader read = new InputStreamReader(is);//将输入流转化成字符流
            BufferedReader bufferReader = new BufferedReader(read);
            String data = "";
            String line;
            while ((line = bufferReader.readLine()) != null) {
                // readLine drops line terminators, so a multi-line body comes back as one unbroken
                // line.
                data += line.toString();
            }
            bufferReader.close();
            urlConnection.disconnect();
            if (data != null && data.length() > 0)
                return data;
            else
                return "";
        } catch (Exception e) {
        }

        return "";
    }

    public static String decodestr(String str) {
        // Decodes with DEFAULT flags and builds the text in the platform default charset.
        return new String(Base64.decode(str.getBytes(), Base64.DEFAULT));
    }

    public static String encodestr(String str) {
        // DEFAULT flags wrap long output and end it with a newline; decodestr still reads it back,
        // since decoding skips that whitespace.
        return Base64.encodeToString(str.getBytes(), Base64.DEFAULT);
    }

    public static int getApkVersion(Context context) {
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packageInfo = null;
        try {
            packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Reads the versionCode of this app's own package.
        return packageInfo.versionCode;
    }

    public static String getAppName(Context context) {
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(
                    context.getPackageName(), 0);
            int labelRes = packageInfo.applicationInfo.labelRes;
            // A label declared as a literal string has labelRes 0, which fails the lookup and
            // yields "unknown", as does any other exception.
            return context.getResources().getString(labelRes);
        } catch (Exception e) {
            e.printStackTrace();
            return "unknown";
        }
    }

    public static String getDBValue(Context context, String tag) {
        if (context == null) return "";
        // Reads the private "SP" preferences file that setDBValue writes.
        SharedPreferences sp = context.getSharedPreferences("SP", Context.MODE_PRIVATE);
        String restr = sp.getString(tag, "").toString();
        // A missing, empty or whitespace-only value reads as "", as does a null context, so an
        // unset key can't be told apart from a blank one.
        if (restr == null || restr.trim().isEmpty()) return "";

        return restr;
    }

    public static String getDeviceInfo(Context context) {
        // Returns null for every context.
        return null;
    }

    /**
     * Returns 0 when the package is not found, the manifest has no meta-data or the key is absent.
     */
    public static int getIntmeta(Activity activity, String metaname) {
        ApplicationInfo info;
        int value = 0;
        try {
            info = activity.getPackageManager().getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA);
            // A meta-data value declared as a non-integer also reads as 0, because Bundle.getInt
            // falls back to its default when the type differs.
            if (info.metaData != null) value = info.metaData.getInt(metaname);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return value;
    }

    /**
     * Classifies the active connection: "wifi", "3G" for the listed UMTS, HSPA, EVDO and eHRPD
     * subtypes, "4G" for LTE, "2G" for every other mobile subtype (NETWORK_TYPE_NR included), and
     * "" when there is no connected network.
     */
    public static String getNetwrokType(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isConnected()) {
            if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                return "wifi";
            } else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                if (networkInfo.getSubtype() == TelephonyManager.NETWORK_TYPE_UMTS
                        || networkInfo.getSubtype() == TelephonyManager.NETWORK_TYPE_HSDPA
                        || networkInfo.getSubtype() == TelephonyManager.NETWORK_TYPE_HSPAP
                        || networkInfo.getSubtype() == TelephonyManager.NETWORK_TYPE_HSUPA
                        || networkInfo.getSubtype() == TelephonyManager.NETWORK_TYPE_HSPA
                        || networkInfo.getSubtype() == TelephonyManager.NETWORK_TYPE_EVDO_B
                        || networkInfo.getSubtype() == TelephonyManager.NETWORK_TYPE_EHRPD
                        || networkInfo.getSubtype() == TelephonyManager.NETWORK_TYPE_EVDO_0
                        || networkInfo.getSubtype() == TelephonyManager.NETWORK_TYPE_EVDO_A) {
                    // 2.5G/3G/
                    return "3G";
                } else if (networkInfo.getSubtype() == TelephonyManager.NETWORK_TYPE_LTE) {
                    return "4G";
                } else {
                    // 2g network
                    return "2G";
                }
            }
        } else {
            return "";
        }
        // Reached for a connected network that is neither Wi-Fi nor mobile, such as Ethernet.
        return "";
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static int getOsVersionInt() {
        return Build.VERSION.SDK_INT;
    }

    public static String getPackageName(Context context) {
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packageInfo = null;
        try {
            packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return packageInfo.packageName;
    }

    public static String getPhoneBrand() {
        return Build.BRAND;
    }

    public static int getPhoneHeight(WindowManager windowManager) {

        DisplayMetrics dm = new DisplayMetrics();
        // Pixel size of the default display as reported by DisplayMetrics.
        windowManager.getDefaultDisplay().getMetrics(dm);
        return dm.heightPixels;
    }

    public static String getPhoneModel() {
        return Build.MODEL;
    }

    public static int getPhoneWidth(WindowManager windowManager) {

        DisplayMetrics dm = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    /**
     * Returns null when the package is not found, the manifest has no meta-data or the key is
     * absent.
     */
    public static String getStrmeta(Activity activity, String metaname) {
        ApplicationInfo info;
        String restr = null;
        try {
            info = activity.getPackageManager().getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA);
            // Bundle.getString gives null when the value is not a String, so numeric meta-data
            // also reads as null.
            if (info.metaData != null) restr = info.metaData.getString(metaname);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return restr;
    }

    public static int judgeSim() {

        // Returns -1 for every call.
        return -1;
    }

    public static void setDBValue(Context context, String tag, String value) {
        // A null context is ignored and any write exception is swallowed, so callers get no sign
        // of failure.
        if (context == null) return;

        try {
            SharedPreferences sp = context.getSharedPreferences("SP", Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = sp.edit();
            edit.putString(tag, value);
            // commit writes synchronously; the apply that follows schedules another write of the
            // same edits.
            edit.commit();
            edit.apply();
        } catch (Exception e) {

        }
    }

    // 检查流量状态，未打开时尝试打开
    public static int setMobileDataState(Context context) {
        // The result is 2 when data is already on or its state can't be read through reflection,
        // and 0 when it was off, whether or not the reflective enable then succeeds.
        int state = 0;
        // API 21 and above use TelephonyManager's getDataEnabled and setDataEnabled; older
        // releases use ConnectivityManager's getMobileDataEnabled and setMobileDataEnabled.
        if (getOsVersionInt() > 20) {
            TelephonyManager dataManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            Method getMobileDataEnabledMethod;
            Method setMobileDataEnabledMethod;
            boolean isEnableData;
            try {
                getMobileDataEnabledMethod = dataManager.getClass().getMethod("getDataEnabled");
                setMobileDataEnabledMethod = dataManager.getClass().getMethod("setDataEnabled", boolean.class);
                isEnableData = (boolean) getMobileDataEnabledMethod.invoke(dataManager);

                // 判断流量功能是否被打开了
                if (isEnableData) {
                    // 流量功能已打开
                    state = 2;
                } else// 如果未打开
                {
                    // 通过反射调用打开流量功能
                    try {
                        // A successful enable leaves state at 0, the same value as a failed one.
                        setMobileDataEnabledMethod.invoke(dataManager, true);
                    } catch (Exception e) {
                        e.printStackTrace();
                        state = 0; // 开启流量功能异常
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                state = 2; // 得不到流量功能的状态或权限
            }

        } else {
            //5.0以下
            ConnectivityManager cm = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            Method getMobileDataEnabledMethod = null;
            Method setMobileDataEnabledMethod = null;
            boolean isOpenMobileNetWork = false;
            try {
                getMobileDataEnabledMethod = cm.getClass().getMethod("getMobileDataEnabled");
                setMobileDataEnabledMethod = cm.getClass().getMethod("setMobileDataEnabled", boolean.class);
                // 判断流量功能是否被打开了
                isOpenMobileNetWork = (boolean) getMobileDataEnabledMethod.invoke(cm);

                if (isOpenMobileNetWork) {
                    // 流量功能已打开
                    state = 2;
                } else {
                    // 如果未打开
                    // 通过反射调用打开流量功能
                    try {
                        setMobileDataEnabledMethod.invoke(cm, true);
                    } catch (Exception e) {
                        e.printStackTrace();
                        state = 0; // 开启流量功能异常
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                state = 2; // 得不到流量功能的状态或权限
            }
        }
        return state;
    }

    /**
     * Returns 1 when Wi-Fi is already enabled; in any other Wi-Fi state, including enabling, it
     * returns setMobileDataState's 0 or 2 and turns Wi-Fi on only for 0. Example: Wi-Fi off and
     * mobile data on gives 2 and leaves Wi-Fi off.
     */
    public static int setWifiData(Context context) {
        int restate = 1;
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        int wifistate = wifiManager.getWifiState();
        if (wifistate != WifiManager.WIFI_STATE_ENABLED)// 如果wifi未打开
        {
            restate = setMobileDataState(context);
            if (restate < 1)
                wifiManager.setWifiEnabled(true);
        }

        return restate;
    }

    /**
     * Needs the VIBRATE permission; without it vibrate throws SecurityException.
     */
    public static void vibrator(Activity activity) {
        // 获取并且转换为震动服务
        Vibrator vi = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        vi.vibrate(1000); // 震动1000毫秒
    }
}
