/*
 * A swiper component whose pages are supplied by the JS side: createView builds a FrameLayout that
 * holds an MPViewPager, and SwiperAdapter fills the pager by dispatching itemCount, cellType,
 * createCell and updateCell events. In infinite mode the adapter reports 400 times the JS count,
 * and recenterPosition jumps to count × 30 so the user can swipe both ways, while toRealPosition
 * folds pager positions back with a modulo. A page-selected callback sends didScrollToItem, and a
 * touch listener predicts the next page and sends willScrollToItem, each only when its listen flag
 * is set. createView must run before updateAttribute or reloadData, because both use viewPager and
 * pageTransformer.
 */
package com.sankuai.waimai.machpro.component.swiper_v2;

import android.annotation.SuppressLint;
import android.support.annotation.Keep;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.sankuai.waimai.machpro.base.JSMethod;
import com.sankuai.waimai.machpro.base.MachArray;
import com.sankuai.waimai.machpro.base.MachMap;
import com.sankuai.waimai.machpro.component.MPComponent;
import com.sankuai.waimai.machpro.component.swiper.MPSwiperCellComponent;
import com.sankuai.waimai.machpro.instance.MPContext;

import unnamed.AppConfig4;
import unnamed.NumberParser;

public class MPSwiperComponentV2 extends MPComponent<FrameLayout> {
  static {
    com.meituan.android.paladin.a.c(37868266758401317L);
  }

  /**
   * Created in createView; it stays null until then.
   */
  public MPViewPager viewPager;
  public boolean infinite;
  public boolean listenWillScrollTo;
  public boolean listenDidScrollTo;
  public SwiperAdapter adapter;
  /**
   * Composite transformer that is installed on the pager once; the unselectedScale and itemSpace
   * attributes append to it.
   */
  public TransformerList pageTransformer;

  public MPSwiperComponentV2(MPContext context) {
    super(context);
  }

