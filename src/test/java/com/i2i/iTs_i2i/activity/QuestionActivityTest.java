/*
 * Drives the inspection form. openForm runs sync() and then writes the chosen company, location,
 * checklist, inspection and selected COBI JSON into prefs, which the form reads when it starts.
 * The helpers stand in for the screens the form calls. takePhoto writes a JPEG to the path the
 * form exposes as strImagePath and reports RESULT_OK. sign draws a stroke on GetSignatureActivity
 * and feeds its result back. The submit tests walk the validation order (invoice photo, then
 * client name and signature, then SO name and signature) and then inspect the stored offline
 * invoice, its XML data and its image row.
 */
package com.i2i.iTs_i2i.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.i2i.iTs_i2i.AppTestSupport;
import com.i2i.iTs_i2i.GetSet.GetSet;
import com.i2i.iTs_i2i.R;
import com.i2i.iTs_i2i.database.DatabaseHandler;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;

public class QuestionActivityTest extends AppTestSupport {

    /** The form for checklist "Food Storage" at Central Kitchen, with one COBI chosen. */
    private QuestionActivity openForm() {
        return openForm("51");
    }

    /**
     * The prefs must be set before buildActivity, because setup runs onCreate at once. The JSON
     * holds one entry with COBI_Selected "true", which yields the single row in cobi_table.
     */
    private QuestionActivity openForm(String checklistId) {
        sync();
        prefs.setString("SP_CompanyID", "1");
        prefs.setString("SP_CompanyName", "Harbour Foods");
        prefs.setString("SP_LocationID", "11");
        prefs.setString("SP_LocationName", "Central Kitchen");
        prefs.setString("SP_ChecklistId", checklistId);
        prefs.setString("SP_ChecklistName", "Food Storage");
        prefs.setString("SP_InspectionID", "5");
        prefs.setString("INVOICE_COBI_JSON", "[{\"COBI_ID\":\"9002\",\"COBI_NO\":\"CB-11002\",\"COBI_Value\":\"830.50\",\"COBI_Selected\":\"true\"}]");
        return Robolectric.buildActivity(QuestionActivity.class).setup().get();
    }

    /**
     * Every outcome of a submit, refusal or success, is reported through a toast, so the latest
     * toast is the result.
     */
    private static String submit(QuestionActivity form) {
        form.findViewById(R.id.btn_next).performClick();
        return latestToast();
    }

