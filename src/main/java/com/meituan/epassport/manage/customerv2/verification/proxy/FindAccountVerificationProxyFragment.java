/*
 * Collects a find-account verification form for a proxy applicant: optional legal-person name and
 * ID, the applicant's name, ID, phone with country code and SMS code, plus two uploaded images (a
 * business license and an authorization letter). Android lifecycle callbacks wire it up in order:
 * onAttach takes the host as the step listener, onCreate builds the presenter, and onViewCreated
 * finds the views and then attaches the listeners. Image slots go through a bottom sheet, a
 * permission check, then the camera or gallery, and come back through onActivityResult to the
 * presenter's upload call. The presenter reports back through the CustomerInfoView callbacks
 * below, which toast errors, start the SMS countdown or move the step flow on.
 */
package com.meituan.epassport.manage.customerv2.verification.proxy;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.android.paladin.Paladin;
import com.meituan.epassport.base.BaseFragment;
import com.meituan.epassport.base.network.errorhandling.ServerException;
import com.meituan.epassport.base.ui.CountdownButton;
import com.meituan.epassport.base.widgets.dropdown.EPassportDropDown;
import com.meituan.epassport.manage.customer.model.UploadFileInfo;
import com.meituan.epassport.manage.customer.view.CustomerFormEditText;
import com.meituan.epassport.manage.customer.view.ImageUploadView;
import com.sankuai.meituan.merchant.R;
import okhttp3.HttpUrl;

import java.io.File;
import java.util.concurrent.TimeUnit;

import unnamed.ActivityTrace;
import unnamed.ImageUploadContract;
import unnamed.CustomerInfoView;
import unnamed.ImageDownloadTask;
import unnamed.ProgressListener2;
import unnamed.ToastUtils6;
import unnamed.WgFactory;
import unnamed.DropDownUtils;
import unnamed.PermissionDialog;
import unnamed.CountryCodes;
import unnamed.CustomerEventReporter;
import unnamed.RxView;
import unnamed.UriPathUtils;
import unnamed.PermissionHelper3;
import unnamed.CustomerVerifyPresenterImpl;
import unnamed.AccountInfoStorage;
import unnamed.TipsDialog;
import unnamed.InterCodeItem;
import unnamed.FileUriUtils2;

public class FindAccountVerificationProxyFragment extends BaseFragment implements CustomerInfoView {
    /**
     * TAKE_PHOTO and TAKE_IMAGE pick the action in checkNecessaryPermissions; they are never sent
     * as activity request codes.
     */
    public static final int TAKE_PHOTO = 0;
    public static final int TAKE_IMAGE = 1;
    /**
     * The two slot codes are passed straight to the gallery, so a gallery result carries the slot
     * code itself; getViewFromRequestCode maps it back to a view.
     */
    public static final int LICENSE_REQUEST_CODE = 2;
    public static final int AUTHORIZATION_REQUEST_CODE = 3;
    /**
     * The camera always uses this code; the slot it was meant for is kept in currentRequestCode.
     */
    public static final int TAKE_PHOTO_CODE = 4;
    /**
     * Message.what that the PDF download task posts to the handler once the file is ready.
     */
    private static final int DOWNLOAD = 1000;
    public TextView nextBtn;
    public TextView preBtn;
    public LinearLayout legalPersonLayout;
    public CustomerFormEditText legalPersonName;
    public CustomerFormEditText legalPersonCrad;
    public ImageUploadView licenseImage;
    public ImageUploadView authorizationImage;
    public CustomerFormEditText informationName;
    public CustomerFormEditText informationCrad;
    public CustomerFormEditText informationPhone;
    public CustomerFormEditText informationAuthCode;
    public CountdownButton codeDownButton;
    public TextView authorizationDownLoad;
    public TextView authorizationExample;
    /**
     * Set by takePhoto before the camera starts and read in onActivityResult, because a camera
     * result gives no file path of its own.
     */
    public String currentPhotoPath;
    public int currentRequestCode;

    public ProgressListener2 stepListener;

    public BottomSheetDialog dialog;

    public ImageUploadContract iPresenter;

    public EPassportDropDown interCodeDropDown;
    /**
     * Country calling code sent with the phone number; showMobileLeftView sets it to 86 and each
     * dropdown pick replaces it.
     */
    public int interCode;

