/*
 * A character token whose character is always the asterisk.
 */
package unnamed;

public class WildcardToken extends CharToken {
	public WildcardToken() {
		super('*');
	}
}
