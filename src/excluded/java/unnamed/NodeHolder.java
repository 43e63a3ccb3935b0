/*
 * Concrete holder that passes its owner to BaseNodeHolder and adds nothing more.
 */
package unnamed;

public final class NodeHolder extends BaseNodeHolder {
    public NodeHolder(NodeOwner owner) {
        super(owner);
    }
}
