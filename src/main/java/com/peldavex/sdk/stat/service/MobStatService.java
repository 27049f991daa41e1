/*
 * An Android Service that handles the same stat commands as HMobStatService, but writes data to
 * disk when it cannot send. A user stat may also trigger a send off Wi-Fi when the Intent's "4g"
 * extra is "1". The service acts as its own Context and as the ICallback for CoreProcessor and
 * StatSender.
 */
package com.peldavex.sdk.stat.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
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

public class MobStatService extends Service implements ICallback {
	private StatBo statBo;
	private StatBo devBo;
	private PhoneInfo phoneInfo;
	private CoreProcessor coreProcessor;
	private int devStatN = 0;
	private long devStatTime;
	private ReadyStatCache<DiskStat> readyStatCache ;
	static final String TAG = "MobStatService";

	@Override
	public IBinder onBind(Intent intent) {
		// Returning null refuses binding, so the service can only be started with Intents.
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		if (statBo == null)
			statBo = new StatBo();
        if (devBo == null)
			devBo = new StatBo();
        phoneInfo = new PhoneInfo();
		  phoneInfo.setContext(this);
        // PhoneInfo is shared through GlobalInstance, so each new instance of this service
        // replaces the one stored there.
        GlobalInstance.getInstance().setPhoneInfo(phoneInfo);
        readyStatCache = new ReadyStatCache<>();
		coreProcessor = new CoreProcessor();
		coreProcessor.setCallback(this);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		process(intent);
		// START_NOT_STICKY means that if the process is killed, the service is not recreated until
		// a new start request arrives.
		return START_NOT_STICKY;
	}

    private void process(Intent i){
        int cmd = i.getIntExtra("cmd", -1);
        String type = i.getStringExtra("t");
        String val = i.getStringExtra("v");
        // A "4g" value of "1", in any case, lets a full batch of user stats be sent without Wi-Fi.
        String s = i.getStringExtra("4g");
        Log.d(TAG,"cmd:"+cmd+" type;"+type+" val:"+val+";"+s);
        switch (cmd){
            case Constants.CMD_ADD_STAT://user stat
                addUserStat(type,val,s);
                break;
            case Constants.CMD_DEV_STAT://dev stat
				Log.d(TAG,"cmd dev stat1......."+devStatN);
					addDevStat(type,val);
                // devStatN alternates as in HMobStatService, so every other dev stat, starting
                // with the first, is also added as a user stat.
                if(devStatN==1){
                    devStatN = 0;
                    return;
                }
				Log.d(TAG,"cmd dev stat2......."+devStatN);
                devStatN = 1;
				// Dev stats copied into the user stats always pass "0", so they never force a send
				// without Wi-Fi.
				addUserStat(type, val, "0");
                break;
            case Constants.CMD_STAT_SYNC://refresh before exit
                refresh();
                devStatN = 0;
                break;
        }
    }

    private void refresh(){
        Log.d("StatSender","refresh before exit");
            // No try block here, so an exception from CoreProcessor reaches onStartCommand.
            coreProcessor.readyBatchData(readyStatCache, statBo);
            if(NetworkState.hasNetwork(this)&&NetworkState.isWifi(this)){
                    while(readyStatCache.has()){
                        Log.d("StatSender","try send data.........");
                        coreProcessor.trySend(readyStatCache);
                    }
            }else{
                // Without Wi-Fi, the whole ready cache goes to refreshAllToDisk instead of staying
                // in memory.
                coreProcessor.refreshAllToDisk(readyStatCache);
            }
    }

    private void addUserStat(String type,String val,String fourG){
        if(type==null||val ==null)
            return ;
		if(statBo.count()>=GlobalInstance.DATA_REFRESH_COUNT){
            Log.d("","try to send data or save data...."+new Date());
            coreProcessor.readyBatchData(readyStatCache, statBo);
            // Sends on Wi-Fi, or when fourG is "1". Otherwise only the record returned by
            // readyStatCache.get() is passed to refreshToDisk.
            if((NetworkState.hasNetwork(this)&&NetworkState.isWifi(this))||"1".equalsIgnoreCase(fourG)){
                coreProcessor.trySend(readyStatCache);
            }else{
                coreProcessor.refreshToDisk(readyStatCache.get());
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
            ds = DataTransfer.toDevReadyData(s);
        } catch (Exception e) {
            e.printStackTrace();
            // A failed conversion leaves ds null, which is then passed on to send or to
            // refreshToDisk.
            ds = null;
        }
        toReadDisk();
        if(NetworkState.hasNetwork(this)&&NetworkState.isWifi(this)){
            StatSender.send(ds,this);
            sendOldStat();
        }else{
            // Without Wi-Fi, the new dev record is passed to refreshToDisk, and the old records
            // loaded by toReadDisk stay in readyStatCache.
            coreProcessor.refreshToDisk(ds);
        }

    }

    private void sendOldStat(){
        // Sends up to four old records, stopping as soon as get returns null.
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
     * These ICallback methods do nothing in this service.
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

}
