package tasks;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Runs short jobs (file deletion ...) off the main thread, one after another. */
public final class TaskRunner {
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    private TaskRunner() {
    }

    public static void execute(Runnable task) {
        EXECUTOR.execute(task);
    }
}
