/*
 * Gives the bundle-management screen its on-disk view of the bundle cache and adds buttons to
 * check for updates, delete bundles, clear the check-update cache and refresh. Every path the base
 * fragment passes in through list, isDir and onFileClick is relative, and getFile resolves it
 * against the root directory that AlitaBundleManager reports. The delete operations work on the
 * tree held by the base fragment (mRootNode). They pick top-level nodes by the type of their
 * StableMenus data, remove the matching files from disk, and then detach the nodes. The listeners
 * that delete something call refresh afterwards so the tree is rebuilt from what is left on disk.
 */
package com.sankuai.waimai.alita.assistant.bundle;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meituan.android.paladin.PaladinResolver;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.waimai.alita.assistant.platform.ui.TreeNode;
import com.sankuai.waimai.alita.assistant.platform.ui.TreeNodeData;
import com.sankuai.common.utils.CollectionUtils;
import com.sankuai.waimai.alita.assistant.platform.utils.ToastUtils;
import com.sankuai.waimai.alita.bundle.AlitaBundleManager;
import com.sankuai.waimai.alita.bundle.checkupdate.AlitaCheckUpdateManager;
import com.sankuai.waimai.alita.bundle.checkupdate.AlitaCheckUpdateRequest;
import com.sankuai.waimai.alita.bundle.checkupdate.AlitaCheckUpdateResponse;
import com.sankuai.waimai.alita.core.common.AlitaConstants;
import com.sankuai.waimai.alita.core.utils.FileUtil;
import com.sankuai.waimai.alita.platform.init.AlitaInitConfig;

import java.io.File;
import java.util.ArrayList;

/**
 * Fills in the base fragment's file hooks for the bundle directory and adds operations that act on
 * the top-level tree nodes whose data is StableMenus.
 */
