/*
 * Runs a cache-clearing pass driven by accessibility events. loadCleanConfig replaces the default
 * config with clamped values read from stored settings and sets packageName, which stays null
 * until then. startCleaning cancels any running job and launches an ItemProcessor coroutine in the
 * shared scope. awaitAccessibilityEvent and pollForTarget wait on channels that outside code
 * feeds, reading pendingEvent, config and packageName along the way.
 */
package unnamed

import android.content.Context
import android.util.Log
import android.view.accessibility.AccessibilityNodeInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import kotlin.time.Duration.Companion.milliseconds

class CacheCleaner {

    var state: CleanerState = CleanerState.Idle
    /**
     * The SupervisorJob means one failed child coroutine does not cancel the scope or its other
     * children.
     */
    var scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    var job: Job? = null
    var packageName: String? = null
    var rootNode: NodeTree? = null
    var nodeChannel: Channel<AccessibilityNodeInfo?>? = null
    var commandChannel: Channel<Any?>? = null
    val maxRetries = 16

    /**
     * Volatile makes a write in startCleaning visible to a coroutine that reads it on another
     * thread.
     */
    @Volatile
    var pendingEvent: CleanerEvent = CleanerEventDefaults.default

    var config: AbstractCacheCleaner = DefaultConfig()

    suspend fun loadCleanConfig(context: Context) {
        val maxDurationMs = 10_000
        val minDurationMs = 0

        val dataStoreManager = ConfigLoader(context)
        val dataStoreIntSettings = Sequencer(context)
        val dataStoreBoolSettings = ConfigSource(context)
        packageName = context.packageName

        // Each first() suspends until its flow emits a value, so loading waits for every setting
        // in turn.
        config = when (dataStoreManager.modeFlow.first()) {
            FallbackMode.DEFAULT -> DefaultConfig()
            FallbackMode.INIT -> InitConfig().apply { this.suspendState = SuspendState.INIT }
        }
        config.apply {
            // Load item lists
            storageLabels.addAll(ItemLists.getStorageLabels(context))
            cacheLabels.addAll(ItemLists.getCacheLabels(context))
            confirmLabels.addAll(ItemLists.getConfirmLabels(context))
            storageViewIds.addAll(ItemLists.getStorageViewIds(context))
            cacheViewIds.addAll(ItemLists.getCacheViewIds(context))
            confirmViewIds.addAll(ItemLists.getConfirmViewIds(context))
            scrollViewIds.addAll(ItemLists.getScrollViewIds(context))
            dialogLabels.addAll(ItemLists.getDialogLabels(context))
            backLabels.addAll(ItemLists.getBackLabels(context))

            // Load integer settings
            actionDelay = dataStoreIntSettings.durationFlow.first().coerceIn(minDurationMs, maxDurationMs)

            var timeoutMs = dataStoreIntSettings.timeoutFlow.first()
            // The 2_000 floor keeps timeout - 1_000 at 1_000 or more, so the range of
            // maxWaitClearCacheButton below is never empty; coerceIn throws on an empty range.
            if (timeoutMs < 2_000) {
                timeoutMs = 2_000
            }
            timeout = timeoutMs
            // Integer division, so a 2_000 timeout gives (1_750)/250 = 7 retries and 5_100 gives
            // 19.
            retryCount = (timeoutMs - 250) / 250

            // maxWaitClearCacheButton stays at least 1 s below the timeout, e.g. at most 1_000 for a
            // 2_000 timeout.
            maxWaitClearCacheButton = dataStoreIntSettings.maxWaitClearCacheButtonFlow.first().coerceIn(0, timeout - 1_000)

            // Clamped to 250..10_000. The same value is also the pause between goBack calls in
            // pollForTarget.
            maxWaitAccessibilityEvent = dataStoreIntSettings.maxWaitAccessibilityEventFlow.first().coerceIn(250, maxDurationMs)

            goBackAfterApps = dataStoreIntSettings.goBackAfterAppsFlow.first().coerceIn(ClickLimits.minGoBackAfterApps, 50)

            // Load boolean settings
            optionEnabled = dataStoreBoolSettings.optionFlow.first()
        }
    }

    fun startCleaning(
        event: CleanerEvent, packageNames: ArrayList<String>,
        openScreen: (String, String) -> Unit,
        goBack: () -> Any?, getPackage: () -> Any?, onAppStarted: (String) -> Unit, onFinished: (Boolean, String?) -> Unit,
    ) {
        pendingEvent = event

        // A cancelled scope cannot run new coroutines, so a fresh one replaces it before
        // launching.
        if (!scope.isActive) {
            scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
        }

        // The previous run is cancelled first, so the job field refers to at most one live run.
        job?.cancel(JobCancellation.cause)
        job = scope.launch(block = ItemProcessor(packageNames, event.target, openScreen, this, onAppStarted, goBack, getPackage, onFinished))
    }

    /**
     * Recursive snapshot of the node's class names and view ids. Null children are skipped, so a
     * tree can list fewer children than childCount.
     */
    fun buildNodeTree(node: AccessibilityNodeInfo): NodeTree {
        val children = ArrayList<NodeTree>()
        for (i in 0 until node.childCount) {
            val child = node.getChild(i)
            if (child != null) {
                children.add(buildNodeTree(child))
            }
        }

        return NodeTree(node.className, node.viewIdResourceName, children)
    }

    // Two trees match when class names, view ids and child structure match recursively
    fun isSameTree(a: NodeTree, b: NodeTree): Boolean {
        if (a.className != b.className ||
            a.viewId != b.viewId ||
            a.children.size != b.children.size) {
            return false
        }
        // all stops at the first child pair that differs.
        return a.children.indices.all { i -> isSameTree(a.children[i], b.children[i]) }
    }

    suspend fun awaitAccessibilityEvent(
        nodeChannel: Channel<AccessibilityNodeInfo?>
    ): Boolean {
        val node = withTimeoutOrNull(config.maxWaitAccessibilityEvent.milliseconds) {
            nodeChannel.receive()
        }
        // A null element received from the channel takes this branch too, the same as a timeout.
        if (node == null) {
            Log.w("CacheCleanerLog", "Accessibility Event timeout")
            return false
        }

        val event = pendingEvent
        // The task is limited to config.timeout. Its result is ignored, so the method returns true
        // whether or not the task finished.
        withTimeoutOrNull(config.timeout.milliseconds, NodeClickTask(node, nodeChannel, event, this, 0))

        return true
    }

    // Repeats the given action until the foreground package is this app's or maxRetries is reached
    suspend fun pollForTarget(goBack: () -> Any?, getPackage: () -> Any?) {
        // CONFLATED keeps only the newest value, so senders never suspend and a burst of sends
        // wakes the loop once.
        val commandChannel = Channel<Any?>(Channel.CONFLATED)
        this.commandChannel = commandChannel
        state = CleanerState.GoBack
        val delayMs = config.maxWaitAccessibilityEvent.toLong()

        var count = 0
        try {
            while (getPackage() != packageName) {
                // Counting starts before goBack is called, so goBack runs at most maxRetries times,
                // i.e. 16 passes.
                if (count++ >= maxRetries) break
                goBack()
                // Any value sent on commandChannel ends this wait early; otherwise the loop waits
                // the full delay before checking the package again.
                withTimeoutOrNull(delayMs.milliseconds) {
                    commandChannel.receive()
                }
            }
        } finally {
            // Runs on break, normal exit and cancellation, so commandChannel never keeps a channel
            // whose loop has stopped.
            state = CleanerState.Idle
            this.commandChannel = null
        }
    }

}
