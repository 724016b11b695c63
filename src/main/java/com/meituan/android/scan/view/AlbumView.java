/*
 * A button view that opens the system image picker for a scan flow and hands the chosen image's
 * URI string to an AlbumResultListener. A click, throttled to one per second, runs openAlbum,
 * which checks storage read permission through the Privacy guard. If permission is granted,
 * getPicFromAlbum runs directly; otherwise requestStoragePermission asks for it, and a refusal
 * leads to checkStoragePermission, which may show a settings dialog. The picker is started on the
 * hosting Activity with request code 1, so that activity must forward its onActivityResult here
 * for handleAlbumResult to run. Failures reach the listener through onFail, with an empty string
 * when no reason is known.
 */
package com.meituan.android.scan.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.meituan.android.paladin.a;
import com.meituan.android.privacy.interfaces.Privacy;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import java.util.HashMap;
import java.util.Map;

import unnamed.EventFactory;
import unnamed.EventReporter5;
import unnamed.MlensConstants;
import unnamed.PermissionCallback3;

public class AlbumView  extends FrameLayout {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(6968977467985120416L);
    }

    /**
     * Set by requestStoragePermission from the check result that led to the request;
     * checkStoragePermission reads it to decide whether the settings dialog appears.
     */
    public boolean storagePermitted;
    public AlbumResultListener resultListener;
    /**
     * Cast to Activity for the permission request, the picker and the dialog, so this view must be
     * built with an Activity context.
     */
    public Context context;
    /**
     * Time in ms of the last accepted click; it starts at 0, so the first click always passes the
     * throttle.
     */
    public long lastClickTime;

    /**
     * Each constructor resets the click time and inflates the button through initView; on the
     * patched path initView is skipped as well.
     */
    public AlbumView(@NonNull Context context) {
        super(context);
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect = AlbumView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 3636744)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 3636744);
            return;
        }
        lastClickTime = 0;
        initView(context);
    }

    public AlbumView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        Object[] objArr = {context, attrs};
        ChangeQuickRedirect changeQuickRedirect = AlbumView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 14079393)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 14079393);
            return;
        }
        lastClickTime = 0;
        initView(context);
    }

    public AlbumView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Object[] objArr = {context, attrs, new Integer(defStyleAttr)};
        ChangeQuickRedirect changeQuickRedirect = AlbumView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 12423239)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 12423239);
            return;
        }
        lastClickTime = 0;
        initView(context);
    }

    private void initView(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect = AlbumView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 13533116)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 13533116);
            return;
        }
        this.context = context;
        // Inflates the button layout straight into this FrameLayout (attachToRoot is true).
        View view = LayoutInflater.from(getContext()).inflate(a.d(R.layout.layout_mlens_album_button), this, true);
        View scanBar = view.findViewById(R.id.album_view);
        scanBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                long now = System.currentTimeMillis();
                // Ignore repeated clicks within one second
                if (now - lastClickTime < 1000) {
                    return;
                }
                // Only accepted clicks move the window. For example, with clicks at 5000, 5600 and
                // 6000 ms, the 5600 click is dropped, and the 6000 click passes because 1000 is
                // not below 1000.
                lastClickTime = now;
                openAlbum();
            }
        });
    }

    public void requestStoragePermission(final int recheckPermission) {
        Object[] objArr = {new Integer(recheckPermission)};
        ChangeQuickRedirect changeQuickRedirect = AlbumView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 1576414)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 1576414);
            return;
        }
        EventReporter5.report("获取相册权限");
        // The flag is true unless the check result passed in was -4. When it was -4, the flag
        // stays false, so a refusal can raise the settings dialog.
        storagePermitted = recheckPermission != -4;
        Privacy.createPermissionGuard().requestPermission((Activity) context, "Storage.read",
                MlensConstants.getAppId(), new PermissionCallback3() {
                    @Override
                    public void onResult(String s, int i) {
                        // Any positive callback result counts as granted.
                        if (i > 0) {
                            //授权成功 ，执行相应行为
                            getPicFromAlbum();
                        } else {
                            // A refusal triggers a fresh permission check instead of a failure
                            // report; the listener hears nothing on this path unless the dialog's
                            // cancel button is pressed.
                            checkStoragePermission(recheckPermission);
                        }
                    }
                });
    }

    private void checkStoragePermission(int permission) {
        Object[] objArr = {new Integer(permission)};
        ChangeQuickRedirect changeQuickRedirect = AlbumView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 14503034)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 14503034);
            return;
        }
        int newPer = Privacy.createPermissionGuard().checkPermission(context, "Storage.read", MlensConstants.getAppId());
        boolean enabled = newPer != -4;
        // The dialog appears only when both the earlier result and this fresh check equal -4. For
        // example, -4 followed by -4 shows it, while -4 followed by any other value does not.
        if (!storagePermitted && !enabled) {
            showPermissionDialog((Activity) context, context.getString(R.string.qrcode_dialog_msg_authority));
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Object[] objArr = {new Integer(requestCode), new Integer(resultCode), data};
        ChangeQuickRedirect changeQuickRedirect = AlbumView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 2998933)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 2998933);
            return;
        }
        // Any result that is not OK reports an empty failure, whatever the request code. An OK
        // result with a code other than 1 is ignored.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1:
                    handleAlbumResult(data);
                    break;
                default:
                    break;
            }
        } else {
            EventReporter5.report("获取相册图片失败");
            notifyEmptyFailure();
        }
    }

    private void notifyFailure(String message) {
        Object[] objArr = {message};
        ChangeQuickRedirect changeQuickRedirect = AlbumView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 13090213)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 13090213);
            return;
        }
        // The listener is optional; without it, failures are dropped.
        if (resultListener != null) {
            resultListener.onFail(message);
        }
    }

    private void notifyEmptyFailure() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = AlbumView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 2772664)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 2772664);
            return;
        }
        if (resultListener != null) {
            resultListener.onFail("");
        }
    }

    private void handleAlbumResult(Intent data) {
        Object[] objArr = {data};
        ChangeQuickRedirect changeQuickRedirect = AlbumView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 8867202)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 8867202);
            return;
        }
        // Null data or a missing URI means no image came back. With a URI but no listener, the
        // result is dropped and no failure is reported.
        if (data != null && data.getData() != null) {
            if (resultListener != null) {
                EventReporter5.report("获取图片路径");
                String path = data.getData().toString();
                EventReporter5.report("图片路径" + "imagepath：" + path);
                // Hands over the URI string returned by the picker, not a file system path.
                resultListener.onResult2(path);
            }
        } else {
            EventReporter5.report("获取相册图片失败");
            notifyEmptyFailure();
        }
    }

    public void openAlbum() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = AlbumView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 5402257)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 5402257);
            return;
        }
        // Permission is checked on every accepted click. Only 2 counts as granted, and the raw
        // result is passed on so the refusal logic can compare it later.
        int permissionResult = Privacy.createPermissionGuard().checkPermission(context,
                "Storage.read", MlensConstants.getAppId());
        boolean enable = (2 == permissionResult);
        if (!enable) {
            requestStoragePermission(permissionResult);
        } else {
            getPicFromAlbum();
        }

        Map<String, Object> map = new HashMap<>();
        map.put("type", "1001");
        // The click event is sent on every accepted click, right after the permission path has
        // started and before any asynchronous permission result.
        EventFactory.createClickEvent("b_group_yr5pudei_mc", null).withCid("c_9y81noj").send();
    }

    private void getPicFromAlbum() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = AlbumView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 13226173)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 13226173);
            return;
        }
        EventReporter5.report("相册已授权，打开并获取图片");
