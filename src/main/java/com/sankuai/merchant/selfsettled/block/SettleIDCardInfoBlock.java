/*
 * Builds an identity-card form block with a name field, a card-number field, front and back image
 * upload blocks, labels that appear once an image exists, and a verification sub-block. Text edits
 * and image changes update the shared SettleResponderInfo and then call the EmptyListener, so the
 * host can recheck the form; getResponderInfo and isValid read the current views back. When the
 * identify listener fires, the image URLs are posted to the identify API, and ClickableListener is
 * told when loading starts and ends. The result fills an empty number, asks before replacing a
 * different one, or shows error dialogs that can clear sides and open a take-photo route. While
 * cover is set, results and error dialogs are not applied, fill locks both text fields, and the
 * card number is not validated.
 */
package com.sankuai.merchant.selfsettled.block;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.platform.fast.baseui.basedialog.BaseDialog;
import com.sankuai.merchant.platform.net.ApiResponse;
import com.sankuai.merchant.platform.net.request.MerchantRequest;
import com.sankuai.merchant.selfsettled.data.IDCardIdentify;
import com.sankuai.merchant.selfsettled.data.SettleImageData;
import com.sankuai.merchant.selfsettled.data.SettleResponderInfo;
import com.sankuai.merchant.selfsettled.data.SettleVerifyInfo;
import com.sankuai.merchant.selfsettled.view.FormEditText;
import com.sankuai.merchant.selfsettled.view.ImageExampleDialog;

import java.util.HashMap;
import java.util.Map;

import unnamed.ContextUtils;
import unnamed.ErrorCallback3;
import unnamed.MerchantStatistics;
import unnamed.SelfSettledApiProvider;
import unnamed.UiUtils2;
import unnamed.UriRouter;

public class SettleIDCardInfoBlock extends LinearLayout {
	public static ChangeQuickRedirect changeQuickRedirect;
	public FormEditText nameEdit;
	public FormEditText idCardEdit;
	/**
	 * Created in code rather than found in the layout; it only carries the identify listener that
	 * triggers the recognition request.
	 */
	public SettleImageUploadBlock idCardBlock;
	public SettleImageUploadBlock backBlock;
	public SettleImageUploadBlock frontBlock;
	public TextView frontTextView;
	public TextView backTextView;
	public LinearLayout textLayout;
	public SettleVerifyBlock verifyBlock;
	/**
	 * Working copy shared by the image callbacks and the identify flow; setResponderInfo and
	 * fillResponderInfo replace it with the caller's object.
	 */
	public SettleResponderInfo responderInfo;

	/**
	 * When true, recognition results and failure dialogs are not applied, fillResponderInfo makes
	 * the text fields unfocusable, and isValid skips the card-number check.
	 */
	public boolean cover;

	static {
		Paladin.record(3654749112858850208L);
	}

