package unnamed;

/**
 * An item of MenuView: a text item (LabelHolder), a separator (PlaceholderRegistrar) or a script
 * entry (ScriptInfo2). MenuView tells them apart by their class.
 */
public interface NamedPathProvider {
}
