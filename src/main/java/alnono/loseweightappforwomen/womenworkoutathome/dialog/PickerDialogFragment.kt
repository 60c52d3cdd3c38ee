package alnono.loseweightappforwomen.womenworkoutathome.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.fragment.app.FragmentManager

/**
 * Hosts a picker dialog in a fragment manager, for the callers that show the pickers with
 * show(fragmentManager, …). The dialog is built from the host's context when the fragment creates
 * it; a host recreated by the system (its builder gone) closes instead of showing an empty dialog.
 */
class PickerDialogFragment : AppCompatDialogFragment() {
    private var builder: ((Context) -> Dialog)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (builder == null) {
            showsDialog = false
            parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        builder?.invoke(requireContext()) ?: super.onCreateDialog(savedInstanceState)

    companion object {
        fun show(fragmentManager: FragmentManager, tag: String, builder: (Context) -> Dialog) {
            val fragment = PickerDialogFragment()
            fragment.builder = builder
            fragment.show(fragmentManager, tag)
        }
    }
}
