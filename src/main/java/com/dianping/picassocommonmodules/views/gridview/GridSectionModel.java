/*
 * Holds one section of a grid: an optional header, an optional footer and an array of item
 * components, all decoded from an archive keyed by 16-bit member hashes. GridViewModel reads its
 * sections through PICASSO_DECODER, and its transformComponent later swaps a matching header,
 * footer or item in place.
 */
package com.dianping.picassocommonmodules.views.gridview;

import com.dianping.jscore.model.ArchiveException;
import com.dianping.jscore.model.Decoding;
import com.dianping.jscore.model.DecodingFactory;
import com.dianping.jscore.model.Unarchived;
import com.dianping.picasso.model.PicassoModel;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class GridSectionModel implements Decoding {

  /**
   * Static hook read at the start of each method and handed to PatchProxy, which decides whether
   * that method's body is replaced.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  static {
    a.c(4908639863934450666L);
  }

  public PicassoModel header;
  public PicassoModel footer;
  public PicassoModel[] items;

  /**
   * Passed to readObject or readArray so the reader can create sized arrays and blank instances to
   * fill.
   */
  public static final DecodingFactory<GridSectionModel> PICASSO_DECODER = new DecodingFactory<GridSectionModel>() {
    @Override
    public GridSectionModel[] createArray(int size) {
      return new GridSectionModel[size];
    }

    @Override
    public GridSectionModel createInstance() {
      return new GridSectionModel();
    }
  };

  @Override
  public void decode(Unarchived in) throws ArchiveException {
    Object[] objects = {in};
    ChangeQuickRedirect changeQuickRedirect = GridSectionModel.changeQuickRedirect;
    // When PatchProxy takes the call, nothing below runs, so no member is read and every field
    // keeps its value.
    if (PatchProxy.isSupport(objects, this, changeQuickRedirect, 16038336)) {
      PatchProxy.accessDispatch(objects, this, changeQuickRedirect, 16038336);
      return;
    }
    int key;
    // Members are read until the hash is zero or negative. Keys not listed here are skipped, and
    // members that are absent stay null.
    while ((key = in.readMemberHash16()) > 0) {
      switch (key) {
        case 46491:
          footer = in.readObject(PicassoModel.PICASSO_DECODER);
          break;
        case 57997:
          header = in.readObject(PicassoModel.PICASSO_DECODER);
          break;
        case 59328:
          items = in.readArray(PicassoModel.PICASSO_DECODER);
          break;
        default:
          in.skipAny();
          break;
      }
    }
  }
}
