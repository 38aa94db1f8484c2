/*
 * Stand-in for the unserved picker-view library: receives the picker's custom layout when it is built.
 */
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface CustomListener {
    void customLayout(View v);
}
