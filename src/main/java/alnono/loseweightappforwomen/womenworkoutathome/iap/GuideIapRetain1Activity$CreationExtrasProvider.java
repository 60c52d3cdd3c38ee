/*
 * Returns the activity's default CreationExtras each time it is invoked, for the ViewModelLazy
 * that GuideIapRetain1Activity builds for Retain1ViewModel; the lazy calls it only when the view
 * model is first read.
 */
package alnono.loseweightappforwomen.womenworkoutathome.iap;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.viewmodel.CreationExtras;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import strings.StringDecoder;

public final class GuideIapRetain1Activity$CreationExtrasProvider extends Lambda implements Function0 {
    public final ComponentActivity activity;

    // The extras producer is not used; the activity's default extras are always returned
    public GuideIapRetain1Activity$CreationExtrasProvider(Function0 extrasProducer, ComponentActivity componentActivity) {
        super(0);
        this.activity = componentActivity;
    }

    @Override
    public Object invoke() {
        CreationExtras defaultViewModelCreationExtras = this.activity.getDefaultViewModelCreationExtras();
        // A null value stops here with an exception carrying the decoded message, so the lazy
        // never gets null extras.
        Intrinsics.checkNotNullExpressionValue(defaultViewModelCreationExtras, StringDecoder.decode("B2gdc1xkDGYPdQt0MGkKdypvVWVeQy1lFXQMbx1FDHQBYXM=", "testflag"));
        return defaultViewModelCreationExtras;
    }
}
