/*
 * Two-argument callback that defers a composable call. It captures two operands and a flags word,
 * and invoke casts its first argument to a UiComposer and forwards everything to the call chosen
 * by variant. The second argument must be an Integer, but its value is never used. Each branch
 * returns UnitValue.INSTANCE.
 */
package unnamed;

public final class DeferredInvoker implements TwoArgCall {
    // Selects which composable call this instance forwards to.
    public final int variant;
    public final Object first;
    public final int flags;
    public final Object second;

    /**
     * Parameter order differs from field order: i is flags, i2 is variant, then first and second.
     */
    public DeferredInvoker(int i, int i2, Object obj, Object obj2) {
        this.variant = i2;
        this.first = obj;
        this.second = obj2;
        this.flags = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int changed;
        UnitValue unit = UnitValue.INSTANCE;
        switch (this.variant) {
            case 0:
                UiModifier modifier = (UiModifier) this.first;
                UiComposer composer = (UiComposer) obj;
                ((Integer) obj2).getClass();
                // Variant 0 ORs 1 into the result of updateFlags, while the other branches OR 1
                // into flags before calling updateFlags.
                modifier.render(this.second, composer, ComposerUtils.updateFlags(this.flags) | 1);
                return unit;
            case 1:
                LocalValue localValue = (LocalValue) this.first;
                TwoArgCall content = (TwoArgCall) this.second;
                UiComposer composer2 = (UiComposer) obj;
                ((Integer) obj2).intValue();
                ComposerUtils.provide(localValue, content, composer2, ComposerUtils.updateFlags(this.flags | 1));
                return unit;
            case 2:
                LocalValue[] localValues = (LocalValue[]) this.first;
                TwoArgCall content2 = (TwoArgCall) this.second;
                UiComposer composer3 = (UiComposer) obj;
                ((Integer) obj2).getClass();
                ComposerUtils.provideAll(localValues, content2, composer3, ComposerUtils.updateFlags(this.flags | 1));
                return unit;
            case 3:
                DensityInfo density = (DensityInfo) this.first;
                DirectionInfo direction = (DirectionInfo) this.second;
                UiComposer composer4 = (UiComposer) obj;
                ((Integer) obj2).getClass();
                // Variant 3 passes updateFlags(1) as the changed value and the stored flags as a
                // separate final argument.
                ResultChecks.render(density, direction, composer4, ComposerUtils.updateFlags(1), this.flags);
                return unit;
            case 4:
                CharSequence charSequence = (CharSequence) this.first;
                TextStyling textStyling = (TextStyling) this.second;
                UiComposer composer5 = (UiComposer) obj;
                ((Integer) obj2).getClass();
                TextRenderer.render(charSequence, textStyling, composer5, ComposerUtils.updateFlags(this.flags | 1));
                return unit;
            case 5:
                PaintSource paintSource = (PaintSource) this.second;
                UiModifier modifier2 = (UiModifier) this.first;
                UiComposer composer6 = (UiComposer) obj;
                ((Integer) obj2).getClass();
                changed = ComposerUtils.updateFlags(this.flags | 1);
                PaintRenderer.render(paintSource, modifier2, composer6, changed);
                return unit;
            // Any variant outside 0 to 5 lands here, treating first as SlotContent and passing
            // second through to apply.
            default:
                SlotContent slotContent = (SlotContent) this.first;
                UiComposer composer7 = (UiComposer) obj;
                ((Integer) obj2).intValue();
                changed = ComposerUtils.updateFlags(this.flags | 1);
                slotContent.apply(this.second, composer7, changed);
                return unit;
        }
    }

    /**
     * Fixes variant 3; the stored flags come from i2.
     */
    public DeferredInvoker(DensityInfo density, DirectionInfo direction, int i, int i2) {
        this.variant = 3;
        this.first = density;
        this.second = direction;
        this.flags = i2;
    }

    /**
     * Fixes variant 5; the paint source goes into second and the modifier into first, matching the
     * casts in case 5.
     */
    public DeferredInvoker(PaintSource paintSource, UiModifier modifier, int i) {
        this.variant = 5;
        this.second = paintSource;
        this.first = modifier;
        this.flags = i;
    }
}
