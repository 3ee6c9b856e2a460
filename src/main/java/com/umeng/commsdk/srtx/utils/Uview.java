/*
 * Layout helpers that turn screen metrics, anchor points and size ratios into Rects, Points and
 * RelativeLayout or FrameLayout parameters, placing views only through top and left margins. The
 * screen-size helpers read the application context's display metrics, while setParams measures the
 * activity window's display. GetViewRect computes an anchored rectangle that RectToLayoutParas or
 * GetViewLayerParaRefRect turn into margins and size. Banner heights are the width divided by 6.4,
 * or by 13 for the smaller setParams variant.
 */
package com.umeng.commsdk.srtx.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.Log;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.umeng.commsdk.srtx.datas.appdata;

public class Uview {
    public static Rect GetFullRect(Activity act) {
        // A null activity falls back to the main activity held in appdata.
        if (act == null) act = appdata.getmainActivity();
        int width = getScreenWidth(act);
        int height = getScreenHeight(act);
        return new Rect(0, 0, width, height);
    }

    /**
     * Keeps the old width and left margin but uses the new height, placing the view above the old
     * one when isTop, else below it; old top 100, height 50, newheight 30 and offsety 10 give a
     * top of 60 or 160. Null old params give 0 by 0.
     */
    public static RelativeLayout.LayoutParams GetLeftAlignParams(int newheight, RelativeLayout.LayoutParams oldparams, boolean isTop, int offsety) {
        if (oldparams == null) return new RelativeLayout.LayoutParams(0, 0);

        int width = oldparams.width;
        int height = oldparams.height;
        int left = oldparams.leftMargin;
        int top = oldparams.topMargin;

        RelativeLayout.LayoutParams leftparams = new RelativeLayout.LayoutParams(width, newheight);
        leftparams.setMargins(left, isTop ? top - (newheight + offsety) : top + (height + offsety), 0, 0);
        return leftparams;
    }

    /**
     * Uses the screen width, or the screen height when landscape is requested, as the banner
     * width, and floors width / 6.4 for its height: 1080 gives 168. A null activity gives {0, 0}.
     */
    public static int[] GetStandBannerSize(Activity act) {
        int[] restint = {0, 0};
        if (act == null) return restint;

        boolean isLand = false;
        if (act.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
            isLand = true;
        restint[0] = getScreenWidth(act);
        if (isLand)
            restint[0] = getScreenHeight(act);

        restint[1] = (int) Math.floor(restint[0] / 6.4f);
        return restint;
    }

    public static RelativeLayout.LayoutParams GetViewLayerParaRefRect(Rect rt) {
        // A null rect becomes an empty one, giving 0 by 0 params at 0,0.
        if(rt==null) rt=new Rect(0,0,0,0);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(rt.width(), rt.height());
        params.setMargins(rt.left, rt.top, 0, 0);
        return params;
    }

    /**
     * f holds the horizontal anchor (0 left, 1 centre, 2 right), the vertical anchor (same codes),
     * the anchor x and y, and a reference width; heightrate is width over height. Example: f {1,
     * 2, 540, 1900, 1080}, widthrate 0.5, heightrate 2 give width 540, height 270, Rect(270, 1630,
     * 810, 1900). Fewer than five entries or heightrate below 0.01 give an empty rect.
     */
    public static Rect GetViewRect(int[] f, float widthrate, float heightrate) {
        if (heightrate < 0.01 || f == null || f.length < 5)
            return new Rect(0, 0, 0, 0);

        int width = (int) Math.ceil(f[4] * widthrate);
        int height = (int) Math.ceil(width / heightrate);

        int offsetx = f[2];
        int offsety = f[3];

        int left = 0;
        int top = 0;
        int right = 0;
        int bottom = 0;

        // An anchor code other than 0, 1 or 2 leaves left, or top below, at 0.
        if (f[0] == 0)
            left = offsetx;
        else if (f[0] == 1)
            left = offsetx - (int) Math.ceil(width / 2.0f);
        else if (f[0] == 2)
            left = offsetx - width;

        right = left + width;
        if (f[1] == 0)
            top = offsety;
        else if (f[1] == 1)
            top = offsety - (int) Math.ceil(height / 2.0f);
        else if (f[1] == 2)
            top = offsety - height;

        bottom = top + height;

        return new Rect(left, top, right, bottom);
    }

    public static RelativeLayout.LayoutParams GetrlParamsOfMargin(int width, int height, int offsetx, int offsety) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
        params.setMargins(offsetx, offsety, 0, 0);
        return params;
    }

