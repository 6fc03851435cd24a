/*
 * Signs a user in through a web service and, when the reply carries a non-zero UserID, stores the
 * account in preferences and the local database and then opens SyncData. onCreate fills the form
 * from saved credentials when remember-me was set, asks for storage, camera and location
 * permissions, and creates the app's folders on external storage when storage access is already
 * granted. A tap on login checks the fields and connectivity, then runs WebService_Login, whose
 * onPostExecute parses the first object of the JSON reply. Before saving the new id it compares it
 * with the id kept from the previous sign-in to mark the session OLDUSER or NEWUSER. The Back key
 * asks for confirmation before leaving the app.
 */
package com.i2i.iTs_i2i.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.InputType;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Toast;

import com.i2i.iTs_i2i.R;
import com.i2i.iTs_i2i.database.DatabaseHandler;
import com.i2i.iTs_i2i.preferences.Preferences;
import com.i2i.iTs_i2i.webservice.WebService;
import com.sdsmdg.tastytoast.TastyToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class Login extends AppCompatActivity
{
    CheckBox checkBox_showpassword,checkBox_rememberme;
    Button button_login;
    EditText editText_username, editText_password;
    /**
     * Trimmed form values captured at click time; the background task reads them from here, and a
     * successful login saves them to preferences and the database.
     */
    String string_username = "",string_password = "", string_rememberme = "";

    private ProgressDialog pDialog;

    public Preferences prefs;

    /**
     * Latest connectivity result; checkinternetconnection both sets and returns it.
     */
    boolean boolean_checkinternet = false;

    DatabaseHandler db = new DatabaseHandler(this);

    /**
     * User id saved by the previous successful sign-in, or empty when none exists; onPostExecute
     * compares it with the new UserID.
     */
    String temp_olduser = "";

    //Runtime Storage Permission
    public static final int MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE = 123;

    /**
     * checkPermission sends its request with MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE, but
     * onRequestPermissionsResult only acts on STORAGE_REQUEST_CODE results.
     */
    public static final int MY_PERMISSIONS_REQUEST_READ_LOCATION=124;
    /**
     * Filled from the grant results of the STORAGE_REQUEST_CODE request; of these, only
     * storageAccepted is used to decide anything, namely folder creation.
     */
    private boolean storageAccepted = false,locationAccepted = false,cameraAccepted = false;
    /**
     * Missing permissions that checkPermission collects before it sends one combined request.
     */
    List<String> permissionsNeeded = new ArrayList<String>();

    /** For V6.0*/
    private static final int STORAGE_REQUEST_CODE = 102;
    private static final int LOCATION_REQUEST_CODE = 103;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        //SetStrict Policy
        if (android.os.Build.VERSION.SDK_INT > 9)
        {
            // A permitAll policy turns off StrictMode's thread checks, so disk or network work on
            // the main thread is not flagged.
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }

        prefs  = new Preferences(this);

        editText_username = (EditText)findViewById(R.id.input_email);
        // Email-style keyboard without suggestions for the username field.
        editText_username.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        editText_password = (EditText)findViewById(R.id.input_password);
        button_login = (Button)findViewById(R.id.btn_login);
        checkBox_rememberme = (CheckBox)findViewById(R.id.ch_rememberme);
        checkBox_showpassword = (CheckBox)findViewById(R.id.radiobutton_showpassword);

        // Read before any login runs, so the comparison in onPostExecute sees the previous user
        // and not the one about to be saved.
        temp_olduser = prefs.getString("id_user");



        //Check Internet connection
        boolean_checkinternet = checkinternetconnection();


        // Saved by the last successful login, together with the RememberMe_SP flag checked below.
        String username_sp = prefs.getString("Login_username");
        String password_sp = prefs.getString("Login_password");

        // Saved credentials fill the form only when remember-me was ticked at the last sign-in
        if(prefs.getString("RememberMe_SP").equals("true") && username_sp.length()>0 && password_sp.length()>0)
        {
            editText_username.setText(username_sp);
            editText_password.setText(password_sp);

        }


        //Instantiate Permissions
        requestAppPermissions();

        // Returns true when all three permissions are already granted, or on versions before M;
        // otherwise it requests the missing ones and returns false, and onRequestPermissionsResult
        // creates the folders instead.
        if(checkPermission())
        {
            // The parent folder is made first because mkdir creates only the last path level, so
            // DB and Images need iTs_Tenon to exist already.
            File iTs_Folder = new File(Environment.getExternalStorageDirectory() + "/iTs_Tenon/");
            File iTs_DBFolder = new File(Environment.getExternalStorageDirectory() + "/iTs_Tenon/DB/");
            File iTs_ImageFolder = new File(Environment.getExternalStorageDirectory() + "/iTs_Tenon/Images/");

            if (!iTs_Folder.exists())
            {
                if(iTs_Folder.mkdir())
                { }
            }

            if (!iTs_DBFolder.exists())
            {
                if(iTs_DBFolder.mkdir())
                { }
            }
            if (!iTs_ImageFolder.exists())
            {
                if(iTs_ImageFolder.mkdir())
                { }
            }
        }

        // When checked, the password is shown as plain text; when unchecked, it is masked again.
        checkBox_showpassword.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
            {
                if(!isChecked)
                {
                    editText_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                else
                {
                    editText_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                }
            }
        });


        button_login.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                //Check Internet connection
                boolean_checkinternet = checkinternetconnection();

                //Check username and password is entered or not
                if (editText_username.getText().toString().trim().length() < 1 || editText_password.getText().toString().trim().length() < 1)
                {
                    //if enter username and password is empty means show toast error
                    Toast.makeText(getApplicationContext(), "Enter all values", Toast.LENGTH_SHORT).show();

                    // Each blank field gets its own error mark, so both fields are flagged when
                    // both are empty.
                    if (editText_username.getText().toString().trim().length() < 1) {
                        editText_username.setError("Enter Username");
                    }
                    if (editText_password.getText().toString().trim().length() < 1) {
                        editText_password.setError("Enter Password");
                    }
                }
                else
                {
                    //Hide Keyboard
                    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

                    string_username = editText_username.getText().toString().trim();
                    string_password = editText_password.getText().toString().trim();

                    try
                    {
                        // Uses the connectivity check made on this click, not the one from
                        // onCreate.
                        if (boolean_checkinternet)
                        {
                            //Call AsyncTask
                            new WebService_Login().execute();
                        }
                        else
                        {
                            Toast.makeText(getApplicationContext(), "Please Check the Internet Settings!", Toast.LENGTH_SHORT).show();
                        }

                    }
                    catch(Exception e)
                    {
                        e.printStackTrace();
                    }
                }
            }
        });
    }


    /**Web Service Login Authentication*/
    public class WebService_Login extends AsyncTask<String,Void,String>
    {
        /**
         * Both hold the raw reply text; loginresult is set only when the progress dialog was still
         * showing.
         */
        String responsedata = "",loginresult = "";

        @Override
        protected void onPreExecute()
        {
            Log.i("in pre", "in pre");
            // The non-cancelable dialog blocks the form while the request runs, and onPostExecute
            // uses it as a guard.
            pDialog = new ProgressDialog(Login.this);
            pDialog.setMessage("Please wait...");
            pDialog.setCancelable(false);
            pDialog.show();
        }

        @Override
        protected String doInBackground(String... params)
        {
            Log.i("Value inserted","Value inserted");

            // Runs off the UI thread and returns the service's raw response, which is passed on to
            // onPostExecute.
            responsedata = WebService.WebService_Login(string_username,string_password);

            return responsedata;
        }

        @Override
        protected void onPostExecute(String result)
        {
            Log.i("Result for Login",result);

            // The reply is handled only while the dialog is still showing; otherwise nothing is
            // parsed or saved.
            if (pDialog.isShowing())
            {
                pDialog.dismiss();

                loginresult = result;
                try
                {
                    // The reply must be a JSON array whose first object holds the user, e.g.
                    // [{"UserID":5,"RoleID":2,"GroupID":1,...}]. Non-JSON text, an empty array or
                    // a missing key throws a JSONException, which the catch below reports as
                    // "Login Failed".
                    JSONArray json_array = new JSONArray(loginresult);

                    int temp_int_userid = json_array.getJSONObject(0).getInt("UserID");
                    int temp_role_id = json_array.getJSONObject(0).getInt("RoleID");
                    int temp_groupd_id = json_array.getJSONObject(0).getInt("GroupID");
                    String temp_str_fname = json_array.getJSONObject(0).getString("UserFName");
                    String temp_str_lname = json_array.getJSONObject(0).getString("UserLName");
                    String temp_str_mailid = json_array.getJSONObject(0).getString("UserMailID");

                    String temp_newuser = ""+temp_int_userid;

                    // Example: a stored id of "5" with a new UserID of 5 gives OLDUSER; a stored
                    // "5" with a new 7, or no stored id, gives NEWUSER. The flag is written even
                    // when UserID is 0.
                    if(temp_olduser.length()>0)
                    {
                        if(temp_newuser.equals(temp_olduser))
                        {
                            prefs.setString("User","OLDUSER");
                        }
                        else
                        {
                            prefs.setString("User","NEWUSER");
                        }
                    }
                    else
                    {
                        prefs.setString("User","NEWUSER");
                    }

                    // A UserID of 0 counts as rejected credentials; in that case nothing is saved
                    // and the invalid-credentials toast is shown.
                    if(temp_int_userid!=0)
                    {
                        // The ids are saved as strings because Preferences is accessed here only
                        // through setString and getString.
                        prefs.setString("id_user", ""+temp_int_userid);
                        prefs.setString("id_role", ""+temp_role_id);
                        prefs.setString("id_group", ""+temp_groupd_id);
                        prefs.setString("userf_name", temp_str_fname);
                        prefs.setString("userl_name", temp_str_lname);
                        prefs.setString("id_mail",temp_str_mailid);

                        prefs.setString("Login_username", string_username);
                        prefs.setString("Login_password", string_password);


                        //Insert into DB
                        if(!db.CheckUser(string_username,string_password))
                        {
                            db.InsertUsers(""+temp_int_userid, temp_str_fname, temp_str_mailid, ""+temp_groupd_id, ""+temp_role_id, string_username, string_password);
                        }

                        prefs.setString("isFromLogin", "true");
                        Intent act_hom = new Intent(Login.this, SyncData.class);
                        TastyToast.makeText(getApplicationContext(), "Hi " + temp_str_fname, TastyToast.LENGTH_SHORT, TastyToast.SUCCESS);
                        // CLEAR_TOP drops any activities above SyncData if an earlier instance is
                        // still on the stack.
                        act_hom.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(act_hom);

                        //Save remember-me preference
                        if (checkBox_rememberme.isChecked() ) {

                            prefs.setString("RememberMe_SP","true");
                        }else {
                            prefs.setString("RememberMe_SP","false");
                        }


                    }
                    else
                    {
                        if (loginresult == null) {
                            Toast.makeText(getApplicationContext(), "Login Failed", 2000).show();
                        } else {
                            Toast.makeText(getApplicationContext(), "User Name and Password is Invalid!", 2000).show();
                        }
                    }
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                    // Reached when the reply cannot be parsed into the expected array and fields.
                    Toast.makeText(getApplicationContext(), "Login Failed", 2000).show();
                }
            }
        }
    }

    /**Network Connection Check*/
    public boolean checkinternetconnection()
    {
        try
        {
            ConnectivityManager cn = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo nf = cn.getActiveNetworkInfo();
            // Connectivity counts as available only when an active network exists and reports that
            // it is connected; otherwise a toast explains why the login is held back.
            if(nf != null && nf.isConnected() == true )
            {
                boolean_checkinternet = true;
            }
            else
            {
                boolean_checkinternet = false;
                Toast.makeText(this, "Network Not Available!\nPlease Check the Internet Settings", Toast.LENGTH_LONG).show();
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }

        // If an exception is thrown, the field keeps its previous value, so the earlier result is
        // returned.
        return boolean_checkinternet;
    }

    /**On Action Back key Pressed*/
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Back is consumed here and replaced by the exit confirmation dialog.
        if (keyCode == KeyEvent.KEYCODE_BACK)
        {
            exitByBackKey();
            return true;
        }
        else
        {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**Show "Do you want to exit?" dialog to exit the application on Back key */
    protected void exitByBackKey()
    {
        // Yes starts the home screen, finishes this activity and ends the process with
        // System.exit(0); No only closes the dialog.
        new AlertDialog.Builder(this,AlertDialog.THEME_HOLO_LIGHT).setMessage("Do you want to exit application?").setPositiveButton("Yes", new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface arg0, int arg1)
            {
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_HOME);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();

                System.exit(0);
                moveTaskToBack(true);
            }
        }).setNegativeButton("No", new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface arg0, int arg1)
            {
            }
        }).show();
    }

    /**Get Permission for V6.0*/
    private boolean checkPermission() {

        // Stays true below Android M, where permissions are granted at install time.
        boolean result = true;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The outer test is true if any of the three permissions is missing; the inner tests
            // then add each missing one to the request.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED

                    || ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED

                    || ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED
                    ) {
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    permissionsNeeded.add(Manifest.permission.READ_EXTERNAL_STORAGE);
                }

                if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    permissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                }

                if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    permissionsNeeded.add(Manifest.permission.CAMERA);
                }

                if (!permissionsNeeded.isEmpty()) {
                    ActivityCompat.requestPermissions(this, permissionsNeeded.toArray(new String[permissionsNeeded.size()]), MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE);
                    result = false;
                }
            }

        }
        return result;
    }


    /** Request storage, camera and location permissions on Lollipop and above */
    private void requestAppPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            // The request is skipped when read and write storage are granted, even if camera or
            // location access is not.
            if (hasReadPermissions() && hasWritePermissions()) {
                return;
            }

            // The order of this array matters, because onRequestPermissionsResult reads the
            // results by index: 0 read storage, 1 write storage, 2 camera, 3 location.
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION}, STORAGE_REQUEST_CODE);
        }
    }

    private boolean hasReadPermissions() {
        return (ContextCompat.checkSelfPermission(getBaseContext(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);
    }

    private boolean hasWritePermissions() {
        return (ContextCompat.checkSelfPermission(getBaseContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);
    }

    @Override
    public void onRequestPermissionsResult(      int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only results for STORAGE_REQUEST_CODE are handled here.
        switch (requestCode) {
            case STORAGE_REQUEST_CODE:
                // An interrupted request delivers no results
                if (grantResults.length < 4) {
                    break;
                }
                // Results come in the order asked: read storage, write storage, camera, location
                storageAccepted = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                cameraAccepted=grantResults[2]==PackageManager.PERMISSION_GRANTED;
                locationAccepted=grantResults[3]==PackageManager.PERMISSION_GRANTED;

                // Creates the same folders as onCreate, which skipped them because its permission
                // check returned false while this request was still pending.
                if (storageAccepted) {
                    File iTs_Folder = new File(Environment.getExternalStorageDirectory() + "/iTs_Tenon/");
                    File iTs_DBFolder = new File(Environment.getExternalStorageDirectory() + "/iTs_Tenon/DB/");
                    File iTs_ImageFolder = new File(Environment.getExternalStorageDirectory() + "/iTs_Tenon/Images/");

                    if (!iTs_Folder.exists()) {
                        if (iTs_Folder.mkdir()) {
                        }
                    }

                    if (!iTs_DBFolder.exists()) {
                        if (iTs_DBFolder.mkdir()) {
                        }
                    }
                    if (!iTs_ImageFolder.exists()) {
                        if (iTs_ImageFolder.mkdir()) {
                        }
                    }
                }
                break;
        }
    }



}
