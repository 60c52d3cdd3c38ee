/*
 * Debug screen that reads and writes test settings: the auto-proceed flag in AppSettings, the A/B
 * group in AbSettings, and two experiment switches stored in SubscriptionState. setupViews
 * attaches each change listener first and then checks the control that matches the stored value.
 * Because of that order, restoring the initial state fires the listeners, which write the value
 * back right away. The two switch rows come from the lazily created view binding.
 */
package alnono.loseweightappforwomen.womenworkoutathome.debug

import abtest.AbSettings
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.RadioGroup
import androidx.activity.ComponentActivity
import androidx.appcompat.widget.AppCompatRadioButton
import base.BaseActivity
import databinding.ActivityTestAbBinding
import databinding.ItemTestAbBinding
import helpers.SubscriptionState
import alnono.loseweightappforwomen.womenworkoutathome.R
import alnono.loseweightappforwomen.womenworkoutathome.utils.AppSettings

class DebugABActivity : BaseActivity() {

    /**
     * The binding is created on first use, and BindingFactory reads the first child of
     * android.R.id.content, so this must not be touched before the layout is attached.
     */
    private val binding by lazy { BindingFactory().invoke(this) }

    override fun getLayoutResId() = R.layout.activity_test_ab

    override fun setupViews() {
        super.setupViews()
        findViewById<CheckBox>(R.id.cb_auto_proceed).setOnCheckedChangeListener { button, checked -> onAutoProceedChanged(button,checked)  }
        // The listener is already attached, so setting isChecked here calls onAutoProceedChanged
        // and stores the same value back into AppSettings.
        findViewById<CheckBox>(R.id.cb_auto_proceed).isChecked = AppSettings.instance.autoProceed
        findViewById<RadioGroup>(R.id.rg_ab_group).setOnCheckedChangeListener { group, checkedId ->  saveAbGroup(group,checkedId) }
        // Any stored group other than "Y1" or "Y2" checks rb_group_n, which fires saveAbGroup and
        // rewrites the stored group as "N".
        when (AbSettings.abGroup) {
            "Y1" -> findViewById<AppCompatRadioButton>(R.id.rb_group_y1).isChecked = true
            "Y2" -> findViewById<AppCompatRadioButton>(R.id.rb_group_y2).isChecked = true
            else -> findViewById<AppCompatRadioButton>(R.id.rb_group_n).isChecked = true
        }
        // Each row is an included layout bound to its own SubscriptionState key; the title is only
        // display text.
        setupSwitch(binding.warmup, "热身实验", "open_warmup2")
        setupSwitch(binding.autoProceed, "自动计数实验", "open_auto_proceed")
    }

    /**
     * The listener is set before the stored value is restored, so checking a button here saves
     * that value again. A stored value other than "", "false" or "true" leaves every button
     * unchecked.
     */
    private fun setupSwitch(binding: ItemTestAbBinding, title: String, key:String) {
        binding.tvTitle.text = title
        binding.radioGroup.setOnCheckedChangeListener { group, checkedId -> saveSetting(key,group, checkedId) }

        when (SubscriptionState.get(key)) {
            "" -> binding.rbDefault.isChecked = true
            "false" -> binding.rbFalse.isChecked = true
            "true" -> binding.rbTrue.isChecked = true
        }
    }

    private fun saveSetting(key:String,group: RadioGroup, checkedId: Int) {
        // Any checked id other than rb_false or rb_true is saved as an empty string, which setupSwitch
        // shows as the default choice.
        val value = when (checkedId) {
            R.id.rb_false -> "false"
            R.id.rb_true -> "true"
            else -> ""
        }
        SubscriptionState.set(key, value)
    }

    private fun onAutoProceedChanged(button: CompoundButton, checked: Boolean) {
        AppSettings.instance.autoProceed = checked
    }

    private fun saveAbGroup(group: RadioGroup, checkedId: Int) {
        // Ids other than the three group buttons store an empty string.
        AbSettings.abGroup = when (checkedId) {
            R.id.rb_group_n -> "N"
            R.id.rb_group_y1 -> "Y1"
            R.id.rb_group_y2 -> "Y2"
            else -> ""
        }
    }

    /**
     * Binds the test layout from the first child of the activity's content container rather than
     * by inflating a new one.
     */
    private class BindingFactory : (ComponentActivity) -> ActivityTestAbBinding {
        override fun invoke(activity: ComponentActivity): ActivityTestAbBinding {
            return ActivityTestAbBinding.bind(activity.findViewById<android.view.ViewGroup>(android.R.id.content).getChildAt(0))
        }
    }
}
