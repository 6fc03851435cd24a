/*
 * Sends one pending offline submission to the web service each time the broadcast arrives.
 * onReceive counts the user's stored invoices and, if a network is connected and one is pending,
 * loads it into the shared temp fields and counts its stored images. While images remain, only
 * WebService_UploadImage runs, sending one image and deleting it locally on success. Once no
 * images remain, WebService_SubmitData sends the invoice and deletes it by the ids the server
 * returns. The tasks rely on dbManager and the temp fields that onReceive sets first.
 */
package com.i2i.iTs_i2i.database;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.util.Log;

import com.i2i.iTs_i2i.GetSet.GetSet;
import com.i2i.iTs_i2i.preferences.Preferences;
import com.i2i.iTs_i2i.webservice.WebService;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;

public class AlarmReceiver extends BroadcastReceiver {
    String VID, ltd, lnd, ultd, ulnd, JsonResult;
    int user_id, compid, locid;
    DatabaseHandler db;
    Preferences prefs;
    String responsedata = "";
    String loginresult;
    int intid = 0;
    String str_filename = "";
    String str_bas64Image = "";
    String itvehicledate = "", otvehicletype = "", otvehicleno = "";
    String sbXML = "";
    Calendar c = Calendar.getInstance();
    SimpleDateFormat date = new SimpleDateFormat("MM/dd/yyyy");
    String formattedDate = date.format(c.getTime());
    SimpleDateFormat today = new SimpleDateFormat("hh:mm aa");
    SimpleDateFormat time24hrs = new SimpleDateFormat("HH:mm");
    String ctime = today.format(c.getTime());
    String intime = time24hrs.format(c.getTime());
    int int_answerscount = 0, int_imagecount = 0;


    //Temp Variables
    int temp_int_companyid = 0;
    int temp_int_locationid = 0;
    int temp_int_sectorid = 0;
    int temp_int_auditid = 0;
    int temp_int_categoryid = 0;
    String temp_str_xml = "";
    String temp_str_remarks = "";
    String temp_uploadfilename = "";
    String temp_hksign = "";
    String temp_hkname = "";
    String temp_svsign = "";
    String temp_svname = "";
    String temp_deviceid = "";
    String temp_guid = "";
    int temp_int_userid = 0;
    String temp_datetime = "";
    String temp_cobino = "";
    String temp_cobiid = "";

    int temp_int_buildingid = 0;
    int temp_int_floorid = 0;
    int temp_int_wingid = 0;
    int temp_int_slotid = 0;
    String string_final_starttime = "",string_final_endtime ="";
    /**
     * Shared by onReceive and both tasks; each task closes it after its database work.
     */
    private DatabaseHandler dbManager;
    String str_interval="";
    String temp_auditor_sign = "";
    String temp_auditor_name = "";
    String temp_client_sign = "";
    String temp_client_name = "";
    String temp_frombarcode = "";

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.i("Background Processs", "");
        // This local db shadows the field and is closed right after the count, but the count
        // itself goes through dbManager, which stays open for the tasks.
        DatabaseHandler db = new DatabaseHandler(context);
        dbManager = new DatabaseHandler(context);
        prefs = new Preferences(context);
        // id_user must hold an integer; anything else makes parseInt throw, so nothing is sent on
        // that broadcast.
        user_id = Integer.parseInt(prefs.getString("id_user"));

        int_answerscount = dbManager.OfflineInvoiceCount(user_id + "");
        db.close();
        ConnectivityManager con = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no active network, so the null check
        // must come before isConnected.
        NetworkInfo nf = con.getActiveNetworkInfo();
        if (nf != null && nf.isConnected() == true && int_answerscount > 0) {
            // Only one pending record is taken per broadcast; its values fill the temp fields used
            // by the image count and both tasks.
            GetSet getset_answers = dbManager.GetOfflineInvoices();
            temp_int_companyid = Integer.parseInt(getset_answers.getStrCompanyID());
            temp_int_locationid = Integer.parseInt(getset_answers.getStrLocationID());
            temp_int_categoryid = Integer.parseInt(getset_answers.getStrInspectionID());
            temp_str_xml = getset_answers.getStrXMLData();
            temp_auditor_sign = getset_answers.getStrAuditorSign();
            temp_auditor_name = getset_answers.getStrAuditorName();
            temp_client_sign = getset_answers.getStrClientSign();
            temp_client_name = getset_answers.getStrClientName();
            temp_frombarcode = getset_answers.getStrFromBarcode();
            temp_deviceid = getset_answers.getStrDeviceID();
            temp_guid = getset_answers.getStrGUID();
            temp_int_userid = Integer.parseInt(getset_answers.getStrUserID());
            temp_datetime = getset_answers.getStrDate();
            temp_cobino = getset_answers.Get_Item_1();
            temp_cobiid = getset_answers.Get_Item_2();
            // Images are matched to the invoice by its guid plus company and location ids.
            int_imagecount = dbManager.GetOfflineImageCount(temp_guid, temp_int_companyid + "", temp_int_locationid + "");
            // The two ifs split on the count, so exactly one task starts: for example, with 3
            // images stored, three broadcasts each upload one before a fourth submits the invoice.
            if (int_imagecount > 0) {
                // THREAD_POOL_EXECUTOR runs the task on the parallel pool rather than the default
                // serial executor.
                new WebService_UploadImage().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
            if (int_imagecount == 0) {
                new WebService_SubmitData().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }

        }

    }

