package n.l.a.a;

import android.content.Context;
import android.view.View;

/**
 * Makes the view of one banner page from its data.
 */
public interface b {
    View a(Context context, int position, Object data);
}
