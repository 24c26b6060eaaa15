package com.obleza.main;

import app.base.BaseActivity;

/**
 * TEMPORARY stand-in: DownloadDetailActivity's back (when it is the task root) opens this screen, and it builds before
 * src/main/java/com/obleza/main/MainActivity.java is in the build. Delete this file when that file's
 * exclude line goes.
 */
public class MainActivity extends BaseActivity {
}
