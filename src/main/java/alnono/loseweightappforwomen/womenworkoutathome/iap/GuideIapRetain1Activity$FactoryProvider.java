/*
 * Hands the ViewModelLazy in GuideIapRetain1Activity the activity's default
 * ViewModelProvider.Factory, which the lazy uses to build Retain1ViewModel on its first read.
 */
package alnono.loseweightappforwomen.womenworkoutathome.iap;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelProvider;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import strings.StringDecoder;

public final class GuideIapRetain1Activity$FactoryProvider extends Lambda implements Function0 {
    public final ComponentActivity activity;

    public GuideIapRetain1Activity$FactoryProvider(ComponentActivity componentActivity) {
        // Arity 0 matches Function0, which takes no arguments.
        super(0);
        this.activity = componentActivity;
    }

    @Override
    public Object invoke() {
        ViewModelProvider.Factory defaultViewModelProviderFactory = this.activity.getDefaultViewModelProviderFactory();
        // A null factory stops here with an exception instead of reaching the lazy.
        Intrinsics.checkNotNullExpressionValue(defaultViewModelProviderFactory, StringDecoder.decode("F2USYQdsHVYHZRBNCWQKbDdyXnZbZDpyMmEGdBxyeQ==", "testflag"));
        return defaultViewModelProviderFactory;
    }
}
