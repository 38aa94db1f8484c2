/*
 * Stand-in for the unserved picker-view library: called when the picker is dismissed.
 */
package com.bigkoo.pickerview.b;

public interface b {
    void a(Object o);
}
