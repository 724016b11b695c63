/*
 * Walks a string with a movable cursor, yielding the zero character instead of throwing when a
 * read goes past the end. parseBoundedInt reads decimal digits from the cursor and stops it on the
 * first non-digit.
 */
package unnamed;

import com.adobe.xmp.XMPException;

class CursorReader {

	private String text;
	private int pos = 0;

	public CursorReader(String s) {
		text = s;
	}

	public char current() {
		
		return (pos < text.length()) ? text.charAt(pos) : 0;
	}

	public char charAt(int i) {
		
		return (i < text.length()) ? text.charAt(i) : 0;
	}

	public boolean hasMore() {
		return pos < text.length();
	}

	public int getPosition() {
		return pos;
	}

	public void advance() {
		pos++;
	}

	/**
	 * For "123Z" with maxValue 59, the digits give 123, the cursor stops at 'Z', and 59 is
	 * returned. With no leading digit it throws XMPException with code 5 and the cursor stays put.
	 */
	public int parseBoundedInt(String id, int maxValue) throws XMPException {
		int number = 0;
		boolean found = false;

		char ch = charAt(pos);
		while ('0' <= ch && ch <= '9') {
			number = number * 10 + (ch - '0');
			found = true;

			ch = charAt(++pos);
		}

		if (!found) {
			throw new XMPException(id, 5);
		} else if (number > maxValue) {
			return maxValue;
		} else if (number < 0) {
			return 0;
		} else {
			return number;
		}
	}
}
