/*
 * Hosts a finger-drawn signature pad and, on Save, writes it as a PNG to external storage and
 * returns the file path to the caller through setResult. SignatureView gathers every touch into a
 * single Path, which onDraw paints over white and getBitmap renders into an offscreen bitmap.
 * Clear resets that path. The caller's Key extra both names the file and picks the Result value.
 */
package com.i2i.iTs_i2i.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.i2i.iTs_i2i.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * A signature drawn with a finger. Save writes it as a PNG under iTs_Tenon/Images/ and returns
 * status "done", its Path and Result: "2" when the caller's Key is "Client" (the SO's button),
 * else "1".
 */
public class GetSignatureActivity extends AppCompatActivity {

    SignatureView signatureView;
    /**
     * Holds the Key extra. Because of the "" + prefix, a missing extra becomes the text "null", so
     * neither the file name nor the Result check ever sees a null.
     */
    String string_key = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signature);
        string_key = "" + getIntent().getStringExtra("Key");

        signatureView = new SignatureView(this);
        ((FrameLayout) findViewById(R.id.signature_pad)).addView(signatureView);

        ((Button) findViewById(R.id.button_clear)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                signatureView.clear();
            }
        });
        ((Button) findViewById(R.id.button_save)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    void save() {
        // The return value of mkdirs is not checked (it is false when the folder already exists).
        // A folder that cannot be made surfaces as the IOException below.
        File folder = new File(Environment.getExternalStorageDirectory() + "/iTs_Tenon/Images/");
        folder.mkdirs();
        // The timestamp keeps repeated saves with the same key from overwriting each other, e.g.
        // signature_Client_<millis>.png.
        File file = new File(folder, "signature_" + string_key + "_" + System.currentTimeMillis() + ".png");
        // try-with-resources closes the stream even if compress throws. The quality of 100 is
        // ignored for PNG, which is lossless.
        try (FileOutputStream out = new FileOutputStream(file)) {
            signatureView.getBitmap().compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            Toast.makeText(getApplicationContext(), "Signature not saved: " + e.getMessage(), Toast.LENGTH_SHORT).show();
            // On failure no result is set and the screen stays open with the strokes intact, so
            // the user can save again.
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("status", "done");
        intent.putExtra("Path", file.getAbsolutePath());
        // Only an exact, case-sensitive "Client" gives "2"; anything else, including the text
        // "null" from a missing key, gives "1".
        intent.putExtra("Result", string_key.equals("Client") ? "2" : "1");
        setResult(RESULT_OK, intent);
        finish();
    }

    /** Draws the strokes of a finger in black on white. */
    static class SignatureView extends View {
        /**
         * One Path holds all strokes. Each ACTION_DOWN starts a new subpath with moveTo, so
         * separate strokes are not joined to each other.
         */
        private final Path path = new Path();
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        SignatureView(Context context) {
            super(context);
            paint.setColor(Color.BLACK);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(6f);
            paint.setStrokeCap(Paint.Cap.ROUND);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawColor(Color.WHITE);
            canvas.drawPath(path, paint);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Only the current point of each event is read, not the historical points of a batched
            // MOVE, so a fast stroke is drawn as straight segments between reported points.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                path.moveTo(event.getX(), event.getY());
            } else if (event.getAction() == MotionEvent.ACTION_MOVE || event.getAction() == MotionEvent.ACTION_UP) {
                path.lineTo(event.getX(), event.getY());
            }
            invalidate();
            // Returning true claims the gesture, so the following MOVE and UP events keep coming
            // to this view.
            return true;
        }

        void clear() {
            path.reset();
            invalidate();
        }

        Bitmap getBitmap() {
            // createBitmap throws on a zero width or height. Math.max covers a view that has not
            // been laid out yet, which then yields a 1×1 image.
            Bitmap bitmap = Bitmap.createBitmap(Math.max(getWidth(), 1), Math.max(getHeight(), 1), Bitmap.Config.ARGB_8888);
            // draw runs onDraw, so the saved image gets the white background instead of
            // transparency.
            draw(new Canvas(bitmap));
            return bitmap;
        }
    }
}
