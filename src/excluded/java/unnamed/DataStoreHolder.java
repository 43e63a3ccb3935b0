/*
 * Holds a one-element array with the dataStore property reference, created at class load.
 */
package unnamed;

public final class DataStoreHolder {
    public static final KProperty[] PROPERTIES = {new DataStorePropertyReference(DataStoreHolder.class)};
}
