/*
 * Holds one static IndexedTask created with the argument 14 when the class loads.
 */
package unnamed;

public final class TaskHolder {
    public static final IndexedTask TASK = new IndexedTask(14);
}
