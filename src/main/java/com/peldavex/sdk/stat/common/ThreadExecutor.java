/*
 * Runs tasks on a shared static pool with at most two threads and a queue of ten. Tasks beyond
 * that are dropped, with only a debug log line.
 */
package com.peldavex.sdk.stat.common;

import android.util.Log;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class ThreadExecutor {
    final static RejectedExecutionHandler handler = new RejectedExecutionHandler() {
        @Override
        public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
            Log.d("ThreadExecutor","Thread pool full...don't care.");
        }
    };

    public final static ThreadPoolExecutor threadPoolExecutor;
    static{
        // With a core size of 0, one thread runs the queued tasks. A second thread starts only
        // once ten tasks are waiting, and idle threads end after 10 seconds.
        threadPoolExecutor = new ThreadPoolExecutor(0, 2, 10,
                TimeUnit.SECONDS, new ArrayBlockingQueue<Runnable>(10), handler);
    }
    public static void execute(Runnable runnable){
        threadPoolExecutor.execute(runnable);
    }

    public static boolean hasAvailable(){
        Log.d("ThreadExecutor","threadPoolExecutor.getActiveCount():"+threadPoolExecutor.getActiveCount());
        return threadPoolExecutor.getActiveCount()<3;
    }
}
