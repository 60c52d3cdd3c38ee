/*
 * Lowers the current thread's priority to background level 10, then runs the subclass's runTask.
 */
package unnamed;

import android.os.Process;

public abstract class ThreadPriorityTask implements Runnable {
    protected abstract void runTask();

    @Override
    public final void run() {
        Process.setThreadPriority(10);
        runTask();
    }
}
