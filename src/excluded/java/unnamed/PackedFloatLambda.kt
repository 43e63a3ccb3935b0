package unnamed

import kotlinx.coroutines.CoroutineScope

class PackedFloatLambda(
    val owner: FloatOwner,
    val xValue: Float,
    val yValue: Float,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val state = owner.offsetState
        // x in the high 32 bits, y in the low 32 bits
        val packed = (xValue.toRawBits().toLong() shl 32) or (yValue.toRawBits().toLong() and 0xffffffffL)
        // The y mask above stops sign extension from overwriting x in the high half.
        moveBy(state, packed)
    }
}
