package com.cylalor.fit

import unnamed.np
import unnamed.tp
import java.util.concurrent.CountDownLatch
import kotlin.jvm.internal.Ref

class InsertResultListener(
    private val success: Ref.BooleanRef,
    private val errorMessage: Ref.ObjectRef<String>,
    private val latch: CountDownLatch
) : np<Void> {

    /**
     * Counts down only after both refs are written, so the waiting thread reads final values.
     */
    override fun a(result: tp<Void>) {
        success.element = result.s()
        if (!success.element) {
            result.n()
            val e = result.n()
            // On failure, the message is empty when the result carries no exception.
            errorMessage.element = e?.message ?: ""
        }
        latch.countDown()
    }

}
