/*
 * Set base class whose size() forwards to countElements(), which each subclass supplies.
 */
package unnamed;

import java.util.AbstractSet;
import java.util.Set;

public abstract class CountedAbstractSet extends AbstractSet implements Set, Sequencer2Marker {
    @Override
    public final int size() {
        return countElements();
    }

    public abstract int countElements();
}
