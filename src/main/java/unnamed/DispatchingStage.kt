/*
 * Turns each Preferences snapshot it collects into one setting value and emits it to next. The
 * kind code picks how the key is read: a typed default for most kinds, enum parsing for kind 18,
 * and clamping for kinds 19 to 22.
 */
package unnamed

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

/**
 * Reads the value stored under [key] from each incoming [Preferences], falls back to a
 * per-[kind] default, clamps integer settings to their allowed range and forwards the
 * result to [next].
 */
class DispatchingStage(
    val next: FlowCollector<Any?>,
    val key: Preferences.Key<*>,
    val kind: Int,
) : FlowCollector<Any?> {

    /**
     * Omitting kind selects 18, so the stored string is parsed as a FallbackMode.
     */
    constructor(next: FlowCollector<Any?>, key: Preferences.Key<*>) : this(next, key, 18)

    override suspend fun emit(value: Any?) {
        // Any upstream value that is not Preferences throws ClassCastException here.
        val preferences = value as Preferences

        @Suppress("UNCHECKED_CAST")
        fun <T> resolveTarget(defaultValue: T, range: IntRange? = null): T {
            // A missing key yields defaultValue.
            val stored: T = (preferences[key] as T?) ?: defaultValue
            // Clamping applies only when a range is given, so kinds without a range return the
            // stored integer as is.
            if (stored is Int && range != null) return (stored.coerceIn(range) as T)
            return stored
        }

        next.emit(
            when (kind) {
                0 -> resolveTarget(emptySet<Any>())
                1 -> resolveTarget(emptySet<Any>())
                2 -> resolveTarget(false)
                3 -> resolveTarget(false)
                4 -> resolveTarget(false)
                5 -> resolveTarget(false)
                6 -> resolveTarget(false)
                7 -> resolveTarget(false)
                8 -> resolveTarget(false)
                9 -> resolveTarget<String?>(null)
                10 -> resolveTarget<String?>(null)
                11 -> resolveTarget<String?>(null)
                12 -> resolveTarget<String?>(null)
                13 -> resolveTarget(0L)
                14 -> resolveTarget(false)
                15 -> resolveTarget(true)
                16 -> resolveTarget(emptySet<Any>())
                17 -> resolveTarget(true)
                18 -> {
                    // A missing key and a name that valueOf does not match exactly both give
                    // FallbackMode.DEFAULT.
                    val raw = preferences[key] as String?
                    if (raw == null) {
                        FallbackMode.DEFAULT
                    } else {
                        try {
                            FallbackMode.valueOf(raw)
                        } catch (e: IllegalArgumentException) {
                            FallbackMode.DEFAULT
                        }
                    }
                }

                19 -> resolveTarget(1000, 0..10000)
                // A stored 1000 is raised to 2000, 90000 is lowered to 60000, and a missing key
                // gives 30000.
                20 -> resolveTarget(30000, 2000..60000)
                21 -> resolveTarget(1000, 0..60000)
                22 -> resolveTarget(2000, 250..10000)
                23 -> resolveTarget(false)
                else -> resolveTarget(true)
            }
        )
    }
}
