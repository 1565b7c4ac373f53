/*
 * Splash screen that shows its layout and immediately hands over to GuideActivity, both on
 * creation and on a back press.
 */
package com.garraren.android;

import android.content.Intent;
import android.os.Bundle;

import com.garraren.android.common.BaseActivity;
import com.garraren.qrcode.lg.R;

public class StartActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);

        endStartView();
    }

    public void onBackPressed() {
        endStartView();
    }

    private void endStartView() {
        gotoGuideActivity();
    }

    private void gotoHomeActivity() {
        Intent intent = new Intent(this, HomeActivity.class);
        startActivity(intent);
        finish();
    }

    private void gotoGuideActivity() {
        // Sets the application's guide flag before launching. finish removes the splash so back
        // does not return to it.
        myApp.setShowGuide(true);
        Intent intent = new Intent(this, GuideActivity.class);
        startActivity(intent);
        finish();
    }

}
