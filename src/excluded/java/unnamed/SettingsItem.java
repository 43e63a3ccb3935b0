/*
 * A recomposition lambda that redraws a settings item by calling SettingsItemKt.a or
 * SettingsItemKt.c again with the captured arguments. kind chooses which one.
 */
package unnamed;

public final class SettingsItem implements Function2Like {
    public final int kind;
    public final ug1 modifier;
    public final Function2Like content;
    public final sx scope;
    public final Function3Like titleProvider;
    public final int changedFlags;
    public final a53 colors;
    public final ut2 style;
    public final iw1 state;
    public final float padding;

    public SettingsItem(sx scope, ug1 modifier, Function2Like content, Function3Like titleProvider, float padding, a53 colors, ut2 style, iw1 state, int changedFlags, int kind) {
        this.kind = kind;
        this.scope = scope;
        this.modifier = modifier;
        this.content = content;
        this.titleProvider = titleProvider;
        this.padding = padding;
        this.colors = colors;
        this.style = style;
        this.state = state;
        this.changedFlags = changedFlags;
    }

    @Override // unnamed.Function2Like
    public final Object invoke(Object obj, Object obj2) {
        hs0 composer = (hs0) obj;
        ((Integer) obj2).intValue();
        switch (this.kind) {
        case 0:
            // changedFlags | 1 sets the low bit before ComposerUtils.O converts the mask that is
            // passed on.
            SettingsItemKt.a(
                    this.scope,
                    this.modifier,
                    this.content,
                    this.titleProvider,
                    this.padding,
                    this.colors,
                    this.style,
                    this.state,
                    composer,
                    ComposerUtils.O(this.changedFlags | 1));
            break;
        default:
            // For this kind the titleProvider field is cast to sx. It must therefore hold an sx,
            // or a ClassCastException is thrown.
            SettingsItemKt.c(
                    this.scope,
                    this.modifier,
                    this.content,
                    (sx) this.titleProvider,
                    this.padding,
                    this.colors,
                    this.style,
                    this.state,
                    composer,
                    ComposerUtils.O(this.changedFlags | 1));
            break;
        }

        // tw2.a is returned as the unit result for both kinds.
        return tw2.a;
    }
}
