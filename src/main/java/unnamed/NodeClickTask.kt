package unnamed

import android.util.Log
import android.view.accessibility.AccessibilityNodeInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.withTimeoutOrNull
import kotlin.time.Duration.Companion.milliseconds

/**
 * Cleans the app whose info screen is [node]: clicks its storage entry, scrolling the list while
 * the entry is not shown and the window still changes, then clicks the clear-cache button of the
 * next window from [channel], waiting up to maxWaitClearCacheButton for it to be enabled.
 */
class NodeClickTask(
    private val node: AccessibilityNodeInfo,
    private val channel: Channel<AccessibilityNodeInfo?>,
    private val event: CleanerEvent,
    private val cleaner: CacheCleaner,
    private val scrolls: Int,
) : suspend (CoroutineScope) -> Boolean {

    override suspend fun invoke(scope: CoroutineScope): Boolean {
        val config = cleaner.config
        config.reset()
        var window = node
        var scrolled = scrolls
        while (true) {
            val (found, clicked) = config.clickStorageEntry(window)
            if (found) {
                if (clicked != true) return false
                break
            }
            val list = window.findNode(emptyList(), config.scrollViewIds) ?: return false
            val before = cleaner.buildNodeTree(window)
            if (!list.performAction(AccessibilityNodeInfo.ACTION_SCROLL_FORWARD)) return false
            window = channel.receive() ?: return false
            if (cleaner.isSameTree(before, cleaner.buildNodeTree(window))) return false
            scrolled++
        }
        Log.d("CacheCleanerLog", "${event.target}: storage found after $scrolled scrolls")

        window = channel.receive() ?: return false
        var result = config.clickClearCache(window)
        withTimeoutOrNull(config.maxWaitClearCacheButton.milliseconds) {
            while (result == null) {
                window = channel.receive() ?: break
                result = config.clickClearCache(window)
            }
        }
        return result == true
    }
}
