package unnamed;

import com.meituan.android.elsa.album.AlbumCategory;
import com.meituan.android.elsa.album.ui.ElsaAlbumView;
import com.sankuai.android.jarvis.Jarvis;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;

/**
 * Feeds an album view from the media store: first the list of albums, then each album's items
 * for the tab shown, a page at a time as the list reaches its end. It also takes the choices
 * made outside the view (select, unselect, the whole order, the shortest video allowed).
 * Loading runs off the main thread; items are added to an album on the main thread.
 */
public class AlbumController implements DataCallback {

    public static final int PAGE_SIZE = 60;
    /** The name of the album that holds every item. */
    public static final String ALL_ALBUM = "-1";

    private final ElsaAlbumView albumView;
    private final List<AlbumCategory> categories;
    private final AlbumModel dataSource;
    private final Executor executor = Jarvis.obtainSerialExecutor();
    private final Map<String, AlbumSection> albums = new HashMap<>();
    /** Album name + tab index of the pages being loaded and of those read to the end. */
    private final Set<String> loading = new HashSet<>();
    private final Set<String> finished = new HashSet<>();
    private volatile String currentAlbum;
    private volatile int currentCategory;
    private CodeSource selectRecorder;
    private ViewDragListener albumItemCallback;

    public AlbumController(ElsaAlbumView albumView, List<AlbumCategory> categories, AlbumModel dataSource) {
        this.albumView = albumView;
        this.categories = categories;
        this.dataSource = dataSource;
    }

    public void setSelectRecorder(CodeSource selectRecorder) {
        this.selectRecorder = selectRecorder;
    }

    public void setAlbumItemCallback(ViewDragListener albumItemCallback) {
        this.albumItemCallback = albumItemCallback;
    }

    /** Reads the albums, then shows the first. */
    public void start() {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // The tabs go in too, so each album keeps a list for every tab, the all tab included.
                List<AlbumCategory> types = new ArrayList<>(categories);
                for (AlbumCategory type : mediaTypes(categories)) {
                    if (!types.contains(type)) {
                        types.add(type);
                    }
                }
                final List<AlbumSection> sections = dataSource.loadAlbums(types,
                        albumView.getExcludeFileList(), !albumView.isAllow4kVideo());
                albumView.post(new Runnable() {
                    @Override
                    public void run() {
                        synchronized (albums) {
                            for (AlbumSection section : sections) {
                                albums.put(section.getName(), section);
                            }
                        }
                        albumView.setAlbumDirs(sections);
                    }
                });
            }
        });
    }

    public void setCurrentAlbum(String name) {
        currentAlbum = name;
    }

    /** Shows an album, loading its first page for the current tab if it has none yet. */
    public void switchAlbum(String name) {
        currentAlbum = name;
        AlbumSection section = album(name);
        if (section == null) {
            return;
        }
        if (section.getItems(category()).isEmpty() && hasMore(name)) {
            loadMore(name);
        } else {
            albumView.setCurrentAlbumDir(section);
        }
    }

    public void switchCategory(int index) {
        currentCategory = index;
        String name = currentAlbum;
        AlbumSection section = album(name);
        if (section != null && section.getItems(category()).isEmpty() && hasMore(name)) {
            loadMore(name);
        }
    }

    public boolean hasMore(String name) {
        synchronized (finished) {
            return !finished.contains(key(name, currentCategory));
        }
    }

    /** Loads the next page of the album for the current tab, unless one is loading already. */
    public void loadMore(final String name) {
        final AlbumSection section = album(name);
        if (section == null) {
            return;
        }
        final int categoryIndex = currentCategory;
        final AlbumCategory category = category();
        final String key = key(name, categoryIndex);
        synchronized (finished) {
            if (finished.contains(key) || !loading.add(key)) {
                return;
            }
        }
        final int offset = section.getItems(category).size();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                List<AlbumCategory> types = new ArrayList<>();
                types.add(category);
                final List<MediaItem> items = dataSource.loadMedia(name, !ALL_ALBUM.equals(name), mediaTypes(types),
                        offset, PAGE_SIZE, albumView.getExcludeFileList(), !albumView.isAllow4kVideo());
                albumView.post(new Runnable() {
                    @Override
                    public void run() {
                        section.getItems(category).addAll(items);
                        synchronized (finished) {
                            loading.remove(key);
                            if (items.size() < PAGE_SIZE) {
                                finished.add(key);
                            }
                        }
                        if (name.equals(currentAlbum)) {
                            albumView.setCurrentAlbumDir(section);
                        }
                    }
                });
            }
        });
    }

    /** Selects an item by key. */
    @Override
    public void setUrl(String key) {
        if (selectRecorder != null && !selectRecorder.contains(key)) {
            selectRecorder.findIndex(key);
            albumView.albumPager.refreshAllRecyclers();
        }
    }

    /** Unselects an item by key. */
    @Override
    public void setPath(String key) {
        if (selectRecorder != null && selectRecorder.contains(key)) {
            selectRecorder.findCode(key);
            albumView.albumPager.refreshAllRecyclers();
        }
    }

    /** Replaces the chosen items and their order. */
    @Override
    public void setCounts(Map<String, Integer> counts) {
        if (selectRecorder != null) {
            selectRecorder.loadAll(counts);
            albumView.albumPager.refreshAllRecyclers();
        }
    }

    /** The shortest video that may be chosen, in milliseconds. */
    @Override
    public void setProgress(int minDuration) {
        albumView.setVideoMinDuration(minDuration);
    }

    private AlbumSection album(String name) {
        if (name == null) {
            return null;
        }
        synchronized (albums) {
            return albums.get(name);
        }
    }

    private AlbumCategory category() {
        int index = currentCategory;
        return index >= 0 && index < categories.size() ? categories.get(index) : categories.get(0);
    }

    private static String key(String name, int categoryIndex) {
        return name + "#" + categoryIndex;
    }

    /** The media types a list of tabs shows; the all tab stands for pictures, videos and GIFs. */
    private static List<AlbumCategory> mediaTypes(List<AlbumCategory> tabs) {
        List<AlbumCategory> types = new ArrayList<>();
        for (AlbumCategory tab : tabs) {
            if (tab == AlbumCategory.All) {
                types.add(AlbumCategory.Image);
                types.add(AlbumCategory.Video);
                types.add(AlbumCategory.Gif);
            } else {
                types.add(tab);
            }
        }
        return types;
    }
}
