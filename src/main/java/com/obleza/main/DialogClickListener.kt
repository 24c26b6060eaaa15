/*
 * Handles the buttons of the video detail activity's common dialog. The kind passed in picks the
 * action, and each of the five kinds closes commonDialog if one is showing.
 */
package com.obleza.main

import android.view.View

class DialogClickListener(private val kind: Int, private val activity: VideoDetailActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            finish -> {
                activity.commonDialog?.dismiss()
                activity.finish()
            }
            quit -> {
                activity.commonDialog?.dismiss()
                activity.finish()
            }
            dismissDialog -> activity.commonDialog?.dismiss()
            resetVideoPlayer -> activity.commonDialog?.dismiss()
            dismiss -> {
                activity.commonDialog?.dismiss()
                activity.finish()
            }
            else -> null
        }
    }

    /**
     * Kinds 0, 1 and 4 also finish the activity. Kinds 2 and 3 only close the dialog, and any
     * other value does nothing.
     */
    companion object {
        const val quit: Int = 1
        const val dismissDialog: Int = 2
        const val resetVideoPlayer: Int = 3
        const val dismiss: Int = 4
        const val finish: Int = 0
    }
}
