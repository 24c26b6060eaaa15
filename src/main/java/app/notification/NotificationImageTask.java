package app.notification;

import android.app.Notification;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import n.d.a.h;
import n.d.a.r.e;

import t.i.b.j;
import t.i.b.l;
import t.i.b.p;

/**
 * Loads an image on a background thread and, if it loads, posts the payload's notification again
 * with the bitmap attached.
 */
public final class NotificationImageTask extends AsyncTask<Void, Void, Bitmap> {
    public final Context context;
    public final String url;
    public final NotificationPayload payload;

    public NotificationImageTask(Context context, String url, NotificationPayload payload) {
        super();
        this.context = context;
        this.url = url;
        this.payload = payload;

    }

    @Override
    public Bitmap doInBackground(Void... params) {
        Bitmap bitmap = null;

        try {
            h requestBuilder = n.d.a.c.f(context).e().K(this.url);
            // Blocks this background thread until the 360x480 load finishes; any exception leaves
            // the bitmap null.
            e target = new e(360, 480);
            requestBuilder.H(target, target, requestBuilder, n.d.a.t.e.b);
            bitmap = (Bitmap) target.get();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return bitmap;
    }

    @Override
    public void onPostExecute(Bitmap bitmap) {
        // Nothing is posted when the load failed or no payload was given.
        if(bitmap != null && payload != null) {
            // The payload must be a NotificationData; any other implementation throws
            // ClassCastException here.
            NotificationData data = (NotificationData) payload;
            String title = data.title;
            String text = data.text;
            l mBuilder = data.builder;
            p mManager = data.manager;
            j s = new j();
            s.b = l.b(title);
            s.c = l.b(text);
            s.d = true;
            s.e = bitmap;
            mBuilder.h(s);
            Notification notification = mBuilder.a();
            // The notification is removed when the user taps it.
            notification.flags |= Notification.FLAG_AUTO_CANCEL;
            mManager.b(1, notification);
        }
    }
}
