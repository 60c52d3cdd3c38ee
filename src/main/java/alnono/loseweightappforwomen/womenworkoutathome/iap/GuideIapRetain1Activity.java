/*
 * Shows Retain1Screen in a full-window layout, fed by a Retain1ViewModel. The constructor declares
 * the view model as a ViewModelLazy built from the three provider lambdas, and it is resolved the
 * first time composition reads it, after onCreate has run. onCreate sets the window flags and then
 * installs ContentHost, which reads uiState on each pass that isn't skipped and renders it with a
 * Retain1ScreenActions bound to this activity.
 */
package alnono.loseweightappforwomen.womenworkoutathome.iap;

import android.os.Bundle;

import androidx.lifecycle.ViewModelLazy;

import base.BaseActivity;

import content.ComposeContent;

import display.WindowHelper;

import guide.Retain1Screen;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import retain.Retain1UiState;
import retain.Retain1ViewModel;

import y0.j_2;

public final class GuideIapRetain1Activity extends BaseActivity {
    public final Lazy viewModel$delegate;

    public GuideIapRetain1Activity() {
        GuideIapRetain1Activity$FactoryProvider factoryProvider = new GuideIapRetain1Activity$FactoryProvider(this);
        // The extras producer is passed as null; the providers run only on the first getValue, so
        // the store is not touched while the activity is being constructed.
        this.viewModel$delegate = new ViewModelLazy(Reflection.getOrCreateKotlinClass(Retain1ViewModel.class), new GuideIapRetain1Activity$StoreProvider(this), factoryProvider, new GuideIapRetain1Activity$CreationExtrasProvider(null, this));
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // 1024 is View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN, set before WindowHelper.configure runs on
        // the same window.
        getWindow().getDecorView().setSystemUiVisibility(1024);
        WindowHelper.configure(getWindow());
        final class ContentHost extends Lambda implements Function2 {
            @Override
            public Object invoke(Object composerArg, Object changedArg) {
                j_2 composer = (j_2) composerArg;
                // Skip recomposition when nothing changed and the composer allows skipping
                if ((((Number) changedArg).intValue() & 11) != 2 || !composer.v()) {
                    Function3 composerOperation = y0.s_2.a_5;
                    // With changed 3, 3 & 11 is 3, so this branch renders whatever v() returns;
                    // with changed 2, it renders only when v() is false.
                    Retain1Screen.render((Retain1UiState) cs.d_2.g(((Retain1ViewModel) GuideIapRetain1Activity.this.viewModel$delegate.getValue()).uiState, null, composer, 8, 1).getValue(), new Retain1ScreenActions(GuideIapRetain1Activity.this), composer, 0);
                } else {
                    composer.A();
                }
                return Unit.INSTANCE;
            }

            public ContentHost() {
                super(2);
            }
        }

        ComposeContent.setContent(this, (Function2) f1.c_2.b(97717788, true, new ContentHost()));
    }
}
