package unnamed;

import android.content.Context;
import android.widget.Toast;

import alnono.loseweightappforwomen.womenworkoutathome.R;

/**
 * Thanks the user after a rating: a toast shown for the given number of seconds (long for more
 * than three seconds, short otherwise).
 */
public class RatePrompt {
    private final Context context;

    public RatePrompt(Context context) {
        this.context = context;
    }

    public void show(int seconds) {
        Toast.makeText(context, R.string.rate_thanks, seconds > 3 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }
}
