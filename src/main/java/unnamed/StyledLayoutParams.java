/*
 * FrameLayout layout params that also carry a rendering node's styling: corner radii, border,
 * several style values, event and data maps, and references to the Mach instance, render node and
 * render context. setRadii sets the radii together, getCornerRadii reads them as an eight-value
 * array, and hasRadius and hasUniformCorners test them. The copy constructor shares every
 * reference with its source, and applyAttributes refills fifteen fields from a NodeAttributes
 * object.
 */
package unnamed;

import android.widget.FrameLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.waimai.mach.Mach;
import com.sankuai.waimai.mach.node.RenderNode;

import java.util.Map;

public class StyledLayoutParams extends FrameLayout.LayoutParams {
    public static ChangeQuickRedirect changeQuickRedirect;
    public ActionHandler2 bindingHandler;
    public float bottomLeftRadius;
    public float bottomRightRadius;
    public ClassNameList classNames;
    /**
     * Cached eight-float array in the order top-left, top-right, bottom-right, bottom-left, each
     * repeated for x and y; getCornerRadii builds it lazily.
     */
    public float[] cornerRadii;
    public boolean clipToBounds;
    public Map<String, Object> dataMap;
    public Map<String, Object> eventMap;
    public BorderStyle borderStyle;
    public Map<String, Object> bindingMap;
    public Map<String, Object> styleMap;
    public Mach machInstance;
    public RenderNode renderNode;
    public String nodeName;
    public RenderContext transformInfo;
    /**
     * setRadii uses this as the fallback for any corner not given a positive value; hasRadius also
     * counts it.
     */
    public float uniformRadius;
    public StyleValue position;
    public StyleValue alignment;
    public StyleValue padding;
    public StyleValue maxWidth;
    public StyleValue minWidth;
    public StyleValue margin;
    public StyleValue borderWidth;
    public StyleValue borderColor;
    public String tag;
    public StyleValue backgroundColor;
    public float topRightRadius;
    public float topLeftRadius;
    /**
     * Boxed, so it can be null as well as a number.
     */
    public Float zIndex;

    static {
        com.meituan.android.paladin.a.c(-7671194220922904509L);
    }

