/*
 * Runs one of six composable bodies, or a default one, chosen by caseIndex, over up to four
 * captured objects held in first to fourth. Each constructor fixes which object lands in which
 * field, and invoke casts them back per case. Every body follows one pattern: read the changed
 * flags, possibly skip, then fetch each cached callback with rememberedValue, rebuild it with
 * updateRememberedValue when the slot holds the TaskHolder.factory sentinel or a dependency
 * changed, and pass it to a UI call. Cases 0 to 5 return UndecidedMarkers.INSTANCE; the default
 * case returns a modifier.
 */
package unnamed;

import android.os.Build;
import android.view.View;

import com.github.zalrirel.appcachecleaner.R;

import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

// Holds the captures of several composable lambdas; caseIndex selects the body that invoke runs.
public final class ComposeSwitchLambda implements SourceProvider {

    /**
     * Chooses the body in invoke: 0 to 5 each have a case and any other value runs the default.
     * The List and ListState constructors fix it at 3 and 5; the other two take it from the
     * caller.
     */
    public final int caseIndex;
    /**
     * The four capture slots are typed Object. The constructors decide which argument goes where
     * and each case casts them to the types its body expects, so a mismatch between constructor
     * and caseIndex only surfaces as a ClassCastException inside invoke.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    /**
     * Stores arguments in parameter order, so state ends up in first and selection in fourth.
     */
    public ComposeSwitchLambda(final Object state, final Object viewModel, final Object handler, final MutableState selection, final int caseIndex) {
        this.caseIndex = caseIndex;
        this.first = state;
        this.second = viewModel;
        this.third = handler;
        this.fourth = selection;
    }

    /**
     * The second parameter goes to fourth, and the third and fourth parameters go to second and
     * third, so callers must pass them in this order, not in field order.
     */
    public ComposeSwitchLambda(final Object first, final Object fourth, final Object second, final Object third, final int caseIndex) {
        this.caseIndex = caseIndex;
        this.first = first;
        this.fourth = fourth;
        this.second = second;
        this.third = third;
    }

    /**
     * Used for case 3: the labels array goes to first, the option list to second, the select
     * callback to third and the selection state to fourth, matching the casts in that case.
     */
    public ComposeSwitchLambda(final List options, final SuspendFunction1 onSelect, final String[] labels, final MutableState selection) {
        this.caseIndex = 3;
        this.second = options;
        this.third = onSelect;
        this.first = labels;
        this.fourth = selection;
    }

    /**
     * Used for case 5: the selection state goes to second and onRefresh to third. Density lands in
     * fourth, where case 5 reads it back for the add and edit callbacks.
     */
    public ComposeSwitchLambda(final ListState listState, final Density density, final SuspendFunction1 onRefresh, final MutableState selection) {
        this.caseIndex = 5;
        this.first = listState;
        this.fourth = density;
        this.third = onRefresh;
        this.second = selection;
    }

