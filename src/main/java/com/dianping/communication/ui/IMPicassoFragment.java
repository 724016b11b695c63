/*
 * Picasso fragment for IM pages: it loads a script named by the "url" argument and starts the
 * Picasso view with JSON taken from its arguments. getIntentData prefers the "imBaseInfo"
 * argument, then "messageid". fetchJS resolves the URL to a local JS path through PicassoJsHelper.
 * With no path it reports an error; otherwise it starts the view sized to the root frame,
 * converted with px2dip, passing that JSON.
 */
package com.dianping.communication.ui;

import android.graphics.Point;
import android.text.TextUtils;

import com.dianping.base.ParrotPicassoFragment;
import com.dianping.parrot.kit.utils.PicassoJsHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.DisplayUtils;

public class IMPicassoFragment extends ParrotPicassoFragment {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(6350065131992662455L);
    }
    @Override
    public JSONObject getIntentData() {

        ChangeQuickRedirect changeQuickRedirect = IMPicassoFragment.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 5486428)) {
            return (JSONObject) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 5486428);
        }
        // Only the first non-empty candidate is parsed, so an unparsable imBaseInfo is printed and
        // messageid is not tried. Every failure path ends in an empty JSON object, never null.
        if (getArguments() != null) {
            String extra = getArguments().getString("imBaseInfo");
            String extra2 = getArguments().getString("messageid");
            try {
                if (!TextUtils.isEmpty(extra)) {
                    return new JSONObject(extra);
                } else if (!TextUtils.isEmpty(extra2)) {
                    return new JSONObject(extra2);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return new JSONObject();
    }

    @Override
    public void fetchJS() {
        ChangeQuickRedirect changeQuickRedirect = IMPicassoFragment.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 7567379)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 7567379);
            return;
        }
        // picassoUrl is a field of the base fragment. With no "url" argument, nothing is loaded
        // and no error is reported.
        picassoUrl = getParam("url");
        if (!TextUtils.isEmpty(picassoUrl)) {
            String jsPathStr = PicassoJsHelper.getJsFile(picassoUrl);
            // When no script is found for the URL, the work is handed to fetchJSError.
            if (TextUtils.isEmpty(jsPathStr)) {
                fetchJSError();
            } else {
                // The view size comes from mFrameRoot's measured width and height, so the frame
                // must already be measured when this runs.
                initPicassoVC(new Point(DisplayUtils.px2dip(getActivity(), mFrameRoot.getMeasuredWidth()),
                        DisplayUtils.px2dip(getActivity(), mFrameRoot.getMeasuredHeight())), jsPathStr, getIntentData());
            }
        }
    }
}
