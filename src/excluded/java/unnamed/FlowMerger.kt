/*
 * Merges the latest values of several sources. One collector task per source sends indexed updates
 * into a shared channel, and the loop stores each update in that source's results slot. Once every
 * source has supplied at least one value, each batch of updates leads to one combine call on a
 * copy of the results. The loop waits for each next update and ends when receiving yields null.
 */
package unnamed

import java.util.concurrent.atomic.AtomicInteger

class FlowMerger(
    private val flows: Array<out FlowSource>,
    private val config: MergeConfig,
    private val merger: ArrayCombiner,
    private val sink: MergeSink,
) {

    suspend fun suspendInvoke(scope: TaskScope) {
        val notSet = Sentinels.NOT_SET
        val flows: Array<out FlowSource> = this.flows
        var pending = flows.size
        // With no sources, no tasks are launched and nothing is combined.
        if (pending == 0) return

        val results = arrayOfNulls<Any?>(pending)
        results.fill(notSet, 0, pending)
        val channel = eventChannel(pending)
        val remaining = AtomicInteger(pending)

        for (i in 0 until pending) {
            launchTask(scope, SourceCollector(flows, i, remaining, channel, null))
        }

        // Per-source marker of the round in which it was last updated; a second
        // update from the same source within a round ends that round early.
        val doneFlags = ByteArray(pending)
        var round: Byte = 1

        var item = channel.receiveResult().getOrNull() as IndexedUpdate?
        while (item != null) {
            var update: IndexedUpdate = item
            while (true) {
                val i = update.index
                val old = results[i]
                results[i] = update.value
                // Because pending counts sources still holding the sentinel, it drops only once
                // per source, on that source's first value.
                if (old === notSet) {
                    pending--
                }
                if (doneFlags[i] == round) {
                    break
                }
                doneFlags[i] = round
                // Further updates are taken without waiting, so those already queued join this
                // round.
                update = channel.tryReceiveResult().getOrNull() as IndexedUpdate? ?: break
            }

            // For example, with three sources nothing is combined until each index has reported at
            // least once.
            if (pending == 0) {
                val copy = results.copyInto(
                    arrayOfNulls<Any?>(this.config.flows.size),
                )
                this.merger.combine(this.sink, copy)
            }
            round = (round + 1).toByte()
            item = channel.receiveResult().getOrNull() as IndexedUpdate?
        }
    }

}
