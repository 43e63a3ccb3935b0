package unnamed

class AccountLoader {

    public final suspend fun loadByName(session: SyncManager, name: String, rebuild: Boolean) {
        // These casts throw ClassCastException if lz returns other types.
        val accountList = lz.I(session.context, true, true, true) as ArrayList<*>
        val selected = lz.A(session.store.itemsFor(name)) as Set<*>
        session.refresh(accountList, selected, null, null, null, null, rebuild)
    }

    /**
     * Unlike loadByName, this never requests a rebuild.
     */
    public final suspend fun loadByOwner(session: SyncManager) {
        val list = lz.I(session.context, true, true, true) as ArrayList<*>
        val selected = lz.A(session.preferences.items) as Set<*>
        session.refresh(list, selected, null, null, null, null, false)
    }
}
