package com.obleza.main;

import app.base.BaseActivity;

/**
 * TEMPORARY stand-in so the Favorites and History list listeners, which open this screen, build
 * before the detail part brings src/main/java/com/obleza/main/VideoDetailActivity.kt into the
 * build. Delete this file when that file's exclude line goes.
 */
public final class VideoDetailActivity extends BaseActivity {
}
