package executor;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** One background thread for short file and database chores, run in the order given. */
public final class BackgroundExecutor {
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    private BackgroundExecutor() {
    }

    public static void execute(Runnable task) {
        EXECUTOR.execute(task);
    }

    public static void run(Runnable task) {
        execute(task);
    }
}
