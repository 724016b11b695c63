/*
 * A TreeNode5 node that holds a destination and a title, passes itself to a ModelHandler through
 * accept, and labels itself as "destination=…, title=…".
 */
package unnamed;

public class DestinationInfo2 extends TreeNode5 {
    private String destination;
    private String title;

    public DestinationInfo2() {
    }

    public DestinationInfo2(String str, String str2) {
        this.destination = str;
        this.title = str2;
    }

    @Override
    public void accept(ModelHandler modelHandler) {
        modelHandler.visit(this);
    }

    @Override
    protected String getLabel() {
        return "destination=" + this.destination + ", title=" + this.title;
    }

    public String getDestination() {
        return this.destination;
    }
}
