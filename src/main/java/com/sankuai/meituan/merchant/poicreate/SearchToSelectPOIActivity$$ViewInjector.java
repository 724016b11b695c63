/*
 * Binds the seventeen views of SearchToSelectPOIActivity to its fields and clears them again.
 * inject looks each view up by resource id in source and stores it in the matching target field.
 * reset nulls every one of those fields, so the activity stops holding the views. Both methods
 * cover the same set of fields, so a field added to one must also be added to the other.
 */
package com.sankuai.meituan.merchant.poicreate;

import android.view.View;

import butterknife.ButterKnife;

import com.sankuai.meituan.merchant.R;

public class SearchToSelectPOIActivity$$ViewInjector<T extends SearchToSelectPOIActivity> implements ButterKnife.Injector<T> {
  /**
   * Every id goes through findRequiredView, so each view must exist in source, and the quoted
   * field description is the text ButterKnife reports if it is missing. castView converts each
   * view to the field's declared type, for example TextView for mCity and PullAndLoadListView for
   * mList, and fails with that same description if the types do not match.
   */
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.city_name, "field 'mCity'");
    target.mCity = finder.castView(view, R.id.city_name, "field 'mCity'");
    view = (View) finder.findRequiredView(source, R.id.select_city, "field 'mSelectCity'");
    target.mSelectCity = finder.castView(view, R.id.select_city, "field 'mSelectCity'");
    view = (View) finder.findRequiredView(source, R.id.search_text, "field 'mSearchText'");
    target.mSearchText = finder.castView(view, R.id.search_text, "field 'mSearchText'");
    view = (View) finder.findRequiredView(source, R.id.search_txtdelete, "field 'mSearchDelete'");
    target.mSearchDelete = finder.castView(view, R.id.search_txtdelete, "field 'mSearchDelete'");
    view = (View) finder.findRequiredView(source, R.id.search_cancel, "field 'mSearchCancel'");
    // mSearchCancel is declared as a plain View, so the found view is stored as is, with no cast.
    target.mSearchCancel = view;
    view = (View) finder.findRequiredView(source, R.id.locate_result, "field 'mLocateResult'");
    target.mLocateResult = finder.castView(view, R.id.locate_result, "field 'mLocateResult'");
    view = (View) finder.findRequiredView(source, R.id.locate_text, "field 'mLocateText'");
    target.mLocateText = finder.castView(view, R.id.locate_text, "field 'mLocateText'");
    view = (View) finder.findRequiredView(source, R.id.locate_icon, "field 'mLocateIcon'");
    target.mLocateIcon = finder.castView(view, R.id.locate_icon, "field 'mLocateIcon'");
    view = (View) finder.findRequiredView(source, R.id.load_locate, "field 'mLoadLocate'");
    target.mLoadLocate = finder.castView(view, R.id.load_locate, "field 'mLoadLocate'");
    view = (View) finder.findRequiredView(source, R.id.locating_text, "field 'mLoadingText'");
    target.mLoadingText = finder.castView(view, R.id.locating_text, "field 'mLoadingText'");
    view = (View) finder.findRequiredView(source, R.id.list, "field 'mList'");
    target.mList = finder.castView(view, R.id.list, "field 'mList'");
    view = (View) finder.findRequiredView(source, R.id.load, "field 'mLoad'");
    target.mLoad = finder.castView(view, R.id.load, "field 'mLoad'");
    view = (View) finder.findRequiredView(source, R.id.nodata_layout, "field 'mNoDataLayout'");
    target.mNoDataLayout = finder.castView(view, R.id.nodata_layout, "field 'mNoDataLayout'");
    view = (View) finder.findRequiredView(source, R.id.nodata_text, "field 'mNoDataText'");
    target.mNoDataText = finder.castView(view, R.id.nodata_text, "field 'mNoDataText'");
    view = (View) finder.findRequiredView(source, R.id.createpoi, "field 'mCreateButton'");
    target.mCreateButton = finder.castView(view, R.id.createpoi, "field 'mCreateButton'");
    view = (View) finder.findRequiredView(source, R.id.search_cancel_view, "field 'mSearchCancelView'");
    target.mSearchCancelView = finder.castView(view, R.id.search_cancel_view, "field 'mSearchCancelView'");
    view = (View) finder.findRequiredView(source, R.id.title, "field 'mTitle'");
    target.mTitle = finder.castView(view, R.id.title, "field 'mTitle'");
  }

  /**
   * Nulls each field that inject set, in the same order. Any use of these views after this point
   * and before another inject finds null.
   */
  @Override public void reset(T target) {
    target.mCity = null;
    target.mSelectCity = null;
    target.mSearchText = null;
    target.mSearchDelete = null;
    target.mSearchCancel = null;
    target.mLocateResult = null;
    target.mLocateText = null;
    target.mLocateIcon = null;
    target.mLoadLocate = null;
    target.mLoadingText = null;
    target.mList = null;
    target.mLoad = null;
    target.mNoDataLayout = null;
    target.mNoDataText = null;
    target.mCreateButton = null;
    target.mSearchCancelView = null;
    target.mTitle = null;
  }
}
