package unnamed

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object SuspendHelpers {
    /**
     * The installed packages of the kinds asked for: user apps, system apps, and system apps
     * that were updated.
     */
    suspend fun loadItems(context: Context, user: Boolean, system: Boolean, updated: Boolean): ArrayList<PackageInfo> =
        withContext(Dispatchers.IO) {
            context.packageManager.getInstalledPackages(0).filterTo(ArrayList()) {
                val flags = it.applicationInfo?.flags ?: 0
                when {
                    flags and ApplicationInfo.FLAG_UPDATED_SYSTEM_APP != 0 -> updated
                    flags and ApplicationInfo.FLAG_SYSTEM != 0 -> system
                    else -> user
                }
            }
        }
}
