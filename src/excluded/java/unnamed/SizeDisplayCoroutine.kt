/*
 * Runs one of three suspend bodies, picked by caseIndex; f builds a fresh copy through n and
 * starts r, and label records where to resume. Case 0 loads a size, turns it into text with tx.Z
 * and writes a finish or interrupt message to statusText. Case 1 calls b(8, false, true) on the
 * yn0 after qw.y(100L), and only when interruptible is set. The remaining case reads a selection
 * from the gq2 into a te, optionally updates the gq2, and passes the te to manager.g.
 */
package unnamed

import android.content.Context
import com.github.zalrirel.appcachecleaner.R

class SizeDisplayCoroutine(
    @JvmField val captured: Any?,
    @JvmField val interruptible: Boolean,
    completion: p20?,
    @JvmField val caseIndex: Int
) : mm2(2, completion), pr0 {

    /**
     * 0 before the first run; r sets 1 or 2 before each call that may suspend. Any other value
     * reaches f.r and r returns null.
     */
    @JvmField
    var label = 0

    /**
     * Fixes caseIndex to 1; n rebuilds case 1 through this constructor.
     */
    constructor(interruptible: Boolean, captured: vn0?, completion: p20?) : this(captured, interruptible, completion, 1)

    override fun f(p1: Any?, p2: Any?): Any? {
        val scope = p1 as y30?
        return (n(p2 as p20?, scope) as SizeDisplayCoroutine).r(tw2.a)
    }

    override fun n(completion: p20?, value: Any?): p20 =
        when (caseIndex) {
            0 -> SizeDisplayCoroutine(captured as Context2?, interruptible, completion, 0)
            1 -> SizeDisplayCoroutine(interruptible, captured as vn0?, completion)
            else -> SizeDisplayCoroutine(captured as gq2?, interruptible, completion, 2)
        }

    override fun r(result: Any?): Any? {
        val suspended: Any? = z30.COROUTINE_SUSPENDED
        val done: Any? = tw2.a
        val arg = captured
        when (caseIndex) {
            0 -> {
                // Three stages share value. Label 0 calls loadSize; a label 1 resume falls
                // straight into the Long conversion; a label 2 resume skips to getString with the
                // formatted string in value.
                val model = arg as Context2
                val context: Context = model.context
                val state = label
                var value = result
                if (state == 2) {
                    ox.S(value)
                } else {
                    if (state != 0) {
                        if (state != 1) {
                            f.r("call to 'resume' before 'invoke' with coroutine")
                            return null
                        }
                        ox.S(value)
                    } else {
                        ox.S(value)
                        val source = model.sizeSource
                        label = 1
                        value = source.loadSize(this)
                        if (value === suspended) return suspended
                    }
                    // value must be a Number here, or the cast throws.
                    val size = (value as Number).toLong()
                    val sizeValue = c50(size)
                    label = 2
                    value = tx.Z(sizeValue, context, this)
                    if (value === suspended) return suspended
                }
                // interruptible selects the string: true gives
                // text_clean_cache_interrupt_display_size, false gives
                // text_clean_cache_finish_display_size, each filled with the formatted size.
                val text = context.getString(
                    if (interruptible) R.string.text_clean_cache_interrupt_display_size
                    else R.string.text_clean_cache_finish_display_size,
                    value as String?
                )
                model.statusText.setValue(text)
                return done
            }
            1 -> {
                val state = label
                if (state != 0) {
                    if (state != 1) {
                        f.r("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ox.S(result)
                    (arg as yn0).b(8, false, true)
                } else {
                    ox.S(result)
                    // With interruptible false, nothing is awaited and b is never called; the body
                    // returns tw2.a at once.
                    if (interruptible) {
                        label = 1
                        if (qw.y(100L, this) === suspended) return suspended
                        (arg as yn0).b(8, false, true)
                    }
                }
                return done
            }
            else -> {
                val manager = arg as gq2
                val state = label
                if (state != 0) {
                    if (state != 1) {
                        f.r("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    ox.S(result)
                } else {
                    ox.S(result)
                    var copied: te? = null
                    // copied stays null when kr2.c is true for manager.n().b, and then nothing is
                    // passed on. When interruptible is set, the update built with cb2.c(end, end)
                    // is sent to manager.c and manager.q gets eu0.None.
                    if (!kr2.c(manager.n().b)) {
                        copied = p82.m(manager.n())
                        if (interruptible) {
                            val end = kr2.e(manager.n().b)
                            val update = gq2.e(manager.n().a, cb2.c(end, end))
                            manager.c.h(update)
                            manager.q(eu0.None)
                        }
                    }
                    if (copied != null) {
                        val clipboard = manager.g
                        // A null manager.g skips the hand-off, even when a te was produced.
                        if (clipboard != null) {
                            val entry = f83.V(copied)
                            label = 1
                            (clipboard as j6).a(entry)
                            if (done === suspended) return suspended
                        }
                    }
                }
                return done
            }
        }
    }
}
