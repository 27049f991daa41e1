/*
 * Holds one stored record made of an id, its data text and a date, and prints as data,date.
 */
package com.peldavex.sdk.stat.model;

import java.util.Date;

public class DiskStat {
    public String id;
    public String data;
    public Date date;

    @Override
    public String toString() {
        return data+","+date;
    }
}
