package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * The album chooser that drops down under the title: one row per album, with its cover and item
 * count. Choosing a row closes the list and tells the listener.
 */
public class AlbumDirPopup {

    private final View anchor;
    private final PopupWindow popupWindow;
    private final AlbumDirAdapter adapter;

    public AlbumDirPopup(Context context, View anchor, int height, List<AlbumSection> albumDirs) {
        this.anchor = anchor;
        adapter = new AlbumDirAdapter(context, albumDirs != null ? albumDirs : new ArrayList<AlbumSection>());
        RecyclerView recyclerView = new RecyclerView(context);
        recyclerView.setBackgroundColor(Color.WHITE);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        popupWindow = new PopupWindow(recyclerView, ViewGroup.LayoutParams.MATCH_PARENT,
                height > 0 ? height : ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
    }

    public void setOnAlbumSelectedListener(final ResultCallback16 listener) {
        adapter.setListener(new ResultCallback16() {
            @Override
            public void onResult(AlbumSection albumSection) {
                dismiss();
                if (listener != null) {
                    listener.onResult(albumSection);
                }
            }
        });
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    public void show() {
        popupWindow.showAsDropDown(anchor);
    }

    public void dismiss() {
        popupWindow.dismiss();
    }
}
