/*
 * Checks the service under Robolectric. A clean request through SettingsStandIn must click the
 * storage entry and then clear cache for one package, and perform exactly one global back. The
 * manifest must declare CleanerService as the accessibility service, guarded by the bind
 * permission, with its config XML as metadata.
 */
package com.github.zalrirel.appcachecleaner

import android.Manifest
import android.accessibilityservice.AccessibilityService
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import unnamed.SettingsStandIn

@RunWith(RobolectricTestRunner::class)
class CleanerServiceTest {
    @Test
    fun serviceCleansARequestedPackageAndGoesBack() {
        val settings = SettingsStandIn()
        val service = settings.clean("org.example.a")
        assertEquals(listOf("org.example.a: Storage & cache", "org.example.a: Clear cache"), settings.clicks)
        // Only one back: with a single package the periodic go-back step never fires, and only the
        // end-of-run return goes back.
        assertEquals(listOf(AccessibilityService.GLOBAL_ACTION_BACK), shadowOf(service).globalActionsPerformed)
    }

    @Test
    fun manifestDeclaresTheAccessibilityService() {
        val context: Context = ApplicationProvider.getApplicationContext()
        val intent = Intent(AccessibilityService.SERVICE_INTERFACE).setPackage(context.packageName)
        // single() fails if no service, or more than one, in this package answers the
        // accessibility intent.
        val info = context.packageManager.queryIntentServices(intent, PackageManager.GET_META_DATA).single().serviceInfo
        assertEquals(CleanerService::class.java.name, info.name)
        assertEquals(Manifest.permission.BIND_ACCESSIBILITY_SERVICE, info.permission)
        assertEquals(R.xml.accessibility_service, info.metaData.getInt(AccessibilityService.SERVICE_META_DATA))
    }
}
