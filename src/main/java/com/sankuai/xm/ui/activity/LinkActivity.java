/*
 * Lets the user type a web address, fetches that page's title through LinkTitleLoader, and returns
 * a RichCard describing the link to the calling activity. The OK button and the retry view both
 * call loadUrl, which adds a scheme if needed and hands the address to the loader with this
 * activity as callback. The loader then drives onPrepare, onReceivedTitle and onReceivedError,
 * which switch the visible panels and the title bar's send button. The url field holds the last
 * accepted address and is shared by onClick, loadUrl and sendRichCard, so the card links to the
 * address actually loaded rather than the live field text. Each method first asks PatchProxy
 * whether a patch is registered in changeQuickRedirect, and if so the patched body runs instead of
 * the one shown.
 */
package com.sankuai.xm.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.base.util.ToastUtils;
import com.sankuai.xm.chatkit.util.UiUtils;
import com.sankuai.xm.ui.R;
import com.sankuai.xm.ui.titlebar.NNormalTitleBar;
import com.sankuai.xm.ui.util.LinkTitleLoader;
import com.sankuai.xm.ui.util.StringUtils;

/**
 * Acts as its own text watcher, click listener and loader callback, so typing, taps and load
 * results all end in the methods below.
 */
public class LinkActivity extends BaseActivity implements TextWatcher, View.OnClickListener, LinkTitleLoader.LinkMessageLoadCallBack {