    /** Taps the COBI row's photo; the camera writes a picture where the app asked it to. */
    private static void takePhoto(QuestionActivity form) throws Exception {
        // Child 0 is the only COBI row that openForm's JSON produces.
        TableRow cobiRow = (TableRow) ((TableLayout) form.findViewById(R.id.cobi_table)).getChildAt(0);
        cobiRow.findViewById(R.id.btnPhoto).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The output URI must come from the app's own FileProvider authority, so the camera writes
        // into a file the app owns.
        assertEquals("com.i2i.iTs_i2i.fileprovider", ((android.net.Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getAuthority());
        Bitmap photo = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.rgb(200, 180, 120));
        // The file at strImagePath must exist before the result is delivered, because the form
        // reads the picture from that path.
        try (FileOutputStream out = new FileOutputStream(form.strImagePath)) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The result carries no data, so the form has to take the picture from the file written
        // above.
        shadowOf(form).receiveResult(camera.intent, Activity.RESULT_OK, null);
    }

    /** Taps a signature button, draws on GetSignatureActivity and saves; returns its result. */
    static Intent sign(QuestionActivity form, int button) {
        form.findViewById(button).performClick();
        ShadowActivity.IntentForResult started = shadowOf(form).getNextStartedActivityForResult();
        // The signature screen is built from the very intent the form started, so it sees the
        // extras that tell the two buttons apart.
        GetSignatureActivity signature = Robolectric.buildActivity(GetSignatureActivity.class, started.intent).setup().get();
        long now = SystemClock.uptimeMillis();
        // Down, move and up at one timestamp form a single stroke, which gives the view something
        // to save.
        signature.signatureView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        signature.signatureView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 120, 60, 0));
        signature.signatureView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 200, 30, 0));
        signature.findViewById(R.id.button_save).performClick();
        assertTrue(signature.isFinishing());
        Intent result = shadowOf(signature).getResultIntent();
        // The original request intent is passed back so the form can match the result to its
        // request.
        shadowOf(form).receiveResult(started.intent, shadowOf(signature).getResultCode(), result);
        return result;
    }

    @Test
    public void formHasAQuestionRowWithScoresAndACobiRow() {
        QuestionActivity form = openForm();

        TableLayout questions = form.findViewById(R.id.my_table);
        // Checklist 51 at location 11 holds two questions.
        assertEquals(2, questions.getChildCount());
        assertEquals("Are raw foods stored below cooked foods?", ((TextView) questions.getChildAt(0).findViewById(R.id.question)).getText().toString());
        RadioGroup scores = questions.getChildAt(0).findViewById(R.id.radiogroup_scores);
        assertEquals(3, scores.getChildCount());
        assertEquals("Poor", ((RadioButton) scores.getChildAt(2)).getText().toString());
        // RadioButton IDs are score IDs, so checked ID 1 means the default score is preselected.
        assertEquals(1, scores.getCheckedRadioButtonId());
        // The second question has only two scores, so the score lists are built per question.
        assertEquals(2, ((RadioGroup) questions.getChildAt(1).findViewById(R.id.radiogroup_scores)).getChildCount());

        TableLayout cobis = form.findViewById(R.id.cobi_table);
        assertEquals(1, cobis.getChildCount());
        assertEquals("CB-11002", ((TextView) cobis.getChildAt(0).findViewById(R.id.tv_cobi_no)).getText().toString());
    }

    @Test
    public void eachSignatureButtonGetsItsOwnImage() {
        QuestionActivity form = openForm();

        Intent client = sign(form, R.id.imgcleintsign);
        // The Result extra tells the buttons apart: "1" for the client signature here and "2" for
        // the SO signature below. Each saved image goes under iTs_Tenon/Images.
        assertEquals("done", client.getStringExtra("status"));
        assertEquals("1", client.getStringExtra("Result"));
        assertTrue(client.getStringExtra("Path").contains("/iTs_Tenon/Images/"));
        // Only the client field fills, and string_sosign stays "", so each result reaches its own
        // field.
        assertTrue(form.string_clientsign.length() > 20);
        assertEquals("", form.string_sosign);

        assertEquals("2", sign(form, R.id.imgsosign).getStringExtra("Result"));
        assertTrue(form.string_sosign.length() > 20);
    }

    @Test
    public void submitRefusesWhatIsMissingThenStoresTheInvoice() throws Exception {
        QuestionActivity form = openForm();
        // With nothing done yet, the missing invoice photo is the first refusal.
        assertEquals("Please Capture the Invoice for Each COBI", submit(form));

        takePhoto(form);
        TableRow cobiRow = (TableRow) ((TableLayout) form.findViewById(R.id.cobi_table)).getChildAt(0);
        // The row now holds the photo as encoded text, which is what lets the photo check pass.
        assertTrue(((TextView) cobiRow.findViewById(R.id.textview_imagebase64)).getText().length() > 20);
        assertEquals("Please Confirm Client Name and Signature has Data", submit(form));

        ((EditText) form.findViewById(R.id.edtclientname)).setText("Ravi Shankar");
        sign(form, R.id.imgcleintsign);
        // The client name and signature are checked before the SO pair.
        assertEquals("Please Confirm SO Name and Signature has Data", submit(form));
        sign(form, R.id.imgsosign);
        ((EditText) cobiRow.findViewById(R.id.edtNotes)).setText("Lid <missing>");
        ((RadioGroup) ((TableLayout) form.findViewById(R.id.my_table)).getChildAt(1).findViewById(R.id.radiogroup_scores)).check(3);

        // On success the form moves to CheckLocation.
        assertEquals("Invoice Submitted Successfully", submit(form));
        assertEquals(CheckLocation.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());
        DatabaseHandler db = new DatabaseHandler(app);
        // The invoice is counted under user "7".
        assertEquals(1, db.OfflineInvoiceCount("7"));
        GetSet invoice = db.GetOfflineInvoices();
        assertEquals("CB-11002", invoice.Get_Item_1());
        assertEquals("9002", invoice.Get_Item_2());
        assertEquals("Ravi Shankar", invoice.getStrClientName());
        String data = invoice.getStrXMLData();
        // Question 501 was left at its default score 1. Its note's angle brackets are escaped as
        // &lt; and &gt; in the XML attribute. Question 502 carries score 3 from the check above.
        assertTrue(data, data.contains("questionid=\"501\" locationid=\"11\" companyid=\"1\" scoreid=\"1\" feedback=\"Lid &lt;missing&gt;\""));
        assertTrue(data, data.contains("questionid=\"502\" locationid=\"11\" companyid=\"1\" scoreid=\"3\""));
        // Exactly one image row matches the invoice's GUID, company 1 and location 11.
        assertEquals(1, db.GetOfflineImageCount(invoice.getStrGUID(), "1", "11"));
        // The COBI selection is cleared after storing, so the next form does not start with these
        // COBIs.
        assertEquals("", prefs.getString("INVOICE_COBI_JSON"));
    }

    @Test
    public void aFailedSubmitLeavesTheFormOpenToTryAgain() throws Exception {
        // A checklist whose questions are not stored, as after a failed download.
        QuestionActivity form = openForm("53");
        // Everything the validation asks for is supplied, so only the save itself can fail.
        takePhoto(form);
        ((EditText) form.findViewById(R.id.edtclientname)).setText("Ravi Shankar");
        ((EditText) form.findViewById(R.id.edtsoname)).setText("Arun Kumar");
        sign(form, R.id.imgcleintsign);
        sign(form, R.id.imgsosign);

        // On failure the dialog is dismissed, the next button is enabled again and no invoice row
        // is left, so the user can submit once more.
        assertEquals("Invoice Not Submitted", submit(form));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(((Button) form.findViewById(R.id.btn_next)).isEnabled());
        assertEquals(0, new DatabaseHandler(app).OfflineInvoiceCount("7"));
    }
}
