/*
 * Moves stat records through three stages. readyBatchData turns the buffered cache into one
 * encrypted DiskStat and enqueues it, and trySend hands the queue's next item to StatSender with
 * the stored callback. The disk methods save unsent items as files under the base path, reload up
 * to three of them and delete a file by its id. Every method that touches the queue or the disk is
 * synchronized on this instance, so these steps do not interleave.
 */
package com.peldavex.sdk.stat.bo;

import android.util.Log;

import com.peldavex.sdk.stat.common.FileUtils;
import com.peldavex.sdk.stat.common.MD5;
import com.peldavex.sdk.stat.model.DiskStat;
import com.peldavex.sdk.stat.service.ICallback;

import java.io.File;
import java.security.NoSuchAlgorithmException;
import java.util.List;

import org.json.JSONException;

/**
 * 统计处理
 */
public final class CoreProcessor {

    /**
     * Passed to StatSender on each send; it stays null until setCallback is called.
     */
    private ICallback callback;

    private Object diskOldStat;

    public CoreProcessor() {
    }

    /**
     * 处理缓存数据，生产一条已经准备发送的数据，进入队列
     *
     * @param queue 发送队列
     * @param cache 缓存的数据
     * @return
     */
    public synchronized DiskStat readyBatchData(ReadyStatCache queue, StatBo cache) {
        try {
            // toReadyData runs before removeBatchList, so if building the JSON fails the batch
            // stays in the cache and null is returned.
            DiskStat readyData = DataTransfer.toReadyData(cache.list());
            cache.removeBatchList();
            queue.add(readyData);
            return readyData;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 发送队列头部的数据
     *
     * @param queue
     */
    public synchronized void trySend(ReadyStatCache<DiskStat> queue) {
        DiskStat readyData = queue.get();
        if (readyData != null) {
            StatSender.send(readyData, callback);
        }
    }

    /**
     * 把发送失败的数据持久化到磁盘
     *
     * @param diskStat
     */
    public synchronized void refreshToDisk(DiskStat diskStat) {
        try {
            if (diskStat == null || diskStat.data == null) {
                Log.d("CoreProcessor", "nothing data to refreshToDisk");
                return;
            }
            // The file is named by the MD5 of its payload, so identical payloads map to the same
            // file name.
            String md5 = MD5.getMD5(diskStat.data);
            String basePath = GlobalInstance.getInstance().getBasePath();

            // GlobalInstance returns a null base path when SDCard.hasCDCard() is false, and then
            // the item is not saved.
            if (basePath != null) {
                FileUtils.saveFile(basePath, md5, diskStat.data);
                Log.d("CoreProcessor", "refreshToDisk>>>" + md5 + "," + diskStat.date);
            }
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
    }

    public void setCallback(ICallback callback) {
        this.callback = callback;
    }

    public synchronized void getDiskOldStat(ReadyStatCache queue) {
        if (queue == null) {
            return;
        }
        String basePath = GlobalInstance.getInstance().getBasePath();
        Log.d("getDiskOldStat", "reload old stat data:" + basePath);
        if (basePath != null) {
            try {
                int index = 0;
                File file = new File(basePath);
                File[] files = file.listFiles();
                if (files == null) {
                    return;
                }
                Log.d("getDiskOldStat", "reload old stat data:" + files);
                for (File f : files) {
                    // index counts every file visited, including oversized ones that are skipped,
                    // so at most three files are looked at per call.
                    index++;
                    DiskStat cacheData = new DiskStat();
                    // The file name becomes the id, which deleteOldFile later joins to the base
                    // path to find the same file.
                    cacheData.id = f.getName();
                    // skip files larger than 50 MB
                    if (f.length() > 52428800L) {
                        continue;
                    }
                    cacheData.data = FileUtils.readData(f);
                    queue.add(cacheData);
                    Log.d("getDiskOldStat", "reload old stat data:" + queue);
                    if (index >= 3) {
                        return;
                    }
                }
            } catch (Exception e) {
                Log.d("", "No FileList:" + e);
            }
        }
    }

    public synchronized void deleteOldFile(DiskStat diskOldStat) {
        String basePath = GlobalInstance.getInstance().getBasePath();
        File file = new File(basePath + File.separator + diskOldStat.id);
        if (file.exists()) {
            file.delete();
        }
        Log.d("CoreProcessor", "deleteOldFile>>>" + file);
    }

    public synchronized void refreshAllToDisk(ReadyStatCache<DiskStat> queue) {
        List<DiskStat> cache = queue.all();
        if (cache == null) {
            return;
        }
        for (DiskStat item : cache) {
            refreshToDisk(item);
        }
        // The queue is cleared after every item has gone through refreshToDisk, including items it
        // skipped.
        queue.clear();
    }
}
