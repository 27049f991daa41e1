/*
 * Pairs a string id with a payload of any type T.
 */
package com.peldavex.sdk.stat.model;

public class StatModel<T> {
    public String id;
    public T data;
}
