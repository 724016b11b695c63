package unnamed;

/**
 * An item of an ItemGroup, which keeps it under its name.
 */
public interface Item2 {
    String getName();
}
