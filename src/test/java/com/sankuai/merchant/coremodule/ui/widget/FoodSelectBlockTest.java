package com.sankuai.merchant.coremodule.ui.widget;

import android.app.Activity;
import android.widget.ListView;

import com.sankuai.merchant.R;
import com.sankuai.merchant.coremodule.ui.adapter.SelectAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * The city and shop picker of the photo management: each tab hands the block its cities with the city and shop to
 * preselect, and switching tabs preselects the new tab's pair, not the one given first.
 */
@RunWith(RobolectricTestRunner.class)
public class FoodSelectBlockTest {

    @Test
    public void aTabSwitchPreselectsTheNewCityAndShop() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FoodSelectBlock block = new FoodSelectBlock(activity);
        List<Node> cities = Arrays.asList(
                new Node(1, "Beijing", new Node(11, "Noodle Bar"), new Node(12, "Tea House")),
                new Node(2, "Shanghai", new Node(21, "Dumplings"), new Node(22, "Bakery")));

        block.setSelectData(cities, 1, 12);
        block.setSelectData(cities, 2, 22);

        ListView first = block.findViewById(R.id.list_first);
        ListView second = block.findViewById(R.id.list_second);
        assertEquals("Shanghai", ((SelectAdapter) first.getAdapter()).getSelected().getName());
        assertEquals("Bakery", ((SelectAdapter) second.getAdapter()).getSelected().getName());
    }

    private static class Node implements FoodSelectBlock.SelectableItem<Node> {
        private final int id;
        private final String name;
        private final List<Node> children;

        Node(int id, String name, Node... children) {
            this.id = id;
            this.name = name;
            this.children = Arrays.asList(children);
        }

        @Override
        public List<Node> getChildren() {
            return children;
        }

        @Override
        public int getId() {
            return id;
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public boolean isLeaf() {
            return children.isEmpty();
        }
    }
}
