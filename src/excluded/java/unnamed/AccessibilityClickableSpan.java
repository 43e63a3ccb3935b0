/*
 * Clickable text span that, when clicked, asks the wrapped accessibility node to perform its
 * stored action, passing the span id in a Bundle under the key ACCESSIBILITY_CLICKABLE_SPAN_ID.
 */
package unnamed;

import android.os.Bundle;
import android.text.style.ClickableSpan;
import android.view.View;

public final class AccessibilityClickableSpan extends ClickableSpan {
    public final int spanId;
    public final NodeInfoCompat node;
    public final int action;

    public AccessibilityClickableSpan(int spanId, NodeInfoCompat node, int action) {
        this.spanId = spanId;
        this.node = node;
        this.action = action;
    }

    @Override
    public final void onClick(View view) {
        Bundle bundle = new Bundle();
        bundle.putInt("ACCESSIBILITY_CLICKABLE_SPAN_ID", this.spanId);
        int action = this.action;
        this.node.nodeInfo.performAction(action, bundle);
    }
}
