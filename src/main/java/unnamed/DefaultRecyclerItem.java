package unnamed;

/**
 * The cell made for an agent that supplies no cell of its own.
 */
public class DefaultRecyclerItem extends RecyclerItem {
}
