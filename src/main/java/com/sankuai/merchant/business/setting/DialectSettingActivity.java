/*
 * Lists dialect packages, downloads and installs them, and switches the dialect in use. onCreate
 * reads the saved dialect id, adds a built-in default entry with id -9999, then fetches the server
 * list. Each accepted model becomes a DialectItem whose row view is appended to dialectContainer.
 * Each item keeps a state code (0 in use, 1 not downloaded, 2 ready, 3 downloading, 4 outdated)
 * derived from currentDialectId and the files under DialectManager.dialectDir, and its one button
 * drives download, update or apply. Applying a dialect changes the activity-wide currentDialectId
 * and makes every item recompute its state.
 */
package com.sankuai.merchant.business.setting;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.home.model.DialectModel;
import com.sankuai.merchant.platform.base.util.UrlSigner;
import com.sankuai.merchant.platform.fast.baseui.BaseActivity;
import com.sankuai.merchant.platform.net.request.DownloadRequest;
import com.sankuai.merchant.platform.net.request.MerchantRequest;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import unnamed.CompletionListener;
import unnamed.DelegateUtils;
import unnamed.DialectManager;
import unnamed.FileUtils;
import unnamed.HomepageApiHolder;
import unnamed.ListUtils;
import unnamed.LogUtils;
import unnamed.MerchantStatistics;
import unnamed.ProgressListener5;
import unnamed.SharedPrefsProvider;
import unnamed.SuccessCallback2;
import unnamed.ToastUtils;
import unnamed.ZipUtils3;

