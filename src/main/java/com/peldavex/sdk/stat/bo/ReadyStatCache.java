/*
 * Holds pending items in last-in, first-out order: add pushes onto the front of a deque and get
 * pops the most recently added item. Every method is synchronized on the instance.
 */
package com.peldavex.sdk.stat.bo;

import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.List;
import java.util.NoSuchElementException;

public class ReadyStatCache<T> {

	private ArrayDeque<T> arrayDeque;

	public ReadyStatCache() {
		arrayDeque = new ArrayDeque<T>();
	}

	public synchronized void add(T t) {
		arrayDeque.push(t);
	}

	/**
	 * Returns null on an empty deque instead of throwing.
	 */
	public synchronized T get() {
		T t = null;
		try {
			t = arrayDeque.pop();
		} catch (NoSuchElementException e) {
		}
		return t;
	}

	public synchronized boolean has() {
		return !arrayDeque.isEmpty();
	}

	/**
	 * Null rather than an empty list when nothing is held; order is newest first.
	 */
	public synchronized List<T> all() {
		Object[] objs = arrayDeque.toArray();
		if (objs == null || objs.length == 0) {
			return null;
		}
		return Arrays.asList((T[]) objs);
	}

	public synchronized void clear() {
		arrayDeque.clear();
	}

}
