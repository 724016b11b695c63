/*
 * Shows a list of filesystem paths as rows, each with the file's name and an arrow that appears
 * only for directories. The constructor stores the caller's list, and getCount, getItem and
 * getView all read that same list, which setPaths can later swap out. getView resolves each path
 * with File when the row is bound, so existence and directory state reflect the disk at draw time.
 * Row views are reused through a ViewHolder kept as the view's tag, which also carries the
 * absolute path and directory flag for code that reads the row later.
 */
package com.sankuai.xm.ui.adapter;

import android.content.Context;
import com.sankuai.xm.ui.adapter.ChooseFileAdapter.ViewHolder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.ui.R;

import java.io.File;
import java.util.ArrayList;

public class ChooseFileAdapter extends BaseAdapter {
    /**
     * Shared by the PatchProxy checks below; when a check reports the call as supported,
     * accessDispatch handles it and the method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private LayoutInflater mInflater;
    private ArrayList<String> mFilePaths;
    private Context mContext;

    public ChooseFileAdapter(Context context, ArrayList<String> filePaths) {
        if (PatchProxy.isSupport(new Object[]{context, filePaths}, this, changeQuickRedirect, false, "757c771c1335952af77b06bba081b115", 4611686018427387904L, new Class[]{Context.class, ArrayList.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, filePaths}, this, changeQuickRedirect, false, "757c771c1335952af77b06bba081b115", new Class[]{Context.class, ArrayList.class}, Void.TYPE);
            // Returning here leaves all three fields null, so the rest of the adapter depends on
            // the dispatched code to fill them.
            return;
        }
        this.mContext = context;
        this.mInflater = LayoutInflater.from(this.mContext);
        // Stored by reference, so later edits to the caller's list show up in the rows.
        this.mFilePaths = filePaths;
    }

    @Override
    public int getCount() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0e054dd06d0261d9f3d9430984efb93e", 4611686018427387904L, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0e054dd06d0261d9f3d9430984efb93e", new Class[0], Integer.TYPE)).intValue();
        }
        return this.mFilePaths.size();
    }

    @Override
    public Object getItem(int position) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, "e89cdb073da6fe81ea653b20f819fdd3", 4611686018427387904L, new Class[]{Integer.TYPE}, Object.class)) {
            return PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, "e89cdb073da6fe81ea653b20f819fdd3", new Class[]{Integer.TYPE}, Object.class);
        }
        return this.mFilePaths.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they do not follow a path when the list is reordered or
        // replaced.
        return position;
    }

    public void setPaths(ArrayList<String> paths) {
        // Replaces the list by reference; nothing here notifies the list view, so the rows change
        // only when they are next drawn.
        this.mFilePaths = paths;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, "3311c7b40ec55c26231ecc6991ff0bd7", 4611686018427387904L, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, "3311c7b40ec55c26231ecc6991ff0bd7", new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        }
        ViewHolder holder = null;
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        }
        // A recycled view that has no tag gets a freshly inflated row, just as when there is no
        // view to reuse.
        if (convertView == null || holder == null) {
            holder = new ViewHolder();
            convertView = this.mInflater.inflate(R.layout.chat_view_choose_file_item, null);
            holder.mImgArrow = (ImageView) convertView.findViewById(R.id.iv_choose_file_item);
            holder.mTvFileName = (TextView) convertView.findViewById(R.id.tv_choose_file_item);
        }
        String path = this.mFilePaths.get(position);
        // All four holder fields are reset first because a recycled row still holds the previous
        // path's name, path and arrow, which would otherwise remain on a row whose file is
        // missing.
        holder.mTvFileName.setText("");
        holder.mFilePath = null;
        holder.mImgArrow.setVisibility(View.GONE);
        holder.mIsDirectory = false;
        // A null path or a missing file leaves the row blank, with no name, path or arrow.
        if (path != null) {
            File file = new File(path);
            if (file.exists()) {
                holder.mTvFileName.setText(file.getName());
                // Stored as an absolute path, so a relative path such as "Download" is resolved
                // against the process's working directory.
                holder.mFilePath = file.getAbsolutePath();
                if (file.isDirectory()) {
                    holder.mImgArrow.setVisibility(View.VISIBLE);
                    holder.mIsDirectory = true;
                } else {
                    holder.mImgArrow.setVisibility(View.GONE);
                    holder.mIsDirectory = false;
                }
            }
        }
        // Set on every bind so a newly built holder is found when this view is recycled.
        convertView.setTag(holder);
        return convertView;
    }

    /**
     * For a blank row, mFilePath stays null and mIsDirectory stays false.
     */
    public class ViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String mFilePath;
        public ImageView mImgArrow;
        public boolean mIsDirectory;
        public TextView mTvFileName;

        public ViewHolder() {
        }
    }
}
