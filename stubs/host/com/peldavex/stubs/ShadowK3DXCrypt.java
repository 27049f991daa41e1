/*
 * Stand-in for the maker's native film-parameter crypt library behind K3DXCrypt's two native
 * methods, which can't be had: a Robolectric shadow (robolectric.properties) with a plain
 * reversible encoding of its own, Base64.
 */
package com.peldavex.stubs;

import com.peldavex.param.K3DXCrypt;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

@Implements(K3DXCrypt.class)
public class ShadowK3DXCrypt {

    @Implementation
    protected static String EncryptJson(byte[] json) {
        return Base64.getEncoder().encodeToString(json);
    }

    /**
     * Text that is no such encoding gives an empty text.
     */
    @Implementation
    protected static String DecryptJson(byte[] encrypted) {
        try {
            return new String(Base64.getDecoder().decode(encrypted), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return "";
        }
    }
}
