package unnamed;

import java.io.IOException;

/**
 * Implemented by types that write their own JSON text to an Appendable.
 */
public interface JsonStreamable {

	/**
	 * Outputs this JSON as a serialized JSON string to the given Appendable.
	 */
	public void writeJSONString(Appendable out) throws IOException;
}
