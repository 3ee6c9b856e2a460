/*
 * Tracks which SDK slots are actually available as a digit string, SdkRealLoadType, alongside
 * fixed three-character config entries in SdkConfLoadType. UpdateFsSupportConf rebuilds the digits
 * by probing the main class loader and appdata.SupportFsMode, and the public getters then read
 * single digits. Results are only current after UpdateFsSupportConf has run.
 */
package com.umeng.commsdk.srtx.datas;

import com.umeng.commsdk.srtx.utils.Ustr;

public class sdkconf
{
    public static String SdkRealLoadType = Ustr.NewStrOfSameChar('1', 4);
    private final static String[] SdkConfLoadType = new String[]{
            "101",//0-crtx
            "111",//1-fs01
            "101",
            "000",
    };

    public enum StepState
    {
        DoUnenble, DoNever, DoError, DoRight, Doing
    }

    public static int GetSdkDexLoadType(int idx)
    {
        return GetSdkRealLoadType(idx);
    }

    /**
     * Returns 1 only when the slot's real digit is 1 and the second character of its config entry
     * is 1. For example, slot 0's "101" yields 0 and slot 1's "111" yields 1 when loaded.
     */
    public static int GetSdkResLoadType(int idx)
    {
        int dextype = GetSdkRealLoadType(idx);
        if (dextype == 1)
        {
            int dtype = Ustr.StrToInt(SdkConfLoadType[idx].substring(1, 2), 0);
            if (dtype == 1)
                return dextype;
        }
        return 0;
    }

    /**
     * An index outside the string's length returns 0 instead of throwing.
     */
    private static int GetSdkRealLoadType(int idx)
    {
        if ((idx >= 0) && (idx < SdkRealLoadType.length()))
        {
            return Integer.valueOf(SdkRealLoadType.substring(idx, idx + 1));
        }
        else
            return 0;
    }

    public static int GetSdknum()
    {
        return SdkConfLoadType.length;
    }

    /**
     * Slot 0 becomes 0 when the class is found and 1 when it is absent. A missing no-argument
     * constructor leaves the 0 that UpdateFsSupportConf has just written.
     */
    private static void UpdateCrtxState()
    {
        try
        {
            appdata.getmainClassloader().loadClass("com.umeng.commsdk.crtx.share.ibooster").getConstructor();
            UpdateSdkRealLoadType(0, 0);
        }
        catch (NoSuchMethodException e)
        {
        }
        catch (ClassNotFoundException error)
        {
            UpdateSdkRealLoadType(0, 1);
        }
    }

    private static void UpdateFs01State()
    {
        try
        {
            // Slot 1 becomes 1 only when SupportFsMode equals 4.
            Boolean issupp = appdata.SupportFsMode == 4;
            UpdateSdkRealLoadType(1, issupp ? 1 : 0);
        }
        catch (Exception error)
        {

        }

    }

    /**
     * True whenever the class loads, even if it has no no-argument constructor; only
     * ClassNotFoundException makes it false.
     */
    public static Boolean Fs01DexExist()
    {
        Boolean isdexpkg = true;
        try
        {
            appdata.getmainClassloader().loadClass("com.qq.e.comm.constants.CustomPkgConstants").getConstructor();
        }
        catch (NoSuchMethodException e)
        {
        }
        catch (ClassNotFoundException error)
        {
            isdexpkg = false;
        }
        return isdexpkg;
    }

    /**
     * Each slot is reset to 0 before its probe, so slots 2 and 3 always end as 0 and the first two
     * reflect only the current probes.
     */
    public static void UpdateFsSupportConf()
    {
        for (int i = 0; i < SdkConfLoadType.length; i++)
        {
            UpdateSdkRealLoadType(i, 0);
            if (i == 0)
                UpdateCrtxState();
            else if (i == 1)
                UpdateFs01State();
            else if (i > 1)
                UpdateSdkRealLoadType(i, 0);
        }

    }

    private static void UpdateSdkRealLoadType(int idx, int state)
    {
        SdkRealLoadType = Ustr.UpdateStrIndex(SdkRealLoadType, idx, state);
    }
}
