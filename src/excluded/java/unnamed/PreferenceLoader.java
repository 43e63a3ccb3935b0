/*
 * Runs one of eight migrations, chosen by variant, from a SharedPreferences view into preferences
 * data. Each branch takes the view, the current data and an unused continuation, copies the
 * current data into a mutable builder, writes the values it reads, and returns an immutable
 * result. Keys a branch does not write keep their current values. The bound receiver is cast to
 * the migration type of the branch, which fails with ClassCastException if the wrong receiver is
 * bound.
 */
package unnamed;

import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class PreferenceLoader extends BoundFunctionReference implements SourceProvider {
    // Selects which preferences migration this reference runs.
    public final int variant;

    /**
     * The arguments are forwarded to BoundFunctionReference in a different order than they are
     * received; the last one is kept as the variant.
     */
    public PreferenceLoader(int i, Object obj, Class cls, String str, String str2, int i2, int i3) {
        super(i, i2, cls, obj, str, str2);
        this.variant = i3;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        int variant = this.variant;
        // Shared empty set, used where a string set is missing.
        Set emptySet = EmptySets.EMPTY;
        Object receiver = this.receiver;
        switch (variant) {
            // Variant 0 migrates named lists: list_names holds the list names, and each name is
            // itself a key holding that list as a string set.
            case 0: {
                SharedPrefsView view = (SharedPrefsView) obj;
                PreferencesData current = (PreferencesData) obj2;
                Continuation continuation = (Continuation) obj3;
                ((SharedPrefsMigration) receiver).getClass();
                PreferencesData builder = current.toMutable();
                view.getClass();
                SharedPreferences sharedPreferences = view.prefs;
                view.checkKey("list_names");
                Set<String> stringSet = sharedPreferences.getStringSet("list_names", null);
                Set storedNames;
                // A missing list_names set is treated as empty, so no list is migrated and nothing
                // is written.
                if (stringSet != null) {
                    storedNames = CollectionUtils.toMutableSet((Iterable) stringSet);
                } else {
                    storedNames = null;
                }
                Iterable names = (Iterable) (storedNames != null ? storedNames : emptySet);
                // listNames starts as every stored name, not just the non-empty ones. Example:
                // names {a, b}, with a holding {x} and b missing, write LIST_NAMES = {a, b} and a
                // = {x}.
                Set listNames = CollectionUtils.toMutableSet(names);
                ArrayList otherNames = new ArrayList<>();
                // An entry literally named list_names is skipped so the index key is not read as a
                // list.
                for (Object name : names) {
                    if (!ObjectUtils.areEqual((String) name, "list_names")) {
                        otherNames.add(name);
                    }
                }
                int size = otherNames.size();
                for (int index = 0; index < size; index++) {
                    String name = (String) otherNames.get(index);
                    name.getClass();
                    view.checkKey(name);
                    Set<String> listStringSet = sharedPreferences.getStringSet(name, null);
                    Collection entries;
                    if (listStringSet != null) {
                        entries = CollectionUtils.toMutableSet((Iterable) listStringSet);
                    } else {
                        entries = null;
                    }
                    // Missing or empty lists are not copied; if no list passes, LIST_NAMES is not
                    // written at all.
                    if (entries != null && !entries.isEmpty()) {
                        listNames.add(name);
                        builder.set(AppListKeys.LIST_NAMES, listNames);
                        builder.put(new PreferencesKey(name), entries);
                    }
                }
                return builder.toImmutable();
            }

            // Variant 1 copies every key from the view as a boolean, read with default false. The
            // two legacy action keys are renamed to ButtonKeys constants, and all others keep
            // their own name. A stored value of another type makes getBoolean throw
            // ClassCastException.
            case 1: {
                SharedPrefsView view = (SharedPrefsView) obj;
                PreferencesData current = (PreferencesData) obj2;
                Continuation continuation = (Continuation) obj3;
                ((ButtonsMigration) receiver).getClass();
                PreferencesData builder = current.toMutable();
                for (Map.Entry entry : (Set<Map.Entry>) view.getAll().entrySet()) {
                    String key = (String) entry.getKey();
                    // name is only used by the comparisons below.
                    String name = "extra_action_stop_service";
                    PreferencesKey preferencesKey;
                    if (ObjectUtils.areEqual(key, "extra_action_stop_service")) {
                        preferencesKey = ButtonKeys.STOP_SERVICE;
                    } else if (ObjectUtils.areEqual(key, "extra_action_close_app")) {
                        preferencesKey = ButtonKeys.CLOSE_APP;
                    } else {
                        key.getClass();
                        preferencesKey = new PreferencesKey(key);
                    }
                    // The comparisons below have no effect on the result.
                    switch (key.hashCode()) {
                        case -877461454: {
                            key.equals(name);
                            break;
                        }
                        case -268740721: {
                            name = "show_button_close_app";
                            key.equals(name);
                            break;
                        }
                        case 791013600: {
                            key.equals("extra_action_close_app");
                            break;
                        }
                        case 1230140311: {
                            name = "show_button_clean_cache_disabled_apps";
                            key.equals(name);
                            break;
                        }
                        case 1778255776: {
                            name = "show_button_start_stop_service";
                            key.equals(name);
                            break;
                        }
                        default:
                            break;
                    }
                    SharedPreferences sharedPreferences = view.prefs;
                    view.checkKey(key);
                    builder.set(preferencesKey, sharedPreferences.getBoolean(key, false));
                }
                return builder.toImmutable();
            }

            // Variant 2 copies each key whose string value is non-empty under a key of the same
            // name; null or empty strings are skipped and leave the current value.
            case 2: {
                SharedPrefsView view = (SharedPrefsView) obj;
                PreferencesData current = (PreferencesData) obj2;
                Continuation continuation = (Continuation) obj3;
                ((SearchTextMigration) receiver).getClass();
                PreferencesData builder = current.toMutable();
                for (Map.Entry entry : (Set<Map.Entry>) view.getAll().entrySet()) {
                    String key = (String) entry.getKey();
                    key.getClass();
                    SharedPreferences sharedPreferences = view.prefs;
                    view.checkKey(key);
                    // getString on a stored value that is not a string throws ClassCastException
                    // under the SharedPreferences contract.
                    String string = sharedPreferences.getString(key, null);
                    if (string != null && string.length() > 0) {
                        builder.put(new PreferencesKey(key), string);
                    }
                }
                return builder.toImmutable();
            }

            // Variant 3 maps four filter keys onto FilterKeys and ignores the rest. Only keys
            // present in the view are visited, so a filter missing from shared preferences keeps
            // its current value.
            case 3: {
                SharedPrefsView view = (SharedPrefsView) obj;
                PreferencesData current = (PreferencesData) obj2;
                Continuation continuation = (Continuation) obj3;
                ((MigrationTwo) receiver).getClass();
                PreferencesData builder = current.toMutable();
                LinkedHashMap all = view.getAll();
                SharedPreferences sharedPreferences = view.prefs;
                for (Map.Entry entry : (Set<Map.Entry>) all.entrySet()) {
                    String key = (String) entry.getKey();
                    // A string switch matches exact, case-sensitive key names only.
                    switch (key) {
                        case "filter_list_of_ignored_apps": {
                            PreferencesKey ignoredAppsKey = FilterKeys.IGNORED_APPS;
                            view.checkKey(key);
                            Set<String> stringSet = sharedPreferences.getStringSet(key, emptySet);
                            Set ignoredApps;
                            if (stringSet != null) {
                                ignoredApps = CollectionUtils.toMutableSet((Iterable) stringSet);
                            } else {
                                ignoredApps = null;
                            }
                            // A null set from the read is stored as the empty set.
                            if (ignoredApps == null) {
                                ignoredApps = emptySet;
                            }
                            builder.set(ignoredAppsKey, ignoredApps);
                            continue;
                        }
                        case "filter_hide_disabled_apps": {
                            PreferencesKey hideDisabledKey = FilterKeys.HIDE_DISABLED_APPS;
                            view.checkKey(key);
                            builder.set(hideDisabledKey, sharedPreferences.getBoolean(key, false));
                            continue;
                        }
                        case "filter_min_cache_size_bytes": {
                            PreferencesKey minCacheSizeKey = FilterKeys.MIN_CACHE_SIZE_BYTES;
                            view.checkKey(key);
                            builder.set(minCacheSizeKey, sharedPreferences.getLong(key, 0L));
                            continue;
                        }
                        case "filter_hide_ignored_apps": {
                            PreferencesKey hideIgnoredKey = FilterKeys.HIDE_IGNORED_APPS;
                            view.checkKey(key);
                            // HIDE_IGNORED_APPS defaults to true, unlike the other boolean filter
                            // here.
                            builder.set(hideIgnoredKey, sharedPreferences.getBoolean(key, true));
                            continue;
                        }
                        default:
                            continue;
                    }
                }
                return builder.toImmutable();
            }

            // Variant 4 always writes SHOW_CONFIRMATION, passing true as the default to the read.
            case 4: {
                SharedPrefsView view = (SharedPrefsView) obj;
                PreferencesData current = (PreferencesData) obj2;
                Continuation continuation = (Continuation) obj3;
                ((FirstBootMigration) receiver).getClass();
                PreferencesData builder = current.toMutable();
                boolean showConfirmation = view.getBoolean("show_first_boot_confirmation", true);
                builder.set(FirstBootPreferences.SHOW_CONFIRMATION, showConfirmation);
                return builder.toImmutable();
            }

            // Variant 5 reads the scenario as a string holding an index into FallbackMode.ENTRIES
            // and stores the chosen constant's toString under ScenarioKeys.SCENARIO.
            case 5: {
                SharedPrefsView view = (SharedPrefsView) obj;
                PreferencesData current = (PreferencesData) obj2;
                Continuation continuation = (Continuation) obj3;
                ((MigrationFive) receiver).getClass();
                PreferencesData builder = current.toMutable();
                // The default is the string "0", so an absent setting selects index 0 of the
                // entries.
                String defaultValue = String.valueOf(0);
                view.getClass();
                SharedPreferences sharedPreferences = view.prefs;
                view.checkKey("settings_scenario");
                String string = sharedPreferences.getString("settings_scenario", defaultValue);
                FallbackMode scenario;
                // Example with three entries: "1" picks entries.get(1), while "7", "-1", "abc" or
                // a null string fall back to FallbackMode.DEFAULT.
                if (string != null) {
                    Number number = StringParsing.toIntOrNull(string);
                    if (number != null) {
                        int index = number.intValue();
                        EnumEntryList entries = FallbackMode.ENTRIES;
                        entries.getClass();
                        // An index outside 0 to size-1 yields null here, which then becomes
                        // DEFAULT.
                        scenario = (FallbackMode) (index >= 0 && index < entries.size() ? entries.get(index) : null);
                        if (scenario == null) {
                            scenario = FallbackMode.DEFAULT;
                        }
                    } else {
                        scenario = FallbackMode.DEFAULT;
                    }
                } else {
                    scenario = FallbackMode.DEFAULT;
                }
                builder.set(ScenarioKeys.SCENARIO, scenario.toString());
                return builder.toImmutable();
            }

            // Variant 6 converts stored timing settings from seconds to milliseconds by
            // multiplying by 1000 and bounds most of them with coerceIn. Unlisted keys are
            // skipped, and only keys present in the view are visited.
            case 6: {
                SharedPrefsView view = (SharedPrefsView) obj;
                PreferencesData current = (PreferencesData) obj2;
                Continuation continuation = (Continuation) obj3;
                ((MigrationSix) receiver).getClass();
                // Upper bound shared by the next-app delay and the accessibility event wait.
                Integer maxDelay = 10000;
                PreferencesData builder = current.toMutable();
                LinkedHashMap all = view.getAll();
                SharedPreferences sharedPreferences = view.prefs;
                for (Map.Entry entry : (Set<Map.Entry>) all.entrySet()) {
                    String key = (String) entry.getKey();
                    switch (key) {
                        case "settings_go_back_after_apps": {
                            int defaultCount = GoBackLimits.DEFAULT;
                            view.checkKey(key);
                            int count = sharedPreferences.getInt(key, defaultCount);
                            // The go-back count is not scaled; its bounds are GoBackLimits.MIN and
                            // 50.
                            builder.set(Sequencer.GO_BACK_AFTER_APPS, RangeUtils.coerceIn(count, GoBackLimits.MIN, 50));
                            continue;
                        }
                        case "settings_delay_for_next_app_timeout": {
                            view.checkKey(key);
                            // Example: a stored 3 becomes 3000 ms; the bounds are 0 and maxDelay.
                            int millis = sharedPreferences.getInt(key, 1) * 1000;
                            builder.set(Sequencer.DELAY_FOR_NEXT_APP, RangeUtils.coerceIn(millis, 0, maxDelay));
                            continue;
                        }
                        case "settings_max_wait_clear_cache_btn_timeout": {
                            view.checkKey(key);
                            int millis = sharedPreferences.getInt(key, 1) * 1000;
                            // This wait is converted to milliseconds but is stored with no bounds.
                            builder.set(Sequencer.MAX_WAIT_CLEAR_CACHE_BUTTON, millis);
                            continue;
                        }
                        case "settings_max_wait_accessibility_event_timeout": {
                            view.checkKey(key);
                            int millis = sharedPreferences.getInt(key, 2) * 1000;
                            // The default of 2 s gives 2000 ms; the bounds are 250 and maxDelay.
                            builder.set(Sequencer.MAX_WAIT_ACCESSIBILITY_EVENT, RangeUtils.coerceIn(millis, 250, maxDelay));
                            continue;
                        }
                        case "settings_max_wait_app_timeout": {
                            view.checkKey(key);
                            int millis = sharedPreferences.getInt(key, 30) * 1000;
                            // The default of 30 s gives 30000 ms; the bounds are 2000 and 60000.
                            builder.set(Sequencer.MAX_WAIT_APP, RangeUtils.coerceIn(millis, 2000, 60000));
                            continue;
                        }
                        default:
                            continue;
                    }
                }
                return builder.toImmutable();
            }

            // Every other variant copies the night mode flag to UiKeys.NIGHT_MODE, passing false
            // as the default to the read.
            default: {
                SharedPrefsView view = (SharedPrefsView) obj;
                PreferencesData current = (PreferencesData) obj2;
                Continuation continuation = (Continuation) obj3;
                ((MigrationSeven) receiver).getClass();
                PreferencesData builder = current.toMutable();
                boolean nightMode = view.getBoolean("ui_night_mode", false);
                builder.set(UiKeys.NIGHT_MODE, nightMode);
                return builder.toImmutable();
            }
        }
    }
}
