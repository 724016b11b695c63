/*
 * Keeps a row of indicator dots in step with a ViewPager: on each page selection it wraps the page
 * index into the dot count, marks that dot orange and every other dot white. Scroll callbacks are
 * ignored, and the dot array given to the constructor is the only state.
 */
package com.sankuai.merchant.platform.fast.widget;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

/**
 * 根据选中的页面更新指示点
 */
 public class AdsPageChangeListener implements ViewPager.OnPageChangeListener {
     public static ChangeQuickRedirect changeQuickRedirect;

     static {
         b.a("d5b0dbd601aa8c9917a3837d3e3b94cd");
     }

     /**
      * Held as passed in, not copied; it may be null, which turns selection updates into no-ops.
      */
     private ImageView[] dots ;

     public AdsPageChangeListener(ImageView[] dots){
         Object[] os = {dots};
         ChangeQuickRedirect changeQuickRedirect = AdsPageChangeListener.changeQuickRedirect;
         if (PatchProxy.isSupport(os, this, changeQuickRedirect, false, "c70631a733cecb36157fc6ebe0a9f69e",
                 4611686018427387904L)) {
             PatchProxy.accessDispatch(os, this, changeQuickRedirect, false, "c70631a733cecb36157fc6ebe0a9f69e");
             return;
         }
         this.dots = dots;
     }

     @Override
     public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

     }

     @Override
     public void onPageSelected(int position) {
         Object[] os = {new Integer(position)};
         ChangeQuickRedirect changeQuickRedirect = AdsPageChangeListener.changeQuickRedirect;
         if (PatchProxy.isSupport(os, this, changeQuickRedirect, false, "67ebcd167842d5f3efb95d6081e8e8ab",
                 4611686018427387904L)) {
             PatchProxy.accessDispatch(os, this, changeQuickRedirect, false, "67ebcd167842d5f3efb95d6081e8e8ab");
             return;
         }
         if (dots == null){
             return;
         }
         // Wrapping lets page indices past the dot count reuse dots, e.g. position 7 with 3 dots
         // lights dot 1; an empty array would divide by zero here, so the array must hold at least
         // one dot.
         position %= dots.length;
         for (int i = 0; i < dots.length; i++) {
             dots[position].setImageResource(b.a(R.drawable.pager_dot_orange));
             if (position != i) {
                 dots[i].setImageResource(b.a(R.drawable.pager_dot_white));
             }
         }
     }

     @Override
     public void onPageScrollStateChanged(int state) {

     }
}
