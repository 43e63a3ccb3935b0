/*
 * Holds three suspendable bodies in one class, selected by kind, which each constructor fixes
 * together with what state and payload hold. Kind 0 applies an amount to a ThrottleSource and,
 * only when the amount is exactly zero, may run a ThrottleTargetTask on the source's work context.
 * Kind 1 submits the amount with an ErrorSink to the holder's Repository. Kind 2 loops, posting a
 * FrameCallback for as long as tw.K allows. f builds a fresh task through n and runs it with r,
 * and label records where a suspended body resumes.
 */
package unnamed

class ScaledSourceTask : mm2, pr0 {
    var label: Int = 0
    val kind: Int
    /**
     * amount and state are vars because kind 2 saves the scope and amount in them before each
     * suspension.
     */
    var amount: Float = 0f
    var state: Any? = null
    val payload: Any?

    constructor(amount: Float, source: ThrottleSource?, target: TargetKey?, completion: p20?) : super(2, completion) {
        kind = 0
        this.amount = amount
        state = source
        payload = target
    }

    constructor(holder: StateHolder?, amount: Float, sink: ErrorSink?, completion: p20?) : super(2, completion) {
        kind = 1
        state = holder
        this.amount = amount
        payload = sink
    }

    constructor(filter: Filter?, completion: p20?) : super(2, completion) {
        kind = 2
        payload = filter
    }

    override fun f(receiver: Any?, continuation: Any?): Any? {
        val kind = this.kind
        val unit = tw2.a
        val scope = receiver as y30?
        val completion = continuation as p20?
        return when (kind) {
            0 -> (n(completion, scope) as ScaledSourceTask).r(unit)
            1 -> (n(completion, scope) as ScaledSourceTask).r(unit)
            else -> (n(completion, scope) as ScaledSourceTask).r(unit)
        }
    }

    override fun n(completion: p20?, value: Any?): p20 {
        val kind = this.kind
        val payload = this.payload
        // Kinds 0 and 1 ignore n's value argument; only kind 2 keeps it in state as the y30 scope
        // that its loop reads.
        return when (kind) {
            0 -> ScaledSourceTask(amount, state as ThrottleSource?, payload as TargetKey?, completion)
            1 -> ScaledSourceTask(state as StateHolder?, amount, payload as ErrorSink?, completion)
            else -> {
                val fromEmpty = ScaledSourceTask(payload as Filter?, completion)
                fromEmpty.state = value
                fromEmpty
            }
        }
    }

    override fun r(result: Any?): Any? {
        val kind = this.kind
        var outcome: Any? = tw2.a
        val payload = this.payload
        val resultSuspended = z30.COROUTINE_SUSPENDED
        when (kind) {
            0 -> {
                val instance = this.state as ThrottleSource
                val amount = this.amount
                val label = this.label
                if (label != 0) {
                    if (label != 1) {
                        if (label == 2) {
                            ox.S(result)
                            return outcome
                        }
                        ErrorReporter.fail("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ox.S(result)
                } else {
                    ox.S(result)
                    // Only a positive amount goes to adjust, together with the source's current
                    // value; label 1 makes a resume fall through to the checks below.
                    if (amount > 0.0f) {
                        this.label = 1
                        if (instance.adjust(amount, instance.currentValue.getValue(), this) === resultSuspended) {
                            return resultSuspended
                        }
                    }
                }
                // Example: amount 0.5 runs adjust and then returns here; amount -0.5 skips adjust
                // and also returns here; only an amount of exactly 0 goes on to the target check.
                if (amount != 0.0f) {
                    return outcome
                }
                // Label 2 is set before the possible switch, so a resume after it simply returns
                // outcome.
                val target = payload as TargetKey?
                this.label = 2
                val filter = instance.filter
                // Nothing to switch to when there is no filter or both values already match the target.
                var switched: Any? = outcome
                if (filter != null && !(o4.t(instance.requestedValue.getValue(), target) && o4.t(instance.currentValue.getValue(), target))) {
                    switched = rj1.a(instance.workContext, ThrottleTargetTask(instance, target, filter, null), this)
                }
                // A switch that is skipped or finishes at once returns outcome; only a suspended
                // switch passes the marker up.
                if (switched !== resultSuspended) {
                    return outcome
                }
                return resultSuspended
            }
            1 -> {
                val label = this.label
                if (label != 0) {
                    if (label == 1) {
                        ox.S(result)
                    } else {
                        ErrorReporter.fail("call to 'resume' before 'invoke' with coroutine")
                        outcome = null
                    }
                } else {
                    ox.S(result)
                    val repository = (this.state as StateHolder).repository as Repository?
                    val amount = this.amount
                    val boxedAmount: Float? = amount
                    val sink = payload as ErrorSink?
                    this.label = 1
                    // Kind 1 has no step after submit: a call that finishes at once returns
                    // outcome, a suspended one returns the marker, and a resume at label 1 ends
                    // the body.
                    if (Repository.submit(repository, boxedAmount, sink, null, this, 12) === resultSuspended) {
                        outcome = resultSuspended
                    }
                }
                return outcome
            }
            else -> {
                val label = this.label
                val amount: Float
                val channel: y30
                if (label != 0) {
                    if (label != 1) {
                        ErrorReporter.fail("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    amount = this.amount
                    channel = this.state as y30
                    ox.S(result)
                } else {
                    ox.S(result)
                    channel = this.state as y30
                    // On a fresh run the amount comes from cb2.n over the scope's h(); a resume at
                    // label 1 restores the amount and scope from the fields instead.
                    amount = cb2.n(channel.h())
                }
                // Keeps requesting frames while the scope is active.
                while (tw.K(channel)) {
                    val filter = payload as Filter?
                    val callback = FrameCallback(filter, amount)
                    this.state = channel
                    this.amount = amount
                    this.label = 1
                    val context = this.f_2
                    // A suspended post breaks out with the marker; a post that completes at once
                    // goes round the loop again, and so does a resume at label 1.
                    if (qw.J(context).a(callback, this) === resultSuspended) {
                        outcome = resultSuspended
                        break
                    }
                }
                return outcome
            }
        }
    }
}
