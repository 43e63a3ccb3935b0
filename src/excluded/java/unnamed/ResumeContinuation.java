/*
 * Suspension frame for a DispatchingStage: on resumption it stores the incoming value and
 * re-enters the owner's proceed, with null as the first argument and itself as the frame.
 */
package unnamed;

public final class ResumeContinuation extends SuspendFrame {
    public Object result;
    public int label;
    public final DispatchingStage owner;

    public ResumeContinuation(DispatchingStage owner, Completion completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // flag the sign bit of label before re-entering the owner
        label |= -2147483648;
        this.result = result;
        return owner.proceed(null, this);
    }
}
