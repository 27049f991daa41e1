/*
 * An empty class that declares no fields or methods.
 */
package com.peldavex.sdk.stat.cache;

public class StatDiskCache {

}
