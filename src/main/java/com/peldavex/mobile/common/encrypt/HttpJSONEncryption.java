/*
 * Implements IEncrypt by passing data and key to DESEncrypt in swapped order, and adds key
 * generation. genKeySecret encrypts the current time into a hex seed, and genDataKey picks eight
 * characters of that seed as a DES key. createKeySecret and getKeySecret both return getKey's
 * rearrangement.
 */
package com.peldavex.mobile.common.encrypt;

/**
 * 功能实现了网络交互中加密的算法
 * 
 */
public class HttpJSONEncryption implements IEncrypt {

    @Override
    public String encode(String arg, String key) {
        return DESEncrypt.encode(key, arg);
    }

    @Override
    public String decode(String arg, String key) {
        return DESEncrypt.decode(key, arg);
    }

    @Override
    public String createKeySecret(String skey) {
        return getKey(skey);
    }

    @Override
    public String getKeySecret(String skey) {
        return getKey(skey);
    }

    /**
     * Builds a 13-character key from characters counted back from the end, with fixed "X" and "z"
     * at indexes 5 and 10. The input needs at least 13 characters or charAt throws.
     */
    private String getKey(String s) {
        int len = s.length();
        StringBuffer skey = new StringBuffer();
        skey.append(s.charAt(len - 11)).append(s.charAt(len - 1)).append(s.charAt(len - 3)).append(s.charAt(len - 5))
                .append(s.charAt(len - 12)).append("X").append(s.charAt(len - 10)).append(s.charAt(len - 8))
                .append(s.charAt(len - 13)).append(s.charAt(len - 5))
                // 固定
                .append("z")
                .append(s.charAt(len - 12)).append(s.charAt(len - 10));
        return skey.toString();
    }

    public static void main(String[] args) {
        String b = "ZGRkZmRmZGZkY2NjY2NjY2NjY2NjY2Zhc2Rmc2RhZg==";
        String e = DESEncrypt.encode("exampleco001", b);
        System.err.println(e);
    }

    /**
     * A 13-digit millisecond count plus three letters is 16 bytes, which PKCS5 pads to 24, so the
     * seed is 48 hex characters.
     */
    public String genKeySecret() {
        String data = System.currentTimeMillis() + "KDX";
        return DESEncrypt.encode(KEY_EN_KEY, data);
    }

    /**
     * Reads only positions below half the length, so the key needs at least 18 characters. For a
     * 48-character seed, len is 24 and the picks are 23, 22, 21, 16, 23, 15, 22, 20, reversed into
     * 8 characters, the DES key size.
     */
    public String genDataKey(String key) {
        int len = key.length();
        StringBuffer sb = new StringBuffer();
        len /= 2;
        // @formatter:off
        sb.append(key.charAt(len - 1)).append(key.charAt(len - 2))
                .append(key.charAt(len - 3)).append(key.charAt(len - 8))
                .append(key.charAt(len - 1)).append(key.charAt(len - 9))
                .append(key.charAt(len - 2)).append(key.charAt(len - 4))
                .reverse();
        return sb.toString();
        // @formatter:on
    }

}
