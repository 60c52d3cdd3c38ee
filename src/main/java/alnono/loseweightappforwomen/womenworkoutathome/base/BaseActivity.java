package alnono.loseweightappforwomen.womenworkoutathome.base;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

/**
 * Base of the app's full-screen activities (the pay screen): the thirtydaylib hook set
 * (getLayoutId / initData / initListeners / getPageName) plus a status bar hook run after the
 * layout is set, ButterKnife binding of the layout's click handlers, an onClose hook run when the
 * screen is left by Back, and adding a fragment into a container of the layout.
 */
public abstract class BaseActivity extends com.cylalor.thirtydaylib.base.BaseActivity {

    /** Sets up the status bar; runs once the layout and the other hooks are in place. */
    public void initStatusBar() {
    }

    /** Runs when the screen is left by Back, before it finishes. */
    public void onClose() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initStatusBar();
    }

    @Override
    public void goBack() {
        onClose();
        super.goBack();
    }

    /** Adds the fragment into the container view with the given id. */
    public void addFragment(int containerId, Fragment fragment) {
        getSupportFragmentManager().beginTransaction().add(containerId, fragment).commitAllowingStateLoss();
    }
}
