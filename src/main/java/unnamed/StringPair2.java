package unnamed;

/**
 * Holds two strings; nothing here fixes whether either may be null.
 */
public interface StringPair2 {

	/**
	 * @return the first string
	 */
	public String getFirst();

	/**
	 * @return the second
	 */
	public String getSecond();
}
