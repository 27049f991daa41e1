/*
 * A test screen for the 3D device layer. On creation it logs a film id read from the system build
 * properties, binds three text views and wires two clickable views. One click reads the device's
 * 3D parameter bytes through Device3DService and prints them on the continue view. The other reads
 * the current viewpoint from WeaveModeSetting and only logs it. Each listener catches the
 * exceptions thrown by its own click.
 */
package com.peldavex.mobile.samples.device;

import a.Device3DService;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.peldavex.mobile.config3d.WeaveModeSetting;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Properties;

public class HomeActivity extends Activity {
    /**
     * The three views are bound in onCreate after setContentView; only continueButton is written
     * to, by showFilmParams.
     */
    private TextView cancelButton;
    private TextView messageText;
    private TextView continueButton;

    /**
     * Loads film parameters through Device3DService and prints them on continueButton, eight
     * values per line; a null array or any null element shows the null message instead.
     */
    private void  showFilmParams(){

        Device3DService loader = new Device3DService(this);
        Byte[] filmData =  loader.Read3DParam();
        if(filmData==null){
            this.showToast("3d params is Null");
            this.continueButton.setText("3D Params is null");
            return;
        }
        Log.d("","filmData len2:"+filmData.length);
        StringBuilder sb = new StringBuilder();
        int count=0;
        boolean isNull = false;
        for (Byte d:filmData){
            // On a null element the loop stops and the text built so far is dropped, not shown in
            // part.
            if(d==null){
                isNull=true;
                break;
            }
            // count rises before the line-break check, so with 20 values the breaks fall after the
            // 8th and 16th, leaving four on the last line.
            count++;
            sb.append(d+"").append(" ");
            // eight values per line
            if(count%8==0)
                sb.append("\r\n");
        }
        if(!isNull)
            this.continueButton.setText("3d params: \r\n" +sb.toString());
        else {
            this.showToast("3d params is Null");
            this.continueButton.setText("3d params: null");
        }
    }

    private void showToast(String msg){
        Toast.makeText(this,msg,Toast.LENGTH_SHORT).show();
    }
    <T> T  findView(int viewId){
        // Unchecked cast: the type is inferred from the assignment, so a view of another class
        // fails with ClassCastException at the caller.
        return (T)findViewById(viewId);
    }
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_home);


        File file = new File("/system/build.prop");
        Properties props = new Properties();
        // try-with-resources closes the stream; a missing or unreadable file is only logged, and
        // the screen still finishes setting up.
        try (FileInputStream in = new FileInputStream(file)) {
            props.load(in);

            // getProperty returns null when the key is absent, so both outputs then show null.
            System.err.println(props.getProperty("ro.sys.d3ds.filmid"));
            Log.d("","filmId:"+props.getProperty("ro.sys.d3ds.filmid"));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            Log.d("","filmId:"+e);
        } catch (IOException e) {
            e.printStackTrace();
            Log.d("","filmId:"+e);
        }

        cancelButton = findView(R.id.__arcore_cancelButton);
        messageText = findView(R.id.__arcore_messageText);
        continueButton = findView(R.id.__arcore_continueButton);

        View btn = findViewById(R.id.action_container);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Any exception from the device read is caught and ignored here, so a failed read
                // reports nothing further.
                try {
                    showFilmParams();
                }catch (Exception e){

                }
            }
        });

        View btn2 = findViewById(R.id.action0);
        btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    WeaveModeSetting setting = new WeaveModeSetting(HomeActivity.this);
                    String mode = ""+setting.getViewPoint();
                    Log.d("DataStore","mode :"+mode);
                }catch (Exception e){
                    Log.e("DataStore","mode :"+e);
                }
            }
        });


    }
}
