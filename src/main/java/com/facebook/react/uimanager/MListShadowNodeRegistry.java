package com.facebook.react.uimanager;

import android.util.SparseArray;

import com.meituan.android.paladin.a;

/** Class that keeps track of all the shadow nodes, with a local cache filled under the UI lock. */
public class MListShadowNodeRegistry extends ShadowNodeRegistry {

  /**
   * Local cache that is read under the UI lock.
   */
  private final SparseArray<ReactShadowNode> mTagsToCSSNodes;
  private final Object mUiLock;

  public MListShadowNodeRegistry(ShadowNodeRegistry shadowNodeRegistry, Object uiLock) {
    super(shadowNodeRegistry);
    mThreadAsserter = new MuteSingleThreadAsserter();
    mTagsToCSSNodes = new SparseArray<>();
    mUiLock = uiLock;
  }

  static {
    a.c(2564319878467746254L);
  }

  public ReactShadowNode getNodeSync(int tag) {
    // Every lookup takes the lock. Null results are not cached, so unknown tags query the
    // base each time.
    ReactShadowNode result;
    synchronized (mUiLock) {
      result = mTagsToCSSNodes.get(tag);
      if (result == null) {
        result = super.getNode(tag);
        if (result != null) addNodeSync(result);
      }
    }
    return result;
  }

  public void addNodeSync(ReactShadowNode node) {
    mTagsToCSSNodes.put(node.getReactTag(), node);
  }

  /**
   * Removes the node only from the local cache; the inherited registry is untouched.
   */
  public void removeNodeSync(int tag) {
    mTagsToCSSNodes.remove(tag);
  }

  public void removeRootNodeSync(int tag) {
    mTagsToCSSNodes.remove(tag);
  }
}
