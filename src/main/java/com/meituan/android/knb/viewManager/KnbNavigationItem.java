/*
 * Shows one navigation-bar entry as either an icon or a text title stacked in a FrameLayout,
 * filled from a ShareInfo2 passed to setItem. setItem copies the item's fields, lets
 * updateVisibility choose icon or title from which strings are present, then lets applyContent
 * turn the icon source into something displayable: base64 text is decoded in place, named icons
 * become android.resource URIs, and https sources are fetched in the background and shown only if
 * iconSource has not changed meanwhile. Each method and constructor first asks
 * PatchProxy.isSupport and, when it reports a redirect, hands the call to accessDispatch instead
 * of running its own body.
 */
package com.meituan.android.knb.viewManager;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.support.annotation.UiThread;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Base64;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.android.knb.bridge.constants.ActionIcons;
import com.meituan.android.knb.bridge.util.BitmapUtils;
import com.meituan.android.knb.common.KnbLog;
import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import unnamed.ShareInfo2;
import unnamed.AsyncExecutor;
import unnamed.UriUtils;

public class KnbNavigationItem extends FrameLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static int defaultColor;
    public ImageView iconView;
    public TextView titleView;
    /**
     * Raw icon source from the item; applyContent may replace it with an android.resource URI, and
     * loadBitmap compares against it to drop stale downloads.
     */
    public String iconSource;
    public String titleText;
    /**
     * One of "base64", "native" or "url" as checked in applyContent; empty is treated as "native",
     * and any other value skips source resolution.
     */
    public String iconType;
    public View.OnClickListener clickListener;
    /**
     * Holds a bitmap decoded from base64 only until applyContent passes it to setBitmap and clears
     * it.
     */
    public Bitmap bitmap;
    /**
     * True when the icon rather than the title is meant to show; applyContent leaves it unchanged
     * when both source and title are empty.
     */
    public boolean showingIcon;

    static {
        Paladin.record(-3611865623470128346L);
        defaultColor = Color.parseColor("#182431");
    }

    public KnbNavigationItem(Context context) {
        super(context);
        if (!PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, 12925152)) {
            initViews();
        } else {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, 12925152);
        }
    }

    public KnbNavigationItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, 13945717)) {
            initViews();
        } else {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, 13945717);
        }
    }

    public KnbNavigationItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (!PatchProxy.isSupport(new Object[]{context, attrs, Integer.valueOf(defStyleAttr)}, this, changeQuickRedirect, 16641220)) {
            initViews();
        } else {
            PatchProxy.accessDispatch(new Object[]{context, attrs, Integer.valueOf(defStyleAttr)}, this, changeQuickRedirect, 16641220);
        }
    }

    /**
     * Builds the two children once per instance; both share one LayoutParams object, and the title
     * is added last, so in the FrameLayout it is drawn over the icon.
     */
    private void initViews() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 7002115)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 7002115);
            return;
        }
        titleView = new TextView(getContext());
        iconView = new ImageView(getContext());
        // Each child is as tall as the item.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        titleView.setLayoutParams(params);
        iconView.setLayoutParams(params);
        // The pixel size from getDimensionPixelSize is
        // not scaled a second time.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.knb_text_size_15));
        titleView.setTextColor(Color.BLACK);
        titleView.setGravity(Gravity.CENTER_VERTICAL);
        // Color 0 is fully transparent, and CENTER shows the image at its own size without
        // scaling.
        iconView.setBackgroundColor(0);
        iconView.setScaleType(ImageView.ScaleType.CENTER);
        addView(iconView);
        addView(titleView);
    }

    /**
     * Forwards an icon click to the item's listener; with no listener the click is ignored.
     */
    private void dispatchClick(View v) {
        if (!PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, 197313)) {
            OnClickListener listener = this.clickListener;
            if (listener != null) {
                listener.onClick(v);
                return;
            }
            return;
        }
        PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, 197313);
    }

    /**
     * Called through AsyncExecutor.runInBackground from applyContent; fetches the image for the
     * current source and, if it is non-null, hands it to AsyncExecutor.execute for display. A null
     * fetch result leaves the icon as it was.
     */
    private void loadBitmap() {
        Bitmap bitmap;
        if (!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 2799272)) {
            Context context = getContext();
            String str = this.iconSource;
            bitmap = BitmapUtils.fetchBitmap(context, str);
            if (bitmap != null) {
                AsyncExecutor.execute(() -> {
                    // The source was captured before fetching; if setItem changed iconSource
                    // meanwhile, this older bitmap is dropped so it cannot overwrite the newer
                    // icon.
                    if (str.equals(this.iconSource)) {
                        showBitmap(bitmap);
                    }
                });
                return;
            } else {
                return;
            }
        }
        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 2799272);
    }

    /**
     * Resolves iconSource according to iconType and shows the result. A decoded base64 bitmap
     * takes the setBitmap path and skips the visibility and whole-view click-listener steps at the
     * end; otherwise a non-empty source is shown as an icon, else a non-empty title as text.
     */
    private void applyContent() {
        if (!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 8528983)) {
            String str;
            if (TextUtils.isEmpty(this.iconType)) {
                this.iconType = "native";
            }
            // Normalised so the string calls below never meet null.
            if (this.iconSource == null) {
                this.iconSource = "";
            }
            if ("base64".equals(this.iconType)) {
                // Skip a data-URI prefix such as "data:image/png;base64," when present
                int pos = this.iconSource.indexOf("base64,");
                byte[] data = null;
                // Example: for "data:image/png;base64,..." pos is 15 and the payload starts at
                // index 22, just past the 7 characters of "base64,"; without the marker the whole
                // string is decoded.
                if (pos < 0) {
                    str = this.iconSource;
                } else {
                    str = this.iconSource.substring(pos + 7);
                }
                try {
                    data = Base64.decode(str, Base64.DEFAULT);
                } catch (Exception e) {
                    KnbLog.f("knb_bridge", "KnbNavigationItem", "parse base64 failed", e);
                }
                // Decoding failed or threw, so nothing is shown and visibility stays as
                // updateVisibility set it.
                if (data == null) {
                    KnbLog.e("knb_bridge", "KnbNavigationItem", "image is null");
                    return;
                }
                // decodeByteArray can return null for bytes that are not an image; bitmap then
                // stays null and the general source path below runs with the base64 text as the
                // source.
                try {
                    this.bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
                } catch (Exception e2) {
                    KnbLog.f("knb_bridge", "KnbNavigationItem", "decode base64 failed", e2);
                }
            } else if ("native".equals(this.iconType) || "url".equals(this.iconType)) {
                // Four built-in icon keys are mapped through ActionIcons.actionIcons to a resource
                // id and rewritten as an android.resource URI in this app's package.
                if ("H5_Share".equals(this.iconSource)) {
                    this.iconSource = "android.resource://" + getContext().getApplicationContext().getPackageName() + "/" + ActionIcons.actionIcons.get(this.iconSource);
                } else if ("H5_Back".equals(this.iconSource)) {
                    this.iconSource = "android.resource://" + getContext().getApplicationContext().getPackageName() + "/" + ActionIcons.actionIcons.get(this.iconSource);
                } else if ("H5_Search".equals(this.iconSource)) {
                    this.iconSource = "android.resource://" + getContext().getApplicationContext().getPackageName() + "/" + ActionIcons.actionIcons.get(this.iconSource);
                } else if ("H5_Custom_Back".equals(this.iconSource)) {
                    this.iconSource = "android.resource://" + getContext().getApplicationContext().getPackageName() + "/" + ActionIcons.actionIcons.get(this.iconSource);
                } else if (!TextUtils.isEmpty(this.iconSource)) {
                    // Resolve a drawable resource by name
                    int id = getContext().getResources().getIdentifier(this.iconSource.toLowerCase(), "drawable", getContext().getApplicationContext().getPackageName());
                    // getIdentifier returns 0 when no drawable has that lowercased name, so the
                    // source is kept as given, for example an https address left for the download
                    // step below.
                    if (id > 0) {
                        this.iconSource = "android.resource://" + getContext().getApplicationContext().getPackageName() + "/" + id;
                    }
                }
            }
            if (this.bitmap != null) {
                setBitmap(this.bitmap);
                this.bitmap = null;
            } else {
                if (!TextUtils.isEmpty(this.iconSource)) {
                    this.showingIcon = true;
                    // Only sources starting with "https" are downloaded in the background; any
                    // other value, including an android.resource URI, goes straight to
                    // setImageURI.
                    if (this.iconSource.startsWith("https")) {
                        AsyncExecutor.runInBackground(() -> loadBitmap());
                    } else {
                        this.iconView.setImageURI(UriUtils.parseUri(this.iconSource));
                    }
                } else if (!TextUtils.isEmpty(this.titleText)) {
                    this.showingIcon = false;
                    this.titleView.setText(this.titleText);
                }
                // Overrides the child visibility that updateVisibility set, now based on
                // showingIcon.
                this.titleView.setVisibility(this.showingIcon ? GONE : View.VISIBLE);
                this.iconView.setVisibility(this.showingIcon ? View.VISIBLE : GONE);
                OnClickListener onClickListener = this.clickListener;
                if (onClickListener != null) {
                    // Here the listener goes on this whole view, whereas setBitmap attaches it to
                    // iconView through dispatchClick.
                    setOnClickListener(onClickListener);
                    return;
                }
                return;
            }
            return;
        }
        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 8528983);
    }

    /**
     * Shows a decoded base64 bitmap: switches to icon mode, routes icon clicks to clickListener,
     * and displays the bitmap after BitmapUtils.createBitmap processes it with the context.
     */
    private void setBitmap(Bitmap bitmap) {
        if (!PatchProxy.isSupport(new Object[]{bitmap}, this, changeQuickRedirect, 1137246)) {
            this.iconView.setVisibility(View.VISIBLE);
            this.titleView.setVisibility(GONE);
            this.showingIcon = true;
            this.iconView.setOnClickListener(v -> dispatchClick(v));
            if (bitmap != null) {
                this.iconView.setImageBitmap(BitmapUtils.createBitmap(getContext(), bitmap));
                return;
            }
            return;
        }
        PatchProxy.accessDispatch(new Object[]{bitmap}, this, changeQuickRedirect, 1137246);
    }

    /**
     * Decides visibility from the raw strings: a non-empty icon source wins over the title, and
     * with neither the whole item is hidden. It runs before applyContent, which can later change
     * the child visibility.
     */
    public void updateVisibility() {
        if (!PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 15035195)) {
            if (!TextUtils.isEmpty(this.iconSource)) {
                setVisibility(View.VISIBLE);
                this.iconView.setVisibility(View.VISIBLE);
                this.titleView.setVisibility(GONE);
            } else if (!TextUtils.isEmpty(this.titleText)) {
                setVisibility(View.VISIBLE);
                this.titleView.setVisibility(View.VISIBLE);
                this.iconView.setVisibility(GONE);
            } else {
                setVisibility(GONE);
            }
            if (this.clickListener != null) {
                setOnClickListener(this.clickListener);
            }
            return;
        }
        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 15035195);
    }

    /**
     * Entry point; a null item is ignored and the current content stays. Field mapping: url
     * becomes the icon source, subtitle the title text and title the icon type.
     */
    @UiThread
    public void setItem(ShareInfo2 item) {
        if (!PatchProxy.isSupport(new Object[]{item}, this, changeQuickRedirect, 8779897)) {
            if (item == null) {
                return;
            }
            this.iconSource = item.url;
            this.titleText = item.subtitle;
            this.iconType = item.title;
            this.clickListener = item.clickListener;
            updateVisibility();
            applyContent();
            return;
        }
        PatchProxy.accessDispatch(new Object[]{item}, this, changeQuickRedirect, 8779897);
    }

    /**
     * Sets a downloaded bitmap as is, without the createBitmap step used for base64 images.
     */
    private void showBitmap(Bitmap bitmap) {
        if (!PatchProxy.isSupport(new Object[]{bitmap}, this, changeQuickRedirect, 6824205)) {
            this.iconView.setImageBitmap(bitmap);
            return;
        }
        PatchProxy.accessDispatch(new Object[]{bitmap}, this, changeQuickRedirect, 6824205);
    }
}
