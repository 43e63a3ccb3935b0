/*
 * Holds observable state that starts as an IndexedState built from the given int.
 */
package unnamed;

public final class IndexedStateHolder implements StateHolder {
    public final MutableState2 state;

    public IndexedStateHolder(int i) {
        IndexedState indexedState = new IndexedState(i);
        this.state = StateFactory.stateOf(indexedState);
    }
}
