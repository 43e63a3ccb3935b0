/*
 * One invoke whose work depends on variant. Variant 0 reads the current indication from the node's
 * locals, stores it on the view model, rebuilds the indication node when it has changed, and
 * returns Unit. Every other variant runs the view model's click handler and returns TRUE.
 */
package unnamed;

public final class ClickableNodeFactory implements LayoutDirection {
    public final int variant;
    public final ViewModel viewModel;

    public ClickableNodeFactory(ViewModel viewModel, int variant) {
        this.variant = variant;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke() {
        int variant = this.variant;
        ViewModel viewModel = this.viewModel;
        switch (variant) {
            case 0: {
                Object indication = NodeLocals.currentValueOf(viewModel, IndicationLocals.LOCAL_INDICATION);
                // A value that is not a factory, null included, is reported before the cast; a null
                // is then stored like any other value.
                if (!(indication instanceof IndicationFactory)) {
                    ErrorReporter.report("clickable only supports IndicationNodeFactory instances provided to LocalIndication, but Indication was provided instead. Either migrate the Indication implementation to implement IndicationNodeFactory, or use the other clickable overload that takes an Indication parameter, and explicitly pass LocalIndication.current there. The Indication instance provided here was: " + indication);
                }
                IndicationFactory factory = (IndicationFactory) indication;
                IndicationFactory previous = viewModel.indicationFactory;
                viewModel.indicationFactory = factory;
                // Nothing is rebuilt on the first assignment, when previous is null, or when the
                // new factory equals the old one; only a real change replaces the node.
                if (previous != null && !ObjectUtils.areEqual(factory, previous)) {
                    NodeDelegate indicationNode = viewModel.indicationNode;
                    // With lazy indication and no node created yet, there is nothing to replace,
                    // so the new factory is only stored.
                    if (indicationNode != null || !viewModel.lazyIndication) {
                        if (indicationNode != null) {
                            // The old node is undelegated and the field cleared before
                            // initializeIndication runs, so the new node is not added beside the
                            // old one.
                            viewModel.undelegate(indicationNode);
                        }
                        viewModel.indicationNode = null;
                        viewModel.initializeIndication();
                    }
                }
                return Unit.INSTANCE;
            }
            default: {
                viewModel.clickHandler.invoke();
                return Boolean.TRUE;
            }
        }
    }
}