    public class WebService_UploadImage extends AsyncTask<String, Void, String> {
        String filename = "", bas64Image = "", guid = "";

        @Override
        protected void onPreExecute() {
            Log.i("in pre", "in pre");
            Log.i("Sending Images ","");
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                // Reads one image row for the invoice that onReceive loaded, using the shared temp
                // fields.
                final GetSet getset_image = dbManager.GetOfflineInvoiceImages(temp_guid,temp_int_companyid+ "", temp_int_locationid + "");

                {

                    filename = getset_image.getFBIimagename();
                    bas64Image = getset_image.getFBIimage();


                    // Short names or payloads are not sent: such a row is no image, so it is
                    // deleted and the invoice it holds back can go out on a later alarm.
                    if (filename.length() > 2 && bas64Image.length() > 20) {
                        String imagepng = filename + ".png";
                        Log.i("Image Data", "FileName:" + imagepng);
                        // responsedata is the receiver's field, and it is returned even when the
                        // else branch sends nothing.
                        responsedata = WebService.Images_Offline(imagepng, bas64Image);
                    } else {
                        dbManager.DeleteOfflineImage(filename, bas64Image);
                    }
                }

            } catch (Exception e) {
                // Any failure here, such as a missing row, is printed, and the method still closes
                // dbManager and returns.
                e.printStackTrace();
            }
            dbManager.close();
            return responsedata;
        }

        @Override
        protected void onPostExecute(String result) {
            Log.i("Resultn", result);
            loginresult = result;
            try {

                // An empty result makes the JSONArray parse below throw; the catch absorbs it, so
                // the image row is kept for a later broadcast.
                if (result.length() > 0) {
                    Log.i("Delete Temp Data", "ID:" + guid);
                    dbManager.close();
                }

                JSONArray json_array = new JSONArray(loginresult);
                // The reply is expected to be a JSON array whose first object carries Status and
                // Message.
                String Status = json_array.getJSONObject(0).getString("Status");
                String Message = json_array.getJSONObject(0).getString("Message");

                // Only Status "1" deletes the local image row; any other status leaves it to be
                // retried on a later broadcast.
                if (Status.equals("1")) {
                    dbManager.DeleteOfflineImage(filename, bas64Image);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            super.onPostExecute(result);
        }


    }

    public class WebService_SubmitData extends AsyncTask<String, Void, String> {
        String responsedata_datasubmission = "";
        String datasubmissionresult = "";

        @Override
        protected void onPreExecute() {
            Log.i("in pre", "in pre");
        }


        @Override
        protected String doInBackground(String... params) {
            Log.i("Value inserted","Value inserted");
            // The pending invoice is read again on the background thread, refreshing the temp
            // fields instead of relying on the values from onReceive.
            GetSet getset_answers = dbManager.GetOfflineInvoices();
            {
                temp_int_companyid = Integer.parseInt(getset_answers.getStrCompanyID());
                temp_int_locationid = Integer.parseInt(getset_answers.getStrLocationID());
                temp_int_categoryid = Integer.parseInt(getset_answers.getStrInspectionID());
                temp_str_xml = getset_answers.getStrXMLData();
                temp_auditor_sign = getset_answers.getStrAuditorSign();
                temp_auditor_name = getset_answers.getStrAuditorName();
                temp_client_sign = getset_answers.getStrClientSign();
                temp_client_name = getset_answers.getStrClientName();
                temp_frombarcode = getset_answers.getStrFromBarcode();
                temp_deviceid = getset_answers.getStrDeviceID();
                temp_guid = getset_answers.getStrGUID();
                temp_int_userid = Integer.parseInt(getset_answers.getStrUserID());
                temp_datetime = getset_answers.getStrDate();
                temp_cobino = getset_answers.Get_Item_1();
                temp_cobiid = getset_answers.Get_Item_2();
                // The arguments are positional, and two of them are passed as single spaces, so
                // their order must match SubmitFB's parameters.
                datasubmissionresult = WebService.SubmitFB(temp_int_companyid + "", temp_int_locationid + "", temp_str_xml, temp_int_userid + "", temp_datetime, temp_client_sign, temp_client_name, " ", temp_auditor_sign, temp_auditor_name, " ", temp_int_categoryid + "", temp_frombarcode, temp_deviceid, temp_guid, temp_cobino, temp_cobiid);
            }
            return datasubmissionresult;
        }

        @Override
        protected void onPostExecute(String result) {
            Log.i("Data Submission ", result);
            datasubmissionresult = result;
            // Replies of one character or less are ignored, so the invoice stays stored and is
            // sent again on a later broadcast.
            if (datasubmissionresult.length() > 1) {
                try {
                    JSONArray json_array = new JSONArray(datasubmissionresult);

                    // The row is deleted by the GuID and DeviceID the server echoes back, not by
                    // the values sent: a reply [{"GuID":"g","DeviceID":"d"}] deletes the row for g
                    // and d.
                    String str_temp_guid = json_array.getJSONObject(0).getString("GuID");
                    String str_temp_deviceid = json_array.getJSONObject(0).getString("DeviceID");
                    dbManager.DeleteOfflineInvoices(str_temp_guid, str_temp_deviceid);
                    dbManager.close();
                } catch (JSONException e) {
                    // If the reply fails to parse, nothing is deleted, so the invoice is retried
                    // on a later broadcast.
                    e.printStackTrace();
                }
            }

            super.onPostExecute(result);
        }
    }


}
