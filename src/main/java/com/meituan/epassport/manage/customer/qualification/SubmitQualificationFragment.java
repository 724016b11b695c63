/*
 * Drives one step of a customer qualification flow: it shows read-only account details, lets the
 * user attach images to several upload slots by camera or gallery, and submits them with
 * enterprise fields through a presenter. Views are bound in onViewCreated, filled from
 * CustomerViewModelUtils values read off the host activity, then wired to listeners. An add click
 * on a slot opens a bottom sheet, and the chosen action waits on storage and camera permissions
 * before the camera or gallery starts. onActivityResult then maps the result back to its slot by
 * request code and asks the presenter to upload the file. The presenter reports back through the
 * LicenseUploadCallback methods, and back, error and success events go to the host activity, which
 * must implement TaskCallback2.
 */
package com.meituan.epassport.manage.customer.qualification;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.android.paladin.Paladin;
import com.meituan.epassport.base.BaseFragment;
import com.meituan.epassport.base.network.errorhandling.ServerException;
import com.meituan.epassport.manage.customer.WorkType;
import com.meituan.epassport.manage.customer.model.CustomerTo;
import com.meituan.epassport.manage.customer.model.RecognizeLicenseInfo;
import com.meituan.epassport.manage.customer.model.UploadFileInfo;
import com.meituan.epassport.manage.customer.view.CustomerFormEditText;
import com.meituan.epassport.manage.customer.view.ImageUploadView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import java.io.File;

import unnamed.ActivityTrace;
import unnamed.CustomerEditPresenterImpl;
import unnamed.CustomerEditView;
import com.meituan.epassport.manage.customer.viewModel.CustomerViewModelUtils;
import unnamed.LicenseUploadCallback;
import unnamed.FileUriUtils2;
import unnamed.ImageDownloadTask;
import unnamed.PermissionDialog;
import unnamed.PermissionHelper3;
import unnamed.SharedRefs;
import unnamed.TaskCallback2;
import unnamed.ToastUtils6;
import unnamed.UriPathUtils;

public class SubmitQualificationFragment extends BaseFragment implements LicenseUploadCallback {

    /**
     * Every method first asks PatchProxy.isSupport with this static field and a fixed number. When
     * that returns true, the call goes to PatchProxy.accessDispatch and the method body is
     * skipped. The comments below describe the path taken when it returns false.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Codes 10 to 14 each name one image slot. getViewFromRequestCode maps them to views, and
     * selectImage uses them directly as the activity request code, so a gallery result already
     * carries its slot.
     */
    public static final int IDCARD_FRONT_REQUEST_CODE = 10;
    public static final int IDCARD_BACK_REQUEST_CODE = 11;
    public static final int IDCARD_HAND_REQUEST_CODE = 12;
    public static final int LICENSE_REQUEST_CODE = 13;
    public static final int APPLY_REQUEST_CODE = 14;
    /**
     * One request code shared by every camera launch. The slot the photo is meant for is kept in
     * currentRequestCode and restored in onActivityResult.
     */
    public static final int TAKE_PHOTO_CODE = 15;
    /**
     * Action types passed to checkNecessaryPermissions: 0 starts the camera and 1 starts the
     * gallery picker.
     */
    public static final int TAKE_PHOTO = 0;
    public static final int TAKE_IMAGE = 1;
    public TextView preBtn;
    public TextView  nextBtn;
    public CustomerFormEditText loginView;
    public CustomerFormEditText  nameView;
    public CustomerFormEditText  phoneNumView;
    public TextView  firstImageTitle;
    public ImageUploadView handIdCardImage;
    public ImageUploadView licenseImage;
    public ImageUploadView idCardFrontImage;
    public ImageUploadView  idCardBackImage;
    public ImageUploadView  applyImage;
    public LinearLayout  enterpriseLayout;
    public CustomerFormEditText enterpriseName;
    public CustomerFormEditText enterprisePerson;
    public CustomerFormEditText enterpriseNum;
    public TextView downloadApplyPaperText;
    @SuppressLint("HandlerLeak")
    public Handler handler;
    /**
     * Bottom sheet offering the camera and gallery choices. It is created on first use in
     * takePhotoOrSelectImage and reused after that.
     */
    public android.support.design.widget.BottomSheetDialog dialog;
    public int submitType;  //当前申请的类型是1:个人申请 or 2:主体申请
    public String phone;  //登录手机号
    public String login;  //登录账号
    /**
     * The host activity, cast in onAttach. It receives back, error and success events from this
     * step.
     */
    public TaskCallback2 stepListener;
    public String accountId;
    /**
     * requestCode and responseCode are read from the view model in initData and passed unchanged
     * to submitCustomer. This requestCode is a separate value from the activity request codes
     * above.
     */
    public String requestCode;
    public String responseCode;
    public String customerName;
    /**
     * Absolute path of the file the camera was asked to write, paired with the slot code below.
     * Both are set in takePhoto and read when TAKE_PHOTO_CODE returns.
     */
    public String currentPhotoPath;
    public int currentRequestCode;
    /**
     * Created in onCreate, so it exists before onViewCreated wires listeners that call it. It is
     * released through its onDestroy in this fragment's onDestroy.
     */
    public CustomerEditView iPresenter;
    /**
     * Settings dialog, created the first time a permission request fails and reused after that.
     * The isDialogShowing check keeps a second failure from showing it again while it is open.
     */
    public PermissionDialog setting;

