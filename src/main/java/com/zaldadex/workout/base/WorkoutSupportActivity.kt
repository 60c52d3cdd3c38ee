/*
 * Connects the fragmentation library's SupportActivityDelegate to the base activity. Back presses,
 * touch dispatch and the create, post-create and destroy steps all pass through one delegate. The
 * event hooks are empty defaults that list no events. initViews is split into setupToolbar
 * followed by setupViews.
 */
package com.zaldadex.workout.base

import android.os.Bundle
import android.view.MotionEvent
import me.yokeyword.fragmentation.ISupportActivity
import me.yokeyword.fragmentation.SupportActivityDelegate
import me.yokeyword.fragmentation.anim.FragmentAnimator

abstract class WorkoutSupportActivity : BaseObserverActivity(), ISupportActivity {

    override fun onEvent(event: String, vararg args: Any?) {}

    override fun listEvents(): Array<String> = arrayOf()

    private val delegate = SupportActivityDelegate(this)

    override fun getSupportDelegate(): SupportActivityDelegate = delegate

    override fun getFragmentAnimator(): FragmentAnimator = delegate.fragmentAnimator

    override fun onCreateFragmentAnimator(): FragmentAnimator = delegate.onCreateFragmentAnimator()

    override fun onBackPressedSupport() {
        delegate.onBackPressedSupport()
    }

    override fun onBackPressed() {
        delegate.onBackPressed()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        // The delegate is set up before super.onCreate, which inflates the layout and runs
        // initViews.
        delegate.onCreate(savedInstanceState)
        super.onCreate(savedInstanceState)
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        delegate.onPostCreate(savedInstanceState)
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // When the delegate returns true, the activity's own dispatch is skipped.
        return delegate.dispatchTouchEvent(ev) || super.dispatchTouchEvent(ev)
    }

    override fun onDestroy() {
        // Teardown mirrors creation: the delegate finishes before the base classes log and
        // unregister the observer.
        delegate.onDestroy()
        super.onDestroy()
    }

    // The daily screens built on this base set up their toolbar, then their views, in initViews.
    override fun initViews() {
        super.initViews()
        setupToolbar()
        setupViews()
    }

    open fun setupToolbar() {}

    open fun setupViews() {}

    /** The toolbar's back arrow, which closes the screen. */
    fun setupActionBar() {
        enableBack()
    }
}
