/*
 * Hands each child of oldParent to newParent.appendChild, walking oldParent's sibling chain from
 * its first child.
 */
package unnamed;

import android.support.annotation.NonNull;

public abstract class LinkedNodeUtils {
	public static void moveChildren(@NonNull TreeNode5 newParent, @NonNull TreeNode5 oldParent) {
		TreeNode5 child = oldParent.getFirstChild();
		while (child != null) {
			TreeNode5 next = child.getNext();
			newParent.appendChild(child);
			child = next;
		}
	}

	private LinkedNodeUtils() {
	}
}
