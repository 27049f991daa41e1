/*
 * A plain record of one statistic: its type, its values, when it was added and its sequence
 * number.
 */
package com.peldavex.sdk.stat.model;

import java.util.Date;

public class Stat {
    public String type;
    public String value;
    public Date addDate;
    public long seq;
    public String sendData;
    public String value2;

    @Override
    public String toString() {
        return "type:"+type;
    }
}
