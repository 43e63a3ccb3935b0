package unnamed

import android.view.accessibility.AccessibilityNodeInfo

/** The default scenario: the storage entry on an app's info screen, then the clear-cache button. */
open class DefaultConfig : AbstractCacheCleaner() {

    /** Clicks the storage entry of [node]: whether it was found, and the click's result. */
    override suspend fun clickStorageEntry(node: AccessibilityNodeInfo): Pair<Boolean, Boolean?> {
        val entry = node.findNode(storageLabels, storageViewIds) ?: return Pair(false, null)
        return Pair(true, clickNode(entry, "storage"))
    }

    /** Clicks the clear-cache button of [node]: null when it is missing or disabled. */
    override suspend fun clickClearCache(node: AccessibilityNodeInfo): Boolean? {
        val button = node.findNode(cacheLabels, cacheViewIds) ?: return null
        return clickNode(button, "clear cache")
    }

    override fun reset() {}
}

/** The INIT scenario: the default steps, with the state it has reached in an app's screens. */
class InitConfig : DefaultConfig() {
    var suspendState = SuspendState.INIT

    override suspend fun clickStorageEntry(node: AccessibilityNodeInfo): Pair<Boolean, Boolean?> =
        super.clickStorageEntry(node).also { if (it == Pair(true, true)) suspendState = SuspendState.STORAGE }

    override fun reset() {
        suspendState = SuspendState.INIT
    }
}
