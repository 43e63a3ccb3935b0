/*
 * Continuation frame for a suspending StateHandler.handle call. On resumption it stores the
 * result, sets the sign bit of label, and calls handle again with a null first argument and itself
 * as the continuation.
 */
package unnamed;

public final class ResumeState extends BaseContinuation {
    public Object result;
    public int label;
    public final StateHandler handler;

    public ResumeState(StateHandler handler, Continuation continuation) {
        super(continuation);
        this.handler = handler;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.handler.handle(null, this);
    }
}
