package com.github.zalrirel.appcachecleaner

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.SettingsStandIn

/**
 * The README's example, not a test: Robolectric is the Android host, SettingsStandIn the Settings
 * app. It asks CleanerService to clean two apps and prints what the cleaner clicked. Run it with
 * `mvn -B -q test -Dtest=CleanerServiceExample`.
 */
@RunWith(RobolectricTestRunner::class)
class CleanerServiceExample {
    @Test
    fun cleanTwoApps() {
        val settings = SettingsStandIn()
        settings.clean("org.example.maps", "org.example.music")
        settings.clicks.forEach { println("clicked $it") }
    }
}