    private static final String TAG = "LinkActivity";
    private NNormalTitleBar titleBar;
    private LinkTitleLoader loader;
    private String url;
    /**
     * Patch hook checked at the start of each method; when PatchProxy.isSupport returns true the
     * call goes through accessDispatch and the body below it is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public LinkActivity() {
        // Only the patch check runs here; the views, title bar and loader are all set up later in
        // onCreate.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "615b44a20774adffae99b5875f9ce112", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "615b44a20774adffae99b5875f9ce112", new Class[0], Void.TYPE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "9591173490fd2aecc7b116e6b0e3ff04", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "9591173490fd2aecc7b116e6b0e3ff04", new Class[]{Bundle.class}, Void.TYPE);
        } else {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.chat_activity_link);
            // The toolbar container is looked up in the inflated layout, so setContentView must
            // run before this.
            ViewGroup root = (ViewGroup) findViewById(R.id.fragment_toolbar);
            titleBar = new NNormalTitleBar(this, root);
            initTitleBar();
            // Created once per activity instance and reused for every load and retry.
            loader = new LinkTitleLoader(this);
            // Listeners are attached last, so no text or click callback can run before titleBar
            // and loader exist.
            setLinsteners();
        }

    }

    private void initTitleBar() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "71f122e1dbab482379ae03029e20cd83", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "71f122e1dbab482379ae03029e20cd83", new Class[0], Void.TYPE);
        } else {
            titleBar.setTitle(R.string.chat_link_title_text);
            titleBar.showRightTextButton();
            titleBar.setRightTextButtonText(R.string.chat_link_right_text);
            titleBar.setRightTextButtonListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "6c0ea04611ec195a4c0c21ad4961e7e7", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "6c0ea04611ec195a4c0c21ad4961e7e7", new Class[]{View.class}, Void.TYPE);
                    } else {
                        sendRichCard();
                    }
                }
            });
            // The send button starts disabled and only onReceivedTitle enables it, so a card
            // cannot be sent before a title has loaded.
            titleBar.setRightTextButtonEnable(false);
            titleBar.setOnBackListener(new View.OnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onClick(View v) {
                    if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "a7e38074e50bafb7bb6df21e00cee390", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "a7e38074e50bafb7bb6df21e00cee390", new Class[]{View.class}, Void.TYPE);
                    } else {
                        // Goes through the overridden finish below, which hides the keyboard
                        // first.
                        finish();
                    }
                }
            });
        }

    }

    @Override
    public void finish() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d2aa5ed3547ff5928b1d5f11b2e9cc83", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d2aa5ed3547ff5928b1d5f11b2e9cc83", new Class[0], Void.TYPE);
        } else {
            // Both ways out of this screen, the back button and a successful send, call finish, so
            // the keyboard is hidden on each of them.
            UiUtils.hideKeyBoard(this);
            super.finish();
        }
    }

    private void setLinsteners() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "67d67aab394ac98baba42a35909c507e", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "67d67aab394ac98baba42a35909c507e", new Class[0], Void.TYPE);
        } else {
            ((EditText) findViewById(R.id.url)).addTextChangedListener(this);
            // btn_ok submits the typed address, load_fail also works as a retry control, and clear
            // empties the field; onClick tells them apart by view id.
            findViewById(R.id.btn_ok).setOnClickListener(this);
            findViewById(R.id.load_fail).setOnClickListener(this);
            findViewById(R.id.clear).setOnClickListener(this);
        }

    }

    @Override
    public void onPrepare() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "437ff2149f976e6c12cf9c5027fb57d8", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "437ff2149f976e6c12cf9c5027fb57d8", new Class[0], Void.TYPE);
        } else {
            // Disables sending while a load is running and blanks the title, so sendRichCard sees
            // an empty title and refuses until onReceivedTitle fills it in.
            titleBar.setRightTextButtonEnable(false);
            ((TextView) findViewById(R.id.title)).setText("");
            // Shows the loading spinner and hides both the result panel and the failure panel.
            findViewById(R.id.link_load_layout).setVisibility(View.VISIBLE);
            findViewById(R.id.loading).setVisibility(View.VISIBLE);
            findViewById(R.id.link_layout).setVisibility(View.GONE);
            findViewById(R.id.load_fail).setVisibility(View.GONE);
        }

    }

    @Override
    public void onReceivedTitle(String title) {
        if (PatchProxy.isSupport(new Object[]{title}, this, changeQuickRedirect, false, "4566bc687c548b7511a79adc4c0c8f4a", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{title}, this, changeQuickRedirect, false, "4566bc687c548b7511a79adc4c0c8f4a", new Class[]{String.class}, Void.TYPE);
        } else {
            // Sending is enabled only once a title arrives; the title view's text is what
            // sendRichCard later checks.
            titleBar.setRightTextButtonEnable(true);
            ((TextView) findViewById(R.id.title)).setText(title);
            findViewById(R.id.loading).setVisibility(View.GONE);
            findViewById(R.id.link_layout).setVisibility(View.VISIBLE);
            findViewById(R.id.load_fail).setVisibility(View.GONE);
        }

    }

    @Override
    public void onReceivedError() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c700a0d898ca85ea43320873228e7bee", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c700a0d898ca85ea43320873228e7bee", new Class[0], Void.TYPE);
        } else {
            // Only swaps panels: the send button stays disabled from onPrepare, and the now
            // visible load_fail view lets a tap retry with the stored url.
            findViewById(R.id.loading).setVisibility(View.GONE);
            findViewById(R.id.link_layout).setVisibility(View.GONE);
            findViewById(R.id.load_fail).setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "62fba1ea164b14b09201ed05705ba84d", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "62fba1ea164b14b09201ed05705ba84d", new Class[]{View.class}, Void.TYPE);
        } else {
            int id = v.getId();
            if (R.id.btn_ok == id) {
                // Trimmed before validation, so leading or trailing spaces are ignored both by
                // isUrl and in the stored url.
                String sUrl = ((EditText) findViewById(R.id.url)).getText().toString().trim();
                if (!TextUtils.isEmpty(sUrl)) {
                    // A rejected address shows the error toast and leaves the stored url
                    // unchanged, so a later retry still loads the previous accepted address.
                    if (!StringUtils.isUrl(sUrl)) {
                        ToastUtils.showToast(this, R.string.chat_link_input_error_tips);
                        return;
                    }
                    url = sUrl;
                    loadUrl();
                } else {
                    // Reached when the field holds only whitespace, since afterTextChanged already
                    // disables btn_ok for a truly empty field.
                    ToastUtils.showToast(this, R.string.chat_link_no_url);
                }
            } else if (R.id.load_fail == id) {
                // Retry reuses the stored url, not whatever the field holds now.
                loadUrl();
            } else if (R.id.clear == id) {
                ((EditText) findViewById(R.id.url)).setText("");
            }
        }

    }

    private void loadUrl() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4a7b3939c6caf20099e4d68c793143a8", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4a7b3939c6caf20099e4d68c793143a8", new Class[0], Void.TYPE);
        } else {
            // Validated again because the retry path reaches this method without onClick's checks;
            // a null url, before any accepted submit, only shows the error toast.
            if (url == null || !StringUtils.isUrl(url)) {
                ToastUtils.showToast(this, R.string.chat_link_input_error_tips);
            } else {
                if (!StringUtils.startWithHttp(url)) {
                    // Adds a scheme when StringUtils.startWithHttp reports none and writes it back
                    // to the field, so later retries and the sent card use the prefixed form.
                    url = "http://" + url;
                }
                // The loader reports back through onPrepare, onReceivedTitle or onReceivedError on
                // this activity.
                loader.loadUrl(url, this);
                UiUtils.hideKeyBoard(this);
            }
        }

    }

    private void sendRichCard() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f807a9cb86c29ca43c79f162c49faece", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f807a9cb86c29ca43c79f162c49faece", new Class[0], Void.TYPE);
        } else {
            // This local copy of the field text only picks which toast to show; the card itself
            // gets the url field set in loadUrl, which this local shadows.
            String url = ((EditText) findViewById(R.id.url)).getText().toString();
            String title = ((TextView) findViewById(R.id.title)).getText().toString();
            // A non-empty title means the last load succeeded, because onPrepare clears the title
            // and only onReceivedTitle sets it again.
            if (!TextUtils.isEmpty(title)) {
                Intent intent = new Intent();
                RichCard card = new RichCard();
                card.setTitle(title);
                // Content is taken from the detail view's current text, while pictureUrl keeps the
                // default set by the RichCard constructor.
                card.setContent(((TextView) findViewById(R.id.detail)).getText().toString());
                card.setLinkUrl(this.url);
                // The same key as RichCard.KEY_RICHCARD.
                intent.putExtra("richcard", card);
                setResult(Activity.RESULT_OK, intent);
                finish();
            } else if (TextUtils.isEmpty(url)) {
                ToastUtils.showToast(this, R.string.chat_link_no_url);
            } else {
                ToastUtils.showToast(this, R.string.chat_link_no_tile);
            }
        }

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (PatchProxy.isSupport(new Object[]{s}, this, changeQuickRedirect, false, "6dc2f9bebb3809187a0d418709241d33", 4611686018427387904L, new Class[]{Editable.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{s}, this, changeQuickRedirect, false, "6dc2f9bebb3809187a0d418709241d33", new Class[]{Editable.class}, Void.TYPE);
        } else {
            // Clearing the field hides the clear button and disables btn_ok; any character, even a
            // single space, shows and enables both again.
            if (TextUtils.isEmpty(s.toString())) {
                findViewById(R.id.clear).setVisibility(View.GONE);
                findViewById(R.id.btn_ok).setEnabled(false);
            } else {
                findViewById(R.id.clear).setVisibility(View.VISIBLE);
                findViewById(R.id.btn_ok).setEnabled(true);
            }
        }

    }

    /**
     * Parcelable card carrying a link's title, content, picture address and link address back to
     * the caller. writeToParcel and the Parcel constructor must keep the same field order, title,
     * pictureUrl, content, linkUrl, or values land in the wrong fields.
     */
    public static class RichCard implements Parcelable {
        public static ChangeQuickRedirect changeQuickRedirect;

