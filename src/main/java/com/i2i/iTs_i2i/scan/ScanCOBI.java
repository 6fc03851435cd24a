/*
 * Launches the camera as soon as it is created, asking it to write the photo to a fixed file on
 * external storage. When the camera returns, it decodes that file with ZXing and finishes. Results
 * travel through Preferences rather than setResult, so the starting screen has to read the
 * preferences afterwards. A cancelled capture leaves both preferences as they were.
 */
package com.i2i.iTs_i2i.scan;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.i2i.iTs_i2i.preferences.Preferences;

import java.io.File;

/**
 * Reads a COBI bar code from a camera photo. The code goes to the preference id_cobicode, with
 * scan "YES", for QuestionActivity; a photo with no readable code stores nothing.
 */
public class ScanCOBI extends AppCompatActivity {

    /**
     * Request code checked in onActivityResult; any other code or a cancelled capture still
     * finishes the screen.
     */
    public static final int REQUEST_CAMERA = 5556;

    String strImagePath = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        File folder = new File(Environment.getExternalStorageDirectory() + "/iTs_Tenon/Images/");
        folder.mkdirs();
        // The file name is fixed, so each scan overwrites the previous photo.
        File file = new File(folder, "cobi_scan.jpg");
        strImagePath = file.getAbsolutePath();
        // The authority must match a FileProvider declared in the manifest, or getUriForFile
        // throws. The camera app gets this content URI and, through the write-grant flag,
        // permission to write to it.
        Uri picUri = FileProvider.getUriForFile(this, "com.i2i.iTs_i2i.fileprovider", file);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, picUri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CAMERA && resultCode == RESULT_OK) {
            // decodeFile returns null when the file is missing or is not an image; readCode is
            // then skipped.
            Bitmap bitmap = BitmapFactory.decodeFile(strImagePath);
            String code = bitmap == null ? null : readCode(bitmap);
            if (code != null) {
                Preferences prefs = new Preferences(getApplicationContext());
                prefs.setString("id_cobicode", code);
                prefs.setString("scan", "YES");
            } else {
                Toast.makeText(getApplicationContext(), "No Bar Code Found", Toast.LENGTH_SHORT).show();
            }
        }
        // Finishes on every outcome: success, no code, cancel or a foreign request code.
        finish();
    }

    /** The text of the bar code in the picture, or null when there is none to read. */
    static String readCode(Bitmap bitmap) {
        int width = bitmap.getWidth(), height = bitmap.getHeight();
        // A full-resolution ARGB array of width × height ints; e.g. a 4000×3000 photo needs 12 000
        // 000 ints, about 48 MB.
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        try {
            return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new RGBLuminanceSource(width, height, pixels)))).getText();
        } catch (Exception e) {
            return null;
        }
    }
}