    static {
        Paladin.register(-3674104982608998028L);
    }

    public SubmitQualificationFragment() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = SubmitQualificationFragment.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 12180335)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 12180335);
            return;
        }
        this.handler = new Handler() {
            @Override
            public void handleMessage(@NonNull Message msg) {
                // Only what 1000 is handled, and a message without a data bundle is dropped.
                if (msg.what == 1000) {
                    Bundle data = msg.getData();
                    if (data == null) {
                        return;
                    }
                    // Any exception here, such as no app being able to view a PDF, is caught and
                    // reported with a toast.
                    try {
                        Uri uri = (Uri) data.get("uri");
                        // An ACTION_VIEW intent typed application/pdf, so only apps that declare
                        // they handle PDFs can receive it.
                        Intent intent = new Intent("android.intent.action.VIEW");
                        intent.addCategory("android.intent.category.DEFAULT");
                        // FLAG_GRANT_READ_URI_PERMISSION lets the viewer read the uri.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        intent.setDataAndType(uri, "application/pdf");
                        startActivity(intent);
                    } catch (Exception e) {
                        ToastUtils6.showText(getContext(), "未找到可打开PDF文件的应用");
                    }
                }
            }
        };
    }

    /**
     * Requests storage and camera permissions together through PermissionHelper3, then runs the
     * action chosen in the bottom sheet. On success it starts the camera or gallery for
     * requestCode and closes the sheet; a type other than 0 or 1 does nothing. On failure it shows
     * the settings dialog instead and leaves the sheet open. The dialog field is never null here,
     * because this method is only called from the sheet's buttons.
     */
    private void checkNecessaryPermissions(final int type, final int requestCode) {
        Object[] objArr = {type, requestCode};
        ChangeQuickRedirect changeQuickRedirect = SubmitQualificationFragment.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 988951)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 988951);
            return;
        }
        final String[] permissions = {"Storage", "Camera"};
        PermissionHelper3.getInstance().requestPermissions(getActivity(),
                "dd-862eac9caffdd6f5", new PermissionHelper3.PermissionCallback() {
                    @Override
                    public void onComplete(boolean success) {
                        if (success) {
                            if (type == TAKE_PHOTO) {
                                takePhoto(requestCode);
                                dialog.dismiss();
                            } else if (type == TAKE_IMAGE) {
                                selectImage(requestCode);
                                dialog.dismiss();
                            }
                        } else {
                            if (setting == null) {
                                setting = new PermissionDialog(getActivity(), true);
                            }
                            if (!setting.isDialogShowing()) {
                                setting.showPermissionDialog("", "");
                            }
                        }
                    }

                    @Override
                    public void onPermissionResult(String permission, boolean success) {

                    }
                }, permissions);
    }

    /**
     * Maps a slot code to its upload view; for example 12 gives handIdCardImage. Any other code,
     * including 0 and 15, gives null, which makes uploadImageRequest do nothing.
     */
    private ImageUploadView getViewFromRequestCode(int requestCode) {
        Object[] objArr = {Integer.valueOf(requestCode)};
        ChangeQuickRedirect changeQuickRedirect = SubmitQualificationFragment.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 11132381)) {
            return (ImageUploadView) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 11132381);
        }
        switch (requestCode) {
            case IDCARD_FRONT_REQUEST_CODE:
                return idCardFrontImage;
            case IDCARD_BACK_REQUEST_CODE:
                return idCardBackImage;
            case IDCARD_HAND_REQUEST_CODE:
                return handIdCardImage;
            case LICENSE_REQUEST_CODE:
                return licenseImage;
            case APPLY_REQUEST_CODE:
                return applyImage;
            default:
                return null;
        }
    }

    /**
     * Reads the flow's values from the host activity through CustomerViewModelUtils, shows name,
     * login and phone, and switches the layout by submitType. Type 1 shows the hand-held ID slot
     * and hides the license slot and enterprise fields; type 2 does the reverse. Any other value
     * leaves visibility as the layout was inflated. It must run after initView, because it writes
     * to the bound views.
     */
    private void initData() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = SubmitQualificationFragment.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 944968)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 944968);
            return;
        }
        accountId = CustomerViewModelUtils.getAccountId2(getActivity());
        requestCode = CustomerViewModelUtils.getRequestCode2(getActivity());
        responseCode = CustomerViewModelUtils.getResponseCode2(getActivity());
        submitType = CustomerViewModelUtils.getCheckType2(getActivity());
        phone = CustomerViewModelUtils.getPhone2(getActivity());
        login = CustomerViewModelUtils.getLogin3(getActivity());
        customerName = CustomerViewModelUtils.getCustomerName2(getActivity());
        nameView.setText(customerName);
        loginView.setText(login);
        phoneNumView.setText(phone);
        if (this.submitType == 1) {
            firstImageTitle.setText("手持身份证照片");
            handIdCardImage.setVisibility(View.VISIBLE);
            licenseImage.setVisibility(View.GONE);
            enterpriseLayout.setVisibility(View.GONE);
            enterpriseNum.setVisibility(View.GONE);
        } else if (this.submitType == 2) {
            firstImageTitle.setText("提交证明材料");
            handIdCardImage.setVisibility(View.GONE);
            licenseImage.setVisibility(View.VISIBLE);
            enterpriseLayout.setVisibility(View.VISIBLE);
            enterpriseNum.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Attaches every click handler. Each of the five image slots opens the same chooser, passing
     * its own slot code.
     */
    private void initListener() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = SubmitQualificationFragment.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 7483359)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 7483359);
            return;
        }
        // The three account fields are made non-focusable, so the user cannot edit them. Their
        // text comes from initData and again from onResume.
        loginView.getEditText().setFocusable(false);
        nameView.getEditText().setFocusable(false);
        phoneNumView.getEditText().setFocusable(false);

        handIdCardImage.setOnAddClickListener(() -> {
            Object[] objArr1 = new Object[0];
            ChangeQuickRedirect changeQuickRedirect1 = SubmitQualificationFragment.changeQuickRedirect;
            if (PatchProxy.isSupport(objArr1, this, changeQuickRedirect1, 6579973)) {
                PatchProxy.accessDispatch(objArr1, this, changeQuickRedirect1, 6579973);
            } else {
                takePhotoOrSelectImage(IDCARD_HAND_REQUEST_CODE);
            }
        });

        licenseImage.setOnAddClickListener(() -> {
            Object[] objArr1 = new Object[0];
            ChangeQuickRedirect changeQuickRedirect1 = SubmitQualificationFragment.changeQuickRedirect;
            if (PatchProxy.isSupport(objArr1, this, changeQuickRedirect1, 3030767)) {
                PatchProxy.accessDispatch(objArr1, this, changeQuickRedirect1, 3030767);
            } else {
                takePhotoOrSelectImage(LICENSE_REQUEST_CODE);
            }
        });

        licenseImage.setOnLoadSuccessListener((url) -> {
            Object[] objArr1 = new Object[] {url};
            ChangeQuickRedirect changeQuickRedirect1 = SubmitQualificationFragment.changeQuickRedirect;
            if (PatchProxy.isSupport(objArr1, this, changeQuickRedirect1, 11063033)) {
                PatchProxy.accessDispatch(objArr1, this, changeQuickRedirect1, 11063033);
            } else {
                iPresenter.showUploadError(accountId, url);
            }
        });

        idCardFrontImage.setOnAddClickListener(() -> {
            Object[] objArr1 = new Object[0];
            ChangeQuickRedirect changeQuickRedirect1 = SubmitQualificationFragment.changeQuickRedirect;
            if (PatchProxy.isSupport(objArr1, this, changeQuickRedirect1, 16198700)) {
                PatchProxy.accessDispatch(objArr1, this, changeQuickRedirect1, 16198700);
            } else {
                takePhotoOrSelectImage(IDCARD_FRONT_REQUEST_CODE);
            }
        });
        idCardBackImage.setOnAddClickListener(() -> {
            Object[] objArr1 = new Object[0];
            ChangeQuickRedirect changeQuickRedirect1 = SubmitQualificationFragment.changeQuickRedirect;
            if (PatchProxy.isSupport(objArr1, this, changeQuickRedirect1, 8045611)) {
                PatchProxy.accessDispatch(objArr1, this, changeQuickRedirect1, 8045611);
            } else {
                takePhotoOrSelectImage(IDCARD_BACK_REQUEST_CODE);
            }
        });
        applyImage.setOnAddClickListener(() -> {
            Object[] objArr1 = new Object[0];
            ChangeQuickRedirect changeQuickRedirect1 = SubmitQualificationFragment.changeQuickRedirect;
            if (PatchProxy.isSupport(objArr1, this, changeQuickRedirect1, 7482982)) {
                PatchProxy.accessDispatch(objArr1, this, changeQuickRedirect1, 7482982);
            } else {
                takePhotoOrSelectImage(APPLY_REQUEST_CODE);
            }
        });

        downloadApplyPaperText.setOnClickListener((view) -> {
            Object[] objArr1 = new Object[] {view};
            ChangeQuickRedirect changeQuickRedirect1 = SubmitQualificationFragment.changeQuickRedirect;
            if (PatchProxy.isSupport(objArr1, this, changeQuickRedirect1, 10793147)) {
                PatchProxy.accessDispatch(objArr1, this, changeQuickRedirect1, 10793147);
            } else {
                // The download starts only when the fixed form url is non-empty and HttpUrl.parse
                // accepts it. The task is given the handler that opens a uri sent with message
                // 1000.
                if (!TextUtils.isEmpty("https://storage.example/epassport-account-default-bucket/769b71e6-b47c-4595-8ab7-c38c75fef523?AWSAccessKeyId=YOUR_ACCESS_KEY_ID&Expires=4738317552&Signature=YOUR_SIGNATURE&filename=%E8%B4%A6%E5%8F%B7%E7%BB%91%E5%AE%9A%E6%89%8B%E6%9C%BA%E5%8F%B7%E5%8F%98%E6%9B%B4%E7%94%B3%E8%AF%B7%E4%B9%A6.pdf")
                        && com.squareup.okhttp.HttpUrl.parse("https://storage.example/epassport-account-default-bucket/769b71e6-b47c-4595-8ab7-c38c75fef523?AWSAccessKeyId=YOUR_ACCESS_KEY_ID&Expires=4738317552&Signature=YOUR_SIGNATURE&filename=%E8%B4%A6%E5%8F%B7%E7%BB%91%E5%AE%9A%E6%89%8B%E6%9C%BA%E5%8F%B7%E5%8F%98%E6%9B%B4%E7%94%B3%E8%AF%B7%E4%B9%A6.pdf") != null) {
                    ToastUtils6.showText(getContext(), "开始下载");
                    new ImageDownloadTask(getContext(), handler, "pdf").execute("https://storage.example/epassport-account-default-bucket/769b71e6-b47c-4595-8ab7-c38c75fef523?AWSAccessKeyId=YOUR_ACCESS_KEY_ID&Expires=4738317552&Signature=YOUR_SIGNATURE&filename=%E8%B4%A6%E5%8F%B7%E7%BB%91%E5%AE%9A%E6%89%8B%E6%9C%BA%E5%8F%B7%E5%8F%98%E6%9B%B4%E7%94%B3%E8%AF%B7%E4%B9%A6.pdf");
                }
            }
        });
        preBtn.setOnClickListener((view) -> {
            Object[] objArr1 = new Object[] {view};
            ChangeQuickRedirect changeQuickRedirect1 = SubmitQualificationFragment.changeQuickRedirect;
            if (PatchProxy.isSupport(objArr1, this, changeQuickRedirect1, 2278634)) {
                PatchProxy.accessDispatch(objArr1, this, changeQuickRedirect1, 2278634);
            } else {
                if (stepListener != null) {
                    // Going back a step is left to the host's onBack.
                    stepListener.onBack();
                }
            }
        });
        // Next goes straight to submit, which sends whatever each slot currently holds.
        nextBtn.setOnClickListener((view) -> {
            Object[] objArr1 = new Object[] {view};
            ChangeQuickRedirect changeQuickRedirect1 = SubmitQualificationFragment.changeQuickRedirect;
            if (PatchProxy.isSupport(objArr1, this, changeQuickRedirect1, 7426406)) {
                PatchProxy.accessDispatch(objArr1, this, changeQuickRedirect1, 7426406);
            } else {
                submit();
            }
        });
    }

    /**
     * Binds every view by id. It tints the back text, the next button's background and the
     * download link with the theme color from SharedRefs.oxRef. SRC_IN keeps the background's
     * shape and replaces its color.
     */
    private void initView(View view) {
        Object[] objArr = {view};
        ChangeQuickRedirect changeQuickRedirect = SubmitQualificationFragment.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 16139294)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 16139294);
            return;
        }

        preBtn = (TextView) view.findViewById(R.id.pre_btn);
        nextBtn = (TextView) view.findViewById(R.id.next_btn);
        preBtn.setTextColor(SharedRefs.oxRef.getThemeColor());
        nextBtn.getBackground().setColorFilter(SharedRefs.oxRef.getThemeColor(), PorterDuff.Mode.SRC_IN);
        loginView = (CustomerFormEditText) view.findViewById(R.id.manager_account);
        nameView = (CustomerFormEditText) view.findViewById(R.id.customer_name);
        phoneNumView = (CustomerFormEditText) view.findViewById(R.id.change_phone_num);
        firstImageTitle = (TextView) view.findViewById(R.id.first_image_title);
        handIdCardImage = (ImageUploadView) view.findViewById(R.id.hand_idcard_image);
        licenseImage = (ImageUploadView) view.findViewById(R.id.license_image);
        idCardFrontImage = (ImageUploadView) view.findViewById(R.id.idcard_front_image);
        idCardBackImage = (ImageUploadView) view.findViewById(R.id.idcard_back_image);
        applyImage = (ImageUploadView) view.findViewById(R.id.apply_image);
        enterpriseLayout = (LinearLayout) view.findViewById(R.id.enterprise_layout);
        enterpriseName = (CustomerFormEditText) view.findViewById(R.id.enterprise_name);
        enterprisePerson = (CustomerFormEditText) view.findViewById(R.id.enterprise_person_name);
        enterpriseNum = (CustomerFormEditText) view.findViewById(R.id.license_num);
        downloadApplyPaperText = (TextView) view.findViewById(R.id.down_load_apply_paper);
        downloadApplyPaperText.setTextColor(SharedRefs.oxRef.getThemeColor());
    }

    /**
     * Opens the system image picker on external media. The slot code is the activity request code,
     * so onActivityResult reads the chosen uri from the result data.
     */
    private void selectImage(int requestCode) {
        Object[] objArr = {requestCode};
        ChangeQuickRedirect changeQuickRedirect = SubmitQualificationFragment.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 5242824)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 5242824);
            return;
        }
        Intent intent = new Intent(Intent.ACTION_PICK,
                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, requestCode);
    }

    /**
     * Writes the values read in initData back into the three read-only fields. It is called from
     * onResume, which follows onViewCreated, so those fields are already set.
     */
    private void setEditText() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = SubmitQualificationFragment.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 5340707)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 5340707);
            return;
        }
        nameView.setText(customerName);
        loginView.setText(login);
        phoneNumView.setText(phone);
    }

    /**
     * Gathers the form and hands it to the presenter in one call. The enterprise name, person and
     * number are sent for both submit types, even though they are hidden for type 1. The password
     * is read from the view model at submit time. The last argument is true only when the flow's
     * work type is FORGET_PASSWORD.
     */
    private void submit() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = SubmitQualificationFragment.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 12706204)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 12706204);
            return;
        }
        CustomerTo customerTo = new CustomerTo(enterpriseName.getText(), enterprisePerson.getText(), enterpriseNum.getText());
        String password = CustomerViewModelUtils.getPassword2(getActivity());
        iPresenter.submitCustomer(accountId, requestCode, responseCode, customerTo, submitType, password,
                applyImage.getUploadImage(), idCardFrontImage.getUploadImage(), idCardBackImage.getUploadImage(),
                handIdCardImage.getUploadImage(), licenseImage.getUploadImage(),
                CustomerViewModelUtils.getWorkType2(getActivity()) == WorkType.FORGET_PASSWORD);
    }

    /**
     * Starts the camera and asks it to write to a file in the app's external pictures directory
     * named after the slot; for example, slot 13 uses 13.png, so every capture for one slot reuses
     * the same file name. If no app can handle the capture intent, nothing is stored or launched.
     * The file is passed as a content uri made by FileUriUtils2, and the result returns under
     * TAKE_PHOTO_CODE.
     */
    private void takePhoto(int requestCode) {
        Object[] objArr = {requestCode};
        ChangeQuickRedirect changeQuickRedirect = SubmitQualificationFragment.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 146177)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 146177);
            return;
        }

        Intent intentCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (intentCapture.resolveActivity(getContext().getPackageManager()) != null) {
            // The slot is remembered before the launch because the result arrives with code 15,
            // not the slot's own code.
            this.currentRequestCode = requestCode;
            File file = new File(getContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                    requestCode + ".png");
            currentPhotoPath = file.getAbsolutePath();
            intentCapture.putExtra(MediaStore.EXTRA_OUTPUT, FileUriUtils2.toContentUri(file));
            startActivityForResult(intentCapture, TAKE_PHOTO_CODE);
        }
    }

    /**
     * Shows the camera-or-gallery bottom sheet for one slot. The sheet is built once, but its two
     * button listeners are set again on every call, so they capture the requestCode of the slot
     * tapped most recently. If a button id is not found in the sheet, that action is left unbound.
     */
    private void takePhotoOrSelectImage(int requestCode) {
        Object[] objArr = {requestCode};
        ChangeQuickRedirect changeQuickRedirect = SubmitQualificationFragment.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 10189691)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 10189691);
            return;
        }
        if (this.dialog == null) {
            this.dialog = new android.support.design.widget.BottomSheetDialog(getContext());
            dialog.setContentView(Paladin.layout(R.layout.dialog_take_phote_select_image));
        }
        View takePhoto = dialog.findViewById(R.id.take_photo);
        if (takePhoto != null) {
            takePhoto.setOnClickListener((view) -> {
                Object[] objArr1 = new Object[] {requestCode, view};
                ChangeQuickRedirect changeQuickRedirect1 = SubmitQualificationFragment.changeQuickRedirect;
                if (PatchProxy.isSupport(objArr1, this, changeQuickRedirect1, 3354648)) {
                    PatchProxy.accessDispatch(objArr1, this, changeQuickRedirect1, 3354648);
                } else {
                    checkNecessaryPermissions(TAKE_PHOTO, requestCode);
                }
            });
        }

        View selectImage = dialog.findViewById(R.id.select_image);
        if (selectImage != null) {
            selectImage.setOnClickListener((view) -> {
                Object[] objArr1 = new Object[] {requestCode, view};
                ChangeQuickRedirect changeQuickRedirect1 = SubmitQualificationFragment.changeQuickRedirect;
                if (PatchProxy.isSupport(objArr1, this, changeQuickRedirect1, 16699176)) {
                    PatchProxy.accessDispatch(objArr1, this, changeQuickRedirect1, 16699176);
                } else {
                    checkNecessaryPermissions(TAKE_IMAGE, requestCode);
                }
            });
        }
        dialog.show();
    }

    /**
     * Marks the view as uploading and asks the presenter to upload the file. A null view, which an
     * unknown slot code produces, or a null file makes this a no-op.
     */
    private void uploadImageRequest(final ImageUploadView imageUploadView, File file) {
        Object[] objArr = {imageUploadView, file};
        ChangeQuickRedirect changeQuickRedirect = SubmitQualificationFragment.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 11440180)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 11440180);
        } else if (imageUploadView != null && file != null) {
            imageUploadView.setState(ImageUploadView.State.UPLOADING, null);
            iPresenter.uploadImage(imageUploadView, file);
        }
    }

    /**
     * Turns a camera or gallery result into an upload for the matching slot. ActivityTrace.begin
     * is paired with end on every return path, and a result other than RESULT_OK stops early. For
     * a camera result, such as one started for slot 11, requestCode becomes 11 again and the path
     * is the one takePhoto chose. For a gallery result the code is already the slot's, and the
     * path is resolved from the returned uri; an empty path ends the method there.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        ActivityTrace.begin();
        Object[] objArr = {requestCode, resultCode, data};
        ChangeQuickRedirect changeQuickRedirect = SubmitQualificationFragment.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 3526847)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 3526847);
            ActivityTrace.end();
            return;
        }

        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            ActivityTrace.end();
            return;
        }
        String filePath = null;
        File file;
        if (requestCode == TAKE_PHOTO_CODE) {
            filePath = currentPhotoPath;
            requestCode = currentRequestCode;
        } else if (data != null) {
            Uri uri = data.getData();
            // 解析图片的真实路径
            filePath = UriPathUtils.getPath(getContext(), uri, "dd-862eac9caffdd6f5");
            if (TextUtils.isEmpty(filePath)) {
                ActivityTrace.end();
                return;
            }
        } else {
            // A result that is not from the camera and has no data gives no file. filePath stays
            // null, so the check below returns.
            requestCode = 0;
        }
        if (filePath == null) {
            ActivityTrace.end();
            return;
        }
        file = new File(filePath);

        // The limit is 10 × 1048576 = 10485760 bytes, and a file of exactly that size is also
        // rejected because the test is >=. A file that does not exist has length 0 and passes this
        // check.
        if (file.length() >= (10 * 1048576)) {
            ToastUtils6.showText(getContext(), "上传图片大小不能超过10M");
            ActivityTrace.end();
            return;
        }
        uploadImageRequest(getViewFromRequestCode(requestCode), file);

        ActivityTrace.end();
    }

    @Override
    public void onAttach(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect = SubmitQualificationFragment.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 271215)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 271215);
            return;
        }
        super.onAttach(context);
        // The host must implement TaskCallback2; any other context makes this cast throw
        // ClassCastException.
        stepListener = (TaskCallback2) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        Object[] objArr = {savedInstanceState};
        ChangeQuickRedirect changeQuickRedirect = SubmitQualificationFragment.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 8611304)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 8611304);
            return;
        }
        super.onCreate(savedInstanceState);
        // The presenter gets this fragment as its view and its callback target.
        iPresenter = new CustomerEditPresenterImpl(this);
    }

    @Override
    public void onDestroy() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = SubmitQualificationFragment.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 15407747)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 15407747);
            return;
        }
        super.onDestroy();
        // Removes PDF-open messages still queued at destroy time, then calls the presenter's
        // onDestroy.
        handler.removeMessages(1000);
        iPresenter.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        Object[] objArr = {hidden ? (byte) 1 : (byte) 0};
        ChangeQuickRedirect changeQuickRedirect = SubmitQualificationFragment.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 11354352)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 11354352);
            return;
        }
        super.onHiddenChanged(hidden);
        // Sets the same title that onViewCreated sets, each time the fragment is shown again after
        // being hidden.
        if (!hidden) {
            getActivity().setTitle("提交认证材料");
        }
    }

    @Override
    public void onRecognizeFailed(Throwable e) {
        Object[] objArr = {e};
        ChangeQuickRedirect changeQuickRedirect = SubmitQualificationFragment.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 10938628)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 10938628);
            return;
        }
        // Only ServerException failures show a toast: the server message, or a fixed fallback when
        // that message is empty. Other errors and null are ignored.
        if (e != null && (e instanceof ServerException)) {
            ServerException se = (ServerException) e;
            if (TextUtils.isEmpty(se.getErrorMsg())) {
                ToastUtils6.showText(getContext(), "识别失败！");
            } else {
                ToastUtils6.showText(getContext(), se.getErrorMsg());
            }
        }
    }

    @Override
    public void onRecognizeSuccess(RecognizeLicenseInfo recognizeLicenseInfo) {
        Object[] objArr = {recognizeLicenseInfo};
        ChangeQuickRedirect changeQuickRedirect = SubmitQualificationFragment.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 3770846)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 3770846);
            return;
        }

        // A null result leaves the enterprise fields unchanged. Otherwise name, legal person and
        // number are filled from the recognized license.
        if (recognizeLicenseInfo == null) {
            return;
        }
        enterpriseName.setText(recognizeLicenseInfo.getName());
        enterprisePerson.setText(recognizeLicenseInfo.getLegalPerson());
        enterpriseNum.setText(recognizeLicenseInfo.getNumber());
    }

    @Override
    public void onResume() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = SubmitQualificationFragment.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 14041693)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 14041693);
            return;
        }
        super.onResume();
        setEditText();
    }

    @Override
    public void onSubmitFailed(Throwable e) {
        Object[] objArr = {e};
        ChangeQuickRedirect changeQuickRedirect = SubmitQualificationFragment.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 1148501)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 1148501);
            return;
        }
        // Only ServerException failures are forwarded to the host's onError; other errors stop
        // here.
        if (e != null && (e instanceof ServerException)) {
            if (stepListener != null) {
                stepListener.onError(e);
            }
        }
    }

    @Override
    public void onSubmitSuccess() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = SubmitQualificationFragment.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 4516676)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 4516676);
            return;
        }

        // Passes the string CheckingFragment to the host's onSuccess.
        if (stepListener != null) {
            stepListener.onSuccess("CheckingFragment");
        }
    }

    @Override
    public void onUploadImageFailed(final ImageUploadView uploadView, final Throwable e) {
        Object[] objArr = {uploadView, e};
        ChangeQuickRedirect changeQuickRedirect = SubmitQualificationFragment.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 4330904)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 4330904);
            return;
        }
        // A ServerException shows a retry toast and other errors show nothing. This method does
        // not change the view's state.
        if (e != null && (e instanceof ServerException)) {
            ToastUtils6.showText(getContext(), "图片上传失败，请重试");
        }
    }

    @Override
    public void onUploadImageSuccess(final ImageUploadView uploadView, UploadFileInfo.FileInfo info) {

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        Object[] objArr = {view, savedInstanceState};
        ChangeQuickRedirect changeQuickRedirect = SubmitQualificationFragment.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 6145519)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 6145519);
            return;
        }
        // Order matters here: views are bound before initData writes to them and before
        // initListener attaches handlers.
        super.onViewCreated(view, savedInstanceState);
        getActivity().setTitle("提交认证材料");
        initView(view);
        initData();
        initListener();
    }

    @Override
    public FragmentActivity getFragmentActivity() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = SubmitQualificationFragment.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 14605950)) {
            return (FragmentActivity) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 14605950);
        }
        // Gives the presenter the host activity, which is null while the fragment is detached.
        return getActivity();
    }

    @Override
    public void hideLoading() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = SubmitQualificationFragment.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 14986587)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 14986587);
            return;
        }
        // Turns off the progress indicator that showLoading turns on, both through
        // BaseFragment.showProgress.
        showProgress(false);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Object[] objArr = {inflater, container, savedInstanceState};
        ChangeQuickRedirect changeQuickRedirect = SubmitQualificationFragment.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 13035632)) {
            return (View) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 13035632);
        }
        // Inflates with attachToRoot false, because the fragment framework adds the returned view
        // to the container itself.
        return inflater.inflate(Paladin.layout(R.layout.customer_submit_qualification_layout), container, false);
    }

    @Override
    public void showLoading() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = SubmitQualificationFragment.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 7437820)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 7437820);
            return;
        }
        // Shows the progress indicator through BaseFragment.showProgress; hideLoading turns it
        // off.
        showProgress(true);
    }
}
