/*
 * Static helpers for a 3D video player: play starts ExoPlayer3dActivity with a file path in its
 * intent, two methods build path strings under the public Movies folder or the app data folder
 * without checking the file system, and getAssestsPath copies a top-level asset or a readable file
 * into the app's files folder and returns the path of the copy. The copy is read fully into memory
 * before it is written, and an I/O failure yields a null result.
 */
package com.dalnovan.lib.exoplayer3d;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

public class ExoPlayer3d {

    /**
     * The name goes unchanged into EXTRA_FILENAME, which the activity reads and parses as a URI in
     * onCreate.
     */
    public static void play(Activity activity, String filename) {
        Log.i("ExoPlayer3d", "play filename=" + filename);
        Intent intent = new Intent(activity, ExoPlayer3dActivity.class);
        intent.putExtra(ExoPlayer3dActivity.EXTRA_FILENAME, filename);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
    }

    public static String getExternalStoragePath(Activity activity, String filename) {
        Log.i("ExoPlayer3d", "getExternalStoragePath filename " + filename);
        final String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES) + File.separator + filename;
        Log.i("ExoPlayer3d", "getExternalStoragePath path " + path);
        return path;
    }

    public static String getDataPath(Activity activity, String filename) {
        Log.i("ExoPlayer3d", "getDataPath filename " + filename);
        final String path = activity.getDataDir().getPath() + File.separator + filename;
        Log.i("ExoPlayer3d", "getDataPath path " + path);
        return path;
    }

    public static String getAssestsPath(Activity activity, String filename) {
        String filePath = null;
        InputStream stream;
        try {
            // Only the top level of the assets is listed, so a name with a folder part, or a full
            // path, never matches here and is opened from the file system instead.
            if (Arrays.asList(activity.getResources().getAssets().list("")).contains(filename)) {
                stream = activity.getAssets().open(filename);
                Log.d("ExoPlayer3d", "getAssestsPath Asset " + filename);
            } else {
                try {
                    Log.d("ExoPlayer3d", "getAssestsPath External Path " + filename);
                    stream = new FileInputStream(filename);
                } catch (Exception e) {
                    Log.d("ExoPlayer3d", "getAssestsPath External Path " + filename);
                    // When the path cannot be opened as given, a leading /storage/emulated/0 is
                    // swapped for the app data folder plus /Android/data and opened once more. A
                    // failure here is an IOException and ends in the null return.
                    stream = new FileInputStream(filename.replace("/storage/emulated/0", activity.getDataDir().getPath() + "/Android/data"));
                }
            }
            // The buffer is sized by what available() reports and filled by one read before the
            // source is closed.
            byte[] bytes = new byte[stream.available()];
            stream.read(bytes);
            stream.close();

            // A name with directory parts resolves under getFilesDir() with those parts kept, so
            // their parent folders are made first.
            File f = new File(activity.getFilesDir(), filename);
            f.getParentFile().mkdirs();
            f.createNewFile();
            FileOutputStream fileout = new FileOutputStream(f);
            fileout.write(bytes);
            fileout.flush();
            fileout.close();
            // FileOutputStream truncates, so copying the same name again overwrites the earlier
            // copy at this path.
            filePath = f.getPath();
        } catch (IOException e1) {
            e1.printStackTrace();
        }
        return filePath;
    }
}
