/*
 * Interactive Robolectric run of the whole app against a local StubServer. It resolves the
 * launcher activity from the manifest, builds it, and then reads commands from standard input
 * until it ends. After the first screen and after every input line, follow settles the main looper
 * and builds any activities that were started, and show prints the text and saves a picture. A
 * dialog is only read from or drawn when it is still showing and, for drawing, belongs to the
 * current top activity.
 */
package com.example.tripggroup;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.example.tripggroup.config.URLConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.util.List;

import stubs.server.StubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app the way Android would (README): the Application from the manifest, then the launcher
 * Activity from its intent filter, with URLConfig.apiServer pointed at the server stand-in. After each
 * step it prints the visible text of the screen and writes its picture to target/screen-N.png.
 * Lines on standard input drive it: "type ID TEXT", "click ID" (ID = a view id name, looked up in the
 * dialog on top first), "back".
 */
@RunWith(org.robolectric.RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    /**
     * Counts the pictures written. It is incremented before use, so the first file is
     * screen-1.png.
     */
    private int shot;

    @Test
    public void start() throws Exception {
        // Integer.getInteger returns 0 when the stub.port property is unset.
        StubServer server = StubServer.start(Integer.getInteger("stub.port", 0));
        // Set before the launcher activity is built, so its first requests already reach the stub.
        URLConfig.apiServer = server.url();
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(launch, 0);
        // The first matching activity is taken. An empty match list throws here.
        launch.setClassName(app, found.get(0).activityInfo.name);
        // setup drives the activity through creation to resumed, then follow picks up anything it
        // started at once.
        Activity top = follow(Robolectric.buildActivity(Activity.class.getClassLoader()
                .loadClass(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get());
        show(top);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            // The limit of 3 keeps spaces in the typed text. "type et_name John Smith" gives
            // "type", "et_name" and "John Smith".
            String[] w = line.trim().split(" ", 3);
            if (w[0].equals("back")) {
                top.onBackPressed();
            } else if (w.length > 1) {
                int id = app.getResources().getIdentifier(w[1], "id", app.getPackageName());
                Dialog dialog = ShadowDialog.getLatestDialog();
                // A view with this id in a showing dialog wins over one with the same id on the
                // screen behind it.
                View v = dialog != null && dialog.isShowing() && dialog.findViewById(id) != null ? dialog.findViewById(id) : top.findViewById(id);
                if (w[0].equals("type")) {
                    ((EditText) v).setText(w.length > 2 ? w[2] : "");
                } else {
                    v.performClick();
                }
            }
            // top is replaced by the last activity started during the command, if any.
            top = follow(top);
            show(top);
        }
        server.stop();
    }

    /** Lets the main looper and the stand-in answer, then starts what the screen started, as Android would. */
    private Activity follow(Activity top) throws Exception {
        // 20 rounds of 50 ms gives about one second for HTTP answers posted back to the main
        // looper.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Each call takes one intent off the started-activity queue. An intent without a component
        // stops the chain.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next == null || next.getComponent() == null) {
            return top;
        }
        Class<? extends Activity> c = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        // Recursion follows chains of starts, for example a splash that opens the main screen, and
        // returns the last one.
        return follow(Robolectric.buildActivity(c, next).setup().get());
    }

    private void show(Activity top) throws Exception {
        System.out.println("== " + top.getClass().getSimpleName());
        View root = top.getWindow().getDecorView();
        print(root);
        // Math.max keeps the bitmap at least 1×1, since a zero size cannot be created before
        // layout.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // owner unwraps the dialog's context, so a dialog left over from an earlier screen is
        // neither printed nor drawn.
        if (dialog != null && dialog.isShowing() && owner(dialog.getContext()) == top) {
            System.out.println("-- dialog");
            View window = dialog.getWindow().getDecorView();
            print(window);
            // A translucent black fill dims the screen picture under the dialog.
            canvas.drawColor(0x99000000);
            // Centres the dialog. For example a 1080-wide root and an 800-wide dialog shift it
            // right by 140.
            canvas.translate((root.getWidth() - window.getWidth()) / 2f, (root.getHeight() - window.getHeight()) / 2f);
            window.draw(canvas);
        }
        File file = new File("target/screen-" + (++shot) + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("picture: " + file.getPath());
    }

    private static Context owner(Context c) {
        // Unwraps until it reaches an Activity or a context that is not a wrapper, and returns
        // that context.
        while (c instanceof ContextWrapper && !(c instanceof Activity)) {
            c = ((ContextWrapper) c).getBaseContext();
        }
        return c;
    }

    private void print(View v) {
        // An invisible view hides its whole subtree, so its children are skipped too.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            // A view without an id prints as "[] " when bracketed.
            String id = v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : "";
            // Falls back to the hint when the text is empty, so empty input fields still show.
            CharSequence s = t.getText().length() > 0 ? t.getText() : t.getHint();
            if (s != null && s.length() > 0) {
                // Brackets mark editable or clickable views, whose id names can be used in "type"
                // and "click".
                System.out.println((v instanceof EditText || v.isClickable() ? "[" + id + "] " : "") + s);
            }
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                print(((ViewGroup) v).getChildAt(i));
            }
        }
    }
}
