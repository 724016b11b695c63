package unnamed;

/**
 * An item of a dynamic module's diff: it hands out the ItemView that holds its view info
 * (view type, js name, data, context, row count and page index) and its view state.
 */
public interface DiffViewItem {

    ItemView getViewInfo();
}
