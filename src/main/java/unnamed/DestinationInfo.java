/*
 * A node that holds a destination and a title, both null after the no-argument constructor; accept
 * hands the node to the handler's visit, and getLabel prints both fields.
 */
package unnamed;

public class DestinationInfo extends TreeNode5 {
    private String destination;
    private String title;

    public DestinationInfo() {
    }

    public DestinationInfo(String destination, String title) {
        this.destination = destination;
        this.title = title;
    }

    @Override
    public void accept(ModelHandler modelHandler) {
        modelHandler.visit(this);
    }

    @Override
    protected String getLabel() {
        return "destination=" + this.destination + ", title=" + this.title;
    }
}
