package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.sankuai.meituan.merchant.R;
import com.sankuai.waimai.ugc.creator.entity.inner.ImageData;
import com.sankuai.waimai.ugc.creator.entity.inner.MediaData;
import com.sankuai.waimai.ugc.creator.entity.inner.VideoClipData;
import com.sankuai.waimai.ugc.creator.entity.inner.VideoData;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * The album grid of the UGC creator: the media of the shown directory, the selection in the
 * order it was made, and the edits made to selected items (an edited image, a clipped video),
 * kept by the identifier of the item they replace.
 * A tap on a cell's mark selects or unselects it; a tap on a video opens it (replaceVideo). The
 * page's listener is told of each video chosen (insertVideo) and of the images selected
 * (setImages).
 */
public class MediaGridAdapter extends RecyclerView.Adapter<MediaGridAdapter.MediaHolder> {

    private final Context context;
    private final Picasso picasso;
    private final List<MediaCollection> directories = new ArrayList<>();
    private final List<MediaData> selected = new ArrayList<>();
    private final Map<String, ImageData> editedImages = new HashMap<>();
    private final Map<String, VideoClipData> clips = new HashMap<>();
    private int currentDirectoryIndex;
    private boolean livePhotoEnabled;
    private boolean bundleAllowed;
    private MediaListChangeListener listener;

    public MediaGridAdapter(Context context, Picasso picasso) {
        this.context = context;
        this.picasso = picasso;
    }

    public void setLivePhotoEnabled(boolean livePhotoEnabled) {
        this.livePhotoEnabled = livePhotoEnabled;
    }

    public void setBundleAllowed(boolean bundleAllowed) {
        this.bundleAllowed = bundleAllowed;
    }

    public void setListener(MediaListChangeListener listener) {
        this.listener = listener;
    }

    // ---- directories ----

    /** Shows the album's directories (the first one) and selects the images given as selected. */
    public void setDirectories(List<MediaCollection> list, List<ImageData> preSelectedImages) {
        directories.clear();
        if (list != null) {
            directories.addAll(list);
        }
        currentDirectoryIndex = 0;
        if (preSelectedImages != null) {
            Set<String> ids = new HashSet<>();
            for (ImageData image : preSelectedImages) {
                ids.add(keyOf(image));
            }
            selectByKeys(ids);
        }
        notifyDataSetChanged();
    }

    public void setCurrentDirectoryIndex(int index) {
        if (index >= 0 && index < directories.size()) {
            currentDirectoryIndex = index;
            notifyDataSetChanged();
        }
    }

    /** Drops the directories, the selection and the edits. */
    public void clear() {
        directories.clear();
        selected.clear();
        editedImages.clear();
        clips.clear();
        currentDirectoryIndex = 0;
        notifyDataSetChanged();
    }

    private List<MediaData> currentMedia() {
        if (currentDirectoryIndex < 0 || currentDirectoryIndex >= directories.size()) {
            return new ArrayList<>();
        }
        List<MediaData> list = directories.get(currentDirectoryIndex).getMediaList();
        return list != null ? list : new ArrayList<MediaData>();
    }

    // ---- selection ----

    private static String keyOf(MediaData media) {
        if (media == null) {
            return "";
        }
        return !TextUtils.isEmpty(media.identifier) ? media.identifier : String.valueOf(media.localPath);
    }

    private int indexOfKey(String key) {
        for (int i = 0; i < selected.size(); i++) {
            if (keyOf(selected.get(i)).equals(key)) {
                return i;
            }
        }
        return -1;
    }

    public List<MediaData> getSelectedMedia() {
        return selected;
    }

    public int getSelectedCount() {
        return selected.size();
    }

    public boolean isSelected(MediaData media) {
        return indexOfSelected(media) >= 0;
    }

    public int indexOfSelected(MediaData media) {
        return indexOfKey(keyOf(media));
    }

    /** The selected images, edited ones in place of their originals. */
    public ArrayList<ImageData> getSelectedImages() {
        ArrayList<ImageData> images = new ArrayList<>();
        for (MediaData media : selected) {
            if (media instanceof ImageData) {
                ImageData edited = getEditedImage(media);
                images.add(edited != null ? edited : (ImageData) media);
            }
        }
        return images;
    }

    /** The size in bytes of the selection as it will be sent. */
    public long getSelectedSize() {
        long size = 0;
        for (MediaData media : selected) {
            MediaData sent = media;
            if (media instanceof ImageData && getEditedImage(media) != null) {
                sent = getEditedImage(media);
            } else if (media instanceof VideoData && getClipData(media) != null && getClipData(media).video != null) {
                sent = getClipData(media).video;
            }
            long fileSize = sent.fileSize;
            if (fileSize <= 0) {
                String path = !TextUtils.isEmpty(sent.localPath) ? sent.localPath : sent.identifier;
                fileSize = path != null ? new File(path).length() : 0;
            }
            size += fileSize;
        }
        return size;
    }

