/*
 * Keeps Stat entries in memory by string key, with each operation synchronized on the cache
 * object. getList returns a separate list of all entries sorted by addDate.
 */
package com.peldavex.sdk.stat.cache;

import com.peldavex.sdk.stat.model.Stat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class MMCache implements ICache<Stat> {
    private Map<String,Stat> map = new ConcurrentHashMap<String,Stat>();
    @Override
    public synchronized void put(String key, Stat value) {
        map.put(key, value);
    }

    @Override
    public synchronized Stat remove(String key) {
        return map.remove(key);
    }

    @Override
    public synchronized Stat get(String key) {
        return map.get(key);
    }

    @Override
    public synchronized List<Stat> getList() {
        Set<Map.Entry<String, Stat>> set = map.entrySet();
        // The sort runs on a new list, so it does not touch the map, and the caller may edit the
        // list freely.
        List<Stat> list = new ArrayList<Stat>();
        for(Map.Entry<String, Stat> e:set){
            list.add(e.getValue());
        }
        // newest first
        Collections.sort(list, new Comparator<Stat>() {
            @Override
            public int compare(Stat o1, Stat o2) {
                // Because o2 is compared before o1, a Stat added at time 2000 sorts ahead of one
                // added at 1000. A null addDate throws NullPointerException.
                return Long.compare(o2.addDate.getTime(), o1.addDate.getTime());
            }
        });
        return list;
    }

    @Override
    public synchronized void clear() {
        map.clear();
    }

}
