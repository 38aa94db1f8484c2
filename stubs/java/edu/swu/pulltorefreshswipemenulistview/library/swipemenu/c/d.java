/*
 * Stand-in for the unserved pull-to-refresh swipe-menu list library: menu creator, called to fill
 * the menu of each new row.
 */
package edu.swu.pulltorefreshswipemenulistview.library.swipemenu.c;

public interface d {
    void a(edu.swu.pulltorefreshswipemenulistview.library.swipemenu.b.a menu);
}
