/*
 * Provider factory whose a() builds an ExecutorClient from a static executor value and the object
 * produced by the component provider.
 */
package unnamed;

import com.google.android.gms.internal.ads.of3;
import com.google.android.gms.internal.ads.tf3;
import com.google.android.gms.internal.ads.zf3;
import com.google.android.gms.internal.ads.zw2;

import java.util.concurrent.Executor;

public final class ExecutorClientFactory implements of3<ExecutorClient> {
    private final zf3<Executor> executorProvider;
    private final zf3<com.google.android.gms.internal.ads.rn1> componentProvider;

    public ExecutorClientFactory(zf3<Executor> executorProvider, zf3<com.google.android.gms.internal.ads.rn1> componentProvider) {
        this.executorProvider = executorProvider;
        this.componentProvider = componentProvider;
    }

    @Override
    public final ExecutorClient a() {
        zw2 executor = com.google.android.gms.internal.ads.uf0.a;
        tf3.b(executor);
        // componentProvider is cast to the concrete sn1 class before a() is called on it, so a
        // provider of any other class fails here with ClassCastException.
        return new ExecutorClient(executor, ((com.google.android.gms.internal.ads.sn1) this.componentProvider).a());
    }
}
