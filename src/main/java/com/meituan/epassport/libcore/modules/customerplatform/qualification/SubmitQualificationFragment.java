/*
 * Runs the qualification-upload step of a multi-step account flow. It shows read-only account
 * fields, lets the user fill image slots from the camera or gallery, uploads each image through
 * QualificationPresenter, and submits the images together with the business details. An image
 * travels from the chooser dialog through startActivityForResult into onActivityResult, which maps
 * the request code back to its ImageUploadView and starts the upload; the presenter answers
 * through the QualificationView callbacks at the end of the class. submitType, read in initData,
 * decides whether the hand-held ID slot or the license slot and business fields are shown. Most
 * methods first ask PatchProxy and, when a redirect is supported, forward the call and skip their
 * own body.
 */
package com.meituan.epassport.libcore.modules.customerplatform.qualification;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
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
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.android.paladin.PaladinResolver;
import com.meituan.epassport.base.BaseFragment;
import com.meituan.epassport.libcore.modules.customerplatform.FileUriProvider;
import com.meituan.epassport.libcore.modules.customerplatform.StepListener;
import com.meituan.epassport.manage.customer.WorkType;
import com.meituan.epassport.libcore.modules.customerplatform.model.CustomerTo;
import com.meituan.epassport.libcore.modules.customerplatform.model.RecognizeLicenseInfo;
import com.meituan.epassport.libcore.modules.customerplatform.model.UploadFileInfo;
import com.meituan.epassport.libcore.modules.customerplatform.utils.PermissionUtils2;
import com.meituan.epassport.libcore.modules.customerplatform.utils.UriPathUtils;
import com.meituan.epassport.libcore.modules.customerplatform.utils.download.FileDownloadTask;
import com.meituan.epassport.manage.customer.view.CustomerFormEditText;
import com.meituan.epassport.libcore.modules.customerplatform.view.ImageUploadView;
import com.meituan.epassport.libcore.modules.customerplatform.view.StepStatusView;
import com.meituan.epassport.libcore.modules.customerplatform.viewModel.AccountViewModelUtils;
import com.meituan.epassport.network.errorhanding.ServerException;
import com.meituan.epassport.utils.ToastUtils2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.squareup.okhttp.HttpUrl;

import java.io.File;

/**
 * 提交资质页面
 */
public class SubmitQualificationFragment extends BaseFragment implements QualificationView {
    // 选择图片的请求码
    private static final int IDCARD_FRONT_REQUEST_CODE = 10;
    /**
     * Codes 10 to 14 name the image slot and come back unchanged as the request code of a gallery
     * pick. A camera capture always returns under TAKE_PHOTO_CODE (15), and its slot is kept in
     * currentRequestCode instead.
     */
    private static final int IDCARD_BACK_REQUEST_CODE = 11;
    private static final int IDCARD_HAND_REQUEST_CODE = 12;
    private static final int LICENSE_REQUEST_CODE = 13;
    private static final int APPLY_REQUEST_CODE = 14;
    private static final int TAKE_PHOTO_CODE = 15;
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Slot code of the pending camera capture. takePhoto sets it and onActivityResult reads it,
     * because the capture result itself only carries TAKE_PHOTO_CODE.
     */
    private int currentRequestCode;
    /**
     * Absolute path the camera is told to write to. onActivityResult reads the captured image from
     * this path rather than from the result intent.
     */
    private String currentPhotoPath;
    /**
     * Host activity, cast in onAttach, that moves the flow to the previous or next step.
     */
    private StepListener stepListener;
    /**
     * Loaded in initData. A value of 1 shows the hand-held ID slot, 2 shows the license slot and
     * business fields, and any other value leaves the layout's default visibility.
     */
    private int submitType;
    private ImageUploadView handIdCardImage;
    private ImageUploadView idCardFrontImage;
    private ImageUploadView idCardBackImage;
    private ImageUploadView licenseImage;
    private TextView firstImageTitle;
    private ImageUploadView applyImage;
    private String accountId;
    private QualificationPresenter iPresenter;
    /**
     * Account request code from AccountViewModelUtils, passed on to submitQualification. It is
     * separate from the image request codes, and several methods hide it behind a parameter of the
     * same name.
     */
    private String requestCode;
    private CustomerFormEditText enterpriseNum;
    private CustomerFormEditText enterprisePerson;
    private CustomerFormEditText enterpriseName;
    private LinearLayout enterpriseLayout;
    private TextView preBtn;
    private TextView nextBtn;
    private TextView downloadApplyPaperText;
    /**
     * Created on first use in takePhotoOrSelectImage and then reused for every slot.
     */
    private BottomSheetDialog dialog;
    /**
     * Loaded in initData and sent as the third argument of submitQualification. submit also reads
     * a separate submit code into a local variable with the same name.
     */
    private String responseCode;
    /**
     * phone, login and customerName are cached in initData and written back to the read-only
     * fields by setEditText on each resume.
     */
    private String phone;
    private String login;
    private CustomerFormEditText phoneNumView;
    private CustomerFormEditText loginView;
    private String customerName;
    private CustomerFormEditText nameView;

