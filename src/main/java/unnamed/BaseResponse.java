package unnamed;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public abstract class BaseResponse extends Packet {

  public static ChangeQuickRedirect changeQuickRedirect;
  public static final Gson gson = new Gson();

  @SerializedName("errCode")
  public int errCode;

  @SerializedName("time")
  public long time;

  @SerializedName("target")
  public String target;

  public BaseResponse() {
  }

  public BaseResponse(int errCode, String target) {
    Object[] objArr = {Integer.valueOf(errCode), target};
    ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13220011)) {
      PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13220011);
    } else {
      this.errCode = errCode;
      this.target = target;
    }
  }

  public int getErrCode() {
    return this.errCode;
  }

  public String toJson() {
    Object[] objArr = new Object[0];
    ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
    return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3073766) ? (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3073766) : gson.toJson(this);
  }

  public String getTarget() {
    return this.target;
  }

  public long getTime() {
    return this.time;
  }

  /**
   * Whether the reply reports success. A reply that carries no status counts as ok; replies with
   * a status field override this.
   */
  public boolean isStatusOk() {
    return true;
  }

  /** Whether the server asks for the request to be sent again. */
  public boolean isNeedRetry() {
    return false;
  }

  /**
   * Called once the send this reply is tied to has completed, after the sender's callback; a reply
   * type that waits on its send overrides it.
   */
  public void onFinish() {
  }
}
