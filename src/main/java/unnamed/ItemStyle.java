package unnamed;

/**
 * Style of the image-select indicator: item count, colours (as colour strings), spacing and sizes.
 */
public interface ItemStyle {
    int getCount();

    String getSelectedColor();

    String getNormalColor();

    int getSpacing();

    int getSelectedWidth();

    int getItemHeight();
}
