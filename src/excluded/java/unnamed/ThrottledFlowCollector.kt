/*
 * Forwards each value to upstream.a, paired with threshold in a wy0, and then calls na2.z, as a
 * two-step suspend state machine. Its label and pending result live in a cw frame; label 1 covers
 * upstream.a and label 2 covers na2.z.
 */
package unnamed

class ThrottledFlowCollector(@JvmField val upstream: iq, @JvmField val threshold: Int) : jm0 {

    override fun l(value: Any?, completion: p20?): Any? {
        var frame: cw? = null
        // Reuse the caller's frame when it is already one of ours and marked for resumption
        if (completion is cw) {
            val flags = completion.j
            // The sign bit marks the frame for resumption, and clearing it leaves the label. For
            // example, Int.MIN_VALUE + 1 becomes 1, so execution continues in the label 1 branch.
            if ((flags and Int.MIN_VALUE) != 0) {
                completion.j = flags - Int.MIN_VALUE
                frame = completion
            }
        }
        if (frame == null) {
            frame = cw(this, completion)
        }
        val pending = frame.h
        val state = frame.j
        val suspended: Any? = z30.COROUTINE_SUSPENDED
        if (state != 0) {
            if (state != 1) {
                if (state == 2) {
                    ox.S(pending)
                    return tw2.a
                }
                f.r("call to 'resume' before 'invoke' with coroutine")
                return null
            }
            ox.S(pending)
        } else {
            ox.S(pending)
            val indexed = wy0(threshold, value)
            frame.j = 1
            if (upstream.a(frame, indexed) === suspended) {
                return suspended
            }
        }
        // Reached once upstream.a has finished, either directly or through a label 1 resume; label
        // 2 makes a resume from na2.z return tw2.a.
        frame.j = 2
        if (na2.z(frame) === suspended) {
            return suspended
        }
        return tw2.a
    }
}