//        相册
        Intent intent = new Intent(Intent.ACTION_PICK,
                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // ACTION_PICK on the external images collection asks a picker app for one image, and its
        // result comes back under request code 1.
        try {
            ((Activity) context).startActivityForResult(intent, 1);
        } catch (ActivityNotFoundException e) {
            // When no picker app exists, the exception message goes to onFail instead of crashing
            // the click.
            EventReporter5.report("相册打开异常" + e.getMessage());
            notifyFailure(e.getMessage());
        }
    }

    private void showPermissionDialog(Activity activity, String message) {
        Object[] objArr = {activity, message};
        ChangeQuickRedirect changeQuickRedirect = AlbumView.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 14203229)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 14203229);
            return;
        }
        if (activity == null) {
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        // Not cancelable, so back presses and outside touches do not close it; it closes only
        // through its two buttons.
        builder.setCancelable(false);
        builder.setMessage(message);
        builder.setPositiveButton(activity.getString(R.string.qrcode_dialog_btn_setting), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Opens this app's details page in system settings, where storage can be granted;
                // nothing is reported to the listener on this path.
                Intent localIntent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                localIntent.setData(Uri.fromParts("package", activity.getPackageName(), null));
                activity.startActivity(localIntent);
            }
        });
        builder.setNegativeButton(activity.getString(R.string.qrcode_dialog_btn_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Pressing the cancel button is reported as an empty failure.
                notifyEmptyFailure();
            }
        });
        // Skips showing the dialog if the activity is already finishing.
        if (!activity.isFinishing()) {
            builder.create().show();
        }
    }

    /**
     * onResult2 receives the picked image's URI string; onFail receives an exception message or an
     * empty string.
     */
    public interface AlbumResultListener {
        void onResult2(String value);

        void onFail(String errorInfo);
    }

    /**
     * Only one listener is kept; a new one replaces the old, and null turns off result delivery.
     */
    public void setResultListener(AlbumResultListener resultListener) {
        this.resultListener = resultListener;
    }
}
