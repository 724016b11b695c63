/*
 * Keeps a row of page-indicator images in step with a ViewPager. On each page selection the dot
 * for that page gets the orange drawable and every other dot the white one; the scroll callbacks
 * do nothing.
 */
package unnamed;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

public class PageDotsListener implements ViewPager.OnPageChangeListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-4462125313264904108L);
    }
    public ImageView[] imageDots; // 页面指示点

    public PageDotsListener(ImageView[] imageDots) {
        Object[] objArr = {imageDots};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13793783)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13793783);
        } else {
            this.imageDots = imageDots;
        }
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {
        Object[] objArr = {new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8934032)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8934032);
            return;
        }
        int currentPosition;
        // With no dots supplied, page changes are ignored.
        if (imageDots == null) {
            return;
        } else {
            // Maps the page index onto the dots, e.g. with 5 dots page 7 lights dot 2, so the
            // pager may have more pages than dots; a non-null empty array makes this modulo throw
            // ArithmeticException.
            currentPosition = i % imageDots.length;
        }

        for (int j = 0; j < imageDots.length; j++) {
            // The selected dot is set on every pass, and the check below skips it, so it ends
            // orange while all others turn white.
            imageDots[currentPosition].setImageResource(com.meituan.android.paladin.a.d(R.drawable.pager_dot_orange));
            if (currentPosition != j) {
                imageDots[j].setImageResource(com.meituan.android.paladin.a.d(R.drawable.pager_dot_white));
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }
}
