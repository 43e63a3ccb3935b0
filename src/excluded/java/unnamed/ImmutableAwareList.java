/*
 * Array-backed random-access list that can be frozen: every mutating method calls ensureMutable
 * first and throws UnsupportedOperationException when mutable is false, while reads always work.
 * Elements occupy elements[0..size), with spare capacity after them. Each change bumps modCount so
 * AbstractList iterators notice it. copyWithCapacity gives a writable copy even of a frozen list.
 */
package unnamed;

import java.util.AbstractList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.RandomAccess;

public final class ImmutableAwareList extends AbstractList implements RandomAccess, MutabilityAware {
    /**
     * Shared empty instance; it is frozen, so no mutator can change it.
     */
    public static final ImmutableAwareList EMPTY = new ImmutableAwareList(new Object[0], 0, false);
    public Object[] elements;
    public boolean mutable;
    public int size;

    public ImmutableAwareList(Object[] elements, int size, boolean mutable) {
        this.mutable = mutable;
        this.elements = elements;
        this.size = size;
    }

    /**
     * Accepts 0 to size - 1; any other index goes to Checks.failWithSize with a message naming the
     * index and the size.
     */
    public final void checkIndex(int i) {
        if (i < 0 || i >= this.size) {
            StringBuilder builder = MessageBuilder.describe(i, "Index:", ", Size:");
            Checks.failWithSize(this.size, builder);
        }
    }

    public final void ensureMutable() {
        if (!this.mutable) {
            throw new UnsupportedOperationException();
        }
    }

    @Override // java.util.AbstractList, java.util.List
    public final void add(int i, Object obj) {
        ensureMutable();
        // Unlike checkIndex, insertion also accepts i equal to size, which appends.
        if (i < 0 || i > this.size) {
            StringBuilder builder = MessageBuilder.describe(i, "Index:", ", Size:");
            Checks.failWithSize(this.size, builder);
            return;
        }
        Object[] array = this.elements;
        // With spare capacity the tail shifts right one slot in place. Otherwise a new array of
        // size * 3 / 2 + 1 slots receives the head and the tail around a gap at i, so a full list
        // of 4 grows to 7.
        if (array.length > this.size) {
            System.arraycopy(array, i, array, i + 1, this.size - i);
        } else {
            int length = (this.size * 3) / 2;
            Object[] grown = new Object[length + 1];
            System.arraycopy(array, 0, grown, 0, i);
            System.arraycopy(this.elements, i, grown, i + 1, this.size - i);
            this.elements = grown;
        }
        this.elements[i] = obj;
        this.size++;
        this.modCount++;
    }

    @Override // java.util.AbstractList, java.util.AbstractCollection, java.util.Collection, java.util.List
    public final boolean add(Object obj) {
        ensureMutable();
        Object[] array = this.elements;
        int length = array.length;
        int i = this.size;
        // Grows only when full, to size * 3 / 2 + 1; the + 1 lets a zero-capacity array grow to 1.
        if (i == length) {
            this.elements = Arrays.copyOf(array, ((i * 3) / 2) + 1);
        }
        Object[] target = this.elements;
        int index = this.size;
        this.size = index + 1;
        target[index] = obj;
        this.modCount++;
        return true;
    }

    @Override // java.util.AbstractCollection, java.util.Collection, java.util.List
    public final boolean addAll(Collection collection) {
        ensureMutable();
        // Bulk operations here and below check mutability once up front, then rely on the
        // inherited code, which calls back into the checked single-element methods.
        return super.addAll(collection);
    }

    @Override // java.util.AbstractList, java.util.AbstractCollection
    public final void clear() {
        ensureMutable();
        super.clear();
    }

    /**
     * Returns a mutable copy with capacity i, whatever this list's flag; i below size throws
     * IllegalArgumentException, since the elements would not fit.
     */
    public final ImmutableAwareList copyWithCapacity(int i) {
        if (i < this.size) {
            throw new IllegalArgumentException();
        }
        Object[] array = this.elements;
        return new ImmutableAwareList(Arrays.copyOf(array, i), this.size, true);
    }

    @Override // java.util.AbstractList, java.util.List
    public final boolean equals(Object obj) {
        boolean result;
        if (obj == this) {
            return true;
        }
        if (obj instanceof List) {
            // Random-access lists are compared index by index with this list's element equals;
            // other lists use the inherited iterator comparison.
            if (obj instanceof RandomAccess) {
                List list = (List) obj;
                int size = size();
                if (size != list.size()) {
                    result = false;
                } else {
                    result = true;
                    for (int i = 0; i < size; i++) {
                        if (!get(i).equals(list.get(i))) {
                            result = false;
                            break;
                        }
                    }
                }
            } else {
                result = super.equals(obj);
            }
            if (result) {
                return true;
            }
            return false;
        }
        return false;
    }

    @Override // java.util.AbstractList, java.util.List
    public final Object get(int i) {
        checkIndex(i);
        return this.elements[i];
    }

    @Override // java.util.AbstractList, java.util.List
    public final int hashCode() {
        int size = size();
        int i = 1;
        for (int i2 = 0; i2 < size; i2++) {
            // Same 31-based formula as List.hashCode, so equal lists hash alike; a single element
            // a gives 31 + a.hashCode().
            i = (i * 31) + get(i2).hashCode();
        }
        return i;
    }

    @Override // java.util.AbstractCollection, java.util.Collection, java.util.List
    public final boolean remove(Object obj) {
        ensureMutable();
        // Only the first occurrence found by indexOf is removed.
        int indexOf = indexOf(obj);
        if (indexOf == -1) {
            return false;
        }
        remove(indexOf);
        return true;
    }

    @Override // java.util.AbstractList, java.util.List
    public final Object remove(int i) {
        ensureMutable();
        checkIndex(i);
        Object[] array = this.elements;
        Object obj = array[i];
        int count = this.size;
        // Elements after i shift left one place; removing the last element needs no copy.
        if (i < count - 1) {
            System.arraycopy(array, i + 1, array, i, (count - i) - 1);
        }
        this.size--;
        this.modCount++;
        return obj;
    }

    @Override // java.util.AbstractCollection, java.util.Collection, java.util.List
    public final boolean removeAll(Collection collection) {
        ensureMutable();
        return super.removeAll(collection);
    }

    @Override // java.util.AbstractCollection, java.util.Collection, java.util.List
    public final boolean retainAll(Collection collection) {
        ensureMutable();
        return super.retainAll(collection);
    }

    @Override // java.util.AbstractList, java.util.List
    public final Object set(int i, Object obj) {
        ensureMutable();
        checkIndex(i);
        Object[] array = this.elements;
        Object previous = array[i];
        array[i] = obj;
        // set also counts as a modification, so an open iterator sees it as one.
        this.modCount++;
        return previous;
    }

    @Override // java.util.AbstractCollection, java.util.Collection, java.util.List
    public final int size() {
        return this.size;
    }

    @Override // java.util.AbstractList, java.util.List
    public final boolean addAll(int i, Collection collection) {
        ensureMutable();
        return super.addAll(i, collection);
    }
}
