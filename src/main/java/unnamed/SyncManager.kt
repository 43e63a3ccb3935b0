package unnamed

import android.content.Context
import android.content.pm.PackageInfo
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.sync.Mutex
import java.util.concurrent.atomic.AtomicInteger

/** Loads the installed packages into the app list, with the lists and filters of the settings. */
class SyncManager(val context: Context) {
    val appList = PackageStatsSource(context)
    val store = CustomListStore(context)
    val preferences = FilterPreferences(context)

    private val progressState = MutableStateFlow(0 to 0)

    /** The packages loaded so far, of the total of the running refresh. */
    val progress = progressState.asStateFlow()

    fun reportProgress(current: Int, total: Int) {
        progressState.value = current to total
    }

    /**
     * Puts one StorageRecord per accepted package into the app list: new packages are added, known
     * ones get their reloaded label and their stats. Then [selected] becomes the selection, and the
     * list is filtered by [minCacheSize] when it is given.
     */
    suspend fun refresh(
        packages: List<PackageInfo>, selected: Set<String>?, minCacheSize: Long?, hideDisabled: Boolean?,
        hideIgnored: Boolean?, ignored: Set<String>?, rebuild: Boolean,
    ) {
        val locale = context.resources.configuration.locales[0]
        val lock = Mutex()
        val counter = AtomicInteger()
        reportProgress(0, packages.size)
        appList.clearSelection()
        val records = coroutineScope {
            packages.map { packageInfo ->
                async {
                    StorageStatsLoader(
                        hideDisabled, packageInfo, hideIgnored, ignored, null, null,
                        lock, true, this@SyncManager, rebuild, locale, counter, packages.size,
                    ).invoke(this)
                }
            }.awaitAll()
        }
        for (record in records.filterNotNull()) {
            if (!record.isKnown) {
                appList.addPackage(record.packageInfo, record.appName!!, locale, record.stats)
                continue
            }
            record.appName?.let { appList.updateLabelAndLocale(record.packageInfo, it, locale) }
            record.stats?.let { appList.updateStats(record.packageInfo, it) }
        }
        appList.setSelectedPackages(selected ?: emptySet())
        if (minCacheSize != null) appList.setSizeFilter(minCacheSize) else appList.clearFilter()
    }
}
