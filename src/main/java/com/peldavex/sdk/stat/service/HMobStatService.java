/*
 * Handles stat commands carried in Intents without being an Android Service. It is a lazily
 * created singleton that needs setContext before use. User stats build up in statBo; once
 * GlobalInstance.DATA_REFRESH_COUNT is reached, the batch is prepared through CoreProcessor and
 * sent only over Wi-Fi. A dev stat becomes a DiskStat, old disk records are loaded into
 * readyStatCache, and on Wi-Fi the new record is sent along with up to four old ones. StatSender
 * reports back through result(DiskStat,int).
 */
package com.peldavex.sdk.stat.service;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.peldavex.sdk.stat.Constants;
import com.peldavex.sdk.stat.bo.CoreProcessor;
import com.peldavex.sdk.stat.bo.DataTransfer;
import com.peldavex.sdk.stat.bo.GlobalInstance;
import com.peldavex.sdk.stat.bo.PhoneInfo;
import com.peldavex.sdk.stat.bo.ReadyStatCache;
import com.peldavex.sdk.stat.bo.StatBo;
import com.peldavex.sdk.stat.bo.StatSender;
import com.peldavex.sdk.stat.common.NetworkState;
import com.peldavex.sdk.stat.model.DiskStat;
import com.peldavex.sdk.stat.model.Stat;

import java.util.Date;
import java.util.List;

public class HMobStatService implements ICallback {
	public Context context;
	private StatBo statBo;
	private StatBo devBo;
	private PhoneInfo phoneInfo;
	private CoreProcessor coreProcessor;
	private int devStatN = 0;
	private long devStatTime;
	private ReadyStatCache<DiskStat> readyStatCache ;
	static final String TAG = "MobStatService";

    static HMobStatService mobStatService;
    /**
     * Creates the shared instance on the first call and returns that same instance on later calls.
     */
    public static HMobStatService getMobStatService(){
        if(mobStatService==null){
            mobStatService = new HMobStatService();
        }
        return mobStatService;
    }
    public void setContext(Context context){
	    // Stores a context only while none is held. Later calls still run onCreate, which returns
	    // at once after init is set.
	    if(this.context == null)
            this.context = context;
        onCreate();
        // Set after onCreate, so only the first call builds the helper objects.
        init = true;
    }

    boolean init = false;
    /**
     * Builds the stat holders, registers a PhoneInfo in GlobalInstance, and creates an empty
     * readyStatCache and a CoreProcessor that calls back into this object. PhoneInfo gets the
     * current context, so setContext must store one before this runs.
     */
    public void onCreate() {
       if(this.init)
           return;
        if (statBo == null)
            statBo = new StatBo();
        if (devBo == null)
            devBo = new StatBo();
        phoneInfo = new PhoneInfo();
        phoneInfo.setContext(context);
        GlobalInstance.getInstance().setPhoneInfo(phoneInfo);
        readyStatCache = new ReadyStatCache<>();
        coreProcessor = new CoreProcessor();
        coreProcessor.setCallback(this);
    }

    public int onStartCommand(Intent intent) {
        process(intent);
        return 0;
    }

    private void process(Intent i){
        // Missing extras give a cmd of -1 and null strings. Both add methods return early when the
        // type or value is null.
        int cmd = i.getIntExtra("cmd", -1);
        String type = i.getStringExtra("t");
        String val = i.getStringExtra("v");
        Log.d(TAG,"cmd:"+cmd+" type;"+type+" val:"+val);
        switch (cmd){
            case Constants.CMD_ADD_STAT://user stat
                addUserStat(type,val);
                break;
            case Constants.CMD_DEV_STAT://dev stat
                Log.d(TAG,"cmd dev stat1......."+devStatN);
                addDevStat(type,val);
                // devStatN alternates between 0 and 1. The first dev stat is also added as a user
                // stat and sets it to 1; the next only resets it to 0. So dev stats 1, 3, 5 and so
                // on are also counted as user stats.
                if(devStatN==1){
                    devStatN = 0;
                    return;
                }
                Log.d(TAG,"cmd dev stat2......."+devStatN);
                devStatN = 1;
                addUserStat(type,val);
                break;
            case Constants.CMD_STAT_SYNC://refresh  before exit
                refresh();
                // A sync resets the alternation, so the next dev stat is again copied into the
                // user stats.
                devStatN = 0;
                break;
        }
    }

