/*
 * A composable lambda that turns a float setting value into a title or summary string for one of
 * the timeout or go-back preferences, choosing the resource by kind. Title kinds format the
 * converted value into the string. Summary kinds unbox the value but do not use it. Each branch
 * opens a group with its own key and closes it with p(false) before returning, so the group calls
 * stay balanced.
 */
package unnamed;

import android.os.Build;

import com.github.zalrirel.appcachecleaner.R;

public final class PreferenceStrings implements Function3Like {
    public final int kind;

    public PreferenceStrings(int kind) {
        this.kind = kind;
    }

    @Override // unnamed.Function3Like
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        // Apart from the float in obj, only the composer in obj2 is used. obj3 is ignored.
        hs0 composer = (hs0) obj2;
        switch (this.kind) {
            case 0: {
                ((Float) obj).floatValue();
                composer.W(-299943113);
                String text = xb2.q(R.string.prefs_summary_delay_for_next_app_timeout, composer);
                composer.p(false);
                return text;
            }
            case 1: {
                float floatValue = ((Float) obj).floatValue();
                composer.W(1862064961);
                // The value is passed through ComposerUtils.C and divided by 1000, so a result of
                // 2500 is shown as 2.5.
                String text = xb2.r(R.string.prefs_title_max_wait_app_timeout,
                        new Object[]{ComposerUtils.C(floatValue) / 1000.0f}, composer);
                composer.p(false);
                return text;
            }
            case 2: {
                ((Float) obj).floatValue();
                composer.W(-322210976);
                String text = xb2.q(R.string.prefs_summary_max_wait_app_timeout, composer);
                composer.p(false);
                return text;
            }
            case 3: {
                float floatValue = ((Float) obj).floatValue();
                composer.W(-2130014944);
                String text = xb2.r(R.string.prefs_title_max_wait_clear_cache_btn_timeout,
                        new Object[]{ComposerUtils.C(floatValue) / 1000.0f}, composer);
                composer.p(false);
                return text;
            }
            case 4: {
                ((Float) obj).floatValue();
                composer.W(-19323585);
                String text = xb2.q(R.string.prefs_summary_max_wait_clear_cache_btn_timeout, composer);
                composer.p(false);
                return text;
            }
            case 5: {
                float floatValue = ((Float) obj).floatValue();
                composer.W(-1827127553);
                String text = xb2.r(R.string.prefs_title_max_wait_accessibility_event_timeout,
                        new Object[]{ComposerUtils.C(floatValue) / 1000.0f}, composer);
                composer.p(false);
                return text;
            }
            case 6: {
                ((Float) obj).floatValue();
                composer.W(283563806);
                String text = xb2.q(R.string.prefs_summary_max_wait_accessibility_event_timeout, composer);
                composer.p(false);
                return text;
            }
            case 7: {
                float floatValue = ((Float) obj).floatValue();
                composer.W(-1524240162);
                String text;
                // On API level 34 and above the formatted title is always used, and the c10.a
                // check is skipped.
                if (Build.VERSION.SDK_INT >= 34) {
                    composer.W(-210943090);
                    text = xb2.r(R.string.prefs_title_go_back_after_apps, new Object[]{ie1.J(floatValue)}, composer);
                    composer.p(false);
                } else if (ie1.J(floatValue) == c10.a) {
                    composer.W(-210937568);
                    text = xb2.q(R.string.prefs_title_go_back_after_apps_never, composer);
                    composer.p(false);
                } else {
                    composer.W(-210933746);
                    text = xb2.r(R.string.prefs_title_go_back_after_apps, new Object[]{ie1.J(floatValue)}, composer);
                    composer.p(false);
                }
                // This closes the outer group keyed -1524240162, after the inner branch group has
                // already been closed.
                composer.p(false);
                return text;
            }
            case 8: {
                ((Float) obj).floatValue();
                composer.W(586451197);
                String text;
                // Only the API level chooses the summary. The float value plays no part.
                if (Build.VERSION.SDK_INT >= 34) {
                    composer.W(938889062);
                    text = xb2.q(R.string.prefs_summary_go_back_after_apps_for_api_34, composer);
                    composer.p(false);
                } else {
                    composer.W(938893083);
                    text = xb2.q(R.string.prefs_summary_go_back_after_apps, composer);
                    composer.p(false);
                }
                composer.p(false);
                return text;
            }
            // Any kind outside 0..8 lands here and gets the delay title, formatted the same way as
            // the other titles.
            default: {
                float floatValue = ((Float) obj).floatValue();
                composer.W(-543479976);
                String text = xb2.r(R.string.prefs_title_delay_for_next_app_timeout,
                        new Object[]{ComposerUtils.C(floatValue) / 1000.0f}, composer);
                composer.p(false);
                return text;
            }
        }
    }
}
