package com.obleza.main;

import app.base.BaseActivity;

/**
 * TEMPORARY stand-in: the running-downloads mobile-data dialog opens this screen, and it builds before
 * src/main/java/com/obleza/main/SettingsActivity.java is in the build. Delete this file when that file's
 * exclude line goes.
 */
public class SettingsActivity extends BaseActivity {
}
