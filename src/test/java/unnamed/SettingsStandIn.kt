// A stand-in for the Settings app, which also plays the Android host's part for CleanerService.
package unnamed

import android.content.Intent
import android.os.Looper
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityNodeInfo
import com.github.zalrirel.appcachecleaner.CleanerService
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.util.ReflectionHelpers
import java.time.Duration

/**
 * A stand-in for the Settings app: an app's info screen with a storage entry in a list, and its
 * storage screen with a clear-cache button. It records each click as "package: label".
 */
class SettingsStandIn {
    val clicks = ArrayList<String>()

    /** The window in front, null until a screen opens. */
    var window: AccessibilityNodeInfo? = null

    fun open(packageName: String) {
        window = screen(packageName, "Storage & cache") {
            window = screen(packageName, "Clear cache", "com.android.settings:id/button2") {}
        }
    }

    private fun screen(packageName: String, label: String, id: String? = null, onClick: () -> Unit) = node("android.widget.FrameLayout").apply {
        this.packageName = "com.android.settings"
        val button = node("android.widget.TextView", label, id).apply {
            isClickable = true
            shadowOf(this).setOnPerformActionListener { _, _ -> clicks.add("$packageName: $label"); onClick(); true }
        }
        shadowOf(this).addChild(node("android.widget.TextView", packageName))
        shadowOf(this).addChild(node("androidx.recyclerview.widget.RecyclerView", id = "com.android.settings:id/recycler_view").also { shadowOf(it).addChild(button) })
    }

    /**
     * Plays Android's part: starts CleanerService as Android does, sends it a request for
     * [packages], then opens the screens it asks for, goes back when it asks, and hands it the
     * window in front every 100 ms of the main looper's clock until the run ends.
     */
    fun clean(vararg packages: String): CleanerService {
        val request = Intent().putStringArrayListExtra(CleanerService.EXTRA_PACKAGES, arrayListOf(*packages))
        val controller = Robolectric.buildService(CleanerService::class.java, request).create()
        val service = controller.get()
        ReflectionHelpers.callInstanceMethod<Any>(service, "onServiceConnected")
        controller.startCommand(0, 1)
        val host = shadowOf(service)
        // The config loads on another thread, so the ticks are bounded in real time.
        val deadline = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < deadline) {
            if (ShadowLog.getLogsForTag(CleanerService.TAG).any { it.msg == "finished" }) break
            Thread.sleep(1)
            host.nextStartedActivity?.let { open(it.data!!.schemeSpecificPart) }
            if (host.globalActionsPerformed.isNotEmpty()) window = node("android.widget.FrameLayout").apply { packageName = service.packageName }
            host.setRootInActiveWindow(window)
            service.onAccessibilityEvent(AccessibilityEvent(AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED))
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        }
        return service
    }

    companion object {
        fun node(className: String, text: String? = null, id: String? = null): AccessibilityNodeInfo =
            AccessibilityNodeInfo.obtain().apply {
                this.className = className
                this.text = text
                viewIdResourceName = id
                isEnabled = true
            }
    }
}
