package unnamed;

/**
 * The object that the API calls queued for a map view before it was shown are replayed on, one a view.
 */
public class ViewApiHolder {
}
