package unnamed

import android.view.accessibility.AccessibilityNodeInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay

/**
 * The cleaning run over [views], the package names: opens each app's screen and cleans it through
 * the cleaner's windows, waits actionDelay before the next app, and goes back to this app every
 * maxClicks apps and at the end.
 */
@Suppress("UNCHECKED_CAST")
class ItemProcessor(
    private val views: ArrayList<*>,
    /** The action of the screen opened for each app. */
    private val eventType: String,
    /** Opens a screen: (action, package name). */
    private val isRunning: Function<*>,
    private val cleaner: CacheCleaner,
    /** Progress: (package name) as its cleaning starts. */
    private val started: Function<*>,
    /** Goes back once. */
    private val readyState: () -> Any?,
    /** The package in the foreground. */
    private val getPackage: () -> Any?,
    /** The end of the run: (interrupted, the package it stopped at or null). */
    private val failed: Function2<*, *, *>,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val config = cleaner.config
        var current: String? = null
        try {
            views.forEachIndexed { index, name ->
                current = name as String
                (started as (String) -> Unit)(name)
                val channel = Channel<AccessibilityNodeInfo?>(Channel.CONFLATED)
                cleaner.nodeChannel = channel
                (isRunning as (String, String) -> Unit)(eventType, name)
                cleaner.awaitAccessibilityEvent(channel)
                cleaner.nodeChannel = null
                delay(config.actionDelay.toLong())
                if (config.maxClicks > 0 && (index + 1) % config.maxClicks == 0 && index + 1 < views.size) {
                    cleaner.pollForTarget(readyState, getPackage)
                }
            }
            current = null
            cleaner.pollForTarget(readyState, getPackage)
        } finally {
            cleaner.nodeChannel = null
            (failed as (Boolean, String?) -> Unit)(current != null, current)
        }
    }
}
