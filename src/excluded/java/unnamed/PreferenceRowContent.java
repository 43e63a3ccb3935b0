/*
 * A composable lambda that draws one settings row: an optional icon and then a single text, inside
 * two nested layout nodes. kind only picks which of three sets of group keys is used, so each call
 * site gets distinct keys while the drawn row is the same for every kind. invoke asks the
 * composer, using the low two bits of the changed mask, whether to run. If it should, rowContent
 * emits the nodes; if not, R is called to skip.
 */
package unnamed;

public final class PreferenceRowContent implements Function2Like {
    public final int kind;
    public final ImageSource painter;
    public final String text;

    public PreferenceRowContent(ImageSource painter, String text, int kind) {
        this.kind = kind;
        this.painter = painter;
        this.text = text;
    }

    @Override // unnamed.Function2Like
    public final Object invoke(Object obj, Object obj2) {
        hs0 composer = (hs0) obj;
        // Only bits 0 and 1 of changed are read. For example, 2 (binary 10) makes the second
        // argument to O false.
        int changed = ((Integer) obj2).intValue();
        switch (this.kind) {
            case 0:
                if (composer.O(changed & 1, (changed & 3) != 2)) {
                    rowContent(composer, 1256288596, 1256288597, 831616192);
                    break;
                } else {
                    composer.R();
                    break;
                }
            case 1:
                if (composer.O(changed & 1, (changed & 3) != 2)) {
                    rowContent(composer, 1673721499, 1673721500, 1336715573);
                    break;
                } else {
                    composer.R();
                    break;
                }
            default:
                if (composer.O(changed & 1, (changed & 3) != 2)) {
                    rowContent(composer, -1710027246, -1710027245, -1071204994);
                    break;
                } else {
                    composer.R();
                    break;
                }
        }
        // tw2.a is returned as the unit result on every branch.
        return tw2.a;
    }

    // Emits an outer and a padded inner container holding the optional icon followed by the text.
    private void rowContent(hs0 composer, int noIconKey, int iconKey, int tintKey) {
        rg1 baseModifier = rg1.a;
        wk0 outerModifier = wg2.a;
        tj arrangement = cp1.a;
        un alignment = ue0.o;
        // The outer and inner nodes build their measure policies from the same arrangement and
        // alignment.
        k62 outerPolicy = j62.a(arrangement, alignment, composer, 0);
        long outerCompoundKey = composer.T;
        // This folds the 64-bit compound key into an int by XORing its high and low halves. For
        // example, 0x0000000100000002 gives 1 ^ 2 = 3.
        int outerKeyHash = (int) (outerCompoundKey ^ outerCompoundKey >>> 32);
        qv1 outerLocals = composer.l();
        ug1 outerMaterialized = qw.P(composer, outerModifier);
        gz.c.getClass();
        b00 nodeFactory = fz.b;
        composer.a0();
        // composer.S decides whether the node is created from nodeFactory or the existing one is
        // reused. In both cases the setters below then apply the policy, locals, key hash and
        // modifier.
        if (composer.S) {
            composer.k(nodeFactory);
        } else {
            composer.k0();
        }
        mc setPolicy = fz.f;
        rb2.r(setPolicy, composer, outerPolicy);
        mc setLocals = fz.e;
        rb2.r(setLocals, composer, outerLocals);
        Integer boxedOuterKeyHash = outerKeyHash;
        mc setKeyHash = fz.g;
        rb2.r(setKeyHash, composer, boxedOuterKeyHash);
        w6 updateKeyHash = fz.h;
        rb2.q(composer, updateKeyHash);
        mc setModifier = fz.d;
        rb2.r(setModifier, composer, outerMaterialized);
        ug1 innerBase = ni1.l();
        q23 element = new q23();
        // The inner node adds the q23 element to the ni1.l() base, and then f83.F is applied with
        // 16.0.
        ug1 innerModifier = f83.F(((yg1) innerBase).h(element), 16.0F);
        k62 innerPolicy = j62.a(arrangement, alignment, composer, 0);
        long innerCompoundKey = composer.T;
        int innerKeyHash = (int) (innerCompoundKey ^ innerCompoundKey >>> 32);
        qv1 innerLocals = composer.l();
        ug1 innerMaterialized = qw.P(composer, innerModifier);
        composer.a0();
        if (composer.S) {
            composer.k(nodeFactory);
        } else {
            composer.k0();
        }
        rb2.r(setPolicy, composer, innerPolicy);
        rb2.r(setLocals, composer, innerLocals);
        gz1.Q(innerKeyHash, composer, setKeyHash, composer, updateKeyHash);
        rb2.r(setModifier, composer, innerMaterialized);
        ImageSource icon = this.painter;
        // With no icon, an empty group keyed noIconKey is still opened and closed, so both
        // branches emit a group.
        if (icon == null) {
            composer.W(noIconKey);
            composer.p(false);
        } else {
            composer.W(iconKey);
            long tint = ((pv) composer.j(rv.a)).q;
            composer.W(tintKey);
            composer.p(false);
            // The icon is sized 24.0 and tinted with the q colour of the rv.a local. An 8.0 spacer
            // follows it before the text.
            ux0.a(icon, null, l62.a(wg2.f(baseModifier, 24.0F)), tint, composer, 0, 0);
            rj.c(composer, wg2.j(baseModifier, 8.0F));
            composer.p(false);
        }
        rr2 textStyle = ((fw2) composer.j(hw2.a)).h;
        wn2 textAlign = new wn2(5);
        ar2.b(this.text, null, 0L, 0L, 0L, textAlign, 0L, 0, false, Integer.MAX_VALUE, 0, textStyle, composer, 0, 24576,
                113662);
        // These two closes match the two a0 calls: the first ends the inner node and the second
        // ends the outer one.
        composer.p(true);
        composer.p(true);
    }
}
