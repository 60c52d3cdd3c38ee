/*
 * Checks that ClickReceiver, given the googlefit action, starts GoogleFitService on the first and
 * third calls but not on the second, so the service starts only on alternate clicks.
 */
package alnono.loseweightappforwomen.womenworkoutathome.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Intent;

import com.cylalor.fit.GoogleFitService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class ClickReceiverTest {

    @Test
    public void everySecondClickStartsTheFitService() {
        Application app = RuntimeEnvironment.getApplication();
        Intent click = new Intent("alnono.loseweightappforwomen.womenworkoutathome.googlefit");
        ClickReceiver receiver = new ClickReceiver();

        receiver.onReceive(app, click);
        // getNextStartedService takes the oldest queued start off the shadow's list, so each check
        // sees only starts since the previous one; null means there were none.
        Intent started = Shadows.shadowOf(app).getNextStartedService();
        assertEquals(GoogleFitService.class.getName(), started.getComponent().getClassName());

        receiver.onReceive(app, click);
        assertNull(Shadows.shadowOf(app).getNextStartedService());

        receiver.onReceive(app, click);
        assertEquals(GoogleFitService.class.getName(), Shadows.shadowOf(app).getNextStartedService().getComponent().getClassName());
    }
}
