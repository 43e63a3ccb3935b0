/*
 * Caches a single text classification result keyed by text and a packed range, and asks the given
 * classifier only when either one differs from the stored entry. The request's locales come from
 * the locale settings when present, otherwise from the first current system locale.
 */
package unnamed

import android.content.Context
import android.os.LocaleList
import android.view.textclassifier.TextClassification
import android.view.textclassifier.TextClassifier
import java.util.Locale

class TextClassificationCache(
    val dispatcher: TaskDispatcher,
    val context: Context,
    val settings: Settings,
    val localeSettings: LocaleSettings?,
) {
    /**
     * Guards reads and writes of cacheState.
     */
    val mutex = SuspendLock()
    var textClassifier: TextClassifier? = null
    /**
     * Holds only the latest entry, and each new classification replaces it.
     */
    val cacheState: StateHolder<CacheEntry?> = stateHolderOf(null)
    val cacheLock = Any()

    suspend fun classifyText(text: CharSequence, range: Long, classifier: TextClassifier) {
        this.mutex.lock()
        try {
            val entry = this.cacheState.value
            // A hit needs both the same range value and equal text; an empty cache or any mismatch
            // falls through to a new classification.
            if (entry != null && range == entry.range && text == entry.text) {
                return
            }
        } finally {
            this.mutex.unlock(null)
        }
        // Classification runs outside the lock; only the cache update is guarded.
        val result = classifier.classifyText(
            TextClassification.Request.Builder(text, TextSpans.start(range), TextSpans.end(range))
                .setDefaultLocales(this.buildLocaleList())
                .build(),
        )
        this.mutex.lock()
        try {
            this.cacheState.value = CacheEntry(text, range, result)
        } finally {
            this.mutex.unlock(null)
        }
    }

    fun buildLocaleList(): LocaleList {
        val localeSettings = this.localeSettings
        if (localeSettings != null) {
            // Keeps the settings' locales in their given order.
            val locales = Array<Locale>(localeSettings.locales.size) { i -> localeSettings.locales[i].locale }
            return LocaleList(*locales)
        }
        return LocaleList(LocaleSource.instance.currentLocales().first().locale)
    }

}
