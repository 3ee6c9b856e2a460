/*
 * Routes m9 decoding and encoding to M9V5Codec or M9V12Codec, chosen either by a
 * CodecVersion.CVersion or by a detected CodecVersion.DataFormat. It also converts between bytes
 * and strings in the platform charset. The string-returning decoders turn codec failures, read
 * errors and Base64 errors into "", and the byte-returning methods return null for cases without a
 * matching branch.
 */
package cn.alletia.nga.inner;

import java.io.IOException;
import java.io.InputStream;

public class VersionedCodec {

    /**
     * 从输入流中读取某版本编码的字符串，并解码
     */
    public static String decodeStream(InputStream in, CodecVersion.CVersion version) {

        String content = "";

        try {
            // Read errors are swallowed and give "".
            content = decodeWithVersion(IoUtils.readBytes(in), version);
        } catch (IOException e) {
        }

        return content;
    }

    public static String decodeString(String cipher, CodecVersion.CVersion fixedVersion) {

        String content = "";

        try {
            // The cipher is Base64 text; a Base64 error gives "".
            content = decodeWithVersion(Base64Utils.decode(cipher), fixedVersion);
        } catch (Base64DecodingException e) {
        }

        return content;
    }

    /**
     * 解码，版本号自动选择
     */
    public static String decodeBytes(byte[] raw) {

        // CodecVersion.detectFormat picks the format from the raw bytes; any format without a case
        // in decodeWithFormat gives "".
        return decodeToString(raw, CodecVersion.detectFormat(raw));
    }

    public static String decodeWithVersion(byte[] raw, CodecVersion.CVersion version) {

        byte[] decodedBytes = null;

        switch (version) {
            case V5:
                decodedBytes = M9V5Codec.decode(raw);
                break;

            case V12:
                decodedBytes = M9V12Codec.decode(raw);
                break;

            default:
                // Unlike decodeWithFormat and encodeWithVersion, an unsupported value here throws
                // instead of returning an empty result.
                throw new RuntimeException("不支持的CVersion:" + version);
        }

        return decodedBytes != null ? new String(decodedBytes) : "";
    }

    public static byte[] decodeWithFormat(byte[] raw, CodecVersion.DataFormat format) {

        byte[] decodedBytes = null;

        switch (format) {
            // The V5 format is decoded with M9V5Codec.decodeRaw, and the V10 format with
            // M9V12Codec.decode.
            case V5:
                decodedBytes = M9V5Codec.decodeRaw(raw);
                break;

            case V10:
                decodedBytes = M9V12Codec.decode(raw);
                break;
        }

        return decodedBytes;
    }

    public static String decodeToString(byte[] raw, CodecVersion.DataFormat format) {

        byte[] decodedBytes = decodeWithFormat(raw, format);

        return decodedBytes != null ? new String(decodedBytes) : "";
    }

    public static byte[] encodeWithVersion(String content, CodecVersion.CVersion version) {

        byte[] rawBytes = content.getBytes();
        byte[] encodedBytes = null;

        // Versions other than V5 and V12 return null.
        switch (version) {
            case V5:
                encodedBytes = M9V5Codec.encode(rawBytes);
                break;

            case V12:
                encodedBytes = M9V12Codec.encode(rawBytes);
                break;
        }

        return encodedBytes;
    }

}
