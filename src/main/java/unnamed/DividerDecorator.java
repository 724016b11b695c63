/*
 * Answers divider questions for a sectioned list by asking optional providers and the wrapped
 * DividerInterface before falling back to the DelegateCell superclass. Providers are installed
 * through the setters at any time and read on each query, so a null provider simply means that
 * source is skipped. Each overridden query first checks the patch hook and returns the patched
 * result if one is installed. Otherwise it tries the more specific source before the more general
 * one, ending with the superclass value.
 */
package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;

import com.dianping.agentsdk.framework.DividerInfo;
import com.dianping.agentsdk.framework.DividerInterface;
import com.dianping.shield.entity.CellType;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DividerDecorator extends DelegateCell<DividerInterface> {
    // Hot-patch hook; each method defers to a patch when one is installed.
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Provider fields stay null until a setter runs; each query treats null as "not configured"
     * and moves on to the next source.
     */
    public ImageProvider dividerDrawProvider;
    public DividerMarginProvider marginProvider;
    public DividerInfoProvider dividerInfoProvider;
    public DividerProvider2 cellDividerInfoProvider;

    public DividerDecorator(@NonNull Context context, @NonNull AgentHost agentHost, DividerInterface extra) {
        super(context, agentHost, extra);
        Object[] args = {context, agentHost, extra};
        // The patched dispatch runs after the superclass constructor, and its result is ignored.
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 5176622)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 5176622);
        }
    }

    public void setCellDividerInfoProvider(DividerProvider2 provider) {
        cellDividerInfoProvider = provider;
    }

    public void setMarginProvider(DividerMarginProvider provider) {
        marginProvider = provider;
    }

    public void setDividerInfoProvider(DividerInfoProvider provider) {
        dividerInfoProvider = provider;
    }

    public void setDividerDrawProvider(ImageProvider provider) {
        dividerDrawProvider = provider;
    }

    @Override
    public boolean canSelect(int section, int row) {
        Object[] args = {section, row};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 12884291)) {
            return (Boolean) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 12884291);
        }
        if (extra == null) {
            return super.canSelect(section, row);
        }
        // A null or DEFAULT show type defers the decision to the per-row showDivider answer; the
        // show type is looked up again for the switch.
        if (extra.dividerShowType(section) == null || extra.dividerShowType(section) == DividerInterface.ShowType.DEFAULT) {
            return extra.showDivider(section, row);
        }
        // MIDDLE and TOP_END depend on the row's place in the section: with 3 rows, MIDDLE gives
        // true for rows 0 and 1 and false for row 2, while TOP_END gives true only for row 2.
        // NO_TOP has no case here, so it reaches the superclass.
        switch (extra.dividerShowType(section)) {
            case NONE:
                return false;
            case ALL:
                return true;
            case MIDDLE:
                return row != getCountInSection(section) - 1;
            case TOP_END:
                return row == getCountInSection(section) - 1;
        }
        return super.canSelect(section, row);
    }

    @Override
    public boolean canExpand(int section, int row) {
        Object[] args = {section, row};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 8346977)) {
            return (Boolean) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 8346977);
        }
        if (extra == null) {
            return super.canExpand(section, row);
        }
        if (extra.dividerShowType(section) == null || extra.dividerShowType(section) == DividerInterface.ShowType.DEFAULT) {
            return extra.showDivider(section, row);
        }
        // Unlike canSelect, these cases ignore the row: NONE, NO_TOP and MIDDLE always give false,
        // while ALL and TOP_END always give true, for the whole section.
        switch (extra.dividerShowType(section)) {
            case NONE:
                return false;
            case ALL:
                return true;
            case NO_TOP:
                return false;
            case MIDDLE:
                return false;
            case TOP_END:
                return true;
        }
        return super.canExpand(section, row);
    }

    @Override
    public Rect getCellBounds(int section, int row) {
        Object[] args = {section, row};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 1439420)) {
            return (Rect) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 1439420);
        }
        // A draw provider, when set, replaces the superclass bounds with a new Rect built from its
        // per-row values.
        if (dividerDrawProvider != null) {
            Rect rect = new Rect();
            rect.left = dividerDrawProvider.getWidth(section, row);
            rect.right = dividerDrawProvider.getHeight(section, row);
            return rect;
        }
        return super.getCellBounds(section, row);
    }

    @Override
    public Drawable getDividerDrawable(int section, int row) {
        Object[] args = {section, row};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 11715993)) {
            return (Drawable) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 11715993);
        }
        // The image comes from the wrapped extra only when it also implements ImageProvider;
        // otherwise the superclass drawable is used.
        if (extra != null && extra instanceof ImageProvider) {
            return ((ImageProvider)extra).getImage(section, row);
        }
        return super.getDividerDrawable(section, row);
    }

    @Override
    public Drawable getBackground(int section, int row) {
        Object[] args = {section, row};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 15231923)) {
            return (Drawable) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 15231923);
        }
        // Any non-null extra supplies the background, even when getDivider returns null for that
        // row.
        if (extra != null) {
            return extra.getDivider(section, row);
        }

        return super.getBackground(section, row);
    }

    @Override
    public DividerInfo getDividerInfo(int section, int row) {
        Object[] args = {section, row};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 5835618)) {
            return (DividerInfo) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 5835618);
        }
        DividerInfo result = null;
        // Precedence is: the per-cell provider queried as a NORMAL cell, then the per-section
        // provider, then the superclass; a null answer passes the query down to the next source.
        if(cellDividerInfoProvider != null){
            result = cellDividerInfoProvider.getDivider(CellType.NORMAL,section,row);
        }
        if(result == null && dividerInfoProvider != null){
            result = dividerInfoProvider.getDividerInfo(section);
        }
        if(result != null){
            return result;
        }
        return super.getDividerInfo(section, row);
    }

    @Override
    public Rect getPadding(int section, int row) {
        Object[] args = {section, row};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 10960050)) {
            return (Rect) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 10960050);
        }
        if(marginProvider != null){
            Rect rect = new Rect();
            rect.left = marginProvider.getLeft(section,row);
            rect.right = marginProvider.getRight(section,row);
            // The margin rect is used when at least one side is non-negative: left -1, right 8
            // returns that rect with -1 kept. Both sides negative falls through to the extra's
            // offset.
            if(rect.left >=0 || rect.right >=0){
                return rect;
            }
        }
        if(extra != null){
            int dividerOffset = extra.dividerOffset(section,row);
            // A negative offset yields null rather than the superclass padding; an offset of 12
            // yields a rect with left 12 and every other side 0.
            if(dividerOffset < 0){
                return null;
            }
            Rect rect = new Rect();
            rect.left = dividerOffset;
            return rect;
        }
        return super.getPadding(section, row);
    }
}
