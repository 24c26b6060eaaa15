/*
 * Runs the app end to end for a fixed time. The run method starts the backend and two content
 * providers, then builds the activity named by the package's launch intent. Every 100 ms it
 * advances the main looper and looks for a newly started activity, first on the application and
 * then on the current activity. When one appears, the screen being left is recorded once more, and
 * the new activity is built and becomes current. launch and show share the shots counter, which
 * numbers the PNG files in the order the screens are saved.
 */
package app.testing;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import com.sollano.m3u8download.manager.M3u8Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The program's start (README): Robolectric hosts the app, launches the launcher activity through
 * the Application class against the stand-in backend, and follows every activity the app starts.
 * Each screen that comes up is printed (activity and visible texts) and saved as a PNG under
 * target/screens/. Run with: mvn -B -q test -Dtest=RunApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RunApp {
    private int shots;

    @Test
    public void run() throws Exception {
        // The backend must already be listening when the first activity comes up, or its first
        // requests would fail.
        Backend.start();
        // Android creates the manifest's content providers before the app runs; Robolectric leaves it to the host.
        Robolectric.setupContentProvider(M3u8Context.class);
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Reads the run.seconds system property, with a default of 20; the loop runs seconds × 10
        // rounds of 100 ms, so 20 gives 200 rounds.
        long seconds = Long.getLong("run.seconds", 20);
        Activity current = launch(intent);
        for (long waited = 0; waited < seconds * 10; waited++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // A start may be recorded on the application context or on the activity that made it,
            // so both are checked.
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next == null && current != null) next = shadowOf(current).getNextStartedActivity();
            // An intent without a component cannot be resolved to a class here, so it is skipped.
            if (next != null && next.getComponent() != null) {
                // The leaving screen is recorded again, as it looks at the moment the next
                // activity starts.
                show(current);
                current = launch(next);
            }
        }
        show(current);
    }

    private Activity launch(Intent intent) throws Exception {
        ComponentName component = intent.getComponent();
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(component.getClassName());
        // Building with the intent lets the activity read the extras it was started with. setup
        // drives it through creation, start, resume and first layout.
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        // Runs the work posted during setup, so that the first snapshot shows what it produced.
        shadowOf(Looper.getMainLooper()).idle();
        show(activity);
        return activity;
    }

    private void show(Activity activity) throws Exception {
        if (activity == null) return;
        View root = activity.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        String name = activity.getClass().getSimpleName();
        System.out.println("SCREEN " + name + (activity.isFinishing() ? " (finishing)" : "") + ": " + texts);
        // A window that has not been laid out has zero size, and Bitmap.createBitmap rejects zero
        // dimensions, so such screens are printed but not saved.
        if (root.getWidth() > 0 && root.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File dir = new File("target/screens");
            dir.mkdirs();
            // Shot numbers are zero-padded to two digits, so the third image of an activity class
            // named Home is saved as 03-Home.png.
            try (FileOutputStream out = new FileOutputStream(new File(dir, String.format("%02d-%s.png", ++shots, name)))) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
    }

    private static void collect(View view, List<String> texts) {
        // isShown is false when the view or any ancestor is not visible or not attached, so a
        // hidden subtree is skipped as a whole. Texts are gathered depth-first in child order.
        if (!view.isShown()) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }
}
