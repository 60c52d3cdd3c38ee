/*
 * Shows a settings screen with two rows whose subtitles show the stored weight and height units.
 * Tapping a row opens a single-choice dialog; the picked index is written through setWeightUnit or
 * setHeightUnit, and then refreshUnitRows reads both stored units again and rewrites both row
 * subtitles. containerView is assigned in bindViews, and initView and refreshUnitRows both
 * dereference it with !!, so they depend on bindViews having run first.
 */
package alnono.loseweightappforwomen.womenworkoutathome.activity

import android.content.DialogInterface
import android.os.Build
import android.os.Build.VERSION.SDK_INT
import android.view.MenuItem
import android.view.View
import com.zj.lib.setting.base.RowDescriptor as BaseRowDescriptor
import com.zj.lib.setting.base.BaseRowView
import com.zj.lib.setting.view.GroupBuilder
import com.zj.lib.setting.view.GroupView
import com.zj.lib.setting.view.NormalRowDescriptor
import com.cylalor.thirtydaylib.base.BaseActivity
import alnono.loseweightappforwomen.womenworkoutathome.R
import alnono.loseweightappforwomen.womenworkoutathome.utils.setTransparentStatusBar
import alnono.loseweightappforwomen.womenworkoutathome.views.ChoiceDialogBuilder
import unnamed.getHeightUnit
import unnamed.getWeightUnit
import unnamed.setColor
import unnamed.setHeightUnit
import unnamed.setLightMode
import unnamed.setWeightUnit
import java.util.Locale

class UnitActivity : BaseActivity() {

    /**
     * Null until bindViews runs; the !! uses throw if the layout has no setting_container view.
     */
    private var containerView: GroupView? = null

    override fun getLayoutId() =
        R.layout.activity_unit

    override fun getScreenName() =
        "单位选择页面"

    override fun bindViews() {
        containerView = findViewById(R.id.setting_container)
    }

    override fun initView() {
        containerView!!.apply {
            setGroup(buildUnitGroup(), null)
            render()
        }
    }

    /**
     * Builds one group holding both rows. The row ids setting_weight_unit and setting_height_unit
     * are the keys refreshUnitRows later uses to find these rows again.
     */
    private fun buildUnitGroup(): GroupBuilder =
        GroupBuilder().apply {
            hasTopMargin = false
            showDividers = true
            setDividerColor(R.color.cl_F0E5E0)

            addRow(createWeightUnitRow())
            addRow(createHeightUnitRow())
        }

    private fun createWeightUnitRow(): BaseRowDescriptor =
        NormalRowDescriptor(R.id.setting_weight_unit).apply {
            setMainTitle(R.string.weight_unit)
            // Read once when the row is built, so after a dialog choice refreshUnitRows must set
            // it again.
            subTitle = weightUnitLabel
            setBold(true)

            onItemClick = {
                chooseWeightUnit()
            }
        }

    private fun createHeightUnitRow(): BaseRowDescriptor =
        NormalRowDescriptor(R.id.setting_height_unit).apply {
            setMainTitle(R.string.height_unit)
            subTitle = heightUnitLabel
            setBold(false)

            onItemClick = {
                chooseHeightUnit()
            }
        }

    /**
     * A stored 0 gives the lowercase lbs string, and any other value, including unexpected ones,
     * gives kg.
     */
    private val weightUnitLabel: String
        get() = when (getWeightUnit(this)) {
            0 -> getString(R.string.lbs).lowercase(Locale.getDefault())
            else -> getString(R.string.kg).lowercase(Locale.getDefault())
        }

    /**
     * A stored 0 gives cm, and every other value gives inches, so the 3 that chooseHeightUnit
     * writes for inches is shown as in.
     */
    private val heightUnitLabel: String
        get() = when (getHeightUnit(this)) {
            0 -> getString(R.string.cm).lowercase(Locale.getDefault())
            else -> getString(R.string.`in`).lowercase(Locale.getDefault())
        }.lowercase(Locale.getDefault())

    private fun chooseWeightUnit() {
        // Collapses the stored unit to a dialog index that matches choseArray order: 0 stays 0
        // (lbs), and anything else becomes 1 (kg).
        val selectUnitInx = if (getWeightUnit(this) != 0) 1 else 0
        val choseArray = arrayOf(
            getString(R.string.lbs).lowercase(Locale.getDefault()),
            getString(R.string.kg_small).lowercase(Locale.getDefault())
        )
        ChoiceDialogBuilder(this).apply {
            setTitle(getString(R.string.weight_unit))
            setSingleChoiceItems(choseArray, selectUnitInx, { dialog: DialogInterface, which: Int ->
                if (which == 0 || which == 1) {
                    setWeightUnit(this@UnitActivity, which)
                }
                // If dismiss throws, the exception is only printed and the refresh below still
                // runs.
                try {
                    dialog.dismiss()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // Runs after every click, even when the stored value did not change.
                refreshUnitRows()
            })
            show()
        }
    }

    private fun chooseHeightUnit() {
        // A stored 3 (inches) maps to index 1, and 0 (cm) maps to index 0.
        val heightUnitInx = if (getHeightUnit(this) != 0) 1 else 0
        val choiceHeight = arrayOf(
            getString(R.string.cm).lowercase(Locale.getDefault()),
            getString(R.string.`in`).lowercase(Locale.getDefault())
        )
        ChoiceDialogBuilder(this).apply {
            setTitle(getString(R.string.height_unit))
            // Item 0 is stored as 0. Any index other than 0 or 1 leaves the stored unit as it was,
            // but the dialog still closes and the rows still refresh.
            setSingleChoiceItems(choiceHeight, heightUnitInx, { dialog: DialogInterface, which: Int ->
                if (which == 0) {
                    setHeightUnit(this@UnitActivity, which)
                } else if (which == 1) {
                    // the inch entry is stored as unit 3
                    setHeightUnit(this@UnitActivity, 3)
                }

                try {
                    dialog.dismiss()
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                refreshUnitRows()
            })
            show()
        }
    }

    /**
     * Finds each row view by id inside containerView and casts its descriptor back to
     * NormalRowDescriptor, the type the create methods built. It then sets a fresh subtitle and
     * passes the descriptor to updateRow. The cast throws if a row is ever built with another
     * descriptor type.
     */
    private fun refreshUnitRows() {
        // update weight
        containerView!!.apply {
            findViewById<BaseRowView<*>>(R.id.setting_weight_unit).let {
                (it.descriptor as NormalRowDescriptor).apply {
                    subTitle = weightUnitLabel
                    updateRow(R.id.setting_weight_unit, this)
                }
            }

            // update height
            findViewById<BaseRowView<*>>(R.id.setting_height_unit).let {
                (it.descriptor as NormalRowDescriptor).apply {
                    subTitle = heightUnitLabel
                    updateRow(R.id.setting_height_unit, this)
                }
            }
        }
    }

    override fun setupToolbar() {
        // supportActionBar!! throws if the theme gives this activity no action bar.
        supportActionBar!!.setTitle(getString(R.string.unit_setting))
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)

        setTransparentStatusBar(true)
        setLightMode()
        // setColor with white runs only on API 23 and above; lower levels skip it.
        SDK_INT.takeIf { it >= Build.VERSION_CODES.M }?.let {
            setColor(resources.getColor(R.color.white))
        }

        if (SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Clearing the outline provider on API 21 and above removes the elevation shadow under
            // the toolbar layout.
            findViewById<View>(R.id.toolbar_layout).outlineProvider = null
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Home finishes the activity but still falls through, so super's return value is what is
        // returned.
        item.itemId.takeIf { it == android.R.id.home }?.let {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }
}
