/*
 * Window over a ListSource: index i maps to source index offset + i, and nested sublists refer
 * straight to the original source.
 */
package unnamed;

import java.util.List;

public final class SubListView extends AbstractListBase {
    public final int offset;
    public final int size;
    public final ListSource source;

    public SubListView(ListSource listSource, int i, int i2) {
        super(0);
        this.source = listSource;
        this.offset = i;
        // The range is checked against the source before size is computed.
        SuspendHelpers.checkRange(i, i2, listSource.count());
        this.size = i2 - i;
    }

    @Override
    public final int count() {
        return this.size;
    }

    @Override
    public final Object get(int i) {
        SuspendHelpers.checkIndex(i, this.size);
        return this.source.get(this.offset + i);
    }

    @Override
    public final List subList(int i, int i2) {
        // Offsets compose: a view at offset 2 asked for subList(1, 3) becomes a view of source
        // indices 3 up to 5, exclusive.
        SuspendHelpers.checkRange(i, i2, this.size);
        int start = this.offset;
        return new SubListView(this.source, i + start, i2 + start);
    }
}
