package com.android.szss.sswgapplication;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.szss.sswgapplication.backend.BackendServer;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the program: the backend replacement, then the manifest's launcher activity (after
 * SswgApplication); saves a screenshot of the screen it shows to target/start-screen.png and prints
 * that screen's visible texts. Run with {@code mvn -B test -Dtest=StartApp}. The default graphics mode
 * draws no text, hence NATIVE; the name keeps it out of the default test run, where
 * LoginActivityTest checks the same start.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    private static final int WIDTH = 480;
    private static final int HEIGHT = 800;

    @Test
    public void start() throws Exception {
        BackendServer server = TestBackend.start();
        try {
            SswgApplication application = (SswgApplication) RuntimeEnvironment.getApplication();
            Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(application.getPackageName());
            List<ResolveInfo> launchers = application.getPackageManager().queryIntentActivities(launch, 0);
            assertTrue("the manifest names one launcher", launchers.size() == 1);
            String name = launchers.get(0).activityInfo.name;
            launch.setClassName(application, name);
            Activity activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), launch)
                    .setup().get();

            View root = activity.getWindow().getDecorView();
            root.measure(View.MeasureSpec.makeMeasureSpec(WIDTH, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(HEIGHT, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, WIDTH, HEIGHT);
            Bitmap bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File shot = new File("target/start-screen.png");
            try (FileOutputStream out = new FileOutputStream(shot)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }

            System.out.println("Backend replacement: http://127.0.0.1:" + server.getPort() + "/");
            System.out.println("Launcher: " + name + " (application " + application.getClass().getName() + ")");
            System.out.println("Screenshot: " + shot.getAbsolutePath());
            System.out.println("Visible texts:");
            printTexts(root);
        } finally {
            server.stop();
        }
    }

    /** Prints the text (or, when empty, the hint) of every shown TextView, EditText and Button. */
    private static void printTexts(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            if (text.getText().length() > 0) {
                System.out.println("  " + view.getClass().getSimpleName() + ": " + text.getText());
            } else if (text.getHint() != null) {
                System.out.println("  " + view.getClass().getSimpleName() + " (hint): " + text.getHint());
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
