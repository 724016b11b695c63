/*
 * Loader callbacks for saving the form. Creating the loader first copies the form into the
 * activity's bizPoi, then hands that record to a save loader along with whether the entry code is
 * 3. The finished result goes to the settle, modify or create handler, chosen by entry code.
 */
package com.sankuai.meituan.merchant.poicreate;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.TextUtils;

import com.sankuai.meituan.merchant.model.JSONResult;
import com.sankuai.meituan.merchant.model.SavePoiResult;

import unnamed.SavePoiLoader;

class PoiCreateActivity$5
  implements LoaderManager.LoaderCallbacks
{
  final PoiCreateActivity activity;

  PoiCreateActivity$5(PoiCreateActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onLoadFinished(Loader loader, Object data)
  {
    handleSubmitResult(loader, (JSONResult)data);
  }

  @Override
  public Loader<JSONResult<SavePoiResult>> onCreateLoader(int id, Bundle args)
  {
    // collectForm also disables the confirm button, which handleSubmitResult turns back on
    // whatever the outcome.
    this.activity.collectForm();
    return new SavePoiLoader(this.activity.instance, this.activity.bizPoi, this.activity.intentFromCode == 3);
  }

  public void handleSubmitResult(Loader<JSONResult<SavePoiResult>> loader, JSONResult<SavePoiResult> result)
  {
    // The id must match the one used at startLoader, the hash of submitCallbacks.
    this.activity.getSupportLoaderManager().destroyLoader(this.activity.submitCallbacks.hashCode());
    this.activity.mCreateConfirm.setEnabled(true);
    if (result.isSuccess() && result.getObject() != null)
    {
      SavePoiResult savePoiResult = result.getObject();
      if (this.activity.intentFromCode == 3)
        this.activity.handleSettleResult(savePoiResult);
      else if (this.activity.intentFromCode == 4)
        this.activity.handleModifyResult(savePoiResult);
      else
        this.activity.handleCreateResult(savePoiResult);
    }
    else if (!TextUtils.isEmpty(result.getErrorMsg()))
    {
      // A failed result with an empty error message shows nothing; only the button is re-enabled.
      this.activity.postResult(false, result.getErrorMsg(), null);
    }
  }

  @Override
  public void onLoaderReset(Loader loader)
  {
    loader.stopLoading();
  }
}
