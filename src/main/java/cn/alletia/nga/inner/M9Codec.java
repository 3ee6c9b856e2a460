/*
 * Implements the m9 byte format. A message is the three-byte marker "m90", a version byte, a
 * four-byte random check key, the payload XORed with a rolling eight-byte key, and two checksum
 * bytes. encodeM9 and decodeM9 derive the same key stream from a 16-entry keys array (eight fixed,
 * eight dynamic) plus the check key stored in the header. Decoding therefore needs the same keys
 * array used for encoding. Decoding works in place on the input array and verifies a checksum
 * computed over the plain bytes.
 */
package cn.alletia.nga.inner;

import java.util.Random;

public class M9Codec {
    public static final int KEY_LENGTH = 8;
    /**
     * m90{1字节版本}{4字节动态key}{x字节渠道号}{2字节校验位}
     */
    public static final int HEADER_MIN_LENGTH = 10;

    public static final int ERROR_NULL_INPUT = -1;
    public static final int ERROR_BAD_FORMAT = -2;
    public static final int ERROR_CHECKSUM = -3;
    public static final int RESULT_OK = 0; // 成功
    public static final int ERROR_UNKNOWN = -1;    // 未知错误

    /**
     * A shared static generator; encodeM9 reseeds it from the clock on every call.
     */
    public static Random random = new Random(System.currentTimeMillis());

    /**
     * 解码数据
     *
     * @param data 输入：经过m9加密的数据，返回：解密后的数据
     *
     * @return 0:解密成功，非0为错误
     */
    public static final int decodeM9(byte[] data, int[] keys) {

        if (data == null) {
            return ERROR_NULL_INPUT;
        }

        byte[] array = data;
        int length = array.length;

        // m90{1字节版本}{4字节动态key}{x字节渠道号}{2字节校验位}
        if (!(length < HEADER_MIN_LENGTH || array[0] != 'm' || array[1] != '9' || array[2] != '0')) {

            // keys must hold at least 16 entries. Working on copies leaves the caller's array
            // unchanged while the key stream advances.
            int[] fixedKeys = new int[KEY_LENGTH];
            System.arraycopy(keys, 0, fixedKeys, 0, KEY_LENGTH);

            int[] dynamicKeys = new int[KEY_LENGTH];
            System.arraycopy(keys, KEY_LENGTH, dynamicKeys, 0, KEY_LENGTH);

            // 生成校验key
            byte[] checkKeys = new byte[KEY_LENGTH];
            checkKeys[0] = data[4];
            checkKeys[1] = data[5];
            checkKeys[2] = data[6];
            checkKeys[3] = data[7];
            // Check keys 4 to 7 are derived from the four stored bytes, and the byte arithmetic
            // wraps consistently. For example, a stored byte of 0x9C (156) gives (156 + 87) % 256
            // = 243 after the cast to byte.
            checkKeys[4] = (byte) ((checkKeys[0] + 87) % 256);
            checkKeys[5] = (byte) ((checkKeys[1] + 29) % 256);
            checkKeys[6] = (byte) ((checkKeys[2] + 171) % 256);
            checkKeys[7] = (byte) ((checkKeys[3] + 148) % 256);

            // 跳过头部的m9 和 key
            int i, j;
            // Accumulates the XOR of the decrypted plain bytes, matching textCheck in encodeM9.
            byte infoToken = 0;
            // i walks the payload from index 8 up to, but not including, the two checksum bytes; j
            // is the payload offset used to pick the key.
            for (i = 8, j = 0; i < length - 2; ++i, ++j) {
                // 每8段加密key加一次校验key
                if (j % KEY_LENGTH == 0) {
                    // The key set advances before payload bytes 0, 8, 16 and so on. A 3-byte
                    // payload therefore uses one advance and a 9-byte payload uses two.
                    fixedKeys[0] = (fixedKeys[0] + dynamicKeys[0] + checkKeys[0]) % 256;

                    fixedKeys[1] = (fixedKeys[1] + dynamicKeys[1] + checkKeys[1]) % 256;

                    fixedKeys[2] = (fixedKeys[2] + dynamicKeys[2] + checkKeys[2]) % 256;

                    fixedKeys[3] = (fixedKeys[3] + dynamicKeys[3] + checkKeys[3]) % 256;

                    fixedKeys[4] = (fixedKeys[4] + dynamicKeys[4] + checkKeys[4]) % 256;

                    fixedKeys[5] = (fixedKeys[5] + dynamicKeys[5] + checkKeys[5]) % 256;

                    fixedKeys[6] = (fixedKeys[6] + dynamicKeys[6] + checkKeys[6]) % 256;

                    fixedKeys[7] = (fixedKeys[7] + dynamicKeys[7] + checkKeys[7]) % 256;
                }

                // 解密渠道号
                int keyIndex = j % KEY_LENGTH;
                // Overwrites the ciphertext in place. Afterwards data holds the plain payload at
                // offsets 8 to length - 3, with the header and checksum bytes unchanged.
                array[i] = (byte) (((array[i] & 0xff) ^ fixedKeys[keyIndex]) & 0xff);

                // 生成校验位
                infoToken ^= array[i];
            }

            // 检查校验位
            if (array[length - 2] != (byte) ((fixedKeys[0] ^ infoToken) & 0xff) ||
                    array[length - 1] != (byte) ((fixedKeys[1] ^ infoToken) & 0xff)) {
                // Returned when either checksum byte differs from the last advanced key XOR the
                // plain-byte parity; data has already been overwritten by then. With an empty
                // payload no advance happens and the original fixed keys are compared, as in
                // encodeM9.
                return ERROR_CHECKSUM;
            } else {
                return RESULT_OK;
            }

        } else {
            // Returned for input shorter than 10 bytes or without the "m90" marker; the version
            // byte at index 3 is not checked.
            return ERROR_BAD_FORMAT;
        }
    }

