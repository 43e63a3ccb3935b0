/*
 * Picks one of four float targets by the type of a t11 state and moves a vb0-valued flow to that
 * target. updateState records the state first, then either only adopts it, when vb0.b matches the
 * flow's current value against the target, or hands the old and new states to ze0.a.
 * checkThreshold recomputes the target for lastState and sets the flow value directly.
 */
package unnamed

class ThresholdStateHolder(
    var baseValue: Float,
    var firstValue: Float,
    var secondValue: Float,
    var thirdValue: Float
) {
    val stateFlow = vc(vb0(baseValue), o4.C)
    var currentState: t11? = null
    var lastState: t11? = null

    suspend fun updateState(newState: t11) {
        // Stored before any suspension, so a later checkThreshold uses this state even if the
        // transition below is still running.
        lastState = newState
        val threshold = when (newState) {
            is sz1 -> firstValue
            is wv0 -> secondValue
            is qn0 -> thirdValue
            else -> baseValue
        }

        if (vb0.b(stateFlow.e.value.e, threshold)) {
            currentState = newState
            return
        }

        try {
            ze0.a(stateFlow, threshold, currentState, newState)
        } finally {
            currentState = newState
        }
    }

    suspend fun checkThreshold() {
        val threshold = when (lastState) {
            is sz1 -> firstValue
            is wv0 -> secondValue
            is qn0 -> thirdValue
            else -> baseValue
        }

        if (vb0.b(stateFlow.e.value.e, threshold)) {
            return
        }

        try {
            val newValue = threshold
            stateFlow.e(vb0(newValue))
        } finally {
            // currentState catches up with lastState even if setting the flow value fails.
            currentState = lastState
        }
    }
}