    @Override
    public final Object invoke(final Object composer, final Object scope, final Object changedFlags) {
        // The first two parameters change meaning per case. composer is the receiver (ContentHost,
        // ItemProvider, ItemHost, Placeholder, ListRow or a TextStyle), scope is always cast to
        // Composer, and changedFlags is an Integer bit set.
        switch (this.caseIndex) {
            case 0: {
                final ContentHost contentHost = (ContentHost) composer;
                final Composer comp = (Composer) scope;
                final int flags = (Integer) changedFlags;
                // getClass only forces a NullPointerException when contentHost is null, before any
                // composition work.
                contentHost.getClass();
                // When bits 0b110 are clear the caller supplied no change information, so it is
                // computed here: changed, or changedInstance when bit 0b1000 is set, decides
                // between 0b100 (changed) and 0b10 (same). Example: flags 0 with an unchanged host
                // gives mask 0b10, and 0b10 & 0b10011 = 0b10, which differs from 0b10010, so
                // shouldExecute gets true as its second argument.
                int mask = (flags & 0b110) == 0 ? flags | (((flags & 0b1000) == 0 ? comp.changed(contentHost) : comp.changedInstance(contentHost)) ? 0b100 : 0b10) : flags;
                // Flags 0b10010 already carry change bits, so mask stays 0b10010; mask & 0b10011
                // then equals 0b10010 and false is passed. The body is skipped only when
                // shouldExecute reports false.
                if (!comp.shouldExecute(mask & 0b1, (mask & 0b10011) != 0b10010)) {
                    comp.skipToGroupEnd();
                    return UndecidedMarkers.INSTANCE;
                }
                ParamsHolder params = ThemeUtils.rememberParams(comp);
                TextStyle titleStyle = contentHost.anchor().combine(TextDefaults.defaultStyle);
                // The click handler is built once as ClearAction(18) while the slot still holds
                // the TaskHolder.factory sentinel, then reused on later passes.
                Object clickHandler = comp.rememberedValue();
                if (clickHandler == TaskHolder.factory) {
                    ClearAction clearAction = new ClearAction(18);
                    comp.updateRememberedValue(clearAction);
                    clickHandler = clearAction;
                }
                // The title lambda receives the same MutableState in fourth that supplies
                // selectedState for the menu below.
                ResultChecks.textField((String) this.first, (SuspendFunction1) clickHandler, titleStyle, false, true, null,
                    ComposableLambdas.composableLambda(-1738411471, new HeaderLambda(0), comp),
                    ComposableLambdas.composableLambda(1373344308, new TitleLambda((MutableState) this.fourth, 1), comp),
                    null, null, null, 0, 0, null, params, comp, 806903856);
                // Read after the text field so the menu follows the current value of fourth. The
                // StateSetter remembered next is bound to that same state.
                boolean selectedState = ((Boolean) ((MutableState) this.fourth).getValue()).booleanValue();
                Object layoutDir = comp.rememberedValue();
                if (layoutDir == TaskHolder.factory) {
                    StateSetter stateSetter = new StateSetter((MutableState) this.fourth, 5);
                    comp.updateRememberedValue(stateSetter);
                    layoutDir = stateSetter;
                }
                // The last argument moves mask bits 1 to 3 into bits 4 to 6 and adds 6: mask 0b100
                // gives 0b100 << 3 = 32, 32 & 112 = 32, so 6 | 32 = 38.
                contentHost.menu(selectedState, (LayoutDirection) layoutDir, null, null, false, null, 0L, 0.0f, ComposableLambdas.composableLambda(-1970071283, new ContentLambda((List) this.second, (SuspendFunction1) this.third, (MutableState) this.fourth), comp), comp, 48, 6 | (mask << 3 & 112));
                return UndecidedMarkers.INSTANCE;
            }
            case 1: {
                final ItemProvider provider = (ItemProvider) composer;
                final Composer comp = (Composer) scope;
                ((Integer) changedFlags).getClass();
                // ProbeState is created once per slot, with the provider of the first pass and a
                // StateSetter over fourth. Later passes reuse it even if provider differs, since
                // no dependency is checked.
                Object cached = comp.rememberedValue();
                if (cached == TaskHolder.factory) {
                    final ProbeState newState = new ProbeState(provider, new StateSetter((MutableState) this.fourth, 11));
                    comp.updateRememberedValue(newState);
                    cached = newState;
                }
                final ProbeState state = (ProbeState) cached;
                // The ProbeCache wraps a ProbeFactory over that same state, so both cached objects
                // stay paired for the life of their slots.
                Object pool = comp.rememberedValue();
                if (pool == TaskHolder.factory) {
                    final ProbeCache newPool = new ProbeCache(new ProbeFactory(state));
                    comp.updateRememberedValue(newPool);
                    pool = newPool;
                }
                final ProbeCache textLayoutResult = (ProbeCache) pool;
                ViewModelHolder themeViewModel = (ViewModelHolder) this.first;
                // With no view model only an empty group is emitted, so no scheduler is looked up
                // and no effect is registered. The separate group keys keep the two branches'
                // slots apart.
                if (themeViewModel != null) {
                    comp.startReplaceGroup(1743490539);
                    comp.startReplaceGroup(887527095);
                    // A non-null TestEnvironment.instance takes precedence; otherwise the
                    // scheduler comes from the View.
                    PrefetchScheduler scheduler = TestEnvironment.instance;
                    if (scheduler != null) {
                        comp.startReplaceGroup(1345554384);
                        comp.end(false);
                    } else {
                        comp.startReplaceGroup(1345603457);
                        // One scheduler is kept per View in its R.id.compose_prefetch_scheduler
                        // tag, created and tagged on first use, so all callers on the same View
                        // share it. It is looked up again only when the View changes or nothing is
                        // cached yet.
                        View v = (View) comp.consume(ViewLocals.localView);
                        boolean needNew = comp.changed(v);
                        Object obj = comp.rememberedValue();
                        if (needNew || obj == TaskHolder.factory) {
                            Object t = v.getTag(R.id.compose_prefetch_scheduler);
                            PrefetchScheduler s = t instanceof PrefetchScheduler ? (PrefetchScheduler) t : null;
                            if (s == null) {
                                s = new PrefetchSchedulerImpl(v);
                                v.setTag(R.id.compose_prefetch_scheduler, s);
                            }
                            obj = s;
                            comp.updateRememberedValue(obj);
                        }
                        scheduler = (PrefetchScheduler) obj;
                        comp.end(false);
                    }
                    comp.end(false);
                    // The same four dependencies feed both the LambdaHolder rebuild and the Effect
                    // re-registration below.
                    Object[] deps = new Object[]{themeViewModel, state, textLayoutResult, scheduler};
                    boolean changed = false;
                    boolean depDirty = false;
                    depDirty |= comp.changed(themeViewModel);
                    depDirty |= comp.changedInstance(state);
                    depDirty |= comp.changedInstance(textLayoutResult);
                    depDirty |= comp.changedInstance(scheduler);
                    Object effectBlock = comp.rememberedValue();
                    if (depDirty || effectBlock == TaskHolder.factory) {
                        final LambdaHolder effectArg = new LambdaHolder(themeViewModel, state, textLayoutResult, scheduler, 5);
                        comp.updateRememberedValue(effectArg);
                        effectBlock = effectArg;
                    }
                    final SuspendFunction1 block = (SuspendFunction1) effectBlock;
                    // A new Effect is stored only when one of the four dependencies changed or the
                    // slot still holds the sentinel; otherwise the earlier Effect stays in place.
                    Object[] varargDeps = Arrays.copyOf(deps, 4);
                    for (final Object k : varargDeps) {
                        changed |= comp.changed(k);
                    }
                    Object oldDeps = comp.rememberedValue();
                    if (changed || oldDeps == TaskHolder.factory) {
                        comp.updateRememberedValue(new Effect(block));
                    }
                    comp.end(false);
                } else {
                    comp.startReplaceGroup(1744076749);
                    comp.end(false);
                }
                int zoneFlags = ZoneFlags.flags;
                // finalStyle starts as the captured style. With a view model it is combined with a
                // TextStyleWrapper, and a null result from combine keeps the plain style.
                TextStyle finalStyle = (TextStyle) this.second;
                if (themeViewModel != null) {
                    final TextStyle themeStyle = finalStyle.combine(new TextStyleWrapper(themeViewModel));
                    if (themeStyle != null) {
                        finalStyle = themeStyle;
                    }
                }
                // The emit function is rebuilt when either the ProbeState or the LayoutPolicy in
                // third changes.
                boolean emitStale = false;
                emitStale |= comp.changed(state);
                emitStale |= comp.changed((LayoutPolicy) this.third);
                Object emitFn = comp.rememberedValue();
                if (emitStale || emitFn == TaskHolder.factory) {
                    final IndexedLambda emitFn2 = new IndexedLambda(11, state, (LayoutPolicy) this.third);
                    comp.updateRememberedValue(emitFn2);
                    emitFn = emitFn2;
                }
                NavHost.layout(textLayoutResult, finalStyle, (FlowCollector) emitFn, comp, 8);
                return UndecidedMarkers.INSTANCE;
            }
            case 2: {
                final ItemHost item = (ItemHost) composer;
                final Composer comp = (Composer) scope;
                final int flags = (Integer) changedFlags;
                // Same flag handling as case 0, but always through changed: an unchanged item on
                // flags 0 gives mask 0b10 and the body runs.
                int mask = (flags & 0b110) == 0 ? flags | (comp.changed(item) ? 0b100 : 0b10) : flags;
                if (!comp.shouldExecute(mask & 0b1, (mask & 0b10011) != 0b10010)) {
                    comp.skipToGroupEnd();
                    return UndecidedMarkers.INSTANCE;
                }
                // The label comes from invoking the FlowCollector in first. A blank label is only
                // logged and is still passed on to show.
                final String message = (String) ((FlowCollector) this.first).invoke(comp, 0);
                if (StringUtils.isBlank(message))
                    Logger.error("Label must not be blank");
                ((JoinedLabel) this.fourth).getClass();
                // mask << 9 & 7168 moves mask bits 1 to 3 into bits 10 to 12, so mask 0b100 gives
                // 2048.
                TooltipInputs.instance.show(message, Boolean.TRUE, item, (SourceProvider) this.second, (LayoutDirection) this.third, comp, mask << 9 & 7168);
                return UndecidedMarkers.INSTANCE;
            }
            case 3: {
                final Placeholder group = (Placeholder) composer;
                final Composer comp = (Composer) scope;
                final int flags = (Integer) changedFlags;
                group.getClass();
                // Unlike cases 0 and 2, no change bits are computed. Flags with bit 0b10000 set
                // and bit 0b1 clear equal 16 after masking, so false is passed as the second
                // argument.
                if (!comp.shouldExecute(flags & 0b1, (flags & 0b10001) != 16)) {
                    comp.skipToGroupEnd();
                    return UndecidedMarkers.INSTANCE;
                }
                // One menu item is emitted per option, in list order, and an empty list emits
                // none. Each option's label lambda receives the labels array in first together
                // with the option.
                final Iterator it = ((List) this.second).iterator();
                while (it.hasNext()) {
                    final Enum option = (Enum) it.next();
                    Modifier decor = ComposableLambdas.composableLambda(-434172757, new IndexedLambda(7, (String[]) this.first, option), comp);
                    boolean needLambda = false;
                    // The click lambda is rebuilt when the select callback or the option instance
                    // changes. It also captures the selection state in fourth.
                    needLambda |= comp.changed((SuspendFunction1) this.third);
                    needLambda |= comp.changedInstance(option);
                    Object clickHandler = comp.rememberedValue();
                    if (needLambda || clickHandler == TaskHolder.factory) {
                        final ItemLambda clickLambda = new ItemLambda((SuspendFunction1) this.third, option, (MutableState) this.fourth, 3);
                        comp.updateRememberedValue(clickLambda);
                        clickHandler = clickLambda;
                    }
                    ButtonUtils.menuItem(decor, (LayoutDirection) clickHandler, null, false, null, null, comp, 6);
                }
                return UndecidedMarkers.INSTANCE;
            }
            case 4: {
                final ListRow row = (ListRow) composer;
                final Composer comp = (Composer) scope;
                final int flags = (Integer) changedFlags;
                row.getClass();
                if (!comp.shouldExecute(flags & 0b1, (flags & 0b10001) != 16)) {
                    comp.skipToGroupEnd();
                    return UndecidedMarkers.INSTANCE;
                }
                // When the ValueState in third holds true, only an empty group is emitted and
                // nothing is launched.
                final boolean isEmpty = ((Boolean) ((ValueState) this.third).getValue()).booleanValue();
                if (!isEmpty) {
                    comp.startReplaceGroup(-1471421822);
                    // osVer is the table entry for the StatusKind ordinal, or -1 when first is
                    // null. Entries 4 to 7 take the SDK branch; any other value, -1 included,
                    // launches the refresher.
                    int osVer = this.first == null ? -1 : vr1.$SwitchMap$unnamed$a10[((StatusKind) this.first).ordinal()];
                    if (osVer != 4 && osVer != 5 && osVer != 6 && osVer != 7) {
                        comp.startReplaceGroup(-1470848911);
                        boolean needRefresh = false;
                        // The Refresher is rebuilt when the SyncManager instance changes, and it
                        // is handed to CoroutineLauncher.launch on each pass through this branch.
                        needRefresh |= comp.changedInstance((SyncManager) this.second);
                        Object refreshLambda = comp.rememberedValue();
                        if (needRefresh || refreshLambda == TaskHolder.factory) {
                            final Refresher refresher = new Refresher((SyncManager) this.second, 1);
                            comp.updateRememberedValue(refresher);
                            refreshLambda = refresher;
                        }
                        CoroutineLauncher.launch((SuspendFunction1) refreshLambda, comp, 0);
                        comp.end(false);
                    } else {
                        comp.startReplaceGroup(91091976);
                        // On API level 26 and above a ClickHandler over fourth is remembered once
                        // and run as a side effect. Below 26 an empty group keeps the start and
                        // end calls balanced.
                        if (Build.VERSION.SDK_INT >= 26) {
                            comp.startReplaceGroup(91094704);
                            Object tileRequest = comp.rememberedValue();
                            if (tileRequest == TaskHolder.factory) {
                                ClickHandler clickHandler = new ClickHandler((MutableState) this.fourth, 4);
                                comp.updateRememberedValue(clickHandler);
                                tileRequest = clickHandler;
                            }
                            ComposableLambdas.sideEffect((SuspendFunction1) tileRequest, comp, 6);
                            comp.end(false);
                        } else {
                            comp.startReplaceGroup(-1470895008);
                            comp.end(false);
                        }
                        comp.end(false);
                    }
                    comp.end(false);
                } else {
                    comp.startReplaceGroup(-1470510112);
                    comp.end(false);
                }
                return UndecidedMarkers.INSTANCE;
            }
            case 5: {
                final Placeholder group = (Placeholder) composer;
                final Composer comp = (Composer) scope;
                final int flags = (Integer) changedFlags;
                group.getClass();
                if (!comp.shouldExecute(flags & 0b1, (flags & 0b10001) != 16)) {
                    comp.skipToGroupEnd();
                    return UndecidedMarkers.INSTANCE;
                }
                // The plus icon is built on first use and cached in the static
                // ColorSpaces.addIcon, so later passes and other instances reuse it.
                ImageVector plusIcon = ColorSpaces.addIcon;
                if (plusIcon == null) {
                    final ImageVectorBuilder b = new ImageVectorBuilder("Filled.Add", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96);
                    int iconColor = IconDefaults.defaultValue;
                    SolidBrush tintBrush = new SolidBrush(ColorUtils.defaultColor);
                    // The path traces a plus in a 24 by 24 viewport: from (19,13) it goes to
                    // (13,13), (13,19), (11,19), (11,13), (5,13), (5,11), (11,11), (11,5), (13,5),
                    // (13,11), (19,11) and back to (19,13), giving arms 2 units thick that span 5
                    // to 19.
                    PathBuilder path = new PathBuilder(1);
                    path.moveTo(19.0f, 13.0f);
                    path.horizontalLineRelative(-6.0f);
                    path.verticalLineRelative(6.0f);
                    path.horizontalLineRelative(-2.0f);
                    path.verticalLineRelative(-6.0f);
                    path.horizontalLineTo(5.0f);
                    path.verticalLineRelative(-2.0f);
                    path.horizontalLineRelative(6.0f);
                    path.verticalLineTo(5.0f);
                    path.horizontalLineRelative(2.0f);
                    path.verticalLineRelative(6.0f);
                    path.horizontalLineRelative(6.0f);
                    path.verticalLineRelative(2.0f);
                    path.close();
                    ImageVectorBuilder.addPath(b, path.nodes, tintBrush);
                    plusIcon = b.build();
                    ColorSpaces.addIcon = plusIcon;
                }
                String addTitle = StringResources.getString(R.string.prefs_title_custom_list_add, comp);
                String addSubtitle = StringResources.getString(R.string.prefs_summary_custom_list_add, comp);
                String addDialogMsg = StringResources.getString(R.string.dialog_message_custom_list_add, comp);
                // The same stateFlow from the ListState in first is passed to the add, edit and
                // remove preferences.
                final StateFlowWrapper loading = ((ListState) this.first).stateFlow;
                // The add callback is rebuilt when the Density instance in fourth changes.
                boolean addDirty = comp.changedInstance((Density) this.fourth);
                Object addCallback = comp.rememberedValue();
                if (addDirty || addCallback == TaskHolder.factory) {
                    final ActionLambda addCallback2 = new ActionLambda((Density) this.fourth, 2);
                    comp.updateRememberedValue(addCallback2);
                    addCallback = addCallback2;
                }
                ColorSpaces.addPreference(addTitle, addSubtitle, plusIcon, addDialogMsg, loading, (SuspendFunction1) addCallback, comp, 0);
                // The add entry is always shown. Edit and remove, each preceded by a divider,
                // appear only when the set in second is non-null and non-empty.
                Collection selected = (Set) ((ValueState) this.second).getValue();
                if (selected != null && !selected.isEmpty()) {
                    comp.startReplaceGroup(1522314294);
                    ListDivider.divider(null, 0f, 0L, comp, 0, 7);
                    ImageVector editIcon = ResultChecks.editIcon();
                    String editTitle = StringResources.getString(R.string.prefs_title_custom_list_edit, comp);
                    String editSubtitle = StringResources.getString(R.string.prefs_summary_custom_list_edit, comp);
                    String editDialogMsg = StringResources.getString(R.string.dialog_message_custom_list_edit, comp);
                    // Edit uses the same dependency as add, but builds its ActionLambda with
                    // argument 3 instead of 2.
                    boolean editDirty = comp.changedInstance((Density) this.fourth);
                    Object editCallback = comp.rememberedValue();
                    if (editDirty || editCallback == TaskHolder.factory) {
                        final ActionLambda editCallback2 = new ActionLambda((Density) this.fourth, 3);
                        comp.updateRememberedValue(editCallback2);
                        editCallback = editCallback2;
                    }
                    ColorSpaces.editPreference(editTitle, editSubtitle, editIcon, editDialogMsg, loading, (SuspendFunction1) editCallback, comp, 0);
                    ListDivider.divider(null, 0f, 0L, comp, 0, 7);
                    ImageVector removeIcon = ResultChecks.removeIcon();
                    String removeTitle = StringResources.getString(R.string.prefs_title_custom_list_remove, comp);
                    String removeSubtitle = StringResources.getString(R.string.prefs_summary_custom_list_remove, comp);
                    String removeDialogMsg = StringResources.getString(R.string.dialog_message_custom_list_remove, comp);
                    // The remove callback depends on the ListState in first and the callback in
                    // third, not on fourth.
                    boolean removeDirty = false;
                    removeDirty |= comp.changedInstance((ListState) this.first);
                    removeDirty |= comp.changed((SuspendFunction1) this.third);
                    Object removeCallback = comp.rememberedValue();
                    if (removeDirty || removeCallback == TaskHolder.factory) {
                        final RemoveLambda removeCallback2 = new RemoveLambda(7, (ListState) this.first, (SuspendFunction1) this.third);
                        comp.updateRememberedValue(removeCallback2);
                        removeCallback = removeCallback2;
                    }
                    ColorSpaces.removePreference(removeTitle, removeSubtitle, removeIcon, removeDialogMsg, loading, (SuspendFunction1) removeCallback, comp, 0);
                    comp.end(false);
                } else {
                    comp.startReplaceGroup(1523773092);
                    comp.end(false);
                }
                return UndecidedMarkers.INSTANCE;
            }
            default: {
                TextStyle base = (TextStyle) composer;
                final Composer comp = (Composer) scope;
                ((Integer) changedFlags).getClass();
                // This outer group stays open until the end; both return paths close it with a
                // second end(false).
                comp.startReplaceGroup(-84507373);
                // The Tracker is keyed on localEnabled and recreated whenever that value flips.
                boolean isEnabled = (Boolean) comp.consume(CompositionLocals.localEnabled);
                boolean ctxDirty = comp.changedBoolean(isEnabled);
                Object ctxValue = comp.rememberedValue();
                if (ctxDirty || ctxValue == TaskHolder.factory) {
                    final Tracker tracker = new Tracker(isEnabled);
                    comp.updateRememberedValue(tracker);
                    ctxValue = tracker;
                }
                final Tracker tracker = (Tracker) ctxValue;
                // isFocused is false only when the brush colour equals 16L.
                final boolean isFocused = ((SolidBrush) this.first).color != 16L;
                // Any of four conditions returns EmptyModifier: the window-state value is false,
                // the TouchTarget is inactive, the range is not empty by Comparator.isEmpty, or
                // isFocused is false.
                if (!((Boolean) ((ConfigHolder) (StateHolder) comp.consume(CompositionLocals.localWindowState)).state.getValue()) || !((TouchTarget) this.fourth).isActive() || !Comparator.isEmpty(((KeyEventResult) this.second).range) || !isFocused) {
                    comp.startReplaceGroup(-705473241);
                    comp.end(false);
                    comp.end(false);
                    return EmptyModifier.INSTANCE;
                }
                comp.startReplaceGroup(-707487962);
                // The token and range of the KeyEventResult in second are observed. The handler is
                // a ValueTracker over the tracker, rebuilt when the tracker instance changes.
                Token tok = ((KeyEventResult) this.second).token;
                long comparatorVal = ((KeyEventResult) this.second).range;
                Comparator keyComparator = new Comparator(comparatorVal);
                boolean trackerDirty = comp.changedInstance(tracker);
                Object keyHandler = comp.rememberedValue();
                if (trackerDirty || keyHandler == TaskHolder.factory) {
                    final ValueTracker valueTracker = new ValueTracker(tracker, null, 13);
                    comp.updateRememberedValue(valueTracker);
                    keyHandler = valueTracker;
                }
                ObjectsUtil.observe(tok, keyComparator, (FlowCollector) keyHandler, comp);
                // The GestureHandler captures all five objects, so it is rebuilt when any of them
                // changes.
                boolean focusDirty = false;
                focusDirty |= comp.changedInstance(tracker);
                focusDirty |= comp.changedInstance((Focus) this.third);
                focusDirty |= comp.changed((KeyEventResult) this.second);
                focusDirty |= comp.changedInstance((TouchTarget) this.fourth);
                focusDirty |= comp.changed((SolidBrush) this.first);
                Object clickEffect = comp.rememberedValue();
                if (focusDirty || clickEffect == TaskHolder.factory) {
                    final GestureHandler clickEffect2 = new GestureHandler(tracker, (Focus) this.third, (KeyEventResult) this.second, (TouchTarget) this.fourth, (SolidBrush) this.first);
                    comp.updateRememberedValue(clickEffect2);
                    clickEffect = clickEffect2;
                }
                // The result is base with the gesture handler attached, returned in place of
                // UndecidedMarkers.INSTANCE.
                base = ModifierUtils.attach(base, (SuspendFunction1) clickEffect);
                comp.end(false);
                comp.end(false);
                return base;
            }
        }
    }
}
