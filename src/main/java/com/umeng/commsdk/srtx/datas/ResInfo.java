/*
 * Maps small integer or string keys to Android resource identifiers from the library's generated R
 * class, so callers get layouts, view ids and drawables without touching R themselves. Every
 * method is a stateless static lookup: a chain of equality tests picks one constant, and an
 * unmatched key falls back either to a default resource or to -1, depending on the method. Several
 * methods mix resource kinds in one key space, so one method can return a layout for one key and a
 * view id or drawable for another. Callers must therefore know what kind of resource each key
 * yields before inflating, finding a view or setting a background.
 */
package com.umeng.commsdk.srtx.datas;

import com.belrevia.autolayout.library.R;

public class ResInfo
{
    /**
     * Unknown show types, including 7, 8 and negatives, fall back to belrevia_close_icon1, the same
     * as type 1.
     */
    public static int GetBannerTopCloseIcon(int showtype)
    {
        if (showtype == 2)
            return R.drawable.belrevia_close_icon2;
        else if (showtype == 3)
            return R.drawable.belrevia_close_icon3;
        else if (showtype == 0)
            return R.layout.belrevia_innertop_layout;
        else if (showtype == 1)
            return R.drawable.belrevia_close_icon1;
        else if (showtype == 4)
            return R.drawable.belrevia_gdt_advance_native_close_bn_bg_img1;
        else if (showtype == 5)
            return R.drawable.belrevia_gdt_advance_native_close_bn_bg_img5;
        else if (showtype == 6)
            return R.drawable.belrevia_fsguid_tipbg;
        else if (showtype == 9)
            return R.drawable.belrevia_close_icon4;
        else
            return R.drawable.belrevia_close_icon1;

    }

    public static int GetNofsBannerLayout()
    {
        return R.layout.belrevia_fslayout_nofsbanner;
    }
    public static int GetSkiptext_bgcycle()
    {
        return R.layout.belrevia_fslayout_splash_skiptext_bgcycle;
    }
    /**
     * Key 0 gives the container layout; keys 1 to 7 give ids of views expected inside it. Any
     * other key, including negatives, returns -1, so a caller must not pass the result straight to
     * a resource or view lookup without checking it.
     */
    public static int GetUcNativeResid(int kid)
    {
        if (kid == 0)
            return R.layout.belrevia_uc_native_ad_contaner;
        else if (kid == 1)
            return R.id.ucnative_iv_app_icon;
        else if (kid == 2)
            return R.id.ucnative_tv_app_title;
        else if (kid == 3)
            return R.id.ucnative_tv_app_desc;
        else if (kid == 4)
            return R.id.ucnative_tv_app_score;
        else if (kid == 5)
            return R.id.ucnative_iv_app_img;
        else if (kid == 6)
            return R.id.ucnative_btn_app_click;
        else if (kid == 7)
            return R.id.ucnative_iv_ad_logo;
        else
            return -1;
    }
    /**
     * Only keys 0 and 1 are mapped, both to layouts; every other key returns -1.
     */
    public static  int GetOppoResid(int kid)
    {
        if (kid == 0)
            return R.layout.belrevia_fsoppo_splash_activity;
        else if (kid == 1)
            return R.layout.belrevia_fsoppo_splash_bottom_area;
        else
            return -1;
    }

    public static int GetWelrotecBannerlayout()
    {
        return R.layout.belrevia_fslayout_banner;
    }

    public static int GetFslaylayout()
    {
        return R.layout.belrevia_fslayout_common;
    }


    public static int GetTopBgid()
    {
        return R.drawable.belrevia_fslayout_bgtop;
    }
    /**
     * bgtype 3 is tested first, so it wins regardless of issort1st. For example, (3, true) and (3,
     * false) both give the banner background, (2, true) gives bg1 and (2, false) gives bg2.
     */
    public static int GetBgtypeBgid(int bgtype, boolean issort1st)
    {
        if (bgtype == 3)
            return R.drawable.belrevia_fslayout_bgbanner;
        else if (issort1st)
            return R.drawable.belrevia_fslayout_bg1;
        else
            return R.drawable.belrevia_fslayout_bg2;
    }

    /**
     * Key 0 is the layout and keys 1 and 2 are views inside it. Any other key falls back to the
     * same image view id as key 1 rather than signalling an error.
     */
    public static int GetFsgdtLayoutId(int kid)
    {
        if (kid == 0)
            return R.layout.belrevia_fsgdt_native_layerout;
        else if (kid == 1)
            return R.id.belrevia_fsgdt_native_image;
        else if (kid == 2)
            return R.id.belrevia_fsgdt_native_closeimg;
        else
            return R.id.belrevia_fsgdt_native_image;
    }

