/*
 * Image request session that merges several holders of CachedImageRequest and records sticky flags
 * and the latest URL-to-local-path mapper from each holder it accepts. An ImageSource3 set through
 * setSource takes the place of the request URL when the display URL is read.
 */
package unnamed;

import com.dianping.imagemanager.utils.mapper.UrlToLocalPathMapper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ImageLoadRequest extends ImageRequestSession<CachedImageRequest> {

  public static ChangeQuickRedirect changeQuickRedirect;

  static {
    com.meituan.android.paladin.a.c(-7836009314064995994L);
  }

  public ImageSource3 source;

  public boolean ready;
  public boolean progressive2;
  public boolean animated;
  public long updateTime;
  public Object payload;
  public UrlToLocalPathMapper localPathMapper;

  public ImageLoadRequest() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 8330857)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 8330857);
    } else {
      this.ready = false;
      this.progressive2 = false;
      this.animated = false;
    }
  }

  /**
   * Flags are only raised here and never cleared, so once any accepted request is ready,
   * progressive or uses the disk cache, the session keeps that flag. The mapper is overwritten by
   * each accepted request, so the last one wins. Nothing changes when the superclass rejects the
   * request.
   */
  @Override
  public synchronized boolean addRequest(ImageRequestHolder<CachedImageRequest> request) {
    if (PatchProxy.isSupport(new Object[]{request}, this, changeQuickRedirect, 8531408)) {
      return (Boolean) PatchProxy.accessDispatch(new Object[]{request}, this, changeQuickRedirect, 8531408);
    } else {
      if (super.addRequest(request)) {
        if (request.request.isReady()) {
          this.ready = true;
        }

        if (request.request.isProgressive()) {
          this.progressive2 = true;
        }

        if (request.request.getUseDiskCache()) {
          this.animated = true;
        }

        this.localPathMapper = request.request.getUrlToLocalPathMapper();
        return true;
      } else {
        return false;
      }
    }
  }

  public ImageSource3 getSource() {
    return this.source;
  }

  public String getDisplayUrl() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 5722298)) {
      return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 5722298);
    } else {
      // Falls back to the superclass request URL while no source is set.
      return this.source != null ? this.source.getUrl() : this.getRequestUrl();
    }
  }

  public boolean isReady() {
    return this.ready;
  }

  public void setSource(ImageSource3 source) {
    this.source = source;
  }

}
