/*
 * Pager adapter that shows a fixed list of views, one per page. Each page's key object is the View
 * itself: instantiateItem adds it to the container and returns it, and isViewFromObject compares
 * by identity.
 */
package unnamed;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class ViewListAdapter extends PagerAdapter {

  static {
    com.meituan.android.paladin.a.c(-1146024037695012007L);
  }

  public ArrayList<View> views;

  public ViewListAdapter() {
  }

  public ViewListAdapter(ArrayList<View> viewList) {

    views = viewList;

  }

  @Override
  public Object instantiateItem(ViewGroup container, int position) {

    // The list must hold a view at every position below getCount(); the same instance is added and
    // returned as the page key.
    container.addView(views.get(position));
    return views.get(position);

  }

  @Override
  public void destroyItem(ViewGroup container, int position, Object object) {

    container.removeView(views.get(position));

  }

  // 返回view的个数

  @Override
  public int getCount() {

    return views.size();

  }

  // 定义view是否来自object

  @Override
  public boolean isViewFromObject(View view, Object object) {

    // Identity check, valid because instantiateItem returns the view itself.
    return view == object;

  }

}
