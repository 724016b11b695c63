/*
 * Shows one customer comment, with its score, text, media, counters, appeal entry and threaded
 * replies, and runs the merchant's reply, delete and appeal actions on it. The constructor
 * inflates the layout and attaches every click handler once. bindRecord then fills the widgets
 * from a CommentDetailModel record and keeps that record in recordData, which the handlers read
 * later for the feedback id, the user name and the saved reply draft. All replying goes through
 * one EditReplyView that is built on first use: opening it records where the tapped button sits on
 * screen, sending posts through CommentApi and reloads the FloorReplyView, and the editor's layout
 * change passes a scroll distance to the host's ScrollCallback. The primaryPlatform flag picks
 * scene code 0 or 1 for each server call and appeal screen this view starts.
 */
package com.sankuai.merchant.comment.anewcomment.view;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.comment.AppealDraftActivity;
import com.sankuai.merchant.comment.AppealResultDetailActivity;
import com.sankuai.merchant.comment.R;
import com.sankuai.merchant.comment.anewcomment.dialog.IOSDialog;
import com.sankuai.merchant.comment.anewcomment.dialog.ReplyTempletListDialog;
import com.sankuai.merchant.comment.model.CommentDetailModel;
import com.sankuai.merchant.comment.anewcomment.model.CommentPicture;
import com.sankuai.merchant.comment.anewcomment.model.PicturesModel;
import com.sankuai.merchant.comment.anewcomment.model.VideosModel;
import com.sankuai.merchant.comment.api.CommentApi;
import com.sankuai.merchant.coremodule.analyze.AnalyticsTracker;
import com.sankuai.merchant.coremodule.net.ApiCaller;
import com.sankuai.merchant.coremodule.net.ResponseCallback;
import com.sankuai.merchant.platform.net.ApiResponse;
import com.sankuai.common.utils.CollectionUtils2;
import com.sankuai.merchant.coremodule.tools.util.ColorSpanBuilder;
import com.sankuai.merchant.coremodule.tools.util.DecimalFormatUtil;
import com.sankuai.merchant.coremodule.tools.util.ToastUtils2;
import com.sankuai.merchant.coremodule.ui.widget.EditReplyView;
import com.sankuai.merchant.platform.base.imageloader.ImageLoader3;
import com.sankuai.merchant.pictures.picupload.activity.NetImagePreviewActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CommentDetailView extends FrameLayout {
    /**
     * Hot-patch hook shared by all instances. Each method first asks PatchProxy.isSupport whether
     * a replacement is registered for it; if so, it forwards its arguments through accessDispatch
     * and skips its own body.
     */
    public static ChangeQuickRedirect quickRedirect;
    public ImageView avatarView;
    public TextView nameView;
    public ImageView vipIcon;
    public ImageView vipLevelIcon;
    public TextView timeView;
    public LinearLayout scoreLayout;
    public RatingBar scoreBar;
    public TextView subScoreView;
    public TextView subTextView;
    public ExpandTextView contentView;
    public TextView commentInfoView;
    public PictureView pictureView;
    public TextView watchNumView;
    public TextView likeNumView;
    public TextView appealView;
    public TextView replyView;
    public ImageView goodCommentTag;
    public FloorReplyView floorReplyView;
    /**
     * True selects scene code 0 and false selects 1. The same mapping feeds
     * FloorReplyView.setReplyData, the delete and send calls, and both appeal activities. It also
     * picks which high-quality tag image bindRecord shows.
     */
    public boolean primaryPlatform;
    public boolean fromXiaohuangtiao;
    /**
     * Context resolved by getViewContext during initView. It is the hosting FragmentActivity when
     * one wraps the view's context, and every dialog, fragment manager and startActivity call in
     * this class goes through it.
     */
    public Context viewContext;
    /**
     * Red from the colour resources, read once in initView and used to colour the delete item of
     * the reply action sheet.
     */
    public int accentColor;
    /**
     * Last record passed to bindRecord. Click handlers null-check it before opening the editor or
     * an appeal screen, and the editor's text watcher writes the draft back into it, so the draft
     * survives closing and reopening the editor.
     */
    public CommentDetailModel.RecordsEntity recordData;
    /**
     * Shared analytics parameters sent with most click events. The constructor fills in the source
     * label. The appeal click copies this map before adding its own key, so that key never leaks
     * into later events.
     */
    public HashMap<String, Object> analyzeParams;
    /**
     * Screen Y of the bottom of the last tapped reply button, or -1 when nothing is pending.
     * onLayoutChanged only scrolls while it is above zero and then resets it, so each tap produces
     * at most one scroll.
     */
    public float clickPositionY;
    /**
     * Created on the first showReplyDialog call and reused afterwards. Its listener therefore
     * stays bound to this view, and each later call only swaps the content and hint.
     */
    public EditReplyView replyEditor;
    public ScrollCallback callback;
    /**
     * Id of the reply being answered, sent as the reply-target argument of sendReplyNew. The main
     * reply button sets it to 0 to answer the comment itself; tapping a user's floor reply sets it
     * to that reply's id.
     */
    public int replyTargetId;
    /**
     * When true, bindRecord opens the reply editor straight after filling the widgets. Set it
     * before bindRecord for it to take effect on that bind.
     */
    private boolean showKeyboard;

    /**
     * Implemented by the host to scroll its container once the reply editor changes the layout.
     * onLayoutChanged passes the editor's total scroll, its animation duration and the tapped
     * button's bottom Y minus that total scroll.
     */
    public interface ScrollCallback {
        void onScroll(float y, int maxScrollY, float needScroll);
    }

    /**
     * Static bridges like this one and the seven below let the anonymous listener classes reach
     * this view's private methods. Each simply forwards to its target on the given instance.
     */
    public static void dismissReplyEditor(CommentDetailView view) {
        view.dismissReplyDialog();
    }

    public static void deleteReply2(CommentDetailView view, int replyId) {
        view.deleteReplyById(replyId);
    }

    public static void recordClickPositionY(CommentDetailView view, View clicked) {
        view.setCurrentClickPositionY(clicked);
    }

    public static void showToast(CommentDetailView view, String message) {
        view.showToastMessage(message);
    }

    public static void sendReply(CommentDetailView view, String content, int appId) {
        view.sendReplyNew2(content, appId);
    }

    public static void showReplyDialogOf(CommentDetailView view, String content, String hint) {
        view.showReplyDialog(content, hint);
    }

    public static void resetClickPositionYOf(CommentDetailView view) {
        view.resetClickPositionY();
    }

    public static void showReplyTemplatesOf(CommentDetailView view, View button) {
        view.showReplyTemplates(button);
    }

    /**
     * primaryPlatform and fromXiaohuangtiao choose the analytics source label and the scene code
     * used later by bindRecord and the click handlers.
     */
    public CommentDetailView(Context context, boolean primaryPlatform, boolean fromXiaohuangtiao) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context, new Byte(primaryPlatform ? (byte) 1 : (byte) 0), new Byte(fromXiaohuangtiao ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, "379489311dc8671e9341e04c7bd5ab20", 4611686018427387904L, new Class[]{Context.class, Boolean.TYPE, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, new Byte(primaryPlatform ? (byte) 1 : (byte) 0), new Byte(fromXiaohuangtiao ? (byte) 1 : (byte) 0)}, this, quickRedirect, false, "379489311dc8671e9341e04c7bd5ab20", new Class[]{Context.class, Boolean.TYPE, Boolean.TYPE}, Void.TYPE);
            return;
        }
        // The map and the -1 sentinel are set before initView. The listeners it attaches read them
        // only at click time, so assigning the two flags after initView is still early enough.
        this.analyzeParams = new HashMap<>();
        this.clickPositionY = -1.0f;
        initView(context);
        this.primaryPlatform = primaryPlatform;
        this.fromXiaohuangtiao = fromXiaohuangtiao;
        // fromXiaohuangtiao takes precedence; otherwise primaryPlatform picks between the two
        // platform labels. The chosen label goes under the laiyuan key for every tracked click.
        this.analyzeParams.put("laiyuan", fromXiaohuangtiao ? "小黄条" : primaryPlatform ? "平台甲" : "平台乙");
    }

    public void setShowKeyboard(boolean showKeyboard) {
        this.showKeyboard = showKeyboard;
    }

    public CommentDetailView setCallback(ScrollCallback callback) {
        this.callback = callback;
        return this;
    }

    /**
     * Fills every widget from the record and rebuilds the media list and reply floor, so it can be
     * called again with a new record. A null record hides the whole view and leaves recordData and
     * the widgets as they were.
     */
    public void bindRecord(final CommentDetailModel.RecordsEntity record) {
        String content;
        if (PatchProxy.isSupport(new Object[]{record}, this, quickRedirect, false, "964ba6aae5382eace6aa54bf211b1ec6", 4611686018427387904L, new Class[]{CommentDetailModel.RecordsEntity.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{record}, this, quickRedirect, false, "964ba6aae5382eace6aa54bf211b1ec6", new Class[]{CommentDetailModel.RecordsEntity.class}, Void.TYPE);
        } else if (record == null) {
            setVisibility(View.GONE);
        } else {
            this.recordData = record;
            // An empty avatar URL falls back to the bundled default head image instead of loading
            // nothing.
            if (TextUtils.isEmpty(record.getUserAvatar())) {
                this.avatarView.setImageResource(R.mipmap.comment_ic_default_head);
            } else {
                ImageLoader3.getInstance().load(record.getUserAvatar()).into(this.avatarView);
            }
            this.nameView.setText(record.getUserName());
            this.vipIcon.setVisibility(record.isIsVip() ? View.VISIBLE : View.GONE);
            showUserLevel(record.getUserLevel());
            // The tag image depends on primaryPlatform, so one high-quality flag shows a different
            // badge on each platform.
            if (record.isIsHighQuality()) {
                this.goodCommentTag.setVisibility(View.VISIBLE);
                this.goodCommentTag.setImageResource(this.primaryPlatform ? R.mipmap.comment_ic_good_comment : R.mipmap.comment_ic_high_quality_comment);
            } else {
                this.goodCommentTag.setVisibility(View.GONE);
            }
            // A scored comment shows the rating bar and, if present, the sub-score line, and hides
            // subTextView. An unscored comment hides both score views and shows the record's
            // no-score text in subTextView.
            if (record.isHasScore()) {
                this.scoreLayout.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(record.getSubScores())) {
                    this.subScoreView.setVisibility(View.GONE);
                } else {
                    this.subScoreView.setVisibility(View.VISIBLE);
                    this.subScoreView.setText(record.getSubScores());
                }
                this.subTextView.setVisibility(View.GONE);
                this.scoreBar.setRating(record.getScore());
            } else {
                this.scoreLayout.setVisibility(View.GONE);
                this.subScoreView.setVisibility(View.GONE);
                this.subTextView.setVisibility(View.VISIBLE);
                this.subTextView.setText(record.getNoScoreShow());
            }
            this.timeView.setText(record.getFeedbackTime());
            content = record.getContent();
            // The placeholder string is used only when text, pictures and videos are all absent. A
            // comment that has media but no text keeps an empty content, and the next check hides
            // the text view.
            if (TextUtils.isEmpty(content) && CollectionUtils2.isEmpty(record.getPictures()) && CollectionUtils2.isEmpty(record.getVideos())) {
                content = this.viewContext.getString(R.string.comment_no_feedback_content);
            }
            if (TextUtils.isEmpty(content)) {
                this.contentView.setVisibility(View.GONE);
            } else {
                this.contentView.setVisibility(View.VISIBLE);
            }
            // Expand state comes from the record's own model, so a record that is rebound keeps
            // its expanded or collapsed text.
            this.contentView.setContentText(content, record.getTextExpandStateModel());
            // Expanding and collapsing the text are tracked as separate click events.
            this.contentView.setCallback(new ExpandTextView.ExpandCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onExpandClick(boolean isExpand, View view) {
                    if (PatchProxy.isSupport(new Object[]{new Byte(isExpand ? (byte) 1 : (byte) 0), view}, this, changeQuickRedirect, false, "49a0acbf40a3b3673691a19e4279a4b2", 4611686018427387904L, new Class[]{Boolean.TYPE, View.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{new Byte(isExpand ? (byte) 1 : (byte) 0), view}, this, changeQuickRedirect, false, "49a0acbf40a3b3673691a19e4279a4b2", new Class[]{Boolean.TYPE, View.class}, Void.TYPE);
                    } else if (isExpand) {
                        AnalyticsTracker.trackClick("merchant", CommentDetailView.this, "b_p7pnwkkb", CommentDetailView.this.analyzeParams, "c_te6bbqrj", view);
                    } else {
                        AnalyticsTracker.trackClick("merchant", CommentDetailView.this, "b_p3h2t1t8", CommentDetailView.this.analyzeParams, "c_te6bbqrj", view);
                    }
                }
            });
            // The list passed in is the combined media list built below, with all videos first and
            // then all pictures. The index arithmetic in this handler depends on that order.
            this.pictureView.setCallback(new PictureView.OnPictureClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onPictureClick(View view, List<CommentPicture> videos, int position) {
                    if (PatchProxy.isSupport(new Object[]{view, videos, new Integer(position)}, this, changeQuickRedirect, false, "1e1548b3f7274c71c9d8205ca94c2187", 4611686018427387904L, new Class[]{View.class, List.class, Integer.TYPE}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{view, videos, new Integer(position)}, this, changeQuickRedirect, false, "1e1548b3f7274c71c9d8205ca94c2187", new Class[]{View.class, List.class, Integer.TYPE}, Void.TYPE);
                        return;
                    }
                    AnalyticsTracker.trackClick("merchant", CommentDetailView.this, "b_hkv1lnv7", CommentDetailView.this.analyzeParams, "c_te6bbqrj", view);
                    if (!CollectionUtils2.isEmpty(videos) && position <= videos.size()) {
                        // A tapped video opens the video preview for that URL; a video with an
                        // empty URL does nothing.
                        if (videos.get(position).isVideo()) {
                            String videoUrl = videos.get(position).getUrl();
                            if (!TextUtils.isEmpty(videoUrl)) {
                                CommentDetailView.this.viewContext.startActivity(NetVideoPreviewActivity.buildIntent(videoUrl));
                                return;
                            }
                            return;
                        }
                        // Gathers only picture URLs so the image preview can page through pictures
                        // without the videos.
                        List<String> pictures = new ArrayList<>();
                        for (CommentPicture picture : videos) {
                            if (!picture.isVideo()) {
                                pictures.add(picture.getUrl());
                            }
                        }
                        // Videos come first in the list, so shift the position into the picture-only list
                        int videoSize = videos.size() - pictures.size();
                        int picturePosition = position;
                        // Video taps return above, so a picture's position is always at least the
                        // video count. Example: 2 videos and 3 pictures; tapping position 3 gives
                        // videoSize 5 - 3 = 2 and picturePosition 1, the second picture.
                        if (position >= videoSize) {
                            picturePosition -= videoSize;
                        }
                        CommentDetailView.this.viewContext.startActivity(NetImagePreviewActivity.buildIntent((List) pictures, picturePosition));
                    }
                }
            });
            // Converts the record's videos and pictures into one CommentPicture list. A video's
            // thumbnail is its frame URL. Videos are added before pictures, which the click
            // handler above relies on.
            List<CommentPicture> dataList = new ArrayList<>();
            if (!CollectionUtils2.isEmpty(record.getVideos())) {
                for (VideosModel video : record.getVideos()) {
                    CommentPicture picture = new CommentPicture();
                    picture.setThumbUrl(video.getFrameUrl());
                    picture.setUrl(video.getUrl());
                    picture.setVideo(true);
                    dataList.add(picture);
                }
            }
            if (!CollectionUtils2.isEmpty(record.getPictures())) {
                for (PicturesModel image : record.getPictures()) {
                    CommentPicture picture2 = new CommentPicture();
                    picture2.setThumbUrl(image.getThumbUrl());
                    picture2.setUrl(image.getUrl());
                    picture2.setVideo(false);
                    dataList.add(picture2);
                }
            }
            this.pictureView.setData(dataList);
            // The first source text is coloured #333333, and the second is appended after a space
            // only when the first exists. A record with only the second source therefore shows no
            // info line.
            SpannableStringBuilder ssb = new SpannableStringBuilder();
            if (!TextUtils.isEmpty(record.getShowSource1())) {
                ssb.append(new ColorSpanBuilder().setColor(ContextCompat.getColor(this.viewContext, R.color.color_333333)).build(record.getShowSource1()));
                if (!TextUtils.isEmpty(record.getShowSource2())) {
                    ssb.append(" ").append(record.getShowSource2());
                }
            }
            // The info view is hidden whenever DecimalFormatUtil.isEmpty reports the built text as
            // empty.
            if (DecimalFormatUtil.isEmpty(ssb.toString())) {
                this.commentInfoView.setVisibility(View.GONE);
            } else {
                this.commentInfoView.setVisibility(View.VISIBLE);
                this.commentInfoView.setText(ssb);
            }
            // View and like counts are formatted as a fixed label followed by the integer.
            this.watchNumView.setText(String.format("浏览%d", new Object[]{Integer.valueOf(record.getViewCount())}));
            this.likeNumView.setText(String.format("点赞%d", new Object[]{Integer.valueOf(record.getLikeCount())}));
            // The content variable is reused here for the appeal label, which reads either
            // already-appealed or appeal depending on hasAppeal. The appeal click handler later
            // reads the same record flag to pick a screen.
            TextView textView = this.appealView;
            if (record.isHasAppeal()) {
                content = this.viewContext.getString(R.string.comment_already_appeal);
            } else {
                content = this.viewContext.getString(R.string.comment_appeal);
            }
            textView.setText(content);
            FloorReplyView floorReplyView = this.floorReplyView;
            int i = this.primaryPlatform ? 0 : 1;
            long feedbackId = record.getFeedbackId();
            int replyCount = record.getReplyCount();
            // The floor view gets scene 0 or 1, the feedback id, the reply count, the record and
            // its saved expand state, and loads and lays out the replies itself.
            floorReplyView.setReplyData(i, feedbackId, replyCount, record, record.getReplyExpandStateModel());
            // Opening the editor at this point uses the record just stored, so the draft and the
            // user-name hint are already available.
            if (this.showKeyboard) {
                showReplyEditor();
            }
        }
    }

    private void resetClickPositionY() {
        this.clickPositionY = -1.0f;
    }

    /**
     * Stores the bottom edge, not the top, so the later scroll can bring the whole button above
     * the editor.
     */
    private void setCurrentClickPositionY(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, quickRedirect, false, "79ed827b623dbe23e4c1bbfca29b4643", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, quickRedirect, false, "79ed827b623dbe23e4c1bbfca29b4643", new Class[]{View.class}, Void.TYPE);
        } else {
            this.clickPositionY = getViewBottomY(view);
        }
    }

    /**
     * Levels 0 to 7 each map to their own icon. Any other value, negative or above 7, leaves the
     * id at 0 and hides the level icon.
     */
    private void showUserLevel(int level) {
        if (PatchProxy.isSupport(new Object[]{new Integer(level)}, this, quickRedirect, false, "e21066c213c86dd1916b34ce070ae7ec", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(level)}, this, quickRedirect, false, "e21066c213c86dd1916b34ce070ae7ec", new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        int levelResId = 0;
        switch (level) {
            case 0:
                levelResId = R.mipmap.comment_ic_vip_0;
                break;
            case 1:
                levelResId = R.mipmap.comment_ic_vip_1;
                break;
            case 2:
                levelResId = R.mipmap.comment_ic_vip_2;
                break;
            case 3:
                levelResId = R.mipmap.comment_ic_vip_3;
                break;
            case 4:
                levelResId = R.mipmap.comment_ic_vip_4;
                break;
            case 5:
                levelResId = R.mipmap.comment_ic_vip_5;
                break;
            case 6:
                levelResId = R.mipmap.comment_ic_vip_6;
                break;
            case 7:
                levelResId = R.mipmap.comment_ic_vip_7;
                break;
            default:
                levelResId = 0;
                break;
        }
        if (levelResId != 0) {
            this.vipLevelIcon.setVisibility(View.VISIBLE);
            this.vipLevelIcon.setImageResource(levelResId);
            return;
        }
        this.vipLevelIcon.setVisibility(View.GONE);
    }

    private void initView(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, quickRedirect, false, "7dcc002506bbb303175be030b92bcfb6", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, quickRedirect, false, "7dcc002506bbb303175be030b92bcfb6", new Class[]{Context.class}, Void.TYPE);
            return;
        }
        // Inflates straight into this FrameLayout. Every findViewOrThrow below therefore searches
        // this view's children and fails loudly if the layout lacks an id.
        LayoutInflater.from(context).inflate(R.layout.comment_layout_comment_detail, this);
        this.avatarView = (ImageView) findViewOrThrow(R.id.comment_iv_head);
        this.nameView = (TextView) findViewOrThrow(R.id.comment_tv_name);
        this.vipIcon = (ImageView) findViewOrThrow(R.id.comment_iv_vip);
        this.vipLevelIcon = (ImageView) findViewOrThrow(R.id.comment_iv_vip_level);
        this.timeView = (TextView) findViewOrThrow(R.id.comment_tv_time);
        this.scoreLayout = (LinearLayout) findViewOrThrow(R.id.comment_score_layout);
        this.scoreBar = (RatingBar) findViewOrThrow(R.id.comment_rb_score);
        this.subScoreView = (TextView) findViewOrThrow(R.id.comment_tv_sub_score);
        this.subTextView = (TextView) findViewOrThrow(R.id.comment_tv_sub_text);
        this.contentView = (ExpandTextView) findViewOrThrow(R.id.comment_etv_content);
        this.commentInfoView = (TextView) findViewOrThrow(R.id.comment_tv_comment_info);
        this.pictureView = (PictureView) findViewOrThrow(R.id.comment_picture_view);
        this.watchNumView = (TextView) findViewOrThrow(R.id.comment_tv_watch_num);
        this.likeNumView = (TextView) findViewOrThrow(R.id.comment_tv_like_num);
        this.appealView = (TextView) findViewOrThrow(R.id.comment_tv_appeal);
        this.replyView = (TextView) findViewOrThrow(R.id.comment_tv_reply);
        this.goodCommentTag = (ImageView) findViewOrThrow(R.id.comment_iv_good_comment_tag);
        this.floorReplyView = (FloorReplyView) findViewOrThrow(R.id.comment_view_floor_reply);
        // Resolved after inflation and before the listeners, since the listeners and the colour
        // lookup use it.
        this.viewContext = getViewContext();
        this.accentColor = ContextCompat.getColor(this.viewContext, R.color.color_FF3B30);
        this.floorReplyView.setCallback(new FloorReplyView.OnReplyActionListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onReplyClick(CommentDetailModel.RecordsEntity.ReplyListEntity reply, View button) {
                if (PatchProxy.isSupport(new Object[]{reply, button}, this, changeQuickRedirect, false, "81f3b55ac273d5458aa333803f665cf6", 4611686018427387904L, new Class[]{CommentDetailModel.RecordsEntity.ReplyListEntity.class, View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{reply, button}, this, changeQuickRedirect, false, "81f3b55ac273d5458aa333803f665cf6", new Class[]{CommentDetailModel.RecordsEntity.ReplyListEntity.class, View.class}, Void.TYPE);
                    return;
                }
                String replyHint;
                if (!reply.isUserReply()) {
                    // The bottom sheet needs a FragmentManager, so when the view is not hosted by
                    // a FragmentActivity the tap shows nothing.
                    if (CommentDetailView.this.viewContext instanceof FragmentActivity) {
                        new IOSDialog.Builder().addItem("删除", new OnClickListener() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void onClick(View v) {
                                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "04ead343ef37287d5ae4ef5ba4ffb424", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                                    PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "04ead343ef37287d5ae4ef5ba4ffb424", new Class[]{View.class}, Void.TYPE);
                                    return;
                                }
                                // Deletion goes through the static bridge because deleteReplyById
                                // is private to the outer class.
                                CommentDetailView.deleteReply2(CommentDetailView.this, reply.getReplyId());
                                AnalyticsTracker.trackClick("merchant", CommentDetailView.this, "b_m6e3pkby", CommentDetailView.this.analyzeParams, "c_te6bbqrj", v);
                            }
                        }, CommentDetailView.this.accentColor).setBottomButton("取消", null).build()
                                .show(((FragmentActivity) CommentDetailView.this.viewContext).getSupportFragmentManager(), "iosDialog");
                    }
                } else {
                    AnalyticsTracker.trackClick("merchant", CommentDetailView.this, "b_97tdbbze", CommentDetailView.this.analyzeParams, "c_te6bbqrj", button);
                    replyHint = "回复" + reply.getUserName();
                    // Prefills the editor with the record's saved draft, or nothing when no record
                    // is bound, and hints with the replied user's name.
                    CommentDetailView.showReplyDialogOf(CommentDetailView.this, CommentDetailView.this.recordData != null ? CommentDetailView.this.recordData.getLastReplyDraft() : null, replyHint);
                    // Set after the editor opens; this is still in time because the id is read
                    // only when the send button is tapped.
                    CommentDetailView.this.replyTargetId = reply.getReplyId();
                }
                // Runs for both branches, so even the delete sheet leaves a pending click position
                // for the next editor layout change.
                CommentDetailView.recordClickPositionY(CommentDetailView.this, button);
            }

            @Override
            public void onExpandClick(boolean isReply, View button) {
                if (PatchProxy.isSupport(new Object[]{new Byte(isReply ? (byte) 1 : (byte) 0), button}, this, changeQuickRedirect, false, "cee0fd61d9d26cc09e1418b08ed2fb02", 4611686018427387904L, new Class[]{Boolean.TYPE, View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{new Byte(isReply ? (byte) 1 : (byte) 0), button}, this, changeQuickRedirect, false, "cee0fd61d9d26cc09e1418b08ed2fb02", new Class[]{Boolean.TYPE, View.class}, Void.TYPE);
                } else if (isReply) {
                    AnalyticsTracker.trackClick("merchant", CommentDetailView.this, "b_1g9hx98z", CommentDetailView.this.analyzeParams, "c_te6bbqrj", button);
                } else {
                    AnalyticsTracker.trackClick("merchant", CommentDetailView.this, "b_zgd2y2z1", CommentDetailView.this.analyzeParams, "c_te6bbqrj", button);
                }
            }
        });
        this.replyView.setOnClickListener(new OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                String hint;
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "b746a92ca9ca3339d70ad118aeaf0a93", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "b746a92ca9ca3339d70ad118aeaf0a93", new Class[]{View.class}, Void.TYPE);
                    return;
                }
                // The button's current label decides which event id is tracked, so the label must
                // stay in step with the strings compared here and in onSendClick.
                if ("回复".equals(CommentDetailView.this.replyView.getText())) {
                    AnalyticsTracker.trackClick("merchant", CommentDetailView.this, "b_v9qz8ivd", CommentDetailView.this.analyzeParams, "c_te6bbqrj", v);
                } else {
                    AnalyticsTracker.trackClick("merchant", CommentDetailView.this, "b_foahridu", CommentDetailView.this.analyzeParams, "c_te6bbqrj", v);
                }
                CommentDetailView.recordClickPositionY(CommentDetailView.this, v);
                if (CommentDetailView.this.recordData != null) {
                    hint = "回复" + CommentDetailView.this.recordData.getUserName();
                    // Zero targets the comment itself rather than a floor reply. It must be reset
                    // here because a previous floor-reply tap may have left another id.
                    CommentDetailView.this.replyTargetId = 0;
                    CommentDetailView.showReplyDialogOf(CommentDetailView.this, CommentDetailView.this.recordData.getLastReplyDraft(), hint);
                }
            }
        });
        this.appealView.setOnClickListener(new OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "ca91e9575e53cfc6684ded269061682c", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "ca91e9575e53cfc6684ded269061682c", new Class[]{View.class}, Void.TYPE);
                    return;
                }
                // A copy, so the appeal status key stays out of the shared parameter map.
                HashMap<String, Object> params = new HashMap<>(CommentDetailView.this.analyzeParams);
                params.put("jubaozhuangtai", CommentDetailView.this.appealView.getText());
                AnalyticsTracker.trackClick("merchant", CommentDetailView.this, "b_ywq9p8t9", params, "c_te6bbqrj", v);
                if (CommentDetailView.this.recordData != null) {
                    int feedBackScene = CommentDetailView.this.primaryPlatform ? 0 : 1;
                    Intent intent;
                    // An appealed comment opens the read-only result screen; otherwise the draft
                    // screen is opened for a result.
                    if (CommentDetailView.this.recordData.isHasAppeal()) {
                        intent = AppealResultDetailActivity.getIntent(CommentDetailView.this.viewContext, CommentDetailView.this.recordData.getFeedbackId(), feedBackScene);
                        CommentDetailView.this.viewContext.startActivity(intent);
                        return;
                    }
                    // The draft screen is started for result with request code 100 on the hosting
                    // activity, which receives that result. Without a FragmentActivity host the
                    // tap does nothing.
                    intent = AppealDraftActivity.getIntent(CommentDetailView.this.viewContext, CommentDetailView.this.recordData.getFeedbackId(), -1, feedBackScene);
                    if (CommentDetailView.this.viewContext instanceof FragmentActivity) {
                        ((FragmentActivity) CommentDetailView.this.viewContext).startActivityForResult(intent, 100);
                    }
                }
            }
        });
    }

    /**
     * Converts a view's position to an absolute screen Y. Example: a button whose top is at 800 on
     * screen and whose measured height is 120 gives 920.
     */
    private float getViewBottomY(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, quickRedirect, false, "19be09057a2dd6da6e1a465de287fdbe", 4611686018427387904L, new Class[]{View.class}, Float.TYPE)) {
            return ((Float) PatchProxy.accessDispatch(new Object[]{view}, this, quickRedirect, false, "19be09057a2dd6da6e1a465de287fdbe", new Class[]{View.class}, Float.TYPE)).floatValue();
        }
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return (float) (location[1] + view.getMeasuredHeight());
    }

    /**
     * Unchecked generic cast: a missing id throws NullPointerException naming the id, while a view
     * of the wrong type fails with ClassCastException at the caller's assignment.
     */
    private <T> T findViewOrThrow(int id) {
        if (PatchProxy.isSupport(new Object[]{new Integer(id)}, this, quickRedirect, false, "2888b9bd3d49c43a85244b165663974d", 4611686018427387904L, new Class[]{Integer.TYPE}, Object.class)) {
            return (T) PatchProxy.accessDispatch(new Object[]{new Integer(id)}, this, quickRedirect, false, "2888b9bd3d49c43a85244b165663974d", new Class[]{Integer.TYPE}, Object.class);
        }
        Object view = findViewById(id);
        if (view != null) {
            return (T) view;
        }
        throw new NullPointerException("找不到id：" + id + "对应的View");
    }

    /**
     * Public entry used by bindRecord when showKeyboard is set. Without a record it opens an empty
     * editor with an empty hint.
     */
    public void showReplyEditor() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "3773ca217d66b4ba3302ef6e63809352", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "3773ca217d66b4ba3302ef6e63809352", new Class[0], Void.TYPE);
        } else if (this.recordData == null) {
            showReplyDialog("", "");
        } else {
            showReplyDialog(this.recordData.getLastReplyDraft(), "回复" + this.recordData.getUserName());
        }
    }

    private void showReplyDialog(String content, String hint) {
        if (PatchProxy.isSupport(new Object[]{content, hint}, this, quickRedirect, false, "fc70f8a30e4133c8aeb4596a023e5a58", 4611686018427387904L, new Class[]{String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{content, hint}, this, quickRedirect, false, "fc70f8a30e4133c8aeb4596a023e5a58", new Class[]{String.class, String.class}, Void.TYPE);
        } else if ((this.viewContext instanceof FragmentActivity) && !((FragmentActivity) this.viewContext).isFinishing()) {
            if (this.replyEditor == null) {
                // The listener is attached only when the editor is first built and reads
                // recordData and replyTargetId at event time, so later binds are still picked up.
                this.replyEditor = new EditReplyView().setMaxLength(1000).setListener(new EditReplyView.ReplyCallback() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onSendClick(String content, View sendButton) {
                        if (PatchProxy.isSupport(new Object[]{content, sendButton}, this, changeQuickRedirect, false, "7ffa915af04e0bd6eec04bdcb744a72d", 4611686018427387904L, new Class[]{String.class, View.class}, Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[]{content, sendButton}, this, changeQuickRedirect, false, "7ffa915af04e0bd6eec04bdcb744a72d", new Class[]{String.class, View.class}, Void.TYPE);
                            return;
                        }
                        // The editor closes before the request starts, and onSuccess dismisses it
                        // again. The draft saved by onTextChanged lets a failed send be retried
                        // from the editor.
                        CommentDetailView.dismissReplyEditor(CommentDetailView.this);
                        // App id 0 for the primary platform and 1 otherwise, the same mapping as
                        // the scene codes elsewhere.
                        if (CommentDetailView.this.primaryPlatform) {
                            CommentDetailView.sendReply(CommentDetailView.this, content, 0);
                        } else {
                            CommentDetailView.sendReply(CommentDetailView.this, content, 1);
                        }
                        if ("回复".equals(CommentDetailView.this.replyView.getText())) {
                            AnalyticsTracker.trackClick("merchant", CommentDetailView.this, "b_hvqc3duk", CommentDetailView.this.analyzeParams, "c_te6bbqrj", sendButton);
                        } else {
                            AnalyticsTracker.trackClick("merchant", CommentDetailView.this, "b_ep7j0o8g", CommentDetailView.this.analyzeParams, "c_te6bbqrj", sendButton);
                        }
                    }

                    @Override
                    public void onModelClick(View modelButton) {
                        if (PatchProxy.isSupport(new Object[]{modelButton}, this, changeQuickRedirect, false, "030327c1df49a607e29481ed05c7b2b0", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[]{modelButton}, this, changeQuickRedirect, false, "030327c1df49a607e29481ed05c7b2b0", new Class[]{View.class}, Void.TYPE);
                        } else {
                            CommentDetailView.showReplyTemplatesOf(CommentDetailView.this, modelButton);
                        }
                    }

                    @Override
                    public void onTextChanged(String content) {
                        if (PatchProxy.isSupport(new Object[]{content}, this, changeQuickRedirect, false, "796fc1b20c1054803872e912ecf6e70f", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[]{content}, this, changeQuickRedirect, false, "796fc1b20c1054803872e912ecf6e70f", new Class[]{String.class}, Void.TYPE);
                            return;
                        }
                        // The editor caps input at 1000 characters, so the toast fires once the
                        // text reaches that cap.
                        if (!TextUtils.isEmpty(content) && content.length() >= 1000) {
                            CommentDetailView.showToast(CommentDetailView.this, CommentDetailView.this.viewContext.getString(R.string.comment_content_length_over_1000));
                        }
                        // Each keystroke is stored as the record's draft, so reopening the editor
                        // for the same record restores the text.
                        if (CommentDetailView.this.recordData != null) {
                            CommentDetailView.this.recordData.setLastReplyDraft(content);
                        }
                    }

                    @Override
                    public void onLayoutChanged(float totalScroll, float diffScroll, int animDuration) {
                        if (PatchProxy.isSupport(new Object[]{new Float(totalScroll), new Float(diffScroll), new Integer(animDuration)}, this, changeQuickRedirect, false, "5b6b2689b6ca5390e3bb7c3988b22075", 4611686018427387904L, new Class[]{Float.TYPE, Float.TYPE, Integer.TYPE}, Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[]{new Float(totalScroll), new Float(diffScroll), new Integer(animDuration)}, this, changeQuickRedirect, false, "5b6b2689b6ca5390e3bb7c3988b22075", new Class[]{Float.TYPE, Float.TYPE, Integer.TYPE}, Void.TYPE);
                            return;
                        }
                        // Scrolls only when a host callback exists and a click position is
                        // pending. Example: a button bottom at 1500 with a total scroll of 600
                        // gives a needed scroll of 900.
                        if (!(CommentDetailView.this.callback == null || CommentDetailView.this.clickPositionY <= 0.0f)) {
                            CommentDetailView.this.callback.onScroll(totalScroll, animDuration, CommentDetailView.this.clickPositionY - totalScroll);
                        }
                        // Cleared unconditionally, so a later layout change that no tap caused
                        // never reuses an old position.
                        CommentDetailView.resetClickPositionYOf(CommentDetailView.this);
                    }
                });
            }
            // Each call replaces the editor's content and hint before showing it under the same
            // fragment tag.
            this.replyEditor.setContentText((CharSequence) content).setHint(hint).show(((FragmentActivity) this.viewContext).getSupportFragmentManager(), "EditReplyView");
        }
    }

    /**
     * Opens the template picker from the editor's template button and, after a choice, inserts the
     * template at the editor's cursor.
     */
    private void showReplyTemplates(final View bt) {
        if (PatchProxy.isSupport(new Object[]{bt}, this, quickRedirect, false, "f7559ea6273942e6d5bdbf4861597382", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bt}, this, quickRedirect, false, "f7559ea6273942e6d5bdbf4861597382", new Class[]{View.class}, Void.TYPE);
        } else if ((this.viewContext instanceof FragmentActivity) && !((FragmentActivity) this.viewContext).isFinishing()) {
            AnalyticsTracker.trackClick("merchant", this, "b_vcm4l8a1", this.analyzeParams, "c_te6bbqrj", bt);
            ReplyTempletListDialog dialog = new ReplyTempletListDialog();
            dialog.setReplySelectListener(new ReplyTempletListDialog.ReplySelectListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onSelect(String template) {
                    if (PatchProxy.isSupport(new Object[]{template}, this, changeQuickRedirect, false, "a0728ddf59ce2b829fc0b5be1de8ab90", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{template}, this, changeQuickRedirect, false, "a0728ddf59ce2b829fc0b5be1de8ab90", new Class[]{String.class}, Void.TYPE);
                        return;
                    }
                    // An empty selection leaves the text alone, but the editor is still shown
                    // again below.
                    if (!TextUtils.isEmpty(template)) {
                        Editable content = CommentDetailView.this.replyEditor.getContent();
                        int cursor = CommentDetailView.this.replyEditor.getCursorPosition();
                        if (content != null) {
                            // Inserts at the current cursor and moves the cursor past the
                            // template. Example: text "abc", cursor 1 and template "xy" give
                            // "axybc" with the cursor at 3.
                            content.insert(cursor, template);
                            cursor += template.length();
                        }
                        // The cursor is clamped to the 1000-character limit that setMaxLength
                        // applied to the editor.
                        CommentDetailView.this.replyEditor.setContentTextWithCursor(content, Math.min(cursor, 1000));
                    }
                    // Shows the editor again after the picker closes.
                    CommentDetailView.this.replyEditor.show(((FragmentActivity) CommentDetailView.this.viewContext).getSupportFragmentManager(), "EditReplyView");
                }
            });
            dialog.show(((FragmentActivity) this.viewContext).getSupportFragmentManager(), "ReplyModelListDialog");
        }
    }

    private void dismissReplyDialog() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "31237da73221dd1b44f3162158e0e1b8", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "31237da73221dd1b44f3162158e0e1b8", new Class[0], Void.TYPE);
        } else {
            this.replyEditor.dismiss();
        }
    }

    private void showToastMessage(String s) {
        if (PatchProxy.isSupport(new Object[]{s}, this, quickRedirect, false, "7d48b02ba6d271725913ae317ac18bb7", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{s}, this, quickRedirect, false, "7d48b02ba6d271725913ae317ac18bb7", new Class[]{String.class}, Void.TYPE);
        } else {
            ToastUtils2.show(this.viewContext, s);
        }
    }

    /**
     * Deletes one floor reply on the server for the bound record's feedback id, with scene 0 for
     * primary and 1 otherwise. It expects bindRecord to have stored a record first.
     */
    private void deleteReplyById(int replyId) {
        int i = 0;
        if (PatchProxy.isSupport(new Object[]{new Integer(replyId)}, this, quickRedirect, false, "3c121c94fbb1974a16e0d54c45b786f9", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(replyId)}, this, quickRedirect, false, "3c121c94fbb1974a16e0d54c45b786f9", new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        long feedbackId = this.recordData.getFeedbackId();
        if (!this.primaryPlatform) {
            i = 1;
        }
        ApiCaller.execute(CommentApi.getService().deleteReply(feedbackId, replyId, i), new ResponseCallback<String>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(String response) {
                if (PatchProxy.isSupport(new Object[]{response}, this, changeQuickRedirect, false, "15d82287a5dbf945b6efcdef640feac9", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{response}, this, changeQuickRedirect, false, "15d82287a5dbf945b6efcdef640feac9", new Class[]{String.class}, Void.TYPE);
                    return;
                }
                ToastUtils2.show(CommentDetailView.this.viewContext, "删除成功");
                // Reloads the reply floor from the server, not by removing the item locally, so
                // the counts and order come back from the server.
                CommentDetailView.this.floorReplyView.reloadWithOrder(CommentDetailView.this.primaryPlatform);
            }

            @Override
            public void onError(ApiResponse.Error error) {
                if (PatchProxy.isSupport(new Object[]{error}, this, changeQuickRedirect, false, "752f587c53307aaa23e2edbf034c609b", 4611686018427387904L, new Class[]{ApiResponse.Error.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{error}, this, changeQuickRedirect, false, "752f587c53307aaa23e2edbf034c609b", new Class[]{ApiResponse.Error.class}, Void.TYPE);
                    return;
                }
                // A server error and a network failure both show the same failure toast.
                ToastUtils2.show(CommentDetailView.this.viewContext, "删除失败");
            }

            @Override
            public void onFailure(Throwable t) {
                if (PatchProxy.isSupport(new Object[]{t}, this, changeQuickRedirect, false, "eb5cf6b38acc9f3fbeefc8733253225b", 4611686018427387904L, new Class[]{Throwable.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{t}, this, changeQuickRedirect, false, "eb5cf6b38acc9f3fbeefc8733253225b", new Class[]{Throwable.class}, Void.TYPE);
                } else {
                    ToastUtils2.show(CommentDetailView.this.viewContext, "删除失败");
                }
            }
        });
    }

    /**
     * Posts the reply text against the bound record, or feedback id 0 when none is bound,
     * answering replyTargetId under the given app id.
     */
    private void sendReplyNew2(String content, int appId) {
        if (PatchProxy.isSupport(new Object[]{content, new Integer(appId)}, this, quickRedirect, false, "82d6b68dbb1f3e1a80cfb20d075e896f", 4611686018427387904L, new Class[]{String.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{content, new Integer(appId)}, this, quickRedirect, false, "82d6b68dbb1f3e1a80cfb20d075e896f", new Class[]{String.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        ApiCaller.execute(CommentApi.getService().sendReplyNew(this.recordData == null ? 0L : this.recordData.getFeedbackId(), content, this.replyTargetId, appId), new ResponseCallback<CommentDetailModel.RecordsEntity.ReplyListEntity>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSuccess(CommentDetailModel.RecordsEntity.ReplyListEntity response) {
                if (PatchProxy.isSupport(new Object[]{response}, this, changeQuickRedirect, false, "f000b56fd318f03bfed8a785e5c9aad2", 4611686018427387904L, new Class[]{CommentDetailModel.RecordsEntity.ReplyListEntity.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{response}, this, changeQuickRedirect, false, "f000b56fd318f03bfed8a785e5c9aad2", new Class[]{CommentDetailModel.RecordsEntity.ReplyListEntity.class}, Void.TYPE);
                    return;
                }
                // After success the floor is reloaded, the saved draft is cleared so the next
                // editor opens empty, and the editor is dismissed.
                CommentDetailView.this.floorReplyView.reloadWithOrder(CommentDetailView.this.primaryPlatform);
                CommentDetailView.this.recordData.setLastReplyDraft("");
                CommentDetailView.showToast(CommentDetailView.this, CommentDetailView.this.viewContext.getString(R.string.comment_reply_success));
                CommentDetailView.dismissReplyEditor(CommentDetailView.this);
            }

            @Override
            public void onError(ApiResponse.Error error) {
                if (PatchProxy.isSupport(new Object[]{error}, this, changeQuickRedirect, false, "dc04f76f020a8651f5819ccbdef298d5", 4611686018427387904L, new Class[]{ApiResponse.Error.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{error}, this, changeQuickRedirect, false, "dc04f76f020a8651f5819ccbdef298d5", new Class[]{ApiResponse.Error.class}, Void.TYPE);
                    return;
                }
                CommentDetailView commentDetailView = CommentDetailView.this;
                // Uses the server's error message when there is one and falls back to a fixed
                // failure text otherwise.
                String message = (error == null || TextUtils.isEmpty(error.getMessage())) ? "回复失败" : error.getMessage();
                CommentDetailView.showToast(commentDetailView, message);
            }

            @Override
            public void onFailure(Throwable e) {
                if (PatchProxy.isSupport(new Object[]{e}, this, changeQuickRedirect, false, "ef5973a60ed12e9d5aa3ea3db6456126", 4611686018427387904L, new Class[]{Throwable.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{e}, this, changeQuickRedirect, false, "ef5973a60ed12e9d5aa3ea3db6456126", new Class[]{Throwable.class}, Void.TYPE);
                } else {
                    CommentDetailView.showToast(CommentDetailView.this, "回复失败");
                }
            }
        });
    }

    // Unwraps ContextWrappers until the hosting FragmentActivity is found
    private Context getViewContext() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "92595ce54798af8b10d811545327d3f5", 4611686018427387904L, new Class[0], Context.class)) {
            return (Context) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "92595ce54798af8b10d811545327d3f5", new Class[0], Context.class);
        }
        // If no FragmentActivity appears while unwrapping, the innermost base context is returned.
        // Every FragmentActivity check in this class then fails, so dialogs, the reply editor and
        // the appeal draft screen do nothing.
        Context context = getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof FragmentActivity) {
                return (FragmentActivity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context;
    }
}