    public void toggleSelected(MediaData media) {
        if (media == null) {
            return;
        }
        int index = indexOfSelected(media);
        if (index >= 0) {
            selected.remove(index);
        } else {
            selected.add(media);
        }
        notifyDataSetChanged();
        notifySelectionChanged();
    }

    /** Selects the shown directory's media whose identifiers are given; answers how many. */
    public int selectByIdentifiers(List<String> identifiers) {
        if (identifiers == null || identifiers.isEmpty()) {
            return 0;
        }
        int count = selectByKeys(new HashSet<>(identifiers));
        notifyDataSetChanged();
        if (count > 0) {
            notifySelectionChanged();
        }
        return count;
    }

    private int selectByKeys(Set<String> keys) {
        int count = 0;
        for (MediaData media : currentMedia()) {
            String key = keyOf(media);
            if (keys.contains(key) && indexOfKey(key) < 0) {
                selected.add(media);
                count++;
            }
        }
        return count;
    }

    private void notifySelectionChanged() {
        if (listener != null) {
            listener.setImages(getSelectedImages());
        }
    }

    // ---- edits ----

    public ImageData getEditedImage(MediaData media) {
        return editedImages.get(keyOf(media));
    }

    public void putEditedImage(MediaData media, ImageData edited) {
        if (media != null && edited != null) {
            editedImages.put(keyOf(media), edited);
            notifyDataSetChanged();
        }
    }

    public VideoClipData getClipData(MediaData media) {
        return clips.get(keyOf(media));
    }

    public void putClipData(MediaData media, VideoClipData clip) {
        if (media != null && clip != null) {
            clips.put(keyOf(media), clip);
            notifyDataSetChanged();
        }
    }

    /** The album's video that a clipped video was made from, or null for a video that is no clip. */
    public VideoData getSourceVideo(VideoData video) {
        for (MediaData media : selected) {
            VideoClipData clip = getClipData(media);
            if (media instanceof VideoData && clip != null && clip.video != null
                    && (clip.video == video || keyOf(clip.video).equals(keyOf(video)))) {
                return (VideoData) media;
            }
        }
        return null;
    }

    // ---- cells ----

    @NonNull
    @Override
    public MediaHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.wm_ugc_media_grid_item, parent, false);
        return new MediaHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MediaHolder holder, int position) {
        final MediaData media = currentMedia().get(position);
        MediaData shown = media;
        if (media instanceof ImageData && getEditedImage(media) != null) {
            shown = getEditedImage(media);
        }
        String path = !TextUtils.isEmpty(shown.localPath) ? shown.localPath : shown.identifier;
        if (picasso != null && !TextUtils.isEmpty(path)) {
            picasso.load(new File(path)).centerCrop().fit().tag(picasso).into(holder.thumb);
        } else {
            holder.thumb.setImageDrawable(null);
        }
        if (media instanceof VideoData) {
            long seconds = ((VideoData) media).duration / 1000;
            holder.duration.setVisibility(View.VISIBLE);
            holder.duration.setText(String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60));
        } else {
            holder.duration.setVisibility(View.GONE);
        }
        int index = indexOfSelected(media);
        holder.check.setText(index >= 0 ? String.valueOf(index + 1) : "");
        holder.check.setBackgroundColor(index >= 0 ? 0xFFFFD100 : 0x80000000);
        holder.check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int adapterPosition = holder.getAdapterPosition();
                if (adapterPosition < 0) {
                    return;
                }
                if (media instanceof VideoData && !isSelected(media)) {
                    if (listener != null) {
                        listener.insertVideo(adapterPosition, (VideoData) media);
                    }
                    if (ActivityUtils6.isDolby(((VideoData) media).audioMime)) {
                        return;
                    }
                }
                toggleSelected(media);
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int adapterPosition = holder.getAdapterPosition();
                if (adapterPosition < 0) {
                    return;
                }
                if (media instanceof VideoData) {
                    if (listener != null) {
                        listener.replaceVideo(adapterPosition, (VideoData) media);
                    }
                } else {
                    holder.check.performClick();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return currentMedia().size();
    }

    static class MediaHolder extends RecyclerView.ViewHolder {
        final ImageView thumb;
        final TextView duration;
        final TextView check;

        MediaHolder(View itemView) {
            super(itemView);
            thumb = (ImageView) itemView.findViewById(R.id.wm_ugc_media_grid_thumb);
            duration = (TextView) itemView.findViewById(R.id.wm_ugc_media_grid_duration);
            check = (TextView) itemView.findViewById(R.id.wm_ugc_media_grid_check);
        }
    }
}
