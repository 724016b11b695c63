package unnamed;

/**
 * Maps one string to another; the rule is left to implementers.
 */
public interface StringResolver {
    public String resolve(String str);
}