  @SuppressLint("ClickableViewAccessibility")
  private void initListeners() {
    // Page selection drives didScrollToItem; notifyDidScrollToItem drops repeats of the same page.
    viewPager.registerOnPageChangeCallback(new MPViewPager.OnPageChangeCallback() {
      @Override
      public void onPageSelected(int pos) {
        super.onPageSelected(pos);
        notifyDidScrollToItem();
      }
    });

    viewPager.getRecyclerView().setOnTouchListener(new View.OnTouchListener() {
      // downX and downY hold -1 when no ACTION_DOWN has been seen since the last ACTION_UP, and
      // lastDirection ensures one willScrollToItem per change of drag direction.
      int lastDirection = 0, downX = -1, downY = -1;

      @Override
      public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
          case MotionEvent.ACTION_DOWN:
            lastDirection = 0;
            downX = (int) event.getRawX();
            downY = (int) event.getRawY();
            break;
          case MotionEvent.ACTION_MOVE:
            int moveY = (int) event.getRawY(), moveX = (int) event.getRawX(), direction;
            // A move that arrives without a recorded down uses its own point as the origin, so its
            // direction is 0.
            if (downY == -1 || downX == -1) {
              downX = moveX;
              downY = moveY;
            }
            // 0: 水平方向
            if (MPSwiperComponentV2.this.viewPager.getOrientation() == 0) {
              // A finger moving right or down gives -1 (the previous page), and left or up gives
              // +1. For example, on item 150, dragging right targets 149.
              direction = (moveX > downX) ? -1 : ((moveX < downX) ? 1 : 0);
            } else {
              direction = (moveY > downY) ? -1 : ((moveY < downY) ? 1 : 0);
            }
            if (direction != lastDirection) {
              lastDirection = direction;
              int targetPosition = MPSwiperComponentV2.this.viewPager.getCurrentItem() + lastDirection;
              // The target is checked against the adapter's count, which includes the ×400
              // multiplier in infinite mode, so targets past either end fire no event.
              if (targetPosition >= 0 && targetPosition < MPSwiperComponentV2.this.viewPager.getAdapter().getItemCount()) {
                notifyWillScrollToItem(targetPosition);
              }
            }
            break;
          case MotionEvent.ACTION_UP:
            lastDirection = 0;
            downX = downY = -1;
            break;
            default:
              break;
        }
        // Returning false leaves the event to the RecyclerView, so the listener observes swipes
        // without consuming them.
        return false;
      }
    });
  }

  /**
   * Last page reported through didScrollToItem; it starts at -1 so that the first real page is
   * always reported.
   */
  public int lastPosition = -1;

  private void notifyDidScrollToItem() {
    int cur = viewPager.getCurrentItem();
    if (listenDidScrollTo && cur != -1 && lastPosition != cur && adapter != null) {
      lastPosition = cur;
      MachArray args = new MachArray();
      // JS receives the folded index. For example, pager position 153 with 5 items is reported as
      // 3.
      args.add(adapter.toRealPosition(cur));
      dispatchEvent("didScrollToItem", args);
    }
  }

  /**
   * 向js侧通知willScrollToItem
   * @param position 要滚动到的位置
   */
  public void notifyWillScrollToItem(int position) {
    if (listenWillScrollTo && adapter != null) {
      MachArray args = new MachArray();
      args.add(adapter.toRealPosition(position));
      dispatchEvent("willScrollToItem", args);
    }
  }

  @Override
  public FrameLayout createView() {
    FrameLayout rootView = new FrameLayout(mMachContext.getContext());
    adapter = new SwiperAdapter();
    viewPager = new MPViewPager(mMachContext.getContext());
    // Listeners are registered before the adapter is set, so page changes caused by the first
    // layout are caught.
    initListeners();
    viewPager.setAdapter(adapter);
    // 1: 居中对齐
    viewPager.setAlignmentType(1);
    // 0: 水平方向
    viewPager.setOrientation(0);
    pageTransformer = new TransformerList();
    viewPager.setPageTransformer(pageTransformer);
    viewPager.getRecyclerView().setSwiperComponentV2(this);

    rootView.addView(viewPager, new FrameLayout.LayoutParams(
        FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    return rootView;
  }

  @Override
  public void onAttachToParent() {
    super.onAttachToParent();
    // Attaching recenters, so an infinite swiper starts in the middle of its range, and the
    // current page is reported.
    recenterPosition();
  }

  @Override
  public void updateAttribute(String property, final Object attr) {
    if (TextUtils.isEmpty(property)) {
      return;
    }
    final String value;
    switch (property) {
      case "scrollable":
        viewPager.setUserInputEnabled(NumberParser.parseBoolean(attr));
        break;
      case "direction":
        value = NumberParser.parseString(attr, "");
        // Values other than "vertical" and "horizontal" leave the orientation unchanged.
        if (value.equals("vertical")) {
          viewPager.setOrientation(1);
        } else if (value.equals("horizontal")) {
          viewPager.setOrientation(0);
        }
        break;
      case "infinite":
        boolean parsed = NumberParser.parseBoolean(attr);
        // Only a real change acts. Either direction reloads, because the item count switches
        // between the multiplied value and the raw one.
        if (parsed != infinite) {
          // Only a real change acts. Either direction reloads, because the item count switches
          // between the multiplied value and the raw one.
          infinite = parsed;
          viewPager.setInfinite(infinite);
          recenterPosition();
          reloadData();
        }
        break;
      case "interval":
        viewPager.getRecyclerView().setInterval(NumberParser.parseInt(attr));
        break;
      case "listenWillScrollTo":
        listenWillScrollTo = NumberParser.parseBoolean(attr);
        break;
      case "listenDidScrollTo":
        listenDidScrollTo = NumberParser.parseBoolean(attr);
        break;
      case "autoPlay":
        viewPager.getRecyclerView().setAutoPlay(NumberParser.parseBoolean(attr));
        break;
      case "alignment":
        value = NumberParser.parseString(attr, "");
        if ("start".equals(value)) {
          viewPager.setAlignmentType(0);
        } else if ("center".equals(value)) {
          viewPager.setAlignmentType(1);
        }
        break;
      case "unselectedScale":
        // Each update appends another transformer instead of replacing the last one.
        pageTransformer.addTransformer(new HookInstaller(NumberParser.parseFloat(attr)));
        break;
      case "itemSpace":
        // The dimension is truncated to whole pixels before the transformer is built.
        pageTransformer.addTransformer(new ItemSpaceTransformer((int) NumberParser.parseDimension(attr)));
        break;
      default:
        super.updateAttribute(property, attr);
    }
  }

  @Deprecated
  public MPSwiperComponentV2() {
    adapter = new SwiperAdapter();
    pageTransformer = new TransformerList();
    new ItemSpaceTransformer(1);
    new HookInstaller(1.0F);
  }

  @JSMethod(methodName = "reloadData")
  @Keep
  public void reloadData() {
    // adapter is set by either constructor path, so this guard only matters before createView.
    if (adapter != null) {
      adapter.notifyDataSetChanged();
      recenterPosition();
    }
  }

  /**
   * 重置中心位，展示第一项下标
   */
  private void recenterPosition() {
    // The jump is posted to the main handler, so it runs after the current call returns and after
    // notifyDataSetChanged is processed.
    NumberParser.getMainHandler().post(new Runnable() {
      @Override
      public void run() {
        // Recentering needs more than one item, because getItemCount applies the multiplier only
        // then. For example, 5 items span 0 to 1999, and the jump lands on 150, which folds to
        // index 0.
        if (infinite && adapter != null && viewPager != null &&
            adapter.getRawItemCount() > 1) {
          int recenterPos = adapter.getRawItemCount() * 30;
          viewPager.setCurrentItem(recenterPos, false);
        }
        // This runs even when no jump happened, so a reload or attach still reports the current
        // page once.
        notifyDidScrollToItem();
      }
    });
  }

  public boolean isInfinite() {
    return infinite;
  }

  public static class CellViewHolder extends RecyclerView.ViewHolder {
    /**
     * -1 marks a holder that has no JS-side cell yet; onCreateViewHolder overwrites it with a
     * counter value from 1 upwards.
     */
    public int uniqueId = -1;

    public CellViewHolder(View viewGroup) {
      super(viewGroup);
      this.uniqueId = -1;
    }
  }

  public class SwiperAdapter extends RecyclerView.Adapter<CellViewHolder> {
    /**
     * rawItemCount caches the last JS answer to itemCount. cellCounter numbers the created cells,
     * and typeCounter hands out view-type ids starting at 1.
     */
    public int rawItemCount, cellCounter, typeCounter;
    public ArrayMap<String, Integer> typeIds;

    public SwiperAdapter() {
      typeIds = new ArrayMap<>();
    }

    private int toRealPosition(int pos) {
      // If the count has not been fetched yet, getItemCount is called to query JS and fill the
      // cache.
      if (0 == rawItemCount) {
        getItemCount();
      }
      // With no items every position maps to 0, which avoids a modulo by zero.
      if (rawItemCount == 0) {
        return 0;
      }
      return pos % rawItemCount;
    }

    /**
     * Reverse lookup of typeIds. Type 0 (an empty cellType) never matches, because stored ids
     * start at 1, so it yields "".
     */
    private String getCellType(int cellType) {
      String type = "";
      for (String key : typeIds.keySet()) {
        if (cellType == typeIds.get(key)) {
          type = key;
          break;
        }
      }
      return type;
    }

    @Override
    public void onBindViewHolder(CellViewHolder cellViewHolder, int i) {
      MachMap arg = new MachMap();
      arg.put("uniqueID", cellViewHolder.uniqueId);
      arg.put("index", toRealPosition(i));
      MachArray args = new MachArray();
      args.add(arg);
      dispatchEvent("updateCell", args);
      // The JS context is flushed right away only when AppConfig4's verbose flag is off.
      if (!AppConfig4.getInstance().verbose) {
        mMachContext.getJSContext().flush();
      }
    }

    @Override
    public CellViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
      // The counter is bumped first, so the createCell event and the holder share the same new id.
      cellCounter += 1;

      MachMap arg = new MachMap();
      arg.put("type", getCellType(i));
      arg.put("uniqueID", cellCounter);
      MachArray args = new MachArray();
      args.add(arg);
      dispatchEvent("createCell", args);

      // cell 持有所在的 viewPager
      MPSwiperCellComponent componentCell = MPSwiperCellComponent.create();
      // Handing the viewPager to the cell.
      componentCell.setViewPager(viewPager);
      ViewGroup view = componentCell.getView();
      CellViewHolder holder = new CellViewHolder(view);
      holder.uniqueId = cellCounter;
      return holder;
    }

    @Override
    public int getItemCount() {
      // JS is asked on every call, and the cache is refreshed each time.
      rawItemCount = NumberParser.parseInt(dispatchEvent("itemCount", null));
      return infinite && rawItemCount > 1
          ? rawItemCount * 400 : rawItemCount;
    }

    @Override
    public int getItemViewType(int position) {
      MachArray args = new MachArray();
      args.add(toRealPosition(position));
      String cellType = NumberParser.parseString(dispatchEvent("cellType", args), "");
      if (TextUtils.isEmpty(cellType)) {
        return 0;
      }
      Integer ans = typeIds.get(cellType);
      if (ans == null) {
        // Each new type string gets the next id, so 0 stays reserved for an empty type.
        ans = ++typeCounter;
        typeIds.put(cellType, ans);
      }
      return ans;
    }

    public int getRawItemCount() {
      return rawItemCount;
    }
  }
}
