/*
 * Tests that K3DXCrypt.Decrypt reads back every field that Encrypt wrote, compared through
 * toString, and that bytes which are not JSON after decryption give a parameter equal to a new,
 * all-zero one.
 */
package com.peldavex.param;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class K3DXCryptTest {

    @Test
    public void decryptReadsBackWhatEncryptWrote() {
        K3DXFilmParam param = new K3DXFilmParam();
        param.setRgb_id(3);
        param.setSlant(0.7655f);
        param.setPitch(-1.25f);
        param.setCview(20.5f);
        param.setDistance(400f);
        param.setThick(0.5f);
        // Encrypt returns text, so it is turned into UTF-8 bytes because Decrypt takes bytes.
        assertEquals(param.toString(), K3DXCrypt.Decrypt(K3DXCrypt.Encrypt(param).getBytes(StandardCharsets.UTF_8)).toString());
    }

    @Test
    public void bytesThatAreNoJsonAfterDecryptionGiveZeros() {
        assertEquals(new K3DXFilmParam().toString(),
                K3DXCrypt.Decrypt("bm8ganNvbg==".getBytes(StandardCharsets.UTF_8)).toString());
    }
}
