package unnamed;

import android.content.Context;
import android.telephony.TelephonyManager;

import java.util.Locale;

/**
 * The user's country as an upper-case ISO code: the SIM's, else the network's, else the locale's.
 * Never null (empty when nothing is known).
 */
public final class CountryUtils {
    private CountryUtils() {
    }

    public static String getCountryCode(Context context) {
        String code = null;
        try {
            TelephonyManager tm = context == null ? null
                    : (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                code = tm.getSimCountryIso();
                if (code == null || code.isEmpty()) {
                    code = tm.getNetworkCountryIso();
                }
            }
        } catch (Exception ignored) {
            code = null;
        }
        if (code == null || code.isEmpty()) {
            code = Locale.getDefault().getCountry();
        }
        return code == null ? "" : code.toUpperCase(Locale.ROOT);
    }

    public static String getCountry(Context context) {
        return getCountryCode(context);
    }
}
