/*
 * Runs an injected predicate and, only if it yields true, reports whether a preferences store
 * holds data. The constructor builds a wm2 holder from a PrefsFactory. hasStoredData later reads
 * SharedPreferences from that holder. The check looks at any entry when keys is null, and
 * otherwise at the chosen keys. Because the predicate can suspend, the method keeps its progress
 * in a HasStoredDataContinuation frame and resumes at label 1.
 */
package unnamed

import android.content.Context
import android.content.SharedPreferences

class PrefsCheckGate {
    val predicate: pr0?
    val action: qr0?
    val context: Context
    val name: String?
    val preferences: wm2
    val keys: Set<*>?

    constructor(context: Context, name: String?, keys: Set<*>, predicate: pr0?, action: qr0?) {
        // The factory gets the same context and name that are kept in the fields below.
        val factory = PrefsFactory(19, context, name)
        this.predicate = predicate
        this.action = action
        this.context = context
        this.name = name
        this.preferences = wm2(factory)
        // Null means every stored key counts.
        this.keys = if (keys === dg2.a) null else dg2Keys(keys)
    }

    /**
     * Passing dg2.a makes keys null, so this form of the gate looks at every entry in the store.
     */
    constructor(context: Context, name: String?, predicate: pr0?, action: qr0?) : this(context, name, dg2.a, predicate, action)

    private fun dg2Keys(keys: Set<*>): Set<*>? = dv.u0(keys as Iterable<*>)

    /**
     * Returns true or false, or the COROUTINE_SUSPENDED marker when the predicate suspends; input
     * goes to the predicate unchanged.
     */
    fun hasStoredData(input: Any?, continuation: r20?): Any? {
        var frame: HasStoredDataContinuation? = null
        // A passed frame is reused only when its label carries the Int.MIN_VALUE bit; clearing
        // that bit leaves the real step, 0 or 1.
        if (continuation is HasStoredDataContinuation) {
            val label = continuation.label
            if ((label and Int.MIN_VALUE) != 0) {
                continuation.label = label - Int.MIN_VALUE
                frame = continuation
            }
        }
        if (frame == null) {
            frame = HasStoredDataContinuation(this, continuation)
        }
        var outcome: Any? = frame.result
        val label = frame.label
        var found = true
        if (label != 0) {
            if (label != 1) {
                ErrorReporter.fail("call to 'resume' before 'invoke' with coroutine")
                return null
            }
            ox.S(outcome)
        } else {
            ox.S(outcome)
            frame.label = 1
            // Label 1 is set before the call so that a resume continues below with the predicate's
            // result; a null predicate throws here.
            outcome = predicate!!.f(input, frame)
            val resultSuspended = z30.COROUTINE_SUSPENDED
            if (outcome === resultSuspended) {
                return resultSuspended
            }
        }
        // A false predicate returns false without reading the preferences at all.
        if (!(outcome as Boolean)) {
            return false
        }
        val preferences = this.preferences
        val keys = this.keys
        if (keys == null) {
            val all = (preferences.getValue() as SharedPreferences).all
            if (!all.isEmpty()) {
                return found
            }
        } else {
            val list = keys as Iterable<*>
            val sharedPrefs = preferences.getValue() as SharedPreferences
            // With an empty key collection the loop is skipped and the method ends at found =
            // false; each listed key is cast to String, so another element type throws.
            if (list !is Collection<*> || !list.isEmpty()) {
                // True as soon as any listed key is stored.
                val iterator = list.iterator()
                do {
                    if (!iterator.hasNext()) {
                        return false
                    }
                } while (!sharedPrefs.contains(iterator.next() as String))
                return found
            }
        }
        found = false
        return found
    }
}
