/*
 * Wraps one TimerSessionController call as a two-argument suspendable task: kind 0 runs
 * ensureSession and any other kind runs releaseSession. Each call is started through
 * startCoroutineUninterceptedOrReturn with this task as its continuation. f casts its arguments,
 * has n build a fresh task for the same controller and kind, and runs that task's r with tw2.a.
 * label moves from 0 to 1 before the call, so a resume only checks the result and returns tw2.a.
 */
package unnamed

import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn

class WorkerRefreshTask : mm2, pr0 {
    var label: Int = 0
    val kind: Int
    val controller: TimerSessionController?

    constructor(controller: TimerSessionController?, completion: p20?, kind: Int) : super(2, completion) {
        this.kind = kind
        this.controller = controller
    }

    override fun f(receiver: Any?, continuation: Any?): Any? {
        val kind = this.kind
        val unit = tw2.a
        val scope = receiver as y30?
        val completion = continuation as p20?
        return when (kind) {
            0 -> (n(completion, scope) as WorkerRefreshTask).r(unit)
            else -> (n(completion, scope) as WorkerRefreshTask).r(unit)
        }
    }

    /**
     * The scope given to f is not kept; only the controller and kind reach the new task.
     */
    override fun n(completion: p20?, value: Any?): p20 {
        val kind = this.kind
        val controller = this.controller
        return when (kind) {
            0 -> WorkerRefreshTask(controller, completion, 0)
            else -> WorkerRefreshTask(controller, completion, 1)
        }
    }

    override fun r(result: Any?): Any? {
        val kind = this.kind
        var outcome: Any? = tw2.a
        val controller = this.controller
        val resultSuspended = z30.COROUTINE_SUSPENDED
        when (kind) {
            0 -> {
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
                    this.label = 1
                    // A null controller throws here. A call that completes without suspending
                    // makes r return tw2.a at once; otherwise r returns the marker and finishes on
                    // resume at label 1.
                    if (TimerSessionController::ensureSession.startCoroutineUninterceptedOrReturn(controller!!, this) === resultSuspended) {
                        outcome = resultSuspended
                    }
                }
                return outcome
            }
            else -> {
                val label = this.label
                if (label != 0) {
                    if (label == 1) {
                        ox.S(result)
                    } else {
                        // Any label other than 0 or 1 reports the error, and r returns null.
                        ErrorReporter.fail("call to 'resume' before 'invoke' with coroutine")
                        outcome = null
                    }
                } else {
                    ox.S(result)
                    this.label = 1
                    if (TimerSessionController::releaseSession.startCoroutineUninterceptedOrReturn(controller!!, this) === resultSuspended) {
                        outcome = resultSuspended
                    }
                }
                return outcome
            }
        }
    }
}
