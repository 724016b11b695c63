package unnamed;

/**
 * Marks the hooks that a parse can be extended with, such as a TypeResolver; it has no members of
 * its own.
 */
public interface ParseExtension {
}
