package com.peldavex.sdk.stat.common;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public final class FileUtils {

    /**
     * Writes data as the whole of dir/name, replacing what was there; an IO error is printed.
     */
    public static void saveFile(String dir, String name, String data) {
        // Its result is ignored: a folder that already exists gives false, and one that can't be
        // made shows up as the stream's IOException.
        new File(dir).mkdirs();
        try (OutputStream out = new FileOutputStream(new File(dir, name))) {
            // UTF-8 on both sides, so readData gets back the same text whatever the platform's
            // default charset.
            out.write(data.getBytes("UTF-8"));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The whole file as text, or null when it can't be read.
     */
    public static String readData(File file) {
        try {
            return new String(IOUtils.readInputStreamByte(new FileInputStream(file)), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
