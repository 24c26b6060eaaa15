package app.media.player.interfaces

import android.view.ViewGroup
import android.widget.TextView

/** The ad hooks of a player controller: in-stream ad container and countdown, pause-ad container. */
interface IVideoController {
    val bufferAdRoot: ViewGroup
    val pauseAdRoot: ViewGroup
    val bufferAdTimeTextView: TextView
    val playSpeed: String
}
