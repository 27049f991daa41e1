/*
 * Computes MD5 digests as lowercase hex. For a string it hashes the bytes and always gives 32
 * characters; for a file it hashes a memory-mapped read and drops leading zeros.
 */
package com.peldavex.sdk.stat.common;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * String MD5 Utils and File MD5 Utils
 * */
public final class MD5 {
    /** String MD5 Encode*/
    public static String encode(String str) {
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            // getBytes uses the platform's default charset, so the digest depends on that setting.
            md5.update(str.getBytes());
            byte b[] = md5.digest();

            int i;

            StringBuffer buf = new StringBuffer("");
            for (int offset = 0; offset < b.length; offset++) {
                // Maps the signed byte to the range 0 to 255. For example, -1 becomes 255, which
                // prints as ff.
                i = b[offset];
                if (i < 0)
                    i += 256;
                // Pads values below 16 so each byte gives exactly two hex characters; for example,
                // 10 becomes 0a.
                if (i < 16)
                    buf.append("0");
                buf.append(Integer.toHexString(i));
            }
            return buf.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // Reached only when the MD5 algorithm is unavailable.
        return null;
    }
    public static String getMD5(String val) throws NoSuchAlgorithmException {
        return encode(val);
    }
    /**
     * Joins the decimal byte values with no separator; for example, {1,-2} gives "1-2".
     */
    private static String getString(byte[] b){
        StringBuffer sb = new StringBuffer();
        for(int i = 0; i < b.length; i++){
            sb.append(b[i]);
        }
        return sb.toString();
    }

    public static String getFileMD5(File file) throws FileNotFoundException {
        // The file is opened before the try, so a missing file throws FileNotFoundException to the
        // caller. Any later failure is printed and null is returned.
        FileInputStream fis = new FileInputStream(file);
        String retString = null;
        try {
            // Maps the whole file read-only in one region. A file larger than Integer.MAX_VALUE
            // bytes cannot be mapped this way.
            MappedByteBuffer byteBuffer = fis.getChannel().map(FileChannel.MapMode.READ_ONLY, 0, file.length());

            MessageDigest md5 = MessageDigest.getInstance("MD5");

            md5.update(byteBuffer);

            BigInteger bi = new BigInteger(1, md5.digest());

            // BigInteger drops leading zeros, so a digest whose first byte is 0x0f gives 31
            // characters, not 32 as encode would.
            retString = bi.toString(16);

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                fis.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return retString;
    }
}
