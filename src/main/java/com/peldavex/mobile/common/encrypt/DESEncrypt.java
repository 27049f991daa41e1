/*
 * Provides static DES/CBC/PKCS5 encryption, using the bytes of SPEC as a fixed 8-byte IV and
 * carrying ciphertext as lowercase hex. encode and decode build the key from the first 8
 * ISO-8859-1 bytes of the key text, so both ends need the same key text and IV. encode turns
 * cipher bytes into hex with byteArr2HexStr, and decode parses them back with hexStr2ByteArr.
 */
package com.peldavex.mobile.common.encrypt;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class DESEncrypt {

    public static final String ALGORITHM_DES = "DES/CBC/PKCS5Padding";

    static final String SPEC = "kdx_2017";

    /**
     * Returns null for null data. Any failure, such as a null key or one shorter than the 8 bytes
     * DESKeySpec requires, returns data unchanged instead of ciphertext.
     */
    public static String encode(String key, String data) {
        if (data == null)
            return null;
        try {
            DESKeySpec dks = new DESKeySpec(key.getBytes("ISO-8859-1"));
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
            SecretKey secretKey = keyFactory.generateSecret(dks);
            Cipher cipher = Cipher.getInstance(ALGORITHM_DES);
            IvParameterSpec iv = new IvParameterSpec(SPEC.getBytes());
            cipher.init(Cipher.ENCRYPT_MODE, secretKey, iv);
            byte[] bytes = cipher.doFinal(data.getBytes("UTF-8"));
            return byteArr2HexStr(bytes);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * Returns null for null input or any failure, including non-hex or odd-length text and the
     * padding error raised when the key differs from the one used to encode.
     */
    public static String decode(String key, String data) {
        if (data == null || key == null)
            return null;
        try {
            DESKeySpec dks = new DESKeySpec(key.getBytes("ISO-8859-1"));
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
            SecretKey secretKey = keyFactory.generateSecret(dks);
            Cipher cipher = Cipher.getInstance(ALGORITHM_DES);
            IvParameterSpec iv = new IvParameterSpec(SPEC.getBytes());
            cipher.init(Cipher.DECRYPT_MODE, secretKey, iv);
            byte[] bytes = hexStr2ByteArr(data);
            return new String(cipher.doFinal(bytes), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 将16进制String表示形式转换为byte[]数据
     *
     * @param s
     *            16进制String表示形式
     * @return 转换后的byte[]数据
     */
    private static byte[] hexStr2ByteArr(String s) throws Exception {
        // Parses two characters per byte, e.g. "0aff" gives {10, -1}, since 255 cast to byte is
        // -1. An odd length makes the last two-character read throw.
        byte[] b = s.getBytes();
        int l = b.length;
        byte[] b2 = new byte[l / 2];
        for (int i = 0; i < l; i += 2) {
            String item = new String(b, i, 2);
            b2[i / 2] = (byte) Integer.parseInt(item, 16);
        }
        return b2;
    }

    private static String byteArr2HexStr(byte[] arrB) throws Exception {
        int iLen = arrB.length;
        StringBuffer sb = new StringBuffer(iLen * 2);
        for (int i = 0; i < iLen; i++) {
            int intTmp = arrB[i];
            // Lifts negative bytes into 0..255, e.g. -1 becomes 255 and prints as "ff".
            while (intTmp < 0) {
                intTmp = intTmp + 256;
            }
            // Pads values below 16 so every byte takes exactly two characters (10 becomes "0a"),
            // which hexStr2ByteArr relies on when it reads pairs.
            if (intTmp < 16) {
                sb.append("0");
            }
            sb.append(Integer.toString(intTmp, 16));
        }
        return sb.toString();
    }

    /**
     * Produces uppercase hex using b[i] & 0xFF, e.g. -1 gives "FF". A null array gives an empty
     * string.
     */
    private static String byte2hex(byte[] b) {
        StringBuilder sb = new StringBuilder();
        int i = 0;
        while (b != null && i < b.length) {
            String s = Integer.toHexString(b[i] & 0XFF);
            if (s.length() == 1) {
                sb.append('0');
            }
            sb.append(s);
            i++;
        }
        return sb.toString().toUpperCase();
    }

    private static byte[] hex2byte(byte[] b) {
        // Rejects odd lengths up front, since each output byte needs two hex digits.
        if ((b.length % 2) != 0) {
            throw new IllegalArgumentException();
        }
        byte[] b2 = new byte[b.length / 2];
        for (int i = 0; i < b.length; i += 2) {
            String item = new String(b, i, 2);
            b2[i / 2] = (byte) Integer.parseInt(item, 16);
        }
        return b2;
    }

}
