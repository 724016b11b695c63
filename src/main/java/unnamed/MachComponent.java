/*
 * Base for components that turn a render node's styles, attributes and Yoga layout into a
 * configured Android view. A subclass supplies createView and applyStyles. setNode stores the node
 * and refreshes shadow and styles. bindView stores the view and applies accessibility, animators
 * and hit slop. When setNode gets a recycled node, it first copies the node's layout into the
 * existing view's StyledLayoutParams. The view and renderNode fields are shared by nearly every
 * helper, and parent components are reached through the render node tree to turn off clip override
 * for shadows and to register hit slop areas. Most methods first ask PatchProxy whether to hand
 * the call to accessDispatch instead of running their own body.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.CallSuper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.AccessibilityDelegateCompat;
import android.support.v4.view.ViewCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.facebook.yoga.YogaEdge;
import com.facebook.yoga.YogaNode;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.waimai.mach.Mach;
import com.sankuai.waimai.mach.manager.monitor.MonitorManager;
import com.sankuai.waimai.mach.node.RenderNode;
import com.sankuai.waimai.mach.utils.AccessibilityUtil;
import com.sankuai.waimai.mach.utils.UiUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public abstract class MachComponent<V extends android.view.View> extends BaseComponent {

    /**
     * Passed to every PatchProxy check. Each method pairs it with its own constant id to decide
     * whether accessDispatch replaces its body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public Mach mach;
    /**
     * Source of styles, attributes, Yoga layout and the parent link. Several helpers read it
     * without a null check, so it must be set before setNode's follow-up steps or bindView run.
     */
    public RenderNode<V> renderNode;
    /**
     * Set by bindView and cleared by recycle. Helpers that touch the view read this field, and the
     * delayed focus runnable reads it only when it runs.
     */
    public V view;

    // 绑定在 view 上面的动画管理器
    public ViewAnimator viewAnimator;

    // 属性过渡动画
    public TransitionAnimator transitionAnimator;
    /**
     * Created lazily by setChildHitSlop when this component acts as a parent whose view is a
     * ViewGroup, then reused to collect each child's enlarged touch area.
     */
    public TouchExpandDelegate hitSlopHelper;

    /**
     * Posts view creation to the main handler, so the view is built, bound and attached on that
     * thread some time after this returns. If createView gives null, nothing is added.
     */
    public void addToParent(final ViewGroup viewGroup) {
        if (PatchProxy.isSupport(new Object[]{viewGroup}, this, changeQuickRedirect, 2471917)) {
            PatchProxy.accessDispatch(new Object[]{viewGroup}, this, changeQuickRedirect, 2471917);
            return;
        }
        // Checked before posting so a null parent fails at the call site rather than later inside
        // the posted runnable.
        Objects.requireNonNull(viewGroup, "MachComponent.runOnUiThread ViewGroup is null.");
        // An index of -1 appends, so the view goes after the children the parent has when the
        // post runs, and views posted one after another keep their call order.
        final int targetIndex = -1;
        Mach.getMainHandler().post(
                new Runnable() {
                    @Override
                    public void run() {
                        V view = createView(viewGroup.getContext());
                        if (view == null) return;
                        // Binding runs before addView, so accessibility, animators and hit slop
                        // are already in place when the view is attached.
                        bindView(view);
                        viewGroup.addView(view, targetIndex);
                    }
                });
    }

    /**
     * Subclasses overriding this must call super. The field is assigned first because
     * applyAccessibilityProps and applyHitSlop read view rather than a parameter.
     */
    @CallSuper
    public void bindView(V v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, 14430173)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, 14430173);
            return;
        }
        this.view = v;
        applyAccessibilityProps();
        bindAnimators(v);
        applyHitSlop();
    }

    /**
     * Takes the source's animator objects by reference. A later bindAnimators keeps them when they
     * already belong to the view being bound, instead of creating new ones.
     */
    public void copyAnimatorsFrom(@NonNull MachComponent sourceComponent) {
        this.viewAnimator = sourceComponent.viewAnimator;
        this.transitionAnimator = sourceComponent.transitionAnimator;
    }

    /**
     * Static accessor used by the delayed focus runnable, so it sees the view current at run time,
     * which is null after recycle.
     */
    public static View viewOf(MachComponent machComponent) {
        return machComponent.view;
    }

    private void clearView() {
        this.view = null;
    }

    /**
     * renderNode is stored before anything reads it. A fresh node only refreshes shadow and
     * styles. A recycled node also rewrites the existing view's layout params first, then rebinds
     * that view, re-running accessibility, animators and hit slop for the new node.
     */
    @CallSuper
    public void setNode(RenderNode<V> renderNode, boolean isRecycle) {
        if (PatchProxy.isSupport(new Object[]{renderNode, new Byte(isRecycle ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 10315154)) {
            PatchProxy.accessDispatch(new Object[]{renderNode, new Byte(isRecycle ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 10315154);
            return;
        }
        this.renderNode = renderNode;
        if (!isRecycle) {
            refreshProps();
            return;
        }
        applyLayoutParams();
        refreshProps();
        bindView(view);
    }

    /**
     * Acts only when the view's layout params are StyledLayoutParams and the node has a virtual
     * node. Otherwise the view keeps its current params.
     */
    private void applyLayoutParams() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 6199619)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 6199619);
            return;
        }
        if (view != null) {
            final android.view.ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            if (layoutParams instanceof StyledLayoutParams && renderNode.getVirtualNode() != null) {
                NodeAttributes attrs = renderNode.getVirtualNode().getMachExpose();
                StyledLayoutParams styledLayoutParams = (StyledLayoutParams) layoutParams;
                styledLayoutParams.setRenderNode(renderNode);
                styledLayoutParams.applyAttributes(attrs);
                styledLayoutParams.setMach(getMach());
                styledLayoutParams.setBorderStyle(renderNode.getBorder());
                styledLayoutParams.setRadii(
                        renderNode.getBorderRadius(),
                        renderNode.getBorderLeftTopRadius(),
                        renderNode.getBorderRightTopRadius(),
                        renderNode.getBorderRightBottomRadius(),
                        renderNode.getBorderLeftBottomRadius());
                // A box shadow reaches the layout params only when its array has more than two
                // entries, while updateShadow reacts to any non-null array.
                if (renderNode.getBoxShadow() != null && renderNode.getBoxShadow().length > 2) {
                    styledLayoutParams.setClassNames(renderNode.getBoxShadow());
                }

                styledLayoutParams.setZIndex(renderNode.getElevation());
                final YogaNode yogaNode = renderNode.getYogaNode();
                // Position and size come from the computed layout and are truncated by the int
                // casts, so a layout width of 120.7 becomes 120.
                styledLayoutParams.leftMargin = (int) renderNode.getLayoutX();
                styledLayoutParams.topMargin = (int) renderNode.getLayoutY();
                styledLayoutParams.width = (int) yogaNode.getLayoutWidth();
                styledLayoutParams.height = (int) yogaNode.getLayoutHeight();
                styledLayoutParams.setTransformInfo(mach.getLogReport());

                // 非 ViewGroup 需要同步 padding 属性。
                if (!(view instanceof android.view.ViewGroup)) {
                    // Each side is layout padding plus border width, e.g. a left padding of 8 with
                    // a left border of 2 gives a left padding of 10.
                    view.setPadding(
                            (int)
                                    (yogaNode.getLayoutPadding(YogaEdge.LEFT)
                                            + yogaNode.getLayoutBorder(YogaEdge.LEFT)),
                            (int)
                                    (yogaNode.getLayoutPadding(YogaEdge.TOP)
                                            + yogaNode.getLayoutBorder(YogaEdge.TOP)),
                            (int)
                                    (yogaNode.getLayoutPadding(YogaEdge.RIGHT)
                                            + yogaNode.getLayoutBorder(YogaEdge.RIGHT)),
                            (int)
                                    (yogaNode.getLayoutPadding(YogaEdge.BOTTOM)
                                            + yogaNode.getLayoutBorder(YogaEdge.BOTTOM)));
                }

                // Setting the params again makes the view pick up the new margins and size before
                // background and alpha are refreshed from the node.
                view.setLayoutParams(styledLayoutParams);
                renderNode.refreshBackgroundAndAlpha(view);
            }
        }
    }

    /**
     * Null or empty input and anything Integer.parseInt rejects all give 0, e.g. "12" gives 12 and
     * "12px" gives 0.
     */
    public int toInt(String str) {
        if (PatchProxy.isSupport(new Object[]{str}, this, changeQuickRedirect, 6958172)) {
            return (int) PatchProxy.accessDispatch(new Object[]{str}, this, changeQuickRedirect, 6958172);
        }
        if (TextUtils.isEmpty(str)) return 0;
        try {
            return Integer.parseInt(str);
        } catch (Exception ignore) {
            return 0;
        }
    }

    /**
     * Same fallback as toInt: null, empty or unparsable text gives 0, e.g. "1.5" gives 1.5 and
     * "abc" gives 0.
     */
    public float toFloat(String str) {
        if (PatchProxy.isSupport(new Object[]{str}, this, changeQuickRedirect, 8675060)) {
            return (float) PatchProxy.accessDispatch(new Object[]{str}, this, changeQuickRedirect, 8675060);
        }
        if (TextUtils.isEmpty(str)) return 0;
        try {
            return Float.parseFloat(str);
        } catch (Exception ignore) {
            return 0;
        }
    }

    /**
     * Same fallback for doubles: null, empty or unparsable text gives 0.
     */
    public double toDouble(String str) {
        if (PatchProxy.isSupport(new Object[]{str}, this, changeQuickRedirect, 9284504)) {
            return (double) PatchProxy.accessDispatch(new Object[]{str}, this, changeQuickRedirect, 9284504);
        }
        if (TextUtils.isEmpty(str)) return 0;
        try {
            return Double.parseDouble(str);
        } catch (Exception ignore) {
            return 0;
        }
    }

    /**
     * Boolean.parseBoolean yields true only for "true" in any letter case, so "TRUE" gives true
     * and "yes" or "1" give false. Null and empty give false.
     */
    public boolean toBoolean(String str) {
        if (PatchProxy.isSupport(new Object[]{str}, this, changeQuickRedirect, 10390650)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{str}, this, changeQuickRedirect, 10390650);
        }
        if (TextUtils.isEmpty(str)) return false;
        try {
            return Boolean.parseBoolean(str);
        } catch (Exception ignore) {
            return false;
        }
    }

    public boolean isNotEmpty(String str) {
        if (PatchProxy.isSupport(new Object[]{str}, this, changeQuickRedirect, 13613047)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{str}, this, changeQuickRedirect, 13613047);
        }
        return !TextUtils.isEmpty(str);
    }

    /**
     * Shadow handling runs before the subclass's applyStyles on every setNode.
     */
    private void refreshProps() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 1315629)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 1315629);
            return;
        }
        updateShadow();
        applyStyles();
    }

    /**
     * Any non-null box shadow array, whatever its length, turns off the parent's clip override.
     */
    private void updateShadow() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 8631219)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 8631219);
            return;
        }
        if (getRenderNode().getBoxShadow() != null) {
            resetParentShadow();
        }
    }

    /**
     * Only a parent component that is a ViewClipComponent is changed. A missing parent node or any
     * other parent type leaves everything as it was.
     */
    private void resetParentShadow() {
        // 为父容器做clip处理
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 3409974)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 3409974);
            return;
        }
        RenderNode parentRenderNode = getRenderNode().getParent();
        MachComponent parentComponent = null;
        if (parentRenderNode != null) {
            parentComponent = parentRenderNode.getMachComponent();
        }

        if (parentComponent instanceof ViewClipComponent) {
            ((ViewClipComponent) parentComponent).setClipOverride(false);
        }
    }

    /**
     * Null while no render node is set.
     */
    @Nullable
    public Map<String, Object> getStylesMap() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 3483953))
            return (Map<String, Object>)
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 3483953);
        return renderNode == null ? null : renderNode.getStylesMap();
    }

    /**
     * Returns the value's toString, or null when there is no styles map or the key is absent.
     */
    @Nullable
    public String getStyle(@NonNull String styleName) {
        if (PatchProxy.isSupport(new Object[]{styleName}, this, changeQuickRedirect, 1309897)) {
            return (String) PatchProxy.accessDispatch(new Object[]{styleName}, this, changeQuickRedirect, 1309897);
        }
        if (getStylesMap() != null && getStylesMap().containsKey(styleName)) {
            return getStylesMap().get(styleName).toString();
        }
        return null;
    }

    /**
     * Subclass hook that applies the node's styles. refreshProps calls it on every setNode, after
     * shadow handling.
     */
    public abstract void applyStyles();

    @Nullable
    public Map<String, Object> getAttrsMap() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 10286390))
            return (Map<String, Object>)
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 10286390);
        return renderNode == null ? null : renderNode.getAttrsMap();
    }

    /**
     * Same lookup as getStyle but over the attribute map: the value's toString, or null when the
     * map or key is missing.
     */
    @Nullable
    public String getAttr(@NonNull String attrName) {
        if (PatchProxy.isSupport(new Object[]{attrName}, this, changeQuickRedirect, 16174136))
            return (String) PatchProxy.accessDispatch(new Object[]{attrName}, this, changeQuickRedirect, 16174136);
        if (getAttrsMap() != null && getAttrsMap().containsKey(attrName)) {
            return getAttrsMap().get(attrName).toString();
        }
        return null;
    }

    public V createViewWithNode(Context context, RenderNode<V> renderNode) {
        if (PatchProxy.isSupport(new Object[]{context, renderNode}, this, changeQuickRedirect, 3288909)) {
            return (V) PatchProxy.accessDispatch(new Object[]{context, renderNode}, this, changeQuickRedirect, 3288909);
        }
        return createView(context);
    }

    public abstract V createView(Context context);

    public Mach getMach() {
        return mach;
    }

    public void setMach(Mach mach) {
        this.mach = mach;
    }

    public RenderNode<V> getRenderNode() {
        return renderNode;
    }

    public V getView() {
        return view;
    }

    public void setView(V view) {
        this.view = view;
    }

    public void onAttach() {}

    /** 是否允许执行渲染更新 */
    public boolean canUpdate() {
        return true;
    }

    /**
     * Assumes renderNode is set, since there is no null check here.
     */
    public YogaNode getYogaNode() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 42841)) {
            return (YogaNode) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 42841);
        }
        return renderNode.getYogaNode();
    }

    /**
     * Drops only the view reference. renderNode, the animators and any hit slop helper stay on the
     * component.
     */
    public void recycle() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 14295458)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 14295458);
            return;
        }
        clearView();
    }

    /**
     * Collects four accessibility attributes, then applies them to the view. Any exception in any
     * step is swallowed, so a failure silently skips the remaining steps.
     */
    private void applyAccessibilityProps() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 2413259)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 2413259);
            return;
        }
        try {
            Map<String, Object> attr = getAttrsMap();
            if (attr == null || attr.isEmpty()) return;
            String label = "";
            String hint = "";
            String accessible = "";
            String importantForAccessibility = "";
            for (Map.Entry<String, Object> entry : attr.entrySet()) {
                String key = entry.getKey();
                // A null value becomes an empty string, which every later check treats as unset.
                // Keys other than the four below are ignored.
                String value =
                        entry.getValue() == null ? "" : entry.getValue().toString();
                switch (key) {
                    case "accessibility-label":
                        label = value;
                        break;
                    case "accessibility-hint":
                        hint = value;
                        break;
                    case "accessible":
                        accessible = value;
                        break;
                    case "important-for-accessibility":
                        importantForAccessibility = value;
                        break;
                }
            }
            // accessibility-label & accessibility-hint 合并为 contentDescription
            boolean shouldInitAccessibilityDeleteage = false;
            String contentDescription = "";
            // Label and hint are joined with a comma, e.g. label "Buy" and hint "double tap" give
            // "Buy,double tap". Either one alone is used as is.
            if (!TextUtils.isEmpty(label)) {
                contentDescription = label;
            }
            if (!TextUtils.isEmpty(hint)) {
                if (!"".equals(contentDescription)) {
                    contentDescription = contentDescription + "," + hint;
                } else {
                    contentDescription = hint;
                }
            }

            // 非空的 ContentDescript
            if (!TextUtils.isEmpty(contentDescription)) {
                view.setFocusable(true);
                shouldInitAccessibilityDeleteage = true;
                view.setContentDescription(contentDescription);
            }
            // 处理辅助功能元素 对应于 accessible
            if ("false".equals(accessible)) {
                // Because this runs after the description step, "false" removes focus even when a
                // label or hint made the view focusable.
                view.setFocusable(false);
            } else if ("true".equals(accessible)) {
                view.setFocusable(true);
                shouldInitAccessibilityDeleteage = true;
            }

            // 处理 important-for-accessibility
            if ("auto".equals(importantForAccessibility)) {
                // Only these four values change the setting. Any other value leaves the view's
                // current importance as it is.
                view.setImportantForAccessibility(android.view.View.IMPORTANT_FOR_ACCESSIBILITY_AUTO);
            } else if ("yes".equals(importantForAccessibility)) {
                view.setImportantForAccessibility(android.view.View.IMPORTANT_FOR_ACCESSIBILITY_YES);
            } else if ("no".equals(importantForAccessibility)) {
                view.setImportantForAccessibility(android.view.View.IMPORTANT_FOR_ACCESSIBILITY_NO);
            } else if ("no-hide-descendants".equals(importantForAccessibility)) {
                view.setImportantForAccessibility(
                        android.view.View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
            }

            // ImageView 设置无障碍代理
            if (shouldInitAccessibilityDeleteage && view instanceof ImageView) {
                // The delegate is installed only on an ImageView that got a description or
                // accessible="true".
                ViewCompat.setAccessibilityDelegate(
                        view,
                        new AccessibilityDelegateCompat() {
                            @Override
                            public void onInitializeAccessibilityNodeInfo(
                                    View host, AccessibilityNodeInfoCompat info) {
                                super.onInitializeAccessibilityNodeInfo(host, info);
                                if (host instanceof ImageView) {
                                    info.P("");
                                }
                            }
                        });
            }

            // The focus request below only happens when AccessibilityUtil reports accessibility
            // enabled for the view's context.
            if (!AccessibilityUtil.isAccessibilityEnabled(view.getContext())) {
                return;
            }
            // request-focus-interval 不小于 100ms
            int focusDelay = 100;
            if (attr.get("request-focus-interval") != null
                    && !TextUtils.isEmpty(
                            attr.get("request-focus-interval").toString())) {
                try {
                    // Values under 100 are raised to 100, e.g. "50" gives 100 and "300" gives 300.
                    // A non-numeric or non-string value leaves the delay at 100.
                    int d =
                            Integer.parseInt(
                                    (String) attr.get("request-focus-interval"));
                    focusDelay = d > focusDelay ? d : focusDelay;
                } catch (Exception ignored) {
                }
            }
            if (attr.get("request-focus") != null
                    && "true".equals(attr.get("request-focus").toString())) {
                // Focusable in touch mode lets requestFocus succeed even while the device is in
                // touch mode.
                view.setFocusable(true);
                view.setFocusableInTouchMode(true);

                view.postDelayed(
                        new Runnable() {
                            @Override
                            public void run() {
                                // The view is read again at run time, so a component recycled
                                // during the delay does not request focus.
                                if (viewOf(MachComponent.this) != null) {
                                    viewOf(MachComponent.this).requestFocus();
                                }
                            }
                        },
                        focusDelay);
            }

        } catch (Exception ignored) {
        }
    }

    /**
     * Parses hit-slop and registers the resulting touch area with the parent component. A null
     * view, an empty attribute, a missing parent or any exception ends it quietly.
     */
    private void applyHitSlop() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 5829309)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 5829309);
            return;
        }
        if (view == null) return;

        String hitSlop = getAttr("hit-slop");
        if (TextUtils.isEmpty(hitSlop)) {
            return;
        }
        /**
         * Set the hitSlop touch region of this view in its parent view. Usage:
         * hit-slop="{{top}} {{right}} {{bottom}} {{left}}"
         */
        try {
            RenderNode<V> originChildNode = getRenderNode();
            RenderNode parentRenderNode = originChildNode.getParent();
            MachComponent parentComponent = null;
            if (parentRenderNode != null) {
                parentComponent = parentRenderNode.getMachComponent();
            }
            int top = 0;
            int right = 0;
            int bottom = 0;
            int left = 0;
            // Splitting on single spaces means doubled spaces produce empty parts, and those parts
            // count toward the length checked below.
            String attrVlaues[] = hitSlop.split(" ");
            if (attrVlaues == null || attrVlaues.length == 0) return;
            // Uses CSS-style shorthand. One value sets all sides. Two values give top/bottom then
            // left/right, e.g. "10 20" sets top and bottom to 10 and left and right to 20. Three
            // values give top, left/right, then bottom. Four go top, right, bottom, left. Five or
            // more leave every side at 0. Each value is passed through UiUtil.parseDimension and
            // truncated to int.
            if (attrVlaues.length == 1) {
                top = (int) UiUtil.parseDimension(attrVlaues[0]);
                right = (int) UiUtil.parseDimension(attrVlaues[0]);
                bottom = (int) UiUtil.parseDimension(attrVlaues[0]);
                left = (int) UiUtil.parseDimension(attrVlaues[0]);
            } else if (attrVlaues.length == 2) {
                top = (int) UiUtil.parseDimension(attrVlaues[0]);
                right = (int) UiUtil.parseDimension(attrVlaues[1]);
                bottom = (int) UiUtil.parseDimension(attrVlaues[0]);
                left = (int) UiUtil.parseDimension(attrVlaues[1]);
            } else if (attrVlaues.length == 3) {
                top = (int) UiUtil.parseDimension(attrVlaues[0]);
                right = (int) UiUtil.parseDimension(attrVlaues[1]);
                bottom = (int) UiUtil.parseDimension(attrVlaues[2]);
                left = (int) UiUtil.parseDimension(attrVlaues[1]);
            } else if (attrVlaues.length == 4) {
                top = (int) UiUtil.parseDimension(attrVlaues[0]);
                right = (int) UiUtil.parseDimension(attrVlaues[1]);
                bottom = (int) UiUtil.parseDimension(attrVlaues[2]);
                left = (int) UiUtil.parseDimension(attrVlaues[3]);
            }
            if (parentComponent == null) {
                return;
            }
            parentComponent.setChildHitSlop(view, left, top, right, bottom);
        } catch (Exception ingnore) {

        }
    }

    /**
     * Called on the parent component with a child's view. It only has an effect when this
     * component's own view is a ViewGroup, whose touch delegate is created once and then gains one
     * area per call.
     */
    private void setChildHitSlop(View v, int left, int top, int right, int bottom) {
        if (PatchProxy.isSupport(new Object[]{v, new Integer(left), new Integer(top), new Integer(right), new Integer(bottom)}, this, changeQuickRedirect, 16065826)) {
            PatchProxy.accessDispatch(new Object[]{v, new Integer(left), new Integer(top), new Integer(right), new Integer(bottom)}, this, changeQuickRedirect, 16065826);
            return;
        }
        if (v == null) {
            return;
        }
        if (view instanceof ViewGroup) {
            if (hitSlopHelper == null) {
                hitSlopHelper = new TouchExpandDelegate((ViewGroup) view);
            }
            hitSlopHelper.addTouchArea(v, left, top, right, bottom);
        }
    }

    /**
     * Keeps the current ViewAnimator only while it belongs to this same view, otherwise creates
     * one from the node's styles, and starts whichever results. A TransitionAnimator on the same
     * view transitions to the new styles, while a missing one or one on another view is replaced.
     */
    private void bindAnimators(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, 2340781)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, 2340781);
            return;
        }
        try {
            if (view == null || renderNode == null) {
                return;
            }

            //支持属性过渡动画
            if (viewAnimator == null || !view.equals(viewAnimator.getView())) {
                viewAnimator = ViewAnimator.create(view, renderNode.getStylesMap());
            }

            if (viewAnimator != null) {
                viewAnimator.start();
            }

            if (transitionAnimator != null && view.equals(transitionAnimator.getView())) {
                transitionAnimator.transition(view, renderNode.getStylesMap());
            } else {
                this.transitionAnimator =
                        TransitionAnimator.create(view, renderNode.getStylesMap());
            }
        } catch (Exception ignored) {
            // Failures are reported with the bundle's name and extras when a bundle exists,
            // otherwise as "unknown" with an empty map. They are never rethrown.
            MachBundle machBundle = mach == null ? null : mach.getMachBundle();
            if (machBundle == null) {
                new MonitorManager()
                        .animatorError("unknown", new HashMap<>(), ignored);
            } else {
                new MonitorManager()
                        .animatorError(
                                machBundle.getName(), machBundle.getExtras(),
                                ignored);
            }
        }
    }

    /**
     * Any colour string that Color.parseColor rejects gives Color.BLACK instead of an exception.
     */
    public int parseColor(String colorStr) {
        if (PatchProxy.isSupport(new Object[]{colorStr}, this, changeQuickRedirect, 9759073)) {
            return (int) PatchProxy.accessDispatch(new Object[]{colorStr}, this, changeQuickRedirect, 9759073);
        }
        try {
            return Color.parseColor(colorStr);
        } catch (Exception ex) {
            return Color.BLACK;
        }
    }
}
