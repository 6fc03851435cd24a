/*
 * Tests ScanCOBI under Robolectric by starting the activity, catching the camera request it
 * launches, writing a JPEG to the path in its strImagePath field and then delivering RESULT_OK so
 * the activity decodes that file. One test draws a Code 128 barcode pixel by pixel and expects the
 * decoded text under id_cobicode and "YES" under scan in prefs. The other test feeds an all-white
 * picture and expects an empty id and a "No Bar Code Found" toast. The prefs field and latestToast
 * are inherited.
 */
package com.i2i.iTs_i2i.scan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.provider.MediaStore;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.Code128Writer;
import com.i2i.iTs_i2i.AppTestSupport;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.io.FileOutputStream;

public class ScanCOBITest extends AppTestSupport {

    /** Opens ScanCOBI and answers its camera request with that picture. */
    private ScanCOBI scan(Bitmap picture) throws Exception {
        ScanCOBI scan = Robolectric.buildActivity(ScanCOBI.class).setup().get();
        // setup() runs the activity's start-up, which must launch the camera request; the next
        // assertion fails unless that request is ACTION_IMAGE_CAPTURE.
        ShadowActivity.IntentForResult camera = shadowOf(scan).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The file is written before the result is delivered because the result below carries null
        // data, so the file at strImagePath is the only way the picture reaches the activity.
        try (FileOutputStream out = new FileOutputStream(scan.strImagePath)) {
            // Quality 100 keeps JPEG loss lowest, so the bar edges stay sharp enough to decode.
            picture.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
        shadowOf(scan).receiveResult(camera.intent, Activity.RESULT_OK, null);
        // The activity must finish itself once it has handled the result, whether or not a code
        // was found.
        assertTrue(scan.isFinishing());
        return scan;
    }

    @Test
    public void barCodeReadFromThePhotoIsStored() throws Exception {
        BitMatrix code = new Code128Writer().encode("CB-11002", BarcodeFormat.CODE_128, 480, 160);
        Bitmap picture = Bitmap.createBitmap(code.getWidth(), code.getHeight(), Bitmap.Config.ARGB_8888);
        for (int y = 0; y < code.getHeight(); y++) {
            for (int x = 0; x < code.getWidth(); x++) {
                // A set module of the matrix becomes a black pixel and an unset one a white pixel.
                picture.setPixel(x, y, code.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        scan(picture);
        assertEquals("CB-11002", prefs.getString("id_cobicode"));
        assertEquals("YES", prefs.getString("scan"));
    }

    @Test
    public void photoWithoutACodeStoresNothing() throws Exception {
        Bitmap blank = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
        blank.eraseColor(Color.WHITE);
        scan(blank);
        assertEquals("", prefs.getString("id_cobicode"));
        assertEquals("No Bar Code Found", latestToast());
    }
}
