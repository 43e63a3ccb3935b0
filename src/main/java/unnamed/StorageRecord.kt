package unnamed

import android.app.usage.StorageStats
import android.content.Context
import android.content.pm.PackageInfo

/**
 * What StorageStatsLoader found for one package: isKnown is true when the app list already holds
 * it, and appName is null when its label is kept.
 */
class StorageRecord(
    val packageInfo: PackageInfo,
    val isKnown: Boolean,
    val stats: StorageStats?,
    val appName: String?,
)

/** The app's label in the current locale, or its package name when it has none. */
fun loadAppLabel(context: Context, packageInfo: PackageInfo): String =
    packageInfo.applicationInfo?.loadLabel(context.packageManager)?.toString() ?: packageInfo.packageName
