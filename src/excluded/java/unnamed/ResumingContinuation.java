/*
 * Continuation for owner.b. On resume it stores the value in input, sets the sign bit of
 * stateBits, and calls owner.b again, passing itself as the continuation.
 */
package unnamed;

public final class ResumingContinuation extends r20 {
    public final og2 owner;
    public Object result;
    public tj1 flowCollector;
    public int stateBits;
    public Object input;

    public ResumingContinuation(og2 owner, r20 completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object r(Object input) {
        this.input = input;
        this.stateBits |= Integer.MIN_VALUE;

        return this.owner.b(null, this);
    }

}
