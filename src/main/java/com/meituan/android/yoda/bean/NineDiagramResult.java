package com.meituan.android.yoda.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * The page data of the nine-grid check: its two images (Base64; the scrambled puzzle, then the
 * tip image), the two captions above them, and the puzzle's piece order ({rowFlag, rows, then the
 * slot of each stripe, 1-based}: rowFlag 1 cuts rows, 2 columns).
 */
public class NineDiagramResult {
    public List<Object> imageList;
    public String[] captions;
    public int[] pieceOrder;

    /**
     * Reads the page data of result ("imageList", "captions", "pieceOrder"); null when one of them
     * is missing or too short to show the puzzle.
     */
    public static NineDiagramResult parse(YodaResult result, String requestCode) {
        if (result == null || result.data == null) {
            return null;
        }
        Object images = result.data.get("imageList");
        Object captions = result.data.get("captions");
        Object order = result.data.get("pieceOrder");
        if (!(images instanceof List) || !(captions instanceof List) || !(order instanceof List)) {
            return null;
        }
        List<?> imageValues = (List<?>) images;
        List<?> captionValues = (List<?>) captions;
        List<?> orderValues = (List<?>) order;
        if (imageValues.size() < 2 || captionValues.size() < 2 || orderValues.size() < 3) {
            return null;
        }
        NineDiagramResult parsed = new NineDiagramResult();
        parsed.imageList = new ArrayList<Object>(imageValues);
        parsed.captions = new String[captionValues.size()];
        for (int i = 0; i < captionValues.size(); i++) {
            parsed.captions[i] = String.valueOf(captionValues.get(i));
        }
        parsed.pieceOrder = new int[orderValues.size()];
        for (int i = 0; i < orderValues.size(); i++) {
            Object value = orderValues.get(i);
            if (!(value instanceof Number)) {
                return null;
            }
            parsed.pieceOrder[i] = ((Number) value).intValue();
        }
        return parsed;
    }
}
