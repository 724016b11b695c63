/*
 * Subclasses choose, through getInnerViewGroup, which ViewGroup inside the content component
 * receives children. addViewAt and removeChildView forward there instead of touching the wrapper
 * itself. Both read the inherited contentView on every call, so it must be set before any child is
 * added or removed.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.meituan.msc.mmpviews.shell.MPBaseViewGroup;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 通过内部 ViewGroup 管理子组件的添加与移除.
 *
 * @param <T> 实际上的组件类型
 * @param <InnerViewGroup> 内部子组件的包装对象类型
 */
public abstract class ViewGroupWrapper<T extends MPBaseViewGroup, InnerViewGroup extends ViewGroup>
        extends ScrollableViewGroup<T> {

    public static ChangeQuickRedirect changeQuickRedirect;

    public ViewGroupWrapper(ThemedContext context, int id, String stylesTip, ViewConfig viewConfig) {
        // The patch check comes after super because Java requires the superclass constructor call
        // first; when no redirect applies, nothing else happens here.
        super(context, id, stylesTip, viewConfig);

        Object[] objArr = {context, Integer.valueOf(id), stylesTip, viewConfig};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 12389374)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 12389374);
        }
    }

    /**
     * Called on every add and every remove, so it has to return the same ViewGroup for a
     * component; otherwise children are removed from a different group than they were added to.
     */
    public abstract InnerViewGroup getInnerViewGroup(T t);

    @Override
    public void addViewAt(View child, int index) {
        Object[] objArr = {child, Integer.valueOf(index)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 317937)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 317937);
            return;
        }
        // contentView is cast to T without a check. The index follows ViewGroup.addView rules: -1
        // appends, other out-of-range values throw, and a child that already has a parent throws.
        this.getInnerViewGroup(contentView).addView(child, index);
    }

    @Override
    public void removeChildView(View child) {
        Object[] objArr = {child};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 15769091)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 15769091);
            return;
        }
        // Removing a view that is not a child of the inner group leaves that group unchanged.
        this.getInnerViewGroup(contentView).removeView(child);
    }


}