public class AlitaNetBundleManageFragment extends AlitaBundleManageFragment {
    /**
     * Static redirect read by every method of this class and passed to PatchProxy; each anonymous
     * listener and callback declares its own separate field.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        // Runs once, when the class is first loaded, before any instance exists.
        PaladinResolver.register("6fba4456c89aaf28cc16e57d2327660f");
    }


    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Object[] objArr = {inflater, container, savedInstanceState};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // When PatchProxy.isSupport reports a redirect for this method, the call goes to
        // accessDispatch and its result is returned, so the body below is skipped; every method
        // here starts with the same guard.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "9afdcd7e06ef81d0a074f89fd42acb1b", 4611686018427387904L)) {
            return (View) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "9afdcd7e06ef81d0a074f89fd42acb1b");
        }
        // The base class builds the page; the operation buttons are added only when it returned a
        // view, so a null result is passed on untouched.
        View onCreateView = super.onCreateView(inflater, container, savedInstanceState);
        if (onCreateView != null) {
            // Add the network bundle operation buttons to the base layout
            ViewGroup viewGroup = (ViewGroup) onCreateView.findViewById(R.id.layout_operations);
            // With attachToRoot set to true, the inflated buttons are added straight into
            // layout_operations, so the returned view is not needed.
            LayoutInflater.from(getContext()).inflate(PaladinResolver.resolve(R.layout.wm_page_alita_layout_bundle_operations), viewGroup, true);
        }
        return onCreateView;
    }

    @Override // com.sankuai.waimai.alita.assistant.bundle.AlitaBundleManageFragment
    public void initView(View view) {
        Object[] objArr = {view};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "5d729cd8e1de5eea1034f6f78a2d85c0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "5d729cd8e1de5eea1034f6f78a2d85c0");
            return;
        }
        // The base view setup runs first; the buttons below are then looked up in the same view
        // and given their click handlers.
        super.initView(view);
        view.findViewById(R.id.btn_check_update).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                Object[] objArr = {view};
                ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "4c764b676af48acc9bc32de3ab476cdd", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "4c764b676af48acc9bc32de3ab476cdd");
                    return;
                }
                // Only starts the request; the response is handed to AlitaBundleManager and the
                // tree is not refreshed here, so new files appear only after the user taps
                // Refresh.
                AlitaNetBundleManageFragment.this.checkMachUpdate();
            }
        });
        view.findViewById(R.id.btn_delete_mach_bundle).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                Object[] objArr = {view};
                ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "c8de0791a95bcc03a13cabff253e41fc", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "c8de0791a95bcc03a13cabff253e41fc");
                    return;
                }
                // Deletes first and refreshes second, so the rebuilt tree reflects the files that
                // remain on disk.
                AlitaNetBundleManageFragment.this.deleteMachBundle();
                AlitaNetBundleManageFragment.this.refresh();
            }
        });
        view.findViewById(R.id.btn_delete_checkupdate_cache).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                Object[] objArr = {view};
                ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "61eea49fe1dfc4448121d3b46317db26", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "61eea49fe1dfc4448121d3b46317db26");
                    return;
                }
                // Same order as the bundle delete: clear the cache nodes, then rebuild the tree.
                AlitaNetBundleManageFragment.this.deleteCKCache();
                AlitaNetBundleManageFragment.this.refresh();
            }
        });
        view.findViewById(R.id.btn_refresh).setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                Object[] objArr = {view};
                ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "7c2a3447248e668c8d22f1814abbcb53", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "7c2a3447248e668c8d22f1814abbcb53");
                    return;
                }
                // refresh runs before the check so that mNodes is tested against the current disk
                // contents, not the previous listing.
                AlitaNetBundleManageFragment.this.refresh();
                if (CollectionUtils.isEmpty(AlitaNetBundleManageFragment.this.mNodes)) {
                    // The toast says the locally cached bundles are empty and asks the user to tap
                    // check update.
                    ToastUtils.show(AlitaNetBundleManageFragment.this.getActivity(), "本地缓存的Bundle为空，请点击检查更新");
                }
            }
        });
    }

    /**
     * Builds a check-update request from the app id, app version, device id, user id held by
     * AlitaInitConfig, the SDK version and the fixed platform "Android". The bundle list is empty,
     * so the request names no local bundles. All three outcomes are passed on to
     * AlitaBundleManager.
     */
    private void checkMachUpdate() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "c0d958a8d6338e98d17b36d8926ef809", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "c0d958a8d6338e98d17b36d8926ef809");
            return;
        }
        AlitaCheckUpdateManager.getInstance().checkUpdate(new AlitaCheckUpdateRequest.Builder().appId(AlitaInitConfig.getInstance().getAppId()).appVersion(AlitaInitConfig.getInstance().getAppVersion()).deviceId(AlitaInitConfig.getInstance().getDeviceId()).sdkVersion(AlitaConstants.SDK_VERSION).platform("Android").userId(AlitaInitConfig.getInstance().getUserId()).bundles(new ArrayList()).build(), new AlitaCheckUpdateManager.Callback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // com.sankuai.waimai.alita.bundle.checkupdate.AlitaCheckUpdateManager.Callback
            public void onResponse(AlitaCheckUpdateResponse alitaCheckUpdateResponse) {
                Object[] objArr = {alitaCheckUpdateResponse};
                ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "3763a2764fee4f9cd047ef34ae21d279", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "3763a2764fee4f9cd047ef34ae21d279");
                } else {
                    // false marks a response that came from the request itself.
                    AlitaBundleManager.getInstance().handleCheckUpdateResponse(alitaCheckUpdateResponse, false);
                }
            }

            @Override // com.sankuai.waimai.alita.bundle.checkupdate.AlitaCheckUpdateManager.Callback
            public void onCachedResponse(AlitaCheckUpdateResponse alitaCheckUpdateResponse) {
                Object[] objArr = {alitaCheckUpdateResponse};
                ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "95b9e55fb5e1af45aa3f77afcdef1f89", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "95b9e55fb5e1af45aa3f77afcdef1f89");
                } else {
                    // true marks a response served from the cache, which the manager receives
                    // through the same handler as a live one.
                    AlitaBundleManager.getInstance().handleCheckUpdateResponse(alitaCheckUpdateResponse, true);
                }
            }

            @Override // com.sankuai.waimai.alita.bundle.checkupdate.AlitaCheckUpdateManager.Callback
            public void onError(int i) {
                Object[] objArr = {new Integer(i)};
                ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
                if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "364cddacb5daa6d500c68ef496e9c2cc", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "364cddacb5daa6d500c68ef496e9c2cc");
                } else {
                    // The error code is passed through unchanged.
                    AlitaBundleManager.getInstance().handleCheckUpdateError(i);
                }
            }
        });
    }

    /**
     * Does nothing when the tree has not been built. Otherwise it scans only the direct children
     * of the root. Each child whose StableMenus type is "js" is deleted from disk and from the
     * tree, and clearMachBundles is called once for each such node.
     */
    private void deleteMachBundle() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "0fa05602e52641f0f60d3c51a514f511", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "0fa05602e52641f0f60d3c51a514f511");
            return;
        }
        if (this.mRootNode != null) {
            for (TreeNode node : this.mRootNode.getChildren()) {
                TreeNodeData d = node.getData();
                if ((d instanceof StableMenus) && ((StableMenus) d).type.equals("js")) {
                    deleteNode(node);
                    AlitaBundleManager.getInstance().clearMachBundles();
                }
            }
        }
    }

    /**
     * Same scan as deleteMachBundle, but it matches the type "checkupdate" and only removes files
     * and nodes; AlitaBundleManager is not called.
     */
    private void deleteCKCache() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "61b088118360ebeced85b0ba98830617", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "61b088118360ebeced85b0ba98830617");
            return;
        }
        if (this.mRootNode != null) {
            for (TreeNode node : this.mRootNode.getChildren()) {
                TreeNodeData d = node.getData();
                if ((d instanceof StableMenus) && ((StableMenus) d).type.equals("checkupdate")) {
                    deleteNode(node);
                }
            }
        }
    }

    /**
     * Removes a node's files from disk and then from the tree. A node with StableMenus data is
     * treated as a directory and deleted recursively through FileUtil. Any other node's data is
     * cast to EnvRepository and its single file is deleted.
     */
    private void deleteNode(TreeNode node) {
        Object[] objArr = {node};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "41568e0206e79bb9192e684fee7ebd91", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "41568e0206e79bb9192e684fee7ebd91");
            return;
        }
        if (isDir(node)) {
            // The stored path is relative, so getFile joins it to the bundle root before the
            // directory is deleted.
            FileUtil.deleteDirectory(getFile(((StableMenus) node.getData()).path));
        } else {
            getFile(((EnvRepository) node.getData()).path).delete();
        }
        // Leaf nodes below this one are detached first, and then the node itself is removed from
        // its parent.
        deleteChildNode(node);
        // The root node has no parent, so the final detach is skipped for it.
        if (node.getParent() != null) {
            node.getParent().removeChild(node);
        }
    }

    /**
     * Decides by the node's data type alone and never touches the disk, unlike the isDir(String)
     * overload further down, which asks the file system.
     */
    private boolean isDir(TreeNode node) {
        Object[] objArr = {node};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "c456a080873bfa77fc63963703965b43", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "c456a080873bfa77fc63963703965b43")).booleanValue();
        }
        return node.getData() instanceof StableMenus;
    }

    /**
     * Walks a directory node's subtree and detaches each file leaf from its parent; directory
     * nodes below the top stay attached, and the caller detaches the top node. Calling this on a
     * file node needs a parent, because it calls removeChild on it directly.
     */
    private void deleteChildNode(TreeNode node) {
        Object[] objArr = {node};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "8750320fc82089810b5bf2075452c85e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "8750320fc82089810b5bf2075452c85e");
        } else if (isDir(node)) {
            for (int i = 0; i < node.getChildren().size(); i++) {
                deleteChildNode((TreeNode) node.getChildren().get(i));
            }
        } else {
            node.getParent().removeChild(node);
        }
    }

    /**
     * Lists a directory under the bundle root and returns each entry prefixed with the relative
     * path it was given. For example, str "mach" containing "a.js" yields "mach" + File.separator
     * + "a.js", so each result can be passed back to getFile or list.
     */
    @Override // com.sankuai.waimai.alita.assistant.bundle.AlitaBundleManageFragment
    public String[] list(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "1fb0845083a997b78efc96177d588674", 4611686018427387904L)) {
            return (String[]) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "1fb0845083a997b78efc96177d588674");
        }
        String[] list = getFile(str).list();
        for (int i = 0; i < list.length; i++) {
            // The array from File.list is rewritten in place and returned, so no second array is
            // made.
            list[i] = str + File.separator + list[i];
        }
        return list;
    }

    @Override // com.sankuai.waimai.alita.assistant.bundle.AlitaBundleManageFragment
    public String getRootDir() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "fdd89591379621c91022f95123565753", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "fdd89591379621c91022f95123565753");
        }
        // The root comes from AlitaBundleManager for the current context; getFile calls this on
        // every lookup, so the root is fetched again each time.
        return AlitaBundleManager.getInstance().getBundleRootDir(getContext());
    }

    @Override // com.sankuai.waimai.alita.assistant.bundle.AlitaBundleManageFragment
    public boolean isDir(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "4d967c3a54ab8fd162729882a747758e", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "4d967c3a54ab8fd162729882a747758e")).booleanValue();
        }
        // Unlike the TreeNode overload, this checks the real file on disk, so a missing path gives
        // false.
        return getFile(str).isDirectory();
    }

    /**
     * Opens the clicked bundle file in an outside viewer app as plain text.
     */
    @Override // com.sankuai.waimai.alita.assistant.bundle.AlitaBundleManageFragment
    public void onFileClick(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "277f57b2adae0a75c3aa119708f7e119", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "277f57b2adae0a75c3aa119708f7e119");
            return;
        }
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();
        Intent intent = new Intent("android.intent.action.VIEW");
        // FLAG_GRANT_READ_URI_PERMISSION lets the receiving viewer read a content URI.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Lets the viewer that receives the intent read the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // The MIME type is always "text/plain", whatever the file's extension.
        intent.setDataAndType(uriFromFile(str), "text/plain");
        // The viewer runs in its own task because FLAG_ACTIVITY_NEW_TASK was added above.
        startActivity(intent);
    }

    /**
     * Builds the URI passed to the viewer. From API 24 (N) on, this is a content URI from
     * FileProvider, whose authority is the package name followed by the given suffix, and it must
     * match a provider declared in the manifest. Older versions get a plain file URI.
     */
    public Uri uriFromFile(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "555d7306956cc5e9224813dd6e75d303", 4611686018427387904L)) {
            return (Uri) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "555d7306956cc5e9224813dd6e75d303");
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return FileProvider.getUriForFile(getContext(), getContext().getPackageName() + "android.upgrade.fileprovider", getFile(str));
        } else {
            return Uri.fromFile(getFile(str));
        }
    }

    /**
     * Joins a relative path to the bundle root. For root R and "mach/a.js", it gives R/mach/a.js.
     * An absolute-looking str is still treated as a child of the root by the two-argument File
     * constructor.
     */
    private File getFile(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "f4e6d7429e2f6853d1ce27b9dd928cb3", 4611686018427387904L)) {
            return (File) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "f4e6d7429e2f6853d1ce27b9dd928cb3");
        }
        return new File(getRootDir(), str);
    }
}
