/*
 * Keeps an in-memory list of installed packages with their labels, locales and storage stats, and
 * publishes a sorted, filtered view, the selected package names and the summed cache size of the
 * selection as state flows. Every public suspend method takes the one mutex before touching the
 * list, map, filter or selection. The filter and selection changers then call applyFilter to
 * republish all three flows. loadStorageStats snapshots the selected entries under the lock,
 * queries the platform outside it, then writes the results back and recomputes.
 */
package unnamed

import android.app.usage.StorageStats
import android.app.usage.StorageStatsManager
import android.content.Context
import android.content.pm.PackageInfo
import android.os.Build
import android.os.Process
import android.os.storage.StorageManager
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import java.util.Locale

class PackageStatsSource(val context: Context) {
    /**
     * Guards every collection and the filter below; applyFilter takes no lock and relies on its
     * callers already holding this one.
     */
    val mutex = Mutex()

    private val entries = ArrayList<AppEntry>()
    /**
     * Filled together with entries in addPackage, so each package has exactly one entry in both.
     */
    private val entriesByPackage = HashMap<String, AppEntry>()
    private val selectedPackages = HashSet<String>()

    private var filter: AppFilter = NoFilter
    /**
     * Holds all non-stale entries in sorted order, matching or not; only those whose matchesFilter
     * is true reach apps.
     */
    private var filteredEntries: List<AppEntry> = emptyList()

    private val appsState = MutableStateFlow<List<AppEntry>>(filteredEntries)
    val apps = appsState.asStateFlow()

    private val selectedState = MutableStateFlow<Set<String>>(emptySet())
    val selected = selectedState.asStateFlow()

    private val totalSizeState = MutableStateFlow(0L)
    val totalSize = totalSizeState.asStateFlow()

    suspend fun addPackage(packageInfo: PackageInfo, label: String, locale: Locale, storageStats: StorageStats?) {
        return mutex.withLock {
            val pkg = packageInfo.packageName
            // A duplicate package is ignored and keeps its first label and stats. No applyFilter
            // runs here, so a new entry stays out of apps until the next filter or selection
            // change.
            if (entriesByPackage.containsKey(pkg)) return
            val entry = AppEntry(
                packageInfo = packageInfo,
                packageName = pkg,
                label = label,
                locale = locale,
                storageStats = storageStats,
            )
            entries.add(entry)
            entriesByPackage[pkg] = entry
        }
    }

    suspend fun setSizeFilter(minSize: Long) {
        return mutex.withLock {
            filter = SizeFilter(minSize)
            applyFilter()
        }
    }

    suspend fun setQueryFilter(query: String) {
        return mutex.withLock {
            filter = QueryFilter(query)
            applyFilter()
        }
    }

    suspend fun clearFilter() {
        return mutex.withLock {
            filter = NoFilter
            applyFilter()
        }
    }

    private fun applyFilter() {
        val current = filter
        // Stale entries are left out of both filteredEntries and apps but still count toward the
        // selection total below.
        val nonStale = entries.filter { !it.isStale }

        val sortedEntries = when (current) {
            NoFilter -> {
                nonStale.forEach { it.matchesFilter = true }
                nonStale.sortedWith(compareBy<AppEntry, String>(String.CASE_INSENSITIVE_ORDER) { it.label }.thenBy { it.packageName })
            }
            is QueryFilter -> {
                // Trimmed and lowercased, so "  Cam " becomes "cam" and matches the label
                // "Camera"; a blank query matches every entry.
                val query = current.query.trim().lowercase(Locale.ROOT)
                val matcher: (String) -> Boolean = if (query.isEmpty()) {
                    { _: String -> true }
                } else {
                    { label: String -> label.lowercase(Locale.ROOT).contains(query) }
                }
                nonStale.forEach { it.matchesFilter = matcher(it.label) }
                nonStale.sortedWith(compareBy<AppEntry, String>(String.CASE_INSENSITIVE_ORDER) { it.label }.thenBy { it.packageName })
            }
            is SizeFilter -> {
                // StorageStats needs API 26, so below it the size filter matches everything and
                // sorts by label.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                    nonStale.forEach { it.matchesFilter = true }
                    nonStale.sortedWith(compareBy<AppEntry, String>(String.CASE_INSENSITIVE_ORDER) { it.label }.thenBy { it.packageName })
                } else {
                    nonStale.forEach {
                        // Missing stats count as 0 bytes, so such an entry matches a minimum of 0
                        // but not a minimum of 1.
                        val sizeBytes = it.storageStats?.cacheBytes ?: 0L
                        it.matchesFilter = sizeBytes >= current.minSize
                    }
                    // Largest cache first, with ties broken by label ignoring case, then by
                    // package name. For caches A=5, B=5 and C=10 the order is C, A, B.
                    nonStale.sortedWith(compareByDescending<AppEntry> { it.storageStats?.cacheBytes ?: 0L }
                        .thenBy(String.CASE_INSENSITIVE_ORDER) { it.label }
                        .thenBy { it.packageName })
                }
            }
        }
        filteredEntries = sortedEntries

        appsState.value = sortedEntries.filter { it.matchesFilter }
        // Copied so collectors receive a snapshot rather than the live mutable set.
        selectedState.value = selectedPackages.toSet()