	/**
	 * Delegates through the two- and three-argument constructors, so the views are built before
	 * the redirect check here runs.
	 */
	public SettleIDCardInfoBlock(Context context) {
		this(context, null);
		Object[] objArr = {context};
		ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
		if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13448417)) {
			PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13448417);
		}
	}

	public SettleIDCardInfoBlock(Context context, AttributeSet attributeSet) {
		this(context, attributeSet, 0);
		Object[] objArr = {context, attributeSet};
		ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
		if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 10924495)) {
			PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 10924495);
		}
	}

	/**
	 * Only this constructor builds the view; if PatchProxy reports a redirect it returns early and
	 * neither responderInfo nor any child view is created.
	 */
	public SettleIDCardInfoBlock(Context context, AttributeSet attributeSet, int i) {
		super(context, attributeSet, i);
		Object[] objArr = {context, attributeSet, Integer.valueOf(i)};
		ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
		if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 12343376)) {
			PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 12343376);
			return;
		}
		this.responderInfo = new SettleResponderInfo();
		initView();
	}

	public void setEmptyListener(EmptyListener emptyListener) {
		this.emptyListener = emptyListener;
	}

	public void setOnClickableListener(ClickableListener clickableListener) {
		this.clickableListener = clickableListener;
	}

	private void initView() {
		Object[] objArr = new Object[0];
		ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
		if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 16504300)) {
			PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 16504300);
			return;
		}
		// The layout is inflated with this block as its parent, so findViewById on this object and
		// on inflate find the same children.
		View inflate = LayoutInflater.from(getContext()).inflate(Paladin.trace(R.layout.selfsettle_qulification_idcard_block), this);
		this.nameEdit = (FormEditText) inflate.findViewById(R.id.settle_person_name);
		this.idCardEdit = (FormEditText) inflate.findViewById(R.id.settle_person_cardid);
		this.idCardBlock = new SettleImageUploadBlock(getContext());
		// Clicks on either field are only reported to statistics; each text change calls
		// notifyEmpty so the host can recheck the form.
		this.nameEdit.setStatisticsListener(() -> reportNameClick());
		this.nameEdit.setTextChangeListener(editable -> onNameTextChanged(editable));
		this.idCardEdit.setStatisticsListener(() -> reportNumberClick());
		this.idCardEdit.setTextChangeListener(editable -> onNumberTextChanged(editable));
		this.idCardEdit.setMoveViewListener(i -> onMoveView(i));
		this.textLayout = (LinearLayout) inflate.findViewById(R.id.settle_idcard_text_layout);
		SettleImageUploadBlock settleImageUploadBlock = (SettleImageUploadBlock) findViewById(R.id.settle_front_idcard);
		this.frontBlock = settleImageUploadBlock;
		// Type 1 marks the front side and type 2 the back; showImageExample and resetImageBlock
		// use the same numbers.
		settleImageUploadBlock.setTypeId(1);
		this.frontBlock.setAddListener(() -> onFrontAdd());
		this.idCardBlock.setIdentifyListener(new SettleImageUploadBlock.IdentifyListener() {
			// Ends the loading state and shows the label row whether or not the result is applied;
			// with cover set the recognized data is dropped.
			private void onIdentifyResult(IDCardIdentify identify) {
				if (clickableListener != null) {
					clickableListener.onLoadEnd();
				}
				textLayout.setVisibility(View.VISIBLE);
				if (SettleIDCardInfoBlock.this.cover) {
					return;
				}
				applyIdentify(identify);
			}

			// Starts loading, records the current front image in responderInfo, and sends only the
			// non-empty URLs, so a missing side adds no key to the map.
			@Override
			public void onIdentify(String frontUrl, String backUrl) {
				if (clickableListener != null) {
					clickableListener.onLoadStart();
				}
				responderInfo.setFrontImage(frontBlock.getUploadImageData());
				Map map = new HashMap<>();
				if (!TextUtils.isEmpty(frontUrl)) {
					map.put("fontUrl", frontUrl);
				}
				if (!TextUtils.isEmpty(backUrl)) {
					map.put("backUrl", backUrl);
				}
				((MerchantRequest) ((MerchantRequest) new MerchantRequest<>(this).request(SelfSettledApiProvider.getApi().getIdentifyData(map))
						.success(identify -> onIdentifyResult((IDCardIdentify) identify))).failure(new ErrorCallback3<ApiResponse.Error>() {
					// Ends loading and shows the label row; when cover is set or error is null,
					// nothing more happens.
					@Override
					public void onFail(@Nullable ApiResponse.Error error) {
						if (clickableListener != null) {
							clickableListener.onLoadEnd();
						}
						textLayout.setVisibility(View.VISIBLE);
						if (error != null && !SettleIDCardInfoBlock.this.cover) {
							// Code 13010 is only reported to statistics with no dialog, and an
							// empty message skips even that.
							if (error.getCode() == 13010) {
								if (TextUtils.isEmpty(error.getMessage())) {
									return;
								}
								HashMap hashMap = new HashMap();
								hashMap.put("text", error.getMessage());
								MerchantStatistics.reportView("merchant", this, "b_lyne0olj", hashMap, "c_yq57dx1j", frontBlock);
							} else if (error.getCode() == 13009) {
								HashMap hashMap = new HashMap();
								hashMap.put("title", error.getMessage());
								MerchantStatistics.reportView("merchant", this, "b_merchant_pcfc4gle_mv", hashMap, "c_3s2ylhcn", frontBlock);
								new BaseDialog.Builder().setMessage(error.getMessage()).addButtonText("\u6211\u77e5\u9053\u4e86", 1, null).create()
										.show(SettleIDCardInfoBlock.this.getContext());
							} else {
								// Every other code needs a non-empty message and shows a
								// non-cancelable dialog: button 1 retries and button 0 cancels,
								// and both go through applyUploadError.
								if (TextUtils.isEmpty(error.getMessage())) {
									return;
								}
								HashMap hashMap = new HashMap();
								hashMap.put("title", error.getMessage());
								MerchantStatistics.reportView("merchant", this, "b_merchant_pcfc4gle_mv", hashMap, "c_3s2ylhcn", frontBlock);
								new BaseDialog.Builder().setMessage(error.getMessage()).setCancelable(false)
										.addButtonText("\u91cd\u65b0\u4e0a\u4f20", 1, dialog -> onRetryClick(error, dialog))
										.addButtonText("\u53d6\u6d88", 0, dialog -> onCancelClick(error, dialog)).create()
										.show(SettleIDCardInfoBlock.this.getContext());
							}
						}
					}

					@Override
					public void onError(Throwable throwable) {
						if (clickableListener != null) {
							clickableListener.onLoadEnd();
						}
						textLayout.setVisibility(View.VISIBLE);
					}

					// Retry clears the rejected side(s) and routes to the photo page; cancel
					// clears the same side(s) without routing.
					private void onRetryClick(ApiResponse.Error error, BaseDialog dialog) {
						applyUploadError(dialog.getActivity(), error.getCode(), true);
					}

					private void onCancelClick(ApiResponse.Error error, BaseDialog dialog) {
						applyUploadError(dialog.getActivity(), error.getCode(), false);
					}
				})).start();
			}
		});
		// A change to either image keeps the matching label, responderInfo and the empty state in
		// step.
		this.frontBlock.setImageDrawableChangeListener(() -> updateFrontImageState());
		SettleImageUploadBlock settleImageUploadBlock2 = (SettleImageUploadBlock) findViewById(R.id.settle_back_idcard);
		this.backBlock = settleImageUploadBlock2;
		settleImageUploadBlock2.setTypeId(2);
		this.backBlock.setAddListener(() -> onBackAdd());
		this.backBlock.setImageDrawableChangeListener(() -> updateBackImageState());
		this.frontTextView = (TextView) findViewById(R.id.id_card_front_text);
		this.backTextView = (TextView) findViewById(R.id.id_card_back_text);
		SettleVerifyBlock settleVerifyBlock = (SettleVerifyBlock) findViewById(R.id.settle_verify_block);
		this.verifyBlock = settleVerifyBlock;
		// Changes inside the verification block reach the host through the same EmptyListener as
		// this block's own fields.
		settleVerifyBlock.setEmptyListener(new SettleVerifyBlock.EmptyListener() {
			@Override
			public void onEmpty() {
				notifyEmpty();
			}
		});
	}

	void onFrontAdd() {
		Object[] objArr = new Object[0];
		ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
		if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 1776522)) {
			PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 1776522);
		} else {
			showImageExample(1);
		}
	}

	void onBackAdd() {
		Object[] objArr = new Object[0];
		ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
		if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 760180)) {
			PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 760180);
		} else {
			showImageExample(2);
		}
	}

	void reportNameClick() {
		Object[] objArr = new Object[0];
		ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
		if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6259738)) {
			PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6259738);
		} else {
			trackInputClick(this.nameEdit.getTextLabel(), this.nameEdit);
		}
	}

	void onNameTextChanged(Editable editable) {
		Object[] objArr = {editable};
		ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
		if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9104357)) {
			PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9104357);
		} else {
			notifyEmpty();
		}
	}

	void reportNumberClick() {
		Object[] objArr = new Object[0];
		ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
		if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4828961)) {
			PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4828961);
		} else {
			trackInputClick(this.idCardEdit.getTextLabel(), this.idCardEdit);
		}
	}

	void onNumberTextChanged(Editable editable) {
		Object[] objArr = {editable};
		ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
		if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9564694)) {
			PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9564694);
		} else {
			notifyEmpty();
		}
	}

	void onMoveView(int i) {
		Object[] objArr = {Integer.valueOf(i)};
		ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
		if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 15432325)) {
			PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 15432325);
		} else if (this.clickableListener != null && i > 0) {
			this.clickableListener.onMove(i);
		}
	}

	void updateBackImageState() {
		Object[] objArr = new Object[0];
		ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
		if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 11857066)) {
			PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 11857066);
			return;
		}
		// The back label is visible only while the back block holds upload data; responderInfo is
		// updated before listeners are notified, so they see the new image.
		if (this.backBlock.getUploadImageData() == null) {
			this.backTextView.setVisibility(View.GONE);
		} else {
			this.backTextView.setVisibility(View.VISIBLE);
		}
		this.responderInfo.setBackImage(this.backBlock.getUploadImageData());
		notifyEmpty();
	}

	void updateFrontImageState() {
		Object[] objArr = new Object[0];
		ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
		if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3587183)) {
			PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3587183);
			return;
		}
		// Mirrors updateBackImageState for the front side.
		if (this.frontBlock.getUploadImageData() == null) {
			this.frontTextView.setVisibility(View.GONE);
		} else {
			this.frontTextView.setVisibility(View.VISIBLE);
		}
		this.responderInfo.setFrontImage(this.frontBlock.getUploadImageData());
		notifyEmpty();
	}

	public void setResponderInfo(SettleResponderInfo settleResponderInfo) {
		Object[] objArr = {settleResponderInfo};
		ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
		if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 413855)) {
			PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 413855);
		} else if (settleResponderInfo == null) {
		} else {
			this.responderInfo = settleResponderInfo;
			if (settleResponderInfo.getFrontImage() != null) {
				this.textLayout.setVisibility(View.VISIBLE);
				this.frontBlock.setUploadData(this.responderInfo.getFrontImage(), null);
			}
			if (this.responderInfo.getBackImage() != null) {
				this.backBlock.setUploadData(this.responderInfo.getBackImage(), null);
			}
		}
	}

	public void updateTextLayoutVisibility() {
		Object[] objArr = new Object[0];
		ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
		if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14042895)) {
			PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14042895);
		} else if (this.frontBlock.getUploadImageData() != null) {
			this.textLayout.setVisibility(View.VISIBLE);
		} else {
			this.textLayout.setVisibility(View.GONE);
		}
	}

	public void fillResponderInfo(SettleResponderInfo settleResponderInfo) {
		Object[] objArr = {settleResponderInfo};
		ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
		if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 12008148)) {
			PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 12008148);
		} else if (settleResponderInfo == null) {
		} else {
			this.responderInfo = settleResponderInfo;
			if (this.cover) {
				this.nameEdit.getEditText().setFocusable(false);
				this.idCardEdit.getEditText().setFocusable(false);
			}
			if (TextUtils.isEmpty(getName())) {
				this.nameEdit.setText(this.responderInfo.getName());
			}
			this.idCardEdit.setText(settleResponderInfo.getIdCard());
			setResponderInfo(this.responderInfo);
		}
	}

	public SettleResponderInfo getResponderInfo() {
		Object[] objArr = new Object[0];
		ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
		if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14695323)) {
			return (SettleResponderInfo) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14695323);
		}
		// Builds a fresh object from the live views and copies only showTag from responderInfo. A
		// recognized number that the user declined in the reset dialog therefore does not appear;
		// the typed text does.
		SettleResponderInfo settleResponderInfo = new SettleResponderInfo();
		settleResponderInfo.setShowTag(this.responderInfo.isShowTag());
		settleResponderInfo.setFrontImage(this.frontBlock.getUploadImageData());
		settleResponderInfo.setBackImage(this.backBlock.getUploadImageData());
		settleResponderInfo.setName(this.nameEdit.getText());
		settleResponderInfo.setIdCard(this.idCardEdit.getText());
		return settleResponderInfo;
	}

	public boolean isValid(SettleResponderInfo settleResponderInfo) {
		boolean z = true;
		Object[] objArr = {settleResponderInfo};
		ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
		if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3707794)) {
			return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3707794)).booleanValue();
		}
		// With showTag false, nothing is checked and the form counts as valid.
		if (!settleResponderInfo.isShowTag()) {
			return true;
		}
		// A missing back image marks the tip and continues, but a missing front image returns at
		// once, so name, number and verification are not checked. For example, a missing back
		// image with a valid front image, name and number still gives false.
		if (settleResponderInfo.getBackImage() == null) {
			this.backBlock.setTipsTextColor(ContextCompat.getColor(getContext(), R.color.color_FF6633));
			z = false;
		}
		if (settleResponderInfo.getFrontImage() == null) {
			this.frontBlock.setTipsTextColor(ContextCompat.getColor(getContext(), R.color.color_FF6633));
			return false;
		}
		if (!this.nameEdit.checkValid()) {
			z = false;
		}
		// The ID number is not checked when the fields are locked by a recognized card
		if (!this.cover && !this.idCardEdit.checkValid()) {
			z = false;
		}
		// A failed verification block returns false whatever the other results were; otherwise the
		// collected result z is returned.
		if (!this.verifyBlock.validate()) {
			return false;
		}
		return z;
	}

	public void showVerifyMessage(String str, int i) {
		Object[] objArr = {str, Integer.valueOf(i)};
		ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
		if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 15934360)) {
			PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 15934360);
		} else {
			this.verifyBlock.fillBankInfo(str, i);
		}
	}

	public SettleImageUploadBlock getBackIDCardBlock() {
		return this.backBlock;
	}

	public SettleImageUploadBlock getFrontIDCardBlock() {
		return this.frontBlock;
	}

	public SettleImageUploadBlock getIDCardBlock() {
		return this.idCardBlock;
	}

	public String getName() {
		Object[] objArr = new Object[0];
		ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
		if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13942121)) {
			return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13942121);
		}
		return this.nameEdit.getText();
	}

	public String getNumber() {
		Object[] objArr = new Object[0];
		ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
		if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 5882920)) {
			return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 5882920);
		}
		// The number is returned after UiUtils2.removeWhitespace; applyIdentify compares this
		// value against the recognized number.
		return UiUtils2.removeWhitespace(this.idCardEdit.getText());
	}

	public SettleVerifyInfo getVerifyInfo() {
		Object[] objArr = new Object[0];
		ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
		if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4893177)) {
			return (SettleVerifyInfo) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4893177);
		}
		return this.verifyBlock.getVerifyInfo();
	}

	public void setCover(boolean z) {
		this.cover = z;
	}

	private void applyIdentify(IDCardIdentify iDCardIdentify) {
		Object[] objArr = {iDCardIdentify};
		ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
		if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 543020)) {
			PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 543020);
		} else if (iDCardIdentify == null || TextUtils.isEmpty(iDCardIdentify.getIdCard())) {
			showValidityMessage(iDCardIdentify);
		} else if (TextUtils.isEmpty(getNumber())) {
			this.responderInfo.setIdCard(iDCardIdentify.getIdCard());
			fillResponderInfo(this.responderInfo);
			showValidityMessage(iDCardIdentify);
			return;
		} else if (!iDCardIdentify.getIdCard().equals(getNumber())) {
			this.responderInfo.setIdCard(iDCardIdentify.getIdCard());
			BaseDialog showResetDialog = showResetDialog();
			HashMap hashMap = new HashMap();
			hashMap.put("type", "\u8eab\u4efd\u8bc1");
			MerchantStatistics.reportView("merchant", this, "b_xrsptd3w", hashMap, "c_yq57dx1j", showResetDialog.getView());
		} else {
			showValidityMessage(iDCardIdentify);
		}
		// Reached for every branch except the empty-number one, so the images in responderInfo are
		// pushed back to the blocks and listeners are notified.
		setResponderInfo(this.responderInfo);
		notifyEmpty();
	}

	// Clears the card side(s) rejected by the error code and optionally opens the camera again
	private void applyUploadError(Activity activity, int i, boolean z) {
		int i2;
		Object[] objArr = {activity, Integer.valueOf(i), Byte.valueOf(z ? (byte) 1 : (byte) 0)};
		ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
		if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14730149)) {
			PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14730149);
		} else if (activity == null) {
		} else {
			// The error code chooses both the sides to clear and the photo key: 14000 clears both
			// and uses key 1, 14001 clears the front and uses key 0, 14002 clears the back and
			// uses key 2, and any other code clears nothing and uses key 0.
			if (i == 14000) {
				resetImageBlock(this.backBlock, 2);
				resetImageBlock(this.frontBlock, 1);
				i2 = 1;
			} else if (i == 14001) {
				resetImageBlock(this.frontBlock, 1);
				i2 = 0;
			} else if (i != 14002) {
				i2 = 0;
			} else {
				resetImageBlock(this.backBlock, 2);
				i2 = 2;
			}
			if (!z) {
				return;
			}
			// The same key is used as the route parameter and as the request code. For example,
			// code 14002 with retry opens key_take_photo=2 with request code 2.
			UriRouter.openUriForResultDefault(activity, Uri.parse("merchant://e.shop.example/settle/takePhoto?key_take_photo=" + i2), i2);
		}
	}

	private void showValidityMessage(IDCardIdentify iDCardIdentify) {
		Object[] objArr = {iDCardIdentify};
		ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
		if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 15106495)) {
			PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 15106495);
		} else if (iDCardIdentify == null) {
		} else {
			String message = iDCardIdentify.getMessage();
			if (iDCardIdentify.getValidityPeriodAuditResult() != 2 || TextUtils.isEmpty(message)) {
				return;
			}
			new BaseDialog.Builder().setMessage(message).addButtonText("\u6211\u77e5\u9053\u4e86", 1, null).create().show(ContextUtils.getActivity(getContext()));
		}
	}

	private BaseDialog showResetDialog() {
		Object[] objArr = new Object[0];
		ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
		if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 7348802)) {
			return (BaseDialog) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 7348802);
		}
		// The reset button (index 1) reports a click and writes the stored responderInfo,
		// including the recognized number, into the fields; the other button has no action, so the
		// typed number stays.
		BaseDialog.Builder builder = new BaseDialog.Builder().setTitleRes(R.string.settle_dialog_title).setMessage(getResources().getString(R.string.settle_idcard_dialog_text)).addButtonText(getResources().getString(R.string.settle_dialog_reset_button), 1, new BaseDialog.OnButtonClickListener() {
			@Override
			public void onClick(BaseDialog baseDialog) {
				HashMap hashMap = new HashMap();
				hashMap.put("type", "\u8eab\u4efd\u8bc1");
				MerchantStatistics.reportClick("merchant", this, "b_8ba8gosz", hashMap, "c_yq57dx1j", null);
				SettleIDCardInfoBlock settleIDCardInfoBlock = SettleIDCardInfoBlock.this;
				settleIDCardInfoBlock.fillResponderInfo(settleIDCardInfoBlock.responderInfo);
			}
		}).addButtonText(getResources().getString(R.string.settle_dialog_nureset_button), 0, null);
		BaseDialog baseDialog = builder.create();
		baseDialog.show(ContextUtils.getActivity(getContext()));
		return baseDialog;
	}

	private void trackInputClick(String str, View view) {
		Object[] objArr = {str, view};
		ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
		if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 7310473)) {
			PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 7310473);
			return;
		}
		HashMap hashMap = new HashMap();
		hashMap.put("text", str);
		MerchantStatistics.reportClick("merchant", this, "b_xtagmwtv", hashMap, "c_yq57dx1j", view);
	}

	private void notifyEmpty() {
		Object[] objArr = new Object[0];
		ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
		if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 12019130)) {
			PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 12019130);
		} else if (this.emptyListener == null) {
		} else {
			this.emptyListener.onEmpty();
		}
	}

	/**
	 * Leaves the block with no image and a FAILED state, and restores its type id so a later
	 * upload is handled as the same side.
	 */
	private void resetImageBlock(SettleImageUploadBlock settleImageUploadBlock, int i) {
		Object[] objArr = {settleImageUploadBlock, Integer.valueOf(i)};
		ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
		if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 10930874)) {
			PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 10930874);
			return;
		}
		// The type id is set again here, so each cleared block keeps its side number: 1 for the
		// front and 2 for the back.
		settleImageUploadBlock.setTypeId(i);
		settleImageUploadBlock.setUploadData(null, new SettleImageData(0, SettleImageData.State.FAILED));
	}

	// The example dialog mode depends on whether the other side is already uploaded
	private void showImageExample(int i) {
		Object[] objArr = {Integer.valueOf(i)};
		ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
		if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 1778869)) {
			PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 1778869);
			return;
		}
		// Mode values: front with no back image gives 1 and with a back image gives 0; back with
		// no front image gives 3 and with one gives 2; any other side gives 0. The cast requires
		// the context's activity to be a FragmentActivity.
		int i2 = 0;
		if (i != 1) {
			if (i == 2) {
				i2 = this.frontBlock.getUploadImageData() == null ? 3 : 2;
			}
		} else if (this.backBlock.getUploadImageData() == null) {
			i2 = 1;
		}
		ImageExampleDialog.newInstance(i, true, i2).show(((FragmentActivity) ContextUtils.getActivity(getContext())).getSupportFragmentManager(), "ImageExampleDialog");
	}

	/**
	 * Both listeners are optional: every call site checks for null before using them.
	 */
	public EmptyListener emptyListener;
	public ClickableListener clickableListener;

	/**
	 * Called whenever a field, an image or the verification block changes, so the host can recheck
	 * whether the form is complete.
	 */
	public interface EmptyListener {
		void onEmpty();
	}

	/**
	 * onLoadStart and onLoadEnd bracket the identify request, with onLoadEnd called on success, on
	 * failure and on error; onMove receives positive offsets from the card-number field.
	 */
	public interface ClickableListener {
		void onLoadStart();

		void onLoadEnd();

		void onMove(int i);
	}
}
