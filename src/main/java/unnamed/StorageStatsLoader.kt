/*
 * Builds a storage record for one package, or returns null when it is filtered out by enabled
 * state or by the exclude and include package sets. Under a shared mutex it may query storage
 * stats, checks the package against the manager's app list and decides whether to load a label.
 * After unlocking it bumps a shared counter and reports progress against the total.
 */
package unnamed

import android.app.usage.StorageStats
import android.app.usage.StorageStatsManager
import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.os.Build
import android.os.Process
import android.os.storage.StorageManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.sync.Mutex
import java.util.Locale
import java.util.concurrent.atomic.AtomicInteger

class StorageStatsLoader(
    private val enabledOnly: Boolean?,
    private val packageInfo: PackageInfo,
    private val excludeListed: Boolean?,
    private val excludedPackages: Set<String>?,
    private val includeOnly: Boolean?,
    private val includedPackages: Set<String>?,
    private val mutex: Mutex,
    private val isSystemApp: Boolean,
    private val manager: SyncManager,
    private val loadLabels: Boolean,
    private val locale: Locale,
    private val counter: AtomicInteger,
    private val total: Int
) {

    suspend fun invoke(scope: CoroutineScope): StorageRecord? {
        // Each filter applies only when its flag is true, and a null flag counts as off; a package
        // with no applicationInfo passes this check.
        if (enabledOnly == true) {
            val applicationInfo: ApplicationInfo? = packageInfo.applicationInfo
            if (applicationInfo != null && !applicationInfo.enabled) {
                return null
            }
        }
        if (excludeListed == true) {
            // A null exclude set removes nothing.
            if (excludedPackages != null && excludedPackages.contains(packageInfo.packageName)) {
                return null
            }
        }
        if (includeOnly == true) {
            // A null include set lets every package through, even when includeOnly is on.
            if (includedPackages != null && !includedPackages.contains(packageInfo.packageName)) {
                return null
            }
        }
        // The lock serializes the stats query, the app list checks and label loading across all
        // loaders that share this mutex.
        mutex.lock()
        val record: StorageRecord
        try {
            var stats: StorageStats? = null
            // Stats are queried only on API 26 or later and only when isSystemApp is set;
            // otherwise stats stays null.
            if (
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && isSystemApp
            ) {
                try {
                    val storageStatsManager = manager.context.getSystemService(Context.STORAGE_STATS_SERVICE) as StorageStatsManager
                    stats = storageStatsManager.queryStatsForPackage(StorageManager.UUID_DEFAULT, packageInfo.packageName, Process.myUserHandle())
                } catch (e: Exception) {
                    e.printStackTrace()
                    stats = null
                }
            }
            val isKnown = manager.appList.containsPackage(packageInfo)
            val appName: String?
            if (!isKnown) {
                if (loadLabels) {
                    appName = loadAppLabel(manager.context, packageInfo)
                } else {
                    // New packages skip label loading unless loadLabels is set, and use the package
                    // name instead.
                    appName = packageInfo.packageName
                }
            } else if (
                loadLabels &&
                (manager.appList.needsLabel(packageInfo) ||
                    !manager.appList.hasLocalizedLabel(packageInfo, locale))
            ) {
                // A known package reloads its label only when loadLabels is on and the app list
                // either needs a label or lacks one for this locale.
                appName = loadAppLabel(manager.context, packageInfo)
            } else {
                // Known packages without a label to load keep no name.
                appName = null
            }
            record = StorageRecord(
                packageInfo,
                isKnown,
                stats,
                appName,
            )
        } finally {
            mutex.unlock()
        }
        // Progress is reported only after the lock has been released.
        val current = counter.incrementAndGet()
        manager.reportProgress(current, total)
        return record
    }

}
