/*
 * Describes a grid component: its sections, loading, refresh and pull views, a layout type with
 * its config, and scroll state such as content offsets, target offsets and a target index path.
 * The constructor sets scroll defaults, readExtraProperty overwrites fields as keys arrive from
 * the archive and passes unknown keys to PicassoModel, and transformComponent replaces a nested
 * child whose component id matches. The layout helpers test layoutType, and the flow helpers also
 * read flowLayoutConfig.
 */
package com.dianping.picassocommonmodules.views.gridview;

import android.support.annotation.Keep;
import android.text.TextUtils;

import com.dianping.jscore.model.ArchiveException;
import com.dianping.jscore.model.DecodingFactory;
import com.dianping.jscore.model.Unarchived;
import com.dianping.picasso.model.IndexPathModel;
import com.dianping.picasso.model.PicassoModel;
import com.dianping.quakerbird.controller.annotation.PCSIgnored;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class GridViewModel extends PicassoModel {

  public static ChangeQuickRedirect changeQuickRedirect;

  static {
    a.c(-5536341241192124554L);
  }

  /**
   * Lets the archive reader create sized arrays and blank grid models to fill.
   */
  public static final DecodingFactory<GridViewModel> PICASSO_DECODER = new DecodingFactory<GridViewModel>() {
    @Override
    public GridViewModel[] createArray(int size) {
      return new GridViewModel[size];
    }

    @Override
    public GridViewModel createInstance() {
      return new GridViewModel();
    }
  };
  /**
   * 上拉加载视图
   */
  public PicassoModel loadingMoreView;
  /**
   * 数据展示数组
   */
  public GridSectionModel[] sections;

  public PicassoModel loadingView;
  /**
   * 下拉刷新视图
   */
  public PicassoModel refreshView;

  /**
   * 下拉刷新状态
   */
  public String refreshStatus;
  public String updateAction;
  public IndexPathModel[] updateIndexPathModels;
  public float captureResponderOffset;
  /**
   * 布局类型
   */
  public String layoutType;
  /**
   * 下拉过渡视图
   */
  public PicassoModel pullWatchView;
  /**
   * 过渡视图是否显示
   */
  public boolean isPullWatchViewShow;
  /**
   * flow布局配置
   */
  public FlowLayoutModel flowLayoutConfig;
  /**
   * circle布局配置
   */
  public CircleLayoutModel circleLayoutConfig;

  /**
   * 设置contentOffset的x坐标，和contentOffsetY确定滚动位置Frame(contentOffsetX, contentOffsetY, Gridview.Width, Gridview.Height）
   */
  public float contentOffsetX;
  /**
   * 设置contentOffset的y坐标，和contentOffsetX确定滚动位置Frame(contentOffsetX, contentOffsetY, Gridview.Width, Gridview.Height）
   */
  public float contentOffsetY;
  /**
   * 滚动到某一行，要滚动到哪一行
   */
  public IndexPathModel scrollToIndexPath; // {section:number, row:number}
  /**
   * 滚动到某一行, 是否需要动画过渡
   */
  public boolean animationToIndexPath; // true表示需要
  /**
   * 滚动到contentOffset，是否需要动画过渡
   */
  public boolean animationToOffset; // true表示需要
  /**
   * 设置是否允许滚动
   */
  public boolean scrollEnable; // false表示不允许
  /**
   * nestScroll的生效方向
   */
  public int nestScrollType;
  /**
   * Target x-coordinate to move the content to.
   */
  public Float toOffsetX;
  /**
   * Target y-coordinate to move the content to.
   */
  public Float toOffsetY;
  /**
   * Adapter of the grid; not read from the archive.
   */
  public @Keep @PCSIgnored GridAdapterInterface adapter;

  /**
   * Sets scroll defaults before decoding: scrolling allowed, no animations, no target index path.
   * Float.MIN_VALUE is the smallest positive float (about 1.4e-45), not the most negative, so both
   * offsets start just above zero until a decoded value replaces them.
   */
  public GridViewModel() {
    Object[] objects = {};
    ChangeQuickRedirect changeQuickRedirect = GridViewModel.changeQuickRedirect;
    // If PatchProxy takes the call, the defaults below are not assigned, so the fields keep Java's
    // zero, false and null, and scrollEnable stays false.
    if (PatchProxy.isSupport(objects, this, changeQuickRedirect, 6767418)) {
      PatchProxy.accessDispatch(objects, this, changeQuickRedirect, 6767418);
      return;
    }
    contentOffsetX = Float.MIN_VALUE;
    contentOffsetY = Float.MIN_VALUE;
    scrollToIndexPath = null;
    animationToIndexPath = false;
    animationToOffset = false;
    scrollEnable = true;
  }

  @Override
  @Keep
  public void readExtraProperty(int key, Unarchived in) throws ArchiveException {
    Object[] objects = {key, in};
    ChangeQuickRedirect changeQuickRedirect = this.changeQuickRedirect;
    if (PatchProxy.isSupport(objects, this, changeQuickRedirect, 6761738)) {
      PatchProxy.accessDispatch(objects, this, changeQuickRedirect, 6761738);
      return;
    }
    // Each case reads exactly one value for its key; a key seen twice overwrites the earlier
    // value, and keys not listed fall through to PicassoModel.
    switch (key) {
      case 24110:
        this.sections = in.readArray(GridSectionModel.PICASSO_DECODER);
        break;
      case 37377:
        this.loadingView = in.readObject(PicassoModel.PICASSO_DECODER);
        break;
      case 33014:
        this.loadingMoreView = in.readObject(PicassoModel.PICASSO_DECODER);
        break;
      case 32429:
        this.refreshStatus = in.readString();
        break;
      case 23584:
        this.refreshView = in.readObject(PicassoModel.PICASSO_DECODER);
        break;
      case 10335:
        this.updateAction = in.readString();
        break;
      case 334:
        this.updateIndexPathModels = in.readArray(IndexPathModel.PICASSO_DECODER);
        break;
      case 48911:
        // The archive holds this number as a double; the cast narrows it to float.
        this.captureResponderOffset = (float) in.readDouble();
        break;
      case 22916:
        this.layoutType = in.readString();
        break;
      case 9039:
        this.pullWatchView = in.readObject(PicassoModel.PICASSO_DECODER);
        break;
      case 7906:
        this.isPullWatchViewShow = in.readBoolean();
        break;
      case 58124:
        // isFlowLayout reads layoutType, so the config goes to flowLayoutConfig only if the
        // layoutType key was decoded earlier in the stream; if layoutType is still null or
        // anything but "flow", including "circleMenu", the same key fills circleLayoutConfig
        // instead.
        if (isFlowLayout()) {
          this.flowLayoutConfig = in.readObject(FlowLayoutModel.PICASSO_DECODER);
        } else {
          this.circleLayoutConfig = in.readObject(CircleLayoutModel.PICASSO_DECODER);
        }
        break;
      case 18284: {
        String str = in.readString();
        // Offsets arrive as strings: null or empty leaves the current value, "12.5" becomes 12.5f,
        // and text that Float.valueOf rejects, such as "abc", throws and is swallowed, leaving the
        // default Float.MIN_VALUE or an earlier decoded value.
        if (!TextUtils.isEmpty(str)) {
          try {
            this.contentOffsetX = Float.valueOf(str);
          } catch (Exception e) {
            // malformed offset is ignored
          }
        }
        break;
      }
      case 18285: {
        String str = in.readString();
        // Parsed by the same rules as contentOffsetX.
        if (!TextUtils.isEmpty(str)) {
          try {
            this.contentOffsetY = Float.valueOf(str);
          } catch (Exception e) {
            // malformed offset is ignored
          }
        }
        break;
      }
      case 58063:
        this.scrollToIndexPath = in.readObject(IndexPathModel.PICASSO_DECODER);
        break;
      case 26040:
        this.animationToIndexPath = in.readBoolean();
        break;
      case 4754:
        this.animationToOffset = in.readBoolean();
        break;
      case 60080:
        this.scrollEnable = in.readBoolean();
        break;
      case 5151:
        // The cast truncates toward zero, so 1.9 becomes 1 and -1.9 becomes -1.
        this.nestScrollType = (int) in.readDouble();
        break;
      case 34602:
        // The float is autoboxed into a Float, so toOffsetX stays null until this key arrives and
        // is non-null afterwards; toOffsetY below works the same way.
        this.toOffsetX = (float) in.readDouble();
        break;
      case 34603:
        this.toOffsetY = (float) in.readDouble();
        break;
      default:
        super.readExtraProperty(key, in);
        break;
    }
  }

  @Override
  public boolean transformComponent(PicassoModel newComponent) {
    Object[] objects = {newComponent};
    ChangeQuickRedirect changeQuickRedirect = GridViewModel.changeQuickRedirect;
    if (PatchProxy.isSupport(objects, this, changeQuickRedirect, 6278275)) {
      return (boolean) PatchProxy.accessDispatch(objects, this, changeQuickRedirect, 6278275);
    }
    // A null component, or one whose isNull() is true, replaces nothing.
    if (newComponent == null || newComponent.isNull()) {
      return false;
    }
    // The search order is loadingView, refreshView, loadingMoreView, then each section's header,
    // footer and items in index order. The first slot whose component id matches is replaced and
    // true is returned, so a later slot with the same id keeps its old component.
    if (newComponent.equalComponentId(loadingView)) {
      loadingView = newComponent;
      return true;
    } else if (newComponent.equalComponentId(refreshView)) {
      refreshView = newComponent;
      return true;
    } else if (newComponent.equalComponentId(loadingMoreView)) {
      loadingMoreView = newComponent;
      return true;
    } else if (sections != null) {
      for (int i = 0; i < sections.length; i++) {
        GridSectionModel section = sections[i];
        // Null sections and a null items array are skipped rather than dereferenced.
        if (section != null) {
          if (newComponent.equalComponentId(section.header)) {
            section.header = newComponent;
            return true;
          } else if (newComponent.equalComponentId(section.footer)) {
            section.footer = newComponent;
            return true;
          } else if (section.items != null) {
            for (int j = 0; j < section.items.length; j++) {
              if (newComponent.equalComponentId(section.items[j])) {
                section.items[j] = newComponent;
                return true;
              }
            }
          }
        }
      }
    }
    // No slot matched, so the model is left unchanged.
    return false;
  }

  public boolean isCircleLayout() {
    Object[] objects = {};
    ChangeQuickRedirect changeQuickRedirect = GridViewModel.changeQuickRedirect;
    if (PatchProxy.isSupport(objects, this, changeQuickRedirect, 1103703)) {
      return (boolean) PatchProxy.accessDispatch(objects, this, changeQuickRedirect, 1103703);
    }
    // Calling equals on the literal keeps a null layoutType from throwing and gives false.
    return "circleMenu".equals(layoutType);
  }

  public boolean isFlowLayout() {
    Object[] objects = {};
    ChangeQuickRedirect changeQuickRedirect = GridViewModel.changeQuickRedirect;
    if (PatchProxy.isSupport(objects, this, changeQuickRedirect, 6144894)) {
      return (boolean) PatchProxy.accessDispatch(objects, this, changeQuickRedirect, 6144894);
    }
    return "flow".equals(layoutType);
  }

  public boolean isHorizontalFlowLayout() {
    Object[] objects = {};
    ChangeQuickRedirect changeQuickRedirect = GridViewModel.changeQuickRedirect;
    if (PatchProxy.isSupport(objects, this, changeQuickRedirect, 1837995)) {
      return (boolean) PatchProxy.accessDispatch(objects, this, changeQuickRedirect, 1837995);
    }
    // When layoutType is "flow", flowLayoutConfig must be non-null because its scrollDirection is
    // read directly. For any other layout type the && stops before touching it, so the result is
    // false even when the config is null.
    return isFlowLayout() && "horizontal".equals(flowLayoutConfig.scrollDirection);
  }

  public boolean isVerticalFlowLayout() {
    Object[] objects = {};
    ChangeQuickRedirect changeQuickRedirect = GridViewModel.changeQuickRedirect;
    if (PatchProxy.isSupport(objects, this, changeQuickRedirect, 1787380)) {
      return (boolean) PatchProxy.accessDispatch(objects, this, changeQuickRedirect, 1787380);
    }
    // The same rule as the horizontal check, matching "vertical" instead.
    return isFlowLayout() && "vertical".equals(flowLayoutConfig.scrollDirection);
  }
}
