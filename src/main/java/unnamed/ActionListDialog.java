/*
 * Shows a list of full-width text buttons, one per TextActionItem given to the constructor, with a
 * cancel button after them. onCreate builds a vertical LinearLayout, makes it the content view,
 * runs BaseDialog's own setup, sets the show animation and then fills the layout through
 * addButtons. addButtons calls addButton once for each item. Each button runs its item's click
 * listener, if there is one, and then dismisses the dialog, so any tap closes the list.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import java.util.List;

public class ActionListDialog extends BaseDialog {
    /**
     * Every method passes this to PatchProxy.isSupport before doing anything else; when that
     * returns true, accessDispatch runs in place of the method body and the method returns.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Display order of the buttons; may be null, which leaves only the cancel button. It is read
     * only inside onCreate through addButtons.
     */
    public List<TextActionItem> items;

    static {
        Paladin.register(4882198055680980118L);
    }

    public ActionListDialog(Activity context, List<TextActionItem> items2) {
        super(context);
        Object[] objArr = {context, items2};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 15317215)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 15317215);
            return;
        }
        this.items = items2;
    }

    private void addButton(ViewGroup parent, TextActionItem item) {
        Object[] objArr = {parent, item};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4777945)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4777945);
            return;
        }
        // The height is 55 dp converted to pixels by ScreenUtil, because setHeight takes pixels.
        TextView button = new TextView(getContext());
        button.setBackgroundResource(Paladin.resolve(R.drawable.msc_button_selector));
        button.setGravity(17);
        button.setText(item.getText());
        button.setTextColor(Color.parseColor("#222222"));
        button.setTextSize(1, 16.0f);
        button.setWidth(-1);
        button.setHeight(ScreenUtil.dpToPx(55.0f));
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An item whose getClickListener returns null only dismisses the dialog.
                if (item.getClickListener() != null) {
                    item.getClickListener().onClick(v);
                }
                // Dismissal comes after the listener, so the listener runs while the dialog is
                // still showing.
                ActionListDialog.this.dismiss();
            }
        });
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(12);
        parent.addView(button, layoutParams);
    }

    private void addButtons(ViewGroup parent) {
        Object[] objArr = {parent};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 7167364)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 7167364);
            return;
        }
        List<TextActionItem> list = this.items;
        if (list != null) {
            for (TextActionItem item : list) {
                addButton(parent, item);
            }
        }
        // The cancel entry is added after the loop and outside the null check, so the dialog has
        // at least one button even when items is null or empty.
        addButton(parent, new TextActionItem(null, "取消"));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Object[] objArr = {savedInstanceState};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4984813)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4984813);
            return;
        }
        LinearLayout container = new LinearLayout(getContext());
        container.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Buttons stack in list order with cancel at the bottom.
        container.setOrientation(LinearLayout.VERTICAL);
        setContentView(container);
        // BaseDialog's onCreate runs only after the container is already the content view.
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        // getWindow can return null, so the show animation is applied only when a window exists.
        if (window != null) {
            window.setWindowAnimations(R.style.MSCDialogShowAnimation);
        }
        // Buttons go into the container after it is attached, in the order addButtons adds them.
        addButtons(container);
    }
}
