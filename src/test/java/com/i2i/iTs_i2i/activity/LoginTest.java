/*
 * Drives the Login screen under Robolectric. signIn fills the user and password fields, ticks
 * remember-me and taps login, and the tests then check what ended up in prefs, in the local
 * database and in the next started activity. The sign-in reply arrives asynchronously, so the
 * tests poll with waitFor before they assert. Other tests cover validation of blank fields,
 * refilling the form from saved credentials, the show-password toggle and the back-key exit
 * prompt.
 */
package com.i2i.iTs_i2i.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.i2i.iTs_i2i.AppTestSupport;
import com.i2i.iTs_i2i.R;
import com.i2i.iTs_i2i.database.DatabaseHandler;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;

public class LoginTest extends AppTestSupport {

    /**
     * Each call builds a fresh activity through create, start and resume, so earlier state reaches
     * it only through prefs and the database. Remember-me is always ticked here, which is why a
     * successful sign-in is expected to leave RememberMe_SP as "true".
     */
    private Login signIn(String user, String password) {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        ((EditText) login.findViewById(R.id.input_email)).setText(user);
        ((EditText) login.findViewById(R.id.input_password)).setText(password);
        ((CheckBox) login.findViewById(R.id.ch_rememberme)).setChecked(true);
        login.findViewById(R.id.btn_login).performClick();
        return login;
    }

    @Test
    public void knownUserIsStoredAndSyncOpens() {
        Login login = signIn("inspector", "tenon123");
        // id_user reads as "" until a sign-in succeeds (the refusal test asserts exactly that), so
        // a non-empty value marks the reply as handled.
        waitFor("the sign-in reply", () -> prefs.getString("id_user").length() > 0);

        assertEquals("7", prefs.getString("id_user"));
        assertEquals("3", prefs.getString("id_group"));
        assertEquals("Kumar", prefs.getString("userl_name"));
        assertEquals("true", prefs.getString("RememberMe_SP"));
        // A fresh DatabaseHandler must find these exact credentials, so the sign-in wrote them to
        // the database and not only to prefs.
        assertTrue(new DatabaseHandler(app).CheckUser("inspector", "tenon123"));
        // The stored password sits in the app's own storage, not on shared storage.
        assertTrue(app.getDatabasePath("its_2017_Jan.db").exists());
        assertFalse(new File(EXTERNAL_STORAGE, "iTs_Tenon/DB/its_2017_Jan.db").exists());
        // Only after the user is stored does the screen hand over to SyncData.
        assertEquals(SyncData.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void unknownUserAndEmptyFieldsAreRefused() {
        // A refused sign-in never fills id_user, so the wait keys on the refusal toast instead.
        signIn("inspector", "wrong");
        waitFor("the refusal", () -> "User Name and Password is Invalid!".equals(latestToast()));
        assertEquals("", prefs.getString("id_user"));
        // The wrong pair must not have been written to the database either.
        assertFalse(new DatabaseHandler(app).CheckUser("inspector", "wrong"));

        // A password of a single space counts as empty. The toast is asserted straight away
        // without waiting, so this check runs before any request is made.
        Login login = signIn("inspector", " ");
        assertEquals("Enter all values", latestToast());
        assertEquals("Enter Password", ((EditText) login.findViewById(R.id.input_password)).getError().toString());
    }

    @Test
    public void savedCredentialsFillTheFormOnlyWhenRemembered() {
        // Saved credentials alone do not fill the form; RememberMe_SP must also read "true".
        prefs.setString("Login_username", "inspector");
        prefs.setString("Login_password", "tenon123");
        prefs.setString("RememberMe_SP", "false");
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        assertEquals("", ((EditText) login.findViewById(R.id.input_email)).getText().toString());
        // A permission request that is cancelled delivers no results.
        login.onRequestPermissionsResult(102, new String[0], new int[0]);

        // Only the flag changes. The next fresh activity then fills both fields from the saved
        // values.
        prefs.setString("RememberMe_SP", "true");
        login = Robolectric.buildActivity(Login.class).setup().get();
        assertEquals("inspector", ((EditText) login.findViewById(R.id.input_email)).getText().toString());
        assertEquals("tenon123", ((EditText) login.findViewById(R.id.input_password)).getText().toString());
    }

    @Test
    public void showPasswordAndBackKey() {
        Login login = Robolectric.buildActivity(Login.class).setup().get();
        EditText password = login.findViewById(R.id.input_password);
        CheckBox show = login.findViewById(R.id.radiobutton_showpassword);
        // Checked shows the text through HideReturnsTransformationMethod, and unchecking masks it
        // again.
        show.setChecked(true);
        assertTrue(password.getTransformationMethod() instanceof HideReturnsTransformationMethod);
        show.setChecked(false);
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);

        // onKeyDown returns true, so the back key is consumed. It only raises the exit prompt, and
        // the activity keeps running until the user answers it.
        assertTrue(login.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Do you want to exit application?", shadowOf(dialog).getMessage().toString());
        assertFalse(login.isFinishing());
    }
}
