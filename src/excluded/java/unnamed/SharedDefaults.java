/*
 * Holds a singleton instance and exposes ConstantTag.DEFAULT as a shared static constant.
 */
package unnamed;

public final class SharedDefaults {
    public static final SharedDefaults INSTANCE = new SharedDefaults();
    public static final ConstantTag DEFAULT_TAG = ConstantTag.DEFAULT;
}
