/*
 * A shared click listener that ignores every click it receives.
 */
package alnono.loseweightappforwomen.womenworkoutathome.activity

import android.view.View

/** 不响应点击事件 */
internal object NoOpClickListener : View.OnClickListener {

  override fun onClick(v: View?) = Unit
}
