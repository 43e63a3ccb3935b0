/*
 * Holds two suspendable bodies in one class, chosen by kind, each kept as a label-driven state
 * machine whose progress lives in label, booleanVal and objRef. f casts its arguments, has n build
 * a fresh task of the same kind carrying the Boolean, then runs r on it with tw2.a. Kind 0 loads
 * through RetryPolicy.load and returns FailureResult with the flag. Any failure is replaced by
 * FailureWithAttempts, whose count comes from the policy's counter when the flag is set. Kind 1
 * fetches a value and returns it in KeyedValue with its hash and an attempt count.
 */
package unnamed

class RetryEnabledTask : mm2, pr0 {
    /**
     * Resume point: 0 on a fresh run, 1 after the load or fetch, 2 after the attempt count; any
     * other value reports an error and r returns null.
     */
    var label: Int = 0
    /**
     * booleanVal keeps the flag across suspension; objRef keeps the caught Throwable in kind 0 and
     * the fetched value in kind 1.
     */
    var booleanVal: Boolean = false
    var objRef: Any? = null
    val kind: Int
    val policy: RetryPolicy?
    val attempts: Int

    /**
     * attempts is the fallback count, used whenever the counter is not consulted.
     */
    constructor(policy: RetryPolicy?, attempts: Int, completion: p20?, kind: Int) : super(2, completion) {
        this.kind = kind
        this.policy = policy
        this.attempts = attempts
    }

    override fun f(receiver: Any?, continuation: Any?): Any? {
        val kind = this.kind
        val unit = tw2.a
        val flag = receiver as Boolean
        val completion = continuation as p20?
        return when (kind) {
            0 -> (n(completion, flag) as RetryEnabledTask).r(unit)
            else -> (n(completion, flag) as RetryEnabledTask).r(unit)
        }
    }

    override fun n(completion: p20?, value: Any?): p20 {
        val kind = this.kind
        val attempts = this.attempts
        val policy = this.policy
        return when (kind) {
            0 -> {
                val task = RetryEnabledTask(policy, attempts, completion, 0)
                // Only the new task receives the flag; this instance's booleanVal is left
                // unchanged.
                task.booleanVal = value as Boolean
                task
            }
            else -> {
                val task = RetryEnabledTask(policy, attempts, completion, 1)
                task.booleanVal = value as Boolean
                task
            }
        }
    }

    override fun r(result: Any?): Any? {
        val kind = this.kind
        var attempts = this.attempts
        val resultSuspended = z30.COROUTINE_SUSPENDED
        val policy = this.policy
        when (kind) {
            0 -> {
                val label = this.label
                val enabled: Boolean
                var value: Any? = result
                var failure: Throwable? = null
                var failed = false
                var countResumed = false
                if (label != 0) {
                    if (label != 1) {
                        // Resuming after the counter: result is the count, the saved failure is
                        // restored, and countResumed skips the LoadResult cast below.
                        if (label == 2) {
                            enabled = this.booleanVal
                            failure = this.objRef as Throwable?
                            ox.S(value)
                            attempts = (value as Number).toInt()
                            countResumed = true
                        } else {
                            ErrorReporter.fail("call to 'resume' before 'invoke' with coroutine")
                            return null
                        }
                    } else {
                        enabled = this.booleanVal
                        // At label 1 the load's result is checked; a thrown failure is caught and
                        // sent down the failure path instead of leaving r.
                        try {
                            ox.S(value)
                        } catch (e: Throwable) {
                            failure = e
                            failed = true
                        }
                    }
                } else {
                    ox.S(value)
                    enabled = this.booleanVal
                    try {
                        this.booleanVal = enabled
                        this.label = 1
                        // booleanVal is stored before the call so that a resume at label 1 can
                        // restore the flag.
                        value = RetryPolicy.load(policy, enabled, this)
                        if (value === resultSuspended) return resultSuspended
                    } catch (e: Throwable) {
                        failure = e
                        failed = true
                    }
                }
                var loaded: LoadResult? = null
                if (!countResumed && !failed) {
                    try {
                        // A result that is not a LoadResult fails this cast and is handled like a
                        // failed load.
                        loaded = value as LoadResult?
                    } catch (e: Throwable) {
                        failure = e
                        failed = true
                    }
                }
                if (countResumed || failed) {
                    // On a fresh failure the attempt count is only looked up when enabled.
                    if (failed && enabled) {
                        val counter = policy!!.attemptCounter()
                        this.objRef = failure
                        this.booleanVal = enabled
                        this.label = 2
                        val count: Any? = counter.count()
                        if (count === resultSuspended) return resultSuspended
                        attempts = (count as Number).toInt()
                    }
                    // Example: a failed load with enabled false and attempts 3 gives
                    // FailureWithAttempts(failure, 3); with enabled true the counter's count
                    // replaces the 3.
                    loaded = FailureWithAttempts(failure, attempts)
                }
                // On success, loaded is the LoadResult, which may be null; on failure it is the
                // FailureWithAttempts wrapper.
                return FailureResult(loaded, enabled)
            }
            else -> {
                val label = this.label
                var value: Any? = result
                // Stays false when resuming after the count, so it is not fetched again.
                var enabled = false
                if (label != 0) {
                    if (label != 1) {
                        if (label == 2) {
                            val saved = this.objRef
                            ox.S(value)
                            attempts = (value as Number).toInt()
                            value = saved
                        } else {
                            ErrorReporter.fail("call to 'resume' before 'invoke' with coroutine")
                            return null
                        }
                    } else {
                        enabled = this.booleanVal
                        ox.S(value)
                    }
                } else {
                    ox.S(value)
                    enabled = this.booleanVal
                    this.booleanVal = enabled
                    this.label = 1
                    value = policy!!.fetch(this)
                    if (value === resultSuspended) return resultSuspended
                }
                // enabled is true only on a fresh run or a resume at label 1; the fetched value is
                // saved in objRef before the count is requested, so a resume at label 2 can
                // restore it.
                if (enabled) {
                    val counter = policy!!.attemptCounter()
                    this.objRef = value
                    this.label = 2
                    val count: Any? = counter.count()
                    if (count === resultSuspended) return resultSuspended
                    attempts = (count as Number).toInt()
                }
                // A null value hashes to 0, so a fetched null with attempts 2 gives KeyedValue(0,
                // 2, null).
                return KeyedValue(value?.hashCode() ?: 0, attempts, value)
            }
        }
    }
}
