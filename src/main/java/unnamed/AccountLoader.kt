/*
 * Loads the package list and one selected set, then passes both to manager.refresh: either the
 * items stored under a name, or the ignored apps from preferences.
 */
package unnamed

import kotlinx.coroutines.flow.first

class AccountLoader {

    suspend fun loadByName(manager: SyncManager, name: String, rebuild: Boolean) {
        val packages = SuspendHelpers.loadItems(manager.context, true, true, true)
        // first() suspends until the flow emits once and reads only that value.
        val selected = manager.store.itemsFor(name).first()
        manager.refresh(packages, selected, null, null, null, null, rebuild)
    }

    suspend fun loadIgnoredApps(manager: SyncManager) {
        val packages = SuspendHelpers.loadItems(manager.context, true, true, true)
        val selected = manager.preferences.ignoredApps.first()
        manager.refresh(packages, selected, null, null, null, null, false)
    }
}
