package unnamed

class MapEntrySequence(kind: Int, source: Any) {
    private val source: Any
    private val kind: Int

    /**
     * kind 0 yields gd1 entries, 1 keys, 2 elements and any other value yields values. The source
     * must match the cast each branch makes, or ClassCastException is thrown.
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
        // Each Long packs 8 control bytes and the final array element is never scanned. An array
        // with fewer than two elements yields nothing.
        val lastIndex = longArray.size - 2
        if (lastIndex < 0) {
            return
        }
        var i2 = 0
        while (true) {
            var slot = longArray[i2]
            // A group whose control bytes are all empty or deleted is skipped
            if ((slot.inv() shl 7) and slot and -9187201950435737472L != -9187201950435737472L) {
                // The last group holds one control byte fewer
                val bitCount = 8 - ((i2 - lastIndex).inv() ushr 31)
                // For example, with lastIndex 3, group 3 gives (0).inv() ushr 31 = 1, so 7 bytes
                // are read. Earlier groups give 0, so 8 are read.
                for (i3 in 0 until bitCount) {
                    // Only slots whose control byte is below 128 are yielded. The index is group*8
                    // + byte, so group 2, byte 5 is index 21.
                    if ((slot and 0xffL) < 128L) {
                        val index2 = (i2 shl 3) + i3
                        val entries = metadata.f
                        scope.b(gd1(1, entries.b[index2], entries.c[index2]))
                    }
                    // This brings the next control byte into the low 8 bits. Sign fill does no
                    // harm because only those bits are read.
                    slot = slot shr 8
                }
                // Only the last group is short, so the scan ends after it.
                if (bitCount != 8) return
            }
            if (i2 == lastIndex) return
            i2++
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
        var i2 = 0
        while (true) {
            var slot = longArray[i2]
            // Same group scan as yieldEntries, reading the elements array.
            if ((slot.inv() shl 7) and slot and -9187201950435737472L != -9187201950435737472L) {
                val bitCount = 8 - ((i2 - lastIndex).inv() ushr 31)
                for (i3 in 0 until bitCount) {
                    if ((slot and 0xffL) < 128L) {
                        scope.b(values[(i2 shl 3) + i3])
                    }
                    slot = slot shr 8
                }
                if (bitCount != 8) return
            }
            if (i2 == lastIndex) return
            i2++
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
        var i2 = 0
        while (true) {
            var slot = longArray[i2]
            if ((slot.inv() shl 7) and slot and -9187201950435737472L != -9187201950435737472L) {
                val bitCount = 8 - ((i2 - lastIndex).inv() ushr 31)
                for (i3 in 0 until bitCount) {
                    if ((slot and 0xffL) < 128L) {
                        scope.b(keys[(i2 shl 3) + i3])
                    }
                    slot = slot shr 8
                }
                if (bitCount != 8) return
            }
            if (i2 == lastIndex) return
            i2++
        }
    }

    private suspend fun yieldValues(scope: zc2) {
        val entries = (this.source as ul2).f as zi1
        val values = entries.c
        val longArray = entries.a
        val lastIndex = longArray.size - 2
        if (lastIndex < 0) {
            return
        }
        var i2 = 0
        while (true) {
            var slot = longArray[i2]
            if ((slot.inv() shl 7) and slot and -9187201950435737472L != -9187201950435737472L) {
                val bitCount = 8 - ((i2 - lastIndex).inv() ushr 31)
                for (i3 in 0 until bitCount) {
                    if ((slot and 0xffL) < 128L) {
                        scope.b(values[(i2 shl 3) + i3])
                    }
                    slot = slot shr 8
                }
                if (bitCount != 8) return
            }
            if (i2 == lastIndex) return
            i2++
        }
    }

    init {
        this.kind = kind
        this.source = source
    }
}
