package com.peldavex.mobile.common.encrypt;

/**
 * 功能实现加解密的操作
 */
public interface IEncrypt {
    /**
     * Eight characters, so it fills a DES key exactly; genKeySecret encrypts with it.
     */
    String KEY_EN_KEY = "K27USapk";
    String TOKEN_DATA_KEY = "KWUser2017";
    String BASE_DES = "WZKY2017A";
    String JSON_DATA_KEY = "KDX_2017_x";

    /**
     * 加密方法定义
     *
     * @param arg 原始数据内容
     * @param key 加密的密码
     * @return 加密后的数据内容
     */
    String encode(String arg, String key);

    /**
     * 解密算法定义
     *
     * @param arg 加密数据内容
     * @param key 解密的密码
     * @return 原始数据内容
     */
    String decode(String arg, String key);

    /**
     * 由给定的key值生成KEY
     *
     * @param skey 给定的key值
     * @return 生成的key
     */
    String createKeySecret(String skey);

    /**
     * HttpJSONEncryption returns the same result here as from createKeySecret.
     */
    String getKeySecret(String skey);
}
