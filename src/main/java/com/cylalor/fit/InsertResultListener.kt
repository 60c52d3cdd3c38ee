/*
 * Hands a finished insert task's outcome back to the waiting WorkoutSyncTask. It stores success
 * and any error message in the shared refs, then counts down the latch so the blocked thread
 * resumes.
 */
package com.cylalor.fit

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import java.util.concurrent.CountDownLatch
import kotlin.jvm.internal.Ref

class InsertResultListener(
    private val success: Ref.BooleanRef,
    private val errorMessage: Ref.ObjectRef<String>,
    private val latch: CountDownLatch
) : OnCompleteListener<Void> {

    override fun onComplete(result: Task<Void>) {
        success.element = result.isSuccessful
        if (!success.element) {
            result.exception
            val e = result.exception
            errorMessage.element = e?.message ?: ""
        }
        latch.countDown()
    }

}
