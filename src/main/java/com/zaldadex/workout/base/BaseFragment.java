/*
 * Base for fragments that inflate a layout chosen by the subclass. It keeps the host activity and
 * root view, binds an optional toolbar, and logs each lifecycle step to LogRecorder under the
 * class's simple name. onActivityCreated runs setupToolbar, then initViews, then initData. By then
 * onAttach and onCreateView have run, so those hooks can use getHostActivity and getRootView.
 */
package com.zaldadex.workout.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import java.util.HashMap;

import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KProperty;
import unnamed.LogRecorder;
import kotlin.properties.ReadOnlyProperty;
import kotlin.jvm.internal.Reflection;
import unnamed.StatusBarHelper;
import unnamed.ViewBinder;

public abstract class BaseFragment extends Fragment implements Toolbar.OnMenuItemClickListener {
    static final KProperty[] propertyRefs = {Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(BaseFragment.class), "toolbar", "getToolbar()Landroidx/appcompat/widget/Toolbar;"))};
    /**
     * Set in onAttach; getHostActivity throws UninitializedPropertyAccessException while it is
     * still null.
     */
    protected Activity activity;
    /**
     * Assigned in onCreateView; read through getRootView, which throws until then.
     */
    public View rootView;
    private HashMap viewCache;
    /**
     * Bound to R.id.toolbar through ViewBinder and read by getToolbar with the property reference
     * above.
     */
    private final ReadOnlyProperty toolbarDelegate = ViewBinder.bindView(this, R.id.toolbar);

    public void clearViewCache() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    /**
     * The layout resource that onCreateView inflates; every concrete subclass must supply it.
     */
    public abstract int getLayoutId();

    protected final Activity getHostActivity() {
        Activity activity = this.activity;
        if (activity != null) {
            return activity;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mActivity");
        // Never reached, because the call above always throws; it only satisfies Java's rule that
        // the method must return or throw.
        throw null;
    }

    public final View getRootView() {
        View view = this.rootView;
        if (view != null) {
            return view;
        }
        Intrinsics.throwUninitializedPropertyAccessException("rootView");
        throw null;
    }

    public final Toolbar getToolbar() {
        return (Toolbar) this.toolbarDelegate.getValue(this, propertyRefs[0]);
    }

    /**
     * An empty hook, run in onActivityCreated after setupToolbar and before initData.
     */
    public void initViews() {
    }

    public void initData() {
    }

    public void setupToolbar() {
        Toolbar toolbar = getToolbar();
        // getToolbar can return null, so a layout without a toolbar view skips the status bar
        // fitting.
        if (toolbar != null) {
            StatusBarHelper.fitToolbar(toolbar);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        LogRecorder.getInstance().record(getClass().getSimpleName() + " onActivityCreated");
        // The order matters: the toolbar is fitted first, then subclasses set up views, then load
        // data into them.
        setupToolbar();
        initViews();
        initData();
    }

    @Override
    public void onAttach(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogRecorder logUtils = LogRecorder.getInstance();
        logUtils.record(getClass().getSimpleName() + " onCreate");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        LogRecorder.getInstance().record(getClass().getSimpleName() + " onCreateView");
        // attachToRoot is false because the fragment manager adds the returned view itself;
        // passing container still gives the view its layout params.
        View inflate = inflater.inflate(getLayoutId(), container, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflater.inflate(getLayout(), container, false)");
        this.rootView = inflate;
        // inflate was checked non-null just above, so this branch always returns and the throw
        // below is not reached.
        if (inflate != null) {
            return inflate;
        }
        Intrinsics.throwUninitializedPropertyAccessException("rootView");
        throw null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogRecorder.getInstance().record(getClass().getSimpleName() + " onDestroy");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Returns true for every item, marking the click as handled; subclasses override it to act
        // on items.
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
        LogRecorder.getInstance().record(getClass().getSimpleName() + " onPause");
    }

    @Override
    public void onResume() {
        super.onResume();
        LogRecorder.getInstance().record(getClass().getSimpleName() + " onResume");
    }

    @Override
    public void onStop() {
        super.onStop();
        LogRecorder.getInstance().record(getClass().getSimpleName() + " onStop");
    }
}
