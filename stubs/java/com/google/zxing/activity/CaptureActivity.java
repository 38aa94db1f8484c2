// Stand-in for the unserved QR-code scanner library: there is no camera scanner here, so the screen says so.
package com.google.zxing.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

public class CaptureActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setGravity(Gravity.CENTER);
        text.setTextSize(16);
        text.setText("Camera scanner is not available here.");
        setContentView(text);
    }
}
