package unnamed;

/**
 * What a bridge API may ask of the Recce instance it serves: the page it runs for.
 */
public interface RecceInstanceManagerInterface {
    BusinessContextCompat getBusinessContext();
}
