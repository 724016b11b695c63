/*
 * An event holder for a view at a given index that carries a JSONObject payload and reports the
 * fixed event name "UserState".
 */
package unnamed;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONObject;

public class UserStateItem extends AbstractEventViewHolder<UserStateItem> {
  static {
    com.meituan.android.paladin.a.c(-383567885138955504L);
  }
  public static ChangeQuickRedirect changeQuickRedirect;
  public JSONObject json;

    public UserStateItem(int index, View view, JSONObject json) {
        // Java requires the super call first, so the parent receives index and view even when the
        // patch dispatch below returns early and json is never set.
        super(index, view);
        ChangeQuickRedirect changeQuickRedirect = UserStateItem.changeQuickRedirect;
        if(PatchProxy.isSupport(new Object[]{index, view, json},this, changeQuickRedirect,14329046)) {
            PatchProxy.accessDispatch(new Object[]{index, view, json},this, changeQuickRedirect,14329046);
            return;
        }
        // The JSONObject is kept by reference, so later changes to it by the caller show through
        // getJson.
        this.json = json;
    }

    @Override
    public String getEventName() {
        ChangeQuickRedirect changeQuickRedirect = UserStateItem.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 1948923)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 1948923);
        }
        // The name is the same for every instance, whatever the payload.
        return "UserState";
    }

    public JSONObject getJson() {
        return json;
    }
}
