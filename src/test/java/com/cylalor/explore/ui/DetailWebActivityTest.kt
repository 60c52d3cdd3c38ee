/*
 * Checks which address DetailWebActivity loads into its web view, based on the intent extras. The
 * first URL wins when it is present, the second is used when the first is missing, and the
 * activity finishes when neither is given.
 */
package com.cylalor.explore.ui

import android.content.Intent
import android.webkit.WebView
import org.robolectric.RuntimeEnvironment
import com.cylalor.explore.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DetailWebActivityTest {

    /**
     * A null argument leaves its extra out of the intent entirely, so the activity sees that key
     * as absent. setup() takes the activity through create, start and resume before it is
     * returned.
     */
    private fun start(url: String?, url2: String?): DetailWebActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), DetailWebActivity::class.java)
        url?.let { intent.putExtra("extra_url", it) }
        url2?.let { intent.putExtra("extra_url2", it) }
        return Robolectric.buildActivity(DetailWebActivity::class.java, intent).setup().get()
    }

    @Test
    fun loadsTheLinkOrItsSecondAddress() {
        // Both extras are set here, so this case shows the first one takes precedence. Its query
        // string, with the ampersand, must arrive unchanged.
        val first = start("https://example.com/w?id=1&lang=en", "https://example.com/fallback")
        assertEquals("https://example.com/w?id=1&lang=en",
            shadowOf(first.findViewById<WebView>(R.id.explore_web_view)).lastLoadedUrl)

        val second = start(null, "https://example.com/fallback")
        assertEquals("https://example.com/fallback",
            shadowOf(second.findViewById<WebView>(R.id.explore_web_view)).lastLoadedUrl)

        // With no address at all, the activity is expected to end itself during setup.
        val none = start(null, null)
        assertTrue(none.isFinishing)
    }
}
