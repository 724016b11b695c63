/*
 * Gathers the details of one image display problem and writes them as a JSON log entry when run.
 * The constructor copies each field from an ImageErrorParams. buildErrorInfo combines those fields
 * with facts read from the context into a JSONObject. run logs that object under the context's
 * class with the "PhotoDetetive" tag.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONException;
import org.json.JSONObject;

public class ImageErrorReporter implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(3130898022971638035L);
    }

    public int warningCode = 0;
    public Context context;
    /**
     * A viewId of -1 means no resource entry name is looked up for the view.
     */
    public int viewId, viewWidth, viewHeight;
    public ImageResult image;
    public String url;
    public String business;
    public String extra;

    public ImageErrorReporter(ImageErrorParams params) {
        super();
        ChangeQuickRedirect changeQuickRedirect = ImageErrorReporter.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{params}, this, changeQuickRedirect, 12950654)) {
            PatchProxy.accessDispatch(new Object[]{params}, this, changeQuickRedirect, 12950654);
            return;
        }

        this.context = params.context;
        this.viewId = params.viewId;
        this.viewWidth = params.viewWidth;
        this.viewHeight = params.viewHeight;
        this.url = params.url;
        this.image = params.image;
        this.business = params.business;
        this.extra = params.extra;
        this.warningCode = params.warningCode;
    }

    @Override
    public void run() {
        ChangeQuickRedirect changeQuickRedirect = ImageErrorReporter.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 16073917)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 16073917);
            return;
        }

        // Any Exception from building or logging is printed and not rethrown, so the caller
        // running this Runnable sees no failure.
        try {
            JSONObject jsonObject = buildErrorInfo();
            LogHelper3.logError(context.getClass(), "PhotoDetetive", jsonObject.toString());
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Keys are added in order, and an exception ends the filling while the partly built object is
     * still returned. For example, a null image fails at originalWidth, leaving only warningCode,
     * activity, viewWidth and viewHeight.
     */
    public JSONObject buildErrorInfo() {
        ChangeQuickRedirect changeQuickRedirect = ImageErrorReporter.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 9224061)) {
            return (JSONObject) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 9224061);
        }

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("warningCode", warningCode);
            jsonObject.put("activity", context.getClass().getSimpleName());
            jsonObject.put("viewWidth", viewWidth);
            jsonObject.put("viewHeight", viewHeight);
            jsonObject.put("originalWidth", image.width);
            jsonObject.put("originalHeight", image.height);
            jsonObject.put("fileSize", image.getFileSize());
            jsonObject.put("downloadTime", image.getDownloadTime());
            jsonObject.put("imageType", image.getImageType().toString());
            jsonObject.put("url", url);
            // Values from a NamedSource context go in first, so non-empty business and extra from
            // the params, put below under the same keys, replace them.
            if (context instanceof NamedSource) {
                jsonObject.put("business", ((NamedSource) context).getName());
                jsonObject.put("extra", ((NamedSource) context).getPath());
            }

            if (!TextUtils.isEmpty(business)) {
                jsonObject.put("business", business);
            }
            if (!TextUtils.isEmpty(extra)) {
                jsonObject.put("extra", extra);
            }

            // A missing intent or intent data throws inside this inner try. Only fullScheme is
            // left out, and the remaining keys are still added.
            if (context instanceof Activity) {
                try {
                    jsonObject.put("fullScheme", ((Activity) context).getIntent().getData()
                            .toString());
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // getResourceEntryName throws for an id that is not a known resource. That exception
            // ends the outer try, so density and appVeision are skipped.
            if (viewId != -1) {
                jsonObject.put("viewId", context.getResources().getResourceEntryName(viewId));
            }

            if (context != null) {
                jsonObject.put("density", DeviceUtils2.getDensity(context));
                jsonObject.put("appVeision", DeviceUtils2.getAppVersion(context));
            }
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }
}
