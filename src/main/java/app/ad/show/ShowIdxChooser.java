/*
 * Picks which show index to display for a show type by filtering and then sampling a shared
 * ordered list held in appdata. GetTurnedShowidx first calls refreshRates, which fills the native
 * rate strings on first use and, on an even login count, reshapes them once through adjustRate. It
 * then drops excluded entries and draws a random number against five rate bands to decide which
 * kinds of entry qualify. The first entry that also passes a time-window check wins, and it can be
 * rotated to the end of the shared list so the next scan reaches it last.
 */
package app.ad.show;

import com.umeng.commsdk.srtx.datas.appdata;
import com.umeng.commsdk.srtx.datas.basedata;
import com.umeng.commsdk.srtx.service.base;
import com.umeng.commsdk.srtx.utils.Ustr;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class ShowIdxChooser {
    private static JSONObject chooedshowidxlist = new JSONObject();
    private static JSONObject ShowidxlistBybannermodel = new JSONObject();
    private static Map<String, JSONObject> ShowidxlistByTime = new HashMap<>();
    private static JSONObject LastSort = new JSONObject();
    private static Map<String, String> LastRefDiffShowidxlist = new HashMap<>();
    public static int choiceMode = 2;
    private static Random debugrand = new Random();
    private static List<String> tidsArray = new ArrayList<>();
    private static List<String> hlistsArray = new ArrayList<>();
    /**
     * Holds cumulative band tops as five two-digit numbers, for example 2040608099. Show type 1
     * uses this one and the other native show types use nativeBannerRate; both start empty and are
     * filled by refreshRates.
     */
    public static String nativeInnerRate = "";
    public static String nativeBannerRate = "";
    /**
     * Set by the first even-login adjustment in refreshRates; while it stays true, the adjustment
     * is not repeated.
     */
    public static boolean rateApplied = false;

    /**
     * 获取当前该展示哪个show_idx
     *
     * @param showtype           展示类型
     * @param bannerAdmodel      banner模式
     * @param refresh_newuid     为true时把选中的show_idx移到列表末尾
     * @param choice_showidxlist 需要排除的show_idx
     * @return 包含tid、hlist、mid的结果，mid为选中的show_idx
     */
    public static JSONObject GetTurnedShowidx(int showtype, int bannerAdmodel, boolean refresh_newuid, String choice_showidxlist) {
        JSONObject result = new JSONObject();
        String chosenShowidx = "";

        int bannerOffset = appdata.GetBannerShowidxlistIdx(showtype, bannerAdmodel);
        int bnri_showtype = showtype;
        // For show types 0 to 2 the list index is the show type itself; from 3 on, the banner-mode
        // offset is added, so type 3 with offset 2 reads list 5.
        if (showtype < 3) {
            bnri_showtype = showtype;
        } else {
            //showtype>=3时，需要按bannermode偏移列表下标
            bnri_showtype = showtype + bannerOffset;
        }
        // An out-of-range index or an empty list returns an empty JSON object with no mid key,
        // while later failures return mid as an empty string.
        if (bnri_showtype < 0 || bnri_showtype >= appdata.FsShowidxOrder.length) {
            return result;
        }
        //空的showidxlist数量是0，非空的最小值应该是1
        if (appdata.FsShowidxOrder[bnri_showtype] == null || appdata.FsShowidxOrder[bnri_showtype].size() < 1) {
            return result;
        }

        try {
            // The keys are preset so that past this point the caller always gets tid, hlist and
            // mid; this method only ever fills mid.
            result.put("tid", "");
            result.put("hlist", "");
            result.put("mid", "");

            refreshRates(showtype);
            String excludelist = base.GetExcludeShowidxlist(showtype, bannerAdmodel);
            appdata.ShowLog(8, "GetTurnedShowidx allchoicelist=" + appdata.FsShowidxOrder[bnri_showtype].toString() + "  excludelist=" + excludelist + " oldbannermode=" + bannerAdmodel, false);


            //========== 开始，过滤成允许被使用的列表 showidxlist    =================================================
            ArrayList<String> arrshowidx = new ArrayList<>();
            for (int i = 0; i < appdata.FsShowidxOrder[bnri_showtype].size(); i++) {
                String temp_showidx = appdata.FsShowidxOrder[bnri_showtype].get(i);
                int int_showidx = Ustr.StrToInt(temp_showidx, -1);
                int fstype = appdata.GetFsType(int_showidx);
                if (Ustr.IsEmpty(temp_showidx) || fstype < 0) {
                    continue;
                }
                // Exclusion is a substring test on the raw strings, so entry 1 is also skipped
                // when the list text contains 12.
                if (Ustr.IsEmpty(choice_showidxlist) == false && choice_showidxlist.indexOf(temp_showidx) > -1) {
                    continue;
                }
                if (Ustr.IsEmpty(excludelist) == false && excludelist.indexOf(temp_showidx) > -1) {
                    continue;
                }
                arrshowidx.add(temp_showidx);
            }
            //====================== 结束，过滤成允许被使用的列表 showidxlist    =================================================


            int draw = (int) Math.ceil(Math.random() * 100);

            //========== 开始，从过滤后的列表中根据随机数选择其中一个     =================================================
            for (int i = 0; i < arrshowidx.size(); i++) {
                String temp_showidx = arrshowidx.get(i);

                int int_showidx = Ustr.StrToInt(temp_showidx, -1);
                boolean webok = false;
                if (showtype == 0 || showtype == 2) {
                    webok = true;
                } else {

                    int fsidx = appdata.GetFsIdx(int_showidx);
                    int fstype = appdata.GetFsType(int_showidx);
                    int cpmorcpc = appdata.GetFstypeIdx(int_showidx);

                    String currentrateOfNative = showtype == 1 ? nativeInnerRate : nativeBannerRate;

                    //概率串每两位一档，取第一个大于2且不小于随机数的档位，没有则为-1
                    int choiceIndex = -1;
                    // Example: with rate 2040608099 and draw 55, the tops 20 and 40 are skipped
                    // and band 2 at top 60 is chosen. A draw of 100 exceeds every two-digit top,
                    // and a rate under ten characters is never read, so both leave choiceIndex at
                    // -1 and the candidate is not showable.
                    if (!Ustr.IsEmpty(currentrateOfNative) && currentrateOfNative.length() >= 10) {
                        for (int ci = 0; ci < 5; ci++) {
                            int bandTop = Ustr.StrToInt(currentrateOfNative.substring(ci * 2, (ci + 1) * 2), 0);
                            if (bandTop <= 2) {
                                continue;
                            }
                            if (bandTop < draw) {
                                continue;
                            }
                            choiceIndex = ci;
                            break;
                        }
                    }

                    if (choiceIndex >= 0 && choiceIndex < 4) {
                        //前4档只选fstype为4且类型下标等于档位的show_idx
                        webok = (fstype == 4 && cpmorcpc == choiceIndex);
                    } else if (choiceIndex == 4) {
                        // In the fifth band the rule depends on show type: for type 1 it depends
                        // on the fs mode and check-date flags, for type 3 only entries with fs
                        // index 3 qualify, and other types get nothing.
                        if (showtype == 1) {
                            if (appdata.SupportFsMode == 1) {
                                if (appdata.IsInCheckdate) {
                                    webok = fstype == 1;
                                } else {
                                    //读取后并不影响结果，此处始终不可展示
                                    int canSplash = appdata.CfsInnerCanSplash;
                                    webok = false;
                                }
                            } else {
                                webok = fstype == 0;
                            }
                        } else if (showtype == 3) {
                            webok = fsidx == 3;
                        }
                    }

                }

                //========== 结束，从过滤后的列表中根据随机数选择其中一个     =================================================

                //检查该show_idx当前是否允许展示
                if (webok)  {
                    // Passing the rate test is not enough: this check can still reject the
                    // candidate, and the scan then moves on to the next one.
                    webok = basedata.CanUseShowidxInBetweentime(Ustr.StrToInt(temp_showidx, -1));
                }

                if (webok) {
                    chosenShowidx = temp_showidx;
                    break;
                }
            }


            String logText = "01 GetTurnedShowidx showtype=" + showtype + " choiced_showidx=" + chosenShowidx + " showidxlist=" + arrshowidx;
            if (showtype == 1 || showtype == 3) {
                logText += "  choicerate=" + (showtype == 1 ? nativeInnerRate : nativeBannerRate) + " rate=" + draw;
            }
            appdata.ShowLog(8, logText, false);

            //兜底
            if (Ustr.IsEmpty(chosenShowidx)) {
                // When nothing qualified, the first filtered entry is used even though it failed
                // the checks; an empty filtered list leaves mid empty.
                if (arrshowidx.size() > 0) {
                    chosenShowidx = arrshowidx.get(0);
                }
            }
            if (!Ustr.IsEmpty(chosenShowidx)) {
                result.put("mid", chosenShowidx);


                if (refresh_newuid) {
                    //把选中的show_idx移到列表末尾
                    for (int i = 0; i < appdata.FsShowidxOrder[bnri_showtype].size(); i++) {
                        String temp_showidx = appdata.FsShowidxOrder[bnri_showtype].get(i);
                        if (temp_showidx.equals(chosenShowidx)) {
                            appdata.FsShowidxOrder[bnri_showtype].remove(i);
                            break;
                        }
                    }
                    appdata.FsShowidxOrder[bnri_showtype].add(chosenShowidx);
                }


            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;


    }

    //按权重中的两位下标交换原生广告概率中对应的两档，再重新累加成概率串
    public static String adjustRate(String rate, int weight) {
        if (Ustr.IsEmpty(rate) || rate.length() < 10) return rate;
        int low = Ustr.GetNum(weight, 2, 1);
        int up = Ustr.GetNum(weight, 1, 1);
        // The string is returned unchanged when it is shorter than ten characters, when weight is
        // below 1, or when the two indices are equal or not below 5.
        if (weight < 1 || low >= 5 || up >= 5 || low == up) return rate;
        List<Integer> oldRate = new ArrayList<>();
        int lastTop = 0;
        // Converts cumulative tops to band widths, so 2040608099 gives 20, 20, 20, 20, 19. A top
        // under 2 counts as width 0 and does not move the running top.
        for (int ti = 0; ti < 5; ti++) {
            int band = Ustr.StrToInt(rate.substring(ti * 2, (ti + 1) * 2), 0);
            if (band < 2) {
                oldRate.add(0);
            } else {
                oldRate.add(band - lastTop);
                lastTop = band;
            }
        }
        // Both swapped bands must be at least 3 wide; otherwise the rate comes back as it was.
        if (oldRate.get(up) < 3) {
            return rate;
        }
        if (oldRate.get(low) < 3) {
            return rate;
        }
        int temp = oldRate.get(low);
        oldRate.set(low, oldRate.get(up));
        oldRate.set(up, temp);

        // Rebuilds the cumulative tops: swapping the widths at 1 and 4 in the example gives 20,
        // 19, 20, 20, 20 and the string 2039597999. The swap keeps the total, so the last top
        // stays the same, and zero-width bands are written as 00.
        rate = "";
        int sumtmp = 0;
        for (int ti = 0; ti < 5; ti++) {
            int band = oldRate.get(ti);
            if (band > 0) {
                sumtmp += band;
                band = sumtmp;
            }
            rate = rate + (band < 10 ? "0" : "") + band;
        }
        return rate;
    }

    //刷新原生广告的展示概率
    public static void refreshRates(int showtype) {

        // Both rates are loaded from appdata together the first time, which is decided only by the
        // inner rate being empty.
        if (Ustr.IsEmpty(nativeInnerRate)) {
            nativeInnerRate = appdata.RateOfNativeInner;
            nativeBannerRate = appdata.RateOfNativeBanner;
        }

        if (showtype == 1) {
            //登录次数为偶数时，只调整一次概率
            if (appdata.LoginNums % 2 == 0 && !rateApplied) {
                rateApplied = true;
                nativeInnerRate = adjustRate(appdata.RateOfNativeInner, Ustr.GetNum(appdata.RateMode, 4, 2));
                nativeBannerRate = adjustRate(appdata.RateOfNativeBanner, Ustr.GetNum(appdata.RateMode, 2, 2));
            }
        }

    }



}
