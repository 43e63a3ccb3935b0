/*
 * At class load, lowercases Build.FINGERPRINT with the root locale and creates the marker only
 * when it equals robolectric exactly.
 */
package unnamed;

import android.os.Build;

import java.util.Locale;

public abstract class TestEnvironment {
    // Set only when running under Robolectric.
    public static final RobolectricMarker ROBOLECTRIC;

    static {
        RobolectricMarker marker = null;
        String str = Build.FINGERPRINT;
        // A null fingerprint leaves the marker null. A longer fingerprint that merely contains the
        // word does not match.
        if (str != null) {
            String lowerCase = str.toLowerCase(Locale.ROOT);
            lowerCase.getClass();
            if (lowerCase.equals("robolectric")) {
                marker = new RobolectricMarker();
            }
        }
        ROBOLECTRIC = marker;
    }
}
