/*
 * Keeps one preferences DataStore for the process and exposes typed flows over its keys. get
 * creates the store lazily with double-checked locking. read collects the store's data through
 * DispatchingStage, which is given a key and a kind number, and emits what reaches the inner
 * collector, cast to the caller's type. The other classes only bind keys and kind numbers to named
 * flows. The go-back count is the exception: it maps the raw value and falls back to ModeDefaults.
 */
package unnamed

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.core.stringSetPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import java.io.File

/** The app's one settings store (DataStore preferences), one instance for the process. */
object SettingsStore {
    /**
     * Volatile, so a store published under the lock is seen by other threads on the unlocked first
     * check.
     */
    @Volatile
    private var store: DataStore<Preferences>? = null

    /**
     * The second check inside the lock keeps two threads from each creating a store for the same
     * file, which DataStore rejects.
     */
    fun get(context: Context): DataStore<Preferences> = store ?: synchronized(this) {
        store ?: PreferenceDataStoreFactory.create {
            // applicationContext keeps the process-long store from holding on to an activity or
            // service context.
            File(context.applicationContext.filesDir, "datastore/settings.preferences_pb")
        }.also { store = it }
    }

    /** The value under [key], resolved by DispatchingStage [kind], on every change of the store. */
    fun <T> read(context: Context, key: Preferences.Key<*>, kind: Int): Flow<T> = flow {
        // The cast is unchecked because of erasure, so a wrong T fails only where the emitted
        // value is used.
        @Suppress("UNCHECKED_CAST")
        get(context).data.collect(DispatchingStage(FlowCollector { emit(it as T) }, key, kind))
    }
}

/** The custom lists of apps, each a set of package names under the list's name. */
class CustomListStore(private val context: Context) {
    /**
     * Each custom list is a string-set key named after the list, in the same store as the other
     * settings.
     */
    fun itemsFor(name: String): Flow<Set<String>> = SettingsStore.read(context, stringSetPreferencesKey(name), 0)
}

/** The app list's filter settings. */
class FilterPreferences(context: Context) {
    /** The ignored apps. */
    val ignoredApps: Flow<Set<String>> = SettingsStore.read(context, IGNORED_APPS, 0)

    companion object {
        val IGNORED_APPS = stringSetPreferencesKey("filter_list_of_ignored_apps")
    }
}

/** The cleaning scenario. */
class ConfigLoader(context: Context) {
    val modeFlow: Flow<FallbackMode> = SettingsStore.read(context, SCENARIO, 18)

    companion object {
        val SCENARIO = stringPreferencesKey("settings_scenario")
    }
}

/** The cleaner's timings in milliseconds, and the go-back-after-apps count. */
class Sequencer(context: Context) {
    val durationFlow: Flow<Int> = SettingsStore.read(context, DELAY_FOR_NEXT_APP, 19)
    val timeoutFlow: Flow<Int> = SettingsStore.read(context, MAX_WAIT_APP, 20)
    val maxWaitClearCacheButtonFlow: Flow<Int> = SettingsStore.read(context, MAX_WAIT_CLEAR_CACHE_BUTTON, 21)
    val maxWaitAccessibilityEventFlow: Flow<Int> = SettingsStore.read(context, MAX_WAIT_ACCESSIBILITY_EVENT, 22)
    /**
     * Reads the store directly instead of through read, so a missing value becomes the platform
     * default: 10 from API 34 on, otherwise 0.
     */
    val goBackAfterAppsFlow: Flow<Int> = SettingsStore.get(context).data.map { it[GO_BACK_AFTER_APPS] ?: ModeDefaults.goBackAfterApps }

    companion object {
        val DELAY_FOR_NEXT_APP = intPreferencesKey("settings_delay_for_next_app_timeout")
        val MAX_WAIT_APP = intPreferencesKey("settings_max_wait_app_timeout")
        val MAX_WAIT_CLEAR_CACHE_BUTTON = intPreferencesKey("settings_max_wait_clear_cache_btn_timeout")
        val MAX_WAIT_ACCESSIBILITY_EVENT = intPreferencesKey("settings_max_wait_accessibility_event_timeout")
        val GO_BACK_AFTER_APPS = intPreferencesKey("settings_go_back_after_apps")
    }
}

/** The cleaner's boolean option. */
class ConfigSource(context: Context) {
    val optionFlow: Flow<Boolean> = SettingsStore.read(context, OPTION, 23)

    companion object {
        val OPTION = booleanPreferencesKey("settings_option")
    }
}
