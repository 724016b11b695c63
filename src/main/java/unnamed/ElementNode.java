package unnamed;

public class ElementNode extends Node {

    /**
     * Double dispatch: the visitor receives this node through its element-specific method.
     */
    @Override
    public void accept(NodeVisitor v) {
        v.visitElementNode(this);
    }

}
