/*
 * Tests CacheCleaner and its parts against windows built from SettingsStandIn and Robolectric
 * nodes. The cases are a full run over two packages, config loading with defaults, clamping and
 * scenario choice, and window-tree comparison. They also cover waiting for an event, clicking with
 * retries, going back to the app, and NodeClickTask's scrolling and button waiting. Each test
 * starts from an empty settings store because the store is shared by the whole process.
 */
package unnamed

import android.content.Context
import android.os.Looper
import android.view.accessibility.AccessibilityNodeInfo
import androidx.datastore.preferences.core.edit
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.SettingsStandIn.Companion.node
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class CleanerTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    @Before
    fun clearSettings() = runBlocking<Unit> { SettingsStore.get(context).edit { it.clear() } }

    /**
     * loadCleanConfig suspends, so it runs blocking before the cleaner is used.
     */
    private fun loadedCleaner() = CacheCleaner().apply { runBlocking { loadCleanConfig(context) } }

    /**
     * The six numeric settings in a fixed order, so one assertEquals checks them all.
     */
    private fun AbstractCacheCleaner.numbers() = listOf(actionDelay, timeout, retryCount, maxWaitClearCacheButton, maxWaitAccessibilityEvent, goBackAfterApps)

    @Test
    fun cleaningRunClicksStorageThenClearCacheForEachAppAndGoesBack() {
        val cleaner = loadedCleaner()
        val settings = SettingsStandIn()
        // Stands for the foreground package; goBack sets it to this app, which ends the final
        // return.
        var foreground: Any? = "com.android.settings"
        val started = ArrayList<String>()
        var end: Pair<Boolean, String?>? = null
        cleaner.startCleaning(
            CleanerEventDefaults.default, arrayListOf("org.example.a", "org.example.b"),
            { _: String, packageName: String -> settings.open(packageName) },
            { foreground = context.packageName },
            { foreground },
            { packageName: String -> started.add(packageName) },
            { interrupted: Boolean, packageName: String? -> end = interrupted to packageName },
        )
        // Drives the run as the service would: each tick sends the window and a command, then
        // advances the main looper 100 ms, up to 60 s of virtual time.
        for (tick in 0 until 600) {
            if (end != null) break
            // Sent only while a node channel exists; the safe call skips the send otherwise.
            settings.window?.let { cleaner.nodeChannel?.trySend(it) }
            cleaner.commandChannel?.trySend(Unit)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        }
        assertEquals(
            listOf("org.example.a: Storage & cache", "org.example.a: Clear cache", "org.example.b: Storage & cache", "org.example.b: Clear cache"),
            settings.clicks,
        )
        assertEquals(listOf("org.example.a", "org.example.b"), started)
        // false to null: the run was not interrupted, so no package is reported.
        assertEquals(false to null, end)
        assertEquals(context.packageName, foreground)
    }

    @Test
    fun loadCleanConfigUsesDefaultsClampsStoredValuesAndPicksTheScenario() = runBlocking {
        val cleaner = loadedCleaner()
        assertEquals(DefaultConfig::class, cleaner.config::class)
        // Defaults with an empty store: delay 1000, app wait 30000, 119 retries, button wait 1000,
        // event wait 2000.
        assertEquals(listOf(1_000, 30_000, 119, 1_000, 2_000, ModeDefaults.goBackAfterApps), cleaner.config.numbers())
        assertEquals(listOf("Clear cache"), cleaner.config.cacheLabels)

        SettingsStore.get(context).edit {
            it[ConfigLoader.SCENARIO] = "INIT"
            it[Sequencer.DELAY_FOR_NEXT_APP] = 20_000
            it[Sequencer.MAX_WAIT_APP] = 1_000
            it[Sequencer.MAX_WAIT_CLEAR_CACHE_BUTTON] = 5_000
            it[Sequencer.MAX_WAIT_ACCESSIBILITY_EVENT] = 100
            it[Sequencer.GO_BACK_AFTER_APPS] = 80
        }
        cleaner.loadCleanConfig(context)
        // The INIT scenario gives InitConfig, in its INIT state after loading.
        assertEquals(SuspendState.INIT, (cleaner.config as InitConfig).suspendState)
        // Stored values are clamped: delay 20000 down to 10000, app wait 1000 up to 2000, button
        // wait 5000 down to 1000, event wait 100 up to 250, and go-back 80 down to 50. The retry
        // count changes to 7.
        assertEquals(listOf(10_000, 2_000, 7, 1_000, 250, 50), cleaner.config.numbers())

        // Scenario names are case-sensitive: lower-case init falls back to DefaultConfig.
        SettingsStore.get(context).edit { it[ConfigLoader.SCENARIO] = "init" }
        cleaner.loadCleanConfig(context)
        assertEquals(DefaultConfig::class, cleaner.config::class)
    }

    @Test
    fun windowsAreToldApartByClassIdAndChildren() {
        val cleaner = CacheCleaner()
        // Builds a frame holding one list whose children vary by list class, child view id or
        // child count.
        fun tree(listClass: String = "android.widget.ListView", childId: String? = null, children: Int = 1) =
            cleaner.buildNodeTree(node("android.widget.FrameLayout").apply {
                val list = node(listClass)
                repeat(children) { shadowOf(list).addChild(node("android.widget.TextView", "item $it", childId)) }
                shadowOf(this).addChild(list)
            })
        val window = tree()
        // Two separately built trees of the same shape count as the same, so comparison is by
        // structure, not identity.
        assertTrue(cleaner.isSameTree(window, tree()))
        assertFalse(cleaner.isSameTree(window, tree(childId = "other")))
        assertFalse(cleaner.isSameTree(window, tree(listClass = "android.widget.GridView")))
        // A different child count alone makes the windows differ.
        assertFalse(cleaner.isSameTree(window, tree(children = 2)))
    }

    @Test
    fun awaitAccessibilityEventIsFalseWithoutAWindowInTime() = runBlocking {
        val cleaner = CacheCleaner()
        // A short wait, so the empty-channel case times out quickly.
        cleaner.config.maxWaitAccessibilityEvent = 250
        val channel = Channel<AccessibilityNodeInfo?>(Channel.UNLIMITED)
        // Nothing is queued, so the wait ends false after 250 ms.
        assertFalse(cleaner.awaitAccessibilityEvent(channel))
        channel.send(node("android.widget.FrameLayout"))
        assertTrue(cleaner.awaitAccessibilityEvent(channel))
    }

    @Test
    fun clickNodeTellsDisabledFromSpentRetriesAndClicksTheClickableAncestor() = runBlocking {
        val config = DefaultConfig().apply { retryCount = 2 }
        // A disabled node gives null without any click, which NodeClickTask treats as a reason to
        // keep waiting.
        assertNull(config.clickNode(node("x").apply { isEnabled = false }, "x"))

        val refusing = node("x").apply { isClickable = true }
        shadowOf(refusing).setOnPerformActionListener { _, _ -> false }
        assertEquals(false, config.clickNode(refusing, "x"))
        // retryCount 2 means three attempts: the first click plus two retries.
        assertEquals(3, shadowOf(refusing).performedActions.size)

        val row = node("row").apply { isClickable = true }
        val label = node("label")
        shadowOf(row).addChild(label)
        // The label is not clickable, so the click goes to its clickable parent row.
        assertEquals(true, config.clickNode(label, "label"))
        assertEquals(listOf(AccessibilityNodeInfo.ACTION_CLICK), shadowOf(row).performedActions)
    }

    @Test
    fun pollForTargetGoesBackUntilTheAppIsInFrontOrItsPassesAreSpent() = runBlocking {
        // A 1 ms event wait keeps each pass of going back short.
        val cleaner = CacheCleaner().apply { packageName = context.packageName; config.maxWaitAccessibilityEvent = 1 }
        var backs = 0
        var foreground: String? = "com.android.settings"
        // The foreground becomes this app on the third back, which stops the polling.
        cleaner.pollForTarget({ if (++backs == 3) foreground = context.packageName }, { foreground })
        assertEquals(3, backs)
        assertEquals(CleanerState.Idle, cleaner.state)

        var passes = 0
        cleaner.pollForTarget({ passes++ }, { "com.android.settings" })
        // When the app never comes to the front, goBack runs maxRetries times and the polling then
        // stops.
        assertEquals(cleaner.maxRetries, passes)
    }

    @Test
    fun nodeClickTaskScrollsToStorageAndWaitsForTheClearCacheButton() = runBlocking {
        // The 1000 ms button wait bounds how long a disabled clear-cache button is waited on.
        val cleaner = loadedCleaner().apply { config.maxWaitClearCacheButton = 1_000 }
        val channel = Channel<AccessibilityNodeInfo?>(Channel.UNLIMITED)
        val clicks = ArrayList<String>()
        fun window(vararg labels: String, enabled: Boolean = true, onScroll: () -> Unit = {}, onClick: () -> Unit = {}) = node("android.widget.FrameLayout").apply {
            val list = node("androidx.recyclerview.widget.RecyclerView", id = "com.android.settings:id/recycler_view")
            shadowOf(list).setOnPerformActionListener { _, _ -> onScroll(); true }
            for (label in labels) shadowOf(list).addChild(node("android.widget.TextView", label).apply {
                isClickable = true
                isEnabled = enabled
                shadowOf(this).setOnPerformActionListener { _, _ -> clicks.add(label); onClick(); true }
            })
            shadowOf(this).addChild(list)
        }
        // A starting count of 0 makes the logged scroll count start at zero.
        fun task(first: AccessibilityNodeInfo) = NodeClickTask(first, channel, CleanerEventDefaults.default, cleaner, 0)

        // The first page lacks storage. Scrolling sends a page that has it, and clicking storage
        // queues a disabled clear-cache window and then an enabled one, so the task must pass over
        // the disabled one.
        val firstPage = window("Notifications", onScroll = {
            channel.trySend(window("Notifications", "Storage & cache") {
                channel.trySend(window("Clear cache", enabled = false))
                channel.trySend(window("Clear cache"))
            })
        })
        assertTrue(task(firstPage).invoke(this))
        assertEquals(listOf("Storage & cache", "Clear cache"), clicks)

        // The text is not part of NodeTree, so a Battery page has the same shape as the first page
        // and is taken as the end of the list.
        val lastPage = window("Notifications", onScroll = { channel.trySend(window("Battery")) })
        assertFalse(task(lastPage).invoke(this))

        clicks.clear()
        // Storage is clicked but clear cache stays disabled past the 1000 ms wait, so the task
        // fails after one click.
        assertFalse(task(window("Storage & cache") { channel.trySend(window("Clear cache", enabled = false)) }).invoke(this))
        assertEquals(listOf("Storage & cache"), clicks)
    }
}
