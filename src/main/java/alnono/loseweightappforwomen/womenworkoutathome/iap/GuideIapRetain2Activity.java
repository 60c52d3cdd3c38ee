/*
 * Shows one of two Retain2 screens, chosen by the alternateLayout flag of the Retain2ViewModel
 * state. The view model is a ViewModelLazy, resolved on its first read inside composition. Back
 * presses go to handleExitRequest, which shows a PopupManager popup when it can and otherwise
 * opens LWIndexActivity with a boolean extra.
 */
package alnono.loseweightappforwomen.womenworkoutathome.iap;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelLazy;

import base.BaseActivity;

import content.ComposeContent;

import guide.ExitCallback;

import insets.InsetsHelper;

import intent.IntentFactory;

import kotlin.Lazy;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;

import listener.PopupListener;

import alnono.loseweightappforwomen.womenworkoutathome.LWIndexActivity;

import navigation.IndexNavigation;

import popup.PopupManager;

import retain.Retain2AlternateScreen;
import retain.Retain2Screen;
import retain.Retain2UiState;
import retain.Retain2ViewModel;

import strings.StringDecoder;

import y0.h3_2;
import y0.j_2;

public final class GuideIapRetain2Activity extends BaseActivity {
    public static final int DEFAULT_FLAG;
    public final Lazy viewModel$delegate;

    static {
        DEFAULT_FLAG = 0;
    }

    public GuideIapRetain2Activity() {
        GuideIapRetain2Activity$FactoryProvider factoryProvider = new GuideIapRetain2Activity$FactoryProvider(this);
        // The extras producer is null; store, factory and extras are read only when the view model
        // is first requested.
        this.viewModel$delegate = new ViewModelLazy(Reflection.getOrCreateKotlinClass(Retain2ViewModel.class), new GuideIapRetain2Activity$StoreProvider(this), factoryProvider, new GuideIapRetain2Activity$CreationExtrasProvider(null, this));
    }

    @Override
    public void setupWindowInsets() {
        // Replaces the base activity's inset setup with InsetsHelper.apply, passing true.
        InsetsHelper.apply(this, true);
    }

    public final void openIndexActivity() {
        IndexNavigation.prepare();
        Context context = this;
        // A one-entry extras array maps the decoded key to Boolean.TRUE; IntentFactory.create
        // turns it into the intent, and IndexNavigation.prepare has already run by then.
        Pair[] extras = {new Pair(StringDecoder.decode("NlggUjNfL1IhTThHM0krRThJcFA=", "testflag"), Boolean.TRUE)};
        startActivity(IntentFactory.create(context, LWIndexActivity.class, extras));
    }

    public final void handleExitRequest() {
        // The popup path is taken only when the singleton PopupManager says it can show for this
        // activity; otherwise navigation happens at once.
        if (PopupManager.getInstance().canShow(this)) {
            // The listener is assigned before show is called.
            PopupManager.getInstance().listener = new PopupListener(this);
            PopupManager.getInstance().show(this, new ExitCallback(this));
            // Returning here means this path does not open the index activity directly.
            return;
        }
        openIndexActivity();
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so back never finishes this activity by itself; it
        // always goes through handleExitRequest.
        handleExitRequest();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        final class ContentHost extends Lambda implements Function2 {
            public static final Retain2UiState invoke$lambda$0(h3_2<Retain2UiState> state) {
                return state.getValue();
            }

            @Override
            public Object invoke(Object composerArg, Object changedArg) {
                j_2 composer = (j_2) composerArg;
                // Skip recomposition when nothing changed and the composer allows skipping
                if ((((Number) changedArg).intValue() & 11) != 2 || !composer.v()) {
                    Function3 composerOperation = y0.s_2.a_5;
                    // One holder is made per pass from the view model's uiState, and both the
                    // branch test and the render below read from it.
                    h3_2 uiState = cs.d_2.g(((Retain2ViewModel) GuideIapRetain2Activity.this.viewModel$delegate.getValue()).uiState, null, composer, 8, 1);
                    Retain2ScreenActions actions = new Retain2ScreenActions(GuideIapRetain2Activity.this);
                    // When alternateLayout is true, Retain2AlternateScreen is shown; when it is
                    // false, Retain2Screen is shown. Both get the same actions object.
                    if (invoke$lambda$0(uiState).alternateLayout) {
                        // Each branch opens with e and its own number, and closes with L around
                        // its render call.
                        composer.e(-1374240501);
                        Retain2AlternateScreen.render((Retain2UiState) uiState.getValue(), actions, composer, 0);
                        composer.L();
                    } else {
                        composer.e(-1374240425);
                        Retain2Screen.render((Retain2UiState) uiState.getValue(), actions, composer, 0);
                        composer.L();
                    }
                } else {
                    composer.A();
                }
                return Unit.INSTANCE;
            }

            public ContentHost() {
                super(2);
            }
        }

        // ContentHost is wrapped by f1.c_2.b with a fixed number and true, then installed through
        // ComposeContent.setContent.
        ComposeContent.setContent(this, (Function2) f1.c_2.b(921447514, true, new ContentHost()));
    }
}
