package unnamed;

/** A list that tells which of its items show now. */
public interface ListVisibilityProvider {
    ListVisibilityData getListVisibilityData();
}
