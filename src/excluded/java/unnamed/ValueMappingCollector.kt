/*
 * Adapts each incoming item for downstream in a way chosen by stage. Stage 0 turns a packed offset
 * into a pair of rounded cells, stage 1 turns a packed size into a width and height pair, stage 2
 * unwraps a result or rethrows its failure, and any other stage forwards non-null items. Each
 * branch casts item without checking, so a mismatched type throws ClassCastException.
 */
package unnamed

import kotlin.math.roundToInt

class ValueMappingCollector(
    private val downstream: MergeSink,
    private val stage: Int,
) : MergeSink {
    override suspend operator fun invoke(item: Any?) {
        when (stage) {
            0 -> {
                val value = (item as PackedOffset).value
                val cells =
                    when {
                        // The sentinel value maps to CellPair.EMPTY before any component check.
                        value == 0x7FC00000_7FC00000L -> CellPair.EMPTY
                        // NaN fails both comparisons, so it is dropped here along with components
                        // below 0.5. For example, x 0.4 with y 3 sends nothing.
                        !(PackedOffset.x(value) >= 0.5f && PackedOffset.y(value) >= 0.5f) -> null
                        else -> {
                            val cellA =
                                if (PackedOffset.x(value).isInfinite() || PackedOffset.x(value).isNaN()) {
                                    DefaultCells.cell
                                } else {
                                    IntCell(PackedOffset.x(value).roundToInt())
                                }

                            val cellB =
                                if (PackedOffset.y(value).isInfinite() || PackedOffset.y(value).isNaN()) {
                                    DefaultCells.cell
                                } else {
                                    IntCell(PackedOffset.y(value).roundToInt())
                                }
                            CellPair(cellA, cellB)
                        }
                    }
                cells?.let { downstream(it) }
            }

            1 -> {
                val dim = (item as PackedSize).value
                // The low two bits select how the packed width and height fields are split;
                // nothing is emitted when either stored field equals 1.
                val bits = (dim and 3L).toInt()
                // The low bits map to these shifts: 0 to 0, 1 to 2, 2 to 3, 3 to 5.
                val shift = ((bits and 2) shr 1) * 3 + ((bits and 1) shl 1)
                // With shift 0, the fields are 13 bits from bit 33 and 18 bits from bit 46.
                val isEmpty =
                    (((dim shr 33).toInt() and ((1 shl (shift + 13)) - 1)) - 1 == 0) ||
                        ((((1 shl (18 - shift)) - 1) and (dim shr (shift + 46)).toInt()) - 1 == 0)
                if (isEmpty) return
                val widthCell =
                    if (PackedSize.hasWidth(dim)) {
                        IntCell(PackedSize.width(dim))
                    } else {
                        DefaultCells.cell
                    }
                val heightCell =
                    if (PackedSize.hasHeight(dim)) {
                        IntCell(PackedSize.height(dim))
                    } else {
                        DefaultCells.cell
                    }
                downstream(CellPair(widthCell, heightCell))
            }

            2 -> {
                val rawValue = item as FailureResult

                val cellPair =
                    when (rawValue) {
                        is FailureWithAttempts -> {
                            // Rethrowing ends this collection with the stored exception.
                            throw rawValue.exception
                        }

                        is KeyedValue -> {
                            rawValue.value
                        }

                        is Pending,
                        is Cancelled,
                        is Empty,
                        -> {
                            throw IllegalStateException(
                                "This is a bug in DataStore. Please file a bug at: https://issuetracker.google.com/issues/new?component=907884&template=1466542",
                            )
                        }
                    }
                downstream(cellPair)
            }

            else -> {
                // A null item returns early without being sent.
                downstream(item ?: return)
            }
        }
    }
}
