/*
 * Reads a channel id and a did field from key/value pairs stored in the installed package's
 * comment, decrypting the content according to its encryptType. readChannelInfo reports success,
 * an empty comment, a decryption failure or a read failure through ChannelReadResult.
 * decryptContent chooses AES, V12 or V5 decoding. initChannel instead takes the app's default
 * channel, overrides it with the id persisted by ChannelIdStore, and logs how long that took.
 */
package cn.alletia.nga.inner;

import android.text.TextUtils;

import java.util.Map;

/**
 * 渠道号读取工具
 */
public class ChannelInfoReader {

    public static final String LOG_TAG = "j2";

    public static final String KEY_CONTENT = "c";
    public static final String KEY_ENCRYPT_TYPE = "encryptType";
    public static final String KEY_DEVICE_ID = "did";

    public static final String DEFAULT_ENCRYPT_TYPE = "MA==";    // M9 V5
    public static final String ENCRYPT_TYPE_V12 = "MQ==";
    public static final String ENCRYPT_TYPE_AES = "Mg==";

    public static final String SDK_NAME = "JY_2";

    /**
     * 渠道读取结果
     */
    public static class ChannelReadResult {
        /**
         * Read failures carry the comment reader's own error code and message; the other results
         * leave errorCode 0 and message "".
         */
        public static final int RESULT_OK = 100;
        public static final int RESULT_EMPTY = 101;
        public static final int RESULT_DECRYPT_FAILED = 102;
        public static final int RESULT_READ_FAILED = 103;

        /**
         * 错误码
         */
        public final int resultCode;

        /**
         * 文件错误码
         */
        public final int errorCode;

        /**
         * 渠道号
         */
        public final String channelId;

        /**
         * did字段
         */
        public final String did;

        /**
         * 错误信息
         */
        public final String message;

        public ChannelReadResult(int resultCode, int errorCode, String channelId, String did, String message) {
            this.resultCode = resultCode;
            this.errorCode = errorCode;
            this.channelId = channelId;
            this.did = did;
            this.message = message;
        }
    }

    /**
     * 读取apk中的渠道信息
     */
    public static ChannelReadResult readChannelInfoFromApk() {
        // getPackageResourcePath gives the path of the installed package file, whose comment is
        // then read.
        String apkPath = AppContextHolder.getContext().getPackageResourcePath();
        return readChannelInfo(apkPath);
    }

    /**
     * 读取安装包中的渠道信息
     */
    public static ChannelReadResult readChannelInfo(String apk) {
        int errorCode = 0;

        String channelId = "";
        String did = "";

        int result = ChannelReadResult.RESULT_OK;

        // Declared final and assigned once in each branch, so every path must set it exactly once.
        final String message;

        ApkReadResult readResult = ApkCommentReader.readComment(apk);

        if (readResult.isSuccess()) {

            Map<String, String> comment = readResult.getComment().getValues();

            if (comment != null) {
                String content = comment.get(KEY_CONTENT);
                String encryptType = comment.get(KEY_ENCRYPT_TYPE);
                // Missing keys give null for content and did; did is returned as it stands.
                did = comment.get(KEY_DEVICE_ID);

                // A comment without an encryptType is treated as V5, matching decryptContent's
                // fallback.
                if (TextUtils.isEmpty(encryptType)) {
                    encryptType = DEFAULT_ENCRYPT_TYPE;
                }

                channelId = decryptContent(encryptType, content);

                // decryptContent returns "" on any failure, so an absent content field and an
                // undecodable one both yield RESULT_DECRYPT_FAILED.
                if (TextUtils.isEmpty(channelId)) {
                    result = ChannelReadResult.RESULT_DECRYPT_FAILED;
                }
            } else {
                // A null values map gives RESULT_EMPTY, and channelId and did stay "".
                result = ChannelReadResult.RESULT_EMPTY;
            }

            message = "";

        } else {

            result = ChannelReadResult.RESULT_READ_FAILED;

            errorCode = readResult.getErrorCode();
            message = readResult.getMessage();

            // The details are logged and the stack trace printed only in debug mode; the returned
            // result carries the code and message either way.
            if (SdkConfig.getInstance().isDebugEnabled()) {
                Logger.e("read apk channel fail \n > error code:" + readResult.getErrorCode() + "\n > " + readResult.getMessage());

                Throwable e = readResult.getError();
                if (e != null) {
                    e.printStackTrace();
                }
            }

        }

        return new ChannelReadResult(result, errorCode, channelId, did, message);
    }

    /**
     * 拉取渠道号
     */
    public static String initChannel() {

        long start = System.currentTimeMillis();
        // This default is what gets returned when nothing is stored.
        String channelId = ChannelUtils.getDefaultChannel(AppContextHolder.getContext());

        // 从存储读取渠道号
        ChannelIdStore.ChannelIdResult result =
                ChannelIdStore.loadChannelId();

        ChannelIdStore.StoredChannelSource channelSource = result.source;
        String storedChannelId = result.channelId;
        // The stored id wins whenever it is non-empty. Otherwise the default from ChannelUtils is
        // kept and the source is labelled FROM_APKCHANNELID.
        if (!TextUtils.isEmpty(storedChannelId)) {
            channelId = storedChannelId;
        } else {
            channelSource = ChannelIdStore.StoredChannelSource.FROM_APKCHANNELID;
        }

        if (channelSource == null) {
            channelSource = ChannelIdStore.StoredChannelSource.FROM_UNKNOW;
        }

        // Logs the elapsed milliseconds since start, covering the default lookup and the
        // preference load, which may include a resave.
        Logger.d(
                LOG_TAG,
                "init_time",
                "init channel(single): " + (System.currentTimeMillis() - start)
        );
        Logger.d(LOG_TAG, "initSDK", "首选项，channelId=" + channelId);

        return channelId;
    }

    public static String decryptContent(String encryptType, String content) {
        String channel = "";

        try {
            // Any encryptType other than the AES and V12 constants, including unknown values,
            // falls through to V5 decoding.
            if (ENCRYPT_TYPE_AES.equals(encryptType)) {
                Logger.trace(LOG_TAG, "decryptContent", "decrypt with aes");

                channel = AesTextCodec.decrypt(content);

            } else {

                byte[] decodedBytes = Base64Utils.decode(content);

                // A null Base64 result leaves channel as "".
                if (decodedBytes != null) {

                    Logger.trace(LOG_TAG, "decryptContent", "decrypt with m9");

                    CodecVersion.CVersion cversion = ENCRYPT_TYPE_V12.equals(encryptType) ? CodecVersion.CVersion.V12 : CodecVersion.CVersion.V5;
                    channel = VersionedCodec.decodeWithVersion(decodedBytes, cversion);
                }
            }
        } catch (Exception e) {
            // Exceptions from either path are swallowed and "" is returned; they are printed only
            // in debug mode.
            if (SdkConfig.getInstance().isDebugEnabled()) {
                e.printStackTrace();
            }
        }

        return channel;
    }
}
