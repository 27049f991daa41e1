/*
 * Queues DiskStat records first in, first out; both adding and taking lock on the pool instance.
 */
package com.peldavex.sdk.stat.cache;

import com.peldavex.sdk.stat.model.DiskStat;
import com.peldavex.sdk.stat.model.Stat;

import java.util.ArrayDeque;

public class DataCachePool {
    public ArrayDeque<DiskStat> diskStatArrayDeque = new ArrayDeque<DiskStat>();

    public ArrayDeque<Stat> statArrayDeque = new ArrayDeque<Stat>();

    public synchronized void addDiskStat(DiskStat diskStat){
        diskStatArrayDeque.add(diskStat);
    }
    public synchronized  DiskStat  getDiskStat(){
        // pop removes the oldest entry and throws NoSuchElementException when the deque is empty.
        return diskStatArrayDeque.pop();
    }


}