    public PermissionDialog setting;

    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            // Only DOWNLOAD messages are handled; the bundle must hold the file's Uri under the
            // key "uri".
            if (msg.what == DOWNLOAD) {
                Bundle data = msg.getData();
                if (data == null) {
                    return;
                }
                // Opening the PDF can throw if no installed app handles application/pdf, so the
                // failure becomes a toast instead of a crash.
                try {
                    Uri pdfPath = (Uri) data.get("uri");
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // Grants the viewer app read access to the Uri, which it needs to open a
                    // content Uri it does not own.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.setDataAndType(pdfPath, "application/pdf");
                    startActivity(intent);
                } catch (Exception ex) {
                    ToastUtils6.showText(getContext(), "未找到可打开PDF文件的应用");
                }
            }
        }
    };

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(Paladin.trace(R.layout.customer_find_account_verification_proxy_layout), container, false);
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView must run first: it creates codeDownButton, which initListener binds to the
        // phone field.
        initView(view);
        initListener();
    }

    private void initView(View view) {
        legalPersonLayout = view.findViewById(R.id.proxy_legal_information);
        legalPersonName = view.findViewById(R.id.proxy_legal_person_name);
        legalPersonCrad = view.findViewById(R.id.proxy_legal_person_crad);
        licenseImage = view.findViewById(R.id.proxy_business_license_image);
        authorizationImage = view.findViewById(R.id.proxy_authorization_certificate_image);
        informationName = view.findViewById(R.id.proxy_information_name);
        informationCrad = view.findViewById(R.id.proxy_information_card);
        informationPhone = view.findViewById(R.id.proxy_information_phone);
        informationAuthCode = view.findViewById(R.id.proxy_information_auth_code);
        authorizationDownLoad = view.findViewById(R.id.authorization_down_load);
        authorizationExample = view.findViewById(R.id.authorization_example);
        preBtn = view.findViewById(R.id.pre_btn);
        nextBtn = view.findViewById(R.id.next_btn);
        // Legal-person exemption hides the legal fields here, and submit skips checking them under
        // the same condition.
        if (AccountInfoStorage.isLegalPersonExempt(getFragmentActivity())) {
            legalPersonLayout.setVisibility(View.GONE);
        }
        showMobileLeftView();
        addCaptchaFormRightView();
    }

    /**
     * 添加右侧视图
     */
    private void addCaptchaFormRightView() {
        // Returns quietly if the auth-code field is missing from the layout, leaving
        // codeDownButton null.
        if (informationAuthCode == null) {
            return;
        }
        codeDownButton = new CountdownButton(getContext());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        codeDownButton.setLayoutParams(layoutParams);
        codeDownButton.setTextSize(14);
        codeDownButton.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.color_FFFFFF));
        codeDownButton.setText(getString(R.string.epassport_retrieve_code));
        codeDownButton.setNeedThemeColor(true);
        codeDownButton.setTextEnableColor(ContextCompat.getColorStateList(getContext(), R.color.epassport_sign_up_color_get_captcha));
        codeDownButton.setOnClickListener(v -> {
            // Spaces are stripped so a formatted number such as "138 0000 0000" is sent as
            // "13800000000".
            String telPhone = informationPhone.getText().replace(" ", "");
            if (TextUtils.isEmpty(telPhone)) {
                showToast(R.string.epassport_mobile_can_not_be_null);
                return;
            }
            // Sends the account id, category, current interCode and phone to the presenter; the
            // countdown is not started here but in onSendCustomerSmsCodeSuccess.
            iPresenter.onUploadResult(AccountInfoStorage.getAccountId(getFragmentActivity()),
                    AccountInfoStorage.getAccountCategory(getFragmentActivity()), interCode, telPhone);
        });
        // When the countdown finishes, the button is made clickable again so a new code can be
        // requested.
        codeDownButton.setCompletionListener(() -> {
            codeDownButton.setButtonEnabled();
        });
        informationAuthCode.addRightView(codeDownButton);
    }


    private void showMobileLeftView() {
        if (informationPhone == null) {
            return;
        }
        // Default code set before the dropdown exists, so a user who never opens it still submits
        // 86.
        interCode = 86;
        interCodeDropDown = DropDownUtils.createDropDown(getActivity(), CountryCodes.COUNTRY_CODES,
                getString(R.string.epassport_phone_inter_code_default), o -> {
                    // Only InterCodeItem picks change the label and interCode; any other object is
                    // ignored.
                    if (o instanceof InterCodeItem) {
                        InterCodeItem item = (InterCodeItem) o;
                        interCodeDropDown.setText(item.getLabel());
                        interCode = item.getCode();
                    }
                });
        // The dropdown helper may return null, in which case the phone field simply has no
        // country-code view.
        if (interCodeDropDown != null) {
            informationPhone.addLeftView(interCodeDropDown);
        }
    }

    private void initListener() {
        // throttleFirst keeps only the first click in each one-second window, so quick double taps
        // start a single download.
        RxView.clicks(authorizationDownLoad).throttleFirst(1, TimeUnit.SECONDS).subscribe(v -> {
            String filePath = "https://files.example/epassport-account-default-bucket/%E8%B4%A6%E5%8F%B7%E7%BB%91%E5%AE%9A%E6%89%8B%E6%9C%BA%E5%8F%98%E6%9B%B4%E7%94%B3%E8%AF%B7%E4%B9%A6-20220609-20220610.pdf?AWSAccessKeyId=YOUR_ACCESS_KEY_ID&Expires=2285665180&Signature=YOUR_SIGNATURE";
            // The download starts only when the address is non-empty and HttpUrl can parse it; the
            // result comes back to handler as a DOWNLOAD message.
            if (!TextUtils.isEmpty(filePath) && HttpUrl.parse(filePath) != null) {
                ToastUtils6.showText(getContext(), "开始下载");
                new ImageDownloadTask(getContext(), handler, "pdf").execute(filePath);
            }
        });
        bindAuthorizationExample(TimeUnit.SECONDS);
        bindAuthorizationExample(TimeUnit.SECONDS);
        RxView.clicks(preBtn).throttleFirst(1, TimeUnit.SECONDS).subscribe(v -> {
            if (stepListener != null) {
                stepListener.onPreviousStep();
            }
        });
        // Submission is throttled the same way, so one burst of taps sends one request.
        RxView.clicks(nextBtn).throttleFirst(1, TimeUnit.SECONDS).subscribe(v -> {
            submit();
        });
        licenseImage.setOnAddClickListener(() -> takePhotoOrSelectImage(LICENSE_REQUEST_CODE));
        authorizationImage.setOnAddClickListener(() -> takePhotoOrSelectImage(AUTHORIZATION_REQUEST_CODE));
        // Ties the phone field's EditText to the SMS button; this needs codeDownButton from
        // initView.
        WgFactory.create()
                .watch(informationPhone.getEditText())
                .bind(codeDownButton);
    }

    /**
     * Shows a tips dialog with the example authorization image, title and text; its single button
     * just dismisses it.
     */
    private void bindAuthorizationExample(TimeUnit second) {
        RxView.clicks(authorizationExample).throttleFirst(1, second).subscribe(v -> {
            TipsDialog.create(getFragmentActivity())
                    .setTitleRes(R.string.find_account_authorization_title)
                    .setMessageRes(R.string.find_account_authorization_content)
                    .setImageRes(Paladin.trace(R.drawable.customer_find_account_authorization_example))
                    .setButtonRes(R.string.epassport_i_know, Dialog::dismiss).show();
        });
    }


    /**
     * The bottom sheet is made once and reused, but both option listeners are set again on each
     * call so they capture this call's requestCode.
     */
    private void takePhotoOrSelectImage(final int requestCode) {
        if (dialog == null) {
            dialog = new BottomSheetDialog(getContext());
            dialog.setContentView(Paladin.trace(R.layout.dialog_take_phote_select_image));
        }
        View takePhoto = dialog.findViewById(R.id.take_photo);
        if (takePhoto != null) {
            takePhoto.setOnClickListener(v -> checkNecessaryPermissions(TAKE_PHOTO, requestCode));

        }
        View selectImage = dialog.findViewById(R.id.select_image);
        if (selectImage != null) {
            selectImage.setOnClickListener(v -> checkNecessaryPermissions(TAKE_IMAGE, requestCode));
        }
        dialog.show();
    }

    /**
     * Asks for storage and camera access together; only a granted result runs the chosen action
     * and closes the bottom sheet.
     */
    private void checkNecessaryPermissions(final int type, final int requestCode) {
        String[] permissions = {"Storage", "Camera"};
        PermissionHelper3.getInstance().requestPermissions(getActivity(), "YOUR_PRIVACY_TOKEN", new PermissionHelper3.PermissionCallback() {
            @Override
            public void onComplete(boolean granted) {
                if (granted) {
                    if (type == TAKE_PHOTO) {
                        takePhoto(requestCode);
                        dialog.dismiss();
                    } else if (type == TAKE_IMAGE) {
                        selectImage(requestCode);
                        dialog.dismiss();
                    }
                } else {
                    // On denial the permission dialog is made lazily once and shown only if it is
                    // not already on screen, so repeated denials never stack dialogs.
                    if(setting==null) {
                        setting = new PermissionDialog(getActivity(), true);
                    }
                    if (!setting.isDialogShowing()) {
                        setting.showPermissionDialog("", "");
                    }
                }
            }

            @Override
            public void onPermissionResult(String permission, boolean granted) {
            }
        }, permissions);
    }

    private void takePhoto(int requestCode) {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Nothing happens if no camera app can take the intent, so currentRequestCode and
        // currentPhotoPath keep their old values.
        if (takePictureIntent.resolveActivity(getContext().getPackageManager()) != null) {
            this.currentRequestCode = requestCode;
            // The file name comes from the slot code, for example "2.png" for the license, so
            // retaking a photo for the same slot overwrites the same file in app-specific storage.
            String fileName = requestCode + ".png";
            File file = new File(getContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES), fileName);
            currentPhotoPath = file.getAbsolutePath();
            // The camera writes to this content Uri, built from the file, rather than returning
            // the image in the result.
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileUriUtils2.toContentUri(file));
            startActivityForResult(takePictureIntent, TAKE_PHOTO_CODE);
        }
    }

    private void selectImage(int requestCode) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // The slot code doubles as the activity request code, so onActivityResult can tell which
        // view the picked image belongs to.
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void onStart() {
        super.onStart();
        CustomerEventReporter.reportImpression(getFragmentActivity(), "c_merchant_040rjogi",
                "c_merchant_040rjogi", "b_merchant_4qgksszk_mv");
    }

    @Override
    public void onSubmitVerifiyInfoFailed(Throwable e) {
        if (e instanceof ServerException) {
            ServerException serverException = ((ServerException) e);
            // Error code 2002 moves the flow to the next step and pops this fragment, but only
            // when a step listener is attached; any other code shows the server's message.
            if (serverException.getErrorCode() == 2002) {
                if (stepListener != null) {
                    stepListener.onNextStep();
                    getFragmentManager().popBackStack();
                }
            } else {
                ToastUtils6.showText(getContext(), serverException.getErrorMsg());
            }
            // The event is reported with the server code whether the step moved on or not; errors
            // that are not ServerException are ignored entirely.
            CustomerEventReporter.reportClickWithResult(getFragmentActivity(), "42252051", "c_merchant_040rjogi",
                    "b_merchant_3pv5vg29_mc", ((ServerException) e).code);
        }
    }

    private void submit() {
        String userName = informationName.getText();
        String idCard = informationCrad.getText();
        String telPhone = informationPhone.getText().replace(" ", "");
        String authCode = informationAuthCode.getText();
        String legalName = "";
        String legalIdCard = "";
        // Legal-person fields are required only when the account is not exempt; otherwise empty
        // strings are sent for them.
        if (!AccountInfoStorage.isLegalPersonExempt(getFragmentActivity())) {
            legalName = legalPersonName.getText();
            legalIdCard = legalPersonCrad.getText();
            if (TextUtils.isEmpty(legalName) || TextUtils.isEmpty(legalIdCard)) {
                ToastUtils6.showText(getContext(), "请完善用户信息");
                return;
            }
        }
        // Every applicant field and both uploaded images must be present, and images count only
        // once getUploadImage returns non-null.
        if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(idCard) || TextUtils.isEmpty(telPhone) || TextUtils.isEmpty(authCode) ||
                licenseImage.getUploadImage() == null || authorizationImage.getUploadImage() == null) {
            ToastUtils6.showText(getContext(), "请完善用户信息");
            return;
        }
        iPresenter.submitUploadInfo(AccountInfoStorage.getAccountId(getFragmentActivity()), AccountInfoStorage.getAccountCategory(getFragmentActivity()),
                legalName, legalIdCard, userName,
                idCard, interCode, telPhone, authCode, licenseImage.getUploadImage(), authorizationImage.getUploadImage());

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Every return path below calls ActivityTrace.end, so each begin is matched by exactly one
        // end.
        ActivityTrace.begin();
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            ActivityTrace.end();
            return;
        }
        int request = 0;
        String photoPath = null;
        // A camera result gets its path and slot from the fields takePhoto saved; a gallery result
        // turns the returned Uri into a file path and uses the request code itself as the slot.
        if (requestCode == TAKE_PHOTO_CODE) {
            photoPath = currentPhotoPath;
            request = currentRequestCode;
        } else if (data != null) {
            request = requestCode;
            Uri uri = data.getData();
            photoPath = UriPathUtils.getPath(getContext(), uri, "YOUR_PRIVACY_TOKEN");
            // An empty path, for example a Uri that cannot be turned into a path, stops here.
            if (TextUtils.isEmpty(photoPath)) {
                ActivityTrace.end();
                return;
            }
        }
        // Covers a gallery result with no data, where photoPath is still null.
        if (photoPath == null) {
            ActivityTrace.end();
            return;
        }
        File file = new File(photoPath);
        // The limit is 10,485,760 bytes, and a file of exactly that size is rejected too because
        // the test is >=.
        if (file.length() >= 1024 * 1024 * 10) {
            ToastUtils6.showText(getContext(), "上传图片大小不能超过10M");
            ActivityTrace.end();
            return;
        }
        uploadImageRequest(getViewFromRequestCode(request), file);
        ActivityTrace.end();
    }

    /**
     * Maps a slot code to its upload view; any other code, such as the initial 0, gives null,
     * which uploadImageRequest ignores.
     */
    private ImageUploadView getViewFromRequestCode(int requestCode) {
        switch (requestCode) {
            case LICENSE_REQUEST_CODE:
                return licenseImage;
            case AUTHORIZATION_REQUEST_CODE:
                return authorizationImage;
            default:
                return null;
        }
    }

    private void uploadImageRequest(ImageUploadView view, File file) {
        if (view == null || file == null) {
            return;
        }
        // The view is put into the uploading state before the presenter call; onUploadImageFailed
        // shows a toast only for ServerException failures.
        view.setState(ImageUploadView.State.UPLOADING, null);
        iPresenter.uploadImage(view, file);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement ProgressListener2; otherwise this cast throws
        // ClassCastException during attach.
        stepListener = (ProgressListener2) (context);
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before the view exists, so the listeners set up in onViewCreated always find a
        // presenter.
        iPresenter = new CustomerVerifyPresenterImpl(this);
    }

    @Override
    public void showLoading() {
        showProgress(true);
    }

    @Override
    public void onSendCustomerSmsCodeSuccess() {
        // Guards against the fragment having been detached before the SMS reply arrived.
        if (getContext() != null) {
            ToastUtils6.showText(getContext(), getString(R.string.epassport_sms_send_success));
        }
        // Starting the countdown here means the button counts down only after the code was sent
        // successfully.
        if (codeDownButton != null) {
            codeDownButton.startCountdown();
        }
    }

    @Override
    public void onSendCustomerSmsCodeFailed(Throwable throwable) {
        // Only ServerException failures show their server message; other errors give no feedback.
        if (throwable instanceof ServerException) {
            String errorText = ((ServerException) throwable).getErrorMsg();
            ToastUtils6.showText(getContext(), errorText);
        }
    }

    @Override
    public void onUploadImageSuccess(ImageUploadView view, UploadFileInfo.FileInfo fileInfo) {

    }

    @Override
    public void onUploadImageFailed(ImageUploadView view, Throwable throwable) {
        if (throwable instanceof ServerException) {
            ToastUtils6.showText(getContext(), "图片上传失败，请重试");
        }
    }


    @Override
    public FragmentActivity getFragmentActivity() {
        return getActivity();
    }

    @Override
    public void hideLoading() {
        showProgress(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (interCodeDropDown != null) {
            interCodeDropDown.release();
        }
        handler.removeMessages(DOWNLOAD);
        iPresenter.onDestroy();
    }
}
