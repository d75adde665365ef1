/*
 * Holds two static executors that callers submit work to directly.
 */
package com.talvalix.helper.util.task;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 多线程管理类
 */

public class ImageSdkFilterUtils {

    public static ExecutorService filterPool = Executors.newCachedThreadPool();// 滤镜线程池

    /**
     * Two core threads, at most four, and idle extras stop after 3 seconds; once the 3-slot queue
     * is full, the oldest waiting task is discarded to admit the new one.
     */
    public static ThreadPoolExecutor threadPool = // 通用线程池
            new ThreadPoolExecutor(2, 4, 3, TimeUnit.SECONDS,
                    new ArrayBlockingQueue<Runnable>(3),
                    new ThreadPoolExecutor.DiscardOldestPolicy());
}
