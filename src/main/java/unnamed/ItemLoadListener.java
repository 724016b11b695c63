package unnamed;

/**
 * Told once when an ItemView is first loaded (see ItemView.notifyItemLoad).
 */
public interface ItemLoadListener {

    void onItemLoad(ItemView itemView);
}
