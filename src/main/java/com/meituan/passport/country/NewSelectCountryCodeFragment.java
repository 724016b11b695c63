/*
 * Shows the country dialing codes from a JSON asset bundled with the app, grouped under letters,
 * with an alphabetic side bar for jumping between groups. initViews drives everything:
 * praseCountryCodes fills countryCodeList and letters, the adapter is given the list and supplies
 * the first row of each group into index, and the side bar is given letters. Because letters and
 * index both follow category order, touching the i-th bar letter scrolls to the i-th group.
 * Tapping a country posts a selection event, returns the country and code as the host activity's
 * OK result, and finishes that activity.
 */
package com.meituan.passport.country;

import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.support.v4.widget.ImageViewCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.dianping.widget.PhoneNumberLayout;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.meituan.android.paladin.PaladinResolver;
import com.meituan.passport.BasePassportFragment;
import com.meituan.passport.pojo.CountryCodeCategory;
import com.meituan.passport.utils.ThemeUtils;
import com.meituan.passport.view.QuickAlphabeticBar;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import java.io.InputStreamReader;
import java.util.List;

import de.greenrobot.event.EventBus;

public class NewSelectCountryCodeFragment extends BasePassportFragment implements QuickAlphabeticBar.OnTouchingLetterChangedListener {

    public static ChangeQuickRedirect changeQuickRedirect;
    private ListView listView;
    /**
     * Categories parsed from the asset, each with its own letter field; this stays null until
     * praseCountryCodes succeeds.
     */
    private List<CountryCodeCategory> countryCodeList;
    private QuickAlphabeticBar quickAlphabeticBar;
    /**
     * Position scrolled to for each bar entry, taken from the adapter after setData; element i is
     * used when bar entry i is touched.
     */
    private List<Integer> index;
    /**
     * One letter per category in list order, handed to the side bar; this stays null if the asset
     * is missing, malformed or empty.
     */
    private String[] letters;

    static {
        PaladinResolver.init("375d67a33851e6c5bf21aa37e92ae9df");
    }

    @Override
    public int getLayoutId() {
        // Each method first asks PatchProxy whether a replacement is registered; if one is, the
        // call is dispatched to it and the body below is skipped.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "016a845320061d5a0fcbbc03bf76b7e8", 4611686018427387904L)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "016a845320061d5a0fcbbc03bf76b7e8")).intValue();
        }
        return PaladinResolver.resolve(R.layout.passport_fragment_choose_country_code);
    }

    /**
     * This fragment reads no arguments, so there is nothing to set up here.
     */
    @Override
    public void initVaribles(Bundle bundle) {
    }

    /**
     * Keep the steps in this order: the asset is parsed before the adapter gets the list, and
     * index is read from the adapter only after setData, or both would see null.
     */
    @Override
    public void initViews(final View view, Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{view, bundle}, this, changeQuickRedirect, false, "549584fb0035e48041b09960529860e1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view, bundle}, this, changeQuickRedirect, false, "549584fb0035e48041b09960529860e1");
            return;
        }
        listView = (ListView) view.findViewById(R.id.passport_ccc_list_view);
        // The cast requires the host to be an AppCompatActivity; the layout has its own close
        // button, so any action bar is hidden.
        ActionBar supportActionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.hide();
        }
        ImageView imageView = (ImageView) view.findViewById(R.id.close_button);
        imageView.setOnClickListener(CloseButtonClickListener.create(this));
        // The close icon takes the theme text color, the same color the bar letters get below.
        ImageViewCompat.setImageTintList(imageView, ColorStateList.valueOf(ThemeUtils.getTextColor(getContext())));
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
                if (PatchProxy.isSupport(new Object[]{adapterView, view, new Integer(i), new Long(j)}, this, changeQuickRedirect, false, "66d640a600207ffbc99a804596ef8344", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{adapterView, view, new Integer(i), new Long(j)}, this, changeQuickRedirect, false, "66d640a600207ffbc99a804596ef8344");
                    return;
                }
                // Only LinearLayout rows tagged with a CountryAndCode can be chosen; a tap on any
                // other row does nothing.
                if (view instanceof LinearLayout) {
                    Object tag = view.getTag();
                    if (tag != null && (tag instanceof CountryCodeCategory.CountryAndCode)) {
                        String country = ((CountryCodeCategory.CountryAndCode) tag).country;
                        String code = ((CountryCodeCategory.CountryAndCode) tag).code;
                        // Callers of dpmer://choosecountrycode (PhoneNumberLayout) wait for the
                        // choice as an event, in their display form such as "+86(中国)".
                        EventBus.getDefault().post(new PhoneNumberLayout.CountryCodeSelectEvent(code + "(" + country + ")"));
                        // If the fragment is already detached, the event has still been posted,
                        // but no result is set and nothing is finished.
                        if (NewSelectCountryCodeFragment.this.getActivity() != null) {
                            Intent intent = new Intent();
                            // Callers that started this screen for a result read the choice from
                            // the "country_desc" and "country_code" extras.
                            intent.putExtra("country_desc", country);
                            intent.putExtra("country_code", code);
                            NewSelectCountryCodeFragment.this.getActivity().setResult(Activity.RESULT_OK, intent);
                            NewSelectCountryCodeFragment.this.getActivity().finish();
                        }
                    }
                }
            }
        });
    }

    /**
     * Leaves through the activity's back handling, so no OK result is set and no selection event
     * is posted.
     */
    public void onCloseButtonClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "83e18503d32c6da60d05386499fa5a80", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "83e18503d32c6da60d05386499fa5a80");
        } else {
            getActivity().onBackPressed();
        }
    }

    /**
     * Reads the asset as UTF-8, parses it into a JSON tree, maps that onto a list of
     * CountryCodeCategory with Gson, and then copies each category's letter into letters. Example:
     * categories for A, B and C give letters {"A", "B", "C"}.
     */
    private void praseCountryCodes() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ea6c24d84f5eaf5b113246a5dca899b0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ea6c24d84f5eaf5b113246a5dca899b0");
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
                } catch (Exception e) {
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
     * i is the touched bar position and indexes index directly. Example: with letters {"A", "B"}
     * and groups starting at rows 0 and 12, touching "B" (i = 1) calls setSelection(12).
     */
    @Override
    public void onTouchingLetterChanged(int i) {
        if (PatchProxy.isSupport(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, "8b648a7b7fa4fab02ccb023bb311eeaf", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, "8b648a7b7fa4fab02ccb023bb311eeaf");
        } else {
            listView.setSelection(index.get(i).intValue());
        }
    }
}
