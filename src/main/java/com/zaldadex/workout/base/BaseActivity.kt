/*
 * Gives every screen a common lifecycle: onCreate inflates the layout from getLayoutId, then calls
 * initViews, initData and initListeners in that order, and each lifecycle step is logged with the
 * concrete class name. The optional toolbar bound from R.id.toolbar backs the title, back-arrow
 * and right-text helpers. Every one of those helpers does nothing when the layout has no such
 * view.
 */
package com.zaldadex.workout.base

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import unnamed.ContextConfig
import unnamed.LogRecorder
import unnamed.StatusBarHelper
import unnamed.ViewBinder

abstract class BaseActivity : AppCompatActivity(), Toolbar.OnMenuItemClickListener {

    abstract fun getLayoutId(): Int

    open fun initViews() {}

    open fun initData() {}

    open fun initListeners() {}


    open fun onToolbarRightTextClick(view: View) {}


    /**
     * The icon is tinted with the toolbar text color by multiplying, and back taps go to
     * onBackPressed, which subclasses may route elsewhere.
     */
    open fun enableBack(@DrawableRes drawableRes: Int = R.drawable.ic_toolbar_back) {
        val upArrow: Drawable? = ContextCompat.getDrawable(this, drawableRes)
        if (upArrow != null) {
            val textColor = ContextCompat.getColor(this, R.color.default_toolbar_text_color)
            upArrow.setColorFilter(textColor, PorterDuff.Mode.MULTIPLY)
        }
        toolbar?.navigationIcon = upArrow
        toolbar?.setNavigationOnClickListener { onBackPressed() }
    }

    fun enableLightStatusBar() {
        // The flag comes from a string resource, and toBoolean gives true only for "true" in any
        // letter case, so any other value passes false.
        val enabledLightStatusBar =
            getString(R.string.enable_status_bar_light_mode).toBoolean()
        StatusBarHelper.setLightMode(this, enabledLightStatusBar)
        enableBack()
        toolbar?.let { StatusBarHelper.fitToolbar(it) }
    }

    fun setToolbarRightTextRes(@StringRes menuTextId: Int) {
        val menuText = getString(menuTextId)
        setToolbarRightText(menuText)
    }

    fun setToolbarRightText(menuText: String) {
        toolbar?.inflateMenu(R.menu.menu_toolbar_right)
        val menuItem = toolbar?.menu?.findItem(R.id.right_text)
        if (menuItem != null) {
            // The right_text item in menu_toolbar_right must carry a TextView action view, or this
            // cast throws; taps on that view reach onToolbarRightTextClick with the view itself.
            val menuItemText = menuItem.actionView as TextView
            menuItemText.text = menuText
            menuItemText.isClickable = true
            menuItemText.setOnClickListener {
                onToolbarRightTextClick(menuItemText)
            }

            menuItem.isVisible = true
            menuItem.isEnabled = true
        }
    }


    fun setToolbarTitleRes(titleId: Int) {
        toolbar?.setTitle(titleId)
    }

    fun setToolbarTitle(title: String) {
        toolbar?.title = title
    }

    val toolbar: Toolbar? by ViewBinder.bindOptionalView(this, R.id.toolbar)

    override fun onMenuItemClick(item: MenuItem?): Boolean {
        return true
    }

    /**
     * Every resource lookup the activity makes goes through the context that ContextConfig.wrap
     * returns, not through newBase directly.
     */
    override fun attachBaseContext(newBase: Context) {
        super.attachBaseContext(ContextConfig.wrap(newBase))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LogRecorder.getInstance().record(javaClass.simpleName + " onCreate")
        // The layout is set before initViews so subclasses can find their views there; data loads
        // next, and listeners are attached last.
        setContentView(getLayoutId())
        initViews()
        initData()
        initListeners()
    }

    override fun onStart() {
        super.onStart()
        LogRecorder.getInstance().record(javaClass.simpleName + " onStart")
    }

    override fun onResume() {
        super.onResume()
        LogRecorder.getInstance().record(javaClass.simpleName + " onResume")
    }

    override fun onPause() {
        super.onPause()
        LogRecorder.getInstance().record(javaClass.simpleName + " onPause")
    }

    override fun onStop() {
        super.onStop()
        LogRecorder.getInstance().record(javaClass.simpleName + " onStop")
    }

    override fun onDestroy() {
        super.onDestroy()
        LogRecorder.getInstance().record(javaClass.simpleName + " onDestroy")
    }
}
