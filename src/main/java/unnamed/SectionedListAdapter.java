/*
 * Cell adapter over SectionMetrics that substitutes other answers for sections where
 * isSectionHidden returns true. Every override follows the same pattern: if the relevant provider
 * (the inherited extra field, drawableProvider or sectionTitleProvider) is non-null and
 * isSectionHidden(i) holds, the provider answers; otherwise the superclass does. Setting a
 * provider does not trigger a refresh on its own.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;

import com.dianping.agentsdk.framework.LinkType;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class SectionedListAdapter extends DelegateCell<SectionMetrics> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Supplies item keys for matching sections in getItemKey; when null, every key comes from the
     * superclass.
     */
    public SectionTitleProvider sectionTitleProvider;
    /**
     * Supplies the section drawable (primary) and the footer drawable (secondary) for matching
     * sections; when null, both come from the superclass.
     */
    public DrawableProvider3 drawableProvider;

    public SectionedListAdapter(@NonNull Context context, @NonNull AgentHost host, SectionMetrics metrics) {
        // The superclass constructor runs before the patch check, so it always runs, even when a
        // patch takes over the rest of the constructor.
        super(context, host, metrics);
        Object[] objArr = {context, host, metrics};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9199794)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9199794);
        }
    }

    public void setDrawableProvider(DrawableProvider3 drawableProvider) {
        this.drawableProvider = drawableProvider;
    }

    public void setSectionTitleProvider(SectionTitleProvider sectionTitleProvider) {
        this.sectionTitleProvider = sectionTitleProvider;
    }

    @Override
    public LinkType.Next getNextLink(int i) {
        Object[] objArr = {Integer.valueOf(i)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13115477)) {
            return (LinkType.Next) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13115477);
        } else if (this.extra == null || !isSectionHidden(i)) {
            return super.getNextLink(i);
        } else {
            return this.extra.linkNext(i);
        }
    }

    @Override
    public LinkType.Previous getPreviousLink(int i) {
        Object[] objArr = {Integer.valueOf(i)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3293310)) {
            return (LinkType.Previous) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3293310);
        } else if (this.extra == null || !isSectionHidden(i)) {
            return super.getPreviousLink(i);
        } else {
            return this.extra.linkPrevious(i);
        }
    }

    @Override
    public Drawable getSectionDrawable(int i) {
        Object[] objArr = {Integer.valueOf(i)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 116054)) {
            return (Drawable) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 116054);
        }
        DrawableProvider3 drawableProvider2 = this.drawableProvider;
        // The provider is read once into a local, so the null check and the call use the same
        // instance.
        if (drawableProvider2 == null || !isSectionHidden(i)) {
            return super.getSectionDrawable(i);
        }
        return drawableProvider2.getPrimaryDrawable(i);
    }

    @Override
    public String getItemKey(int i) {
        Object[] objArr = {Integer.valueOf(i)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 16114235)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 16114235);
        } else if (this.sectionTitleProvider == null || !isSectionHidden(i)) {
            return super.getItemKey(i);
        } else {
            return this.sectionTitleProvider.getSectionTitle(i);
        }
    }

    @Override
    public float getSectionFooterHeight(int i) {
        Object[] objArr = {Integer.valueOf(i)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 7753544)) {
            return ((Float) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 7753544)).floatValue();
        } else if (this.extra == null || !isSectionHidden(i)) {
            return super.getSectionFooterHeight(i);
        } else {
            return this.extra.getSectionFooterHeight(i);
        }
    }

    @Override
    public float getSectionHeaderHeight(int i) {
        Object[] objArr = {Integer.valueOf(i)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13245907)) {
            return ((Float) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13245907)).floatValue();
        } else if (this.extra == null || !isSectionHidden(i)) {
            return super.getSectionHeaderHeight(i);
        } else {
            return this.extra.getSectionHeaderHeight(i);
        }
    }

    @Override
    public Drawable getFooterDrawable(int i) {
        Object[] objArr = {Integer.valueOf(i)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4336505)) {
            return (Drawable) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4336505);
        }
        DrawableProvider3 drawableProvider2 = this.drawableProvider;
        // Uses the secondary drawable, whereas getSectionDrawable uses the primary one from the
        // same provider.
        if (drawableProvider2 == null || !isSectionHidden(i)) {
            return super.getFooterDrawable(i);
        }
        return drawableProvider2.getSecondaryDrawable(i);
    }
}
