/*
 * Declares one boolean-returning operation taking a string array, a string and a StringBuilder.
 */
package unnamed;

public interface CommandHandler {
    boolean execute(String[] strArr, String str, StringBuilder sb);
}
