/*
 * Shared executor for network requests, created lazily on first getInstance() and then reused for
 * every later call.
 */
package one.hh.oneclient.network;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 网络请求线程池（单例）
 */
public class DefaultThreadPool {

    /** 同时执行的最大请求数 */
    private static final int POOL_SIZE = 5;

    private static DefaultThreadPool instance;

    /**
     * Fixed pool: at most five requests run at once and the rest wait in the executor's queue
     * until a thread is free.
     */
    private ExecutorService pool = Executors.newFixedThreadPool(POOL_SIZE);

    private DefaultThreadPool() {
    }

    /**
     * Synchronized so two threads calling at the same moment cannot each create their own pool.
     */
    public static synchronized DefaultThreadPool getInstance() {
        if (instance == null) {
            instance = new DefaultThreadPool();
        }
        return instance;
    }

    public void execute(Runnable request) {
        pool.execute(request);
    }
}
