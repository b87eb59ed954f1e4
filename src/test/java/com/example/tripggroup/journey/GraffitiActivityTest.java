/*
 * Drives GraffitiActivity under Robolectric with native graphics, so bitmap pixels are real and
 * can be compared. A seeded noise PNG goes in as a base64 extra, and touch strokes are dispatched
 * to the PaintableImageView. The saved result is read back from the MessageEvent posted on the
 * default EventBus. The test instance subscribes in setUp and unsubscribes in tearDown, so posted
 * holds the last event of the running test. Assertions convert between view rows and picture rows
 * through top, the vertical offset of the centred bitmap.
 */
package com.example.tripggroup.journey;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;

import com.ctgbs.travel.R;
import com.example.tripggroup.graffiti.CustomView.PaintableImageView;
import com.example.tripggroup.graffiti.view.GraffitiActivity;
import com.example.tripggroup.vue.model.MessageEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.util.Random;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Picture editor: opens on the base64 picture, draws, mosaics and undoes; save posts the edited picture and closes.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GraffitiActivityTest {

    /**
     * Set by onEdited when the editor posts; save asserts it is non-null, so a save that posts
     * nothing fails there.
     */
    private MessageEvent posted;

    @Subscribe
    public void onEdited(MessageEvent event) {
        posted = event;
    }

    @Before
    public void setUp() {
        // Registration has to happen before any activity starts, or an event posted during the
        // test would be missed.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    /** A 200x100 picture of random colours, as base64. */
    private static String noisePicture() {
        Bitmap picture = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        // The fixed seed gives the same picture on every run, and random colours make neighbouring
        // pixels almost never equal, which the mosaic count in undoTakesBackLastStrokeOnly relies
        // on.
        Random random = new Random(7);
        for (int x = 0; x < 200; x++) {
            for (int y = 0; y < 100; y++) {
                // ORing in 0xFF000000 makes every pixel fully opaque, and nextInt(0x1000000) fills
                // the 24 colour bits.
                picture.setPixel(x, y, 0xFF000000 | random.nextInt(0x1000000));
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so the picture the editor decodes has exactly the pixels set above.
        picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        return Base64.encodeToString(out.toByteArray(), Base64.DEFAULT);
    }

    private GraffitiActivity start() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GraffitiActivity.class).putExtra("base64Str", noisePicture());
        GraffitiActivity editor = Robolectric.buildActivity(GraffitiActivity.class, intent).setup().get();
        // Running queued main-thread work lets everything posted during startup finish before the
        // test reads any view.
        shadowOf(Looper.getMainLooper()).idle();
        return editor;
    }

    /** A horizontal stroke across the picture's middle row. */
    private static void stroke(View view, int y) {
        // Events share one timestamp: down at x=10, fifteen moves from x=20 to x=300 in steps of
        // 20, and up at x=310, so the stroke passes the x=150 that the assertions sample.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        for (int x = 20; x <= 300; x += 20) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 310, y, 0));
    }

    private Bitmap save(GraffitiActivity editor) {
        // No idling follows the click, so finishing and posting must both happen within the click
        // for the asserts to hold.
        editor.findViewById(R.id.rl_finish_save).performClick();
        assertTrue(editor.isFinishing());
        assertNotNull(posted);
        // The message is base64 of an encoded image, decoded back into a Bitmap for pixel checks.
        byte[] bytes = Base64.decode(posted.getMessage(), Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /** The picture shows (guide first time), a brush stroke is red on the saved picture, the rest unchanged. */
    @Test
    public void drawsOnPictureAndPostsIt() {
        GraffitiActivity editor = start();
        View guide = editor.findViewById(R.id.iv_image_edit_guide);
        assertEquals(View.VISIBLE, guide.getVisibility());
        guide.performClick();
        assertEquals(View.GONE, guide.getVisibility());

        PaintableImageView image = editor.findViewById(R.id.image_view);
        // The shown bitmap fills the view's width, and any spare height is split above and below
        // it.
        Bitmap shown = ((BitmapDrawable) image.getDrawable()).getBitmap();
        assertEquals(image.getWidth(), shown.getWidth());
        // For example, a view 800 high with a 400-high bitmap gives top 200 and a stroke row y of
        // 400, the bitmap's middle.
        int top = (image.getHeight() - shown.getHeight()) / 2;
        int y = top + shown.getHeight() / 2;
        editor.findViewById(R.id.btn_snap_shot_layout_paintbrush).performClick();
        stroke(image, y);

        Bitmap saved = save(editor);
        // saved is indexed by view row and shown by picture row (view row minus top), so the pixel
        // 20 rows above the stroke must keep its original colour.
        assertEquals(Color.RED, saved.getPixel(150, y));
        assertEquals(shown.getPixel(150, y - top - 20), saved.getPixel(150, y - 20));
        // the second start skips the guide
        assertEquals(View.GONE, start().findViewById(R.id.iv_image_edit_guide).getVisibility());
    }

    /** Undo with no stroke does nothing; undo takes back the last stroke only; a mosaic stroke makes blocks. */
    @Test
    public void undoTakesBackLastStrokeOnly() {
        GraffitiActivity editor = start();
        PaintableImageView image = editor.findViewById(R.id.image_view);
        Bitmap shown = ((BitmapDrawable) image.getDrawable()).getBitmap();
        int top = (image.getHeight() - shown.getHeight()) / 2;
        // Picture rows 20 and 60 are 40 rows apart, so the brush stroke does not cover the mosaic
        // row.
        int mosaicY = top + 20, brushY = top + 60;
        View undo = editor.findViewById(R.id.btn_snap_shot_layout_back);
        // Undo with nothing to undo; the assertions after save show that it took back neither
        // later stroke.
        undo.performClick();

        editor.findViewById(R.id.btn_snap_shot_layout_mosaic).performClick();
        stroke(image, mosaicY);
        editor.findViewById(R.id.btn_snap_shot_layout_paintbrush).performClick();
        stroke(image, brushY);
        // Removes only the brush stroke, so the brush row must match the original while the mosaic
        // stays.
        undo.performClick();

        Bitmap saved = save(editor);
        assertEquals(shown.getPixel(150, brushY - top), saved.getPixel(150, brushY));
        // The loop compares 240 neighbouring pairs for x from 40 to 279, within the stroke's span.
        int same = 0, original = 0;
        for (int x = 40; x < 280; x++) {
            if (saved.getPixel(x, mosaicY) == saved.getPixel(x + 1, mosaicY)) same++;
            if (shown.getPixel(x, mosaicY - top) == shown.getPixel(x + 1, mosaicY - top)) original++;
        }
        // Mosaic blocks make most neighbours equal (over 180 of 240), while the noise row has
        // fewer than 40, so the equal runs come from the mosaic.
        assertTrue("mosaic blocks: " + same, same > 180);
        assertTrue("picture is noise: " + original, original < 40);
        // The mosaic row is not brush red.
        assertNotEquals(Color.RED, saved.getPixel(150, mosaicY));
    }
}
