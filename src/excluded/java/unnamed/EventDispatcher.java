/*
 * Callable reference whose invoke does a job chosen by kind, using the bound receiver from
 * CallableRef and the single argument. Kinds 0 to 5 only cause side effects and return
 * UnitValue.INSTANCE: they toggle an interaction node, post events, report a failure, launch a
 * store update or register a listener. Kind 6 handles a key event for a text field and returns
 * whether it was consumed. Kind 7 and above each return a one-element list holding a
 * SharedPreferences import for a given Context. FirstBootPreferences uses kind 11.
 */
package unnamed;

import android.content.Context;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;

import java.util.Set;

public final class EventDispatcher extends CallableRef implements SingleArgCall {
    public final int kind;

    /**
     * The first seven arguments go to CallableRef unchanged; i4 becomes kind.
     */
    public EventDispatcher(int i, Object obj, Class cls, String str, String str2, int i2, int i3, int i4) {
        super(i, obj, cls, str, str2, i2, i3);
        this.kind = i4;
    }

    @Override // unnamed.SingleArgCall
    public final Object invoke(Object obj) {
        int i = this.kind;
        UnitValue unit = UnitValue.INSTANCE;
        Object receiver = this.boundReceiver;
        switch (i) {
            case 0:
                // true enables the node right away. With false and a source present, the node
                // first launches one task per active entry plus one for any pending entry. Only
                // then does it clear the map, drop the pending entry and call onDisabled, so the
                // tasks get the entries captured before the clear.
                boolean booleanValue = (Boolean) obj;
                InteractionNode node = (InteractionNode) receiver;
                EntryMap entryMap = node.activeEntries;
                if (booleanValue) {
                    node.onEnabled();
                    break;
                } else {
                    if (node.source != null) {
                        Object[] values = entryMap.values;
                        long[] metadata = entryMap.metadata;
                        // Each metadata long holds the control bytes of one group of eight slots;
                        // the walk covers groups 0 through length - 2 and is skipped when fewer
                        // than two longs exist.
                        int lastGroup = metadata.length - 2;
                        // Walks the occupied slots of the map, eight control bytes per group.
                        if (lastGroup >= 0) {
                            int group = 0;
                            while (true) {
                                long word = metadata[group];
                                // A group is skipped only when every byte has its high bit set and
                                // its low bit clear; such bytes are 128 or more, so none of them
                                // would pass the live-slot test below.
                                if ((~word << 7 & word & 0x8080808080808080L) != -9187201950435737472L) {
                                    // Every group but the last scans 8 slots. For the last, group
                                    // - lastGroup is 0 and ~0 >>> 31 is 1, so it scans 7 slots and
                                    // the loop then stops. With metadata of length 3, lastGroup is
                                    // 1: group 0 scans 8 slots and group 1 scans 7.
                                    int slots = 8 - (~(group - lastGroup) >>> 31);
                                    for (int slot = 0; slot < slots; slot++) {
                                        // A control byte below 128, with its high bit clear, marks
                                        // a live slot whose value sits at index group * 8 + slot.
                                        if ((word & 0xffL) < 128L) {
                                            Entry entry = (Entry) values[(group << 3) + slot];
                                            CoroutineLauncher.launch(node.coroutineScope(), null, new RunnableTask(node, entry, null, 0), 3);
                                        }
                                        // Shifting brings the next slot's control byte into the
                                        // low eight bits.
                                        word >>= 8;
                                    }
                                    if (slots != 8) {
                                        break;
                                    }
                                }
                                if (group == lastGroup) {
                                    break;
                                }
                                group++;
                            }
                        }
                        Entry pending = node.pendingEntry;
                        if (pending != null) {
                            CoroutineLauncher.launch(node.coroutineScope(), null, new RunnableTask(node, pending, null, 1), 3);
                        }
                    }
                    entryMap.clear();
                    node.pendingEntry = null;
                    node.onDisabled();
                    break;
                }
            case 1:
                // Kinds 1 and 2 behave the same. A null string fails with NullPointerException at
                // getClass, the receiver is only type-checked, and the text is posted as an Event
                // on the shared channel.
                String str = (String) obj;
                str.getClass();
                ((Notifier) receiver).getClass();
                Event event = new Event(str);
                AppEvents.channel.post(event);
                break;
            case 2:
                String str2 = (String) obj;
                str2.getClass();
                ((Notifier) receiver).getClass();
                Event event2 = new Event(str2);
                AppEvents.channel.post(event2);
                break;
            // The argument must be a Throwable; it is passed to the receiver's onFailure.
            case 3:
                ((JobBoundAction) receiver).onFailure((Throwable) obj);
                break;
            case 4:
                // The position comes from the holder's value field; nothing launches when the
                // repository has no current Store for StoreKey.KEY.
                long position = ((ValueHolder) obj).value;
                Repository repository = (Repository) receiver;
                repository.getClass();
                Store store = (Store) StoreUtils.currentValueOf(repository, StoreKey.KEY);
                if (store != null) {
                    Callback callback = new Callback(repository, position);
                    CoroutineLauncher.launch(repository.coroutineScope(), null, new SuspendTask(repository, position, store, callback, null), 3);
                }
                break;
            // Adds the argument to the receiver's listeners, so it must be a SingleArgCall.
            case 5:
                ((ListenerSet) receiver).listeners.add((SingleArgCall) obj);
                break;
            case 6:
                // Kind 6 first tries to turn the event into typed text and falls back to the key
                // map only when that yields nothing; the Boolean result tells whether the key was
                // consumed.
                KeyEvent keyEvent = ((KeyEventHolder) obj).event;
                KeyInputState keyState = (KeyInputState) receiver;
                SelectionCache selectionCache = keyState.selectionCache;
                boolean editable = keyState.editable;
                boolean handled = true;
                TextCommit commit;
                // Only ACTION_DOWN with a non-control character qualifies. getUnicodeChar returns
                // 0 for keys with no character, and 0 is an ISO control, so those keys go to the
                // command path.
                if (keyEvent.getAction() == 0 && !Character.isISOControl(keyEvent.getUnicodeChar())) {
                    DeadKeyState deadKeys = keyState.deadKeys;
                    deadKeys.getClass();
                    int unicodeChar = keyEvent.getUnicodeChar();
                    Integer codePoint;
                    // A set top bit marks a combining accent (KeyCharacterMap.COMBINING_ACCENT):
                    // the accent is stored with that bit masked off, and no text is produced for
                    // this key.
                    if ((0x80000000 & unicodeChar) != 0) {
                        deadKeys.pendingDeadKey = unicodeChar & 0x7fffffff;
                        codePoint = null;
                    } else {
                        Integer pendingDeadKey = deadKeys.pendingDeadKey;
                        if (pendingDeadKey != null) {
                            deadKeys.pendingDeadKey = null;
                            // The stored accent is discarded either way. getDeadChar returns 0
                            // when accent and character don't combine, and the plain character is
                            // then typed instead.
                            int deadChar = KeyCharacterMap.getDeadChar(pendingDeadKey, unicodeChar);
                            Integer combined = deadChar;
                            if (deadChar == 0) {
                                combined = null;
                            }
                            codePoint = combined != null ? combined.intValue() : unicodeChar;
                        } else {
                            codePoint = unicodeChar;
                        }
                    }
                    if (codePoint != null) {
                        int intValue = codePoint;
                        String text = new StringBuilder().appendCodePoint(intValue).toString();
                        commit = new TextCommit(text, 1);
                    } else {
                        commit = null;
                    }
                } else {
                    commit = null;
                }
                if (commit != null) {
                    // A read-only field makes no edit and reports the key as unhandled; a
                    // committed edit also clears selectionCache.cachedX.
                    if (editable) {
                        keyState.applyCommands(Results.listOf(commit));
                        selectionCache.cachedX = null;
                    } else {
                        handled = false;
                    }
                } else if (KeyEvents.eventType(keyEvent) == 2) {
                    EditCommand command = keyState.keyMap.commandFor(keyEvent);
                    if (command != null && (!command.editsText || editable)) {
                        // consumed starts true, and whatever value the action leaves in it becomes
                        // the result.
                        BoolRef consumed = new BoolRef();
                        consumed.value = true;
                        LambdaBox action = new LambdaBox(command, keyState, consumed, 14);
                        EditValue value = keyState.value;
                        // The command runs on a PreparedSelection built from the current value.
                        // onValueChange fires only when the resulting selection or text differs,
                        // so a command that changes nothing causes no update.
                        PreparedSelection prepared = new PreparedSelection(value, keyState.offsetMap, keyState.fieldState.layoutResult(), selectionCache);
                        action.invoke(prepared);
                        boolean sameSelection = RangeUtils.same(prepared.selection, value.selection);
                        RichText preparedText = prepared.text;
                        if (!sameSelection || !Equality.areEqual(preparedText, value.text)) {
                            keyState.onValueChange.invoke(EditValue.copy(value, preparedText, prepared.selection, 4));
                        }
                        UndoTracker undoTracker = keyState.undoTracker;
                        if (undoTracker != null) {
                            // Once a command has run, any undo tracker is told to force a
                            // snapshot, whether or not the value changed.
                            undoTracker.forceSnapshot = true;
                        }
                        handled = consumed.value;
                    } else {
                        handled = false;
                    }
                } else {
                    handled = false;
                }
                return handled;
            case 7:
                // Kinds 7 to 13 and the default differ only in source name, key set, and step and
                // loader numbers. Kinds 7, 9 and 11 read fixed file names, and 7 and 9 pass no key
                // set. The rest read package name plus "_preferences", limited to their class's
                // keysToMigrate. Kind 7 binds SharedPrefsMigration.INSTANCE rather than the
                // receiver.
                return Results.listOf(new SharedPrefsImport((Context) obj, "package-list", new MigrationStep(2, null, 3), new PreferenceLoader(3, SharedPrefsMigration.INSTANCE, SharedPrefsMigration.class, "migrate", "migrate(Landroidx/datastore/migrations/SharedPreferencesView;Landroidx/datastore/preferences/core/Preferences;)Landroidx/datastore/preferences/core/Preferences;", 4, 0)));
            case 8:
                Context context = (Context) obj;
                PackageMigration packageMigration = (PackageMigration) receiver;
                Set set = PackageMigration.keysToMigrate;
                return Results.listOf(new SharedPrefsImport(context, context.getPackageName() + "_preferences", set, new MigrationStep(2, null, 4), new PreferenceLoader(3, packageMigration, PackageMigration.class, "migrate", "migrate(Landroidx/datastore/migrations/SharedPreferencesView;Landroidx/datastore/preferences/core/Preferences;)Landroidx/datastore/preferences/core/Preferences;", 4, 1)));
            case 9:
                SearchTextMigration searchTextMigration = (SearchTextMigration) receiver;
                return Results.listOf(new SharedPrefsImport((Context) obj, "ExtraSearchText", new MigrationStep(2, null, 5), new PreferenceLoader(3, searchTextMigration, SearchTextMigration.class, "migrate", "migrate(Landroidx/datastore/migrations/SharedPreferencesView;Landroidx/datastore/preferences/core/Preferences;)Landroidx/datastore/preferences/core/Preferences;", 4, 2)));
            case 10:
                Context context1 = (Context) obj;
                MigrationTwo migrationTwo = (MigrationTwo) receiver;
                Set set2 = MigrationTwo.keysToMigrate;
                return Results.listOf(new SharedPrefsImport(context1, context1.getPackageName() + "_preferences", set2, new MigrationStep(2, null, 6), new PreferenceLoader(3, migrationTwo, MigrationTwo.class, "migrate", "migrate(Landroidx/datastore/migrations/SharedPreferencesView;Landroidx/datastore/preferences/core/Preferences;)Landroidx/datastore/preferences/core/Preferences;", 4, 3)));
            case 11:
                FirstBootMigration firstBootMigration = (FirstBootMigration) receiver;
                // The import FirstBootPreferences relies on: the "FirstBoot" file, limited to
                // FirstBootMigration.keysToMigrate.
                return Results.listOf(new SharedPrefsImport((Context) obj, "FirstBoot", FirstBootMigration.keysToMigrate, new MigrationStep(2, null, 7), new PreferenceLoader(3, firstBootMigration, FirstBootMigration.class, "migrate", "migrate(Landroidx/datastore/migrations/SharedPreferencesView;Landroidx/datastore/preferences/core/Preferences;)Landroidx/datastore/preferences/core/Preferences;", 4, 4)));
            case 12:
                Context context2 = (Context) obj;
                MigrationFive migrationFive = (MigrationFive) receiver;
                Set set3 = MigrationFive.keysToMigrate;
                return Results.listOf(new SharedPrefsImport(context2, context2.getPackageName() + "_preferences", set3, new MigrationStep(2, null, 8), new PreferenceLoader(3, migrationFive, MigrationFive.class, "migrate", "migrate(Landroidx/datastore/migrations/SharedPreferencesView;Landroidx/datastore/preferences/core/Preferences;)Landroidx/datastore/preferences/core/Preferences;", 4, 5)));
            case 13:
                Context context3 = (Context) obj;
                MigrationSix migrationSix = (MigrationSix) receiver;
                Set set4 = MigrationSix.keysToMigrate;
                return Results.listOf(new SharedPrefsImport(context3, context3.getPackageName() + "_preferences", set4, new MigrationStep(2, null, 9), new PreferenceLoader(3, migrationSix, MigrationSix.class, "migrate", "migrate(Landroidx/datastore/migrations/SharedPreferencesView;Landroidx/datastore/preferences/core/Preferences;)Landroidx/datastore/preferences/core/Preferences;", 4, 6)));
            default:
                Context context4 = (Context) obj;
                MigrationSeven migrationSeven = (MigrationSeven) receiver;
                Set set5 = MigrationSeven.keysToMigrate;
                return Results.listOf(new SharedPrefsImport(context4, context4.getPackageName() + "_preferences", set5, new MigrationStep(2, null, 10), new PreferenceLoader(3, migrationSeven, MigrationSeven.class, "migrate", "migrate(Landroidx/datastore/migrations/SharedPreferencesView;Landroidx/datastore/preferences/core/Preferences;)Landroidx/datastore/preferences/core/Preferences;", 4, 7)));
        }
        // Reached only from kinds 0 to 5 through break; every other branch returns directly.
        return unit;
    }
}
