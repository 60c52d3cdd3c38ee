package com.cylalor.thirtydaylib.base

import android.os.Bundle
import android.util.Log
import androidx.appcompat.app.AppCompatActivity

/**
 * Base screen of the app's activities. Its subclasses come from several versions of this class and
 * each fills in one set of hooks:
 *  - getLayoutId / initViews / initData / getPageName / setupToolbar (also initView, setStatusBar);
 *  - getLayout / findViews / initViews / getTag / setToolbar / goBack;
 *  - getLayoutId / bindViews / initView / getScreenName / setupToolbar;
 *  - getLayoutId / findViews / setupViews / getTag / initToolbar;
 *  - getLayoutId / findViews / applyWindowStyle / initViewsAndListeners / getScreenName;
 *  - getLayoutId / initData / initListeners / setupWindowAndToolbar / getScreenName;
 *  - the short names V (layout) / S (find views) / Y (set up views) / Z (toolbar) / W (page name).
 * onCreate sets the layout of whichever set is filled in, then runs the hooks in one order that
 * suits every set: find views, window, views, data, listeners, toolbar. A hook that a subclass does
 * not fill in does nothing.
 */
abstract class BaseActivity : AppCompatActivity() {

    // ---- layout ----
    open fun getLayoutId(): Int = 0

    open fun getLayout(): Int = 0

    open fun V(): Int = 0

    // ---- page name (logs) ----
    open fun getPageName(): String = javaClass.simpleName

    open fun getTag(): String = javaClass.simpleName

    open fun getScreenName(): String = javaClass.simpleName

    open fun W(): String = javaClass.simpleName

    // ---- views ----
    open fun findViews() {}

    open fun bindViews() {}

    open fun S() {}

    // ---- window ----
    open fun applyWindowStyle() {}

    open fun setStatusBar() {}

    open fun setupWindowAndToolbar() {}

    // ---- set up ----
    open fun initViews() {}

    open fun initView() {}

    open fun setupViews() {}

    open fun Y() {}

    open fun initViewsAndListeners() {}

    open fun initData() {}

    open fun initListeners() {}

    // ---- toolbar ----
    open fun setupToolbar() {}

    open fun setToolbar() {}

    open fun initToolbar() {}

    open fun Z() {}

    /** Leaves the screen; back presses come here, so a subclass may route them elsewhere first. */
    open fun goBack() {
        finish()
    }

    /** The page name that the subclass gives in whichever form it uses. */
    fun pageName(): String {
        val own = javaClass.simpleName
        return listOf(getPageName(), getTag(), getScreenName(), W()).firstOrNull { it != own } ?: own
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.d(TAG, pageName() + " onCreate")
        val layout = listOf(getLayoutId(), getLayout(), V()).firstOrNull { it != 0 } ?: 0
        if (layout != 0) {
            setContentView(layout)
        }
        // The layout's own toolbar is the screen's action bar (the manifest gives such screens no window bar).
        findViewById<androidx.appcompat.widget.Toolbar>(com.cylalor.thirtydaylib.R.id.toolbar)?.let { setSupportActionBar(it) }
        findViews()
        bindViews()
        S()

        applyWindowStyle()
        setStatusBar()
        setupWindowAndToolbar()

        initViews()
        initView()
        setupViews()
        Y()
        initViewsAndListeners()

        initData()
        initListeners()

        setupToolbar()
        setToolbar()
        initToolbar()
        Z()
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        goBack()
    }

    override fun onResume() {
        super.onResume()
        Log.d(TAG, pageName() + " onResume")
    }

    override fun onDestroy() {
        super.onDestroy()
        Log.d(TAG, pageName() + " onDestroy")
    }

    companion object {
        private const val TAG = "BaseActivity"
    }

    /** The layout's toolbar (view id "toolbar"). */
    val toolbar: androidx.appcompat.widget.Toolbar
        get() = findViewById(com.cylalor.thirtydaylib.R.id.toolbar)

    /** The toolbar title of screens that give one; null keeps the layout's own. */
    open fun getTitleText(): String? = null

    /** True while the page is in the foreground (resumed): full-screen ads are shown only then. */
    @JvmField
    var isActive = false

    init {
        lifecycle.addObserver(androidx.lifecycle.LifecycleEventObserver { _, event ->
            if (event == androidx.lifecycle.Lifecycle.Event.ON_RESUME) isActive = true
            else if (event == androidx.lifecycle.Lifecycle.Event.ON_PAUSE) isActive = false
        })
    }
}