    /**
     * Checks only the first two marker bytes, while decodeM9 also requires '0' at index 2 and a
     * 10-byte minimum.
     */
    @Deprecated
    public static boolean isM9Format(byte[] data) {
        if (data == null) {
            return false;
        }
        if (data.length < 2) {
            return false;
        }
        char header1 = (char) data[0];
        char header2 = (char) data[1];

        return header1 == 'm' && header2 == '9';
    }

    /**
     * 根据渠道号生成m9格式的编码
     *
     * @param version: 生成编码的版本
     * @param data: 要编码的数据
     * @param keys: 编码要用的密钥
     * @return byte[] 编码后的m9码
     */
    public static final byte[] encodeM9(int version, byte[] data, int[] keys) {
        int[] fixedKeys = new int[KEY_LENGTH];
        System.arraycopy(keys, 0, fixedKeys, 0, KEY_LENGTH);
        int[] dynamicKeys = new int[KEY_LENGTH];

        System.arraycopy(keys, KEY_LENGTH, dynamicKeys, 0, KEY_LENGTH);

        byte[] checkKeys = new byte[KEY_LENGTH];
        // Because of the reseed, two calls in the same millisecond get the same check key.
        random.setSeed(System.currentTimeMillis());
        int staticKey = random.nextInt();
        // The random int is split big-endian into four check-key bytes, which are stored in header
        // bytes 4 to 7.
        checkKeys[0] = (byte) ((staticKey >> 24) & 0xFF);
        checkKeys[1] = (byte) ((staticKey >> 16) & 0xFF);
        checkKeys[2] = (byte) ((staticKey >> 8) & 0xFF);
        checkKeys[3] = (byte) (staticKey & 0xFF);
        checkKeys[4] = (byte) ((checkKeys[0] + 87) % 256);
        checkKeys[5] = (byte) ((checkKeys[1] + 29) % 256);
        checkKeys[6] = (byte) ((checkKeys[2] + 171) % 256);
        checkKeys[7] = (byte) ((checkKeys[3] + 148) % 256);

        int length = data.length;
        byte[] array = new byte[length + HEADER_MIN_LENGTH];
        int i = 0;
        array[0] = (byte) 'm';
        array[1] = (byte) '9';
        array[2] = (byte) '0';
        // Only the low eight bits of version are kept.
        array[3] = (byte) version;

        array[4] = checkKeys[0];
        array[5] = checkKeys[1];
        array[6] = checkKeys[2];
        array[7] = checkKeys[3];

        int textCheck = 0;
        for (i = 0; i < length; ++i) {
            if ((i % KEY_LENGTH) == 0) {
                fixedKeys[0] = (fixedKeys[0] + dynamicKeys[0] + checkKeys[0]) % 256;

                fixedKeys[1] = (fixedKeys[1] + dynamicKeys[1] + checkKeys[1]) % 256;

                fixedKeys[2] = (fixedKeys[2] + dynamicKeys[2] + checkKeys[2]) % 256;

                fixedKeys[3] = (fixedKeys[3] + dynamicKeys[3] + checkKeys[3]) % 256;

                fixedKeys[4] = (fixedKeys[4] + dynamicKeys[4] + checkKeys[4]) % 256;

                fixedKeys[5] = (fixedKeys[5] + dynamicKeys[5] + checkKeys[5]) % 256;

                fixedKeys[6] = (fixedKeys[6] + dynamicKeys[6] + checkKeys[6]) % 256;

                fixedKeys[7] = (fixedKeys[7] + dynamicKeys[7] + checkKeys[7]) % 256;
            }
            int dataByte = data[i] & 0xff;
            // Payload byte i goes to index i + 8, right after the header.
            array[i + KEY_LENGTH] = (byte) ((dataByte ^ fixedKeys[i % KEY_LENGTH]) & 0xFF);
            textCheck = textCheck ^ (dataByte);
        }

        // The checksum bytes follow the payload at indexes length + 8 and length + 9, the last two
        // of the array.
        array[length + KEY_LENGTH] = (byte) ((textCheck ^ fixedKeys[0]) & 0xff);
        array[length + KEY_LENGTH + 1] = (byte) ((textCheck ^ fixedKeys[1]) & 0xff);

        return array;
    }
}
