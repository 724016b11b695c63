package unnamed;

/** Marks an AsyncTask that finishes on its worker thread instead of posting its result to the UI thread. */
public interface NonPostingTask {
}
