package lib.setting.base.activity

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.zj.lib.setting.base.SettingView
import alnono.loseweightappforwomen.womenworkoutathome.R

/**
 * Base of the settings pages: shows layoutId, makes its toolbar (id toolbar) the action bar, then
 * lets the page set up its toolbar and presenter. Back goes to onBack; showLoading switches the
 * page's progress view (id progress_checking) when it has one.
 */
abstract class BaseSettingActivity : AppCompatActivity(), SettingView {

    abstract val layoutId: Int

    abstract fun initPresenter()

    abstract fun initToolbar()

    open fun onBack() {
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(layoutId)
        findViewById<Toolbar>(R.id.toolbar)?.let { setSupportActionBar(it) }
        initToolbar()
        initPresenter()
    }

    override fun showLoading(show: Boolean) {
        findViewById<View>(R.id.progress_checking)?.visibility = if (show) View.VISIBLE else View.GONE
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        onBack()
    }
}
