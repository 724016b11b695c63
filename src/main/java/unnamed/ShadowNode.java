/*
 * Declares the contract for a node in a layout tree backed by a Yoga layout node. T is the
 * implementing node type, so parents and children share one type. A node keeps two child lists:
 * its logical children (addChildAt, getChildAt, removeChildAt) and its native children (the
 * *NativeChild* methods), with getChildOffset and getNativeChildIndex relating positions between
 * them. Layout runs through calculateLayout, and applyLayout places results into a
 * UIViewOperationQueue. Update, dirty and new-layout flags track which nodes need work, and
 * identity is carried by react tag, root tag, node id and name. The interface also covers measure
 * specs, style values, screen geometry and a JSON dump for debugging.
 */
package unnamed;

import android.support.annotation.Nullable;

import com.meituan.android.msc.yoga.YogaDirection;
import com.meituan.msc.uimanager.NativeKind;
import com.meituan.msc.uimanager.UIViewOperationQueue;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public interface ShadowNode<T extends ShadowNode> {

  void dispose();


  void calculateLayout();

  /**
   * Overload that takes explicit width and height bounds for the layout pass.
   */
  void calculateLayout(float w, float h);

  void addNativeChildAt(T child, int index);

  T removeNativeChildAt(int index);

  void removeAllNativeChildren();

  int getNativeChildCount();

  int getNativeChildIndex(T child);

  T getNativeChildAt(int index);

  /**
   * The child parameter is marked nullable, unlike in addNativeChildAt.
   */
  void insertNativeChildAt(@Nullable T child, int index);

  @Nullable
  T getNativeParent();

  /**
   * Returns the nodes that NodeFilter accepts; the list uses the raw ShadowNode type rather than
   * T.
   */
  List<ShadowNode> findChildrenByType(NodeFilter tester);

  void markUpdateSeen();

  void updateDebugInfo(int rootID, String eventName, String nodeName, String detail, String jsInfo);

  boolean isVirtual();

  boolean isLayoutOnly();

  int getChildCount();

  String getViewClass();

  int getChildIndex(T child);

  int getChildOffset(T child);

  boolean containsChild(T child);

  boolean hasUpdates();

  void setHasUpdates(boolean hasUpdates);

  boolean isDirty();

  void setDirtyLayout(boolean dirtyLayout);

  boolean isReadyToLayout();

  /**
   * Takes x and y offsets and the operation queue that receives layout updates; it reports its
   * outcome as a boolean.
   */
  boolean applyLayout(float xOffset, float yOffset, UIViewOperationQueue operationsQueue, com.meituan.msc.uimanager.ViewManager UIImplementation);

  com.meituan.android.msc.yoga.YogaNode getYogaNode();

  void addChildAt(T child, int index);

  boolean shouldNotifyOnLayout();

  int getReactTag();

  void setReactTag(int reactTag);

  void setViewClassName(String viewClassName);

  ThemedContext getThemedContext();

  int getRootTag();

  void setRootTag(int rootTag);

  void setViewManager(com.meituan.msc.uimanager.ViewManager viewManager);

  void removeAndDisposeAllChildren();

  T removeChildAt(int i);

  void setLayoutDirection(YogaDirection layoutDirection);

  NativeKind getNativeKind();

  float getLayoutWidth();

  float getLayoutHeight();

  float getLayoutX();

  float getLayoutY();

  void setIsLayoutOnly(boolean isLayoutOnly);

  long getUpdateTime();

  void setStyleName(String styleName);

  String getStyleName();

  void setNodeCallback(ViewConfig nodeCallback);

  void attachContext(ThemedContext mContext);

  void setNodeId(String id);

  String getNodeId();

  /** The key the page gives this node in a list (wx:key), or null; a keyed item keeps its views when it moves. */
  String getKey();

  /** Marks that this node is to be laid out again (true) or that its layout is current (false). */
  void setNeedsLayout(boolean needsLayout);

  int getNodeDepth();

  void setUpdated(boolean updated);

  void setNodeName(String nodeName);

  String getNodeName();

  String getNodeType();

  String getName();

  void setParentNode(@Nullable T parent);

  String getDescription();

  String getCssName();

  @Nullable
  T getLayoutParent();

  Integer getHeightMeasureSpec();

  Integer getWidthMeasureSpec();

  /**
   * The getters return boxed Integer values, while this setter takes both specs as primitives.
   */
  void setMeasureSpecs(int widthMeasureSpec, int heightMeasureSpec);

  JSONObject getStyleJson();

  void dumpToJson(JSONObject size) throws JSONException;

  boolean hasNewLayout();

  float getBaseline(int forWidth);

  List<Integer> getNativeChildTags();

  @Nullable
  T getParent();

  ShadowNode getLayoutRoot();

  void setChildIds(List<Integer> childIds);

  List<Integer> getChildIds();

  T getChildAt(int i);

  List<ShadowNode> getNativeChildrenOfType(NodeFilter tester);

  YogaValue getStyleWidth();

  YogaValue getStyleHeight();

  int getScreenX();

  int getScreenY();

  int getScreenWidth();

  int getScreenHeight();

  boolean isCollapsible();
}
