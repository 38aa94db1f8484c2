/*
 * Stand-in for the unserved pull-to-refresh swipe-menu list library: swipe listener
 * (a = a row starts to swipe, b = the swipe ends).
 */
package edu.swu.pulltorefreshswipemenulistview.library.swipemenu.c;

public interface c {
    void a(int position);

    void b(int position);
}