    public static RelativeLayout.LayoutParams RectToLayoutParas(Rect rect) {
        // Null, narrower than one pixel, or right or bottom at 0 log a message and give 0 by 0
        // params.
        if (rect == null || rect.width() < 1 || rect.right == 0 || rect.bottom == 0) {
            appdata.ShowLog(Log.INFO, "GetRLParamsOfRect err rect==null || rect.width()<1", false);
            return new RelativeLayout.LayoutParams(0, 0);
        }

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(rect.width(), rect.height());
        params.setMargins(rect.left, rect.top, 0, 0);
        return params;
    }

    // 按比例计算原生模板尺寸
    public static Point SetNativeSize(Activity act, float sizerate, boolean ishighdef) {
        // Sizes a native template from a reference of 1280 by 720 for ishighdef, else 800 by 1200.
        // Example: sizerate 0.5 with ishighdef gives 640 by 360; without it, 400 by 600.
        int standdwidth, standheight;
        boolean isLand = false;
        int direction = 2;
        if (act.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            direction = 1;
            isLand = true;
        }

        if (ishighdef) {
            standdwidth = 1280;
            standheight = 720;
        } else {
            standdwidth = 800;
            standheight = 1200;
        }

        int width = 0, heigth = 0;
        // Full screen is used only when sizerate is about 1 and the requested orientation matches
        // the reference: landscape for ishighdef, anything else otherwise.
        if (sizerate > 0.99f && direction == (ishighdef ? 1 : 2)) {
            width = getScreenWidth(act);
            heigth = getScreenHeight(act);
        } else
        {
            // This condition reduces to ishighdef alone: width drives the size for ishighdef,
            // height otherwise, and either side is capped at the screen, so the aspect ratio can
            // shift once a cap applies.
            if ((isLand && ishighdef) || (!isLand && ishighdef != isLand)) {
                width = (int) (standdwidth * sizerate);
                if (width > getScreenWidth(act)) width = getScreenWidth(act);
                heigth = Math.min(width * standheight / standdwidth, getScreenHeight(act));
            } else {
                heigth = (int) (standheight * sizerate);
                if (heigth > getScreenHeight(act)) heigth = getScreenHeight(act);
                width = Math.min(heigth * standdwidth / standheight, getScreenWidth(act));
            }
        }

        return new Point(width, heigth);
    }

    public static float getScreenDensity(Context context) {
        return context.getApplicationContext().getResources().getDisplayMetrics().density;
    }

    public static int getScreenHeight(Context context) {
        return context.getApplicationContext().getResources().getDisplayMetrics().heightPixels;
    }

    public static int getScreenWidth(Context context) {
        return context.getApplicationContext().getResources().getDisplayMetrics().widthPixels;
    }

    public static int getViewdp(Context context, int pixels) {
        final float scale = getScreenDensity(context);
        // Adding 0.5 before truncation rounds to nearest: 100 px at density 2.75 gives 36.86, so
        // 36 dp.
        return (int) (pixels / scale + 0.5f);
    }

    public static int getViewpix(Context context, int dp) {
        final float scale = getScreenDensity(context);
        // 100 dp at density 2.75 gives 275.5, truncated to 275 px.
        return (int) (scale * dp + 0.5f);
    }

    // 按屏幕宽度计算横条布局参数
    public static FrameLayout.LayoutParams setParams(Activity activity, int location, boolean isintersize) {
        Point point = new Point();
        // Width comes from the window's display size, not from the application metrics used by
        // getScreenWidth.
        activity.getWindowManager().getDefaultDisplay().getSize(point);
        int width = point.x;
        int height = 0;
        // A width of 1080 gives a height of 83 here, or 168 with the 6.4 divisor below.
        if (isintersize) height = (int) (width / 13.0);
        else
            height = (int) (width / 6.4);

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
        // Location 1 pins the bar to the bottom; any other value keeps FrameLayout's default top
        // placement with a zero top margin.
        if (location == 1) {
            params.gravity = Gravity.BOTTOM;
        } else {
            params.topMargin = 0;
        }

        return params;
    }
}
