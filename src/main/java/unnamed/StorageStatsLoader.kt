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

/**
 * Builds one StorageRecord per package, or returns null when a filter rejects it. Each nullable
 * flag enables its filter only when true; null acts as false.
 */
class StorageStatsLoader(
    private val enabledOnly: Boolean?,
    private val packageInfo: PackageInfo,
    private val excludeListed: Boolean?,
    private val excludedPackages: Set<String>?,
    private val includeOnly: Boolean?,
    private val includedPackages: Set<String>?,
    private val mutex: Mutex,
    private val isSystemApp: Boolean,
    private val session: SyncManager,
    private val forceExternal: Boolean,
    private val locale: Locale,
    private val counter: AtomicInteger,
    private val sequence: Int
) {

    suspend fun invoke(scope: CoroutineScope): StorageRecord? {
        if (this.enabledOnly == true) {
            val applicationInfo: ApplicationInfo? = this.packageInfo.applicationInfo
            // A package with no applicationInfo passes the enabled filter.
            if (applicationInfo != null && !applicationInfo.enabled) {
                return null
            }
        }
        if (this.excludeListed == true) {
            val excluded = this.excludedPackages
            // A null exclusion set excludes nothing.
            if (excluded != null && excluded.contains(this.packageInfo.packageName)) {
                return null
            }
        }
        if (this.includeOnly == true) {
            val included = this.includedPackages
            // A null inclusion set lets every package through.
            if (included != null && !included.contains(this.packageInfo.packageName)) {
                return null
            }
        }
        // Rejected packages return before this point, so they never take the lock or advance the
        // progress counter. The finally block releases the lock even if the stats query or label
        // loading throws.
        this.mutex.lock()
        val record: StorageRecord
        try {
            var stats: StorageStats? = null
            // StorageStatsManager exists only from API 26. Stats are queried only for system apps;
            // every other record carries null stats.
            if (
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && this.isSystemApp
            ) {
                val context: Context = this.session.context
                try {
                    val processManager = context.getSystemService(Context.STORAGE_STATS_SERVICE) as StorageStatsManager
                    stats = processManager.queryStatsForPackage(StorageManager.UUID_DEFAULT, this.packageInfo.packageName, Process.myUserHandle())
                } catch (e: Exception) {
                    e.printStackTrace()
                    stats = null
                }
            }
            val isSystem = this.session.packageChecker.containsPackage(this.packageInfo)
            val appName: String?
            if (!isSystem) {
                if (this.forceExternal) {
                    val context: Context = this.session.context
                    appName = loadAppLabel(context, this.packageInfo)
                } else {
                    // Non-system packages skip label loading unless forceExternal is set, and use
                    // the package name instead.
                    appName = this.packageInfo.packageName
                }
            } else if (
                this.forceExternal &&
                (this.session.packageChecker.isPackageMatched(this.packageInfo) ||
                    !this.session.packageChecker.isLocaleMatched(this.packageInfo, this.locale))
            ) {
                val context: Context = this.session.context
                appName = loadAppLabel(context, this.packageInfo)
            } else {
                // System packages without a label to load keep no name.
                appName = null
            }
            record = StorageRecord(
                this.packageInfo,
                isSystem,
                stats,
                appName,
            )
        } finally {
            this.mutex.unlock()
        }
        // Progress is reported only after the lock has been released.
        val current = this.counter.incrementAndGet()
        this.session.reportProgress(current, this.sequence)
        return record
    }

}
