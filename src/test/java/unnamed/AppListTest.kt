/*
 * Exercises the app list end to end with packages installed through Robolectric's package manager
 * and given fake cache stats. AccountLoader and SyncManager load them, and PackageStatsSource's
 * filtering, sorting, selection and totals are driven directly. The settings are cleared before
 * each test because SettingsStore is one per process, and values would otherwise carry over
 * between tests. The tests cover selection from a custom list, label reloads on a locale change,
 * hiding of disabled and ignored packages, and size and freed-byte bookkeeping.
 */
package unnamed

import android.app.usage.StorageStats
import android.app.usage.StorageStatsManager
import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.os.Process
import android.os.storage.StorageManager
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringSetPreferencesKey
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class AppListTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * Robolectric's storage stats manager; setCache registers per-package stats on it.
     */
    private val statsManager = context.getSystemService(StorageStatsManager::class.java)!!

    @Before
    fun clearSettings() = runBlocking<Unit> { SettingsStore.get(context).edit { it.clear() } }

    private fun install(name: String, label: String, cache: Long = 0, enabled: Boolean = true): PackageInfo {
        val info = PackageInfo().apply {
            packageName = name
            applicationInfo = ApplicationInfo().apply {
                packageName = name
                // loadLabel returns nonLocalizedLabel when it is set, so a new label shows only
                // when labels are reloaded.
                nonLocalizedLabel = label
                this.enabled = enabled
            }
        }
        shadowOf(context.packageManager).installPackage(info)
        // Every installed package gets stats, with zero cache by default, so stats queries find an
        // entry.
        setCache(name, cache)
        return info
    }

    private fun setCache(name: String, cache: Long) {
        val stats = StorageStats().apply { cacheBytes = cache }
        // Registers the stats under the default volume and this process's user, the same pair the
        // queries here use.
        shadowOf(statsManager).addStorageStats(StorageManager.UUID_DEFAULT, name, Process.myUserHandle(), stats)
    }

    private fun SyncManager.labels() = appList.apps.value.associate { it.packageName to it.label }

    @Test
    fun loadByNameListsPackagesWithTheCustomListSelected() = runBlocking {
        install("org.example.alpha", "Alpha")
        install("org.example.beta", "Beta")
        // org.example.gone is not installed, so the selection below ends up holding only beta.
        SettingsStore.get(context).edit { it[stringSetPreferencesKey("work")] = setOf("org.example.beta", "org.example.gone") }
        val manager = SyncManager(context)

        AccountLoader().loadByName(manager, "work", false)

        val labels = manager.labels()
        assertEquals("org.example.alpha", labels["org.example.alpha"])
        // Loaded with false, the labels are the package names; loading with true below gives the
        // real label.
        assertEquals("org.example.beta", labels["org.example.beta"])
        assertEquals(setOf("org.example.beta"), manager.appList.selected.value)
        val total = context.packageManager.getInstalledPackages(0).size
        // Progress counts every installed package, not only the two added here, and ends at total
        // of total.
        assertEquals(total to total, manager.progress.value)

        AccountLoader().loadByName(manager, "work", true)
        assertEquals("Alpha", manager.labels()["org.example.alpha"])
    }

    @Test
    fun labelsAreReloadedOnlyWhenTheLocaleChanged() = runBlocking {
        install("org.example.alpha", "Alpha")
        val manager = SyncManager(context)
        AccountLoader().loadByName(manager, "work", true)
        // Reinstalling changes the label but not the locale, so the next load keeps the old label.
        install("org.example.alpha", "Alpha 2")

        AccountLoader().loadByName(manager, "work", true)
        assertEquals("Alpha", manager.labels()["org.example.alpha"])

        // The new qualifier changes the configuration locale, which makes the next load reload
        // Alpha 2 and store French.
        RuntimeEnvironment.setQualifiers("fr")
        AccountLoader().loadByName(manager, "work", true)
        assertEquals("Alpha 2", manager.labels()["org.example.alpha"])
        assertEquals(Locale.FRENCH.language, manager.appList.apps.value.first().locale.language)
    }

    @Test
    fun refreshLeavesOutDisabledAndIgnoredPackagesWhenTheirFlagIsOn() = runBlocking {
        val packages = arrayListOf(
            install("org.example.alpha", "Alpha", cache = 300),
            install("org.example.beta", "Beta", cache = 200),
            install("org.example.off", "Off", enabled = false),
        )
        val ignored = setOf("org.example.beta")
        SettingsStore.get(context).edit { it[FilterPreferences.IGNORED_APPS] = ignored }
        val manager = SyncManager(context)

        // loadIgnoredApps makes the stored ignored set the selection.
        AccountLoader().loadIgnoredApps(manager)
        assertEquals(ignored, manager.appList.selected.value)

        // Both hide flags are on: off is disabled and beta is ignored, so only alpha is kept.
        manager.refresh(packages, null, null, true, true, ignored, false)
        assertEquals(listOf("org.example.alpha"), manager.labels().keys.toList())
        // The counter ends at 1 of the 3 packages passed, so only the kept package advanced it.
        assertEquals(1 to 3, manager.progress.value)

        // With the flags off, beta and off are added, but the 250-byte size filter hides them:
        // alpha has 300, beta 200, off 0.
        manager.refresh(packages, null, 250L, false, false, ignored, false)
        assertEquals(listOf("org.example.alpha"), manager.labels().keys.toList())
        manager.refresh(packages, null, 0L, false, false, ignored, false)
        // A size filter of 0 shows all three, largest cache first: 300, 200, 0.
        assertEquals(listOf("org.example.alpha", "org.example.beta", "org.example.off"), manager.labels().keys.toList())
    }

    @Test
    fun listFiltersSortsSelectsAndCountsFreedBytes() = runBlocking {
        val source = PackageStatsSource(context)
        for ((name, label, cache) in listOf(Triple("b", "camera", 100L), Triple("a", "Camera", 500L), Triple("c", "Notes", 900L))) {
            val info = install("org.example.$name", label, cache)
            val stats = statsManager.queryStatsForPackage(StorageManager.UUID_DEFAULT, info.packageName, Process.myUserHandle())
            source.addPackage(info, label, Locale.ENGLISH, stats)
        }
        fun shown() = source.apps.value.map { it.packageName.removePrefix("org.example.") }

        // The query is trimmed and matched case-insensitively, so " CAM " keeps both camera and
        // Camera.
        source.setQueryFilter(" CAM ")
        assertEquals(listOf("a", "b"), shown())
        source.selectFiltered()
        // The total of the selected filtered apps: 500 + 100 = 600.
        assertEquals(600L, source.totalSize.value)
        // A blank query shows everything again.
        source.setQueryFilter(" ")
        assertEquals(listOf("a", "b", "c"), shown())

        source.setSizeFilter(500L)
        // Only apps with at least 500 bytes are shown, largest first: c with 900, then a with
        // exactly 500.
        assertEquals(listOf("c", "a"), shown())
        source.deselectFiltered()
        // Deselecting the shown a and c leaves b from the earlier selection.
        assertEquals(setOf("org.example.b"), source.selected.value)

        // The unknown package name is dropped from the selection.
        source.setSelectedPackages(setOf("org.example.a", "org.example.unknown"))
        source.setSelected("org.example.c", true)
        assertEquals(setOf("org.example.a", "org.example.c"), source.getSelectedPackages())

        setCache("org.example.a", 50L)
        setCache("org.example.c", 1_000L)
        // The freed bytes are the cache drops: a falls from 500 to 50, which gives 450, and c's
        // growth is not subtracted.
        assertEquals(450L, source.loadStorageStats())
        // The total is recomputed from the new stats of the selection: 50 + 1000.
        assertEquals(1_050L, source.totalSize.value)
    }
}
