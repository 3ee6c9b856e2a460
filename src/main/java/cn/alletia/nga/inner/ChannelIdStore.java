/*
 * Persists the channel id in preferences in three forms: plain, Base64 of V5 encoding, and Base64
 * of AES encryption. loadChannelId decodes the two encrypted copies and prefers AES over V5 over
 * plain. It records which decodes failed and calls saveChannelId to rewrite all three forms
 * whenever they disagree. The two enums label where an id came from with numeric codes, using 2xx
 * values for known sources and 400 for unknown.
 */
package cn.alletia.nga.inner;

import android.text.TextUtils;

public class ChannelIdStore {
	public static final String SYNC_TAG = "ChannelIdSync";

	public static final String CONFIG_NAME = "config";
	public static final String KEY_CHANNEL_ID = "channelId";
	public static final String KEY_CHANNEL_ID_ENCRYPT = "channelIdEncrypt";

	public static final String KEY_INSTALL_TIME = "installTime";

	public static final String KEY_CHANNEL_VALUE = "chVal";
	public static final String KEY_ENCRYPT_TYPE = "encryptType";

    /**
     * channelId来源
     */
    public enum ChannelIdSource {
		/**
		 * Codes are grouped by tens per kind of source, for example 210 to 213 for ids taken from
		 * the zip comment or the pack tool.
		 */
		FROM_HARDCODE(200), //硬编码的渠道号
        FROM_ZIP_COMMENT_M9_V5(210), //zip包注释M9_V5加密的渠道号
		FROM_ZIP_COMMENT_M9_V10(211), //zip包注释M9_V10加密的渠道号
		FROM_ZIP_COMMENT_AES(212), // zip包注释AES加密的渠道号
		FROM_PACK_TOOL(213), //打包工具写入的渠道号
		FROM_ASSET(220), //asset中的渠道号

        FROM_UNKNOW(400) // 未知来源
        ;

        public int code;

        private ChannelIdSource(int code) {
            this.code = code;
        }

        /**
         * Returns the code as decimal text, for example "212" for FROM_ZIP_COMMENT_AES.
         */
        public String codeText() {
            return String.valueOf(code);
        }
    }

    /**
     * 从存储读取到的channelId的来源
     */
	public enum StoredChannelSource {
        FROM_SHARED_PREFERENCE_CLEAR(200), // shared_preference 的明文渠道号
		FROM_SHARED_PREFERENCE_M9_V5(201), // shared_preference 的M9_V5加密渠道号
		FROM_SHARED_PREFERENCE_AES(202), // shared_preference 的AES加密渠道号

		FROM_SDCARD_CLEAR(210), // sdcard存储的明文渠道号
		FROM_SDCARD_M9_V5(211), // sdcard的M9_V5加密渠道号
		FROM_SDCARD_AES(212), // sdcard的AES加密渠道号

		FROM_APKCHANNELID(220), // apk渠道文件中读到的渠道号
        FROM_SA_SHARED_PREFERENCE_M9_V5(230), // SA shared_preference 的M9_V5加密渠道号

        FROM_UNKNOW(400) // 未知
        ;

        public int code;

        private StoredChannelSource(int code) {
            this.code = code;
        }

        /**
         * For example "230" for FROM_SA_SHARED_PREFERENCE_M9_V5.
         */
        public String codeText() {
            return String.valueOf(code);
        }
    }

    /**
     * 从存储读取channelId的结果
     */
	public static class ChannelIdResult {
        //存储的channelId的读取状态
        public static final int STATUS_OK = 0;
        /**
         * The non-OK statuses are set only when neither encrypted copy yields an id and the plain
         * copy is used; see loadChannelId.
         */
        public static final int STATUS_DECODE_WARN = 1;
        public static final int STATUS_ENCRYPT_FAILED = 2;
        public static final int STATUS_BOTH_FAILED = 3;

		//存储的channelId的状态
        public final int status;
        //channelId的来源
        public final StoredChannelSource source;
        //从存储介质读到的channelId
        public final String channelId;

        public ChannelIdResult(StoredChannelSource source, int status, String channelId) {
            this.status = status;
            this.source = source;
            this.channelId = channelId;
        }
    }

