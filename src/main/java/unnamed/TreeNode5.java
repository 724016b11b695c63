/*
 * Base for tree nodes whose children form an intrusive doubly linked list: each node holds its
 * parent, its first and last child, and its previous and next sibling. Every insertion first calls
 * unlink, so a node moved from elsewhere leaves its old list consistent before being spliced in.
 * The parent's first and last child pointers are updated whenever the insertion lands at an end.
 * Subclasses supply accept and may override getLabel, which toString shows.
 */
package unnamed;

public abstract class TreeNode5
{
  private TreeNode5 parent=null;
  private TreeNode5 firstChild=null;
  private TreeNode5 lastChild=null;
  private TreeNode5 prev=null;
  private TreeNode5 next=null;
  
  public abstract void accept(ModelHandler handler);
  
  public void appendChild(TreeNode5 child)
  {
    child.unlink();
    child.setParent(this);

    if (lastChild != null) {
      lastChild.next = child;
      child.prev = lastChild;
      lastChild = child;
    } else {
      firstChild = child;
      lastChild = child;
    }
  }
  
  /**
   * If this node is the last child, sibling becomes the parent's last child, which requires this
   * node to have a parent.
   */
  public void insertAfter(TreeNode5 sibling) {
    sibling.unlink();
    sibling.next = next;

    if (sibling.next != null) {
      sibling.next.prev = sibling;
    }
    sibling.prev = this;
    next = sibling;
    sibling.parent = parent;
    if (sibling.next == null) {
      sibling.parent.lastChild = sibling;
    }
  }
  
  public void insertBefore(TreeNode5 sibling) {
    sibling.unlink();
    sibling.prev = prev;

    if (sibling.prev != null) {
      sibling.prev.next = sibling;
    }
    sibling.next = this;
    prev = sibling;
    sibling.parent = parent;
    if (sibling.prev == null) {
      sibling.parent.firstChild = sibling;
    }
  }
  
  /**
   * Also works on a node with no parent. Afterwards its parent and sibling links are null, while
   * its own children stay attached.
   */
  public void unlink() {
    if (prev != null) {
      prev.next = next;
    } else if (parent != null) {
      parent.firstChild = next;
    }
    if (next != null) {
      next.prev = prev;
    } else if (parent != null) {
      parent.lastChild = prev;
    }
    parent = null;
    next = null;
    prev = null;
  }
  
  public TreeNode5 getFirstChild() {
    return firstChild;
  }

  public TreeNode5 getLastChild() {
    return lastChild;
  }

  public TreeNode5 getNext() {
    return next;
  }

  public TreeNode5 getParent() {
    return parent;
  }

  public TreeNode5 getPrev() {
    return prev;
  }

  protected void setParent(TreeNode5 parent) {
    this.parent = parent;
  }
  
  protected String getLabel() { return ""; }
  
  @Override
  public String toString() {
    return getClass().getSimpleName() + "{" + getLabel() + "}";
  }
}
