/*
 * Lifecycle observer that, when its activity is destroyed, clears the input method manager's
 * served view if that view is no longer attached to a window. The manager's internals are reached
 * through reflection helpers that are built on first use and shared by all instances. Reading and
 * clearing happen under the manager's own lock, and nothing happens if that lock cannot be
 * obtained.
 */
package unnamed;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

public final class KeyboardHideObserver implements StateChangeObserver {
    public static final LazyValue REFLECTION;
    public final HostActivity activity;

    static {
        IndexedInitializer initializer = new IndexedInitializer(17);
        REFLECTION = new LazyValue(initializer);
    }

    public KeyboardHideObserver(HostActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onStateChanged(LifecycleSource source, LifecycleEvent event) {
        if (event == LifecycleEvent.ON_DESTROY) {
            Object systemService = this.activity.getSystemService("input_method");
            systemService.getClass();
            InputMethodManager inputMethodManager = (InputMethodManager) systemService;
            ImmReflection reflection = (ImmReflection) REFLECTION.getValue();
            Object lock = reflection.getLock(inputMethodManager);
            if (lock != null) {
                boolean cleared;
                synchronized (lock) {
                    View servedView = reflection.getServedView(inputMethodManager);
                    // A missing served view, or one still attached to a window, is left alone.
                    if (servedView == null) {
                        return;
                    }
                    if (servedView.isAttachedToWindow()) {
                        return;
                    }
                    cleared = reflection.clearServedView(inputMethodManager);
                }
                if (cleared) {
                    inputMethodManager.isActive();
                }
            }
        }
    }
}
