/*
 * Walks a table whose slot states are packed one control byte per slot, eight slots to a long in
 * array a, and passes each occupied slot's content to scope.b in slot order. produce picks the
 * walk from kind: 0 emits gd1 key-value pairs, 1 keys, 2 elements of an l82, and any other number
 * values of a zi1. All four walks share one scan: skip groups with no occupied slot, test each
 * byte's high bit, and map group and byte to index group * 8 + byte.
 */
package unnamed

class MapEntrySequence(kind: Int, source: Any) {
    private val source: Any
    private val kind: Int

    /**
     * Each call runs exactly one walk, and a source of the wrong type for its kind fails with a
     * ClassCastException at the cast.
     */
    suspend fun produce(scope: zc2) {
        when (kind) {
            0 -> yieldEntries(scope)
            1 -> yieldKeys(scope)
            2 -> yieldElements(scope)
            else -> yieldValues(scope)
        }
    }

    private suspend fun yieldEntries(scope: zc2) {
        val metadata = this.source as eh0
        val longArray = metadata.f.a
        // An array shorter than two longs holds no group to scan, so nothing is emitted.
        val lastIndex = longArray.size - 2
        if (lastIndex < 0) {
            return
        }
        var group = 0
        while (true) {
            var slot = longArray[group]
            // A group whose control bytes are all empty or deleted is skipped
            if ((slot.inv() shl 7) and slot and -9187201950435737472L != -9187201950435737472L) {
                // The last group holds one control byte fewer
                val byteCount = 8 - ((group - lastIndex).inv() ushr 31)
                // With lastIndex 3, group 1 gives (-2).inv() = 1 and ushr 31 gives 0, so 8 bytes;
                // group 3 gives (0).inv() = -1 and ushr 31 gives 1, so 7 bytes.
                for (byte in 0 until byteCount) {
                    // The low byte is the current control byte; a value below 128 has its high bit
                    // clear and marks an occupied slot.
                    if ((slot and 0xffL) < 128L) {
                        val index = (group shl 3) + byte
                        val entries = metadata.f
                        // Keys come from b and values from c at the same index, so the two arrays
                        // must stay in step.
                        scope.b(gd1(1, entries.b[index], entries.c[index]))
                    }
                    slot = slot shr 8
                }
                // Only the last group is short, so this ends the walk right after it.
                if (byteCount != 8) return
            }
            if (group == lastIndex) return
            group++
        }
    }

    private suspend fun yieldElements(scope: zc2) {
        val elements = (this.source as l82).e
        val values = elements.b
        val longArray = elements.a
        val lastIndex = longArray.size - 2
        if (lastIndex < 0) {
            return
        }
        var group = 0
        while (true) {
            var slot = longArray[group]
            if ((slot.inv() shl 7) and slot and -9187201950435737472L != -9187201950435737472L) {
                val byteCount = 8 - ((group - lastIndex).inv() ushr 31)
                for (byte in 0 until byteCount) {
                    if ((slot and 0xffL) < 128L) {
                        // Slot 3 of group 2 reads index 2 * 8 + 3 = 19.
                        scope.b(values[(group shl 3) + byte])
                    }
                    slot = slot shr 8
                }
                if (byteCount != 8) return
            }
            if (group == lastIndex) return
            group++
        }
    }

    private suspend fun yieldKeys(scope: zc2) {
        val entries = (this.source as eh0).f
        val keys = entries.b
        val longArray = entries.a
        val lastIndex = longArray.size - 2
        if (lastIndex < 0) {
            return
        }
        var group = 0
        while (true) {
            var slot = longArray[group]
            if ((slot.inv() shl 7) and slot and -9187201950435737472L != -9187201950435737472L) {
                val byteCount = 8 - ((group - lastIndex).inv() ushr 31)
                for (byte in 0 until byteCount) {
                    if ((slot and 0xffL) < 128L) {
                        scope.b(keys[(group shl 3) + byte])
                    }
                    slot = slot shr 8
                }
                if (byteCount != 8) return
            }
            if (group == lastIndex) return
            group++
        }
    }

    private suspend fun yieldValues(scope: zc2) {
        // The values sit two casts deep: ul2's f must itself be a zi1.
        val entries = (this.source as ul2).f as zi1
        val values = entries.c
        val longArray = entries.a
        val lastIndex = longArray.size - 2
        if (lastIndex < 0) {
            return
        }
        var group = 0
        while (true) {
            var slot = longArray[group]
            if ((slot.inv() shl 7) and slot and -9187201950435737472L != -9187201950435737472L) {
                val byteCount = 8 - ((group - lastIndex).inv() ushr 31)
                for (byte in 0 until byteCount) {
                    if ((slot and 0xffL) < 128L) {
                        scope.b(values[(group shl 3) + byte])
                    }
                    slot = slot shr 8
                }
                if (byteCount != 8) return
            }
            if (group == lastIndex) return
            group++
        }
    }

    init {
        this.kind = kind
        this.source = source
    }
}
