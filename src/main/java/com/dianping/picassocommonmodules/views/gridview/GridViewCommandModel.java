/*
 * Carries scroll commands for a grid view: whether to stop scrolling, a content offset to move to,
 * an index path to scroll to, and whether scrolling is allowed. readExtraProperty fills these
 * fields from an archive one key at a time and hands unknown keys to BaseViewCommandModel.
 */
package com.dianping.picassocommonmodules.views.gridview;

import com.dianping.jscore.model.ArchiveException;
import com.dianping.jscore.model.DecodingFactory;
import com.dianping.jscore.model.Unarchived;
import com.dianping.picasso.model.IndexPathModel;
import com.dianping.picasso.view.command.BaseViewCommandModel;
import com.dianping.picasso.view.command.ContentOffsetModel;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class GridViewCommandModel extends BaseViewCommandModel {

  public static ChangeQuickRedirect changeQuickRedirect;

  static {
    a.c(4163171162697222890L);
  }

  /**
   * Lets the archive reader create sized arrays and blank instances of this command model.
   */
  public static final DecodingFactory<GridViewCommandModel> PICASSO_DECODER = new DecodingFactory<GridViewCommandModel>() {
    @Override
    public GridViewCommandModel[] createArray(int size) {
      return new GridViewCommandModel[size];
    }

    @Override
    public GridViewCommandModel createInstance() {
      return new GridViewCommandModel();
    }
  };

  /**
   * Boxed, so it stays null when its key never arrives, which tells an absent flag apart from
   * false; scrollEnable below works the same way.
   */
  public Boolean needStopScroll;
  public ContentOffsetModel contentOffsetModel;
  public IndexPathModel scrollToIndexPath;
  public Boolean scrollEnable;

  @Override
  public void readExtraProperty(int key, Unarchived in) throws ArchiveException {
    Object[] objects = {key, in};
    ChangeQuickRedirect changeQuickRedirect = GridViewCommandModel.changeQuickRedirect;
    // If PatchProxy takes the call, the key's value is not consumed here and no field changes.
    if (PatchProxy.isSupport(objects, this, changeQuickRedirect, 351706)) {
      PatchProxy.accessDispatch(objects, this, changeQuickRedirect, 351706);
      return;
    }
    // Keys not listed here are passed on to the superclass.
    switch (key) {
      case 20847:
        // The flag takes the value sent with the key.
        needStopScroll = in.readBoolean();
        break;
      case 34412:
        // ContentOffsetModel's own decoder builds and fills the nested object.
        contentOffsetModel = in.readObject(ContentOffsetModel.PICASSO_DECODER);
        break;
      case 58063:
        scrollToIndexPath = in.readObject(IndexPathModel.PICASSO_DECODER);
        break;
      case 60080:
        // scrollEnable takes the boolean sent with the key.
        scrollEnable = in.readBoolean();
        break;
      default:
        super.readExtraProperty(key, in);
        break;
    }
  }
}
