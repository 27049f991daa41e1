package com.peldavex.mobile.common.encrypt;

import java.util.HashMap;

/**
 * 功能实现了JSON格式数据的加密与解密操作
 */
public interface JSONEncrypt {
    /**
     * 得到数据与密钥映射关系
     *
     * @param s 加密数据
     * @return 解密参数数据
     */
    public HashMap<String, String> decodeJSON(String s, String key);

    /**
     * 加密算法定义
     *
     * @param s JSON格式加密数据
     * @return 加密数据与秘钥映射关系
     */
    public HashMap<String, String> encodeJSON(String s);
}
