/*
 * Holds the "prefsFirstBoot" preferences store, whose migrations come from an EventDispatcher of
 * kind 11 that imports the "FirstBoot" shared preferences. Each instance resolves that store for
 * its Context and exposes the "first_boot" entry through a ValueFlow.
 */
package unnamed;

import android.content.Context;

public final class FirstBootPreferences {
    public static final PreferencesKey firstBootKey;
    public static final PreferencesDelegate firstBootStoreProperty;
    public static final DataStoreHolder storeFactory;
    public final DataStoreHandle dataStore;
    public final ValueFlow repository;

    static {
        DataStoreHolder observer = new DataStoreHolder();
        storeFactory = observer;
        EventDispatcher dispatcher = new EventDispatcher(1, FirstBootMigration.INSTANCE, FirstBootMigration.class, "produceMigrations", "produceMigrations$app(Landroid/content/Context;)Ljava/util/List;", 0, 0, 11);
        firstBootStoreProperty = SuspendHelpers.storeDelegate("prefsFirstBoot", dispatcher);
        firstBootKey = new PreferencesKey("first_boot");
    }

    public FirstBootPreferences(Context context) {
        // The store comes from the shared static delegate, looked up with DataStoreHolder's first
        // property.
        PropertyRef property = DataStoreHolder.properties[0];
        DataStoreHandle dataStore = firstBootStoreProperty.getValue(context, property);
        this.dataStore = dataStore;
        this.repository = new ValueFlow(new PreferencesMapper(dataStore.data(), new MigrationStep(3, null, 1), 1), firstBootKey, 17);
    }
}
