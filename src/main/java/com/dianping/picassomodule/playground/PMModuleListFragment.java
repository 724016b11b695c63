/*
 * Lists the module names held by the JS cache, narrows them by substring as the user types, and
 * records a tapped name in shared preferences before going back. The fragment keeps two lists: the
 * full name list, and the list currently shown, which is either the same reference or a filtered
 * copy. The inner adapter reads the shown list on every call, so swapping that field and notifying
 * the adapter is enough to refresh the ListView. onCreate must run before onCreateView because the
 * adapter it builds is attached to the list there.
 */
package com.dianping.picassomodule.playground;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.meituan.android.paladin.a;
import com.sankuai.meituan.merchant.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.AppEnv;
import unnamed.DataStorage;
import unnamed.PicassoJsCache;

public class PMModuleListFragment extends Fragment {

    static {
        a.c(5896089552231655398L);
    }

    /**
     * Built in onCreate and reused by the ListView for the fragment's lifetime.
     */
    public ModuleSelectAdapter moduleSelectAdapter;
    /**
     * Full, unfiltered names; every search filters from this list, never from the last result.
     */
    public List<String> picassoModules;
    /**
     * Whatever the adapter currently shows; reassigned by updateByKey and read by getCount,
     * getItem and getView.
     */
    public List<String> listSelectModules;

    public EditText mSearchEditText;
    public ImageView btnClear;


    public static PMModuleListFragment newInstance() {
        PMModuleListFragment fragment = new PMModuleListFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        moduleSelectAdapter = new ModuleSelectAdapter(getActivity());
        picassoModules = PicassoJsCache.getInstance().getModuleNames();
        // Shares the full list's reference until a non-empty search key produces a separate
        // filtered list.
        listSelectModules = picassoModules;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(a.d(R.layout.pm_module_list_fragment), container, false);
        view.setBackgroundColor(getResources().getColor(R.color.pm_black6));

        mSearchEditText = (EditText) view.findViewById(R.id.module_search);
        btnClear = (ImageView) view.findViewById(R.id.search_clear);
        btnClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSearchEditText.setText("");
            }
        });
        mSearchEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimming means whitespace-only input counts as empty, so it hides the clear
                // button and restores the full list.
                String search = s.toString().trim();
                if (TextUtils.isEmpty(search)) {
                    // INVISIBLE rather than GONE keeps the button's layout space, so the search
                    // field does not shift as the button toggles.
                    btnClear.setVisibility(View.INVISIBLE);
                } else {
                    btnClear.setVisibility(View.VISIBLE);
                }
                updateByKey(search);
            }
        });
        ListView listView = (ListView) view.findViewById(R.id.module_list);
        listView.setAdapter(moduleSelectAdapter);

        return view;
    }

    /**
     * An empty key resets to the full list rather than filtering with "", and notifyDataSetChanged
     * makes the ListView query the adapter again.
     */
    private void updateByKey(String key) {
        if (!TextUtils.isEmpty(key)) {
            listSelectModules = filterBySearchKey(key);
        } else {
            listSelectModules = picassoModules;
        }
        moduleSelectAdapter.notifyDataSetChanged();
    }

    /**
     * A case-sensitive substring match on the whole key, including any prefix before "/" that
     * getView hides; "welcome" keeps "PicassoModuleDemo/picasso_module_demo_welcome_module". Order
     * follows the full list, and a null or empty source gives an empty list.
     */
    private List<String> filterBySearchKey(String key) {

        List<String> list = new ArrayList<>();

        if (picassoModules == null || picassoModules.size() == 0) {
            return list;
        }
        for (String module : picassoModules) {
            if (module.contains(key)) {
                list.add(module);
            }
        }
        return list;
    }


    class ModuleSelectAdapter extends BaseAdapter {
        public LayoutInflater inflater = null;


        public ModuleSelectAdapter(Context context) {
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return listSelectModules.size();
        }

        @Override
        public Object getItem(int position) {
            return listSelectModules.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Recycles convertView through the holder stored in its tag, so findViewById runs only
         * when a row is first inflated.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View view;
            ViewHolder2 viewHolder;
            if (convertView == null) {
                viewHolder = new ViewHolder2();
                view = inflater.inflate(a.d(R.layout.pm_module_select_item), null);
                viewHolder.nameView = (TextView) view.findViewById(R.id.module_name);
                view.setTag(viewHolder);

            } else {
                view = convertView;
                viewHolder = (ViewHolder2) convertView.getTag();
            }

            // Show only the part after the "/" for namespaced module keys
            if (listSelectModules.get(position).contains("/")) {
                // Shows the second segment only: "A/b" shows "b", and "A/b/c" also shows "b".
                viewHolder.nameView.setText(listSelectModules.get(position).split("/")[1]);

            } else {
                viewHolder.nameView.setText(listSelectModules.get(position));
            }

            // Set on every bind because recycled rows would otherwise keep a listener for their
            // previous position.
            viewHolder.nameView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Stores the full key, including any prefix that the row hides.
                    getOuter().addNewModule((String) getItem(position));
                    getActivity().onBackPressed();
                }
            });


            return view;
        }

        final PMModuleListFragment getOuter() {
            return PMModuleListFragment.this;
        }
    }

    class ViewHolder2 {
        public TextView nameView;
    }

    /**
     * Read-modify-write of one comma-joined preference string: stored "x,y" plus "z" becomes
     * "x,y,z", while adding "y" again leaves it unchanged because contains skips duplicates.
     * apply() commits the write asynchronously.
     */
    public void addNewModule(String newPair) {
        SharedPreferences sharedPreferences = AppEnv.instance.getStorageProvider().getSharedPreferences(getContext().getApplicationContext(), "com.dianping.picassomodule.settings");
        String localList = sharedPreferences.getString("picasso_modules_playground_modules", "");
        List<String> newList = new ArrayList<>();
        if (!TextUtils.isEmpty(localList)) {
            newList.addAll(Arrays.asList(localList.split(",")));
        }
        if (!newList.contains(newPair)) {
            newList.add(newPair);
        }
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("picasso_modules_playground_modules", listToString(newList, ','));
        editor.apply();
    }

    /**
     * Appends the separator after each item and then drops the final character: ["a","b"] builds
     * "a,b," and returns "a,b".
     */
    private String listToString(List<String> stringList, char separator) {
        if (stringList == null || stringList.isEmpty()) {
            return "";
        }
        StringBuilder result = new StringBuilder();
        for (String string : stringList) {
            result.append(string);
            result.append(separator);
        }
        return result.toString().substring(0, result.toString().length() - 1);
    }

    public void setShieldDataStorage(DataStorage shieldDataStorage) {
        // A null argument is ignored, so the storage already set on AppEnv stays in place.
        if (shieldDataStorage != null) {
            AppEnv.instance.setDataStorage(shieldDataStorage);
        }
    }

}
