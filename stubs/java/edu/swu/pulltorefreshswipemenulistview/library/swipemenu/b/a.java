/*
 * Stand-in for the unserved pull-to-refresh swipe-menu list library: a row's swipe menu, the list
 * of its items.
 */
package edu.swu.pulltorefreshswipemenulistview.library.swipemenu.b;

import java.util.ArrayList;
import java.util.List;

public class a {
    private final List<b> items = new ArrayList<>();

    public void a(b item) {
        items.add(item);
    }

    public List<b> b() {
        return items;
    }
}
