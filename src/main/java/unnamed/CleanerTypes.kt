package unnamed

import android.os.Build
import android.provider.Settings
import android.view.accessibility.AccessibilityNodeInfo
import java.util.concurrent.CancellationException

/** Idle, or going back to the app at the end of a run. */
enum class CleanerState { Idle, GoBack }

/** The shape of an accessibility window: class names, view ids and children. */
data class NodeTree(val className: CharSequence?, val viewId: String?, val children: List<NodeTree>)

/** A cleaning request: target is the action of the screen opened for each app. */
class CleanerEvent(val target: String)

object CleanerEventDefaults {
    val default = CleanerEvent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
}

object JobCancellation {
    val cause: CancellationException get() = CancellationException("a new cleaning run started")
}

/** Where the INIT scenario stands in an app's screens. */
enum class SuspendState { INIT, STORAGE }

/** The cleaning scenarios, in the order of their stored indexes. */
enum class FallbackMode { DEFAULT, INIT }

/** The least go-back-after-apps count: below API 34, 0 (only at the end of a run) is allowed. */
object ClickLimits {
    val minGoBackAfterApps = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) 1 else 0
}

/** The default go-back-after-apps count. */
object ModeDefaults {
    val goBackAfterApps = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) 10 else 0
}

/** The node itself when clickable, else its nearest clickable ancestor. */
fun AccessibilityNodeInfo.findClickableNode(): AccessibilityNodeInfo? =
    if (isClickable) this else parent?.findClickableNode()

/** The first node of this tree, depth first, whose text is one of [labels] or whose view id is one of [viewIds]. */
fun AccessibilityNodeInfo.findNode(labels: List<String?>, viewIds: List<String?>): AccessibilityNodeInfo? {
    val text = text?.toString()
    if (labels.any { it.equals(text, ignoreCase = true) } || viewIdResourceName in viewIds) return this
    for (i in 0 until childCount) {
        getChild(i)?.findNode(labels, viewIds)?.let { return it }
    }
    return null
}
