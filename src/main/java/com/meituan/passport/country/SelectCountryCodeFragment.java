/*
 * Offers the same letter-grouped country list and side bar as NewSelectCountryCodeFragment, but as
 * a plain Fragment that saves the choice to storage instead of returning it. onCreateView inflates
 * the layout. onViewCreated reads mark, opens SecureStorage, parses the asset into countryCodeList
 * and letters, builds the adapter, takes the positions into index, and wires the bar and the list.
 * Tapping a country stores its country and code under keys built from mark and then presses back.
 * Example: mark "login" gives the keys "login_country" and "login_code".
 */
package com.meituan.passport.country;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.ImageViewCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.meituan.android.cipstorage.SecureStorage;
import com.meituan.android.paladin.PaladinResolver;
import com.meituan.passport.pojo.CountryCodeCategory;
import com.meituan.passport.utils.PassportPrefs;
import com.meituan.passport.utils.ThemeUtils;
import com.meituan.passport.view.QuickAlphabeticBar;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import java.io.InputStreamReader;
import java.util.List;

public class SelectCountryCodeFragment extends Fragment implements QuickAlphabeticBar.OnTouchingLetterChangedListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    private ListView listView;
    /**
     * Categories parsed from the asset; this stays null until praseCountryCodes succeeds.
     */
    private List<CountryCodeCategory> countryCodeList;
    private QuickAlphabeticBar quickAlphabeticBar;
    /**
     * Position scrolled to for each bar entry, read from the adapter after setData; element i is
     * used when bar entry i is touched.
     */
    private List<Integer> index;
    /**
     * One letter per category in list order for the side bar; this stays null if the asset is
     * missing, malformed or empty.
     */
    private String[] letters;
    /**
     * Opened in onViewCreated and written by the row click handler.
     */
    private SecureStorage cipStorageCenter;
    /**
     * Prefix for both storage keys. Without arguments it stays null, and Java string concatenation
     * then makes the keys "null_country" and "null_code".
     */
    private String mark;

    static {
        PaladinResolver.init("2e9b9e4f2b4b9eedee21a70d7d0a9ff0");
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        // When PatchProxy has a replacement registered, its result is returned and the inflation
        // below is skipped.
        if (PatchProxy.isSupport(new Object[]{layoutInflater, viewGroup, bundle}, this, changeQuickRedirect, false, "3b8f7fa79be8fc57fc2c39af72ec6b3c", 4611686018427387904L)) {
            return (View) PatchProxy.accessDispatch(new Object[]{layoutInflater, viewGroup, bundle}, this, changeQuickRedirect, false, "3b8f7fa79be8fc57fc2c39af72ec6b3c");
        }
        return layoutInflater.inflate(PaladinResolver.resolve(R.layout.passport_fragment_choose_country_code), viewGroup, false);
    }

    /**
     * Keep the steps in this order: mark and storage must be set before any row can be tapped, the
     * asset is parsed before the adapter gets the list, and index is read only after setData.
     */
    @Override
    public void onViewCreated(final View view, @Nullable Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{view, bundle}, this, changeQuickRedirect, false, "a5093f6a7aac3626617937d94f9e0e1e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view, bundle}, this, changeQuickRedirect, false, "a5093f6a7aac3626617937d94f9e0e1e");
            return;
        }
        if (getArguments() != null) {
            this.mark = getArguments().getString("mark");
        }
        this.cipStorageCenter = SecureStorage.getInstance(getContext(), "homepage_passport", 2);
        PassportPrefs.put(getContext(), "homepage_passport", "passport");
        listView = (ListView) view.findViewById(R.id.passport_ccc_list_view);
        // The cast requires the host to be an AppCompatActivity; the layout has its own close
        // button, so any action bar is hidden.
        ActionBar supportActionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.hide();
        }
        ImageView imageView = (ImageView) view.findViewById(R.id.close_button);
        imageView.setOnClickListener(BackButtonClickListener.create(this));
        // The close icon takes the theme's primary color, while the bar letters below use the text
        // color.
        ImageViewCompat.setImageTintList(imageView, ColorStateList.valueOf(ThemeUtils.getPrimaryColor(getContext())));
        ThemeUtils.applyStatusBar(getActivity(), null);
        praseCountryCodes();
        CountryCodeAdapter countryCodeAdapter = new CountryCodeAdapter(getContext());
        countryCodeAdapter.setData(countryCodeList);
        countryCodeAdapter.getCount();
        index = countryCodeAdapter.getSectionIndexes();
        listView.setAdapter(countryCodeAdapter);
        quickAlphabeticBar = (QuickAlphabeticBar) view.findViewById(R.id.passport_ccc_quick_alphabetic_bar);
        quickAlphabeticBar.setTextSizeAndColor(ThemeUtils.getTextColor(getContext()), 22);
        quickAlphabeticBar.setAlphas(letters);
        quickAlphabeticBar.setOnTouchingLetterChangedListener(this);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
                if (PatchProxy.isSupport(new Object[]{adapterView, view, new Integer(i), new Long(j)}, this, changeQuickRedirect, false, "db5ff294f984bcc6ff561d4d449bd61e", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{adapterView, view, new Integer(i), new Long(j)}, this, changeQuickRedirect, false, "db5ff294f984bcc6ff561d4d449bd61e");
                    return;
                }
                // Only LinearLayout rows tagged with a CountryAndCode can be chosen; a tap on any
                // other row does nothing.
                if (view instanceof LinearLayout) {
                    Object tag = view.getTag();
                    if (tag != null && (tag instanceof CountryCodeCategory.CountryAndCode)) {
                        // Both values are written before leaving, under mark plus "_country" and
                        // mark plus "_code".
                        SelectCountryCodeFragment.this.cipStorageCenter.putString(SelectCountryCodeFragment.this.mark + "_country", ((CountryCodeCategory.CountryAndCode) tag).country);
                        SelectCountryCodeFragment.this.cipStorageCenter.putString(SelectCountryCodeFragment.this.mark + "_code", ((CountryCodeCategory.CountryAndCode) tag).code);
                        SelectCountryCodeFragment.this.getActivity().onBackPressed();
                    }
                }
            }
        });
    }

    /**
     * Leaves through the activity's back handling without writing anything to storage.
     */
    public void onCloseButtonClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "26da7b430a2d5386a50884a0ed3dd0ed", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "26da7b430a2d5386a50884a0ed3dd0ed");
        } else {
            getActivity().onBackPressed();
        }
    }

    /**
     * Reads the asset as UTF-8, parses it into a JSON tree, maps it onto a list of
     * CountryCodeCategory with Gson, and copies each category's letter into letters in the same
     * order.
     */
    private void praseCountryCodes() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "335b48a3a4048657a4006f25e83164b2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "335b48a3a4048657a4006f25e83164b2");
            return;
        }
        InputStreamReader inputStreamReader = null;
        try {
            inputStreamReader = new InputStreamReader(getContext().getAssets().open(PaladinResolver.resolveAsset("passport_country_code.json")), "UTF-8");
            JsonElement element = new JsonParser().parse(inputStreamReader);
            Gson gson = new Gson();
            // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
            // CountryCodeCategory objects rather than untyped maps.
            this.countryCodeList = (List) gson.fromJson(element, new TypeToken<List<CountryCodeCategory>>() {
                public static ChangeQuickRedirect changeQuickRedirect;
            }.getType());
            // A null or empty result leaves letters untouched.
            if (this.countryCodeList != null && this.countryCodeList.size() > 0) {
                this.letters = new String[this.countryCodeList.size()];
                for (int i = 0; i < this.countryCodeList.size(); i++) {
                    this.letters[i] = this.countryCodeList.get(i).letter;
                }
            }
        } catch (Exception e) {
        } finally {
            // The reader is closed whether or not parsing succeeded; a failure while closing it is
            // ignored.
            if (inputStreamReader != null) {
                try {
                    inputStreamReader.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * Lifting the finger off the bar needs no action.
     */
    @Override
    public void onActionUp() {
    }

    /**
     * i is the touched bar position and indexes index directly. Example: with groups starting at
     * rows 0, 5 and 12, touching the third letter (i = 2) calls setSelection(12).
     */
    @Override
    public void onTouchingLetterChanged(int i) {
        if (PatchProxy.isSupport(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, "7a5de4e335e72a02fda3dffe54f72bc4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, "7a5de4e335e72a02fda3dffe54f72bc4");
        } else {
            listView.setSelection(index.get(i).intValue());
        }
    }
}
