/*
 * Stand-in for the unserved pull-to-refresh swipe-menu list library: menu item click listener.
 * position is the index in the app's adapter (no header offset), index the item's place in the menu.
 */
package edu.swu.pulltorefreshswipemenulistview.library.swipemenu.c;

public interface a {
    void a(int position, edu.swu.pulltorefreshswipemenulistview.library.swipemenu.b.a menu, int index);
}
