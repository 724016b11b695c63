package com.dianping.videoview.utils.cellularfree;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * The free-flow check of a China Unicom card: the installed query is asked about the card and its
 * answer is reported.
 */
@RunWith(RobolectricTestRunner.class)
public class CellularFreeStoreTest {

    @Test
    public void unicomCardIsLookedUpByItsImsi() {
        final List<String> asked = new ArrayList<>();
        CellularFreeHelper.getInstance().init(new CellularFreeQuery() {
            public void doQuery(String imsi, QueryCallback queryCallback) {
                asked.add(imsi);
                queryCallback.queryFinish(FLAG_SUCCESS_FREE);
            }
        }, RuntimeEnvironment.getApplication());
        final List<Boolean> answers = new ArrayList<>();

        CellularFreeHelper.getInstance().mFreeStore.checkFree("460011234567890", answers::add);

        assertEquals(List.of("460011234567890"), asked);
        assertEquals(List.of(true), answers);
    }
}
