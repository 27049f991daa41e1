/*
 * Helpers that mount Robolectric's external storage and write or read the parameter files the
 * weaving code loads. A test mounts first, then writes files at configFile paths, then lets the
 * code under test read them.
 */
package com.peldavex.testing;

import android.os.Environment;

import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Properties;

/**
 * The 3D parameter files under Robolectric's external storage, as the tests write and read them.
 */
public final class ConfigFiles {

    public static File mount() {
        // Sets the state before the directory is returned, so code that checks
        // getExternalStorageState sees MEDIA_MOUNTED.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        return Environment.getExternalStorageDirectory();
    }

    public static File configFile(String name) {
        return new File(Environment.getExternalStorageDirectory(), "K3DX/config/" + name);
    }

    public static File write(File file, String... lines) throws IOException {
        file.getParentFile().mkdirs();
        // Lines are joined with \n and get no trailing newline. ISO-8859-1 matches the encoding
        // Properties.load assumes for a byte stream.
        Files.write(file.toPath(), String.join("\n", lines).getBytes(StandardCharsets.ISO_8859_1));
        return file;
    }

    public static Properties read(File file) throws IOException {
        Properties properties = new Properties();
        try (InputStream in = new FileInputStream(file)) {
            properties.load(in);
        }
        return properties;
    }
}
