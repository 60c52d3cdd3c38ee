/*
 * Runs transitions one at a time on a Handler: each runs through a() and then stays at the queue
 * head for its delay c before the next one starts. dispatch can drop a transition or run it at
 * once; all other queue work is posted to the handler.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.LinkedList;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public class TransitionQueue {
  private Handler handler;
  private Queue<kr1> queue = new ConcurrentLinkedQueue<kr1>();

  public TransitionQueue(Handler handler) {
    this.handler = handler;
  }

  private void enqueue(final kr1 transition) {
    queue.add(transition);
    // A size of 1 means the queue was idle; otherwise the pending delayed runnable of the head
    // will start this item.
    if (queue.size() == 1) {
      dispatchNext();
    }
  }

  private void postWithDelay(kr1 transition) {
    // Type 1 takes its delay from the fragment found for it, 300 ms if none
    if (transition.b == 1) {
      me.yokeyword.fragmentation.c info = me.yokeyword.fragmentation.g.f(transition.a);
      if (info != null) {
        transition.c = info.f().p();
      } else {
        transition.c = 300L;
      }
    }

    handler.postDelayed(new Runnable() {
      public void run() {
        // The head is removed only after its delay, so shouldDrop and enqueue still see a
        // transition that is running.
        queue.poll();
        dispatchNext();
      }
    }, transition.c);
  }

  private void dispatchNext() {
    if (queue.isEmpty()) {
      return;
    }

    kr1 transition = queue.peek();
    transition.a();

    postWithDelay(transition);
  }

  private boolean shouldDrop(kr1 transition) {
    if (transition.b == 3) {
      kr1 next = queue.peek();
      if (next != null && next.b == 1) {
        return true;
      }
    }

    return false;
  }

  public void dispatch(final kr1 transition) {
    if (shouldDrop(transition)) {
      return;
    }

    // Type 4 runs at once on the main thread when nothing is queued
    if (transition.b == 4 && queue.isEmpty() &&
        Thread.currentThread() == Looper.getMainLooper().getThread()) {
      transition.a();
      return;
    }

    handler.post(new Runnable() {
      public void run() {
        enqueue(transition);
      }
    });
  }
}
