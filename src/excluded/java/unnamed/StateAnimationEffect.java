/*
 * A suspend lambda with two behaviours, chosen by kind. Kind 0 writes values to an f52 layer: g, h
 * and b, plus m, which comes from secondState. Kind 1 sets e on both flag holders and then calls
 * navRegistry.n with the target key, expanded and extra.
 */
package unnamed;

public final class StateAnimationEffect implements SuspendFunction1 {
    public final int kind;
    public final Object firstState;
    public final boolean expanded;
    public final Object animator;
    public final Object scheduler;
    public final Object secondState;

    public StateAnimationEffect(boolean expanded, gj1 firstState, fj1 secondState, qu2 animator, qu2 scheduler) {
        kind = 0;
        this.expanded = expanded;
        this.firstState = firstState;
        this.secondState = secondState;
        this.animator = animator;
        this.scheduler = scheduler;
    }

    public StateAnimationEffect(FlagHolder firstFlag, FlagHolder secondFlag, NavRegistry navRegistry, boolean expanded, yj extra) {
        kind = 1;
        firstState = firstFlag;
        secondState = secondFlag;
        animator = navRegistry;
        this.expanded = expanded;
        scheduler = extra;
    }

    @Override // unnamed.SuspendFunction1
    public final Object invoke(Object obj) {
        switch (kind) {
            case 0:
                f52 layer = (f52) obj;
                boolean expanded = this.expanded;
                hu1 activeState = ((gj1) firstState).c;
                ik2 originState = (fj1) secondState;
                ik2 scaleState = (ik2) animator;
                ik2 alphaState = (ik2) scheduler;
                // When not expanded, g and h take the scaleState value and b takes the alphaState
                // value. When expanded, the active flag chooses fixed values instead: true gives
                // 1.0 for all three, false gives 0.8, 0.8 and 0.0.
                layer.g(!expanded ? ((Number) scaleState.getValue()).floatValue() : ((Boolean) activeState.getValue()).booleanValue() ? 1.0f : 0.8f);
                layer.h(!expanded ? ((Number) scaleState.getValue()).floatValue() : ((Boolean) activeState.getValue()).booleanValue() ? 1.0f : 0.8f);
                layer.b(!expanded ? ((Number) alphaState.getValue()).floatValue() : ((Boolean) activeState.getValue()).booleanValue() ? 1.0f : 0.0f);
                // m receives field a of the iu2 value held in originState.
                layer.m(((iu2) originState.getValue()).a);
                return tw2.a;
            default:
                TargetKey targetKey = (TargetKey) obj;
                FlagHolder firstFlag = (FlagHolder) firstState;
                FlagHolder secondFlag = (FlagHolder) secondState;
                NavRegistry navRegistry = (NavRegistry) animator;
                yj extra = (yj) scheduler;
                // Both flags are set before n is called, so they are already true while n runs.
                firstFlag.e = true;
                secondFlag.e = true;
                navRegistry.n(targetKey, this.expanded, extra);
                return tw2.a;
        }
    }
}
