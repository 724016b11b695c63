/*
 * Declares a static startActivityForResult that takes an activity, intent, request code and
 * ActivityResultCallback, alongside a Fragment subclass and the callback interface.
 */
package com.sankuai.xm.imui.common.util;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

public class FragmentHelper {
    public FragmentHelper() {
    }

    public static void startActivityForResult(FragmentActivity activity, Intent intent, int requestCode, FragmentHelper.ActivityResultCallback callback) {
    }

    public static class HelperFrament extends Fragment {
        public HelperFrament() {
        }
    }

    public interface ActivityResultCallback {
        /**
         * Receives the request code, the result code and the returned Intent.
         */
        void onActivityResult(int requestCode, int resultCode, Intent data);
    }
}
