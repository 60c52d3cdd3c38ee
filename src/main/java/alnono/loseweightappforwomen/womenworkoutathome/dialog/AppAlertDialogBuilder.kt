package alnono.loseweightappforwomen.womenworkoutathome.dialog

import android.content.Context
import androidx.appcompat.app.AlertDialog

/** The app's alert dialogs: an AppCompat AlertDialog in the app's dialog style. */
open class AppAlertDialogBuilder(context: Context) :
    AlertDialog.Builder(context, alnono.loseweightappforwomen.womenworkoutathome.R.style.AlertDialogStyle)
