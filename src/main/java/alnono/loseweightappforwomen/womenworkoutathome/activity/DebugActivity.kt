/*
 * Debug screen that renders the settings pages from DebugPresenter into a ContainerView. It also
 * registers a PlayerProvider on TesterConfig, so tester code creates ActionPlayer2 instances
 * through WidgetFactory. Colours are applied between setData and render, so they must be set
 * before render is called.
 */
package alnono.loseweightappforwomen.womenworkoutathome.activity

import android.content.Context
import android.content.Intent
import android.view.MenuItem
import tester.PlayerProvider
import tester.TesterConfig
import androidx.core.content.ContextCompat
import com.cytevex.widget.ActionPlayer2
import com.zj.lib.setting.base.SettingView
import com.zj.lib.setting.view.ContainerView
import com.cylalor.thirtydaylib.base.BaseActivity
import alnono.loseweightappforwomen.womenworkoutathome.R
import alnono.loseweightappforwomen.womenworkoutathome.presenters.DebugPresenter
import alnono.loseweightappforwomen.womenworkoutathome.utils.WidgetFactory
import unnamed.StatusBarUtils

class DebugActivity : BaseActivity(), SettingView {

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, DebugActivity::class.java))
        }
    }

    private var presenter: DebugPresenter? = null

    override fun getLayoutId(): Int {
        return R.layout.lwt_recuiment_details
    }

    override fun setStatusBar() {
        StatusBarUtils.initStatusBar(this)
    }

    override fun getPageName(): String {
        return "debugActivity"
    }

    override fun initView() {
        // The !! throws if the theme supplies no action bar. The up arrow it enables is handled in
        // onOptionsItemSelected, which finishes the activity.
        supportActionBar!!.setTitle("DEBUG")
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)


        presenter = DebugPresenter(this)
        getContainer().setData(presenter!!.getPages(), null)
        getContainer().setHeaderColor(R.color.black)
        getContainer().setDividerColor(R.color.dark_grey)
        getContainer().setRightTextColor(R.color.black)
        getContainer().setBackgroundColor(ContextCompat.getColor(this, R.color.white))
        getContainer().render()

        // The anonymous provider holds a reference to this activity and uses it as the context for
        // every player it creates.
        TesterConfig.Companion.setPlayerProvider(object : PlayerProvider {
            override fun createPlayer(): ActionPlayer2 {
                return WidgetFactory.instance.createWidget(this@DebugActivity)
            }

        })
    }

    override fun getSettingContainer(): ContainerView = getContainer()

    /**
     * The view is looked up on each call rather than cached. getSettingContainer returns the same
     * view.
     */
    fun getContainer(): ContainerView {
        return findViewById(R.id.debug_container)
    }

    override fun showLoading(show: Boolean) {

    }

    override fun initData() {

    }


    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
