/*
 * Keeps a second static pool, separate from ThreadExecutor's but set up the same way: at most two
 * threads and ten queued tasks, with further tasks logged and dropped.
 */
package com.peldavex.sdk.stat.common;

import android.util.Log;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class ThreadExecutor2 {
    final static RejectedExecutionHandler handler = new RejectedExecutionHandler() {
        @Override
        public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
            Log.d("ThreadExecutor","Thread pool full...don't care.");
        }
    };

    public final static ThreadPoolExecutor threadPoolExecutor;
    static{
        // With a core size of 0, queued work runs on one thread until the queue holds ten tasks;
        // only then does a second thread start. Idle threads stop after 10 seconds.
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
