/*
 * Gives the ViewModelLazy in GuideIapRetain2Activity the activity's ViewModelStore, where the
 * created Retain2ViewModel is kept and found again on later reads.
 */
package alnono.loseweightappforwomen.womenworkoutathome.iap;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelStore;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import strings.StringDecoder;

public final class GuideIapRetain2Activity$StoreProvider extends Lambda implements Function0 {
    /**
     * Held so that the store is read when invoke runs, not at construction.
     */
    public final ComponentActivity activity;

    public GuideIapRetain2Activity$StoreProvider(ComponentActivity componentActivity) {
        super(0);
        this.activity = componentActivity;
    }

    @Override
    public Object invoke() {
        ViewModelStore viewModelStore = this.activity.getViewModelStore();
        // A null store is rejected with an exception before the lazy can use it.
        Intrinsics.checkNotNullExpressionValue(viewModelStore, StringDecoder.decode("BWkRdz9vDWUCUxNvFGU=", "testflag"));
        return viewModelStore;
    }
}
