/*
 * Shows the about screen with its title set in code, and its left button closes it so the previous
 * screen comes back.
 */
package com.garraren.android;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.garraren.android.common.BaseActivity;
import com.garraren.qrcode.lg.R;

public class AboutActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);

        ((TextView) findViewById(R.id.titleText)).setText("关于我们");
        // finish() ends only this activity, which returns to whichever screen started it.
        findViewById(R.id.leftButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