    public StyledLayoutParams(StyledLayoutParams styledLayoutParams) {
        // super copies the base width, height, margins and gravity from the source, and it has run
        // even when a patch takes over below.
        super(styledLayoutParams);
        Object[] objArr = {styledLayoutParams};
        ChangeQuickRedirect changeQuickRedirect = StyledLayoutParams.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 10365842)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 10365842);
            return;
        }
        // Shallow copy: arrays, maps and style objects are shared with the source, so changing a
        // map or the cornerRadii array through one instance shows in the other, while reassigning
        // a field does not.
        this.cornerRadii = styledLayoutParams.cornerRadii;
        this.borderStyle = styledLayoutParams.borderStyle;
        this.topLeftRadius = styledLayoutParams.topLeftRadius;
        this.topRightRadius = styledLayoutParams.topRightRadius;
        this.bottomRightRadius = styledLayoutParams.bottomRightRadius;
        this.bottomLeftRadius = styledLayoutParams.bottomLeftRadius;
        this.nodeName = styledLayoutParams.nodeName;
        this.backgroundColor = styledLayoutParams.backgroundColor;
        this.tag = styledLayoutParams.tag;
        this.borderColor = styledLayoutParams.borderColor;
        this.borderWidth = styledLayoutParams.borderWidth;
        this.padding = styledLayoutParams.padding;
        this.margin = styledLayoutParams.margin;
        this.alignment = styledLayoutParams.alignment;
        this.position = styledLayoutParams.position;
        this.minWidth = styledLayoutParams.minWidth;
        this.maxWidth = styledLayoutParams.maxWidth;
        this.dataMap = styledLayoutParams.dataMap;
        this.eventMap = styledLayoutParams.eventMap;
        this.styleMap = styledLayoutParams.styleMap;
        this.bindingMap = styledLayoutParams.bindingMap;
        this.machInstance = styledLayoutParams.machInstance;
        this.uniformRadius = styledLayoutParams.uniformRadius;
        this.transformInfo = styledLayoutParams.transformInfo;
        this.classNames = styledLayoutParams.classNames;
        this.zIndex = styledLayoutParams.zIndex;
        this.clipToBounds = styledLayoutParams.clipToBounds;
        this.bindingHandler = styledLayoutParams.bindingHandler;
        this.renderNode = styledLayoutParams.renderNode;
    }

    public StyledLayoutParams(int i, int i2) {
        // Only width and height are set; every styling field keeps its default (null, 0 or false)
        // until set later.
        super(i, i2);
        Object[] objArr = new Object[]{Integer.valueOf(i), Integer.valueOf(i2)};
        ChangeQuickRedirect changeQuickRedirect = StyledLayoutParams.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 10888376)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 10888376);
        }
    }

    public BorderStyle getBorderStyle() {
        return this.borderStyle;
    }

    public ClassNameList getClassNames() {
        return this.classNames;
    }

    public ActionHandler2 getBindingHandler() {
        return this.bindingHandler;
    }

    public Mach getMach() {
        return this.machInstance;
    }

    public RenderNode getRenderNode() {
        return this.renderNode;
    }

    public RenderContext getTransformInfo() {
        return this.transformInfo;
    }

    /**
     * True when any of the five radii is above zero. Each nested ternary is a float compare in
     * which NaN yields -1, so NaN counts as no radius. For example, a uniform radius of 0 with a
     * bottom-left radius of 2 gives true.
     */
    public boolean hasRadius() {
        boolean z = false;
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = StyledLayoutParams.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 14121739)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 14121739)).booleanValue();
        }
        if (((this.uniformRadius > 0.0f ? 1 : (this.uniformRadius == 0.0f ? 0 : -1)) > 0) || ((this.topLeftRadius > 0.0f ? 1 : (this.topLeftRadius == 0.0f ? 0 : -1)) > 0) || ((this.topRightRadius > 0.0f ? 1 : (this.topRightRadius == 0.0f ? 0 : -1)) > 0) || ((this.bottomRightRadius > 0.0f ? 1 : (this.bottomRightRadius == 0.0f ? 0 : -1)) > 0) || (this.bottomLeftRadius > 0.0f ? 1 : (this.bottomLeftRadius == 0.0f ? 0 : -1)) > 0) {
            z = true;
        }
        return z;
    }

    public boolean hasUniformCorners() {
        // Uses exact float equality over the four corners only; uniformRadius is not consulted, so
        // all-zero corners count as uniform.
        return this.topLeftRadius == this.topRightRadius && this.topLeftRadius == this.bottomRightRadius && this.topLeftRadius == this.bottomLeftRadius;
    }

    public void setBorderStyle(BorderStyle borderStyle) {
        this.borderStyle = borderStyle;
    }

    /**
     * A null array leaves the current classNames in place instead of clearing it.
     */
    public void setClassNames(String[] strArr) {
        Object[] objArr = new Object[]{strArr};
        ChangeQuickRedirect changeQuickRedirect = StyledLayoutParams.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 11284885)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 11284885);
            return;
        }
        if (strArr != null) {
            this.classNames = new ClassNameList(strArr);
        }
    }

    /**
     * Built on the first call and cached. Later calls return the same array even if setRadii has
     * changed the corner fields since, and callers that write into it change the cached values.
     * Corners 8, 4, 8, 8 give {8, 8, 4, 4, 8, 8, 8, 8}.
     */
    public float[] getCornerRadii() {
        float[] fArr = this.cornerRadii;
        if (fArr != null) {
            return fArr;
        }
        float[] fArr2 = new float[]{this.topLeftRadius, this.topLeftRadius, this.topRightRadius, this.topRightRadius, this.bottomRightRadius, this.bottomRightRadius, this.bottomLeftRadius, this.bottomLeftRadius};
        this.cornerRadii = fArr2;
        return fArr2;
    }

    public void setBindingHandler(ActionHandler2 actionHandler2) {
        this.bindingHandler = actionHandler2;
    }

    public void setZIndex(Float f) {
        this.zIndex = f;
    }

    /**
     * Overwrites fifteen fields, each with the value of the getter on its own line; fields not
     * listed, such as the radii and zIndex, keep their values. A null argument throws
     * NullPointerException at the first getter.
     */
    public void applyAttributes(NodeAttributes nodeAttributes) {
        Object[] objArr = new Object[]{nodeAttributes};
        ChangeQuickRedirect changeQuickRedirect = StyledLayoutParams.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 11647698)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 11647698);
            return;
        }
        this.nodeName = nodeAttributes.getClickEvent();
        this.backgroundColor = nodeAttributes.getClickHandler();
        this.tag = nodeAttributes.getLongPressValue();
        this.borderColor = nodeAttributes.getLongPressHandler();
        this.borderWidth = nodeAttributes.getTouchStartHandler();
        this.padding = nodeAttributes.getTouchCancelHandler();
        this.margin = nodeAttributes.getTouchEndHandler();
        this.alignment = nodeAttributes.getClickLxReportHandler();
        this.position = nodeAttributes.getClickShReportHandler();
        this.dataMap = nodeAttributes.getViewLxReportMap();
        this.minWidth = nodeAttributes.getViewLxReportHandler();
        this.eventMap = nodeAttributes.getViewShReportMap();
        this.maxWidth = nodeAttributes.getViewShReportHandler();
        this.styleMap = nodeAttributes.getClickLxReportMap();
        this.bindingMap = nodeAttributes.getClickShReportMap();
    }

    public void setMach(Mach mach) {
        this.machInstance = mach;
    }

    public void setRenderNode(RenderNode renderNode) {
        this.renderNode = renderNode;
    }

    public void setTransformInfo(RenderContext renderContext) {
        this.transformInfo = renderContext;
    }

    // corners without a positive value of their own fall back to the uniform radius
    public void setRadii(float f, float f2, float f3, float f4, float f5) {
        Object[] objArr = new Object[]{Float.valueOf(f), Float.valueOf(f2), Float.valueOf(f3), Float.valueOf(f4), Float.valueOf(f5)};
        ChangeQuickRedirect changeQuickRedirect = StyledLayoutParams.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 12354885)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 12354885);
            return;
        }
        // setRadii(8, 0, 4, -1, 0) gives uniform 8, top-left 8, top-right 4, bottom-right 8 and
        // bottom-left 8, so a corner of exactly 0 cannot stay below a positive uniform radius.
        // cornerRadii is left as is, so an array already built by getCornerRadii keeps the old
        // values.
        this.uniformRadius = f;
        this.topLeftRadius = ((f2 > 0.0f ? 1 : (f2 == 0.0f ? 0 : -1)) > 0 ? f2 : f);
        this.topRightRadius = ((f3 > 0.0f ? 1 : (f3 == 0.0f ? 0 : -1)) > 0 ? f3 : f);
        this.bottomRightRadius = ((f4 > 0.0f ? 1 : (f4 == 0.0f ? 0 : -1)) > 0 ? f4 : f);
        this.bottomLeftRadius = f5 > 0.0f ? f5 : f;
    }
}
