/*
 * Reads and writes one Java properties file on external storage, then asks the media scanner to
 * index it. Callers set the directory and file name, then call loadProperties, which replaces the
 * in-memory Properties and records success in initOK. getValue and setParam do nothing useful
 * until a load has succeeded. flush stores the properties to the file, writes a second copy when
 * the file lies under the default config directory, and then reloads from disk. sendIntent
 * broadcasts scan and mount intents and starts a ScanFile scan of the storage root, the directory
 * and the file.
 */
package com.mobile.sdk.configuration;

import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Date;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

public final class ConfigWR {
    private String fileName;
    private String absPath;
    /**
     * When false, getFile creates a missing file; setFilePath sets it to true, so callers wanting
     * creation must call setCustom(false) afterwards, as the configuration constructors do.
     */
    private boolean isCustom = false;
    /**
     * Result of the last loadProperties; stays false until a load succeeds.
     */
    private boolean initOK;
    private Properties properties;
    /**
     * Shared object made lazily by getInstance; CLEAR drops it so the next getInstance builds a
     * fresh one. EyeConfiguration and FilmConfiguration create their own objects instead.
     */
    static ConfigWR instance=null;
    public static void CLEAR(){
        instance=null;
    }
    /**
     * Creates the directory if it is missing. For a non-custom path it also creates an empty
     * dot-prefixed companion file and the named file. For a custom path the File is returned even
     * if absent, so loadProperties then fails with an IOException and leaves initOK false.
     */
    private  File getFile() throws IOException {
        File path = new File(absPath);
        if (!path.exists()) {
            path.mkdirs();
        }
        File file = new File(absPath + File.separator + fileName);
        if (!file.exists()&&!isCustom) {
            file= new File(absPath + File.separator +"."+ fileName);
            if(!file.exists())
                file.createNewFile();
            file = new File(absPath + File.separator + fileName);
            if(!file.exists())
                file.createNewFile();
        }
        return file;
    }

    public static ConfigWR getInstance() {
        if(instance == null) instance = new ConfigWR();
        return instance;
    }
    protected Set<Map.Entry<Object, Object>> allKeys(){
        return properties.entrySet();
    }
    public synchronized void  flush() {
        FileOutputStream out =  null;
        FileOutputStream out2 =  null;
        try {
            File file = getFile();
            out =  new FileOutputStream(file);
            Date now = new Date();
            // The comment header is the Date's toString, so every flush rewrites the timestamp
            // line.
            properties.store(out,"" + now);
            // a copy marked ".ok" is written next to the default config directory
            if(file.getAbsolutePath().contains(getSDCardPath()+File.separator
                    +"K3DX"+File.separator+"config")){
                out2 =  new FileOutputStream(getSDCardPath()+File.separator
                        +"K3DX"+File.separator+"."+ fileName+".ok");
                properties.store(out2,"" + now);
            }

            // Reloading re-reads what was just written and resets initOK. If the read fails,
            // getValue returns null and setParam is ignored until the next successful load.
            loadProperties();
        } catch (FileNotFoundException e) {

            e.printStackTrace();
        } catch (IOException e) {

            e.printStackTrace();
        } finally {
            try {
                if (out != null) out.close();
            } catch (IOException e) {

                e.printStackTrace();
            }
            try {
                if (out2 != null) out2.close();
            } catch (IOException e) {

                e.printStackTrace();
            }
        }
    }
    public String getDefPath(){
        return getSDCardPath()+File.separator+"K3DX"+File.separator+"config";
    }
    public File getSDCardDir() {
        return Environment.getExternalStorageDirectory();
    }
    public String getSDCardPath() {
        // Returns null unless getExternalStorageState is MEDIA_MOUNTED.
        if(hasCDCard()) {
            return getSDCardDir().getAbsolutePath();
        }
        return null;
    }
    public synchronized String getValue(String name) {
        // Before a successful load, the answer is null, the same as for a missing key.
        if(!initOK) return null;
        return properties.getProperty(name);
    }

    public boolean hasCDCard() {
        String status = Environment.getExternalStorageState();
        // The comparison ignores case; any state other than MEDIA_MOUNTED, read-only included,
        // counts as no card.
        if (!status.equalsIgnoreCase(Environment.MEDIA_MOUNTED)) {
            return false;
        } else {
            return true;
        }
    }

    public synchronized boolean loadProperties() {
        // A fresh Properties each time keeps keys from a previously loaded file from lingering;
        // when loading fails, properties is left empty.
        properties = new Properties();
        try (FileInputStream in = new FileInputStream(getFile())) {
            properties.load(in);
            initOK  = true;
        } catch (IOException e) {
            e.printStackTrace();
            initOK  = false;
        }
        return initOK ;
    }

    /**
     * Each broadcast has its own try, so one failing step does not stop the later ones; a null
     * context skips them all.
     */
    protected void sendIntent(Context context) {
        if (context == null)
            return;
        try {
            Log.d("", "_acme sendIntent");
            if (Build.VERSION.SDK_INT >= 19) {
                Intent intent = new Intent(
                        Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                intent.setData(Uri.fromFile(new File(absPath+File.separator+fileName)));
                context.sendBroadcast(intent);
            }
        }catch (Exception e){
            e.printStackTrace();
            Log.d("","_acme scanner:"+e);

        }
        try {
            Log.d("", "_acme sendIntent0");
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED,
                    Uri.parse("file://" + absPath)));
        }catch (Exception e){
            Log.d("","_acme sendIntent2:"+e);
        }
        try {
            Log.d("","_acme sendIntent3");
            context.sendBroadcast(
                    new Intent(Intent.ACTION_MEDIA_MOUNTED,
                            Uri.parse("file://" + getSDCardPath())));
        }  catch (Exception e){
            Log.d("","_acme sendIntent3:"+e);
        }
        try {
            Log.d("", "_acme sendIntent mediaScannerConnection 1");
            Log.d("", "_acme sendIntent mediaScannerConnection 2");
            // The three paths are scanned in order (storage root, directory, file): ScanFile
            // connects, and MyClientProxy walks through them one per completed scan.
            new ScanFile().scanFile(context, new String[]{getSDCardPath(), absPath,absPath+
                            File.separator+fileName},
                    null, new MediaScannerConnection.OnScanCompletedListener() {
                        @Override
                        public void onScanCompleted(String s, Uri uri) {
                            Log.d("TAG-acme", "_acme sendIntent scan4444:" + s);
                        }
                    });
            Log.d("", "_acme sendIntent mediaScannerConnection 3");
        }catch (Exception e){
            Log.d("TAG-acme","_acme sendIntent scan1:"+e);
        }
    }

    public void setCustom(boolean isCustom){
        this.isCustom=isCustom;
    }
    /**
     * Marks the path as custom; call setCustom(false) after this if missing files should be
     * created.
     */
    public void setFilePath(String path, String fileName){
        this.fileName=fileName;
        this.absPath =path;
        isCustom=true;
    }

    public synchronized void setParam(String name, String param) {
        // Values set before a successful load are dropped, not queued.
        if(!initOK) return;
        properties.setProperty(name, param);
    }
}
