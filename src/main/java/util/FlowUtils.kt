package util

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn

object FlowUtils {
    /** Holds [flow] in [scope], starting from its current value. */
    fun <T> stateIn(scope: CoroutineScope, flow: StateFlow<T>): StateFlow<T> =
        flow.stateIn(scope, SharingStarted.Eagerly, flow.value)
}
