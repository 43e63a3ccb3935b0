package unnamed;

import android.util.SparseArray;

public final class TrieNode {
    public final SparseArray children;
    public yv2 value; // set on the node where an inserted sequence ends

    public TrieNode(int i) {

        children = new SparseArray<>(i);
    }

    // Adds the sequence from position start through end, creating child nodes as needed.
    public final void insert(yv2 sequence, int start, int end) {
        int a = sequence.a(start);
        SparseArray sparseArray = this.children;
        TrieNode child = sparseArray == null ? null : (TrieNode) sparseArray.get(a);
        if (child == null) {
            child = new TrieNode(1);
            sparseArray.put(sequence.a(start), child);
        }
        if (end > start) {
            child.insert(sequence, start + 1, end);
        } else {
            child.value = sequence;
        }
    }
}
