/*
 * Finds the APK's channel id and other packaging parameters. getApkChannelId first tries the
 * channel info in the APK zip comment. It then falls back to the channelId entry that getPackParam
 * reads from an encoded asset file, and finally to a fixed default. getPackParam parses that asset
 * only once, into the shared volatile paramCache under the class lock, and later calls for any
 * name answer from that cache.
 */
package cn.alletia.nga.inner;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;

/**
 * 渠道配置文件读取辅助类
 */
public class ChannelConfigReader {
    public static final String LOG_TAG = "PackParamIni";
    /**
     * 配置文件名
     */
    public static String CONFIG_FILE_NAME = "UCGameConfig.ini";
    /**
     * 配置参数缓存
     */
    public static volatile HashMap<String, String> paramCache;

    public static String getApkChannelId(Context context) {
        ChannelIdStore.ChannelIdSource source = ChannelIdStore.ChannelIdSource.FROM_PACK_TOOL;
        String channelId = ChannelInfoReader.readChannelInfoFromApk().channelId;
        Logger.log("PackParamIni", "getApkChannelId", "zipComment渠道Id:" + channelId);
        // A missing or empty zip-comment id triggers the asset lookup. Since getPackParam returns
        // an empty string for absent keys, the second isEmpty check catches both sources failing.
        if (TextUtils.isEmpty(channelId)) {
            channelId = getPackParam(context, "channelId");
            source = ChannelIdStore.ChannelIdSource.FROM_ASSET;
            Logger.log("PackParamIni", "getApkChannelId", "assert渠道Id:" + channelId);
        }
        if (TextUtils.isEmpty(channelId)) {
            source = ChannelIdStore.ChannelIdSource.FROM_HARDCODE;
            channelId = "JY_2";
        }
        if (source == null) {
            source = ChannelIdStore.ChannelIdSource.FROM_UNKNOW;
        }
        return channelId;
    }

    /**
     * 从配置文件中读取打包参数
     */
    public static String getPackParam(Context context, String name) {
        Logger.log(LOG_TAG, "getPackParam", String.format("从 %s 文件读取channelId", "UCGameConfig.ini"));
        if (paramCache == null) {
            synchronized (ChannelConfigReader.class) {
                if (paramCache == null) {
                    // filled aside and published once complete, as readers outside the lock see it
                    HashMap<String, String> params = new HashMap<>();
                    InputStreamReader inputStreamReader = null;
                    BufferedReader reader = null;
                    try {
                        AssetManager am = context.getAssets();
                        inputStreamReader = new InputStreamReader(am.open(CONFIG_FILE_NAME));
                        reader = new BufferedReader(inputStreamReader, 1024);
                        String line;
                        while ((line = reader.readLine()) != null) {
                            // Each line is Base64-decoded, then decoded by FormatCodec with
                            // CipherVersion.V5, then split at the first '=' only, so values may
                            // contain '='. Lines without '=' are skipped, and the first occurrence
                            // of a key wins over later duplicates.
                            String[] infos = FormatCodec.decodeString(Base64Utils.decode(line), CipherScheme.CipherVersion.V5).split("=", 2);
                            if (2 == infos.length && !params.containsKey(infos[0])) {
                                params.put(infos[0], infos[1]);
                            }
                        }
                    } catch (IOException e) {
                        Logger.logError(LOG_TAG, "getPackParam", "解析打包渠道参数信息错误");
                    } catch (Exception e) {
                        Logger.logException(LOG_TAG, "getPackParam", "解析打包渠道参数信息错误", null);
                    } finally {
                        IoUtils.closeQuietly(reader);
                    }
                    // Assigned even when reading failed, so a missing or unreadable asset leaves
                    // an empty or partial cache, and the file is not read again in this process.
                    paramCache = params;
                }
            }
        }
        // A key that is absent yields an empty string, never null.
        return paramCache.get(name) != null ? paramCache.get(name) : "";
    }


    public static enum ConfigCipherVersion {
        V5("0"),
        V10_S("1"),
        AES("2"),
        /**
         * V10_S and V12_C share the value "1", so matches("1") is true for both of them.
         */
        V12_C("1");

        public String value;

        ConfigCipherVersion(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }

        public boolean matches(String value) {
            return TextUtils.equals(this.value, value);
        }
    }
}
