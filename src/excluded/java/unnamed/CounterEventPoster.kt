/*
 * Takes the next event id from a shared counter, runs the payload in the scope's context, then, if
 * notify is set, posts it keyed by its hash and that id.
 */
package unnamed

import java.util.concurrent.atomic.AtomicInteger

class CounterEventPoster(
    private val idRef: IntHolder,
    private val counter: RetryPolicy,
    private val payload: Any?,
    private val notify: Boolean,
) {

    suspend fun suspendInvoke(scope: ClosableScope) {
        val eventId = (this.counter.eventCounter().source.count as AtomicInteger).incrementAndGet()
        this.idRef.value = eventId
        // The id is taken and stored before this check, so a closed scope still uses up an id.
        if (scope.closed.get()) error("This scope has already been closed.")
        runInContext(scope.context, ScopedAction(scope, this.payload, null))
        if (this.notify) {
            val payloadHash = this.payload?.hashCode()
            val kv = KeyedValue(payloadHash ?: 0, this.idRef.value, this.payload)
            this.counter.events.post(kv)
        }
    }

}
