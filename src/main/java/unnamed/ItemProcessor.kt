package unnamed

import android.view.accessibility.AccessibilityNodeInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay

/**
 * The cleaning run over [packageNames]: opens each app's screen and cleans it through the
 * cleaner's windows, waits actionDelay before the next app, and goes back to this app every
 * goBackAfterApps apps and at the end.
 */
class ItemProcessor(
    private val packageNames: ArrayList<String>,
    /** The action of the screen opened for each app. */
    private val action: String,
    /** Opens a screen: (action, package name). */
    private val openScreen: (String, String) -> Unit,
    private val cleaner: CacheCleaner,
    /** Progress: (package name) as its cleaning starts. */
    private val onAppStarted: (String) -> Unit,
    /** Goes back once. */
    private val goBack: () -> Any?,
    /** The package in the foreground. */
    private val getPackage: () -> Any?,
    /** The end of the run: (interrupted, the package it stopped at or null). */
    private val onFinished: (Boolean, String?) -> Unit,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val config = cleaner.config
        var current: String? = null
        try {
            packageNames.forEachIndexed { index, name ->
                current = name
                onAppStarted(name)
                val channel = Channel<AccessibilityNodeInfo?>(Channel.CONFLATED)
                cleaner.nodeChannel = channel
                openScreen(action, name)
                cleaner.awaitAccessibilityEvent(channel)
                cleaner.nodeChannel = null
                delay(config.actionDelay.toLong())
                if (config.goBackAfterApps > 0 && (index + 1) % config.goBackAfterApps == 0 && index + 1 < packageNames.size) {
                    cleaner.pollForTarget(goBack, getPackage)
                }
            }
            current = null
            cleaner.pollForTarget(goBack, getPackage)
        } finally {
            cleaner.nodeChannel = null
            onFinished(current != null, current)
        }
    }
}
