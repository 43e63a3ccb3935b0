/*
 * Continuation step that, when resumed, stores the result, sets the top bit of label and re-enters
 * its owning ValueFlow's collect with itself.
 */
package unnamed;

public final class ResumableContinuation extends ContinuationStep {
    public Object _res;
    public int label;
    public final ValueFlow owner;

    public ResumableContinuation(ValueFlow valueFlow, Completion completion) {
        super(completion);
        this.owner = valueFlow;
    }

    @Override
    public final Object resumeWith(Object obj) {
        this._res = obj;
        this.label |= Integer.MIN_VALUE;
        return this.owner.collect(null, this);
    }
}
