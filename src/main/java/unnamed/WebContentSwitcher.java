/*
 * Swaps a web content view for a bitmap snapshot of itself and back again. The constructor adds a
 * full-size, hidden ImageView to the container. showSnapshot draws the web view into that image
 * and hides the view. switchWithAnimation then brings the view back, either at once or through
 * enterAnimation or exitAnimation. The two calls work as a pair: switchWithAnimation does nothing
 * while the web view is still visible, which is the case whenever showSnapshot was blocked or had
 * nothing to capture.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

public class WebContentSwitcher {
    /**
     * Added as the container's last child, so it starts above the existing children but hidden.
     */
    public ImageView placeholderImage;
    public View webContent;
    static {
        com.meituan.android.paladin.a.c(-7718239024514810109L);
    }

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Both are built once by setupAnimations; enterAnimation runs on webContent and exitAnimation
     * on placeholderImage.
     */
    public Animation enterAnimation;
    public Animation exitAnimation;

    public WebContentSwitcher(Activity activity) {
        Object[] objArr = {activity};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 12014556)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 12014556);
            return;
        }
        ViewGroup container = (ViewGroup) activity.findViewById(R.id.eh_container_content);

        this.webContent = activity.findViewById(R.id.eh_component_web_content);
        // RGB_565 snapshots have no alpha, so this opaque background is drawn first and makes
        // transparent page areas come out white instead of the new bitmap's initial black.
        this.webContent.setBackgroundColor(Color.WHITE);

        this.placeholderImage = new ImageView(this.webContent.getContext());
        // The snapshot covers the whole container.
        this.placeholderImage.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        this.placeholderImage.setVisibility(View.INVISIBLE);
        container.addView(this.placeholderImage);

        setupAnimations();
    }

    /**
     * Capture the given view as a bitmap and return it, or null when there is no view.
     */
    private Bitmap captureView(View view) {
        Object[] objArr = {view};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 16006100)) {
            return (Bitmap) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 16006100);
        }
        Bitmap bitmap = null;

        if (view != null) {
            // Size follows the view's current layout, so this must run after layout: createBitmap
            // throws IllegalArgumentException for a width or height of 0. RGB_565 uses 2 bytes per
            // pixel, so a 1080 x 1920 view takes 4,147,200 bytes.
            bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(bitmap);
            view.draw(canvas);
            canvas.setBitmap(null);
        }

        return bitmap;
    }

    /**
     * Initializes the animations for the content views.
     */
    public void setupAnimations() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 5747254)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 5747254);
            return;
        }
        enterAnimation = SlideAnimations.createSlideAnimation(
                10,
                new SlideAnimations.AnimationCallback() {
                    @Override
                    public void onStart(Animation animation) {
                        // The web view becomes visible and sits above the snapshot while it slides
                        // in. The snapshot stays visible underneath until onEnd hides it.
                        webContent.setVisibility(View.VISIBLE);
                        webContent.bringToFront();
                    }

                    @Override
                    public void onEnd(Animation animation) {
                        placeholderImage.setVisibility(View.INVISIBLE);
                    }
                }
        );

        exitAnimation = SlideAnimations.createSlideAnimation(
                11,
                new SlideAnimations.AnimationCallback() {
                    @Override
                    public void onStart(Animation animation) {
                        // Here the snapshot is raised over the now visible web view and slides
                        // away on top of it. onEnd hides it and returns the web view to the front.
                        placeholderImage.bringToFront();
                        webContent.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onEnd(Animation animation) {
                        placeholderImage.setVisibility(View.INVISIBLE);
                        webContent.bringToFront();
                    }
                }
        );
    }

    /**
     * Capture a snapshot of the current web content, show it in the placeholder
     * image and hide the web content.
     *
     * A negative direction also brings the snapshot to the front.
     */
    public void showSnapshot(int direction) {
        Object[] objArr = {direction};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 15577767)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 15577767);
            return;
        }
        // When blocked, nothing changes and the web view stays visible, so a later
        // switchWithAnimation returns without effect.
        if (!isSwitchAllowed()) {
            return;
        }
        Bitmap snapshot = captureView(webContent);

        if (snapshot != null) {
            // Direction chooses the z-order. A positive value leaves the placeholder where it is,
            // ready for enterAnimation to bring the web view over it. A negative value raises it
            // for exitAnimation. A direction of 0 shows no snapshot yet still hides the web view
            // below.
            if (direction > 0) {
                placeholderImage.setImageBitmap(snapshot);
                placeholderImage.setVisibility(View.VISIBLE);
            } else if (direction < 0) {
                placeholderImage.setImageBitmap(snapshot);
                placeholderImage.setVisibility(View.VISIBLE);
                placeholderImage.bringToFront();
            }

            webContent.setVisibility(View.INVISIBLE);
        }
    } // showSnapshot

    /**
     * Switch from the snapshot back to the web content, with or without an
     * animation depending on the direction.
     */
    public void switchWithAnimation(int direction, boolean withAnimation) {
        // The boolean is packed as byte 1 or 0 in the argument array passed to PatchProxy.
        Object[] objArr = {direction, Byte.valueOf(withAnimation ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8751770)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8751770);
            return;
        }
        // nothing to do while the web content is already visible
        if (webContent.getVisibility() == View.VISIBLE) {
            return;
        }

        // A direction of 0 matches neither branch and leaves the snapshot showing with the web
        // view hidden.
        if (direction > 0) {
            if (withAnimation) {
                webContent.startAnimation(enterAnimation);
            } else {
                webContent.setVisibility(View.VISIBLE);
                placeholderImage.setVisibility(View.INVISIBLE);
            }
        } else if (direction < 0) {
            if (withAnimation) {
                placeholderImage.startAnimation(exitAnimation);
            } else {
                // Same end state as exitAnimation's onEnd: the placeholder is hidden and the web
                // view raised, undoing the bringToFront that showSnapshot did for a negative
                // direction.
                webContent.setVisibility(View.VISIBLE);
                placeholderImage.setVisibility(View.INVISIBLE);
                webContent.bringToFront();
            }
        }
    } // switchWithAnimation

    private boolean isSwitchAllowed() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14878970)) {
            return (Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14878970);
        }
        // Both checks must return false for showSnapshot to proceed; switchWithAnimation does not
        // consult them.
        if (RandomUtils.isDisabled()) {
            return false;
        }
        if (RandomUtils.isDisabledFor(com.sankuai.eh.component.service.a.a())) {
            return false;
        }

        return true;
    }
}
