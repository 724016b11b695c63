/*
 * Builds the smiley picker: a row of radio tabs, one per big-smiley category from a
 * BigSmileysCenter plus one emoji tab. When a tab is checked, the matching child fragment is
 * swapped into xmui_chat_smileys_layout. Tab ids double as indexes: category tabs get ids 0 to n-1
 * and the emoji tab gets n. onCreate must run before onCreateView, because the tabs are built from
 * the center's categories.
 */
package com.sankuai.xm.ui.sendpanel;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.ui.BaseFragment;
import com.sankuai.xm.ui.R;
import com.sankuai.xm.ui.sendpanel.plugins.BigSmileysCenter;
import com.sankuai.xm.ui.sendpanel.plugins.BigSmileysFragment;
import com.sankuai.xm.ui.sendpanel.plugins.SmileysFragment;
import com.sankuai.xm.ui.service.MessageTransferManager;

import java.util.List;

public class SmileysContainerFragment extends BaseFragment implements RadioGroup.OnCheckedChangeListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    private BigSmileysCenter bigSmileysCenter;

    public static SmileysContainerFragment newInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, 13965, new Class[0], SmileysContainerFragment.class)) {
            return (SmileysContainerFragment) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, 13965, new Class[0], SmileysContainerFragment.class);
        }
        return new SmileysContainerFragment();
    }

    public void setBigSmileysCenter(BigSmileysCenter bigSmileysCenter) {
        this.bigSmileysCenter = bigSmileysCenter;
    }

    /**
     * Uses the shared center from MessageTransferManager when it has one, or else creates one for
     * this activity.
     */
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 13966, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 13966, new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        this.bigSmileysCenter = MessageTransferManager.getInstance().getBigSmileyCenter();
        if (this.bigSmileysCenter == null) {
            this.bigSmileysCenter = new BigSmileysCenter(getActivity());
        }
        // When the default smiley set is enabled, it registers that category with its tab icon, a
        // text array and an icon array, and the "png" extension.
        if (MessageTransferManager.getInstance().isUseDefaultSmiley()) {
            this.bigSmileysCenter.addBigSmileys(getActivity().getString(R.string.chat_smiley_xiaotuan), R.drawable.chat_ic_smileys_tab_xiaotuan, R.array.xmui_xiaotuan_smiley_texts, R.array.xmui_xiaotuan_smiley_icons, "png");
        }
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 13967, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, 13967, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        }
        View v = inflater.inflate(R.layout.chat_fragment_smileys_container, container, false);
        RadioGroup typeTab = (RadioGroup) v.findViewById(R.id.xmui_chat_smileys_type_tab);
        List<String> categories = this.bigSmileysCenter.getCategories();
        // The emoji tab takes the id right after the last big-smiley category
        v.findViewById(R.id.xmui_btn_chat_emoji_smileys).setId(categories.size());
        // One tab per category, id equal to its index; e.g. with two categories the tabs get ids 0
        // and 1 and the emoji tab gets 2. A divider view one pixel wide follows each tab.
        for (int i = 0; i < categories.size(); i++) {
            RadioButton rb = (RadioButton) inflater.inflate(R.layout.chat_smiley_container_tab_button, null);
            rb.setId(i);
            rb.setCompoundDrawablesWithIntrinsicBounds(this.bigSmileysCenter.getTabIcon(i), 0, 0, 0);
            // Each category tab gets the fixed width from the chat_smileys_container_tab_width
            // dimension.
            typeTab.addView(rb, getResources().getDimensionPixelSize(R.dimen.chat_smileys_container_tab_width), -1);
            View line = new View(getActivity());
            line.setBackgroundColor(-5459272);
            typeTab.addView(line, 1, -1);
        }
        typeTab.setOnCheckedChangeListener(this);
        return v;
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, 13968, new Class[]{View.class, Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, 13968, new Class[]{View.class, Bundle.class}, Void.TYPE);
            return;
        }
        // Checking the id equal to getCategoryCount() fires onCheckedChanged, which takes its
        // emoji branch for that same id, so the emoji page opens first.
        super.onViewCreated(view, savedInstanceState);
        ((RadioGroup) view.findViewById(R.id.xmui_chat_smileys_type_tab)).check(this.bigSmileysCenter.getCategoryCount());
    }

    /**
     * A checkedId equal to the category count selects the emoji fragment. Any other id is used as
     * the category index for getCategory. For example, with two categories, id 1 shows the second
     * category's fragment, looked up by its category name as tag.
     */
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (PatchProxy.isSupport(new Object[]{group, new Integer(checkedId)}, this, changeQuickRedirect, false, 13969, new Class[]{RadioGroup.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{group, new Integer(checkedId)}, this, changeQuickRedirect, false, 13969, new Class[]{RadioGroup.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        FragmentManager fm = getChildFragmentManager();
        BigSmileysFragment f;
        if (checkedId == this.bigSmileysCenter.getCategoryCount()) {
            SmileysFragment fragment = (SmileysFragment) fm.findFragmentByTag("emoji_smileys");
            if (fragment == null) {
                fragment = new SmileysFragment();
                fm.beginTransaction().add(fragment, "emoji_smileys");
            }
            // The fragment shown is swapped in with replace and committed in its own transaction
            // in the child fragment manager.
            fm.beginTransaction().replace(R.id.xmui_chat_smileys_layout, fragment).commit();
            return;
        }
        String category = this.bigSmileysCenter.getCategory(checkedId);
        f = (BigSmileysFragment) fm.findFragmentByTag(category);
        if (f == null) {
            f = BigSmileysFragment.newInstance();
            f.initData(this.bigSmileysCenter, category);
            fm.beginTransaction().add(f, category);
        }
        // Category pages go through the same replace-and-commit, after initData has given a newly
        // created fragment the center and its category.
        fm.beginTransaction().replace(R.id.xmui_chat_smileys_layout, f).commit();
    }
}
