/*
 * An immutable holder that pairs a k51 config with enabled and visible flags. It has no behaviour
 * of its own.
 */
package unnamed;

public final class ScreenState {
    public final k51 config;
    public final boolean enabled;
    public final boolean visible;

    public ScreenState(k51 config, boolean enabled, boolean visible) {
        this.config = config;
        this.enabled = enabled;
        this.visible = visible;
    }
}
