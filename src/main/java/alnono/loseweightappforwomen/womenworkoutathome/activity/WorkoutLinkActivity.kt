/*
 * Reuses DetailWebActivity unchanged, except that setLightMode is applied after its own onCreate
 * finishes.
 */
package alnono.loseweightappforwomen.womenworkoutathome.activity

import android.os.Bundle
import com.cylalor.explore.ui.DetailWebActivity
import unnamed.setLightMode

class WorkoutLinkActivity : DetailWebActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setLightMode()
    }
}
