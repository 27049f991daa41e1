/*
 * Callback contract for stat sending. success and result take a type, a Stat list, or one DiskStat
 * with a status; error takes a code and a message.
 */
package com.peldavex.sdk.stat.service;

import com.peldavex.sdk.stat.model.DiskStat;
import com.peldavex.sdk.stat.model.Stat;

import java.util.List;

/**
 * client send stat implement callback
 * */
public interface ICallback {
	public void success(String type, String result);
    public void success(List<Stat> result);
	public void result(List<Stat> res,int status);
    public void result(DiskStat res,int status);
    public void error(String type,int err,String msg);
}