    /**
     * Receives the download result on the looper of the thread that built the fragment. Message
     * 1000 carries the file uri under the key "uri", and onDestroy removes any 1000 messages still
     * pending.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler;

    public SubmitQualificationFragment() {
        Object[] args = new Object[0];
        // When PatchProxy reports a redirect, the call goes to accessDispatch and the rest of the
        // constructor, including the handler setup, is skipped.
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "f9b13afe7133645e2fd613fa57fa48a2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "f9b13afe7133645e2fd613fa57fa48a2");
            return;
        }
        handler = new Handler() {
            @Override
            public void handleMessage(@NonNull Message msg) {
                // the download task reports the downloaded file's uri
                if (msg.what == 1000) {
                    Bundle bundle = msg.getData();
                    // A message with no data bundle is ignored.
                    if (bundle == null) {
                        return;
                    }
                    try {
                        //打开文件
                        Uri uri = (Uri) bundle.get("uri");
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.addCategory(Intent.CATEGORY_DEFAULT);
                        // The read grant lets the receiving viewer open the uri with this app's
                        // permission, which a content uri needs.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        intent.setDataAndType(uri, "application/pdf");
                        startActivity(intent);
                    } catch (Exception e) {
                        ToastUtils2.showToast(getContext(), "未找到可打开PDF文件的应用");
                    }
                }
            }
        };
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        Object[] args = {savedInstanceState};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "86c5f5c791de4a0dc82ad3677b7924de", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "86c5f5c791de4a0dc82ad3677b7924de");
            return;
        }
        super.onCreate(savedInstanceState);
        // The presenter is created before any view exists and is released in onDestroy.
        iPresenter = new QualificationPresenterImpl(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Object[] args = {inflater, container, savedInstanceState};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "2230440d8e4c4276e7177d2779738181", 4611686018427387904L)) {
            return (View) PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "2230440d8e4c4276e7177d2779738181");
        }
        // The layout id is passed through PaladinResolver before inflation.
        return inflater.inflate(PaladinResolver.resolve(R.layout.customer_submit_qualification_layout), container, false);
    }

    @Override
    public void onResume() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "556c0769c491cd3f2c605550c9225528", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "556c0769c491cd3f2c605550c9225528");
            return;
        }
        super.onResume();
        // Reapplies the cached name, login and phone each time the fragment resumes, including
        // after a return from the camera, gallery or PDF viewer.
        setEditText();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        Object[] args = {view, savedInstanceState};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "9c2dec4e693eb04e0736b6e3d070fa07", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "9c2dec4e693eb04e0736b6e3d070fa07");
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        // The order of the three calls matters: initView must run first because initData and
        // initListener use the views it looks up.
        getActivity().setTitle("提交认证材料");
        initView(view);
        initData();
        initListener();
    }

    @Override
    public void onAttach(Context context) {
        Object[] args = {context};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "0458e44fcfcb9b9c1ae3d08e121f087d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "0458e44fcfcb9b9c1ae3d08e121f087d");
            return;
        }
        super.onAttach(context);
        // The host context must implement StepListener; otherwise this cast throws
        // ClassCastException when the fragment attaches.
        stepListener = (StepListener) context;
    }

    private boolean checkNecessaryPermissions() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "d5dec09e6eb92a7ffec3be5df5ea51b0", 4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "d5dec09e6eb92a7ffec3be5df5ea51b0");
        }
        // Storage read and write are needed for gallery paths and the capture file, and the camera
        // permission is needed for capture. All three must be held for the check to pass.
        String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};
        if (PermissionUtils2.hasPermissions(getContext(), permissions)) {
            return true;
        } else {
            // Fires the request and returns false at once without waiting for the answer, so the
            // user has to tap the option again after granting.
            new PermissionUtils2.PermissionRequest(getContext()).permissions(permissions).build().request();
            return false;
        }
    }

    @Override
    public void onDestroy() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "7ccd7ab7354065191178c485d5563c60", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "7ccd7ab7354065191178c485d5563c60");
            return;
        }
        super.onDestroy();
        // Drops any pending download-complete message so it is not handled after destruction, then
        // releases the presenter.
        handler.removeMessages(1000);
        iPresenter.release();
    }

    private void setEditText() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "fb34ed0acfaca844f06af9f64ed57049", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "fb34ed0acfaca844f06af9f64ed57049");
            return;
        }
        // Restores the values cached by initData into the three read-only fields.
        nameView.setText(customerName);
        loginView.setText(login);
        phoneNumView.setText(phone);
    }

    /**
     * init view
     */
    private void initView(View view) {
        Object[] args = {view};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "ae2fe505253de7c8db97fe103f514378", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "ae2fe505253de7c8db97fe103f514378");
            return;
        }
        preBtn = view.findViewById(R.id.pre_btn);
        nextBtn = view.findViewById(R.id.next_btn);
        loginView = view.findViewById(R.id.manager_account);
        nameView = view.findViewById(R.id.customer_name);
        phoneNumView = view.findViewById(R.id.change_phone_num);
        firstImageTitle = view.findViewById(R.id.first_image_title);
        handIdCardImage = view.findViewById(R.id.hand_idcard_image);
        licenseImage = view.findViewById(R.id.license_image);
        idCardFrontImage = view.findViewById(R.id.idcard_front_image);
        idCardBackImage = view.findViewById(R.id.idcard_back_image);
        applyImage = view.findViewById(R.id.apply_image);
        enterpriseLayout = view.findViewById(R.id.enterprise_layout);
        enterpriseName = view.findViewById(R.id.enterprise_name);
        enterprisePerson = view.findViewById(R.id.enterprise_person_name);
        enterpriseNum = view.findViewById(R.id.license_num);
        downloadApplyPaperText = view.findViewById(R.id.down_load_apply_paper);
        // Sets up the step indicator at the top of the page.
        initStepView(view);
    }

    private void initStepView(View view) {
        Object[] args = {view};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "d2bb71cee820b7f6582e6d21d1eb9e8b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "d2bb71cee820b7f6582e6d21d1eb9e8b");
            return;
        }
        StepStatusView stepView = view.findViewById(R.id.manager_step_view);
        // The first step label depends on the activity's work type. Any type other than the three
        // checked here keeps the layout's default text.
        WorkType type = AccountViewModelUtils.getWorkType(getActivity());
        if (type == WorkType.FORGET_PASSWORD) {
            stepView.setFirstStepText(R.string.customer_set_password);
        } else if (type == WorkType.REBIND) {
            stepView.setFirstStepText(R.string.customer_change_phone_number);
        } else if (type == WorkType.NORMAL) {
            stepView.setFirstStepText(R.string.customer_manager_account);
        }
    }

    private void initData() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "2742d81305dd4267594827edd5e5c764", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "2742d81305dd4267594827edd5e5c764");
            return;
        }
        // All flow data comes from the host activity through AccountViewModelUtils. The fragment
        // only keeps copies of it.
        accountId = AccountViewModelUtils.getAccountId(getActivity());
        requestCode = AccountViewModelUtils.getRequestCode(getActivity());
        responseCode = AccountViewModelUtils.getResponseCode(getActivity());
        submitType = AccountViewModelUtils.getSubmitType(getActivity());
        phone = AccountViewModelUtils.getPhone(getActivity());
        login = AccountViewModelUtils.getLogin(getActivity());
        customerName = AccountViewModelUtils.getCustomerName(getActivity());
        //当前设置数据展示方式
        nameView.setText(customerName);
        loginView.setText(login);
        phoneNumView.setText(phone);
        // For example, a submitType of 2 hides the hand-held ID slot and shows the license image,
        // the business section and the license number field.
        if (submitType == 1) {
            firstImageTitle.setText("手持身份证照片");
            handIdCardImage.setVisibility(View.VISIBLE);
            licenseImage.setVisibility(View.GONE);
            enterpriseLayout.setVisibility(View.GONE);
            enterpriseNum.setVisibility(View.GONE);

        } else if (submitType == 2) {
            firstImageTitle.setText("营业执照");
            handIdCardImage.setVisibility(View.GONE);
            licenseImage.setVisibility(View.VISIBLE);
            enterpriseLayout.setVisibility(View.VISIBLE);
            enterpriseNum.setVisibility(View.VISIBLE);
        }

    }

    private void initListener() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "6026baddfdfc45159619842c1588ff65", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "6026baddfdfc45159619842c1588ff65");
            return;
        }
        // Making these edit texts non-focusable turns the account fields into display-only fields.
        loginView.getEditText().setFocusable(false);
        nameView.getEditText().setFocusable(false);
        phoneNumView.getEditText().setFocusable(false);

        // Each add button opens the camera-or-gallery chooser tagged with its slot's request code.
        handIdCardImage.setOnAddClickListener(() -> {
            Object[] lambdaArgs = new Object[0];
            if (PatchProxy.isSupport(lambdaArgs, this, changeQuickRedirect, false, "63730e6fdb1ad682ba85e2bf815a9bfb", 4611686018427387904L)) {
                PatchProxy.accessDispatch(lambdaArgs, this, changeQuickRedirect, false, "63730e6fdb1ad682ba85e2bf815a9bfb");
                return;
            }
            takePhotoOrSelectImage(IDCARD_HAND_REQUEST_CODE);
        });
        licenseImage.setOnAddClickListener(() -> {
            Object[] lambdaArgs = new Object[0];
            if (PatchProxy.isSupport(lambdaArgs, this, changeQuickRedirect, false, "f21a847ca9ba336aba294bdad99cf4a1", 4611686018427387904L)) {
                PatchProxy.accessDispatch(lambdaArgs, this, changeQuickRedirect, false, "f21a847ca9ba336aba294bdad99cf4a1");
                return;
            }
            takePhotoOrSelectImage(LICENSE_REQUEST_CODE);
        });
        // When the license view reports a successful load with a uuid, the uuid is sent for
        // recognition. The result fills the business fields in onRecognizeSuccess or shows a toast
        // in onRecognizeFailed.
        licenseImage.setOnLoadSuccessListener(uuid -> {
            Object[] lambdaArgs = {uuid};
            if (PatchProxy.isSupport(lambdaArgs, this, changeQuickRedirect, false, "c805a7cca2b850fcad490b00d22751ea", 4611686018427387904L)) {
                PatchProxy.accessDispatch(lambdaArgs, this, changeQuickRedirect, false, "c805a7cca2b850fcad490b00d22751ea");
                return;
            }
            iPresenter.recognizeLicense(accountId, uuid);
        });
        idCardFrontImage.setOnAddClickListener(() -> {
            Object[] lambdaArgs = new Object[0];
            if (PatchProxy.isSupport(lambdaArgs, this, changeQuickRedirect, false, "3e7f3f8070a6f5d618e3b70eb16801b6", 4611686018427387904L)) {
                PatchProxy.accessDispatch(lambdaArgs, this, changeQuickRedirect, false, "3e7f3f8070a6f5d618e3b70eb16801b6");
                return;
            }
            takePhotoOrSelectImage(IDCARD_FRONT_REQUEST_CODE);
        });
        idCardBackImage.setOnAddClickListener(() -> {
            Object[] lambdaArgs = new Object[0];
            if (PatchProxy.isSupport(lambdaArgs, this, changeQuickRedirect, false, "cd18342e41204e43259de28c6f525f0b", 4611686018427387904L)) {
                PatchProxy.accessDispatch(lambdaArgs, this, changeQuickRedirect, false, "cd18342e41204e43259de28c6f525f0b");
                return;
            }
            takePhotoOrSelectImage(IDCARD_BACK_REQUEST_CODE);
        });
        applyImage.setOnAddClickListener(() -> {
            Object[] lambdaArgs = new Object[0];
            if (PatchProxy.isSupport(lambdaArgs, this, changeQuickRedirect, false, "9c30b9466957f1b02495b1815b7cc892", 4611686018427387904L)) {
                PatchProxy.accessDispatch(lambdaArgs, this, changeQuickRedirect, false, "9c30b9466957f1b02495b1815b7cc892");
                return;
            }
            takePhotoOrSelectImage(APPLY_REQUEST_CODE);
        });
        downloadApplyPaperText.setOnClickListener(view -> {
            Object[] lambdaArgs = {view};
            if (PatchProxy.isSupport(lambdaArgs, this, changeQuickRedirect, false, "d223ba542c652277b9e6bb29b3a4a362", 4611686018427387904L)) {
                PatchProxy.accessDispatch(lambdaArgs, this, changeQuickRedirect, false, "d223ba542c652277b9e6bb29b3a4a362");
                return;
            }
            String url = "https://storage.example/account-default-bucket/769b71e6-b47c-4595-8ab7-c38c75fef523?AWSAccessKeyId=YOUR_ACCESS_KEY_ID&Expires=4738317552&Signature=YOUR_SIGNATURE&filename=%E8%B4%A6%E5%8F%B7%E7%BB%91%E5%AE%9A%E6%89%8B%E6%9C%BA%E5%8F%B7%E5%8F%98%E6%9B%B4%E7%94%B3%E8%AF%B7%E4%B9%A6.pdf";
            // The download starts only when the address is non-empty and OkHttp's HttpUrl can
            // parse it as an http or https url; otherwise the tap does nothing.
            if (!TextUtils.isEmpty(url) && HttpUrl.parse(url) != null) {
                ToastUtils2.showToast(getContext(), "开始下载");
                // The task receives the handler so it can report the downloaded file's uri, which
                // the constructor's handler then opens as a PDF.
                new FileDownloadTask(
                        getContext(),
                        handler,
                        "pdf")
                        .execute(url);
            }
        });
        preBtn.setOnClickListener(view -> {
                    Object[] lambdaArgs = {view};
                    if (PatchProxy.isSupport(lambdaArgs, this, changeQuickRedirect, false, "9f0e9385a3b98bfcbfede178b7716b0e", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(lambdaArgs, this, changeQuickRedirect, false, "9f0e9385a3b98bfcbfede178b7716b0e");
                        return;
                    }
                    // The listener is set in onAttach, but the null check guards against a tap
                    // arriving without it.
                    if (stepListener != null) {
                        stepListener.gotoPreStep();
                    }
                }
        );
        nextBtn.setOnClickListener(view -> {
            Object[] lambdaArgs = {view};
            if (PatchProxy.isSupport(lambdaArgs, this, changeQuickRedirect, false, "74cba6a09e96fa2db0fe43846915e101", 4611686018427387904L)) {
                PatchProxy.accessDispatch(lambdaArgs, this, changeQuickRedirect, false, "74cba6a09e96fa2db0fe43846915e101");
                return;
            }
            // Uploads are not checked here; submit passes the current state of every slot to the
            // presenter.
            submit();
        });
    }

    private void takePhotoOrSelectImage(int requestCode) {
        Object[] args = {requestCode};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "468994e356f1823fcb7d088b6f2a57db", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "468994e356f1823fcb7d088b6f2a57db");
            return;
        }
        // The dialog and its layout are built once; later calls reuse them.
        if (dialog == null) {
            dialog = new BottomSheetDialog(getContext());
            dialog.setContentView(PaladinResolver.resolve(R.layout.dialog_take_phote_select_image));
        }
        // The click listeners are set again on every call so they capture the current requestCode.
        // Without this, the reused dialog would send the image to the first slot that ever opened
        // it.
        View takePhotoView = dialog.findViewById(R.id.take_photo);
        if (takePhotoView != null) {
            takePhotoView.setOnClickListener(clicked -> {
                Object[] lambdaArgs = {requestCode, clicked};
                if (PatchProxy.isSupport(lambdaArgs, this, changeQuickRedirect, false, "2dd37ab03a32dd4f3468071f93230e4e", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(lambdaArgs, this, changeQuickRedirect, false, "2dd37ab03a32dd4f3468071f93230e4e");
                    return;
                }
                // The dialog closes only once permissions are held. On a first tap without them it
                // stays open while the permission request runs.
                if (checkNecessaryPermissions()) {
                    takePhoto(requestCode);
                    dialog.dismiss();
                }
            });
        }
        View selectImageView = dialog.findViewById(R.id.select_image);
        if (selectImageView != null) {
            selectImageView.setOnClickListener(clicked -> {
                Object[] lambdaArgs = {requestCode, clicked};
                if (PatchProxy.isSupport(lambdaArgs, this, changeQuickRedirect, false, "e1e4ea0de6e19544ab2c23f11c956cb7", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(lambdaArgs, this, changeQuickRedirect, false, "e1e4ea0de6e19544ab2c23f11c956cb7");
                    return;
                }
                if (checkNecessaryPermissions()) {
                    selectImage(requestCode);
                    dialog.dismiss();
                }
            });
        }
        dialog.show();
    }

    private void selectImage(int requestCode) {
        Object[] args = {requestCode};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "456720f07e7946e0dd5c53ae933b776b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "456720f07e7946e0dd5c53ae933b776b");
            return;
        }
        // The gallery result comes back under the slot code itself, so onActivityResult can use
        // requestCode directly.
        Intent selectImage = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(selectImage, requestCode);
    }

    private void takePhoto(int requestCode) {
        Object[] args = {requestCode};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "851b03b2e9770d83d0399f58483805e6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "851b03b2e9770d83d0399f58483805e6");
            return;
        }
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Nothing happens if no installed app can handle image capture.
        if (takePictureIntent.resolveActivity(getContext().getPackageManager()) != null) {
            currentRequestCode = requestCode;
            // Create the File where the photo should go
            String fileName = requestCode + ".png";
            File photoFile = new File(getContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES), fileName);

            // Remember the path for onActivityResult
            currentPhotoPath = photoFile.getAbsolutePath();
            // FileUriProvider turns the file into the uri handed to the camera app as its output
            // target.
            Uri photoURI = FileUriProvider.getUri(photoFile);
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
            // Every capture returns under code 15; the slot is recovered from currentRequestCode.
            startActivityForResult(takePictureIntent, TAKE_PHOTO_CODE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        Object[] args = {requestCode, resultCode, data};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "73da1297691b478011f3d256f72a9d9f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "73da1297691b478011f3d256f72a9d9f");
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks and captures are ignored, and the slot keeps its state.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        String selectImagePath = null;
        int actionCode = 0;
        // A camera result uses the saved path and slot, since these are not taken from the result
        // intent.
        if (requestCode == TAKE_PHOTO_CODE) {
            selectImagePath = currentPhotoPath;
            actionCode = currentRequestCode;
        } else {
            // For a gallery pick the path is resolved from the returned uri. A null data intent
            // leaves selectImagePath null, and the method returns below.
            if (data != null) {
                Uri selectedImage = data.getData();
                selectImagePath = UriPathUtils.getPath(getContext(), selectedImage);
                if (TextUtils.isEmpty(selectImagePath)) {
                    return;
                }
                actionCode = requestCode;
            }
        }
        if (selectImagePath == null) {
            return;
        }
        File file = new File(selectImagePath);
        // The limit is 10 * 1024 * 1024 = 10485760 bytes, so a file of exactly that size is
        // already rejected. A path with no file behind it has length 0 and passes this check.
        if (file.length() >= 1024 * 1024 * 10) {
            ToastUtils2.showToast(getContext(), "上传图片大小不能超过10M");
            return;
        }
        // An actionCode of 0 or any unknown code yields a null view, which uploadImageRequest
        // ignores.
        ImageUploadView uploadView = getViewFromRequestCode(actionCode);
        uploadImageRequest(uploadView, file);
    }

    private ImageUploadView getViewFromRequestCode(int requestCode) {
        Object[] args = {requestCode};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "bf4a61245f200760e1d049b8375d6665", 4611686018427387904L)) {
            return (ImageUploadView) PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "bf4a61245f200760e1d049b8375d6665");
        }
        // This is the reverse of the codes given to takePhotoOrSelectImage in initListener.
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

    private void uploadImageRequest(ImageUploadView uploadView, File file) {
        Object[] args = {uploadView, file};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "ff5c9cd32c11e7482111483dfd9a110b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "ff5c9cd32c11e7482111483dfd9a110b");
            return;
        }
        if (uploadView == null || file == null) {
            return;
        }
        // The view switches to UPLOADING before the presenter starts the upload.
        uploadView.setState(ImageUploadView.State.UPLOADING, null);
        iPresenter.uploadImage(uploadView, file);
    }

    private void submit() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "95134099f85f5b20fce7382764507c69", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "95134099f85f5b20fce7382764507c69");
            return;
        }
        // The business details are read from the enterprise fields even when submitType 1 hides
        // them.
        CustomerTo to = new CustomerTo(enterpriseName.getText(), enterprisePerson.getText(), enterpriseNum.getText());
        // This local holds the submit code from getSubmitCode and is passed after submitType. The
        // field this.responseCode, loaded in initData, goes in the third position.
        String responseCode = AccountViewModelUtils.getSubmitCode(getActivity());
        // All five slots are sent in a fixed order (apply, ID front, ID back, hand-held ID,
        // license), whatever submitType shows.
        iPresenter.submitQualification(accountId, requestCode, this.responseCode, to, submitType, responseCode,
                applyImage.getUploadImage(),
                idCardFrontImage.getUploadImage(),
                idCardBackImage.getUploadImage(),
                handIdCardImage.getUploadImage(),
                licenseImage.getUploadImage());
    }

    static {
        // Registers this class with PaladinResolver once, when the class loads.
        PaladinResolver.register("6ac131a19e23e17dfb47486e7eafa173");
    }

    @Override
    public void onUploadImageFailed(ImageUploadView uploadView, Throwable e) {
        Object[] args = {uploadView, e};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "8829e2dd25e4b4e2a6f210b3b9691b17", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "8829e2dd25e4b4e2a6f210b3b9691b17");
            return;
        }
        // Only ServerException failures show their message; any other error is not surfaced here.
        if (e instanceof ServerException) {
            ToastUtils2.showToast(getContext(), ((ServerException) e).getErrorMsg());
        }
    }

    @Override
    public void onUploadImageSuccess(ImageUploadView uploadView, UploadFileInfo.FileInfo info) {
    }

    @Override
    public void onRecognizeSuccess(RecognizeLicenseInfo licenseInfo) {
        Object[] args = {licenseInfo};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "356802566dd8821314d69c612be40f8b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "356802566dd8821314d69c612be40f8b");
            return;
        }
        // A null result leaves the fields unchanged.
        if (licenseInfo == null) {
            return;
        }
        // Recognized values overwrite whatever the user has already typed in the three business
        // fields.
        enterpriseName.setText(licenseInfo.getName());
        enterprisePerson.setText(licenseInfo.getLegalPerson());
        enterpriseNum.setText(licenseInfo.getNumber());
    }

    @Override
    public void onRecognizeFailed(Throwable e) {
        Object[] args = {e};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "b004bff9221cabcf14ad9a22b70bee0f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "b004bff9221cabcf14ad9a22b70bee0f");
            return;
        }
        if (e instanceof ServerException) {
            ServerException exception = (ServerException) e;
            // Falls back to a generic failure toast when the server sends no message. Non-server
            // errors show nothing.
            if (TextUtils.isEmpty(exception.getErrorMsg())) {
                ToastUtils2.showToast(getContext(), "识别失败！");
            } else {
                ToastUtils2.showToast(getContext(), exception.getErrorMsg());
            }

        }
    }

    @Override
    public void onSubmitSuccess() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "b494d3c183fad5a040379d322cd727e2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "b494d3c183fad5a040379d322cd727e2");
            return;
        }
        // A successful submit moves the host to the next step.
        if (stepListener != null) {
            stepListener.gotoNextStep();
        }
    }

    @Override
    public void onSubmitFailed(Throwable e) {
        Object[] args = {e};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "99c6dceb1d4d72bcfeea0aff20ade539", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "99c6dceb1d4d72bcfeea0aff20ade539");
            return;
        }
        if (e instanceof ServerException) {
            ServerException exception = (ServerException) e;
            // Same handling as onRecognizeFailed: the server message if present, else a generic
            // failure toast, and nothing for other error types.
            if (TextUtils.isEmpty(exception.getErrorMsg())) {
                ToastUtils2.showToast(getContext(), "提交失败！");
            } else {
                ToastUtils2.showToast(getContext(), exception.getErrorMsg());
            }
        }
    }

    @Override
    public FragmentActivity getFragmentActivity() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "68dfdb38ecad141ed7967866e639a2d3", 4611686018427387904L)) {
            return (FragmentActivity) PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "68dfdb38ecad141ed7967866e639a2d3");
        }
        // Gives the presenter access to the host activity through the view interface.
        return getActivity();
    }

    @Override
    public void showLoading() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "aed93e80650d2fed0441881c5934f27e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "aed93e80650d2fed0441881c5934f27e");
            return;
        }
        // Uses BaseFragment's progress indicator while the presenter works.
        showProgress(true);
    }

    @Override
    public void hideLoading() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "7dcbeeab235892e597fbb3d1d20798c1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "7dcbeeab235892e597fbb3d1d20798c1");
            return;
        }
        // Hides the progress indicator that showLoading turned on.
        showProgress(false);
    }
}
