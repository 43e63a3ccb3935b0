/*
 * Runs one of sixteen suspend bodies, picked by caseIndex, as a resumable state machine whose
 * progress is kept in label. f casts its two arguments, gets a fresh instance from n and starts it
 * with r. n carries boundValue and captured over with per-case casts; for cases 3, 11 and 14 it
 * stores the value passed to n as boundValue. In r, label 0 makes the first call and sets label
 * before any call that may suspend, so a resume enters the right branch. When a callee returns the
 * COROUTINE_SUSPENDED marker, r returns it too; otherwise r goes on to the next step or finishes.
 */
package unnamed

import android.view.View
import android.view.textclassifier.TextClassifier
import com.github.zalrirel.appcachecleaner.R
import java.util.concurrent.atomic.AtomicInteger

// Several suspend lambda bodies share this class; caseIndex selects which one runs.
class CleanupCoroutine(
    @JvmField var boundValue: Any?,
    @JvmField val captured: Any?,
    completion: p20?,
    @JvmField val caseIndex: Int
) : mm2(2, completion), pr0 {

    /**
     * Resume point read by r: 0 on a fresh instance, then set to 1 or 2 just before each call that
     * may suspend. Any value a case does not expect reaches f.r with the resume-before-invoke
     * message, and r returns null.
     */
    @JvmField
    var label = 0

    /**
     * Leaves boundValue null. n uses this form for cases 3, 8, 11 and 14, and then assigns
     * boundValue from its own value argument for 3, 11 and 14.
     */
    constructor(captured: Any?, completion: p20?, caseIndex: Int) : this(null, captured, completion, caseIndex)

    /**
     * p1 is the value the body works on and p2 the completion. The call goes through n, so each
     * invocation runs r on a new object starting at label 0, with tw2.a as the first result.
     */
    override fun f(p1: Any?, p2: Any?): Any? =
        when (caseIndex) {
            11 -> {
                (n(p2 as p20?, p1 as jm0?) as CleanupCoroutine).r(tw2.a)
                z30.COROUTINE_SUSPENDED
            }
            14 -> (n(p2 as p20?, p1) as CleanupCoroutine).r(tw2.a)
            else -> (n(p2 as p20?, p1 as y30?) as CleanupCoroutine).r(tw2.a)
        }

    /**
     * Returns a new instance and leaves this one unchanged. A boundValue or captured of the wrong
     * non-null type makes the cast throw ClassCastException here, before any body runs.
     */
    override fun n(completion: p20?, value: Any?): p20 {
        val arg = captured
        return when (caseIndex) {
            0 -> CleanupCoroutine(boundValue as ns1?, arg as lr0?, completion, 0)
            1 -> CleanupCoroutine(boundValue as TextClassifier?, arg as pr0?, completion, 1)
            2 -> CleanupCoroutine(boundValue as y12?, arg as zx0?, completion, 2)
            // Here the value handed to n, not this instance's boundValue, becomes the new
            // boundValue; case 3 later reads it as a y30.
            3 -> CleanupCoroutine(arg as wa?, completion, 3).also { it.boundValue = value }
            4 -> CleanupCoroutine(boundValue as lc0?, arg as o92?, completion, 4)
            5 -> CleanupCoroutine(boundValue as rd2?, arg as String?, completion, 5)
            6 -> CleanupCoroutine(boundValue as de2?, arg as b10?, completion, 6)
            7 -> CleanupCoroutine(boundValue as ve2?, arg as d10?, completion, 7)
            8 -> CleanupCoroutine(arg as b6?, completion, 8)
            9 -> CleanupCoroutine(boundValue as th2?, arg as s?, completion, 9)
            10 -> CleanupCoroutine(boundValue as im0?, arg as b02?, completion, 10)
            11 -> CleanupCoroutine(arg as wl2?, completion, 11).also { it.boundValue = value }
            12 -> CleanupCoroutine(boundValue as tt?, arg as ge?, completion, 12)
            13 -> CleanupCoroutine(boundValue as c31?, arg as qz1?, completion, 13)
            14 -> CleanupCoroutine(arg as jm0?, completion, 14).also { it.boundValue = value }
            else -> CleanupCoroutine(boundValue as s22?, arg as View?, completion, 15)
        }
    }

    /**
     * result is what the awaited call produced when the machine is resumed, or tw2.a on the first
     * run from f; each branch passes it to ox.S before going on.
     */
    override fun r(result: Any?): Any? {
        var outcome: Any? = tw2.a
        var suspended: Any? = z30.COROUTINE_SUSPENDED
        val arg = captured
        var emitted: Any? = null
        when (caseIndex) {
            // holder.g.i gets true before the work and false once the work completes or throws,
            // whether on the first run or on resume. A suspension return leaves it true, because
            // the work is still pending.
            0 -> {
                val holder = boundValue as ns1
                val flag = holder.g
                val state = label
                if (state != 0) {
                    if (state != 1) {
                        f.r("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    try {
                        ox.S(result)
                    } catch (e: Throwable) {
                        flag.i(null, false)
                        throw e
                    }
                } else {
                    ox.S(result)
                    try {
                        flag.i(null, true)
                        holder.h(0, 0)
                        val action = arg as lr0
                        // Set before action.h runs, so that a resume from that call enters the
                        // label 1 branch and clears the flag at the end.
                        label = 1
                        if (action.h(this) === suspended) {
                            return suspended
                        }
                    } catch (e: Throwable) {
                        flag.i(null, false)
                        throw e
                    }
                }
                flag.i(null, false)
                return outcome
            }
            1 -> {
                val state = label
                if (state != 0) {
                    if (state == 1) {
                        ox.S(result)
                        emitted = result
                    } else {
                        f.r("call to 'resume' before 'invoke' with coroutine")
                    }
                } else {
                    ox.S(result)
                    // A null classifier skips the call, and null is returned with label still 0.
                    val classifier = boundValue as TextClassifier?
                    if (classifier != null) {
                        val action = arg as pr0
                        label = 1
                        val produced = action.f(classifier, this)
                        emitted = if (produced === suspended) suspended else produced
                    }
                }
                return emitted
            }
            2 -> {
                val state = label
                var produced: Any?
                if (state != 0) {
                    if (state == 1) {
                        ox.S(result)
                        produced = result
                    } else {
                        f.r("call to 'resume' before 'invoke' with coroutine")
                        produced = null
                    }
                } else {
                    ox.S(result)
                    val source = boundValue as y12
                    val target = arg as zx0
                    label = 1
                    // A resume after y12.a suspends returns result unchanged as the body's value.
                    produced = y12.a(source, target, 1, this)
                    if (produced === suspended) {
                        produced = suspended
                    }
                }
                return produced
            }
            3 -> {
                val state = label
                if (state != 0) {
                    if (state == 1) {
                        ox.S(result)
                    } else {
                        f.r("call to 'resume' before 'invoke' with coroutine")
                        outcome = null
                    }
                } else {
                    ox.S(result)
                    val scope = boundValue as y30
                    val owner = arg as wa
                    // Starts collecting owner.s.a with a zm0 collector built from owner and the
                    // scope, then returns the COROUTINE_SUSPENDED marker; the label 1 branch
                    // finishes with tw2.a.
                    val flow = owner.s.a
                    val collector = zm0(5, owner, scope)
                    label = 1
                    flow.a(collector, this)
                    outcome = suspended
                }
                return outcome
            }
            4 -> {
                val state = label
                if (state != 0) {
                    if (state == 1) {
                        ox.S(result)
                    } else {
                        f.r("call to 'resume' before 'invoke' with coroutine")
                        outcome = null
                    }
                } else {
                    ox.S(result)
                    val request = boundValue as lc0
                    // The sign depends only on request.b. With request.b true, the sign is -1.0f,
                    // and h23.f(-1.0f, request.a) is passed to target.b along with false.
                    val sign = if (request.b) -1.0f else 1.0f
                    val target = (arg as o92).R
                    val offset = h23.f(sign, request.a)
                    label = 1
                    if (target.b(offset, false, this) === suspended) {
                        outcome = suspended
                    }
                }
                return outcome
            }
            5 -> {
                val state = label
                if (state != 0) {
                    if (state == 1) {
                        ox.S(result)
                    } else {
                        f.r("call to 'resume' before 'invoke' with coroutine")
                        outcome = null
                    }
                } else {
                    ox.S(result)
                    val target = (boundValue as rd2).b
                    val text = arg as String?
                    label = 1
                    if (target.b(text, this) === suspended) {
                        outcome = suspended
                    }
                }
                return outcome
            }
            6 -> {
                val state = label
                if (state != 0) {
                    if (state == 1) {
                        ox.S(result)
                    } else {
                        f.r("call to 'resume' before 'invoke' with coroutine")
                        outcome = null
                    }
                } else {
                    ox.S(result)
                    // Cases 6 and 7 share this shape. They differ only in the types read and the
                    // constant passed to ky.E: vz2.e here, v03.i in case 7.
                    val target = (boundValue as de2).b
                    val request = arg as b10?
                    label = 1
                    if (ky.E(target.a, vz2.e, request, this) === suspended) {
                        outcome = suspended
                    }
                }
                return outcome
            }
            7 -> {
                val state = label
                if (state != 0) {
                    if (state == 1) {
                        ox.S(result)
                    } else {
                        f.r("call to 'resume' before 'invoke' with coroutine")
                        outcome = null
                    }
                } else {
                    ox.S(result)
                    val target = (boundValue as ve2).b
                    val request = arg as d10?
                    label = 1
                    if (ky.E(target.a, v03.i, request, this) === suspended) {
                        outcome = suspended
                    }
                }
                return outcome
            }
            8 -> {
                // Repeats a receive-then-deliver cycle. Each element taken from the channel in
                // shared.g by iq.F goes to shared.f_2's f, and every delivery decrements the
                // AtomicInteger in shared.h's f_2. The body returns tw2.a when that count reaches
                // 0, so a count of 2 lets exactly two elements through.
                val shared = arg as b6
                val state = label
                if (state != 0) {
                    if (state != 1) {
                        if (state != 2) {
                            f.r("call to 'resume' before 'invoke' with coroutine")
                            return null
                        }
                        ox.S(result)
                    } else {
                        // Resuming after iq.F suspended: the collector was parked in boundValue
                        // across the suspension, and result is the received element.
                        val action: pr0 = boundValue as q
                        ox.S(result)
                        // Cleared before delivery, so the collector is held only while a receive
                        // is pending.
                        boundValue = null
                        label = 2
                        if (action.f(result, this) === suspended) {
                            return suspended
                        }
                    }
                    // Reached after a delivery finishes, whether from label 1 without suspending
                    // or from a label 2 resume. A count still above 0 falls into the loop for the
                    // next element.
                    if (((shared.h as zc1).f_2 as AtomicInteger).decrementAndGet() == 0) {
                        return outcome
                    }
                } else {
                    ox.S(result)
                    // The count must be positive on entry. Otherwise the 'Check failed.' path
                    // returns null before anything is received.
                    if (((shared.h as zc1).f_2 as AtomicInteger).get() <= 0) {
                        f.r("Check failed.")
                        return null
                    }
                }
                while (true) {
                    tx.r((shared.e as y30).h())
                    val collector: pr0 = shared.f_2 as q
                    val channel = shared.g as iq
                    // Stored before iq.F so that the label 1 branch can recover the collector if
                    // the receive suspends.
                    boundValue = collector
                    label = 1
                    val received = iq.F(channel, this)
                    if (received === suspended) {
                        // Either suspension leaves the loop with the marker; the later resume
                        // re-enters through the label 1 or label 2 branch above.
                        break
                    }
                    boundValue = null
                    label = 2
                    if (collector.f(received, this) === suspended) {
                        break
                    }
                    if (((shared.h as zc1).f_2 as AtomicInteger).decrementAndGet() == 0) {
                        return outcome
                    }
                }
                return suspended
            }
            9 -> {
                // owner.m is set true before tw.x runs the pj1 built from kj1.UserInput, owner.r,
                // the s target and owner.q. It is set false when that work completes or resumes;
                // nothing in this case resets it if the work throws.
                val owner = boundValue as th2
                val busy = owner.m
                val state = label
                if (state != 0) {
                    if (state != 1) {
                        f.r("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ox.S(result)
                } else {
                    ox.S(result)
                    busy.setValue(true)
                    val mutator = owner.r
                    val block = owner.q
                    val scrollTarget = arg as s
                    label = 1
                    if (tw.x(pj1(kj1.UserInput, mutator, scrollTarget, block, null), this) === suspended) {
                        return suspended
                    }
                }
                busy.setValue(false)
                return outcome
            }
            10 -> {
                val state = label
                if (state != 0) {
                    if (state == 1) {
                        ox.S(result)
                    } else {
                        f.r("call to 'resume' before 'invoke' with coroutine")
                        outcome = null
                    }
                } else {
                    ox.S(result)
                    val source = boundValue as im0
                    // Wraps the b02 in a ui2 built with 1, and source.a delivers into it.
                    val collector = ui2(arg as b02?, 1)
                    label = 1
                    if (source.a(collector, this) === suspended) {
                        outcome = suspended
                    }
                }
                return outcome
            }
            11 -> {
                val state = label
                if (state != 0) {
                    if (state != 1) {
                        f.r("call to 'resume' before 'invoke' with coroutine")
                    } else {
                        ox.S(result)
                        f.m()
                    }
                    suspended = null
                } else {
                    ox.S(result)
                    // Collects the wl2 through a zm0 built from a new b32 and the downstream jm0.
                    // A label 1 resume calls f.m() and returns null.
                    val downstream = boundValue as jm0
                    val holder = b32()
                    val flow: zf2 = arg as wl2
                    val collector = zm0(8, holder, downstream)
                    label = 1
                    flow.a(collector, this)
                }
                return suspended
            }
            12 -> {
                val state = label
                if (state != 0) {
                    if (state == 1) {
                        ox.S(result)
                    } else {
                        f.r("call to 'resume' before 'invoke' with coroutine")
                        outcome = null
                    }
                } else {
                    ox.S(result)
                    // Passes (boundValue as tt).c with the target 0.0f, the ge spec, null and 12
                    // to vc.c.
                    val animatable = (boundValue as tt).c as vc
                    val target = 0.0f
                    val spec = arg as ge?
                    label = 1
                    if (vc.c(animatable, target, spec, null, this, 12) === suspended) {
                        outcome = suspended
                    }
                }
                return outcome
            }
            13 -> {
                val state = label
                if (state != 0) {
                    if (state != 1) {
                        if (state == 2) {
                            ox.S(result)
                            return outcome
                        }
                        f.r("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ox.S(result)
                } else {
                    ox.S(result)
                    // Two steps run in order: first.A under label 1, then second.b under label 2.
                    // A resume at label 1 continues with second.b; a resume at label 2 finishes.
                    val first = boundValue as c31
                    label = 1
                    if (first.A(this) === suspended) {
                        return suspended
                    }
                }
                val second = arg as qz1
                label = 2
                if (second.b(this) !== suspended) {
                    return outcome
                }
                outcome = suspended
                return outcome
            }
            14 -> {
                val state = label
                if (state != 0) {
                    if (state == 1) {
                        ox.S(result)
                    } else {
                        f.r("call to 'resume' before 'invoke' with coroutine")
                        outcome = null
                    }
                } else {
                    ox.S(result)
                    val item = boundValue
                    val collector = arg as jm0
                    label = 1
                    if (collector.l(item, this) === suspended) {
                        outcome = suspended
                    }
                }
                return outcome
            }
            else -> {
                // Waits on lz.z over recomposer.u. On completion, resume or throw, it clears the
                // view's composition context tag, but only while z63.a(view) still returns this
                // recomposer.
                val recomposer = boundValue as s22
                val view = arg as View
                val state = label
                if (state != 0) {
                    if (state != 1) {
                        f.r("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    try {
                        ox.S(result)
                    } catch (e: Throwable) {
                        // On failure the same identity check guards the reset before the exception
                        // is rethrown.
                        if (z63.a(view) === recomposer) {
                            view.setTag(R.id.androidx_compose_ui_view_composition_context, null)
                        }
                        throw e
                    }
                } else {
                    ox.S(result)
                    try {
                        label = 1
                        val produced = lz.z(recomposer.u, t50(2, null, 1), this)
                        // The nested conditional reduces to produced === suspended, because
                        // outcome is never the marker.
                        if ((if (produced !== suspended) outcome else produced) === suspended) {
                            return suspended
                        }
                    } catch (e: Throwable) {
                        if (z63.a(view) === recomposer) {
                            view.setTag(R.id.androidx_compose_ui_view_composition_context, null)
                        }
                        throw e
                    }
                }
                // Drop the composition context tag only if it still points at this recomposer
                if (z63.a(view) === recomposer) {
                    view.setTag(R.id.androidx_compose_ui_view_composition_context, null)
                }
                return outcome
            }
        }
    }
}
