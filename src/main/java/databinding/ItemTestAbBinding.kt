package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatRadioButton
import alnono.loseweightappforwomen.womenworkoutathome.R

/**
 * View binding of layout item_test_ab (written by hand, as no build step generates it here): one
 * A/B switch, its title and its default/false/true choices.
 */
class ItemTestAbBinding private constructor(
    val root: View,
    val tvTitle: TextView,
    val radioGroup: RadioGroup,
    val rbDefault: AppCompatRadioButton,
    val rbFalse: AppCompatRadioButton,
    val rbTrue: AppCompatRadioButton
) {
    companion object {
        @JvmStatic
        fun bind(root: View): ItemTestAbBinding = ItemTestAbBinding(
            root,
            root.findViewById(R.id.tv_title),
            root.findViewById(R.id.radio_group),
            root.findViewById(R.id.rb_default),
            root.findViewById(R.id.rb_false),
            root.findViewById(R.id.rb_true)
        )

        @JvmStatic
        @JvmOverloads
        fun inflate(inflater: LayoutInflater, parent: ViewGroup? = null, attachToParent: Boolean = false): ItemTestAbBinding =
            bind(inflater.inflate(R.layout.item_test_ab, parent, attachToParent))
    }
}
