/*
 * Stand-in for afinal's FinalActivity, which no registry serves. The app uses none of its
 * view injection, so it is a plain Activity.
 */
package net.tsz.afinal;

import android.app.Activity;

/**
 * Unlike afinal's FinalActivity, setContentView here binds no annotated views.
 */
public class FinalActivity extends Activity {
}
