/*
 * Turns a style JSON object into background drawables stored on a grid state. parseBackgroundStyle
 * walks the object's keys and converts array-valued repeat, size and image entries into fallback
 * arrays on the state. It also copies two integer entries, then calls applyBackground.
 * applyBackground reads those arrays back and builds one drawable per image layer, pairing layer i
 * with repeat i and size i. Image drawables are prepared and started on the UI thread.
 */
package unnamed;

import android.text.TextUtils;

import com.meituan.android.paladin.Paladin;
import com.meituan.msc.jse.bridge.MSCReadableArray;
import com.meituan.msc.jse.bridge.ReactContext;
import com.meituan.msc.jse.bridge.UiThreadUtil;
import com.meituan.msc.mmpviews.csstypes.BackgroundRepeats;
import com.meituan.msc.mmpviews.csstypes.BackgroundSizes;
import com.meituan.msc.mmpviews.scroll.custom.MSCScrollGridShadowNode;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BackgroundStyleHelper {
    static {
        Paladin.record(-367267245720040489L);
    }

    /**
     * Without a context the state's items are left as they were. A null page layout clears the
     * items, so no drawables from an earlier layout remain.
     */
    public static void applyBackground(final MSCScrollGridShadowNode.GridState state) {
        ReactContext context = state.getContext();
        if (context == null) return;
        final FallbackArray pageLayout = state.getPageLayout();
        if (pageLayout == null) {
            state.setItems(null);
            return;
        }
        FallbackArray<BackgroundRepeats.Repeat> repeats = state.getBackgroundRepeat();
        FallbackArray<BackgroundSizes.Size> it = state.getBackground();

        // Repeats and sizes fall back to their DEFAULT arrays when the style never set them, so
        // only the image list decides whether anything is drawn.
        if (repeats == null) repeats = BackgroundRepeats.DEFAULT;
        if (it == null) it = BackgroundSizes.DEFAULT;

        // The array length follows the image layer count, and repeats and sizes are read at the
        // same index through getOrDefault.
        ItemDrawable[] drawables = new ItemDrawable[pageLayout.size()];
        for (int i = 0; i < pageLayout.size(); i++) {
            BackgroundImages.Layer image = (BackgroundImages.Layer) pageLayout.getOrDefault(i);
            BackgroundRepeats.Repeat repeat = repeats.getOrDefault(i);
            BackgroundSizes.Size size = it.getOrDefault(i);
            // A layer that is neither a gradient nor an image leaves a null slot at that index.
            if (image instanceof BackgroundImages.GradientLayer) {
                drawables[i] = new LinearGradientBackground(context, (BackgroundImages.GradientLayer) image, repeat, size, state.getCount());
            } else if (image instanceof BackgroundImages.ImageLayer) {
                final AnimatedBackgroundDrawable drawable = new AnimatedBackgroundDrawable(context, ((BackgroundImages.ImageLayer) image).getSource(), repeat, size);
                // prepare and start are posted to the UI thread, but the drawable is stored right
                // away, so it can sit in the items before it has been prepared.
                UiThreadUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        drawable.prepare();
                        drawable.start();
                    }
                });
                drawables[i] = drawable;
            }
        }
        state.setItems(drawables);
    }

    /**
     * A null object or state returns at once, and applyBackground is not run.
     */
    public static void parseBackgroundStyle(JSONObject styleObject, MSCScrollGridShadowNode.GridState state) throws JSONException {
        if (styleObject == null || state == null) {
            return;
        }
        for (Iterator<String> iter = styleObject.keys(); iter.hasNext(); ) {
            String key = iter.next();
            if (TextUtils.isEmpty(key)) {
                continue;
            }
            switch (key) {
                case "backgroundRepeat": {
                    // The opt check comes first because getJSONArray would throw JSONException on
                    // a non-array value. Such values are skipped, and whatever the state already
                    // held stays in place.
                    if (styleObject.opt("backgroundRepeat") instanceof JSONArray) {
                        JSONArray tmp = styleObject.getJSONArray("backgroundRepeat");
                        MSCReadableArray jsCommand = new MSCReadableArray(tmp);
                        FallbackArray<BackgroundRepeats.Repeat> value = BackgroundRepeats.parse(jsCommand);
                        state.setBackgroundRepeat(value);
                    }
                    break;
                }
                case "backgroundSize": {
                    if (styleObject.opt("backgroundSize") instanceof JSONArray) {
                        JSONArray tmp = styleObject.getJSONArray("backgroundSize");
                        MSCReadableArray jsCommand = new MSCReadableArray(tmp);
                        FallbackArray<BackgroundSizes.Size> value = BackgroundSizes.parse(jsCommand);
                        state.setBackground(value);
                    }
                    break;
                }
                case "backgroundImage": {
                    if (styleObject.opt("backgroundImage") instanceof JSONArray) {
                        JSONArray tmp = styleObject.getJSONArray("backgroundImage");
                        MSCReadableArray jsCommand = new MSCReadableArray(tmp);
                        FallbackArray<BackgroundImages.Layer> value = BackgroundImages.parse(jsCommand);
                        state.setPageLayout(value);
                    }
                    break;
                }
                // optInt yields 0 when the value is missing or cannot be read as an int.
                case "backgroundColor":
                    state.setSectionIndex(styleObject.optInt(key));
                    break;
                case "borderTopLeftRadius":
                    state.setItemIndex(styleObject.optInt(key));
                    break;
                default:
                    // NOOP
                    break;
            }
        }
        // This runs only after every key is handled, so the drawables reflect the combined repeat,
        // size and image settings whatever order the keys came in.
        applyBackground(state);
    }
}
