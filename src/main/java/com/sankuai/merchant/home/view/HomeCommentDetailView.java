/*
 * Shows one comment's details in a FrameLayout: it inflates a fixed layout into itself, keeps
 * references to the child views, and wires two click paths to navigation. A tap on a reply inside
 * the reply view opens detailUrl, and the reply button opens replyUrl. Each path returns early
 * when its URL is empty, then records a click through reportClick and passes the URL to jump. jump
 * launches the URI through IntentLauncher and, only when the launch reports success, notifies the
 * optional Callback2.
 */
package com.sankuai.merchant.home.view;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.home.model.CommentData;
import com.sankuai.merchant.platform.base.intent.IntentLauncher;
import com.sankuai.merchant.platform.fast.analyze.AnalyticsTracker;

import java.util.HashMap;

public class HomeCommentDetailView extends FrameLayout {
    /**
     * Read by the PatchProxy.isSupport guards in this class; when one reports support,
     * accessDispatch takes the call and the method's own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.b.a("73e7f5b3d3940c7eee53703bf0c444f1");
    }

    private ImageView avatarView;
    private TextView nameView;
    private TextView milestoneView;
    private TextView timeView;
    private LinearLayout scoreLayout;
    private RatingBar ratingBar;
    private TextView subTextView;
    private TextView typeNameView;
    private HomeExpandTextView contentView;
    private HomePictureView pictureView;
    private HomeCommentReplyView replyView;
    private TextView replyButton;

    /**
     * Both URLs are read at click time, not when the listeners are installed, so a value set later
     * takes effect on the next tap; a null or empty value makes that tap do nothing.
     */
    private String detailUrl;
    private String replyUrl;

    /**
     * Optional; while it is null, a successful navigation is simply not reported.
     */
    private Callback2 callback;

    public HomeCommentDetailView(@NonNull Context context) {
        this(context, null);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "3293fddbe049a2c9f88f07ddf259e71b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "3293fddbe049a2c9f88f07ddf259e71b");
            return;
        }
    }

    public HomeCommentDetailView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "f6cb7c173d8ae3e0402e510e9fd71b46", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "f6cb7c173d8ae3e0402e510e9fd71b46");
            return;
        }
    }

    public HomeCommentDetailView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "212e1cdfc44cf0ed851a1a45aab998f9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "212e1cdfc44cf0ed851a1a45aab998f9");
            return;
        }
        // Runs only when no patch took over the constructor, and builds the whole child view tree.
        init(context);
    }

    public void setCallback(Callback2 callback) {
        // Read only when a launch succeeds, so the callback can be set or replaced at any time
        // after construction.
        this.callback = callback;
    }

    private void init(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "d52683aa23e29fc7214bea2628069934", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "d52683aa23e29fc7214bea2628069934");
            return;
        }
        // Inflating with this as the root attaches the layout's views to this FrameLayout. This
        // step must come first, because each findViewById below searches those newly added
        // children and would return null before it.
        LayoutInflater.from(context).inflate(com.meituan.android.paladin.b.a(R.layout.home_comment_detail_layout), this);

        avatarView = findViewById(R.id.home_comment_iv_head);
        nameView = findViewById(R.id.home_comment_tv_name);
        milestoneView = findViewById(R.id.home_comment_mileStone);
        timeView = findViewById(R.id.home_comment_tv_time);
        scoreLayout = findViewById(R.id.home_comment_score_layout);
        ratingBar = findViewById(R.id.home_comment_rb_score);
        typeNameView = findViewById(R.id.feedback_type_name);
        subTextView = findViewById(R.id.home_comment_tv_sub_text);
        contentView = findViewById(R.id.home_comment_etv_content);
        pictureView = findViewById(R.id.home_comment_picture_view);
        replyView = findViewById(R.id.home_comment_view_reply);
        replyButton = findViewById(R.id.home_comment_reply_btn);
        // The callback is given the tapped reply and its view, but neither is used: any reply
        // click opens the same detailUrl and is logged against replyView as a whole.
        replyView.setCallback(new HomeCommentReplyView.Callback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onReplyClick(CommentData.ReplyInfo replyInfo, View clickView) {
                if (PatchProxy.isSupport(new Object[]{replyInfo,clickView}, this, changeQuickRedirect, false, "caae26b8e26fc0483ac3ceee45d2fbeb", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{replyInfo,clickView}, this, changeQuickRedirect, false, "caae26b8e26fc0483ac3ceee45d2fbeb");
                    return;
                }
                // TextUtils.isEmpty treats both null and "" as empty, so an unset URL neither logs
                // a click nor navigates.
                if (TextUtils.isEmpty(detailUrl)) {
                    return;
                }
                reportClick("回复评价",replyView);
                jump(detailUrl);
            }
        });
        replyButton.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "61c08e02b1aa8cb5d80057b49ffc8412", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "61c08e02b1aa8cb5d80057b49ffc8412");
                    return;
                }
                if (TextUtils.isEmpty(replyUrl)) {
                    return;
                }
                // Both click paths log under the same name, so the event tells them apart only by
                // the target view passed along.
                reportClick("回复评价", replyButton);
                jump(replyUrl);
            }
        });
    }

    /**
     * Returns without launching or notifying when the URL is null or empty; otherwise it parses
     * the URL into a Uri and hands it to IntentLauncher with this view's context.
     */
    private void jump(String url) {
        if (PatchProxy.isSupport(new Object[]{url}, this, changeQuickRedirect, false, "3fc322b7163d658304c3e35684fb9ffe", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{url}, this, changeQuickRedirect, false, "3fc322b7163d658304c3e35684fb9ffe");
            return;
        }
        if (TextUtils.isEmpty(url)) {
            return;
        }
        boolean jumped = IntentLauncher.launch(getContext(), Uri.parse(url));
        // onNavigated fires only when launch returns true and a callback is set; a failed launch
        // stays silent.
        if (jumped && callback != null) {
            callback.onNavigated();
        }
    }

    private void reportClick(String name, View target) {
        if (PatchProxy.isSupport(new Object[]{name, target}, this, changeQuickRedirect, false, "dcc8c3871306dc287ce60685fb1a47a6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{name, target}, this, changeQuickRedirect, false, "dcc8c3871306dc287ce60685fb1a47a6");
            return;
        }
        // A new map is built for each click and carries the label under the key name. The other
        // identifiers passed to trackClick are fixed, so every click from this view is logged as
        // the same event, differing only in name and target.
        HashMap<String, Object> args = new HashMap<>();
        args.put("name", name);
        AnalyticsTracker.trackClick("merchant", getContext(), "b_y1kt2vqo", args, "c_776m8z0f", target);
    }


    /**
     * Implemented by the owner to learn that a tap in this view led to a successful launch.
     */
    public interface Callback2 {
        void onNavigated();
    }

}
