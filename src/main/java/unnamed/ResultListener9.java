/*
 * Callback that receives a string result together with a TreeNode5.
 */
package unnamed;

public interface ResultListener9 {
    public void onResult(String result, TreeNode5 treeNode);
}