        public static final String KEY_RICHCARD = "richcard";

        private String title;

        private String pictureUrl;

        private String content;

        private String linkUrl;

        public RichCard() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "63f076f2cf85fdb0d77f05b7989fa0d9", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "63f076f2cf85fdb0d77f05b7989fa0d9", new Class[0], Void.TYPE);
            } else {
                // Each new card starts with a fixed default picture address, so pictureUrl is
                // non-null unless a setter replaces it.
                pictureUrl = "http://img.example/default/card.jpg";
            }
        }

        public RichCard(Parcel in) {
            if (PatchProxy.isSupport(new Object[]{in}, this, changeQuickRedirect, false, "978106f8c1d637a45565bcb325197d66", 4611686018427387904L, new Class[]{Parcel.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{in}, this, changeQuickRedirect, false, "978106f8c1d637a45565bcb325197d66", new Class[]{Parcel.class}, Void.TYPE);
            } else {
                // The default is overwritten by the parcel value read two lines below, which is
                // whatever writeToParcel stored, null included.
                pictureUrl = "http://img.example/default/card.jpg";
                // Reads follow writeToParcel's order exactly; swapping two lines would swap field
                // contents without any error.
                title = in.readString();
                pictureUrl = in.readString();
                content = in.readString();
                linkUrl = in.readString();
            }
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getPictureUrl() {
            return pictureUrl;
        }

        public void setPictureUrl(String pictureUrl) {
            this.pictureUrl = pictureUrl;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getLinkUrl() {
            return linkUrl;
        }

        public void setLinkUrl(String linkUrl) {
            this.linkUrl = linkUrl;
        }

        /**
         * Android finds this field by name when it rebuilds a RichCard from a Parcel, as when it
         * is read back from an Intent extra.
         */
        public static final Creator<RichCard> CREATOR;

        static {
            if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "230f9836cfbde7190044613813ffd063", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "230f9836cfbde7190044613813ffd063", new Class[0], Void.TYPE);
                // CREATOR is final, so each branch of this block has to assign it exactly once for
                // the class to compile.
                CREATOR = null;
            } else {
                CREATOR = new Creator<RichCard>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public RichCard createFromParcel(Parcel in) {
                        if (PatchProxy.isSupport(new Object[]{in}, this, changeQuickRedirect, false, "7512d9003c9f0cc6878c0f1afa1319fd", 4611686018427387904L, new Class[]{Parcel.class}, RichCard.class)) {
                            return (RichCard) PatchProxy.accessDispatch(new Object[]{in}, this, changeQuickRedirect, false, "7512d9003c9f0cc6878c0f1afa1319fd", new Class[]{Parcel.class}, RichCard.class);
                        } else {
                            // Delegates to the Parcel constructor, which reads the fields in the
                            // order they were written.
                            return new RichCard(in);
                        }
                    }

                    @Override
                    public RichCard[] newArray(int size) {
                        return new RichCard[size];
                    }
                };
            }
        }

        @Override
        public int describeContents() {
            // The card holds only strings and no file descriptors, so no content flags are
            // reported.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            if (PatchProxy.isSupport(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, "7a711defb3bbac2e405da62df2b25ae2", 4611686018427387904L, new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{dest, new Integer(flags)}, this, changeQuickRedirect, false, "7a711defb3bbac2e405da62df2b25ae2", new Class[]{Parcel.class, Integer.TYPE}, Void.TYPE);
            } else {
                dest.writeString(title);
                dest.writeString(pictureUrl);
                dest.writeString(content);
                dest.writeString(linkUrl);
            }
        }
    }

}
