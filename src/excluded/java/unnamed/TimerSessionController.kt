/*
 * Holds at most one wv0 token at a time and reports its start and end to flowCollector. In the
 * Main phase, frame code 4 launches a coroutine that sends a new token when none is held, and code
 * 5 sends an xv0 wrapping it and clears it. Several lifecycle overrides release a held token right
 * away through flowCollector.b.
 */
package unnamed

class TimerSessionController : tg1(), zx1 {
    /**
     * Must be assigned before frame code 4 arrives; a release only touches it once a token exists.
     */
    lateinit var flowCollector: gi1
    var currentToken: wv0? = null

    override fun s(): Long = zt2.a

    override fun w0() {
        releaseToken()
    }

    override fun e0() {
        releaseToken()
    }

    override fun v0() {
        e0()
    }

    override fun V(): Boolean = false

    override fun X() {
        e0()
    }

    override fun l0() {
    }

    suspend fun ensureSession() {
        if (currentToken == null) {
            val token = wv0()
            flowCollector.a(token)
            // Set only after a completes, so a second launch before then can send another token.
            currentToken = token
        }
    }

    suspend fun releaseSession() {
        val token = currentToken
        if (token != null) {
            val operation = xv0(token)
            flowCollector.a(operation)
            currentToken = null
        }
    }

    override fun F(frame: px1, phase: qx1, l: Long) {
        if (phase != qx1.Main) return
        when (frame.f) {
            4 -> mv2.w(q0(), null, { ensureSession() }, 3)
            5 -> mv2.w(q0(), null, { releaseSession() }, 3)
        }
    }

    private fun releaseToken() {
        val token = currentToken
        if (token != null) {
            flowCollector.b(xv0(token))
            currentToken = null
        }
    }

}
