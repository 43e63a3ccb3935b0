/*
 * Runs one of three collection calls on the owner config's source, chosen by switchId: 0 collects
 * with the collect key, 1 collects the disabled flag with false, and anything else collects the
 * enabled flag with true.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope

class FlowCollectContinuation(
    private val owner: FlowOwner,
    private val switchId: Int,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        when (switchId) {
            0 -> {
                with(owner.config) {
                    FlowOps.collect(source, FlowConfig.collectKey)
                }
            }

            1 -> {
                with(owner.config) {
                    FlowOps.collectFlag(source, FlowConfig.disabledFlagKey, false)
                }
            }

            else -> {
                // Every switchId other than 0 or 1, including negatives, takes this branch.
                with(owner.config) {
                    FlowOps.collectFlag(source, FlowConfig.enabledFlagKey, true)
                }
            }
        }
    }
}