    /**
     * Moves the pending user stats into readyStatCache. On Wi-Fi it keeps calling trySend while
     * has() is true, so the loop ends only once trySend empties the cache. Without Wi-Fi the batch
     * stays in memory. Any exception is logged and swallowed.
     */
    private void refresh(){
        Log.d("StatSender","refresh before exit");
        try {
            coreProcessor.readyBatchData(readyStatCache, statBo);
            if(NetworkState.hasNetwork(context)&&NetworkState.isWifi(context)){
                while(readyStatCache.has()){
                    Log.d("StatSender","try send data.........");
                    coreProcessor.trySend(readyStatCache);
                }
            }
        }catch (Exception e){
            Log.e("","ex:"+e);
        }
    }

    private void addUserStat(String type,String val){
        if(type==null||val ==null)
            return ;
        // The check runs before the new stat is added, so the current stat goes into statBo after
        // the batch has been prepared.
        if(statBo.count()>=GlobalInstance.DATA_REFRESH_COUNT){
            Log.d("","try to send data or save data...."+new Date());
            coreProcessor.readyBatchData(readyStatCache, statBo);
            // Sends only on Wi-Fi; otherwise the prepared batch waits in readyStatCache.
            if(NetworkState.hasNetwork(context)&&NetworkState.isWifi(context)){
                coreProcessor.trySend(readyStatCache);
            }
        }
        statBo.addMobStat(type, val);
    }
    private void addDevStat(String type,String val){
        if(type==null||val ==null)
            return ;
        Log.d("","come a dev stat....");
        Stat s = new Stat();
        s.type = type;
        s.value = val;
        s.addDate = new Date();
        DiskStat ds;
        try {
            // If conversion fails, the exception is printed and ds becomes null. That null is what
            // StatSender.send receives.
            ds = DataTransfer.toDevReadyData(s);
        } catch (Exception e) {
            e.printStackTrace();
            ds = null;
        }
        // Old disk records are loaded into readyStatCache every time, even when there is no Wi-Fi
        // and nothing is sent.
        toReadDisk();
        if(NetworkState.hasNetwork(context)&&NetworkState.isWifi(context)){
            StatSender.send(ds,this);
            sendOldStat();
        }
    }

    private void sendOldStat(){
        // Sends at most four queued records per dev stat, and stops early once get returns null.
        for(int i=0;i<4;i++){
            DiskStat ds = readyStatCache.get();
            if(ds==null) break;
            Log.d("CoreProcessor","sendOldStat>>>>"+ds);
            StatSender.send(ds,this);
        }
    }

    private void toReadDisk(){
       coreProcessor.getDiskOldStat(readyStatCache);
    }

    @Override
    public void result(DiskStat res,int status) {
        Log.d("","send is result:"+status);
        if(res==null)
            return ;
        if(status==0){
            coreProcessor.deleteOldFile(res);
        }else{
            coreProcessor.refreshToDisk(res);
        }
    }

    /**
     * These ICallback methods do nothing in this class.
     */
    @Override
    public void success(String type, String res) {

    }
    @Override
    public void success(List<Stat> stat) {
    }
    @Override
    public void result(List<Stat> res,int status) {
    }
    @Override
    public void error(String type,int err,String msg) {
    }
	
	/**
	 * Drops the context but leaves init set. A later setContext then stores the new context
	 * without rebuilding the other objects, though the existing PhoneInfo keeps the context it was
	 * given.
	 */
	public void Clear() {
		context = null;
	}
}
