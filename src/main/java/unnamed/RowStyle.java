package unnamed;

/**
 * The look a row holder gives its row (its primary or secondary style).
 */
public class RowStyle {
}
