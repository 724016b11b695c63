/*
 * POST request whose responses are decoded as Picasso. It starts with an empty path and no
 * parameters. configure sets the path, optional parameter list, protocol type and Picasso
 * identity. buildUrl resolves the path through UrlProvider and installs the Picasso decoder.
 * buildParams turns the stored list into the array the base request sends.
 */
package unnamed;

import android.text.TextUtils;

import com.dianping.apimodel.BasePostRequestBin;
import com.dianping.model.Picasso;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;

public class PicassoPostRequest extends BasePostRequestBin {
    public static ChangeQuickRedirect changeQuickRedirect;

    public String path;
    /**
     * Flat list passed as the POST parameters; never null, because the constructor creates it and
     * configure replaces it only with a non-null list.
     */
    public ArrayList<String> params;

    static {
        com.meituan.android.paladin.a.c(-2774308652749945673L);
    }

    public PicassoPostRequest() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13684954)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13684954);
        } else {
            this.path = "";
            this.params = new ArrayList<>();
        }
    }

    public void configure(String path, String picassoGroup, String picassoName, String[] picassoArray, ArrayList<String> params) {
        Object[] objArr = {path, picassoGroup, picassoName, picassoArray, params};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // A patched configure replaces every assignment below, leaving the request in its
        // constructor state.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2578151)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2578151);
            return;
        }
        this.path = path;
        // A null params keeps the previous list instead of clearing it, so a second configure call
        // can reuse earlier parameters.
        if (params != null) {
            this.params = params;
        }
        // protocolType is set to 1 on every unpatched configure call, whatever the other arguments
        // are.
        this.protocolType = 1;
        // The placeholder is used only when name and group are both empty and the array is null.
        // Example: ("p", "", null, null, null) sets picasso_name to "not_have_picasso_name" and
        // leaves group and array unset, while ("p", "g", "", null, null) copies all three as
        // given.
        if (TextUtils.isEmpty(picassoName) && TextUtils.isEmpty(picassoGroup) && picassoArray == null) {
            this.picasso_name = "not_have_picasso_name";
        } else {
            this.picasso_name = picassoName;
            this.picasso_array = picassoArray;
            this.picasso_group = picassoGroup;
        }
    }

    @Override // com.dianping.apimodel.BasePostRequestBin
    public boolean needPicasso() {
        // Always true, so buildUrl always sets the Picasso decoder.
        return true;
    }

    @Override // com.dianping.apimodel.BasePostRequestBin
    public String buildUrl() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8999226)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8999226);
        }
        // The decoder is set as a side effect of building the URL, so it is in place before the
        // response arrives.
        if (needPicasso()) {
            this.decoder = Picasso.DECODER;
        }
        return UrlProvider.getInstance().getUrl(this.path);
    }

    @Override // com.dianping.apimodel.BasePostRequestBin
    public String[] buildParams() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6493535)) {
            return (String[]) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6493535);
        }
        ArrayList<String> arrayList = this.params;
        // Copies the list into a new array, so later changes to params do not alter an array
        // already returned.
        return arrayList.toArray(new String[arrayList.size()]);
    }
}
