package unnamed

import kotlinx.coroutines.flow.first

class AccountLoader {

    public final suspend fun loadByName(session: SyncManager, name: String, rebuild: Boolean) {
        // These casts throw ClassCastException if the loaders return other types.
        val accountList = SuspendHelpers.loadItems(session.context, true, true, true) as ArrayList<*>
        val selected = session.store.itemsFor(name).first() as Set<*>
        session.refresh(accountList, selected, null, null, null, null, rebuild)
    }

    /**
     * Unlike loadByName, this never requests a rebuild.
     */
    public final suspend fun loadByOwner(session: SyncManager) {
        val list = SuspendHelpers.loadItems(session.context, true, true, true) as ArrayList<*>
        val selected = session.preferences.items.first() as Set<*>
        session.refresh(list, selected, null, null, null, null, false)
    }
}
