/*
 * Encrypts request data and decrypts replies with DES keys derived from a per-request seed.
 * createEncodePostData sends the hex ciphertext with its seed, and decode splits "ciphertext@seed"
 * to derive the same key.
 */
package com.peldavex.mobile.common;

import com.peldavex.mobile.common.encrypt.DESEncrypt;
import com.peldavex.mobile.common.encrypt.RemoteJSONEncrypt;

/**
 * 功能实现的加密管理
 */
public class Encryptor {

    protected final RemoteJSONEncrypt jsonEncrypt = new RemoteJSONEncrypt();

    public String decode(String postData) {
        // Input without "@" gives -1 here, so substring(0, -1) throws
        // StringIndexOutOfBoundsException.
        int i = postData.indexOf("@");
        String resEncrypt = postData.substring(0, i);
        String key = postData.substring(i + 1);
        return DESEncrypt.decode(jsonEncrypt.genDataKey(key), resEncrypt);
    }

    public String createEncodePostData(String args) {
        // 生成key密码
        String skey = jsonEncrypt.genKeySecret();
        return "data=" + DESEncrypt.encode(jsonEncrypt.genDataKey(skey), args) + "&key=" + skey;
    }
}
