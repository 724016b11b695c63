/*
 * Hosts a MenuLayout in the menu panel and supplies it with the menu list. showMenu may be called
 * before or after the view exists: the list is stored in menuItems and applied in onViewCreated,
 * or passed on at once if the layout is already there. The switcher button asks the activity's
 * SendPanel to switch to text input.
 */
package com.sankuai.xm.ui.sendpanel;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sankuai.xm.ui.BaseFragment;
import com.sankuai.xm.ui.R;
import com.sankuai.xm.ui.adapter.UIPubMenuInfo;

import java.util.ArrayList;

public class MenuPanelFragment extends BaseFragment implements View.OnClickListener {
    private MenuLayout menuLayout;
    private ArrayList<UIPubMenuInfo> menuItems;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.menu_panel_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.menu_to_text_switcher).setOnClickListener(this);
        menuLayout = (MenuLayout) view.findViewById(R.id.menu);
        // Applies a list that arrived through showMenu before the view was created.
        if (menuItems != null && menuItems.size() > 0) {
            menuLayout.showMenu(menuItems);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.menu_to_text_switcher) {
            ((SendPanel) getActivity().findViewById(R.id.send_panel)).switch2Input(true);
        }
    }

    public void showMenu(ArrayList<UIPubMenuInfo> menuItems) {
        this.menuItems = menuItems;
        // A null or empty list is stored but not passed on, so the bar keeps whatever buttons it
        // already shows instead of being cleared.
        if (menuLayout != null && this.menuItems != null && this.menuItems.size() > 0) {
            menuLayout.showMenu(menuItems);
        }
    }
}
