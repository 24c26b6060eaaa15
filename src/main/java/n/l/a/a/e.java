package n.l.a.a;

import android.view.View;

/**
 * A click on a banner page; position is the real page index.
 */
public interface e {
    void a(View view, int position);
}
