/*
 * Holds an owner, a change callback, a private lock object and an entry vector that starts with 16
 * slots; active starts false.
 */
package unnamed;

public final class ObserverRegistry {
    public boolean active;
    public final RegistryOwner owner;
    public final ChangeCallback callback;
    public final Object lock;
    public final ArrayVector entries;

    public ObserverRegistry(RegistryOwner owner, ChangeCallback callback) {
        this.owner = owner;
        this.callback = callback;
        this.lock = new Object();
        this.entries = new ArrayVector(new RegistryEntry[16]);
    }
}
