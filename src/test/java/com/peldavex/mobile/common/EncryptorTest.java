/*
 * Tests Encryptor. The data and key fields of the posted form, joined with @, decode to the
 * original JSON, and data with the wrong key decodes to null. A last test checks that
 * HttpJSONEncryption's main prints a sample that DES-decodes to a fixed string.
 */
package com.peldavex.mobile.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.peldavex.mobile.common.encrypt.DESEncrypt;
import com.peldavex.mobile.common.encrypt.HttpJSONEncryption;
import com.peldavex.mobile.common.encrypt.RemoteJSONEncrypt;

import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

public class EncryptorTest {
    private final Encryptor encryptor = new Encryptor();

    @Test
    public void postDataDecodesBackOnceInTheServersForm() {
        String post = encryptor.createEncodePostData("{\"buType\":\"1001\"}");
        // The post has the form data=<encoded>&key=<key>, and decode takes the same two parts as
        // data@key.
        String data = post.substring("data=".length(), post.indexOf("&key="));
        String key = post.substring(post.indexOf("&key=") + "&key=".length());
        assertEquals("{\"buType\":\"1001\"}", encryptor.decode(data + "@" + key));
    }

    @Test
    public void aWrongKeyDecodesToNull() {
        String key = "3f0c5a9b1e2d4c6b8a7f9e0d1c2b3a4f";
        // The data is DES-encoded with the key that RemoteJSONEncrypt derives from the hex key,
        // which decode is expected to derive the same way.
        String data = DESEncrypt.encode(new RemoteJSONEncrypt().genDataKey(key), "{\"code\":0}");
        assertEquals("{\"code\":0}", encryptor.decode(data + "@" + key));
        assertNull(encryptor.decode(data + "@" + "9a8b7c6d5e4f3a2b1c0d9e8f7a6b5c4d"));
    }

    @Test
    public void httpJsonEncryptionMainPrintsTheSampleEncoded() {
        PrintStream err = System.err;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // main prints its result to System.err, so that stream is captured here and put back in
        // finally, even if main throws.
        System.setErr(new PrintStream(printed));
        try {
            HttpJSONEncryption.main(new String[0]);
        } finally {
            System.setErr(err);
        }
        assertEquals("ZGRkZmRmZGZkY2NjY2NjY2NjY2NjY2Zhc2Rmc2RhZg==",
                DESEncrypt.decode("exampleco001", printed.toString().trim()));
    }
}
