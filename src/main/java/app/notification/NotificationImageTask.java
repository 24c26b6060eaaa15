/*
 * Loads a picture from a URL off the main thread and then posts a big-picture notification built
 * from a NotificationData payload. doInBackground blocks on a Glide request sized 360 by 480 and
 * returns null on any failure; onPostExecute then applies the picture, title and summary text to
 * the payload's builder and posts the result. Nothing is shown if the image fails to load or the
 * payload is null.
 */
package app.notification;

import android.app.Notification;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.FutureTarget;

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
            RequestBuilder<Bitmap> requestBuilder = Glide.with(context).asBitmap().load(this.url);
            // submit sizes the request to 360 by 480 pixels, and get blocks this worker thread
            // until Glide finishes or fails.
            FutureTarget<Bitmap> target = requestBuilder.submit(360, 480);
            bitmap = (Bitmap) target.get();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return bitmap;
    }

    @Override
    public void onPostExecute(Bitmap bitmap) {
        if(bitmap != null && payload != null) {
            // The payload is cast to NotificationData; any other NotificationPayload
            // implementation throws ClassCastException here.
            NotificationData data = (NotificationData) payload;
            String title = data.title;
            String text = data.text;
            NotificationCompat.Builder mBuilder = data.builder;
            NotificationManagerCompat mManager = data.manager;
            NotificationCompat.BigPictureStyle s = new NotificationCompat.BigPictureStyle();
            s.setBigContentTitle(title);
            s.setSummaryText(text);
            s.bigPicture(bitmap);
            mBuilder.setStyle(s);
            Notification notification = mBuilder.build();
            // FLAG_AUTO_CANCEL removes the notification when the user taps it.
            notification.flags |= Notification.FLAG_AUTO_CANCEL;
            // With the fixed id 1, each new notification from this task replaces the previous one.
            mManager.notify(1, notification);
        }
    }
}
