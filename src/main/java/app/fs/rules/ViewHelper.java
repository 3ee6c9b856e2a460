/*
 * Static helpers shared by the gate and the layout code. It holds per-index SDK setup driven by
 * appdata flags, and scaling of a view's size, padding, margin and text-size values through
 * LayoutSpec items. It also provides day/time stamps packed into ints with digit extraction, and
 * string storage in the private "SP" preferences file. It keeps no state of its own.
 */
package app.fs.rules;

import app.core.sdk.layout.LayoutSpec;
import app.core.sdk.layout.items.BottomMarginItem;
import app.core.sdk.layout.items.HeightItem;
import app.core.sdk.layout.items.LayoutItem;
import app.core.sdk.layout.items.LeftMarginItem;
import app.core.sdk.layout.items.MaxHeightItem;
import app.core.sdk.layout.items.MaxWidthItem;
import app.core.sdk.layout.items.MinHeightItem;
import app.core.sdk.layout.items.MinWidthItem;
import app.core.sdk.layout.items.PaddingBottomItem;
import app.core.sdk.layout.items.PaddingLeftItem;
import app.core.sdk.layout.items.PaddingRightItem;
import app.core.sdk.layout.items.PaddingTopItem;
import app.core.sdk.layout.items.RightMarginItem;
import app.core.sdk.layout.items.TextSizeItem;
import app.core.sdk.layout.items.TopMarginItem;
import app.core.sdk.layout.items.WidthItem;

import ads.gdt.loader.GdtAdLoader;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.umeng.commsdk.crtx.share.ibooster;
import com.umeng.commsdk.srtx.datas.appdata;
import com.umeng.commsdk.srtx.utils.Ustr;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Calendar;

public class ViewHelper {

    /**
     * Index 0 checks its own support flag and other indices are checked per index. A value of 2
     * parsed from prestepState logs a failure and marks the index unsupported.
     */
    public static void setFsData(int index, String prestepState)
    {
        boolean supported = true;
        if (index == 0) {
            // Index 0 has its own support flag; indices 1 and up are checked one by one.
            supported = appdata.IsSupportCFs();
        } else {
            supported = appdata.IsSupportFsidx(index);
        }

        if (supported) {
            int stepIndex = Ustr.StrToInt(prestepState, 3);
            supported = stepIndex != 2;

            if (!supported)
                appdata.ShowLog(8, " SetFsdata fail  fsidx=" + index + " prestate_err prestepstate=" + prestepState, false);
        }

        if (!supported)
        {
            // Reached when the index is unsupported at the start or when the prestate check fails;
            // no init call and no success log follow.
            appdata.ChangeFsidxToNoSupport(index);
        }
        else {
            try
            {
                // A throwing init call marks the index unsupported, as a failed prestate does, and
                // leaves the flag and the success line out.
                if (index == 0)
                {
                    // Index 0 always uses ibooster. Index 1 uses GdtAdLoader when
                    // SupportFsMode_Src is 4 and ibooster otherwise, and index 2 is initialised
                    // only when the mode is not 4. Other indices run no init call but still set
                    // the flag and log success.
                    ibooster.InitCfs(index);
                }
                else if (index == 1)
                {
                    if (appdata.SupportFsMode_Src == 4) {
                        GdtAdLoader adloader = new GdtAdLoader();
                        adloader.initSdk(appdata.getmainActivity().getApplicationContext(), appdata.GetAppid(index));
                    } else
                        ibooster.InitCfs(index);
                }
                else if ((index == 2) && (appdata.SupportFsMode_Src != 4)) {
                    ibooster.InitCfs(index);
                }
                // Global flag set on any index that reaches here; nothing in this method clears
                // it.
                appdata.SdkInitedSucc = true;
            }
            catch (java.lang.Exception e) {
                e.printStackTrace();
                appdata.ChangeFsidxToNoSupport(index);
                return;
            }

            appdata.ShowLog(8, "SetFsdata  succ fsidx=" + index + " can_use", false);
        }
    }

    public static void applyDefaultLayout(View view)
    {
        // width and height, padding, margins, text size
        buildLayoutItems(view, 3, 3);
        // Each call builds and applies its own spec, so width/height items apply before padding,
        // padding before margins, and margins before text size.
        buildLayoutItems(view, 8, 3);
        buildLayoutItems(view, 16, 3);
        buildLayoutItems(view, 4, 3);
    }

