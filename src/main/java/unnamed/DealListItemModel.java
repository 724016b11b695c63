package unnamed;

/**
 * The presenter of the card scanner's scan mode (raw preview frames inspected as they come), as
 * handed to the scan mask page.
 */
public interface DealListItemModel extends ScanView {
}
