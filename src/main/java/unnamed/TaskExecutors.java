/*
 * Provides a shared executor that runs each task on the Android main thread, plus a factory for
 * thread pools sized from the processor count. getExecutor always returns the same main-thread
 * executor, while newPool builds a separate pool on every call.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class TaskExecutors {
  public static final TaskExecutors INSTANCE = new TaskExecutors();
  public static final int CPU_COUNT;
  public static final int CORE_POOL_SIZE;
  public static final int MAX_POOL_SIZE;
  public final Executor executor = new MainThreadExecutor();

  public static ExecutorService newPool() {
    ThreadPoolExecutor pool = new ThreadPoolExecutor(CORE_POOL_SIZE,
        MAX_POOL_SIZE,
        1,
        TimeUnit.SECONDS,
        new LinkedBlockingQueue<>());
    // Core threads also expire after 1 second idle, so an unused pool keeps no threads alive.
    allowCoreTimeout(pool, true);
    return pool;
  }

  /**
   * 获取主要线程线程池
   *
   * @return executor
   */
  public static Executor getExecutor() {
    return INSTANCE.executor;
  }

  @SuppressLint("NewApi")
  public static void allowCoreTimeout(ThreadPoolExecutor executor, boolean value) {
    if (Build.VERSION.SDK_INT >= 9) {
      executor.allowCoreThreadTimeOut(value);
    }
  }

  public static class MainThreadExecutor implements Executor {
    @Override
    public void execute(Runnable command) {
      new Handler(Looper.getMainLooper()).post(command);
    }
  }

  static {
    CPU_COUNT = Runtime.getRuntime().availableProcessors();
    // With 4 processors the core size is 5 and the maximum is 9.
    CORE_POOL_SIZE = CPU_COUNT + 1;
    MAX_POOL_SIZE = CPU_COUNT * 2 + 1;
  }
}
