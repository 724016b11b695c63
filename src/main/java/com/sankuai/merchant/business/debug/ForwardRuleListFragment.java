/*
 * Lets a developer keep a list of URL forwarding rules, each stored as one "from=>to" string, and
 * add, edit or multi-select delete them. onCreate loads the rules from the default
 * SharedPreferences into the rules list, and onPause writes them back as a set. The list is the
 * state every handler changes before calling notifyDataSetChanged on the adapter, which reads it
 * by position. Add and edit both build their dialog with createRuleDialog, where the from field
 * suggests the keys of hostForwards and the to field suggests that key's targets. Each method
 * first asks PatchProxy whether to dispatch the call elsewhere, and skips its own body when it
 * does.
 */
package com.sankuai.merchant.business.debug;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ListFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Patterns;
import android.util.SparseBooleanArray;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.platform.utils.ToastUtils2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ForwardRuleListFragment extends ListFragment {
    /**
     * Read by every PatchProxy check in this class and in its anonymous inner classes, since none
     * of them declares a field of its own with this name.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    // source host -> suggested forward targets
    public static final HashMap<String, String[]> hostForwards = new HashMap<>();

    static {
        // When PatchProxy takes this branch, none of the entries below are put and hostForwards
        // stays empty, so neither dialog field offers suggestions.
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "1029a07c450dd04e5160628e1c0a6d83", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "1029a07c450dd04e5160628e1c0a6d83", new Class[0], Void.TYPE);
        } else {
            // A key only yields suggestions when the trimmed from text equals it exactly, scheme
            // included; its array becomes the to field's dropdown.
            hostForwards.put("https://food.example", new String[]{
                    "http://food-test1.example",
                    "http://food-test2.example"
            });

            hostForwards.put("https://passport.example", new String[]{
                    "http://passport-dev1.example",
                    "http://passport-dev2.example",
                    "http://passport-beta.example"
            });

            hostForwards.put("http://app.example", new String[]{
                    "http://app-beta.example"
            });
        }
    }

    /**
     * Every rule as a "from=>to" string, in on-screen order, so list positions are list-view
     * positions; the delete handler swaps in a new list, so read it through this field rather than
     * keeping a reference.
     */
    public List<String> rules;

    public ForwardRuleListFragment() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0b23dac3671f8ae3fb8e58ebb88744b4", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0b23dac3671f8ae3fb8e58ebb88744b4", new Class[0], Void.TYPE);
            return;
        }
        rules = new ArrayList<>();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "c9896868f36c5812fc59d969535775ee", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "c9896868f36c5812fc59d969535775ee", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        // Without this call the fragment's onCreateOptionsMenu is not invoked and the add item
        // never appears.
        setHasOptionsMenu(true);

        //load from sp
        Set<String> result = PreferenceManager.getDefaultSharedPreferences(getActivity())
                .getStringSet("pref_forward_rules", Collections.<String>emptySet());
        // The stored value is a set, so the loaded order is whatever the set yields and earlier
        // duplicates are already merged; copying into the list means later edits never touch the
        // set SharedPreferences returned, and an empty or missing preference gives an empty list.
        rules.addAll(result);

        // The adapter reads the rules field on each call, so the new list assigned by the delete
        // handler is picked up after notifyDataSetChanged.
        setListAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "dd67295974cd9a54dd9e869e68b7ac51", 4611686018427387904L, new Class[0], Integer.TYPE) ? ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "dd67295974cd9a54dd9e869e68b7ac51", new Class[0], Integer.TYPE)).intValue() : rules.size();
            }

            @Override
            public Object getItem(int i) {
                return getRule(i);
            }

            public String getRule(int i) {
                return PatchProxy.isSupport(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, "cd413427556e32729b3d5957a58a7001", 4611686018427387904L, new Class[]{Integer.TYPE}, String.class) ? (String) PatchProxy.accessDispatch(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, "cd413427556e32729b3d5957a58a7001", new Class[]{Integer.TYPE}, String.class) : rules.get(i);
            }

            @Override
            public long getItemId(int i) {
                // Every id is 0; selection is tracked by position through getCheckedItemPositions,
                // not by id.
                return 0;
            }

            @Override
            public View getView(int i, View view, ViewGroup viewGroup) {
                if (PatchProxy.isSupport(new Object[]{new Integer(i), view, viewGroup}, this, changeQuickRedirect, false, "2c04ec57ff84992af5f1992700439126", 4611686018427387904L, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class)) {
                    return (View) PatchProxy.accessDispatch(new Object[]{new Integer(i), view, viewGroup}, this, changeQuickRedirect, false, "2c04ec57ff84992af5f1992700439126", new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
                }
                // A recycled row is reused as is; only a fresh row is inflated.
                if (view == null) {
                    view = LayoutInflater.from(viewGroup.getContext())
                            .inflate(R.layout.listitem_devmode_forward_rule, viewGroup, false);
                }

                String s = getRule(i);
                // For example "a.example=>b.example" splits into two parts, giving the from and to
                // labels; a string that doesn't split into exactly two parts leaves the labels
                // untouched.
                String[] temp = s.split("=>");
                if (temp.length == 2) {
                    ((TextView) view.findViewById(R.id.from)).setText(temp[0]);
                    ((TextView) view.findViewById(R.id.to)).setText(temp[1]);
                }
                return view;
            }
        });
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        if (PatchProxy.isSupport(new Object[]{menu, inflater}, this, changeQuickRedirect, false, "28604d44167fd80dfaa74c43c41fed9c", 4611686018427387904L, new Class[]{Menu.class, MenuInflater.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{menu, inflater}, this, changeQuickRedirect, false, "28604d44167fd80dfaa74c43c41fed9c", new Class[]{Menu.class, MenuInflater.class}, Void.TYPE);
            return;
        }
        super.onCreateOptionsMenu(menu, inflater);
        // Supplies the add item handled in onOptionsItemSelected.
        inflater.inflate(R.menu.devmode_forward_rule, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (PatchProxy.isSupport(new Object[]{item}, this, changeQuickRedirect, false, "b736a046ef90a26313e6ac87df5934c8", 4611686018427387904L, new Class[]{MenuItem.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{item}, this, changeQuickRedirect, false, "b736a046ef90a26313e6ac87df5934c8", new Class[]{MenuItem.class}, Boolean.TYPE)).booleanValue();
        }
        if (item.getItemId() == com.sankuai.merchant.R.id.add) {
            // Both fields start as "http" so the user only types the rest of each URL.
            createRuleDialog("http", "http")
                    .setTitle("Add Forward Rule")
                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (PatchProxy.isSupport(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, "7fc2892f5a0146184c0ed854c92da967", 4611686018427387904L, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
                                PatchProxy.accessDispatch(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, "7fc2892f5a0146184c0ed854c92da967", new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
                                return;
                            }
                            // Reads the fields from the dialog the button belongs to, trimmed so
                            // stray spaces don't fail the URL check.
                            String from = ((TextView) ((Dialog) dialog).findViewById(R.id.from)).getText().toString().trim();
                            String to = ((TextView) ((Dialog) dialog).findViewById(R.id.to)).getText().toString().trim();
                            //valid param
                            if (!Patterns.WEB_URL.matcher(from).matches()
                                    || !Patterns.WEB_URL.matcher(to).matches()) {
                                // Both sides must match Patterns.WEB_URL; otherwise a toast is
                                // shown and nothing is added, while the dialog closes as
                                // AlertDialog buttons do, so the typed text is lost.
                                ToastUtils2.show(getActivity(), getString(com.sankuai.merchant.R.string.debug_add_replace_url));
                                return;
                            }

                            // Appended at the end with no duplicate check; an exact duplicate
                            // merges with the original when onPause saves the set.
                            rules.add(from + "=>" + to);
                            ((BaseAdapter) getListAdapter()).notifyDataSetChanged();
                        }
                    }).show();
            return true;
        }
        // Home finishes the activity but still falls through to the superclass result.
        if (item.getItemId() == android.R.id.home && getActivity() != null) {
            getActivity().finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, "7e6422860e78b5f20dce31238f932dbd", 4611686018427387904L, new Class[]{View.class, Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, "7e6422860e78b5f20dce31238f932dbd", new Class[]{View.class, Bundle.class}, Void.TYPE);
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        // Multiple modal choice starts an action mode on long press, driven by the listener below.
        getListView().setChoiceMode(ListView.CHOICE_MODE_MULTIPLE_MODAL);
        getListView().setMultiChoiceModeListener(new AbsListView.MultiChoiceModeListener() {
            public void onItemCheckedStateChanged(ActionMode mode, int position, long id, boolean checked) {
                if (PatchProxy.isSupport(new Object[]{mode, new Integer(position), new Long(id), new Byte(checked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "f92cc54dc7ed6f3e403966d0d44bb66a", 4611686018427387904L, new Class[]{ActionMode.class, Integer.TYPE, Long.TYPE, Boolean.TYPE}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{mode, new Integer(position), new Long(id), new Byte(checked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "f92cc54dc7ed6f3e403966d0d44bb66a", new Class[]{ActionMode.class, Integer.TYPE, Long.TYPE, Boolean.TYPE}, Void.TYPE);
                } else {
                    // Edit is only offered when exactly one row is checked; with two checked it is
                    // hidden, which is what lets the edit handler take the first checked position.
                    mode.getMenu().findItem(com.sankuai.xm.ui.R.id.edit).setVisible(getListView().getCheckedItemCount() == 1);
                }
            }

            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                if (PatchProxy.isSupport(new Object[]{mode, menu}, this, changeQuickRedirect, false, "ac6e4bd1060c42f2eb7437bd05b2e7fc", 4611686018427387904L, new Class[]{ActionMode.class, Menu.class}, Boolean.TYPE)) {
                    return ((Boolean) PatchProxy.accessDispatch(new Object[]{mode, menu}, this, changeQuickRedirect, false, "ac6e4bd1060c42f2eb7437bd05b2e7fc", new Class[]{ActionMode.class, Menu.class}, Boolean.TYPE)).booleanValue();
                }
                mode.getMenuInflater().inflate(R.menu.devmode_forward_rule_contextual, menu);
                return true;
            }

            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                // Returning false tells the framework the contextual menu was not changed here.
                return false;
            }

            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                if (PatchProxy.isSupport(new Object[]{mode, item}, this, changeQuickRedirect, false, "06bee6c24373b780f91ccfe151053a51", 4611686018427387904L, new Class[]{ActionMode.class, MenuItem.class}, Boolean.TYPE)) {
                    return ((Boolean) PatchProxy.accessDispatch(new Object[]{mode, item}, this, changeQuickRedirect, false, "06bee6c24373b780f91ccfe151053a51", new Class[]{ActionMode.class, MenuItem.class}, Boolean.TYPE)).booleanValue();
                }
                boolean ret = false;
                if (item.getItemId() == com.dianping.horai.R.id.delete) {
                    List<String> found = new ArrayList<>();
                    SparseBooleanArray checked = getListView().getCheckedItemPositions();
                    // Keeps only unchecked rows; with rules [A, B, C] and position 1 checked,
                    // found becomes [A, C].
                    for (int i = 0, count = rules.size(); i < count; i++) {
                        if (!checked.get(i)) {
                            found.add(rules.get(i));
                        }
                    }
                    rules = found;
                    ((BaseAdapter) getListAdapter()).notifyDataSetChanged();

                    // Finishing the mode closes the contextual bar once the checked rows are gone.
                    mode.finish();
                    ret = true;
                } else if (item.getItemId() == com.sankuai.xm.ui.R.id.edit) {
                    SparseBooleanArray checked = getListView().getCheckedItemPositions();

                    int target = -1;
                    // Finds the first checked position, which under the visibility rule above is
                    // the only one; target stays -1 if none is checked.
                    for (int i = 0, count = rules.size(); i < count; i++) {
                        if (checked.get(i)) {
                            target = i;
                            break;
                        }
                    }

                    if (target != -1) {
                        // A final copy so the click listener below can capture the index.
                        final int targetFinal = target;
                        String[] temp = rules.get(target).split("=>");
                        // A rule that doesn't split into exactly two parts opens no dialog, yet
                        // the handler still reports the click as handled.
                        if (temp.length == 2) {
                            createRuleDialog(temp[0], temp[1])
                                    .setTitle("Edit Forward Rule")
                                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            if (PatchProxy.isSupport(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, "91a259a18c7fdb16757c6bd54206f4d0", 4611686018427387904L, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
                                                PatchProxy.accessDispatch(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, "91a259a18c7fdb16757c6bd54206f4d0", new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
                                                return;
                                            }
                                            String from = ((TextView) ((Dialog) dialog).findViewById(R.id.from)).getText().toString().trim();
                                            String to = ((TextView) ((Dialog) dialog).findViewById(R.id.to)).getText().toString().trim();

                                            //valid param
                                            if (!Patterns.WEB_URL.matcher(from).matches()
                                                    || !Patterns.WEB_URL.matcher(to).matches()) {
                                                ToastUtils2.show(getActivity(), getString(com.sankuai.merchant.R.string.debug_add_replace_url));
                                                return;
                                            }

                                            //remove old rule
                                            rules.remove(targetFinal);

                                            // Removing and then inserting at the same index keeps
                                            // the order: [A, B, C] with target 1 becomes [A, C]
                                            // and then [A, B', C].
                                            rules.add(targetFinal, from + "=>" + to);

                                            ((BaseAdapter) getListAdapter()).notifyDataSetChanged();
                                        }
                                    }).show();
                        }
                    }
                    ret = true;
                }
                return ret;
            }

            public void onDestroyActionMode(ActionMode mode) {
            }
        });
    }

    /**
     * Builds the rule dialog prefilled with from and to, and returns the builder with only a
     * Cancel button so callers add the title and the OK handler and then show it.
     */
    public AlertDialog.Builder createRuleDialog(String from, String to) {
        if (PatchProxy.isSupport(new Object[]{from, to}, this, changeQuickRedirect, false, "d7ee8c0c82ade93584065a27a9a1e948", 4611686018427387904L, new Class[]{String.class, String.class}, AlertDialog.Builder.class)) {
            return (AlertDialog.Builder) PatchProxy.accessDispatch(new Object[]{from, to}, this, changeQuickRedirect, false, "d7ee8c0c82ade93584065a27a9a1e948", new Class[]{String.class, String.class}, AlertDialog.Builder.class);
        }
        View view = LayoutInflater.from(getActivity())
                .inflate(R.layout.devmode_forward_rule_dialog, null);

        final AutoCompleteTextView fromView = (AutoCompleteTextView) view.findViewById(R.id.from);
        // Offers every hostForwards key as a from suggestion; their order follows the HashMap's
        // iteration order.
        fromView.setAdapter(new ArrayAdapter<>(getActivity(),
                android.R.layout.simple_dropdown_item_1line, hostForwards.keySet().toArray(new String[0])));

        final AutoCompleteTextView toView = (AutoCompleteTextView) view.findViewById(R.id.to);
        toView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (PatchProxy.isSupport(new Object[]{v, new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "7f913d15b3fa66dad7b7f674e85a7be6", 4611686018427387904L, new Class[]{View.class, Boolean.TYPE}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{v, new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "7f913d15b3fa66dad7b7f674e85a7be6", new Class[]{View.class, Boolean.TYPE}, Void.TYPE);
                    return;
                }
                if (hasFocus) {
                    //dynamic tips
                    String key = fromView.getText().toString().trim();
                    // An exact lookup on the trimmed from text; with no match the adapter gets an
                    // empty array, so no suggestions appear. Setting the text to itself afterwards
                    // runs the view's text handling again with the new adapter in place.
                    String[] values = hostForwards.get(key);
                    toView.setAdapter(new ArrayAdapter<>(getActivity(),
                            android.R.layout.simple_dropdown_item_1line, values != null ? values : new String[0]));

                    //repaint view
                    toView.setText(toView.getText());
                }
            }
        });

        // Set after the focus listener is attached, so the initial values are there before the
        // user first focuses the to field.
        fromView.setText(from);
        toView.setText(to);

        // The null listener on Cancel just dismisses the dialog.
        return new AlertDialog.Builder(getActivity())
                .setView(view)
                .setNegativeButton("Cancel", null);
    }

    @Override
    public void onPause() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9941ddf1e6bba4fb5159d213b08da0ad", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9941ddf1e6bba4fb5159d213b08da0ad", new Class[0], Void.TYPE);
            return;
        }
        super.onPause();
        //save into sp
        Set<String> save = new HashSet<>(rules);
        PreferenceManager.getDefaultSharedPreferences(getActivity())
                .edit()
                .putStringSet("pref_forward_rules", save)
                .apply();
    }
}
