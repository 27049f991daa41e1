/*
 * Callback with a single no-argument finish method, implemented by ScanFile and handed to
 * MyClientProxy.
 */
package com.mobile.sdk.configuration;

public interface ScanFinishListener {
  void   finish();
}
