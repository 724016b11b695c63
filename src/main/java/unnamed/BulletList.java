package unnamed;

/**
 * A bullet list of the markdown tree; the marker is the character that starts its items ('*', '+' or '-').
 */
public class BulletList extends Block {
    private char bulletMarker;

    @Override
    public void accept(ModelHandler visitor) {
        visitor.visit(this);
    }

    public char getBulletMarker() {
        return bulletMarker;
    }

    public void setBulletMarker(char bulletMarker) {
        this.bulletMarker = bulletMarker;
    }
}