public class DialectSettingActivity extends BaseActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Id of the dialect in use. -9999 means the built-in default voice, and it is also the value
     * used when nothing is saved. computeState compares it against every item's id.
     */
    public int currentDialectId;
    public LinearLayout dialectContainer;
    /**
     * Rows in the order they were added; applyLanguageMode walks this list to refresh every row.
     * Nothing checks for the same model being added twice.
     */
    public List<DialectItem> dialectItems;

    public DialectSettingActivity() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // When PatchProxy reports a redirect for this method, the call is handed to it and the
        // body below never runs; the same guard opens most methods in this document.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 11909407)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 11909407);
            return;
        }
        this.dialectItems = new ArrayList<>();
        this.currentDialectId = -9999;
    }

    static {
        com.meituan.android.paladin.a.c(4432342112545220590L);
    }

    /**
     * One row of the list: binds a DialectModel to its inflated view and tracks the row's state
     * code, which only the constructor, setState and initState change.
     */
    private class DialectItem {
        public static ChangeQuickRedirect changeQuickRedirect;
        public DialectModel dialect;
        public View itemView;
        public TextView nameView;
        public TextView stateView;
        /**
         * 0 in use, 1 not downloaded, 2 downloaded and ready, 3 downloading, 4 downloaded but an
         * older version. These codes are shared by computeState, updateViews and the click
         * handler.
         */
        public int state;
        public TextView usingView;
        public ProgressBar progressBar;

        public DialectItem(DialectModel dialectModel) {
            Object[] objArr = {DialectSettingActivity.this, dialectModel};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 10375378)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 10375378);
                return;
            }
            this.dialect = dialectModel;
            View inflate = View.inflate(DialectSettingActivity.this, R.layout.item_dialect_setting, null);
            this.itemView = inflate;
            this.nameView = (TextView) inflate.findViewById(R.id.tv_dialect_name);
            this.usingView = (TextView) this.itemView.findViewById(R.id.tv_dialect_using);
            this.stateView = (TextView) this.itemView.findViewById(R.id.tv_dialect_state);
            this.progressBar = (ProgressBar) this.itemView.findViewById(R.id.pb_dialect_progress);
            // The one button serves three actions chosen by state: 1 downloads fresh, 4 downloads
            // as an update, 2 applies the dialect. In states 0 and 3 updateViews hides the button.
            this.stateView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    HashMap<String, Object> hashMap = new HashMap<>();
                    hashMap.put("type", dialectModel.getName());
                    if (DialectSettingActivity.DialectItem.this.state == 1) {
                        MerchantStatistics.writeClick("merchant", this, "b_tozlhypc", hashMap, "c_qwfb4d0w", view);
                        DialectSettingActivity.DialectItem.this.startDownload(false);
                    }
                    if (DialectSettingActivity.DialectItem.this.state == 4) {
                        MerchantStatistics.writeClick("merchant", this, "b_tozlhypc", hashMap, "c_qwfb4d0w", view);
                        DialectSettingActivity.DialectItem.this.startDownload(true);
                    }
                    if (DialectSettingActivity.DialectItem.this.state == 2) {
                        hashMap.put("type", dialectModel.getName());
                        MerchantStatistics.writeClick("merchant", this, "b_gjvgi47h", hashMap, "c_qwfb4d0w", view);
                        DialectSettingActivity.this.applyLanguageMode(dialectModel.getId(), dialectModel.getName());
                    }
                }
            });
            // Must run after the views are bound, since updateViews writes to them.
            initState();
        }

        /**
         * Sets the state directly instead of deriving it from the files, then redraws; used for
         * the transitions of download and install.
         */
        private void setState(int state) {
            Object[] objArr = {Integer.valueOf(state)};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 7464525)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 7464525);
                return;
            }
            this.state = state;
            updateViews();
        }

        /**
         * Derives the state from currentDialectId and the files on disk, then redraws; called on
         * creation and after each dialect switch.
         */
        private void initState() {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8277015)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8277015);
                return;
            }
            this.state = computeState();
            updateViews();
        }

        private void updateViews() {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2179309)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2179309);
                return;
            }
            // Every indicator is hidden and the name unselected first, so a row moving between
            // states keeps no view from its old state.
            this.usingView.setVisibility(View.GONE);
            this.stateView.setVisibility(View.GONE);
            this.progressBar.setVisibility(View.GONE);
            this.nameView.setSelected(false);
            this.nameView.setText(this.dialect.getName());
            int i = this.state;
            // State 0 selects the name and shows only the in-use label; 3 shows only the progress
            // bar; 1, 2 and 4 show the button with the download, use or update label.
            if (i != 0) {
                if (i == 1) {
                    this.stateView.setText("下载");
                    this.stateView.setVisibility(View.VISIBLE);
                } else if (i == 2) {
                    this.stateView.setText("使用");
                    this.stateView.setVisibility(View.VISIBLE);
                } else if (i == 3) {
                    this.progressBar.setVisibility(View.VISIBLE);
                } else if (i == 4) {
                    this.stateView.setText("更新");
                    this.stateView.setVisibility(View.VISIBLE);
                }
            } else {
                this.nameView.setSelected(true);
                this.usingView.setVisibility(View.VISIBLE);
            }
        }

        private int computeState() {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 905958)) {
                return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 905958)).intValue();
            }
            // A download in progress keeps state 3 even across a dialect switch, so refreshing
            // rows does not hide its progress bar. Before initState the field holds 0, which this
            // check ignores.
            int i = this.state;
            if (i == 3) {
                return 3;
            }
            // The in-use check comes before any file check, so the selected row shows 0 whatever
            // is on disk, including the default entry.
            if (DialectSettingActivity.this.currentDialectId == this.dialect.getId()) {
                return 0;
            }
            // The default voice has no package, so when it is not in use it is always ready to
            // apply.
            if (this.dialect.getId() == -9999) {
                return 2;
            }
            // Packages unpack into a directory named by dialectDir followed directly by the id,
            // e.g. id 5 gives dialectDir + "5". If that path is missing or is not a directory, the
            // dialect counts as never downloaded.
            File file = new File(DialectManager.dialectDir + this.dialect.getId());
            if (!file.exists() || !file.isDirectory()) {
                return 1;
            }
            // Inside that directory an empty file named by the version marks the installed
            // version; e.g. id 5, version 3 checks dialectDir + "5" + separator + "3". A directory
            // without the marker for the current version means an update is due.
            String format = String.format("%s%d%s%d", DialectManager.dialectDir, Integer.valueOf(this.dialect.getId()), File.separator, Long.valueOf(this.dialect.getVersion()));
            LogUtils.writeLoganTagged("aaa", "STATE_WAIT_FOR_UPDATE 版本文件path: " + format);
            return !new File(format).exists() ? 4 : 2;
        }

        /**
         * z is true when replacing an installed package. It is passed through to installPackage,
         * which uses it to clear old files and to pick the rollback state on failure.
         */
        private void startDownload(boolean z) {
            Object[] objArr = {Byte.valueOf(z ? (byte) 1 : 0)};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (!PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9636411)) {
                // When handleNoNetwork returns true, nothing is started and the state stays as it
                // was.
                if (!UrlSigner.handleNoNetwork(DialectSettingActivity.this)) {
                    // State 3 is set before the request so the row shows the progress bar at once
                    // and computeState leaves it alone during refreshes.
                    setState(3);
                    new DownloadRequest(DialectSettingActivity.this).addParam(this.dialect.getDownloadUrl()).setDownloadListener(new ProgressListener5() {
                        @Override
                        public void onProgress(long current, long total) {
                            // current bytes received of total, as a percentage; e.g. 500000 of
                            // 2000000 gives 25. The multiply happens in long before the cast to
                            // int.
                            DialectItem.this.progressBar.setProgress((int) ((100 * current) / total));
                            LogUtils.writeLoganTagged("aaa", "" + DialectItem.this.progressBar.getProgress());
                        }
                    }).setSuccessListener(new SuccessCallback2<String>() {
                        @Override
                        public void onSuccess(@NonNull String str) {
                            LogUtils.writeLoganTagged("aaa", "下载成功");
                            DialectItem.this.installPackage(str, z);
                        }
                    }).setLoadingListener(new CompletionListener() {
                        // This callback is handled as a failure: the row goes back to 1 whatever z
                        // was, and a toast is shown.
                        @Override
                        public void onComplete() {
                            LogUtils.writeLoganTagged("aaa", "下载失败");
                            DialectItem.this.setState(1);
                            ToastUtils.show(DialectSettingActivity.this.getApplicationContext(), "下载失败!");
                        }
                    }).startDownload(DialectManager.dialectDir + this.dialect.getId() + ".zip");
                }
            } else {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9636411);
            }
        }

        /**
         * Installs the archive at str into the dialect directory: clears old files on update,
         * checks the entries, unzips, flattens one level of subdirectories, then writes the
         * version marker. Any exception rolls the row back to 4 for an update or 1 for a first
         * download. The finally block deletes the archive after either outcome.
         */
        private void installPackage(String str, boolean z) {
            Object[] objArr = {str, Byte.valueOf(z ? (byte) 1 : 0)};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8584253)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8584253);
                return;
            }
            try {
                String str2 = DialectManager.dialectDir + this.dialect.getId();
                File file = new File(str2);
                // On update only plain files are deleted, which removes the old version marker so
                // that only the new one will exist; subdirectories are left in place.
                if (z && file.exists()) {
                    for (File file2 : file.listFiles()) {
                        if (file2.isFile()) {
                            file2.delete();
                        }
                    }
                }
                // Runs before unzipping, so an archive with any entry that resolves outside the
                // directory is rejected through IOException into the catch block before anything
                // is extracted.
                checkZipEntries(str, str2);
                ZipUtils3.unzip(str, str2);
                // The contents of each top-level subdirectory are moved up into the dialect
                // directory, so files wrapped in one folder end up flat, e.g. 5/pack/a becomes
                // 5/a.
                if (file.exists()) {
                    for (File file3 : file.listFiles()) {
                        if (file3.isDirectory()) {
                            FileUtils.moveDirectoryContents(file3.getAbsolutePath(), str2);
                        }
                    }
                }
                String format = String.format("%s%d%s%d", DialectManager.dialectDir, Integer.valueOf(this.dialect.getId()), File.separator, Long.valueOf(this.dialect.getVersion()));
                LogUtils.writeLoganTagged("aaa", "版本文件path: " + format);
                // createNewFile returns false if the marker already exists; that result is only
                // logged and the install still counts as a success.
                LogUtils.writeLoganTagged("aaa", "版本文件创建 " + new File(format).createNewFile());
                setState(2);
                if (z) {
                    LogUtils.writeLoganTagged("aaa", "版本文件更新成功 ");
                } else {
                    LogUtils.writeLoganTagged("aaa", "版本文件下载成功 ");
                }
            } catch (Exception e) {
                LogUtils.logException(e, "");
                if (z) {
                    setState(4);
                    ToastUtils.show(DialectSettingActivity.this.getApplicationContext(), "更新失败，请稍后再试");
                } else {
                    setState(1);
                    ToastUtils.show(DialectSettingActivity.this.getApplicationContext(), "下载失败，请稍后再试");
                }
            } finally {
                FileUtils.deletePath(str);
            }
        }

        /**
         * Checks that every archive entry, resolved against destDir with canonical paths, lands
         * inside destDir; an entry equal to destDir itself is allowed. E.g. with destDir /d/5,
         * "x/y" gives /d/5/x/y and passes, while "../6/y" gives /d/6/y and throws.
         */
        private void checkZipEntries(String zipPath, String destDir) throws IOException {
            File base = new File(destDir).getCanonicalFile();
            // The trailing separator keeps a sibling such as /d/50 from passing the prefix test
            // for /d/5.
            String basePath = base.getPath() + File.separator;
            ZipFile zipFile = new ZipFile(zipPath);
            try {
                Enumeration<? extends ZipEntry> entries = zipFile.entries();
                while (entries.hasMoreElements()) {
                    ZipEntry entry = entries.nextElement();
                    File target = new File(base, entry.getName()).getCanonicalFile();
                    if (!target.equals(base) && !target.getPath().startsWith(basePath)) {
                        throw new IOException("Invalid zip entry: " + entry.getName());
                    }
                }
            } finally {
                // Closed in finally so the file is released even when an entry is rejected.
                zipFile.close();
            }
        }

        public View getItemView() {
            return this.itemView;
        }
    }

    /**
     * Makes dialect i current: stores it on the activity and in DialectManager, then re-derives
     * every row so the old current row leaves state 0 and the new one enters it. Rows in state 3
     * keep that state.
     */
    private void applyLanguageMode(int i, String str) {
        Object[] objArr = {Integer.valueOf(i), str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 16515202)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 16515202);
            return;
        }
        this.currentDialectId = i;
        DialectManager.setDialectId(i);
        DelegateUtils.containsIgnoreCase("merchant_language_mode", str);
        if (!ListUtils.isEmpty(this.dialectItems)) {
            for (DialectItem dialectItem : this.dialectItems) {
                dialectItem.initState();
            }
        }
    }

    /**
     * Adds a row only for a non-null model that is either the default (-9999) or has a name, a
     * download URL and a positive size; id 888 is skipped as well. dialectContainer must already
     * be set, as onCreate does first.
     */
    private void addDialectItem(DialectModel dialectModel) {
        Object[] objArr = {dialectModel};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 16313370)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 16313370);
        } else if (dialectModel != null && (dialectModel.getId() == -9999 || !(TextUtils.isEmpty(dialectModel.getName()) || TextUtils.isEmpty(dialectModel.getDownloadUrl()) || dialectModel.getSize() <= 0))) {
            if (dialectModel.getId() != 888) {
                DialectItem dialectItem = new DialectItem(dialectModel);
                this.dialectItems.add(dialectItem);
                this.dialectContainer.addView(dialectItem.getItemView());
            }
        }
    }

    /**
     * Requests the dialect list and adds a row per entry, in list order, after the default row.
     * When handleNoNetwork returns true no request is sent and only the default row shows.
     */
    public void loadDialects() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6046527)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6046527);
        } else if (!UrlSigner.handleNoNetwork(this)) {
            new MerchantRequest<>(this).setCall(HomepageApiHolder.getService().getDialectList()).setSuccessListener(new SuccessCallback2<List<DialectModel>>() {
                @Override
                public void onSuccess(@NonNull List<DialectModel> list) {
                    for (DialectModel dialectModel : list) {
                        DialectSettingActivity.this.addDialectItem(dialectModel);
                    }
                }
            }).setLoadingListener(new CompletionListener() {
                // This listener shows the network error toast.
                @Override
                public void onComplete() {
                    ToastUtils.show(DialectSettingActivity.this, "网络错误");
                }
            }).execute();
        }
    }

    @Override
    public int getContentViewLayoutId() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 10379435) ? ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 10379435)).intValue() : R.layout.activity_dialect_setting;
    }

    @Override
    public void onCreate(Bundle bundle) {
        Object[] objArr = {bundle};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 1339985)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 1339985);
            return;
        }
        super.onCreate(bundle);
        DialectManager.getInstance().setUseDialect(false);
        this.dialectContainer = (LinearLayout) findViewById(R.id.ll_dialect_container);
        setTitleText("特色语音播报");
        // Read before any row is built, because each row's state depends on it; -9999 selects the
        // default voice when nothing is saved.
        this.currentDialectId = SharedPrefsProvider.getMerchantPrefs().getInt("current_using_dialect_id", -9999);
        DialectModel dialectModel = new DialectModel();
        dialectModel.setId(-9999);
        dialectModel.setName("默认语音");
        // The default row is added before the request so it is always first in the list.
        addDialectItem(dialectModel);
        loadDialects();
    }
}
