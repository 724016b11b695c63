/*
 * A banner that shows the result of a verification as an icon, a text and a background. The
 * constructor inflates the layout and binds the three child views. setState(int) chooses a fixed
 * message for codes 0, 1 and 2 and passes it to setState(int, String), which applies success,
 * warning or error styling to whichever child views exist. Any other code leaves the banner
 * unchanged.
 */
package com.meituan.android.yoda.widget.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

public class NewImgSelectionVerifyStateView extends FrameLayout {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.a("c81a6120e1e49f9de97c9e55c79ce75a");
    }

    /**
     * Each of these stays null if the inflated layout lacks the matching id, so the setters check
     * every one before use.
     */
    private BaseImageView statusImage;
    private BaseTextView statusText;
    private RelativeLayout bannerLayout;

    /**
     * Delegates to the three-argument constructor, which inflates the layout.
     */
    public NewImgSelectionVerifyStateView(@NonNull Context context) {
        this(context, null);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "4732bc92f0f764eea54fd11aad5f862b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "4732bc92f0f764eea54fd11aad5f862b");
        }
    }

    public NewImgSelectionVerifyStateView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "52aa9f34e4e027a3451bec094d3b4f82", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "52aa9f34e4e027a3451bec094d3b4f82");
        }
    }

    public NewImgSelectionVerifyStateView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "da5615b3e9d070d90b9ce7eb6fc1aab4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "da5615b3e9d070d90b9ce7eb6fc1aab4");
            return;
        }
        initView(context);
    }

    private void initView(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "ed718989ce24b92dc602f1c4e5de2956", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "ed718989ce24b92dc602f1c4e5de2956");
            return;
        }
        // Inflating with attachToRoot true adds the layout under this view and returns this view,
        // so the lookups below search its children.
        View view = LayoutInflater.from(context).inflate(b.a(R.layout.yoda_new_img_selection_caption_layout), this, true);
        statusImage = (BaseImageView) view.findViewById(R.id.img_verify_states);
        statusText = (BaseTextView) view.findViewById(R.id.tv_verify_states);
        bannerLayout = (RelativeLayout) view.findViewById(R.id.rl_states_banner);
    }

    public void setState(int state) {
        if (PatchProxy.isSupport(new Object[]{new Integer(state)}, this, changeQuickRedirect, false, "757611133ddd3f5d41c91030c0cded6c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(state)}, this, changeQuickRedirect, false, "757611133ddd3f5d41c91030c0cded6c");
            return;
        }

        // content stays null for any code other than 0, 1 or 2, but the second setState ignores
        // those codes anyway.
        String content = null;
        switch (state) {
            case 0:
                content = "验证通过";
                break;
            case 1:
                content = "刷新频繁, 请稍后重试";
                break;
            case 2:
                content = "验证失败, 请稍后重试";
                break;
        }
        // Delegates so that fixed messages and caller-supplied text get identical styling.
        setState(state, content);
    }

    /**
     * Codes 0, 1 and 2 select success, warning and error styling. In each case the text and its
     * colour, the icon and the banner background are set together, so none is left from an earlier
     * state.
     */
    public void setState(int state, String text) {
        if (PatchProxy.isSupport(new Object[]{new Integer(state), text}, this, changeQuickRedirect, false, "a59c84d9dfb506ad72592cc6999ee15e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(state), text}, this, changeQuickRedirect, false, "a59c84d9dfb506ad72592cc6999ee15e");
            return;
        }

        switch (state) {
            case 0: {
                if (statusText != null) {
                    statusText.setText(text);
                    statusText.setTextColor(getResources().getColor(R.color.yoda_new_img_selection_verify_text_state_success));
                }
                if (statusImage != null) {
                    statusImage.setImageDrawable(getContext().getResources().getDrawable(b.a(R.drawable.yoda_verify_status_success)));
                }
                if (bannerLayout != null) {
                    bannerLayout.setBackgroundResource(b.a(R.drawable.yoda_new_img_selection_state_success));
                }
                break;
            }

            // The warning styling, which the one-argument form reaches for code 1.
            case 1: {
                if (statusText != null) {
                    statusText.setText(text);
                    statusText.setTextColor(getResources().getColor(R.color.yoda_new_img_selection_verify_text_state_warning));
                }
                if (statusImage != null) {
                    statusImage.setImageDrawable(getContext().getResources().getDrawable(b.a(R.drawable.yoda_verify_status_warning)));
                }
                if (bannerLayout != null) {
                    bannerLayout.setBackgroundResource(b.a(R.drawable.yoda_new_img_selection_state_warning));
                }
                break;
            }

            // The error styling, which the one-argument form reaches for code 2.
            case 2: {
                if (statusText != null) {
                    statusText.setText(text);
                    statusText.setTextColor(getResources().getColor(R.color.yoda_new_img_selection_verify_text_state_error));
                }
                if (statusImage != null) {
                    statusImage.setImageDrawable(getContext().getResources().getDrawable(b.a(R.drawable.yoda_verify_status_error)));
                }
                if (bannerLayout != null) {
                    bannerLayout.setBackgroundResource(b.a(R.drawable.yoda_new_img_selection_state_error));
                }
                break;
            }
            // Any other code keeps the previous text, icon and background, and text is ignored.
            default: {

            }
        }
    }
}
