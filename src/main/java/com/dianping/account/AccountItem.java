/*
 * A frame-layout row that shows one account: shop name, account name, type label, avatar, a check
 * icon, a change-account button and a dismissable prompt. Child views are bound only in
 * onFinishInflate, so the setters work only after the row is inflated from a layout that has those
 * ids. setSelected and setStatus both switch the border background. setSelected shows or hides the
 * check icon, while setStatus swaps the check image and hides the prompt again after three
 * seconds. Clicks on the change-account button go to the listener given to
 * setChangeAccountListener.
 */
package com.dianping.account;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dianping.archive.DPObject;
import com.dianping.parrot.kit.widget.CircleImageView;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.squareup.picasso.Picasso;

public class AccountItem extends FrameLayout {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(8237419370394082018L);
    }

    public interface ChangeAccountListener {
        void onChangeAccount();
    }

    /**
     * This constructor adds no children and binds no fields. The setters need the inflated child
     * views that onFinishInflate binds.
     */
    public AccountItem(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, 5948591)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, 5948591);
        }
    }

    public AccountItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, 12530597)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, 12530597);
            return;
        }
    }

    /**
     * Every id must exist in the inflated layout. A missing button or close view leaves a null
     * field, and setting its click listener then throws.
     */
    private void initViews() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 8096137)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 8096137);
            return;
        }
        nameText = (TextView)findViewById(R.id.name);
        accountText = (TextView)findViewById(R.id.account);
        typeText = (TextView)findViewById(R.id.type);
        checkIcon = (ImageView)findViewById(R.id.check);
        userImage = (CircleImageView)findViewById(R.id.iv_user_image);
        changeAccountButton = (Button)findViewById(R.id.change_account);
        // The listener is read at click time, so one must be set before the button can be clicked.
        changeAccountButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                changeAccountListener.onChangeAccount();
            }
        });
        promptLayout = (LinearLayout)findViewById(R.id.prompt);
        closeButton = (ImageView)findViewById(R.id.close);
        // Close only hides the prompt. A later setStatus call with the prompt enabled shows it
        // again.
        closeButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                promptLayout.setVisibility(View.GONE);
            }
        });
    }

    private void setUserImage(String url) {
        if (PatchProxy.isSupport(new Object[]{url}, this, changeQuickRedirect, 10644545)) {
            PatchProxy.accessDispatch(new Object[]{url}, this, changeQuickRedirect, 10644545);
            return;
        }
        // An empty or null URL leaves the current image unchanged. Otherwise Picasso loads the
        // image asynchronously into the avatar view.
        if (!TextUtils.isEmpty(url)) {
            Picasso.with(getContext()).load(url).into(userImage);
        }
    }

    @Override
    public void onFinishInflate() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 11779171)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 11779171);
            return;
        }
        super.onFinishInflate();
        // super runs first, then the children are bound, so the fields are set before any setter
        // is called.
        initViews();
    }

    public void setAccountInfo(DPObject o) {
        if (PatchProxy.isSupport(new Object[]{o}, this, changeQuickRedirect, 11980333)) {
            PatchProxy.accessDispatch(new Object[]{o}, this, changeQuickRedirect, 11980333);
            return;
        }
        nameText.setText(o.B("ShopName"));
        accountText.setText(o.B("AccountName"));
        int userType = o.v("UserType");
        // UserType 2 selects the administrator label. Any other value, for example 1, selects the
        // store-account label.
        String typeTxt = userType == 2 ? "管理员账号:" : "门店账号:";
        typeText.setText(typeTxt);
        setUserImage(o.B("UserFace"));
    }

    @Override
    public void setSelected(boolean selected) {
        // booleans are passed to the patch dispatcher as bytes
        if (PatchProxy.isSupport(new Object[]{new Byte(selected ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 6319969)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(selected ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 6319969);
            return;
        }
        super.setSelected(selected);
        // The check icon uses INVISIBLE so it keeps its space, while the button uses GONE so it
        // collapses.
        checkIcon.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
        changeAccountButton.setVisibility(selected ? View.VISIBLE : View.GONE);
        setBackground(getResources().getDrawable(selected ? a.d(R.drawable.business_account_border_btn_selected) : a.d(R.drawable.business_account_border_btn)));
    }

    /**
     * Unlike setSelected, this does not call super.setSelected, so the view's own selected state
     * is left unchanged. The check icon stays visible and only its image changes.
     */
    public void setStatus(boolean selected, boolean showChangeAccountButton, boolean showPromptLayout) {

        if (PatchProxy.isSupport(new Object[]{new Byte(selected ? (byte) 1 : (byte) 0), new Byte(showChangeAccountButton ? (byte) 1 : (byte) 0), new Byte(showPromptLayout ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 5457669)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(selected ? (byte) 1 : (byte) 0), new Byte(showChangeAccountButton ? (byte) 1 : (byte) 0), new Byte(showPromptLayout ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 5457669);
            return;
        }
        checkIcon.setImageDrawable(getContext().getResources().getDrawable(selected ? a.d(R.drawable.business_account_checked) : a.d(R.drawable.business_account_unchecked)));
        changeAccountButton.setVisibility(showChangeAccountButton ? View.VISIBLE : View.GONE);

        setBackground(getResources().getDrawable(selected ? a.d(R.drawable.business_account_border_btn_selected) : a.d(R.drawable.business_account_border_btn)));
        promptLayout.setVisibility(showPromptLayout ? View.VISIBLE : View.GONE);
        // Each call with the prompt enabled posts its own hide after 3000 ms. Earlier posts are
        // not removed, so one of them can hide a prompt shown again later before its full three
        // seconds.
        if (showPromptLayout) {
            promptLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (promptLayout != null)
                        promptLayout.setVisibility(View.GONE);
                }
            }, 3000);
        }
    }

    public void setChangeAccountListener(ChangeAccountListener listener) {
        changeAccountListener = listener;
    }

    /**
     * Public view fields are assigned in initViews and stay null until then.
     */
    public TextView nameText;
    public TextView accountText;
    public TextView typeText;
    public ImageView checkIcon;
    public Button changeAccountButton;
    public CircleImageView userImage;
    public ChangeAccountListener changeAccountListener;
    public LinearLayout promptLayout;
    public ImageView closeButton;
}
