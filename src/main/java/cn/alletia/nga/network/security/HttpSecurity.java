/*
 * Encrypts request bodies with an AES key spec from the factory and wraps that key and IV with an
 * RSA public key. It also unpacks and decrypts the server's replies. The expected order is
 * getKeySpec, then encrypt with that spec, then decrypt of the reply with the same spec, because
 * the reply payload is AES-decrypted with it. The RSA key and its version are fetched once, in the
 * constructor. The version goes out with every request, and a reply code asking for a new key
 * surfaces as NeedUpdateRsaKeyException.
 */
package cn.alletia.nga.network.security;

import android.text.TextUtils;
import android.util.Pair;

import cn.alletia.nga.inner.AesCipher;
import cn.alletia.nga.inner.Base64Utils;
import cn.alletia.nga.inner.CipherTransform;
import cn.alletia.nga.inner.DeviceInfo;
import cn.alletia.nga.inner.EncryptedKeySpec;
import cn.alletia.nga.inner.JsonMapper;
import cn.alletia.nga.inner.KeySpecFactory;
import cn.alletia.nga.inner.Logger;
import cn.alletia.nga.inner.NeedUpdateRsaKeyException;
import cn.alletia.nga.inner.RsaCipher;
import cn.alletia.nga.inner.RsaKeyInfo;
import cn.alletia.nga.inner.RsaKeyProvider;
import cn.alletia.nga.network.entity.json.AbstractJsonBean;
import cn.alletia.nga.util.json.format.Expose;
import cn.alletia.nga.util.json.format.SerializedName;

import java.security.spec.KeySpec;

import org.json.JSONObject;

public class HttpSecurity implements CipherTransform {
    public static final String TAG = "HttpSecurity";
    public KeySpecFactory keySpecFactory = new KeySpecFactory();
    public AesCipher aesCipher = new AesCipher();
    public RsaCipher rsaCipher = new RsaCipher();
    public RsaKeyInfo rsaKeyInfo;

    /**
     * forceUpdate is passed straight to the key provider. The key version from the pair's first
     * slot is kept alongside the key bytes.
     */
    public HttpSecurity(boolean forceUpdate) {
        Pair<Integer,byte[]> publicKey = RsaKeyProvider.getInstance().getPublicKey(forceUpdate);//获取rsa公钥及其版本
        rsaKeyInfo = new RsaKeyInfo(publicKey.first, publicKey.second);
        if (DeviceInfo.isDebug()){
            Logger.logWithTag(TAG," RSAKey ver:",publicKey.first);
        }
    }

    @Override
    public byte[] decrypt(byte[] content, KeySpec keySpec) throws Exception {
        SecurityResponse securityResponse = new SecurityResponse(content);
        if (securityResponse.succ()) {
            return aesCipher.decrypt(Base64Utils.decode(securityResponse.data), keySpec);
        } else if (securityResponse.needUpdateRSAKey()) {
            throw new NeedUpdateRsaKeyException();
        } else {
            throw new SecurityException("HttpSecurity 解密失败");
        }
    }

    @Override
    public byte[] encrypt(byte[] content, KeySpec keySpec) throws Exception {
        if (!(keySpec instanceof EncryptedKeySpec)) {
            throw new SecurityException("加密失败，keyspec错误");
        }
        EncryptedKeySpec encryptedKeySpec = (EncryptedKeySpec) keySpec;
        String k = rsaEncryptKey(encryptedKeySpec);
        String d = aesEncrypt(content, encryptedKeySpec);
        String i = rsaEncryptIv(encryptedKeySpec);

        SecurityRequest securityRequest = new SecurityRequest();
        securityRequest.d = d;
        securityRequest.k = k;
        securityRequest.i = i;
        securityRequest.v = rsaKeyInfo.getVersion();
        // The request's string form is returned as bytes in the platform default charset. It
        // carries the Base64 IV, key and payload plus the integer key version.
        String result = securityRequest.toString();
        Logger.logWithTag(TAG," securityRequest:",result);
        return result.getBytes();
    }

    /**
     * Each call asks the factory for a spec. Keep the returned object, since decrypting the reply
     * needs it.
     */
    public EncryptedKeySpec getKeySpec() {
        return keySpecFactory.create();
    }

    public final String rsaEncryptIv(EncryptedKeySpec encryptedKeySpec) throws Exception {
        return Base64Utils.encodeToString(rsaCipher.encrypt(encryptedKeySpec.getIv(), rsaKeyInfo));
    }

    public final String aesEncrypt(byte[] content, EncryptedKeySpec encryptedKeySpec) throws Exception {
        return Base64Utils.encodeToString(aesCipher.encrypt(content, encryptedKeySpec));
    }

    public final String rsaEncryptKey(EncryptedKeySpec encryptedKeySpec) throws Exception {
        return Base64Utils.encodeToString(rsaCipher.encrypt(encryptedKeySpec.getKey(), rsaKeyInfo));
    }

    public static class SecurityRequest extends AbstractJsonBean {
        @Expose
        @SerializedName("i")
        public String i;

        @Expose
        @SerializedName("k")
        public String k;

        @Expose
        @SerializedName("d")
        public String d;

        @Expose
        @SerializedName("v")
        public int v;

        private SecurityRequest() {}
    }

    public static class SecurityResponse extends AbstractJsonBean {
        /**
         * Defaults cover a missing or unreadable reply: code stays -1 and data stays empty, which
         * decrypt treats as failure.
         */
        public static final int CANNOT_DECRYPT_BY_SERVER = -1;
        public static final int SUCCESS = 1;
        public static final int NEED_UPDATE_RSA_KEY = 2;
        @Expose
        @SerializedName("c")
        public int code = CANNOT_DECRYPT_BY_SERVER;

        @Expose
        @SerializedName("d")
        public String data = "";

        /**
         * Decodes the bytes with the platform default charset before parsing.
         */
        public SecurityResponse(byte[] content) {
            this(new String(content));
        }

        /**
         * Fields keep their defaults when content is empty or the parser returns null. A missing c
         * key also yields -1, and a missing d key an empty string.
         */
        public SecurityResponse(String content) {
            if (!TextUtils.isEmpty(content)) {
                JSONObject jo = JsonMapper.parseJsonObject(content);
                if (jo != null) {
                    code = jo.optInt("c", CANNOT_DECRYPT_BY_SERVER);
                    data = jo.optString("d", "");
                    if (DeviceInfo.isDebug()){
                        Logger.log("BG-NETWORK code: " + code + " data:" + data);
                    }
                }
            }
        }

        public boolean needUpdateRSAKey() {
            return code == NEED_UPDATE_RSA_KEY;
        }

        public boolean succ() {
            return code == SUCCESS;
        }
    }
}
