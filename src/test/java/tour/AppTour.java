/*
 * Walks the app's start-up chain one activity at a time. Each step builds the activity named by
 * the previous step's started intent, lets background work settle, then dumps the activity's
 * visible texts and a PNG. When a dialog is showing, it is dumped too, and its 同意 button is
 * clicked if it has one. The next step takes whatever intent the current activity started; the
 * walk ends when there is none or after six activities. The backend runs on port 18089 and is
 * stopped in a finally block, even when a step throws.
 */
package tour;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import backend.BackendServer;

/**
 * The app's start in its host (README: "Start the app"): the backend stand-in starts, Robolectric
 * creates App and the manifest's launcher activity, and the tour follows each screen the app
 * opens, agreeing to the privacy dialog on the way, printing what each screen shows and writing a
 * PNG of it under target/tour/. Not a test: surefire runs it only when named (-Dtest=AppTour).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppTour {

    @Test
    public void followTheStart() throws Exception {
        BackendServer.start(18089);
        try {
            Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(RuntimeEnvironment.getApplication().getPackageName());
            // Resolves the launcher activity from the manifest; with no match, get(0) throws.
            List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launch, 0);
            // An explicit intent, so the loop can read the class name from getComponent.
            Intent next = new Intent().setClassName(RuntimeEnvironment.getApplication(), found.get(0).activityInfo.name);
            // At most six screens; a screen that starts nothing ends the walk early.
            for (int step = 0; next != null && step < 6; step++) {
                @SuppressWarnings("unchecked")
                Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
                Activity activity = Robolectric.buildActivity(type, next).setup().get();
                // Settling before show lets screens fill in from the backend's replies before they
                // are printed.
                settle();
                show(activity.getClass().getSimpleName(), activity.getWindow().getDecorView(), step);
                // getLatestDialog can return a dialog from an earlier step when this screen opened
                // none; if that dialog is still showing, it is dumped again.
                Dialog dialog = ShadowDialog.getLatestDialog();
                if (dialog != null && dialog.isShowing()) {
                    show(activity.getClass().getSimpleName() + " dialog", dialog.getWindow().getDecorView(), step);
                    // Matches only a Button whose text is exactly 同意; other views and texts are
                    // left alone.
                    Button agree = find(dialog.getWindow().getDecorView(), "同意");
                    if (agree != null) {
                        agree.performClick();
                        settle();
                    }
                }
                // Robolectric hands back the earliest intent this activity started that has not
                // been taken yet, or null.
                next = shadowOf(activity).getNextStartedActivity();
            }
        } finally {
            BackendServer.stop();
        }
    }

    /** Lets the background HTTP calls finish and the main looper run what they posted. */
    private static void settle() throws InterruptedException {
        // About two seconds of wall time, idling the main looper after each 100 ms sleep.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
        }
    }

    /**
     * Depth-first search that returns the first matching Button, or null.
     */
    private static Button find(View view, String text) {
        if (view instanceof Button && text.contentEquals(((Button) view).getText())) {
            return (Button) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                Button found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static void show(String name, View root, int step) throws Exception {
        StringBuilder out = new StringBuilder("== " + name + " ==\n");
        texts(root, out);
        System.out.print(out);
        // Width is fixed at 1080 px; height is whatever the view needs, up to 1920 px.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        // Height is raised to at least 1 because createBitmap rejects a zero dimension.
        root.layout(0, 0, root.getMeasuredWidth(), Math.max(1, root.getMeasuredHeight()));
        Bitmap bitmap = Bitmap.createBitmap(root.getMeasuredWidth(), Math.max(1, root.getMeasuredHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Relative to the working directory; mkdirs does nothing when the directory already
        // exists.
        File dir = new File("target/tour");
        dir.mkdirs();
        // Spaces become hyphens, so step 0's "Foo dialog" is written as 0-Foo-dialog.png; a later
        // run overwrites files with the same step and name.
        try (FileOutputStream png = new FileOutputStream(new File(dir, step + "-" + name.replace(' ', '-') + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
    }

    private static void texts(View view, StringBuilder out) {
        // A view that is not VISIBLE is skipped along with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Buttons print in brackets and other text views indented by two spaces, one line each;
        // empty texts are skipped.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(view instanceof Button ? "[" : "  ").append(((TextView) view).getText())
                    .append(view instanceof Button ? "]" : "").append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
