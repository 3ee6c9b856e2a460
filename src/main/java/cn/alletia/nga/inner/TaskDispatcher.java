package cn.alletia.nga.inner;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One worker thread per ThreadType; tasks of a type run one after another in posting order.
 */
public class TaskDispatcher {
    /**
     * Indexed by ThreadType ordinal; each slot is filled on the first post of its type.
     */
    private static final ExecutorService[] executors = new ExecutorService[ThreadType.values().length];

    public static void post(ThreadType type, Runnable task) {
        executor(type).execute(task);
    }

    /**
     * The same as post: the task runs later on the worker even when called from that worker.
     */
    public static void dispatch(ThreadType type, Runnable task) {
        post(type, task);
    }

    public static boolean isCurrentThread(ThreadType type) {
        // Matches by thread name, so any other thread given the same name also counts.
        return threadName(type).equals(Thread.currentThread().getName());
    }

    private static String threadName(ThreadType type) {
        return "NGAdSdk-" + type.name();
    }

    private static synchronized ExecutorService executor(final ThreadType type) {
        if (executors[type.ordinal()] == null) {
            executors[type.ordinal()] = Executors.newSingleThreadExecutor(r -> {
                Thread thread = new Thread(r, threadName(type));
                // Daemon threads do not keep the process alive.
                thread.setDaemon(true);
                return thread;
            });
        }
        return executors[type.ordinal()];
    }
}
