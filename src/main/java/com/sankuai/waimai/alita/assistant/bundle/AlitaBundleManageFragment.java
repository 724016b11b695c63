/*
 * Shows a browsable tree of files and directories in a RecyclerView. The file system is reached
 * only through the abstract isDir, list and onFileClick hooks that a subclass supplies. When the
 * view is created, loadData walks directories depth-first from the empty root path and builds
 * TreeNode objects: a directory gets stableMenus content and a file gets FileItem content.
 * initView then wraps the node list in a TreeViewAdapter. Clicking a directory rotates its arrow,
 * and clicking a file goes to onFileClick; refresh rebuilds the same list and pushes it to the
 * adapter.
 */
package com.sankuai.waimai.alita.assistant.bundle;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.waimai.alita.assistant.platform.ui.TreeNode;
import com.sankuai.waimai.alita.assistant.platform.ui.TreeViewAdapter;
import com.sankuai.waimai.alita.assistant.platform.ui.TreeViewBinder;
import com.sankuai.common.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class AlitaBundleManageFragment extends Fragment {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Root of the last successful build. Only this node is put into mNodes; every other node hangs
     * below it through addChild.
     */
    protected TreeNode<stableMenus> mRootNode;
    /**
     * Top-level list handed to the adapter. loadData clears and reuses this list instead of
     * replacing it, so the adapter keeps the same list object across refreshes.
     */
    protected List<TreeNode> mNodes;
    private TreeViewAdapter mTreeViewAdapter;

    /**
     * Called for the empty root path and for every path returned by list. Its answer decides
     * whether an entry becomes an expandable directory node or a FileItem leaf.
     */
    public abstract boolean isDir(String path);

    public abstract String getRootDir();

    /**
     * The returned strings go straight back into isDir and list, so they must be usable as paths,
     * not bare names. A null or empty result means the directory gets no children.
     */
    public abstract String[] list(String path);

    public abstract void onFileClick(String path);

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // When a runtime patch is registered for this method, the patched code runs and its result
        // is returned instead of the body below. The same guard opens every method in these files.
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, (AlitaBundleManageFragment) this, changeQuickRedirect, false, "7e9e37f4164d8612b2cdb319ba76a626", 4611686018427387904L)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "7e9e37f4164d8612b2cdb319ba76a626");
        }
        return inflater.inflate(com.meituan.android.paladin.b.a(R.layout.wm_page_alita_fragment_bundle_manage), container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{view, savedInstanceState}, (AlitaBundleManageFragment) this, changeQuickRedirect, false, "77e5a3ab7bb69b6cdc9e5b3e95df283d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view, savedInstanceState}, this, changeQuickRedirect, false, "77e5a3ab7bb69b6cdc9e5b3e95df283d");
            return;
        }
        super.onViewCreated(view, savedInstanceState);
        // loadData must run before initView, because getTreeViewAdapter builds the adapter from
        // mNodes, and mNodes is null until loadData first runs.
        loadData();
        initView(view);
    }

    private void loadData() {
        if (PatchProxy.isSupport(new Object[0], (AlitaBundleManageFragment) this, changeQuickRedirect, false, "8accd73a5d97cd04598a9fe4cd93dabe", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8accd73a5d97cd04598a9fe4cd93dabe");
            return;
        }
        if (mNodes != null) {
            mNodes.clear();
        } else {
            mNodes = new ArrayList<>();
        }
        String rootPath = "";
        // If the root is not a directory, mNodes stays empty and the tree shows nothing. mRootNode
        // keeps whatever value it had before.
        if (!isDir(rootPath)) {
            return;
        }
        stableMenus rootDir = new stableMenus(rootPath);
        // Only the root gets this display name; child stableMenus are built from their path alone.
        rootDir.name = "alita";
        mRootNode = new TreeNode<>(rootDir);
        mNodes.add(mRootNode);
        addTreeNode(mRootNode, rootPath);
    }

    public void refresh() {
        if (PatchProxy.isSupport(new Object[0], (AlitaBundleManageFragment) this, changeQuickRedirect, false, "5d2fc479489b02a2dc73fdff516553fc", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5d2fc479489b02a2dc73fdff516553fc");
            return;
        }
        loadData();
        // mTreeViewAdapter is assigned only in getTreeViewAdapter, so refresh may be called only
        // after onViewCreated has run.
        mTreeViewAdapter.refresh(mNodes);
    }

    public void initView(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, (AlitaBundleManageFragment) this, changeQuickRedirect, false, "d66dddc15b5df99816c88793308a304a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "d66dddc15b5df99816c88793308a304a");
            return;
        }
        RecyclerView rv = (RecyclerView) view.findViewById(R.id.file_rv);
        rv.setLayoutManager(new LinearLayoutManager(getContext()));
        rv.setAdapter(getTreeViewAdapter());
    }

    private RecyclerView.Adapter getTreeViewAdapter() {
        if (PatchProxy.isSupport(new Object[0], (AlitaBundleManageFragment) this, changeQuickRedirect, false, "05f9492fb841c504994588668208621f", 4611686018427387904L)) {
            return (RecyclerView.Adapter) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "05f9492fb841c504994588668208621f");
        }
        TreeViewBinder onItemSelectListener = new SendSmsListener();
        // The binders are passed in this order: SendSmsListener, then DirectoryNodeBinder.
        mTreeViewAdapter = new TreeViewAdapter(mNodes, Arrays.asList(onItemSelectListener, new DirectoryNodeBinder()));
        mTreeViewAdapter.setOnTreeNodeListener(new TreeViewAdapter.OnTreeNodeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean onLongClick(TreeNode node, RecyclerView.ViewHolder holder) {
                if (PatchProxy.isSupport(new Object[]{node, holder}, this, changeQuickRedirect, false, "4b564b59f16240bc7131b9c792e3d6fc", 4611686018427387904L)) {
                    return (Boolean) PatchProxy.accessDispatch(new Object[]{node, holder}, this, changeQuickRedirect, false, "4b564b59f16240bc7131b9c792e3d6fc");
                }
                return false;
            }

            @Override
            @RequiresApi
            public boolean onClick(TreeNode _node, RecyclerView.ViewHolder holder) {
                if (PatchProxy.isSupport(new Object[]{_node, holder}, this, changeQuickRedirect, false, "41ace5399de8935f3325b72cc7d554bf", 4611686018427387904L)) {
                    return (Boolean) PatchProxy.accessDispatch(new Object[]{_node, holder}, this, changeQuickRedirect, false, "41ace5399de8935f3325b72cc7d554bf");
                }
                // Directories toggle their expansion; files are handed to the subclass
                if (!_node.isLeaf()) {
                    // Passes the opposite of the node's current expansion flag, which is the state
                    // the node is moving to.
                    onToggle(!_node.isExpand(), holder);
                } else if (_node.getContent() instanceof FileItem) {
                    onFileClick(((FileItem) _node.getContent()).path);
                }
                // Every click is reported as handled, including a leaf whose content is not a
                // FileItem. Long clicks return false, so they are not consumed.
                return true;
            }

            @SuppressLint({"NewApi"})
            @Override
            @RequiresApi
            public void onToggle(boolean isExpand, RecyclerView.ViewHolder holder) {
                if (PatchProxy.isSupport(new Object[]{new Byte(isExpand ? (byte) 1 : (byte) 0), holder}, this, changeQuickRedirect, false, "519c675486511a0eac7ddaa79b6c3eeb", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(new Object[]{new Byte(isExpand ? (byte) 1 : (byte) 0), holder}, this, changeQuickRedirect, false, "519c675486511a0eac7ddaa79b6c3eeb");
                    return;
                }
                // onToggle is reached only for non-leaf nodes, so the holder is assumed to come
                // from DirectoryNodeBinder.
                ImageView iv = ((DirectoryNodeBinder.ViewHolder) holder).getArrowView();
                int deg = isExpand ? 90 : -90;
                // The rotation is relative, not absolute. Starting from 0°, expanding turns the
                // arrow to 90° and collapsing brings it back to 0°, so every expand must be
                // matched by a collapse to keep the arrow aligned.
                iv.animate().rotationBy(deg).start();
            }
        });
        return mTreeViewAdapter;
    }

    private void addTreeNode(TreeNode<stableMenus> parentNode, String path) {
        if (PatchProxy.isSupport(new Object[]{parentNode, path}, (AlitaBundleManageFragment) this, changeQuickRedirect, false, "c4c8127cb915b16bea65cb1294ab1ef9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{parentNode, path}, this, changeQuickRedirect, false, "c4c8127cb915b16bea65cb1294ab1ef9");
        } else if (path != null && isDir(path)) {
            String[] children = list(path);
            if (!CollectionUtils.isEmpty(children)) {
                // For example, list("") returning ["a", "b.js"] works like this: "a" is a
                // directory, so it becomes a stableMenus node and its own children are added
                // recursively before "b.js" is handled. "b.js" becomes a FileItem leaf. The
                // children keep the order that list returns them in.
                for (String childPath : children) {
                    if (isDir(childPath)) {
                        TreeNode<stableMenus> childNode = new TreeNode<>(new stableMenus(childPath));
                        parentNode.addChild(childNode);
                        addTreeNode(childNode, childPath);
                    } else {
                        parentNode.addChild(new TreeNode(new FileItem(childPath)));
                    }
                }
            }
        }
    }
}
