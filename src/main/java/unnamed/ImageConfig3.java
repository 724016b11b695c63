/*
 * Plain holder for a description, an integer type and a label.
 */
package unnamed;

public final class ImageConfig3 {
    public String description;
    public int type;
    public String label;
}
