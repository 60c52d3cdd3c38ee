/*
 * Hands off to VoiceSettingActivity.Companion.start on creation, then finishes immediately without
 * setting any content view.
 */
package alnono.loseweightappforwomen.womenworkoutathome.activity;

import android.app.Activity;
import android.os.Bundle;

import alnono.loseweightappforwomen.womenworkoutathome.tts2.VoiceSettingActivity;

public class SelectTTSActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        VoiceSettingActivity.Companion.start(this);
        // Finishing here keeps this activity from remaining on the back stack.
        finish();
    }
}
