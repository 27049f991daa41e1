/*
 * Reads a whole InputStream, either as text joined line by line or as raw bytes. It returns null
 * for a null stream or when a read fails.
 */
package com.peldavex.sdk.stat.common;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public final class IOUtils {
    public static String readInputStream(InputStream is) {
        if(is==null)
            return null;
        StringBuffer buffer = new StringBuffer();
        // Bytes are decoded with the platform's default charset.
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        String line;
        try {
            // readLine strips line endings and they are not added back, so "a\nb" comes back as
            // "ab".
            while ((line = reader.readLine()) != null) {
                buffer.append(line);
            }
            reader.close();
            return buffer.toString();
        }catch (IOException ex){
            return null;
        }
    }

    public static byte[] readInputStreamByte(InputStream is){
        if(is==null)
            return null;
        byte[] buffer = null;
        BufferedInputStream bis = new BufferedInputStream(is);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try{
            byte[] temp = new byte[128];
            int readLength = -1;
            // Copies the input in 128-byte chunks until read returns -1 at end of stream.
            while ((readLength = bis.read(temp)) != -1){
                baos.write(temp, 0, readLength);
            }
            buffer = baos.toByteArray();
        }
        catch (IOException e) {
            e.printStackTrace();
            return null;
        }finally{
            try {
                // Closing the buffered wrapper also closes the caller's stream, whether the read
                // succeeded or failed.
                bis.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return buffer;
    }
}
