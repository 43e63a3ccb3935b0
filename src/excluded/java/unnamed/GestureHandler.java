/*
 * Pairs an Android GestureDetector with a GestureCallback bound to this handler, which also keeps
 * the listener and tap and scroll fields, with pendingTaps starting at zero.
 */
package unnamed;

import android.content.Context;
import android.view.GestureDetector;

public final class GestureHandler {
    public final GestureListener callbacks;
    public final GestureDetector detector;
    public int pendingTaps;
    public boolean scrolling;

    public GestureHandler(Context context, GestureListener gestureListener) {
        this.callbacks = gestureListener;
        this.pendingTaps = 0;
        this.detector = new GestureDetector(context, new GestureCallback(this));
    }
}