    /**
     * flags is a bitmask of properties to scale, and direction 1, 2 or 3 decides whether the bit
     * value goes in an item's second argument, its third, or neither. Only those three directions
     * construct an item. Bit values match the flag bits: width 1, height 2, text 4, single
     * paddings 512 to 4096, min/max width 8192/16384, min/max height 32768/65536.
     */
    public static void buildLayoutItems(View view, int flags, int direction) {
        ViewGroup.LayoutParams lp = null;
        LayoutSpec spec = null;
        lp = view.getLayoutParams();
        if (lp != null) {
            spec = new LayoutSpec();

            // Only positive sizes are scaled, so MATCH_PARENT (-1), WRAP_CONTENT (-2) and 0 are
            // left as they are.
            if ((flags & 1) != 0 && lp.width > 0) {
                int width = lp.width;
                WidthItem item = null;
                if (direction == 1)
                    item = new WidthItem(width, 1, 0);
                else if (direction == 2)
                    item = new WidthItem(width, 0, 1);
                else if (direction == 3)
                    item = new WidthItem(width, 0, 0);

                spec.items.add(item);
            }

            if ((flags & 2) != 0 && lp.height > 0) {
                int height = lp.height;
                HeightItem item = null;
                if (direction == 1)
                    item = new HeightItem(height, 2, 0);
                else if (direction == 2)
                    item = new HeightItem(height, 0, 2);
                else if (direction == 3)
                    item = new HeightItem(height, 0, 0);

                spec.items.add(item);
            }

            // Margin bits act only on MarginLayoutParams. 0x10 adds all four sides and 0x20 to
            // 0x100 add one side each, so combining 0x10 with a single-side bit adds that side
            // twice.
            if (lp instanceof ViewGroup.MarginLayoutParams) {
                if ((flags & 0x10) != 0)
                {
                    ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) lp;
                    LeftMarginItem lmi = LeftMarginItem.create(mlp.leftMargin, direction);
                    spec.items.add(lmi);
                    TopMarginItem tmi = TopMarginItem.create(mlp.topMargin, direction);
                    spec.items.add(tmi);
                    RightMarginItem rmi = RightMarginItem.create(mlp.rightMargin, direction);
                    spec.items.add(rmi);
                    BottomMarginItem bmi = BottomMarginItem.create(mlp.bottomMargin, direction);
                    spec.items.add(bmi);
                }
                if ((flags & 0x20) != 0)
                {
                    ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) lp;
                    LeftMarginItem lmi = LeftMarginItem.create(mlp.leftMargin, direction);
                    spec.items.add(lmi);
                }
                if ((flags & 0x40) != 0)
                {
                    ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) lp;
                    TopMarginItem tmi = TopMarginItem.create(mlp.topMargin, direction);
                    spec.items.add(tmi);
                }
                if ((flags & 0x80) != 0)
                {
                    ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) lp;
                    RightMarginItem rmi = RightMarginItem.create(mlp.rightMargin, direction);
                    spec.items.add(rmi);
                }
                if ((flags & 0x100) != 0)
                {
                    ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) lp;
                    BottomMarginItem bmi = BottomMarginItem.create(mlp.bottomMargin, direction);
                    spec.items.add(bmi);
                }
            }

            // Bit 8 adds all four paddings; 0x200 to 0x1000 below add single sides with the same
            // values, so combined bits add a side twice.
            if ((flags & 8) != 0) {
                int paddingLeft = view.getPaddingLeft();
                PaddingLeftItem li = null;
                if (direction == 1)
                    li = new PaddingLeftItem(paddingLeft, 512, 0);
                else if (direction == 2)
                    li = new PaddingLeftItem(paddingLeft, 0, 512);
                else if (direction == 3)
                    li = new PaddingLeftItem(paddingLeft, 0, 0);

                spec.items.add(li);

                int paddingTop = view.getPaddingTop();
                PaddingTopItem ti = null;
                if (direction == 1)
                    ti = new PaddingTopItem(paddingTop, 1024, 0);
                else if (direction == 2)
                    ti = new PaddingTopItem(paddingTop, 0, 1024);
                else if (direction == 3)
                    ti = new PaddingTopItem(paddingTop, 0, 0);

                spec.items.add(ti);

                int paddingRight = view.getPaddingRight();
                PaddingRightItem ri = null;
                if (direction == 1)
                    ri = new PaddingRightItem(paddingRight, 2048, 0);
                else if (direction == 2)
                    ri = new PaddingRightItem(paddingRight, 0, 2048);
                else if (direction == 3)
                    ri = new PaddingRightItem(paddingRight, 0, 0);

                spec.items.add(ri);

                int paddingBottom = view.getPaddingBottom();
                PaddingBottomItem bi = null;
                if (direction == 1)
                    bi = new PaddingBottomItem(paddingBottom, 4096, 0);
                else if (direction == 2)
                    bi = new PaddingBottomItem(paddingBottom, 0, 4096);
                else if (direction == 3)
                    bi = new PaddingBottomItem(paddingBottom, 0, 0);

                spec.items.add(bi);
            }

            if ((flags & 0x200) != 0)
            {
                PaddingLeftItem li = direction == 1 ? new PaddingLeftItem(view.getPaddingLeft(), 512, 0)
                        : direction == 2 ? new PaddingLeftItem(view.getPaddingLeft(), 0, 512)
                        : direction == 3 ? new PaddingLeftItem(view.getPaddingLeft(), 0, 0) : null;
                spec.items.add(li);
            }
            if ((flags & 0x400) != 0)
            {
                PaddingTopItem ti = direction == 1 ? new PaddingTopItem(view.getPaddingTop(), 1024, 0)
                        : direction == 2 ? new PaddingTopItem(view.getPaddingTop(), 0, 1024)
                        : direction == 3 ? new PaddingTopItem(view.getPaddingTop(), 0, 0) : null;
                spec.items.add(ti);
            }
            if ((flags & 0x800) != 0)
            {
                PaddingRightItem ri = direction == 1 ? new PaddingRightItem(view.getPaddingRight(), 2048, 0)
                        : direction == 2 ? new PaddingRightItem(view.getPaddingRight(), 0, 2048)
                        : direction == 3 ? new PaddingRightItem(view.getPaddingRight(), 0, 0) : null;
                spec.items.add(ri);
            }
            if ((flags & 0x1000) != 0)
            {
                PaddingBottomItem bi = direction == 1 ? new PaddingBottomItem(view.getPaddingBottom(), 4096, 0)
                        : direction == 2 ? new PaddingBottomItem(view.getPaddingBottom(), 0, 4096)
                        : direction == 3 ? new PaddingBottomItem(view.getPaddingBottom(), 0, 0) : null;
                spec.items.add(bi);
            }

            if ((flags & 0x2000) != 0) {
                int minWidth = 0;
                // getMinimumWidth exists from API 16; older versions read the private field by
                // reflection, and any failure leaves 0.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    minWidth = view.getMinimumWidth();
                } else {
                    try {
                        Field mMinWidth = View.class.getDeclaredField("mMinWidth");
                        mMinWidth.setAccessible(true);
                        minWidth = (int) mMinWidth.get(view);
                    } catch (Exception e) {
                    }
                }
                int width = minWidth;
                MinWidthItem item = null;
                if (direction == 1)
                    item = new MinWidthItem(width, 8192, 0);
                else if (direction == 2)
                    item = new MinWidthItem(width, 0, 8192);
                else if (direction == 3)
                    item = new MinWidthItem(minWidth, 0, 0);

                spec.items.add(item);
            }

            if ((flags & 0x4000) != 0) {
                int maxWidth = 0;
                try {
                    // The getter is looked up by name on the runtime class, so a view class
                    // without a public getMaxWidth throws here and the value stays 0.
                    Method method = view.getClass().getMethod("getMaxWidth");
                    maxWidth = (int) method.invoke(view);
                } catch (Exception e) {
                }
                int width = maxWidth;
                MaxWidthItem item = null;
                if (direction == 1)
                    item = new MaxWidthItem(width, 16384, 0);
                else if (direction == 2)
                    item = new MaxWidthItem(width, 0, 16384);
                else if (direction == 3)
                    item = new MaxWidthItem(maxWidth, 0, 0);

                spec.items.add(item);
            }

            if ((flags & 0x8000) != 0) {
                int minHeight = 0;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    minHeight = view.getMinimumHeight();
                } else {
                    // Same pre-API-16 fallback as minimum width, reading the private field and
                    // keeping 0 on failure.
                    try {
                        Field mMinHeight = View.class.getDeclaredField("mMinHeight");
                        mMinHeight.setAccessible(true);
                        minHeight = (int) mMinHeight.get(view);
                    } catch (Exception e) {
                    }
                }

                int height = minHeight;
                MinHeightItem item = null;
                if (direction == 1)
                    item = new MinHeightItem(height, 32768, 0);
                else if (direction == 2)
                    item = new MinHeightItem(height, 0, 32768);
                else if (direction == 3)
                    item = new MinHeightItem(minHeight, 0, 0);

                spec.items.add(item);
            }
            if ((flags & 0x10000) != 0) {
                int maxHeight = 0;
                try {
                    // As with max width, a class without a public getMaxHeight leaves 0.
                    Method method = view.getClass().getMethod("getMaxHeight");
                    maxHeight = (int) method.invoke(view);
                } catch (Exception e) {
                }
                int height = maxHeight;
                MaxHeightItem item = null;
                if (direction == 1)
                    item = new MaxHeightItem(height, 65536, 0);
                else if (direction == 2)
                    item = new MaxHeightItem(height, 0, 65536);
                else if (direction == 3)
                    item = new MaxHeightItem(maxHeight, 0, 0);

                spec.items.add(item);
            }

            if (view instanceof TextView) {
                if ((flags & 4) != 0) {
                    // getTextSize returns pixels as a float; the cast truncates toward zero.
                    int textSize = (int) ((TextView) view).getTextSize();
                    TextSizeItem item = null;
                    if (direction == 1)
                        item = new TextSizeItem(textSize, 4, 0);
                    else if (direction == 2)
                        item = new TextSizeItem(textSize, 0, 4);
                    else if (direction == 3)
                        item = new TextSizeItem(textSize, 0, 0);

                    spec.items.add(item);
                }
            }
        }

        // spec stays null when the view has no layout params, so nothing is applied; otherwise
        // items apply in the order added above.
        if (spec != null) {
            for (LayoutItem item : spec.items) {
                item.apply(view);
            }
        }
    }

    /**
     * Packs day of year, hour and minute as DDDHHMM: day 45 at 12:30 gives 45*10000 + 12*100 + 30
     * = 451230. The largest value, 3662359, fits easily in an int.
     */
    public static int currentDateTime()
    {
        Calendar calendar = Calendar.getInstance();

        Calendar d1 = Calendar.getInstance();
        int year = d1.get(Calendar.DAY_OF_YEAR);
        return year * 10000 + calendar.get(Calendar.HOUR_OF_DAY) * 100 +
                calendar.get(Calendar.MINUTE);
    }

    public static int getFsIndex(int type)
    {
        return appdata.GetFsIdx(type);
    }

    /**
     * Returns le digits ending at digit pos, counted from the right starting at 1:
     * extractDigits(451230, 8, 4) = 451230 % 10^8 / 10^4 = 45, and (451230, 4, 2) = 1230 / 100 =
     * 12. It gives -1 for negative num, pos below 1 or le greater than pos.
     */
    public static int extractDigits(int num, int pos, int le)
    {
        if ((num < 0) || (pos < 1) || ((pos - le) < 0)) {
            return -1;
        }
        int mathPow = (int) Math.pow(10.0, pos);

        int extra = (int) Math.pow(10.0, pos - le);

        return num % mathPow / extra;
    }

    public static String getPrefString(Context context, String key)
    {
        // A null context, a missing key and a blank value all come back as "", never null, which
        // the callers' split and length checks rely on.
        if (context == null) {
            return "";
        }

        String str = context.getSharedPreferences("SP", Context.MODE_PRIVATE).getString(key, "").toString();

        if ((str == null) || (str.trim().isEmpty())) {
            return "";
        }
        return str;
    }


    /**
     * Clears the window and decor backgrounds, then calls Activity's hidden convertToTranslucent
     * through reflection with a null listener and the activity's own options. The listener class
     * is found by a simple-name match among Activity's nested classes. Any Throwable is printed
     * and swallowed, and background changes made before the failure stay in place.
     */
    public static void makeActivityTranslucent(Activity activity) {
        try {
            activity.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                activity.getWindow().getDecorView().setBackground(null);
            }
            Method getActivityOptions = Activity.class.getDeclaredMethod("getActivityOptions");
            getActivityOptions.setAccessible(true);
            Object options = getActivityOptions.invoke(activity);
            Class<?>[] classes = Activity.class.getDeclaredClasses();
            Class<?> translucentConversionListenerClazz = null;
            for (Class clazz : classes) {
                if (clazz.getSimpleName().contains("TranslucentConversionListener")) {
                    translucentConversionListenerClazz = clazz;
                }
            }
            Method convertToTranslucent = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                convertToTranslucent = Activity.class.getDeclaredMethod("convertToTranslucent",
                        translucentConversionListenerClazz, ActivityOptions.class);
            }
            convertToTranslucent.setAccessible(true);
            convertToTranslucent.invoke(activity, null, options);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * commit writes synchronously, so the value is stored when this returns; a null context writes
     * nothing and exceptions are swallowed.
     */
    public static void putPrefString(Context context, String key, String value) {
        if (context == null) {
            return;
        }
        try {
            SharedPreferences sp = context.getSharedPreferences("SP",
                    Context.MODE_PRIVATE);
            SharedPreferences.Editor sed = sp.edit();
            sed.putString(key, value);
            sed.commit();
            sed.apply();
        } catch (Exception e) {
        }
    }

    public static int getFsType(int idx)
    {
        return appdata.GetFsType(idx);
    }

    /**
     * Lower bound inclusive and upper exclusive, so 200 to 299 count and 300 does not.
     */
    public static boolean isSuccessCode(int code)
    {
        return (code >= 200) && (code < 300);
    }

    /**
     * Same bounds pattern: 100 to 199.
     */
    public static boolean isInfoCode(int code)
    {
        return (code >= 100) && (code < 200);
    }
}
