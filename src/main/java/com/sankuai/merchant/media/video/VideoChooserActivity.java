/*
 * Hosts a video-picking fragment inside a permission-checking activity. On first creation it
 * builds an argument bundle from the launching intent, shows the title from it, and adds a new
 * fragment, created by class name, into the container. On re-creation it reuses the fragment the
 * FragmentManager restored. Permission results are forwarded to that fragment, and volume keys are
 * swallowed. Every method first asks PatchProxy whether a replacement is registered in
 * changeQuickRedirect and, if so, runs that instead of its own body.
 */
package com.sankuai.merchant.media.video;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.R;
import com.sankuai.merchant.pictures.picupload.activity.MTPermissionCheckActivity;

public class VideoChooserActivity extends MTPermissionCheckActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set in onCreate, either to a new instance or to the one the FragmentManager restored.
     * onRequestPermissionsResult reads it and skips forwarding while it is null.
     */
    public Fragment chooserFragment;

    public VideoChooserActivity() {
        // When a patch is registered, the dispatch replaces the constructor body, which is
        // otherwise empty.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "da4d05b71957b4c094bbff27c92f1fb2", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "da4d05b71957b4c094bbff27c92f1fb2", new Class[0], Void.TYPE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "10b04d401a4805e67e2a335cac8f2e90", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "10b04d401a4805e67e2a335cac8f2e90", new Class[]{Bundle.class}, Void.TYPE);
        } else {
            super.onCreate(savedInstanceState);
            // The layout must be set before createArguments runs, because setTitle looks up the
            // choose_title view inside it.
            this.setContentView(R.layout.media_activity_video_chooser);
            FragmentManager manager = this.getSupportFragmentManager();
            // A saved state means the FragmentManager has already re-added the fragment, so
            // creating another would duplicate it. createArguments runs here only for its side
            // effect of filling the title in the fresh layout, and its bundle is discarded.
            if (savedInstanceState != null) {
                this.createArguments();
                this.chooserFragment = manager.findFragmentById(R.id.fragment_container);
            } else {
                // The fragment is instantiated by class name and receives the bundle holding the
                // videoParams entry as its arguments.
                this.chooserFragment = Fragment.instantiate(this, "com.sankuai.merchant.media.video.VideoChooserFragment", this.createArguments());
                // commitAllowingStateLoss commits even when the activity state has already been
                // saved, instead of throwing.
                manager.beginTransaction().replace(R.id.fragment_container, this.chooserFragment).commitAllowingStateLoss();
            }

        }
    }

    /**
     * Starts from the intent's extras, or an empty bundle. It takes the videoParams entry or fresh
     * defaults, lets query parameters of the intent's data URI override fields, shows the title,
     * and stores the params back under the same key. Example: with no extras and a data URI ending
     * in ?name=Clips&maxDuration=60000, the new bundle's params have title Clips, maxDuration
     * 60000 and every other field at its default.
     */
    private Bundle createArguments() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "87d62a1a37b748e8ea363d757ddc6874", 4611686018427387904L, new Class[0], Bundle.class)) {
            return (Bundle)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "87d62a1a37b748e8ea363d757ddc6874", new Class[0], Bundle.class);
        } else {
            Intent intent = this.getIntent();
            Uri uri = null;
            Bundle bundle = null;
            if (intent != null) {
                bundle = intent.getExtras();
                uri = intent.getData();
            }

            VideoChooserParams param = null;
            // Extras that lack a videoParams entry keep their other keys; only the params object
            // is replaced with defaults.
            if (bundle != null) {
                param = (VideoChooserParams)bundle.getParcelable("videoParams");
                if (param == null) {
                    param = new VideoChooserParams();
                }
            } else {
                bundle = new Bundle();
                param = new VideoChooserParams();
            }

            // URI values are applied after the parcelled ones, so a field set in both ends up with
            // the URI value.
            if (uri != null) {
                param.fromUri(uri);
            }

            this.setTitle(param.title);
            bundle.putParcelable("videoParams", param);
            return bundle;
        }
    }

    /**
     * Writes the text into the choose_title view, so it must run after setContentView has inflated
     * the layout.
     */
    private void setTitle(String title) {
        if (PatchProxy.isSupport(new Object[]{title}, this, changeQuickRedirect, false, "63a7ea8b55afc2217df30f2cb666e119", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{title}, this, changeQuickRedirect, false, "63a7ea8b55afc2217df30f2cb666e119", new Class[]{String.class}, Void.TYPE);
        } else {
            ((TextView)this.findViewById(R.id.choose_title)).setText(title);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns true for the two volume key codes and for code 164 without calling super, which
        // marks those events as consumed. Every other key goes to the default handling.
        return PatchProxy.isSupport(new Object[]{keyCode, event}, this, changeQuickRedirect, false, "950739a6626ffccf522c0f59c7560cc0", 4611686018427387904L, new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE) ? (Boolean)PatchProxy.accessDispatch(new Object[]{keyCode, event}, this, changeQuickRedirect, false, "950739a6626ffccf522c0f59c7560cc0", new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE) : (KeyEvent.KEYCODE_VOLUME_DOWN == keyCode || KeyEvent.KEYCODE_VOLUME_UP == keyCode || 164 == keyCode || super.onKeyDown(keyCode, event));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (PatchProxy.isSupport(new Object[]{requestCode, permissions, grantResults}, this, changeQuickRedirect, false, "6dc0dc031be76c6fd6a1dd2fab73eb8c", 4611686018427387904L, new Class[]{Integer.TYPE, String[].class, int[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{requestCode, permissions, grantResults}, this, changeQuickRedirect, false, "6dc0dc031be76c6fd6a1dd2fab73eb8c", new Class[]{Integer.TYPE, String[].class, int[].class}, Void.TYPE);
        } else {
            // The activity's own handling runs first; the same result is then passed to the
            // chooser fragment once onCreate has set it.
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            if (this.chooserFragment != null) {
                this.chooserFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }

        }
    }
}
