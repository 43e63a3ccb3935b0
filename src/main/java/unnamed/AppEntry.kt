package unnamed

import android.app.usage.StorageStats
import android.content.pm.PackageInfo
import java.util.Locale

/** One app of the list; stale entries are hidden until a refresh finds the app again. */
class AppEntry(
    val packageInfo: PackageInfo,
    val packageName: String,
    var label: String,
    var locale: Locale,
    var storageStats: StorageStats?,
) {
    var isStale = false
    var matchesFilter = true
}

/** What the app list shows: everything, labels containing a query, or apps of a minimum size. */
sealed class AppFilter

object NoFilter : AppFilter()

class QueryFilter(val query: String) : AppFilter()

class SizeFilter(val minSize: Long) : AppFilter()

/** An app's stats before its storage is queried again. */
class AppStats(val packageInfo: PackageInfo, val stats: StorageStats?)
