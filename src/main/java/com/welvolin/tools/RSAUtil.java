/*
 * Builds an RSA PublicKey from a Base64 X.509 string and checks a Base64 signature over a string
 * with the "SHA256withRSA/PSS" algorithm.
 */
package com.welvolin.tools;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

class RSAUtil {
    public static PublicKey getPublicKey(String publicKeyStr) throws Exception {

        KeyFactory keyFactory = KeyFactory.getInstance("RSA");
        // 通过X509编码的Key指令获得公钥对象
        byte[] publicKeyBit=Base64.decode(publicKeyStr.getBytes(), Base64.DEFAULT);
        X509EncodedKeySpec x509KeySpec = new X509EncodedKeySpec(publicKeyBit);
        return  keyFactory.generatePublic(x509KeySpec);
    }
    public static boolean verify(String content, PublicKey publicKey, String signature)
            throws Exception {
        // The key is re-encoded and rebuilt through an RSA KeyFactory, so a key whose encoding is
        // not RSA fails here with an exception.
        byte[] encoded = publicKey.getEncoded();
        X509EncodedKeySpec x509KeySpec = new X509EncodedKeySpec(encoded);
        KeyFactory kf = KeyFactory.getInstance("RSA");
        PublicKey pubKey = kf.generatePublic(x509KeySpec);
        Signature sig = Signature.getInstance("SHA256withRSA/PSS");
        sig.initVerify(pubKey);

        // Appending "" turns a null content into the text "null", and getBytes uses the platform
        // default charset.
        sig.update((content + "").getBytes());

        // A mismatch returns false. Malformed Base64 makes Base64.decode throw
        // IllegalArgumentException instead.
        return sig.verify(Base64.decode(signature.getBytes(), Base64.DEFAULT));
    }
}
