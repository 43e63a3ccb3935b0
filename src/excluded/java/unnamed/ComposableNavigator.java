/*
 * Navigator that keeps its back stack in a shared NavBackStackState and records entries that are
 * entering or leaving in that state's transitions set. navigate pushes each requested entry after
 * adding it and the current top entry to transitions. popBackStack hands the pop to the state, and
 * isPopping is observable state telling which of the two ran last. resumeEntry re-adds an entry to
 * transitions and caps its lifecycle at STARTED.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

@NavigatorName("composable")
public final class ComposableNavigator extends NavigatorBase {
    public final MutableState2 isPopping = StateFactory.stateOf(Boolean.FALSE);

    @Override // unnamed.NavigatorBase
    public final Destination createDestination() {
        return new NavDestinationImpl(this, NavDefaults.CONTENT);
    }

    @Override // unnamed.NavigatorBase
    public final void navigate(List list, NavigationOptions navOptions) {
        // Entries are handled in list order, so each pushed entry becomes the previous top for the
        // next one.
        Iterator it = list.iterator();
        entries:
        while (it.hasNext()) {
            TargetKey targetKey = (TargetKey) it.next();
            NavBackStackState backStack = state();
            EntryListFlow entriesFlow = backStack.entriesFlow;
            // getClass here only forces a NullPointerException on a null entry.
            targetKey.getClass();
            StateCell mutableStateFlow = backStack.transitions;
            Iterable iterable = (Iterable) mutableStateFlow.getValue();
            // An entry that is both transitioning and on the back stack is left alone.
            check:
            {
                if (!(iterable instanceof Collection) || !((Collection) iterable).isEmpty()) {
                    Iterator it2 = iterable.iterator();
                    do {
                        if (!it2.hasNext()) {
                            break check;
                        }
                    } while (it2.next() != targetKey);
                    Iterable current = (Iterable) entriesFlow.state.getValue();
                    if (!(current instanceof Collection) || !((Collection) current).isEmpty()) {
                        Iterator it3 = current.iterator();
                        while (it3.hasNext()) {
                            if (it3.next() == targetKey) {
                                continue entries;
                            }
                        }
                    }
                }
            }
            // The current top, read before the push, joins the transitions alongside the new
            // entry; with an empty stack only the new entry is added.
            TargetKey previous = (TargetKey) CollectionUtils.lastOrNull((List) entriesFlow.state.getValue());
            if (previous != null) {
                mutableStateFlow.update(null, ListOps.plus((Set) mutableStateFlow.getValue(), previous));
            }
            mutableStateFlow.update(null, ListOps.plus((Set) mutableStateFlow.getValue(), targetKey));
            backStack.push(targetKey);
        }
        // Set once after the whole list, even when every entry was skipped.
        this.isPopping.setValue(Boolean.FALSE);
    }

    @Override // unnamed.NavigatorBase
    public final void popBackStack(TargetKey targetKey, boolean z) {
        state().pop(targetKey, z);
        this.isPopping.setValue(Boolean.TRUE);
    }

    /**
     * The entry joins transitions before the registry check, so it is added whether or not the
     * check passes.
     */
    public final void resumeEntry(TargetKey targetKey) {
        NavBackStackState backStack = state();
        targetKey.getClass();
        StateCell mutableStateFlow = backStack.transitions;
        mutableStateFlow.update(null, ListOps.plus((Set) mutableStateFlow.getValue(), targetKey));
        NavRegistry navRegistry = backStack.owner.registry;
        navRegistry.getClass();
        if (navRegistry.entries.contains(targetKey)) {
            targetKey.setMaxState(LifecycleState.STARTED);
        } else {
            Checks.fail("Cannot transition entry that is not in the back stack");
        }
    }
}