    /**
     * equals is called on verction, so a null argument throws a NullPointerException. The match is
     * exact and case-sensitive; any string other than the three recognised ones gets the logo9
     * drawable.
     */
    public static int GetSplashlogoid(String verction)
    {
        if (verction.equals("oppo"))
            return R.drawable.belrevia_fslayout_splash_logo1;
        else if (verction.equals("vivo"))
            return R.drawable.belrevia_fslayout_splash_logo2;
        else if (verction.equals("bg"))
            return R.drawable.belrevia_fslayout_splash_logo_bg;
        else
            return R.drawable.belrevia_fslayout_splash_logo9;
    }
    /**
     * Keys group by value: 0 to 140 are view ids in the common layout, and the four-digit keys
     * below 2000 add background, logo and guide ids. 300, 400 and 1700 return layouts, while 1705
     * and 1800 to 1803 return drawables. 4000 to 4005 are views of the free-reward layout. For
     * example, kid 1221 returns the mid logo id. Keys 0 and 1701 and any unmatched key, such as
     * 150, all resolve to the same global container id.
     */
    public static int GetFslaylayoutRid(int kid)
    {
        if (kid == 0)
            return R.id.belrevia_common_fslayout_global;
        else if (kid == 101)
            return R.id.belrevia_common_fslayout_hlist1;
        else if (kid== 102)
            return R.id.belrevia_common_fslayout_hlist2;
        else if(kid==110)
            return R.id.belrevia_common_fslayout_smid0;
        else if (kid == 1100)
            return R.id.belrevia_common_fslayout_smidbg;
        else if (kid == 111)
            return R.id.belrevia_common_fslayout_smid1;
        else if (kid == 112)
            return R.id.belrevia_common_fslayout_smid2;
        else if (kid == 120)
            return R.id.belrevia_common_fslayout_mid0;
        else if (kid == 1200)
            return R.id.belrevia_common_fslayout_midbg;
        else if (kid == 121)
            return R.id.belrevia_common_fslayout_mid1;
        else if (kid == 122)
            return R.id.belrevia_common_fslayout_mid2;
        else if (kid == 1221)
            return R.id.belrevia_common_fslayout_midlogo;
        else if (kid == 131)
            return R.id.belrevia_common_fslayout_tid1;
        else if (kid == 132)
            return R.id.belrevia_common_fslayout_tid2;
        else if (kid == 140)
            return R.id.belrevia_common_fslayout_top;
        else if (kid == 1400)
            return R.id.belrevia_common_fslayout_topimg;
        else if (kid == 1401)
            return R.id.belrevia_common_fslayout_topbtn;
        else  if (kid == 1700)
            return R.layout.belrevia_fslayout_fsguid;
        else if(kid==1701)
            return R.id.belrevia_common_fslayout_global;
        else if (kid == 1703)
            return R.id.belrevia_common_fslayout_fsguid_text;
        else if (kid == 1704)
            return R.id.belrevia_common_fslayout_fsguid_btn;
        else if (kid == 1705)
            return R.drawable.belrevia_fsguid_tipbg;
        else if (kid == 1800)
            return R.drawable.belrevia_fsguid_freeu;
        else if (kid == 1801)
            return R.drawable.belrevia_fsguid_freee;
        else if (kid == 1802)
            return R.drawable.belrevia_fsguid_videobg;
        else if (kid == 1803)
            return R.drawable.belrevia_fsguid_buy;
        else if (kid == 2000)
            return R.id.belrevia_common_fslayout_topframe;
        else if (kid == 300)
            return R.layout.belrevia_fslayout_topsingle;
        else if (kid == 400)
            return R.layout.belrevia_fslayout_topfreereward;
        else if (kid == 4000)
            return R.id.belrevia_common_fslayout_freeglobal;
        else if (kid == 4001)
            return R.id.belrevia_common_freerewardbg;
        else if (kid == 4002)
            return R.id.belrevia_common_freerewardtitle;
        else if (kid == 4003)
            return R.id.belrevia_common_freeprogress;
        else if (kid == 4004)
            return R.id.belrevia_common_freerewardbtn;
        else if(kid==4005)
            return R.id.belrevia_common_freerewardfs;
        else
        return R.id.belrevia_common_fslayout_global;
    }

    /**
     * Key 0 is the big-image layout; 1 to 7 and 10 to 11 are views within it. Keys 8 and 9 have no
     * branch, so they and any unlisted key return the click button id, the same as key 7.
     */
    public static int GetNativeLargeImageResIdOfGdt(int kid)
    {
        if (kid == 0)
            return R.layout.belrevia_gdt_native_big_layerout;
        else if (kid == 1)
            return R.id.belrevia_gdt_adnative_mainimg;
        else if (kid == 2)
            return R.id.belrevia_gdt_adnative_adlogoimg;
        else if (kid == 3)
            return R.id.belrevia_gdt_adnative_titletext;
        else if (kid == 4)
            return R.id.belrevia_gdt_adnative_desctext;
        else if (kid == 5)
            return R.id.belrevia_gdt_adnative_adcloseimg;
        else if (kid == 6)
            return R.id.belrevia_gdt_avnative_native_container;
        else if (kid == 7)
            return R.id.belrevia_gdt_adnative_clickbtn;

        else if (kid == 10)
            return R.id.belrevia_gdt_adnative_mainmedia_container;
        else if (kid == 11)
            return R.id.belrevia_gdt_media_view;

        else
            return R.id.belrevia_gdt_adnative_clickbtn;
    }

    public static int GetFsFreeMain()
    {
        return R.layout.belrevia_fsfree_main;
    }
    /**
     * Keys 0 to 2 are shared controls. In the two-digit keys the tens digit picks one of three
     * offers and the units digit picks the part, so 10 is the first offer's price, 11 its button,
     * and 31 the third offer's button. Every other key returns -1.
     */
    public static int GetFsFreeKeyid(int kid)
    {
        if (kid == 0)
            return R.id.belrevia_fsfree_back;
        else if (kid == 1)
            return R.id.belrevia_fsfree_score;
        else if (kid == 2)
            return R.id.belrevia_fsfree_root;
        else if (kid == 10)
            return R.id.belrevia_fsfree01_price;
        else if (kid == 20)
            return R.id.belrevia_fsfree02_price;
        else if (kid == 30)
            return R.id.belrevia_fsfree03_price;
        else if (kid == 11)
            return R.id.belrevia_fsfree01_btn;
        else if (kid == 21)
            return R.id.belrevia_fsfree02_btn;
        else if (kid == 31)
            return R.id.belrevia_fsfree03_btn;
        else
            return -1;

    }

}
