package unnamed

import android.view.accessibility.AccessibilityNodeInfo
import org.robolectric.Shadows.shadowOf

/**
 * A stand-in for the Settings app: an app's info screen with a storage entry in a list, and its
 * storage screen with a clear-cache button. It records each click as "package: label".
 */
class SettingsStandIn {
    val clicks = ArrayList<String>()

    /** The window in front, or null when none of Settings' screens is. */
    var window: AccessibilityNodeInfo? = null

    fun open(packageName: String) {
        window = screen(packageName, "Storage & cache") {
            window = screen(packageName, "Clear cache", "com.android.settings:id/button2") {}
        }
    }

    private fun screen(packageName: String, label: String, id: String? = null, onClick: () -> Unit) = node("android.widget.FrameLayout").apply {
        val button = node("android.widget.TextView", label, id).apply {
            isClickable = true
            shadowOf(this).setOnPerformActionListener { _, _ -> clicks.add("$packageName: $label"); onClick(); true }
        }
        shadowOf(this).addChild(node("android.widget.TextView", packageName))
        shadowOf(this).addChild(node("androidx.recyclerview.widget.RecyclerView", id = "com.android.settings:id/recycler_view").also { shadowOf(it).addChild(button) })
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
