package locale

import android.content.Context
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import java.util.Locale

/**
 * The app's current locale, read from the context's configuration.
 */
class LocaleRepository(context: Context) {
    val state: StateFlow<Locale> = MutableStateFlow(context.resources.configuration.locales[0])
}
