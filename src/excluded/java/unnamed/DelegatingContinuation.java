/*
 * Suspension frame for a Sequencer: on resumption it stores the incoming value in result and
 * re-enters the owner's step, passing itself so that step can read result and label.
 */
package unnamed;

public final class DelegatingContinuation extends SuspendFrame {
    public int state;
    public Object result;
    public int label;
    public final Sequencer owner;

    public DelegatingContinuation(Sequencer owner, SuspendFrame completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // flag the sign bit of label before re-entering the owner
        label |= -2147483648;
        this.result = result;
        return owner.step(0, this);
    }
}