	public static ChannelIdResult loadChannelId() {
        String clearChannelId = PreferenceStore.getString("cn.alletia.nga.channelid", "");
        String encryptChannelIdCipher = PreferenceStore.getString("cn.alletia.nga.channelid.encrypt", "");
		// All three reads default to "", so a missing key behaves like an empty stored value.
		String oldChannelAesCipher = PreferenceStore.getString("cn.alletia.nga.encrypt.aes", "");

		int status = ChannelIdResult.STATUS_OK;
        StoredChannelSource source = StoredChannelSource.FROM_SHARED_PREFERENCE_CLEAR;
		// AES解码失败时为空
		String aesChannelId = "";
        // Stays "" when no V5 cipher is stored, so it can still be compared with the other two
        // forms below.
        String encryptChannelId = encryptChannelIdCipher;
        String resultChannelId = "";

		// 解密AES加密渠道号
		boolean hasOldAesFailed = false;
		if (!TextUtils.isEmpty(oldChannelAesCipher)) {
			try {
				// Only a Base64 error sets the failure flag; if decryption itself yields "",
				// aesChannelId stays empty without any failure being recorded.
				aesChannelId = AesCodec.decodeAesString(Base64Utils.decode(oldChannelAesCipher.getBytes()));
			} catch (Base64DecodingException e) {
				e.printStackTrace();
				hasOldAesFailed = true;
			}
		}

		// 解密M9_V5加密渠道号
		boolean hasEncyryptFailed = false;
        if (!TextUtils.isEmpty(encryptChannelIdCipher)) {
			// decodeString returns "" on a Base64 or codec failure, and that empty result counts
			// as a V5 decode failure.
			encryptChannelId = VersionedCodec.decodeString(encryptChannelIdCipher, CodecVersion.CVersion.V5);
			if (TextUtils.isEmpty(encryptChannelId)) {
				hasEncyryptFailed = true;
			}
        }

		// 通过优先级确定最终渠道号
		if (!TextUtils.isEmpty(aesChannelId)) {
			// AES wins whenever it decodes to a non-empty id, even if the V5 and plain copies hold
			// something different.
			source = StoredChannelSource.FROM_SHARED_PREFERENCE_AES;
			resultChannelId = aesChannelId;
		} else if (!TextUtils.isEmpty(encryptChannelId)) {
			source = StoredChannelSource.FROM_SHARED_PREFERENCE_M9_V5;
			resultChannelId = encryptChannelId;
		} else {
			// Reached when both encrypted copies are missing or undecodable; the plain value may
			// itself be "".
			source = StoredChannelSource.FROM_SHARED_PREFERENCE_CLEAR;
			resultChannelId = clearChannelId;

			// 设置渠道号der读取状态
			if (hasOldAesFailed && hasEncyryptFailed) {
				// Example: an AES cipher that is not valid Base64 while the V5 copy decodes fine
				// takes the V5 branch above, and status stays OK; failures are reported only on
				// this fallback.
				status = ChannelIdResult.STATUS_BOTH_FAILED;
			} else if (hasOldAesFailed) {
				status = ChannelIdResult.STATUS_DECODE_WARN;
			} else if (hasEncyryptFailed) {
				status = ChannelIdResult.STATUS_ENCRYPT_FAILED;
			}
		}

        // 三种形式不一致时重新保存SP中的渠道号
		if (!TextUtils.isEmpty(resultChannelId)
				&& !(clearChannelId.equals(encryptChannelId)
				&& encryptChannelId.equals(aesChannelId))) {
			// Example: plain "a", V5 decoding to "a" and no AES copy give aesChannelId "", so the
			// forms differ and all three are rewritten from "a". Nothing is saved when the result
			// is empty.
			saveChannelId(resultChannelId);
		}

        return new ChannelIdResult(source, status, resultChannelId);
	}

	public static void saveChannelId(String newChannelId) {
		// Encoded with V5 and then Base64, so loadChannelId can read it back through
		// VersionedCodec.decodeString.
		byte[] newM9_V5Id = VersionedCodec.encodeWithVersion(newChannelId, CodecVersion.CVersion.V5);
		String newM9_V5IdBase64Str = Base64Utils.encodeToString(newM9_V5Id);

		PreferenceStore.putString("cn.alletia.nga.channelid", newChannelId);
		PreferenceStore.putString("cn.alletia.nga.channelid.encrypt", newM9_V5IdBase64Str);		// base64(M9_V5(channelId))
		// Stored as Base64 of the AES bytes, the form loadChannelId reverses with
		// Base64Utils.decode and AesCodec.decodeAesString.
		PreferenceStore.putString("cn.alletia.nga.encrypt.aes", Base64Utils.encodeToString(AesCodec.encryptAes(newChannelId.getBytes())));
	}
}
