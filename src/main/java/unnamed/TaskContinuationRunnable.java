/*
 * Runs one continuation step: passes input.o() to task.b.a and attaches task to the returned tp.
 * Failures go to task.d and cancellation goes to task.a.
 */
package unnamed;

import java.util.concurrent.CancellationException;
import java.util.concurrent.Executor;

final class TaskContinuationRunnable implements Runnable {
   private final mq task;
   private final tp input;

   TaskContinuationRunnable(mq task, tp input) {
      this.task = task;
      this.input = input;
   }

   public final void run() {
      tp result;
      try {
         result = this.task.b.a(this.input.o());
      } catch (rp e) {
         // An rp that wraps an Exception hands on that cause; otherwise the rp itself goes to
         // task.d.
         if (e.getCause() instanceof Exception) {
            this.task.d((Exception)e.getCause());
            return;
         }

         this.task.d(e);
         return;
      } catch (CancellationException e) {
         this.task.a();
         return;
      } catch (Exception e) {
         this.task.d(e);
         return;
      }

      if (result == null) {
         this.task.d(new NullPointerException("Continuation returned null"));
      } else {
         // The task is attached to the result through i, g and b, all on executor vp.b.
         Executor executor = vp.b;
         result.i(executor, this.task);
         result.g(executor, this.task);
         result.b(executor, this.task);
      }
   }
}
