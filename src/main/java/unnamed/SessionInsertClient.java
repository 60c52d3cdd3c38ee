/*
 * Fitness API client whose insertSession hands a session insert request, together with this.a(),
 * to one static SessionInsertApi shared by all instances. The call's result is passed to s.c and
 * returned as a Task.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.RecentlyNonNull;

import com.google.android.gms.fitness.request.SessionInsertRequest;
import com.google.android.gms.tasks.Task;

public class SessionInsertClient extends com.google.android.gms.common.api.e<com.google.android.gms.common.api.a.d.b> {
   private static final SessionInsertApi sessionInsertApi = new com.google.android.gms.internal.fitness.r1();

   protected SessionInsertClient(@RecentlyNonNull Context context, @RecentlyNonNull com.google.android.gms.common.api.a.d.b options) {
      // Passes fixed API and settings objects to the superclass together with the caller's
      // options.
      super(context, com.google.android.gms.internal.fitness.r.D, options, com.google.android.gms.common.api.e.a.c);
   }

   @RecentlyNonNull
   public Task<Void> insertSession(@RecentlyNonNull SessionInsertRequest request) {
      return com.google.android.gms.common.internal.s.c(sessionInsertApi.insertSession(this.a(), request));
   }
}
