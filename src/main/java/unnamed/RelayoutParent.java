package unnamed;

/** A parent view that lays its children out itself, so it has to be asked to lay out again when one changes. */
public interface RelayoutParent {
}