        var total = 0L
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Sums over all entries rather than filteredEntries, so selected entries hidden by the
            // filter or stale still count. Selected caches of 3 and 4 give 7, and a selected entry
            // without stats adds 0.
            entries
                .filter { it.packageName in selectedPackages }
                .forEach { total += it.storageStats?.cacheBytes ?: 0L }
        }
        totalSizeState.value = total
    }

    suspend fun clearSelection() {
        return mutex.withLock {
            // Every entry becomes stale and no recompute runs, so the flows keep their old values
            // until the next applyFilter call.
            entries.forEach {
                it.isStale = true
                it.matchesFilter = true
            }
            selectedPackages.clear()
        }
    }

    suspend fun deselectFiltered() {
        return mutex.withLock {
            // Only entries matching the current filter are touched; selected packages hidden by
            // the filter stay selected.
            filteredEntries
                .filter { it.matchesFilter }
                .forEach { selectedPackages.remove(it.packageName) }
            applyFilter()
        }
    }

    suspend fun selectFiltered() {
        return mutex.withLock {
            filteredEntries
                .filter { it.matchesFilter }
                .forEach { selectedPackages.add(it.packageName) }
            applyFilter()
        }
    }

    suspend fun loadStorageStats() : Long {
        delay(1_000L)

        // Taken under the lock so the slow queries below run without holding it; other calls may
        // change entries in the meantime.
        val currentApps: List<AppStats> = mutex.withLock {
            // Only selected, non-stale entries are refreshed, whether or not they match the
            // filter.
            filteredEntries
                .filter { it.packageName in selectedPackages }
                .map { entry ->
                    AppStats(
                        packageInfo = entry.packageInfo,
                        stats = entry.storageStats,
                    )
                }
        }

        val updated = HashMap<String, StorageStats?>(currentApps.size)
        var addedBytes = 0L
        currentApps.forEach { app ->
            val previous = app.stats

            // Any exception is printed and yields null stats, which is written back below and
            // replaces the entry's previous stats.
            val stats = try {
                val storageStatsManager = context.getSystemService(Context.STORAGE_STATS_SERVICE) as StorageStatsManager
                storageStatsManager.queryStatsForPackage(StorageManager.UUID_DEFAULT, app.packageInfo.packageName, Process.myUserHandle())
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }

            // Count bytes released since the previous stats snapshot
            val delta = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && previous != null && stats != null) {
                try {
                    val current = stats.cacheBytes
                    val before = previous.cacheBytes
                    // Only a shrinking cache counts: 8,000 bytes before and 3,000 now adds 5,000,
                    // while growth from 3,000 to 8,000 adds 0.
                    if (current < before) before - current else 0L
                } catch (e: Exception) {
                    e.printStackTrace()
                    0L
                }
            } else {
                0L
            }
            addedBytes += delta
            // Stored even when null, so a failed query clears the entry's stats.
            updated[app.packageInfo.packageName] = stats
        }

        return mutex.withLock {
            // Packages missing from the map are skipped. The returned value is the total decrease
            // across all refreshed entries.
            updated.forEach { (pkg, stats) ->
                entriesByPackage[pkg]?.storageStats = stats
            }
            applyFilter()
            addedBytes
        }
    }

    suspend fun needsLabel(packageInfo: PackageInfo): Boolean {
        return mutex.withLock {
            // True only for a known package whose stored label still equals its package name; an
            // unknown package gives false.
            entriesByPackage[packageInfo.packageName]?.let { it.label == packageInfo.packageName } ?: false
        }
    }

    suspend fun hasLocalizedLabel(packageInfo: PackageInfo, locale: Locale): Boolean {
        return mutex.withLock {
            // An unknown package gives null, which never equals a locale, so the result is false.
            entriesByPackage[packageInfo.packageName]?.locale == locale
        }
    }

    suspend fun updateLabelAndLocale(
        packageInfo: PackageInfo,
        label: String,
        locale: Locale,
    ) {
        return mutex.withLock {
            // Unknown packages are ignored. Clearing isStale returns the entry to the next
            // applyFilter, but no recompute runs here.
            val entry = entriesByPackage[packageInfo.packageName] ?: return
            entry.label = label
            entry.locale = locale
            entry.isStale = false
        }
    }

    suspend fun updateStats(packageInfo: PackageInfo, storageStats: StorageStats) {
        return mutex.withLock {
            // Unknown packages are ignored. As with labels, the entry reappears only at the next
            // recompute.
            val entry = entriesByPackage[packageInfo.packageName] ?: return
            entry.storageStats = storageStats
            entry.isStale = false
        }
    }

    suspend fun containsPackage(packageInfo: PackageInfo): Boolean {
        return mutex.withLock { entriesByPackage.containsKey(packageInfo.packageName) }
    }

    suspend fun setSelected(packageName: String, selected: Boolean) {
        return mutex.withLock {
            // Adding an already selected name or removing an absent one leaves the set unchanged,
            // but the flows are still republished.
            if (selected) selectedPackages.add(packageName) else selectedPackages.remove(packageName)
            applyFilter()
        }
    }

    suspend fun getSelectedPackages() : Set<String> {
        return mutex.withLock { selectedPackages.toSet() }
    }

    suspend fun setSelectedPackages(packages: Set<String>) {
        return mutex.withLock {
            selectedPackages.clear()
            packages.forEach {
                // Names without an entry are dropped. No applyFilter runs, so the selected and
                // totalSize flows lag until the next recompute.
                if (entriesByPackage.containsKey(it)) {
                    selectedPackages.add(it)
                }
            }
        }
    }
}
