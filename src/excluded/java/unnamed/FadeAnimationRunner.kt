/*
 * Animates the repository's opacity toward 0 or 1 according to mode, then clears the size display
 * and both state holders.
 */
package unnamed

class FadeAnimationRunner(
    private val repository: Repository,
    private val sizeDisplay: SizeDisplayCoroutine,
    private val visibilityState: MutableValue<Any?>,
    private val progressState: MutableValue<Any?>,
    private val mode: Int,
) {

    // Mode 0 animates back to 0 (only if not already there); any other mode animates to 1.
    suspend fun suspendInvoke() {
        when (this.mode) {
            0 -> {
                val opacity = (this.repository.currentValue() as Number).toFloat()
                // For example, opacity 0.4 picks DEFAULT, while exactly 0 or 1 picks AT_REST.
                val duration: AnimationCurve =
                    if (opacity > 0.0f && opacity < 1.0f) AnimationCurves.DEFAULT else AnimationCurves.AT_REST
                // The value is read again here rather than reusing opacity.
                if ((this.repository.currentValue() as Number).toFloat() != 0.0f) {
                    this.repository.animateTo(0.0f, duration)
                }
            }
            else -> {
                this.repository.animateTo(1.0f, AnimationCurves.DEFAULT)
            }
        }
        // These resets run once the animation call returns, or at once when mode 0 finds the value
        // already at 0.
        this.sizeDisplay.setFloatValue(Float.NaN)
        this.visibilityState.value = null
        this.progressState.value = null
    }

}
