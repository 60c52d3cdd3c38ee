/*
 * Checks that BaseActivity accepts several alternative sets of hook methods that subclasses
 * override. For each set, it inflates the layout the set names and calls the set's setup hooks in
 * a fixed order during creation. Four subclasses of a shared recording base each fill one set and
 * append hook names to a list. After Robolectric setup, that list is compared with the expected
 * sequence. Each set also supplies a name that pageName() must return, and one set's back hook is
 * checked on back press.
 */
package com.cylalor.thirtydaylib.base

import android.os.Bundle
import android.widget.FrameLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController

/** Each set of hooks that the app's screens fill in runs, in an order that suits it. */
@RunWith(RobolectricTestRunner::class)
class BaseActivityHooksTest {

    /**
     * setTheme comes before super.onCreate because Android needs the theme applied before any
     * views are inflated.
     */
    abstract class Recording : BaseActivity() {
        /**
         * Hooks append their names as they run, so the list shows both which hooks fired and in
         * what order.
         */
        val calls = mutableListOf<String>()
        override fun onCreate(savedInstanceState: Bundle?) {
            setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light)
            super.onCreate(savedInstanceState)
        }
    }

    class SetA : Recording() {
        override fun getLayoutId() = android.R.layout.simple_list_item_1
        override fun initViews() { calls += "initViews" }
        override fun initData() { calls += "initData" }
        override fun setupToolbar() { calls += "setupToolbar" }
        override fun getPageName() = "pageA"
    }

    class SetB : Recording() {
        override fun getLayout() = android.R.layout.simple_list_item_1
        override fun findViews() { calls += "findViews" }
        override fun initViews() { calls += "initViews" }
        override fun setToolbar() { calls += "setToolbar" }
        override fun getTag() = "tagB"
        override fun goBack() { calls += "goBack"; super.goBack() }
    }

    /**
     * This set fills the base class's short-named hooks. Only the order S, Y, Z and the value of
     * W, returned through pageName(), are checked.
     */
    class SetShort : Recording() {
        override fun V() = android.R.layout.simple_list_item_1
        override fun S() { calls += "S" }
        override fun Y() { calls += "Y" }
        override fun Z() { calls += "Z" }
        override fun W() = "short"
    }

    /**
     * This set's expected order differs from the others: its window-and-toolbar hook runs first,
     * before data and listeners.
     */
    class SetG : Recording() {
        override fun getLayoutId() = android.R.layout.simple_list_item_1
        override fun initData() { calls += "initData" }
        override fun initListeners() { calls += "initListeners" }
        override fun setupWindowAndToolbar() { calls += "setupWindowAndToolbar" }
        override fun getScreenName() = "screenG"
    }

    private fun <T : Recording> start(cls: Class<T>): T {
        val controller: ActivityController<T> = Robolectric.buildActivity(cls).setup()
        return controller.get()
    }

    @Test
    fun layoutAndHooksOfEachSet() {
        val a = start(SetA::class.java)
        assertEquals(listOf("initViews", "initData", "setupToolbar"), a.calls)
        // The content frame holding exactly one child shows that the layout from getLayoutId
        // became the content view.
        assertTrue(a.findViewById<FrameLayout>(android.R.id.content).childCount == 1)
        assertEquals("pageA", a.pageName())

        val b = start(SetB::class.java)
        assertEquals(listOf("findViews", "initViews", "setToolbar"), b.calls)
        assertEquals("tagB", b.pageName())
        // Back press reaches SetB's goBack, which records itself and then calls the base version.
        // The test expects the activity to be finishing afterwards.
        @Suppress("DEPRECATION")
        b.onBackPressed()
        assertEquals("goBack", b.calls.last())
        assertTrue(b.isFinishing)

        val s = start(SetShort::class.java)
        assertEquals(listOf("S", "Y", "Z"), s.calls)
        assertEquals("short", s.pageName())

        val g = start(SetG::class.java)
        // Unlike sets A and B, the toolbar step here comes before the data step.
        assertEquals(listOf("setupWindowAndToolbar", "initData", "initListeners"), g.calls)
        assertEquals("screenG", g.pageName())
    }
}
