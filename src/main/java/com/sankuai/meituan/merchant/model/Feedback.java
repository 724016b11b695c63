package com.sankuai.meituan.merchant.model;

import android.util.SparseIntArray;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * The feedback summary of one deal: its average score, how many feedbacks it has (all, low-score,
 * unread) and how many of them gave each score from 1 to 5 ("scores", keyed by the score).
 */
public class Feedback implements Serializable {

    private static final long serialVersionUID = 1L;

    private int id;
    private String averageScore;
    private String num;
    private String badnum;
    private String unread;
    private HashMap<String, Integer> scores;

    public int getId() {
        return id;
    }

    public String getAverageScore() {
        return averageScore;
    }

    public String getNum() {
        return num;
    }

    public String getBadnum() {
        return badnum;
    }

    public String getUnread() {
        return unread;
    }

    /** The count of each score (1 to 5); a score with no entry, or one that is no number, is left out. */
    public SparseIntArray toScoreMap() {
        SparseIntArray map = new SparseIntArray();
        if (scores != null) {
            for (Map.Entry<String, Integer> entry : scores.entrySet()) {
                try {
                    map.put(Integer.parseInt(entry.getKey().trim()), entry.getValue() != null ? entry.getValue() : 0);
                } catch (NumberFormatException ignored) {
                }
            }
        }
        return map;
    }
}
