package com.meituan.mars.android.libmain.utils.log4l;

import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.EnumMap;
import java.util.Map;

/**
 * Writes the location SDK's log lines to one file a day per {@link Category}, in the
 * "mtlocator" folder of external storage (see {@link LogFileOperation}). The files are named
 * category_locatorId_locatorTag_date.log.
 */
public class LogWriterStrategy {

    /** The log files kept apart: the locator's own lines and the collector's. */
    public enum Category {
        LOCATOR("locator"),
        COLLECTOR("collector");

        private final String fileType;

        Category(String fileType) {
            this.fileType = fileType;
        }

        public String getFileType() {
            return fileType;
        }
    }

    private final LogFileOperation fileOperation;
    private final Map<Category, PrintWriter> writers = new EnumMap<>(Category.class);

    /**
     * locatorId and locatorTag go into the file names (each part without '_', which separates the
     * name's parts). Throws IllegalArgumentException when external storage has no place for the
     * logs, and IOException when a file can't be opened.
     */
    public LogWriterStrategy(String locatorId, String locatorTag) throws IOException, IllegalArgumentException {
        fileOperation = new LogFileOperation(namePart(locatorId), namePart(locatorTag),
                Environment.getExternalStorageDirectory());
        for (Category category : Category.values()) {
            rebuildWriter(category);
        }
    }

    /** Whether today's file of the category is there. */
    public boolean checkExist(Category category) {
        try {
            return fileOperation.checkExist(category.getFileType());
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    /** Opens (creating when missing) today's file of the category for appending. */
    public synchronized void rebuildWriter(Category category) throws IOException, IllegalArgumentException {
        writers.put(category, fileOperation.buildWriter(category.getFileType()));
    }

    public synchronized void println(String line, Category category) {
        PrintWriter writer = writers.get(category);
        if (writer != null) {
            writer.println(line);
        }
    }

    private static String namePart(String value) {
        if (value == null || value.isEmpty()) {
            return "unknown";
        }
        return value.replaceAll("[^A-Za-z0-9.\\-]+", "-");
    }
}
