package unnamed;

import android.support.v7.widget.RecyclerView;

/**
 * The adapter of a head gallery's pages (HeadGalleryAdapter), kept by HeadGalleryModel beside the
 * page models it shows.
 */
public abstract class GalleryAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
}
