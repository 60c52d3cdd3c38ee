/*
 * Base for handlers that wrap a view that has already been inflated. The constructor keeps the
 * view and its context, builds a coroutine scope on the main dispatcher backed by a supervisor
 * job, and then calls bind() followed by setup(). onDestroy() cancels the job, which ends every
 * coroutine started in that scope.
 */
package alnono.loseweightappforwomen.womenworkoutathome.viewhandler;

import android.content.Context;
import android.view.View;

import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.SupervisorKt;

import kotlin.jvm.internal.Intrinsics;

public abstract class BaseViewHandler {

    private final View view;
    protected final Context context;

    /**
     * 协程相关生命周期管理
     */
    private final CompletableJob job;
    private final CoroutineScope scope;

    public BaseViewHandler(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        this.view = view;
        Context context2 = view.getContext();
        Intrinsics.checkNotNullExpressionValue(context2, "view.context");
        this.context = context2;
        this.job = SupervisorKt.SupervisorJob((Job) null);
        this.scope = CoroutineScopeKt.CoroutineScope(Dispatchers.getMain().plus(job));
        // Both abstract calls run inside this constructor, before any subclass constructor body or
        // field initializer, so bind() and setup() must not rely on subclass fields that are
        // initialized in their declarations.
        bind();
        setup();
    }

    public final View getView() {
        return this.view;
    }

    /**
     * 数据和事件绑定
     */
    protected abstract void bind();

    protected abstract void setup();

    public void onDestroy() {
        this.job.cancel((java.util.concurrent.CancellationException) null);
    }
}
