/*
 * Binds a list of PhotoFolder items to RecyclerView rows, each row showing the folder name and how
 * many photo paths the folder holds. onCreateViewHolder inflates the row layout, and the holder
 * looks up its two text views once. onBindViewHolder fills those views and attaches a click
 * handler that refreshes the list and then passes the clicked folder to the listener given to
 * setListener. Most methods first ask PatchProxy whether a patch is registered for them, and if so
 * they run that patch instead of their own body.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.fd.xiaodai.ocr.model.PhotoFolder;
import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;

import java.util.ArrayList;
import java.util.List;

public class FolderAdapter extends RecyclerView.Adapter<FolderAdapter.FolderViewHolder> {
    /**
     * Passed to the adapter's PatchProxy checks; when a check succeeds, the method's own body is
     * skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The caller's list itself, assigned as is in the constructor, so changes the caller makes to
     * it show up on the next bind; it may be null, which getItemCount treats as empty.
     */
    public List<PhotoFolder> folders;
    public LayoutInflater inflater;
    public OnFolderClickListener listener;

    static {
        Paladin.register(8334709595951082322L);
    }

    public FolderAdapter(Context context, List<PhotoFolder> folderList) {
        // When a patch handles construction, the two assignments below do not run.
        if (PatchProxy.isSupport(new Object[]{context, folderList}, this, changeQuickRedirect, 3719103)) {
            PatchProxy.accessDispatch(new Object[]{context, folderList}, this, changeQuickRedirect, 3719103);
        } else {
            this.folders = folderList;
            inflater = LayoutInflater.from(context);
        }
    }

    @Override
    public void onBindViewHolder(FolderViewHolder folderViewHolder, final int index) {
        if (PatchProxy.isSupport(new Object[]{folderViewHolder, new Integer(index)}, this, changeQuickRedirect, 12098362)) {
            PatchProxy.accessDispatch(new Object[]{folderViewHolder, new Integer(index)}, this, changeQuickRedirect, 12098362);
        } else {
            // RecyclerView only binds positions from 0 to getItemCount() - 1, so this get stays in
            // range while the list is unchanged between notifications.
            final PhotoFolder folder = folders.get(index);
            ArrayList<String> paths = folder.getPhotoList();
            folderViewHolder.nameView.setText(folder.getName());
            // A null list and an empty list both show "0"; a folder with 12 paths shows "12".
            if (paths != null && !paths.isEmpty()) {
                folderViewHolder.sizeView.setText(Integer.toString(paths.size()));
            } else {
                folderViewHolder.sizeView.setText("0");
            }
            // The listener is read when the row is clicked, not when it is bound, so a listener
            // set after binding still receives clicks.
            folderViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Every visible row is rebound before the listener runs, so any folder state
                    // the listener changes appears on the next layout pass.
                    notifyDataSetChanged();
                    if (getListener(FolderAdapter.this) != null) {
                        getListener(FolderAdapter.this).onFolderClick(folder);
                    }
                }
            });
        }
    }

    @Override
    public FolderViewHolder onCreateViewHolder(ViewGroup viewGroup, int e) {
        if (PatchProxy.isSupport(new Object[]{viewGroup, new Integer(e)}, this, changeQuickRedirect, 5291244)) {
            return (FolderViewHolder) PatchProxy.accessDispatch(new Object[]{viewGroup, new Integer(e)}, this, changeQuickRedirect, 5291244);
        } else {
            // Passing false for attachToRoot lets the parent supply layout params while leaving
            // RecyclerView to attach the row itself; the view type argument is ignored, so every
            // row uses the same layout.
            View view = inflater.inflate(Paladin.traceLayout(R.layout.identifycard_recognizer_adapter_folder), viewGroup, false);
            return new FolderViewHolder(view);
        }
    }

    /**
     * Static accessor the click handler uses to read the current listener field.
     */
    public static OnFolderClickListener getListener(FolderAdapter adapter) {
        return adapter.listener;
    }

    public void setListener(OnFolderClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 11053397)) {
            return (int) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 11053397);
        } else {
            return folders != null ? folders.size() : 0;
        }
    }

    /**
     * Caches the name and count views so that binding does not search the row's view tree again.
     */
    static class FolderViewHolder extends RecyclerView.ViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public TextView nameView;
        public TextView sizeView;

        public FolderViewHolder(View view) {
            super(view);
            if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, 5751706)) {
                PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, 5751706);
            } else {
                nameView = (TextView) view.findViewById(R.id.tv_folder_name);
                sizeView = (TextView) view.findViewById(R.id.tv_folder_size);
            }
        }
    }

    public interface OnFolderClickListener {
        void onFolderClick(PhotoFolder folder);
    }
}
