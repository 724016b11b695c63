/*
 * Adapts the MediaActivity image picker for this module. It enters full screen before the base
 * activity is created and retitles the done menu item. It hands the picker a PickerResources that
 * remaps a few picker string ids to the module's own texts and passes every other id to the base
 * lookup. Leaving with a nonzero result code plays a right-to-left exit animation.
 */
package com.sankuai.meituan.merchant.dawn;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.DisplayMetrics;
import android.view.Menu;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.meituan.merchant.dawn.utils.DisplayUtils;
import com.sankuai.titans.widget.media.MediaActivity;

import java.lang.reflect.Field;

public class MMediaActivity extends MediaActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.b.a("5ee1087b63a4d112370129cbe19afac4");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "ee69b540ed5bedc92eb2a95645bf6184", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "ee69b540ed5bedc92eb2a95645bf6184");
        } else {
            // Runs before super.onCreate, so full screen is entered before any of the base
            // picker's creation steps.
            DisplayUtils.enterFullScreen(this);
            super.onCreate(savedInstanceState);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (PatchProxy.isSupport(new Object[]{menu}, this, changeQuickRedirect, false, "df7b4094257881619f4a64c0f18364a0", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{menu}, this, changeQuickRedirect, false, "df7b4094257881619f4a64c0f18364a0")).booleanValue();
        }
        // The base menu is created first so that R.id.done can be looked up, and its return value
        // is passed back unchanged.
        boolean onCreateOptionsMenu = super.onCreateOptionsMenu(menu);
        menu.findItem(R.id.done).setTitle(getString(R.string.dawn_picker_done));
        return onCreateOptionsMenu;
    }

    // Wraps the resources so the picker's texts are replaced by the dawn ones.
    @Override
    public Resources getResources() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "40d516a4ff8b36c6fcbe4cfe903c90dd", 4611686018427387904L)) {
            return (Resources) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "40d516a4ff8b36c6fcbe4cfe903c90dd");
        }
        Resources resources = super.getResources();
        // A new PickerResources is built on every call from the assets, display metrics and
        // configuration of the base resources.
        return new PickerResources(resources.getAssets(), resources.getDisplayMetrics(), resources.getConfiguration());
    }

    @Override
    public void finish() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d5056184590480d64f0a350db4cc1676", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d5056184590480d64f0a350db4cc1676");
            return;
        }
        // The exit transition is overridden after super.finish so it applies to this finish.
        super.finish();
        int i = 0;
        // Reads the result code by reflection to pick the exit animation.
        try {
            Field declaredField = Activity.class.getDeclaredField("mResultCode");
            declaredField.setAccessible(true);
            i = ((Integer) declaredField.get(this)).intValue();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // RESULT_CANCELED is 0, so a cancelled picker, or a failed field read that leaves i at 0,
        // keeps the default exit. RESULT_OK (-1) or any other nonzero code gets the right-to-left
        // pair.
        if (i != 0) {
            overridePendingTransition(R.anim.dawn_activity_right_2_left_in, R.anim.dawn_activity_right_2_left_out);
        }
    }

    public class PickerResources extends Resources {
        public static ChangeQuickRedirect changeQuickRedirect;

        public PickerResources(AssetManager assets, DisplayMetrics metrics, Configuration config) {
            // super must be the first statement of a constructor, so the redirect check can only
            // come after the base Resources is built.
            super(assets, metrics, config);
            if (PatchProxy.isSupport(new Object[]{MMediaActivity.this, assets, metrics, config}, this, changeQuickRedirect, false, "a00002284922539efd7b86893f66b1c9", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{MMediaActivity.this, assets, metrics, config}, this, changeQuickRedirect, false, "a00002284922539efd7b86893f66b1c9");
            }
        }

        @Override
        @NonNull
        @SuppressLint({"StringFormatMatches"})
        public String getString(int id, Object... formatArgs) throws Resources.NotFoundException {
            Object[] objArr = {new Integer(id), formatArgs};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "3717beae860d3ee0cac7c537700d6b58", 4611686018427387904L)) {
                return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "3717beae860d3ee0cac7c537700d6b58");
            }
            // Any exception in the remapping, such as a first arg that is not an Integer, ends in
            // the base lookup with the original id and args.
            try {
                // Both done ids map the same way. The dawn ids never match these checks, so the
                // nested getString calls below go to the base lookup and do not recurse.
                if (R.string.__picker_done_with_count == id || R.string.__picker_done == id) {
                    // The count is used only with at least two format args and a nonzero first
                    // one: args (3, 9) give dawn_picker_done_with_count with 3, while (0, 9), a
                    // single arg or null give the plain done text.
                    if (formatArgs != null && formatArgs.length > 1) {
                        return ((Integer) formatArgs[0]).intValue() == 0 ? getString(R.string.dawn_picker_done) : getString(R.string.dawn_picker_done_with_count, formatArgs[0]);
                    }
                    return getString(R.string.dawn_picker_done);
                } else if (id == R.string.__picker_over_max_count_tips) {
                    // An empty formatArgs throws here and is caught, so the base text is returned.
                    return getString(R.string.dawn_picker_over_max_count_tips, formatArgs[0]);
                }
            } catch (Exception e) {
                // falls back to the original text
            }
            return super.getString(id, formatArgs);
        }
    }
}
