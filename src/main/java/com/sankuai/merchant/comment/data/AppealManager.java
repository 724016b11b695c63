/*
 * Keeps at most one locally stored appeal draft per feedback id and reads it back. saveAppeal
 * stamps the appeal and then, on the DAO manager's pool, either deletes the stored row or merges
 * the appeal, its draft feedback and the current user id into one AppealMessage, which it inserts
 * or updates. fetchAppeal reads the row on that pool, rebuilds an AppealInfo with its picture list
 * on the calling thread, and hands it to the callback set through setListener. Pictures are stored
 * as two comma-joined strings, one of full URLs and one of thumbnails, kept in the same order.
 */
package com.sankuai.merchant.comment.data;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.comment.util.CommentNumberUtils;
import com.sankuai.merchant.enviroment.MerchantEnv;
import com.sankuai.merchant.enviroment.service.ActionService;
import com.sankuai.merchant.platform.base.dao.AppealMessage;
import com.sankuai.merchant.platform.base.dao.AppealMessageDao;
import com.sankuai.merchant.platform.base.dao.DaoManager;
import com.sankuai.merchant.platform.utils.ListUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AppealManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set once in the constructor from the DaoManager singleton; every background task below reads
     * and writes through it.
     */
    private AppealMessageDao appealMessageDao;
    /**
     * Only fetchAppeal reads this, and it calls it without a null check, so it must be set before
     * a fetch result is posted.
     */
    private AppealCallback listener;

    static {
        b.a("d91a944ba50d9284fa51b4192c5baab6");
    }

    public interface AppealCallback {
        void onAppealLoaded(AppealInfo appealInfo);
    }

    public AppealManager() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // In every method here, when the patch proxy reports support for the call, the call is
        // dispatched to it and the normal body is skipped, so the DAO is never assigned on that
        // path.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "da88c0b887d76fe063973fcd9b23be61", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "da88c0b887d76fe063973fcd9b23be61");
            return;
        }
        this.appealMessageDao = DaoManager.getInstance().getAppealMessageDao();
    }

    public void saveAppeal(final long feedbackId, final AppealInfo appeal, final AppealDraftInfo draft, final int appealSource) {
        Object[] objArr = {new Long(feedbackId), appeal, draft, new Integer(appealSource)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "eb6a42efc7e726c20ebcaae943e65d76", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "eb6a42efc7e726c20ebcaae943e65d76");
            return;
        }
        // These two fields are set on the caller's thread before the task is queued, so they are
        // already in place when the task copies them into the stored message.
        appeal.setAddTime(String.valueOf(new Date().getTime()));
        appeal.setTypeName("");
        DaoManager.getInstance().getSinglePool().execute(new Runnable() {
            ChangeQuickRedirect changeQuickRedirect;

            public void run() {
                Object[] objArr = new Object[0];
                ChangeQuickRedirect changeQuickRedirect2 = this.changeQuickRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "70d929e9931951ee3cf6af99568cdc7a", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "70d929e9931951ee3cf6af99568cdc7a");
                    return;
                }
                // Starts from the first stored row for this feedback id if one exists, so a save
                // updates that row in place; otherwise it starts from a fresh message.
                List<AppealMessage> messages = AppealManager.this.appealMessageDao.getAppealByFeedbackId(feedbackId);
                AppealMessage appealMessage = new AppealMessage();
                if (!ListUtils.isListEmpty(messages)) {
                    appealMessage = messages.get(0);
                }
                // An appeal with a negative type id, no text and no pictures counts as empty. Its
                // stored draft is removed instead of saved, and deleteAppeal queues that removal
                // as a separate task on the same pool.
                if (appeal.getTypeId() < 0 && TextUtils.isEmpty(appeal.getAppealText()) && ListUtils.isListEmpty(appeal.getAppealPicUrls())) {
                    AppealManager.this.deleteAppeal(feedbackId);
                } else {
                    appealMessage.setFeedbackId(Long.valueOf(feedbackId));
                    String str = "";
                    // The user id is the "id" entry of the user service's arguments Bundle; it
                    // falls back to an empty string when the service, its Bundle or the key is
                    // absent.
                    ActionService actionService = MerchantEnv.getUserService();
                    if (actionService != null) {
                        Bundle booking2 = actionService.getArguments();
                        if (booking2 != null) {
                            str = booking2.getString("id", "");
                        }
                    }
                    appealMessage.setUserId(str);
                    appealMessage.setAppealSource(appealSource);
                    // Feedback details are copied only when a draft with feedback is given.
                    // Without one, a reused row keeps whatever values it already held for these
                    // columns.
                    AppealFeedback appealFeedback = (draft == null || draft.getFeedback() == null) ? null : draft.getFeedback();
                    if (appealFeedback != null) {
                        appealMessage.setPoiId(appealFeedback.getPoiId());
                        appealMessage.setDealId(appealFeedback.getDealId());
                        appealMessage.setGrowthLevel(appealFeedback.getGrowthLevel());
                        appealMessage.setDealPrice(appealFeedback.getDealPrice());
                        appealMessage.setScore(appealFeedback.getScore());
                        appealMessage.setType(appealFeedback.getType());
                        appealMessage.setPoiName(appealFeedback.getPoiName());
                        appealMessage.setDealName(appealFeedback.getDealName());
                        appealMessage.setUserName(appealFeedback.getUserName());
                        appealMessage.setFeedback(appealFeedback.getFeedback());
                        appealMessage.setFeedbackTime(appealFeedback.getFeedbackTime());
                        appealMessage.setConsumeTime(appealFeedback.getConsumeTime());
                        appealMessage.setShowSource(appealFeedback.getShowSource());
                        // Unlike addTime, which holds epoch milliseconds, DT holds Date.toString()
                        // text taken when the feedback is copied.
                        appealMessage.setDT(new Date().toString());
                        appealMessage.setAccurateScore(appealFeedback.getAccurateScore());
                        // The boolean flag is stored as the integer 1 or 0.
                        appealMessage.setHasScore(appealFeedback.isHasScore() ? 1 : 0);
                    }
                    appealMessage.setAppealId(appeal.getAppealId());
                    appealMessage.setTypeId(appeal.getTypeId());
                    appealMessage.setAppealText(appeal.getAppealText());
                    appealMessage.setTypeName(appeal.getTypeName());
                    appealMessage.setAddTime(appeal.getAddTime());
                    // Each URL gets a trailing comma, so two pictures "a" and "b" become "a,b,".
                    // fetchAppeal's split drops the trailing empty element. Both strings stay
                    // empty when there are no pictures.
                    StringBuilder pic_urls = new StringBuilder();
                    StringBuilder thumb_urls = new StringBuilder();
                    if (!ListUtils.isListEmpty(appeal.getAppealPicUrls())) {
                        for (CommentPictures pic : appeal.getAppealPicUrls()) {
                            pic_urls.append(pic.getUrl()).append(",");
                            thumb_urls.append(pic.getThumbUrl()).append(",");
                        }
                    }
                    appealMessage.setAppealPicUrls(pic_urls.toString());
                    appealMessage.setThumbUrl(thumb_urls.toString());
                    // The DAO is queried a second time to choose between insert and update, so the
                    // decision reflects the table as it stands when the write happens.
                    if (ListUtils.isListEmpty(AppealManager.this.appealMessageDao.getAppealByFeedbackId(appealMessage.getFeedbackId().longValue()))) {
                        AppealManager.this.appealMessageDao.insertMessage(appealMessage);
                    } else {
                        AppealManager.this.appealMessageDao.updateMessage(appealMessage);
                    }
                }
            }
        });
    }

    /**
     * Removal is asynchronous. The row is still present when this method returns and is gone only
     * after the queued task runs.
     */
    public void deleteAppeal(final long feedbackId) {
        Object[] objArr = {new Long(feedbackId)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "cbf1ec4a91e347f362ed7e63ce4df9bd", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "cbf1ec4a91e347f362ed7e63ce4df9bd");
        } else {
            DaoManager.getInstance().getSinglePool().execute(new Runnable() {
                ChangeQuickRedirect changeQuickRedirect;

                public void run() {
                    Object[] objArr = new Object[0];
                    ChangeQuickRedirect changeQuickRedirect2 = this.changeQuickRedirect;
                    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "b3eb6dc8d7cea045d284bade75cbdd0e", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "b3eb6dc8d7cea045d284bade75cbdd0e");
                    } else {
                        AppealManager.this.appealMessageDao.deleteByFeedbackId(feedbackId);
                    }
                }
            });
        }
    }

    public void fetchAppeal(final long feedbackId) {
        Object[] objArr = {new Long(feedbackId)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "1dc257f1533bdf3d14f3a4e41ec3944a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "1dc257f1533bdf3d14f3a4e41ec3944a");
            return;
        }
        // Created on the calling thread, so that thread must have a Looper. The loaded result is
        // posted back to it, which means the callback runs on the thread that called fetchAppeal,
        // not on the pool.
        final Handler mHandler = new Handler();
        DaoManager.getInstance().getSinglePool().execute(new Runnable() {
            ChangeQuickRedirect changeQuickRedirect;

            public void run() {
                Object[] objArr = new Object[0];
                ChangeQuickRedirect changeQuickRedirect2 = this.changeQuickRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "046c95c2c00e534588ddfa7523b1fb7e", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "046c95c2c00e534588ddfa7523b1fb7e");
                    return;
                }
                final List<AppealMessage> messages = AppealManager.this.appealMessageDao.getAppealByFeedbackId(feedbackId);
                // The database read happens on the pool. Only the conversion and the callback run
                // on the Handler's thread.
                mHandler.post(new Runnable() {
                    ChangeQuickRedirect changeQuickRedirect;

                    public void run() {
                        Object[] objArr = new Object[0];
                        ChangeQuickRedirect changeQuickRedirect2 = this.changeQuickRedirect;
                        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "d157815fd6564c15ff31f85207d83175", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "d157815fd6564c15ff31f85207d83175");
                        } else if (!ListUtils.isListEmpty(messages)) {
                            AppealMessage appeal = messages.get(0);
                            // Empty strings produce null arrays rather than one-element arrays.
                            // For example, "a,b," splits to ["a","b"] because split drops trailing
                            // empty strings.
                            String[] pic_url_list = TextUtils.isEmpty(appeal.getAppealPicUrls()) ? null : appeal.getAppealPicUrls().split(",");
                            String[] thumb_url_list = TextUtils.isEmpty(appeal.getThumbUrl()) ? null : appeal.getThumbUrl().split(",");
                            List<CommentPictures> pictures = new ArrayList<>();
                            // With no picture URLs the picture list stays empty, and thumbnails
                            // alone are ignored.
                            if (pic_url_list != null) {
                                AppealManager.this.addPictures(pictures, pic_url_list, thumb_url_list);
                            }
                            // Nullable numeric columns are converted through the
                            // CommentNumberUtils default helpers, so a null id or type id does not
                            // fail unboxing.
                            AppealInfo daoApeal = new AppealInfo(CommentNumberUtils.longOrDefault(appeal.getFeedbackId()), CommentNumberUtils.intOrDefault(appeal.getAppealId()), CommentNumberUtils.intOrDefault(appeal.getTypeId()), appeal.getAppealText(), appeal.getTypeName(), appeal.getAddTime());
                            daoApeal.setAppealPicUrls(pictures);
                            AppealManager.this.listener.onAppealLoaded(daoApeal);
                        }
                    }
                });
            }
        });
    }

    /**
     * Pairs pic_url[i] with thumb_url[i] by position. pic_url must not be null, while thumb_url
     * may be null or shorter than pic_url.
     */
    private void addPictures(List<CommentPictures> pictures, String[] pic_url, String[] thumb_url) {
        Object[] objArr = {pictures, pic_url, thumb_url};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "2114e1545f0edbcab7e389a3df4dcbb8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "2114e1545f0edbcab7e389a3df4dcbb8");
            return;
        }
        int picLength = pic_url.length;
        int thumbLength = 0;
        if (thumb_url != null) {
            thumbLength = thumb_url.length;
        }
        for (int i = 0; i < picLength; i++) {
            CommentPictures pic = new CommentPictures();
            String url = pic_url[i];
            // A missing thumbnail becomes an empty string. For example, URLs ["a","b"] with
            // thumbnails ["t"] give the pairs (a,t) and (b,"").
            String thumb = (thumb_url == null || thumbLength <= i) ? "" : thumb_url[i];
            // Empty URLs, such as the middle element of "a,,b", are skipped. The index still
            // advances, so the remaining URLs keep their own thumbnails.
            if (!TextUtils.isEmpty(url)) {
                pic.setUrl(url);
                pic.setThumbUrl(thumb);
                pictures.add(pic);
            }
        }
    }

    /**
     * Replaces any earlier callback. The callback is read only when a fetch result is delivered,
     * so it must be set before that happens.
     */
    public void setListener(AppealCallback listener) {
        this.listener = listener;
    }
}
