/*
 * Connects Android's accessibility callbacks to CacheCleaner. On connection it starts loading the
 * clean config on the cleaner's scope and keeps that Job. Each start command that carries a
 * package list launches a run, and that run first joins the loading job. Every accessibility event
 * pushes the current root window and a tick into the cleaner's channels when they are set. An
 * interrupt cancels only the current run, while destroy cancels the whole scope.
 */
package com.github.zalrirel.appcachecleaner

import android.accessibilityservice.AccessibilityService
import android.content.Intent
import android.net.Uri
import android.util.Log
import android.view.accessibility.AccessibilityEvent
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import unnamed.CacheCleaner
import unnamed.CleanerEventDefaults

/**
 * The accessibility service that runs the cleaner: it hands it the window in front on every
 * event, and cleans the packages that a request (an Intent with [EXTRA_PACKAGES]) names.
 */
class CleanerService : AccessibilityService() {
    private val cleaner = CacheCleaner()
    /**
     * Set in onServiceConnected and null before it, so a run started before connection waits for
     * no config load.
     */
    private var loading: Job? = null

    override fun onServiceConnected() {
        loading = cleaner.scope.launch { cleaner.loadCleanConfig(this@CleanerService) }
    }

    override fun onAccessibilityEvent(event: AccessibilityEvent?) {
        // trySend never suspends: with a null channel nothing is sent, and the root window itself
        // may be null.
        cleaner.nodeChannel?.trySend(rootInActiveWindow)
        cleaner.commandChannel?.trySend(Unit)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // A start without the packages extra is ignored. START_NOT_STICKY on both paths means the
        // intent is not redelivered if the process dies.
        val packages = intent?.getStringArrayListExtra(EXTRA_PACKAGES) ?: return START_NOT_STICKY
        cleaner.scope.launch {
            // Waits for the config load started on connection, so the run uses the loaded timings
            // and labels.
            loading?.join()
            cleaner.startCleaning(
                CleanerEventDefaults.default, packages,
                { action: String, packageName: String ->
                    startActivity(Intent(action, Uri.fromParts("package", packageName, null)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                },
                { performGlobalAction(GLOBAL_ACTION_BACK) },
                { rootInActiveWindow?.packageName?.toString() },
                { packageName: String -> Log.i(TAG, "cleaning $packageName") },
                { interrupted: Boolean, packageName: String? ->
                    Log.i(TAG, if (interrupted) "interrupted at $packageName" else "finished")
                },
            )
        }
        return START_NOT_STICKY
    }

    override fun onInterrupt() {
        // Cancels only the running job, so later requests can still launch on the scope.
        cleaner.job?.cancel()
    }

    override fun onDestroy() {
        // Stops config loading and any run before the service goes away.
        cleaner.scope.cancel()
        super.onDestroy()
    }

    companion object {
        const val EXTRA_PACKAGES = "packages"
        const val TAG = "CacheCleanerLog"
    }
}
