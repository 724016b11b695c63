package unnamed;

/**
 * Turns a key (such as an image URL) into the name a file cache stores it under.
 */
public interface Hasher {
    String hash(String content);
}
