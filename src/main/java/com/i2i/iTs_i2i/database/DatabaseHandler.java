/*
 * Keeps reference tables (companies, locations, categories, checklists, questions, scores and two
 * mapper tables that link them) and tables of locally captured records (users, feedback, invoices
 * with their images, remarks) in one SQLite database. Batch loaders take a JSON array as text and
 * insert every element through one compiled statement inside a transaction, so the batch is rolled
 * back if any element fails; single-row inserts and updates use ContentValues instead. Count and
 * max-date methods report how many rows a table holds and its largest created or modified date
 * string. Read methods join LocationMapper, ScoreMapper and the reference tables to build GetSet
 * or GetList lists for one location, category or question. Most methods fetch the connection with
 * getWritableDatabase and close it before returning, so the only state shared between calls is the
 * helper's own database.
 */
package com.i2i.iTs_i2i.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.os.Environment;
import android.util.Log;

import com.i2i.iTs_i2i.GetSet.GetList;
import com.i2i.iTs_i2i.GetSet.GetSet;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;

/**
 * SQLiteOpenHelper calls onCreate the first time the database file is opened and onUpgrade when
 * DATABASE_VERSION is higher than the version stored in the file; after that, every public method
 * here reaches the tables through getWritableDatabase.
 */
public class DatabaseHandler extends SQLiteOpenHelper {

    public static final File DATABASE_FILE_PATH = Environment.getExternalStorageDirectory();
    /**
     * Raising this number makes the helper call onUpgrade on the next open. Because onUpgrade only
     * reruns the CREATE TABLE IF NOT EXISTS statements, a new version adds missing tables but
     * changes no existing table or column.
     */
    private static final int DATABASE_VERSION = 3;
    /**
     * File name handed to the helper; changing it makes the app open a different, empty database
     * file instead of the existing one.
     */
    private static final String DATABASE_NAME = "its_2017_Jan.db";

    Calendar c = Calendar.getInstance();

    //========CREATE USER TABLE=========
    String CREATE_iTs_UserTable = "CREATE TABLE IF NOT EXISTS Users ( " +
            "RowId INTEGER PRIMARY KEY NOT NULL, " +
            "UserId TEXT, " +
            "UserName TEXT, " +
            "UserFirstName TEXT, " +
            "UserMailId TEXT, " +
            "UserGroupId TEXT, " +
            "UserRoleID TEXT, " +
            "UserLoginName TEXT, " +
            "UserLoginPassword TEXT " +
            ")";

    //========CREATE COMPANY TABLE=========
    String CREATE_iTs_CompanyTable = "CREATE TABLE IF NOT EXISTS Company ( " +
            "RowId INTEGER PRIMARY KEY NOT NULL, " +
            "CompanyId TEXT, " +
            "CompanyName TEXT, " +
            "Company_CDATE TEXT, " +
            "Company_MDATE TEXT)";


    /**
     * Location rows come from InsertLocation, which fills all nine data columns; UpdateLocation
     * identifies a row by CompanyId plus LocationId, while RowId is always assigned by SQLite.
     */
    String CREATE_iTs_LocationTable = "CREATE TABLE IF NOT EXISTS Location ( " +
            "RowId INTEGER PRIMARY KEY NOT NULL, " +
            "CompanyId TEXT, " +
            "LocationId TEXT, " +
            " LocationName TEXT, " +
            "Location_CDATE TEXT, " +
            "Location_MDATE TEXT, " +
            "Location_LAT TEXT, " +
            "Location_LONG TEXT, " +
            "Location_GEOFENCEID TEXT, " +
            "Location_RADIUS TEXT)";

    /**
     * Same columns as Location, but BulkInsert_Client empties this table and refills only
     * CompanyId, LocationId, LocationName and Location_GEOFENCEID, leaving the date, coordinate
     * and radius columns NULL. Client_Count, Client_Geofencecount, LoadAllCompanyName and
     * LoadAllClient read from it.
     */
    String CREATE_iTs_LocationTable_Temp = "CREATE TABLE IF NOT EXISTS Location_Temp ( " +
            "RowId INTEGER PRIMARY KEY NOT NULL, " +
            "CompanyId TEXT, " +
            "LocationId TEXT, " +
            " LocationName TEXT, " +
            "Location_CDATE TEXT, " +
            "Location_MDATE TEXT, " +
            "Location_LAT TEXT, " +
            "Location_LONG TEXT, " +
            "Location_GEOFENCEID TEXT, " +
            "Location_RADIUS TEXT)";



    //========CREATE CATEGORY TABLE=========
    String CREATE_iTs_CategoryTable = "CREATE TABLE IF NOT EXISTS Category ( " +
            "RowId INTEGER PRIMARY KEY NOT NULL, " +
            "CompanyId TEXT, " +
            "CategoryId TEXT, " +
            " CategoryName TEXT, " +
            " CategorySName TEXT, " +
            " EmailId TEXT, " +
            " InspectionId TEXT, " +
            " Category_CDATE TEXT, " +
            "Category_MDATE TEXT)";

    //========CREATE CHECKLIST TABLE========
    String CREATE_iTs_CheckList = "CREATE TABLE IF NOT EXISTS CheckList ( " +
            "RowId INTEGER PRIMARY KEY NOT NULL, " +
            "CompanyId TEXT, " +
            "ChecklistId TEXT, " +
            " ChecklistName TEXT, " +
            " ChecklistDesc TEXT, " +
            " Checklist_CDATE TEXT, " +
            " Checklist_MDATE TEXT " +
            ")";

    /**
     * InsertQuestions writes the same text into QuestionName and QuestionDesc; a question reaches
     * a location only through LocationMapper.QuestionId, since this table has no location or
     * company column.
     */
    String CREATE_iTs_QuestionTable = "CREATE TABLE IF NOT EXISTS Questions ( " +
            "RowId INTEGER PRIMARY KEY NOT NULL, " +
            "CategoryId TEXT, " +
            "QuestionId TEXT, " +
            "QuestionName TEXT, " +
            "QuestionDesc TEXT, " +
            "InspectionId TEXT, " +
            "Question_CDATE TEXT, " +
            "Question_MDATE TEXT " +
            ")";

    /**
     * The company column is spelled CompanyID here and CompanyId elsewhere; SQLite ignores case in
     * column names, so queries may use either spelling.
     */
    String CREATE_iTs_Score = "CREATE TABLE IF NOT EXISTS Score ( " +
            "RowId INTEGER PRIMARY KEY NOT NULL, " +
            "CompanyID TEXT, " +
            "ScoreID TEXT, " +
            "ScoreName TEXT, " +
            "ScoreDesc TEXT, " +
            "InspectionId TEXT, " +
            "Score_CDATE TEXT, " +
            "Score_MDATE TEXT " +
            ")";

    /**
     * Links a question to each score it offers; GetScores joins it to Score on ScoreId, and
     * GetQuestionDetails reads DefaultScoreId as the default score id of each question.
     */
    String CREATE_iTs_ScoreMapper = "CREATE TABLE IF NOT EXISTS ScoreMapper ( " +
            "RowId INTEGER PRIMARY KEY NOT NULL, " +
            "ScoreId TEXT, " +
            "CompanyId TEXT, " +
            "LocationId TEXT, " +
            "CategoryId TEXT, " +
            "QuestionId TEXT, " +
            "InspectionId TEXT, " +
            "DefaultScoreId TEXT, " +
            "SM_CDATE TEXT, " +
            "SM_MDATE TEXT " +
            ")";

    /**
     * The central link table: each row ties one company, location, category, question and
     * inspection together, and GetInspectionDetails, GetQuestionDetails and CheckQuestion all
     * start their lookups here.
     */
    String CREATE_iTs_LocationMapper = "CREATE TABLE IF NOT EXISTS LocationMapper ( " +
            "RowId INTEGER PRIMARY KEY NOT NULL, " +
            "LocationMapperId TEXT, " +
            "CompanyId TEXT, " +
            "LocationId TEXT, " +
            " CategoryId TEXT, " +
            " QuestionId TEXT, " +
            " InspectionId TEXT, " +
            " LM_CDATE TEXT, " +
            " LM_MDATE TEXT " +
            ")";







    /**
     * One row per saved invoice: InsertInvoices writes it, CheckCOBI looks it up by COBINO and
     * COBIID, the GetOfflineInvoices methods read it back and DeleteOfflineInvoices removes it by
     * GUID and DeviceID.
     */
    String CREATE_iTs_InvoiceFeedback = "CREATE TABLE IF NOT EXISTS InvoiceFeedback ( " +
            "RowId INTEGER PRIMARY KEY NOT NULL, " +
            "CompanyId TEXT, " +
            "LocationId TEXT, " +
            "XMLData TEXT, " +
            "UserId TEXT, " +
            "Date TEXT, " +
            "ClientSign TEXT, " +
            "ClientName TEXT, " +
            "ClientRemarks TEXT, " +
            "AuditorSign TEXT, " +
            "AuditorName TEXT, " +
            "AuditorRemarks TEXT, " +
            "InspectionId TEXT, " +
            "FromBarCode TEXT, " +
            "GUID TEXT, " +
            "DeviceID TEXT, " +
            "COBINO TEXT, " +
            "COBIID TEXT " +
            ")";

    /**
     * Image holds the picture as base64 text; FB_GUID, CompanyId and LocationId together select
     * the images of one invoice in GetOfflineInvoiceImages and GetOfflineImageCount. InsertImages
     * does not write SpecId, ImageId, Status, NOA or COBINo, so those stay NULL for its rows.
     */
    String CREATE_iTs_InvoiceImages = "CREATE TABLE IF NOT EXISTS InvoiceImages ( " +
            "RowId INTEGER PRIMARY KEY NOT NULL, " +
            "SpecId TEXT, " +
            "Image TEXT, " +
            "ImageId TEXT, " +
            "ImageName TEXT, " +
            "Status TEXT, " +
            "NOA TEXT, " +
            "COBINo TEXT, " +
            "GUID TEXT, " +
            "FB_GUID TEXT, " +
            "CompanyId TEXT, " +
            "LocationId TEXT " +
            ")";



    String CREATE_iTs_Offline_Feedback = "CREATE TABLE IF NOT EXISTS Offline_Feedback ( " +
            "RowId INTEGER PRIMARY KEY NOT NULL, " +
            "CompanyId TEXT, " +
            "LocationId TEXT, " +
            "CategoryId TEXT, " +
            "InspectionId TEXT, " +
            "Date TEXT " +
            ")";

    /**
     * Filled one row per call by InsertDeviceLocation; CheckDeviceLocation returns how many rows
     * it holds.
     */
    String CREATE_iTs_DeviceLocation = "CREATE TABLE IF NOT EXISTS DeviceLocation ( " +
            "RowId INTEGER PRIMARY KEY NOT NULL, " +
            "CategoryId TEXT, " +
            "DeviceLocationId TEXT, " +
            "DeviceLocationName TEXT, " +
            "LocationId TEXT " +
            ")";

    /**
     * Answer sets captured per user, company, location and category, with the payload in Data as
     * text. GUID is what deleteaudittransactiondata deletes by, and the three-argument
     * CheckCategory counts rows here.
     */
    String CREATE_iTs_Feedback = "CREATE TABLE IF NOT EXISTS Feedback ( " +
            "RowId INTEGER PRIMARY KEY NOT NULL, " +
            "UserID TEXT, " +
            "CompanyID TEXT, " +
            "LocationID TEXT, " +
            "CategoryID TEXT, " +
            "DeviceLocationID TEXT, " +
            "Data TEXT, " +
            "GUID TEXT, " +
            "DateTime TEXT " +
            ")";

    /**
     * Per-question remarks with an image name and its base64 data; CheckRemarks counts the rows
     * stored for one QuestionID.
     */
    String CREATE_iTs_Remarks = "CREATE TABLE IF NOT EXISTS Remarks ( " +
            "RowId INTEGER PRIMARY KEY NOT NULL, " +
            "QuestionID TEXT, " +
            "RemarksID TEXT, " +
            "Remarks TEXT, " +
            "Images TEXT, " +
            "ImageBase64 TEXT " +
            ")";
    //========CREATE TABLE STATEMENTS END=========
    public DatabaseHandler(Context context) {
        // The database stays in the app's own storage, where other apps cannot read it.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    //Creating sqLiteOpenHelper Constructor

    @Override
    public void onCreate(SQLiteDatabase db) // CREATE CALLING CREATE.......CREATE METHODS
    {
        // None of these tables declares a foreign key, so the order of the statements does not
        // matter. Because each uses IF NOT EXISTS, running them again from onUpgrade leaves
        // existing tables, their columns and their rows as they are.
        db.execSQL(CREATE_iTs_UserTable);
        db.execSQL(CREATE_iTs_CompanyTable);
        db.execSQL(CREATE_iTs_LocationTable);
        db.execSQL(CREATE_iTs_LocationTable_Temp);
        db.execSQL(CREATE_iTs_CategoryTable);
        db.execSQL(CREATE_iTs_CheckList);
        db.execSQL(CREATE_iTs_LocationMapper);
        db.execSQL(CREATE_iTs_QuestionTable);
        db.execSQL(CREATE_iTs_Score);
        db.execSQL(CREATE_iTs_ScoreMapper);
        db.execSQL(CREATE_iTs_InvoiceFeedback);
        db.execSQL(CREATE_iTs_InvoiceImages);
        db.execSQL(CREATE_iTs_Offline_Feedback);
        db.execSQL(CREATE_iTs_DeviceLocation);
        db.execSQL(CREATE_iTs_Feedback);
        db.execSQL(CREATE_iTs_Remarks);


    }



    //========CREATE TABLES END=========
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // on upgrade run the create statements again; they create only the tables not there yet
        onCreate(db);
    }


    //==========INSERT USER INFO START============
    public long InsertUsers(String Userid, String UserFirstname, String Usermailid, String UserGroupId, String UserRoleId, String UserLoginName, String UserLoginPassword) {
        // Returns the new row id, or -1 when insertWithOnConflict fails.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put("UserId", Userid);
        // The first-name argument fills both UserName and UserFirstName; the method takes no
        // separate user name.
        values.put("UserName", UserFirstname);
        values.put("UserFirstName", UserFirstname);
        values.put("UserMailId", Usermailid);
        values.put("UserGroupId", UserGroupId);
        values.put("UserRoleID", UserRoleId);
        values.put("UserLoginName", UserLoginName);
        values.put("UserLoginPassword", UserLoginPassword);
        // CONFLICT_REPLACE only acts on a clash of RowId, the table's only key, which is not
        // supplied, so every call appends a row. Calling twice for the same UserId leaves two
        // rows, and CheckUser succeeds while any of them matches.
        long ackid = db.insertWithOnConflict("Users", null, values, SQLiteDatabase.CONFLICT_REPLACE);
        db.close();
        return ackid;

    }


    public boolean CheckUser(String username, String password) {

        SQLiteDatabase db = this.getWritableDatabase();
        // Login name and password are bound as arguments rather than spliced into the SQL, so they
        // are compared as literal text; with SQLite's default BINARY collation the comparison is
        // case-sensitive.
        String query_user = "SELECT * FROM Users WHERE UserLoginName = ? AND UserLoginPassword = ?";
        Cursor cursor = db.rawQuery(query_user, new String[]{username, password});
        boolean checkusers;
        // Any matching row gives true, so duplicate user rows with the same credentials still
        // pass; an empty table or a wrong password gives a count of 0 and false.
        if (cursor.getCount() > 0) {
            checkusers = true;
        } else {
            checkusers = false;
        }
        cursor.close();
        return checkusers;

    }
    //==========INSERT USER INFO ENDS============

    //==========INSERT COMPANY INFO START============
    public void InsertCompany(String content) {

        // Expects content to be a JSON array of objects carrying companyID, companyName, cdate and
        // mdate, and writes all of them through one compiled statement inside one transaction.
        SQLiteDatabase db = this.getWritableDatabase();
        try
        {
            // Starting the transaction before any insert makes the batch all-or-nothing: if an
            // element lacks a key or content is not valid JSON, the exception skips
            // setTransactionSuccessful and endTransaction rolls back every row already executed in
            // this call.
            db.beginTransaction();

            // RowId, the only key, is not in the column list, so SQLite assigns a fresh one and no
            // conflict arises; each execute therefore adds a row, and an existing row with the
            // same CompanyId stays alongside the new one.
            String sql = "Insert or Replace into Company(CompanyId,CompanyName,Company_CDATE,Company_MDATE)values(?,?,?,?)";


            // Compiling once and rebinding for each element spares SQLite from parsing the
            // statement again for every row; each bindString replaces the value bound at that
            // position in the previous pass.
            SQLiteStatement insert = db.compileStatement(sql);

            String str_temp_companyid;
            String str_temp_companyname;
            String str_temp_created_date;
            String str_temp_modified_date;

            // An empty array runs no inserts but still commits an empty transaction.
            JSONArray json_array = new JSONArray(content);

            for( int i=0; i<json_array.length(); i++)
            {
                // getInt reads the id as a number and the concatenation turns it back into text,
                // for example 42 becomes "42"; an id that cannot be read as an int throws and
                // rolls back the whole batch.
                str_temp_companyid = ""+ json_array.getJSONObject(i).getInt("companyID");
                str_temp_companyname = json_array.getJSONObject(i).getString("companyName");
                str_temp_created_date = json_array.getJSONObject(i).getString("cdate");
                str_temp_modified_date = json_array.getJSONObject(i).getString("mdate");



                insert.bindString(1,str_temp_companyid);
                insert.bindString(2,str_temp_companyname);
                insert.bindString(3,str_temp_created_date);
                insert.bindString(4,str_temp_modified_date);

                insert.execute();

            }

            // Reached only after every element has been executed; without this call endTransaction
            // would discard all of them.
            db.setTransactionSuccessful();

        }
        catch(Exception e)
        {

            // The exception is only logged, so the caller gets no return value or exception to
            // tell a rolled-back batch from a committed one.
            Log.w("JSON:",e);
        }
        finally { db.endTransaction();}

        // Closed after endTransaction so the transaction is finished before the connection goes;
        // the next getWritableDatabase call opens it again.
        db.close();
    }

    /**
     * Single-row form of InsertCompany built with ContentValues; returns the new row id or -1 when
     * the insert fails.
     */
    public long InsertCompany_Old(String CompanyId, String CompanyName,String CreateDate,String ModifiedDate) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put("CompanyId", CompanyId);
        values.put("CompanyName", CompanyName);
        values.put("Company_CDATE", CreateDate);
        values.put("Company_MDATE", ModifiedDate);
        long ackid = db.insertWithOnConflict("Company", null, values, SQLiteDatabase.CONFLICT_REPLACE);
        db.close();
        return ackid;

    }
    /**
     * Rewrites every Company row whose CompanyId equals the argument, CompanyId itself included
     * with the same value. The result is the number of rows changed, so 0 means no such company
     * and 2 means two rows shared the id.
     */
    public long UpdateCompany(String CompanyId, String CompanyName,String CreateDate,String ModifiedDate) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("CompanyId", CompanyId);
        values.put("CompanyName", CompanyName);
        values.put("Company_CDATE", CreateDate);
        values.put("Company_MDATE", ModifiedDate);
        long ackid = db.update("Company", values, "CompanyId=?", new String[]{CompanyId});
        db.close();
        return ackid;

    }

    /**
     * Counts rows by fetching the whole table and reading getCount; if the query throws, the count
     * stays at 0.
     */
    public int GetCompanyCount() {
        int count = 0;
        SQLiteDatabase db = this.getWritableDatabase();
        String Query_GetCount = "select * from Company";
        try {
            Cursor cursor = db.rawQuery(Query_GetCount, null);
            count = cursor.getCount();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return count;
    }

    /**
     * Returns the largest Company_CDATE. The column is TEXT, so max compares strings character by
     * character: values sort as dates only when written in one fixed-width, year-first form,
     * because a value starting "9" sorts after one starting "10".
     */
    public String GetMaxDate_Company_Create() {

        String string_maxdate = "";
        SQLiteDatabase db = this.getWritableDatabase();
        // An aggregate without GROUP BY yields exactly one row, so the loop body runs once; on an
        // empty table that row holds NULL and the method returns null, not the empty string it
        // started with.
        String Query_GetMaxDate = "select max(Company_CDATE) from Company";
        try {
            Cursor cursor = db.rawQuery(Query_GetMaxDate, null);

            if (cursor.moveToFirst()) {
                do {

                    string_maxdate = cursor.getString(0);
                } while (cursor.moveToNext());
            }


        } catch (Exception e) {
            // On a query error the stack trace is printed and the initial empty string is
            // returned.
            e.printStackTrace();
        }
        return string_maxdate;

    }

    /**
     * Same single-row aggregate as the create-date version, on Company_MDATE: null for an empty
     * table, "" after an error, otherwise the largest value in string order.
     */
    public String GetMaxDate_Company_Update() {

        String string_maxdate = "";
        SQLiteDatabase db = this.getWritableDatabase();
        String Query_GetMaxDate = "select max(Company_MDATE) from Company";
        try {
            Cursor cursor = db.rawQuery(Query_GetMaxDate, null);

            if (cursor.moveToFirst()) {
                do {

                    string_maxdate = cursor.getString(0);
                } while (cursor.moveToNext());
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
        return string_maxdate;

    }

    //==========INSERT COMPANY INFO END============

    //==========INSERT LOCATION INFO START============
    public int GetLocationCount() {
        // Row count of Location, read with getCount over SELECT *; 0 for an empty table or a
        // failed query.
        int count = 0;
        SQLiteDatabase db = this.getWritableDatabase();
        String Query_GetCount = "select * from Location";
        try {
            Cursor cursor = db.rawQuery(Query_GetCount, null);
            count = cursor.getCount();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return count;
    }
    /**
     * Largest Location_CDATE in string order, following the Company pattern: the aggregate returns
     * one row, which holds NULL when the table is empty.
     */
    public String GetMaxDate_Location_Create() {

        String string_maxdate = "";
        SQLiteDatabase db = this.getWritableDatabase();
        String Query_GetMaxDate = "select max(Location_CDATE) from Location";
        try {
            Cursor cursor = db.rawQuery(Query_GetMaxDate, null);

            if (cursor.moveToFirst()) {
                do {

                    string_maxdate = cursor.getString(0);
                } while (cursor.moveToNext());
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
        return string_maxdate;

    }

    /**
     * Largest Location_MDATE in string order; null when Location has no rows, "" when the query
     * throws.
     */
    public String GetMaxDate_Location_Update() {

        String string_maxdate = "";
        SQLiteDatabase db = this.getWritableDatabase();
        String Query_GetMaxDate = "select max(Location_MDATE) from Location";
        try {
            Cursor cursor = db.rawQuery(Query_GetMaxDate, null);

            if (cursor.moveToFirst()) {
                do {

                    string_maxdate = cursor.getString(0);
                } while (cursor.moveToNext());
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
        return string_maxdate;

    }



    //==========INSERT LOCATION INFO END============

    //==========INSERT CATEGORY INFO START============
    public int GetCategoryCount() {
        // Row count of Category; a failed query leaves it at 0.
        int count = 0;
        SQLiteDatabase db = this.getWritableDatabase();
        String Query_GetCount = "select * from Category";
        try {
            Cursor cursor = db.rawQuery(Query_GetCount, null);
            count = cursor.getCount();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return count;
    }
    /**
     * Largest Category_CDATE by text comparison; an empty table yields the one NULL row of the
     * aggregate and so returns null.
     */
    public String GetMaxDate_Category_Create() {

        String string_maxdate = "";
        SQLiteDatabase db = this.getWritableDatabase();
        String Query_GetMaxDate = "select max(Category_CDATE) from Category";
        try {
            Cursor cursor = db.rawQuery(Query_GetMaxDate, null);

            if (cursor.moveToFirst()) {
                do {

                    string_maxdate = cursor.getString(0);
                } while (cursor.moveToNext());
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
        return string_maxdate;

    }

    /**
     * Largest Category_MDATE by text comparison, returned as null for an empty table and "" after
     * an error.
     */
    public String GetMaxDate_Category_Update() {

        String string_maxdate = "";
        SQLiteDatabase db = this.getWritableDatabase();
        String Query_GetMaxDate = "select max(Category_MDATE) from Category";
        try {
            Cursor cursor = db.rawQuery(Query_GetMaxDate, null);

            if (cursor.moveToFirst()) {
                do {

                    string_maxdate = cursor.getString(0);
                } while (cursor.moveToNext());
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
        return string_maxdate;

    }
    //==========INSERT CATEGORY INFO END============

    //==========INSERT Questions INFO START============
    public int GetQuestionCount() {
        // Row count of Questions, 0 when empty or when the query throws.
        int count = 0;
        SQLiteDatabase db = this.getWritableDatabase();
        String Query_GetCount = "select * from Questions";
        try {
            Cursor cursor = db.rawQuery(Query_GetCount, null);
            count = cursor.getCount();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return count;
    }
    /**
     * Largest Question_CDATE in string order, read from the single row that max() returns.
     */
    public String GetMaxDate_Question_Create() {

        String string_maxdate = "";
        SQLiteDatabase db = this.getWritableDatabase();
        String Query_GetMaxDate = "select max(Question_CDATE) from Questions";
        try {
            Cursor cursor = db.rawQuery(Query_GetMaxDate, null);

            if (cursor.moveToFirst()) {
                do {

                    string_maxdate = cursor.getString(0);
                } while (cursor.moveToNext());
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
        return string_maxdate;

    }

    /**
     * Largest Question_MDATE; the do/while meets one aggregate row, whose value is NULL when
     * Questions is empty.
     */
    public String GetMaxDate_Question_Update() {

        String string_maxdate = "";
        SQLiteDatabase db = this.getWritableDatabase();
        String Query_GetMaxDate = "select max(Question_MDATE) from Questions";
        try {
            Cursor cursor = db.rawQuery(Query_GetMaxDate, null);

            if (cursor.moveToFirst()) {
                do {

                    string_maxdate = cursor.getString(0);
                } while (cursor.moveToNext());
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
        return string_maxdate;

    }
    //==========INSERT Questions INFO END============

    //==========INSERT Inspection INFO START============
    public int GetInspectionCount() {
        // Counts CheckList rows; these are the rows that LocationMapper.InspectionId refers to
        // through ChecklistId in GetInspectionDetails.
        int count = 0;
        SQLiteDatabase db = this.getWritableDatabase();
        String Query_GetCount = "select * from CheckList";
        try {
            Cursor cursor = db.rawQuery(Query_GetCount, null);
            count = cursor.getCount();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return count;
    }
    public String GetMaxDate_Inspection_Create() {

        String string_maxdate = "";
        SQLiteDatabase db = this.getWritableDatabase();
        // CheckList_CDATE finds the Checklist_CDATE column because SQLite matches column names
        // without regard to case.
        String Query_GetMaxDate = "select max(CheckList_CDATE) from CheckList";
        try {
            Cursor cursor = db.rawQuery(Query_GetMaxDate, null);

            if (cursor.moveToFirst()) {
                do {

                    string_maxdate = cursor.getString(0);
                } while (cursor.moveToNext());
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
        return string_maxdate;

    }

    /**
     * Largest Checklist_MDATE in string order; null for an empty CheckList, "" after a query
     * error.
     */
    public String GetMaxDate_Inspection_Update() {

        String string_maxdate = "";
        SQLiteDatabase db = this.getWritableDatabase();
        String Query_GetMaxDate = "select max(CheckList_MDATE) from CheckList";
        try {
            Cursor cursor = db.rawQuery(Query_GetMaxDate, null);

            if (cursor.moveToFirst()) {
                do {

                    string_maxdate = cursor.getString(0);
                } while (cursor.moveToNext());
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
        return string_maxdate;

    }
    //==========INSERT Inspection INFO END============

    //==========INSERT Score INFO START============
    public int GetScoreCount() {
        // Row count of Score, 0 when empty or on error.
        int count = 0;
        SQLiteDatabase db = this.getWritableDatabase();
        String Query_GetCount = "select * from Score";
        try {
            Cursor cursor = db.rawQuery(Query_GetCount, null);
            count = cursor.getCount();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return count;
    }
    /**
     * Largest Score_CDATE by text comparison, from the one row of the aggregate.
     */
    public String GetMaxDate_Score_Create() {

        String string_maxdate = "";
        SQLiteDatabase db = this.getWritableDatabase();
        String Query_GetMaxDate = "select max(Score_CDATE) from Score";
        try {
            Cursor cursor = db.rawQuery(Query_GetMaxDate, null);

            if (cursor.moveToFirst()) {
                do {

                    string_maxdate = cursor.getString(0);
                } while (cursor.moveToNext());
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
        return string_maxdate;

    }
    /**
     * Largest Score_MDATE by text comparison; an empty Score table returns null.
     */
    public String GetMaxDate_Score_Update() {

        String string_maxdate = "";
        SQLiteDatabase db = this.getWritableDatabase();
        String Query_GetMaxDate = "select max(Score_MDATE) from Score";
        try {
            Cursor cursor = db.rawQuery(Query_GetMaxDate, null);

            if (cursor.moveToFirst()) {
                do {

                    string_maxdate = cursor.getString(0);
                } while (cursor.moveToNext());
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
        return string_maxdate;

    }

    //==========INSERT Score INFO END============

    //==========INSERT Location Mapper START============
    public int GetLocationMapperCount() {
        // Row count of LocationMapper, 0 when empty or on error.
        int count = 0;
        SQLiteDatabase db = this.getWritableDatabase();
        String Query_GetCount = "select * from LocationMapper";
        try {
            Cursor cursor = db.rawQuery(Query_GetCount, null);
            count = cursor.getCount();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return count;
    }
    /**
     * Largest LM_CDATE in string order; null when LocationMapper is empty.
     */
    public String GetMaxDate_LocationMapper_Create() {

        String string_maxdate = "";
        SQLiteDatabase db = this.getWritableDatabase();
        String Query_GetMaxDate = "select max(LM_CDATE) from LocationMapper";
        try {
            Cursor cursor = db.rawQuery(Query_GetMaxDate, null);

            if (cursor.moveToFirst()) {
                do {

                    string_maxdate = cursor.getString(0);
                } while (cursor.moveToNext());
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
        return string_maxdate;

    }
    /**
     * Largest LM_MDATE in string order; "" only when the query throws.
     */
    public String GetMaxDate_LocationMapper_Update() {

        String string_maxdate = "";
        SQLiteDatabase db = this.getWritableDatabase();
        String Query_GetMaxDate = "select max(LM_MDATE) from LocationMapper";
        try {
            Cursor cursor = db.rawQuery(Query_GetMaxDate, null);

            if (cursor.moveToFirst()) {
                do {

                    string_maxdate = cursor.getString(0);
                } while (cursor.moveToNext());
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
        return string_maxdate;

    }
    //==========INSERT Location Mapper END============

    //==========INSERT Score Mapper START============
    public int GetScoreMapperCount() {
        // Row count of ScoreMapper, 0 when empty or on error.
        int count = 0;
        SQLiteDatabase db = this.getWritableDatabase();
        String Query_GetCount = "select * from ScoreMapper";
        try {
            Cursor cursor = db.rawQuery(Query_GetCount, null);
            count = cursor.getCount();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return count;
    }
    /**
     * Largest SM_CDATE in string order, read from the single aggregate row.
     */
    public String GetMaxDate_ScoreMapper_Create() {

        String string_maxdate = "";
        SQLiteDatabase db = this.getWritableDatabase();
        String Query_GetMaxDate = "select max(SM_CDATE) from ScoreMapper";
        try {
            Cursor cursor = db.rawQuery(Query_GetMaxDate, null);

            if (cursor.moveToFirst()) {
                do {

                    string_maxdate = cursor.getString(0);
                } while (cursor.moveToNext());
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
        return string_maxdate;

    }
    /**
     * Largest SM_MDATE in string order; null when ScoreMapper has no rows.
     */
    public String GetMaxDate_ScoreMapper_Update() {

        String string_maxdate = "";
        SQLiteDatabase db = this.getWritableDatabase();
        String Query_GetMaxDate = "select max(SM_MDATE) from ScoreMapper";
        try {
            Cursor cursor = db.rawQuery(Query_GetMaxDate, null);

            if (cursor.moveToFirst()) {
                do {

                    string_maxdate = cursor.getString(0);
                } while (cursor.moveToNext());
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
        return string_maxdate;

    }
    //==========INSERT Score Mapper END============

    //======= LOAD COMPANY=======================
    public List<GetList> LoadAllCompany() {

        // Builds one GetList per Company row, in the order SQLite returns them, since the query
        // has no ORDER BY.
        List<GetList> companylist = new ArrayList<GetList>();
        String getcompany = "SELECT * FROM Company";
        SQLiteDatabase db = this.getWritableDatabase();
        Log.i("Requesting Company List", "" + getcompany);
        Cursor cursor = db.rawQuery(getcompany, null);

        // An empty table makes moveToFirst false and the method returns an empty list.
        if (cursor.moveToFirst()) {
            do {

                GetList gl = new GetList();

                // Column 1 is CompanyId because column 0 of SELECT * is RowId; a CompanyId that is
                // not a whole number makes parseInt throw a NumberFormatException, which is not
                // caught here.
                String companyid = cursor.getString(1);

                gl.setItemId(Integer.parseInt(companyid));
                gl.setItemName(cursor.getString(2));

                companylist.add(gl);

            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();

        return companylist;
    }

    public int CheckCompany() {
        int count;
        String getcompany = "SELECT * from Company";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(getcompany, null);

        // The checks below give back the same number in every case: a count of 1 skips them, 2 or
        // more is reassigned to itself and 0 stays 0, so the result is simply the number of
        // Company rows.
        count = cursor.getCount();
        if (count != 1) {
            if (cursor.getCount() >= 1) {
                count = cursor.getCount();
            } else {
                count = 0;
            }
        }

        cursor.close();
        db.close();

        return count;
    }

    //========INSERT COMPANY DETAILS ENDS=========
    //========INSERT LOCATION DETAILS STARTS======
    public void InsertLocation(String content) {

        // Batch loader for Location with the same transaction pattern as InsertCompany; any
        // element missing one of the nine keys rolls back the whole array.
        SQLiteDatabase db = this.getWritableDatabase();
        try
        {
            db.beginTransaction();

            // Bind positions follow this column list, so latitude goes to position 6 and the
            // geofence id to 8 even though the JSON fields are read in another order.
            String sql = "Insert or Replace into Location(CompanyId,LocationId,LocationName,Location_CDATE,Location_MDATE,Location_LAT,Location_LONG,Location_GEOFENCEID,Location_RADIUS)values(?,?,?,?,?,?,?,?,?)";


            SQLiteStatement insert = db.compileStatement(sql);

            String str_temp_companyid;
            String str_temp_locationid;
            String str_temp_locationname;
            String str_temp_created_date;
            String str_temp_modified_date;
            String str_temp_geofenceid;
            String str_temp_lat;
            String str_temp_long;
            String str_temp_radius;

            JSONArray json_array = new JSONArray(content);

            for( int i=0; i<json_array.length(); i++)
            {
                // Company and location ids are read as ints and stored as their decimal text,
                // while name, dates, coordinates, geofence id and radius are stored as the strings
                // the JSON holds.
                str_temp_companyid = "" + json_array.getJSONObject(i).getInt("companyID");
                str_temp_locationid = "" + json_array.getJSONObject(i).getInt("locationID");
                str_temp_locationname = json_array.getJSONObject(i).getString("LocationName");
                str_temp_created_date = json_array.getJSONObject(i).getString("cdate");
                str_temp_modified_date = json_array.getJSONObject(i).getString("mdate");
                str_temp_geofenceid   = json_array.getJSONObject(i).getString("GeolocationID");
                str_temp_lat   = json_array.getJSONObject(i).getString("latitude");
                str_temp_long   = json_array.getJSONObject(i).getString("longitude");
                str_temp_radius   = json_array.getJSONObject(i).getString("radius");




                insert.bindString(1,str_temp_companyid);
                insert.bindString(2,str_temp_locationid);
                insert.bindString(3,str_temp_locationname);
                insert.bindString(4,str_temp_created_date);
                insert.bindString(5,str_temp_modified_date);
                insert.bindString(6,str_temp_lat);
                insert.bindString(7,str_temp_long);
                insert.bindString(8,str_temp_geofenceid);
                insert.bindString(9,str_temp_radius);

                insert.execute();

            }

            db.setTransactionSuccessful();

        }
        catch(Exception e)
        {

            Log.w("JSON:",e);
        }
        finally { db.endTransaction();}

        db.close();
    }
    /**
     * The parameters come in a different order from the columns: LocationId first and CompanyId
     * third, so callers must follow this method's order, not the table's.
     */
    public long InsertLocation_Old(String LocationId, String LocationName,String CompanyId,String CDate,String MDate
            ,String Lat,String Long,String GeoFenceID,String Radius) {

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put("CompanyId", CompanyId);
        values.put("LocationId", LocationId);
        values.put("LocationName", LocationName);
        values.put("Location_CDATE", CDate);
        values.put("Location_MDATE", MDate);
        values.put("Location_LAT", Lat);
        values.put("Location_LONG", Long);
        values.put("Location_GEOFENCEID", GeoFenceID);
        values.put("Location_RADIUS", Radius);
        long ackid = db.insertWithOnConflict("Location", null, values, SQLiteDatabase.CONFLICT_REPLACE);
        db.close();
        return ackid;

    }
    /**
     * Matches on both CompanyId and LocationId, so the same LocationId under another company is
     * left alone; returns the number of rows changed.
     */
    public long UpdateLocation(String LocationId, String LocationName,String CompanyId,String CDate,String MDate
            ,String Lat,String Long,String GeoFenceID,String Radius) {

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put("CompanyId", CompanyId);
        values.put("LocationId", LocationId);
        values.put("LocationName", LocationName);
        values.put("Location_CDATE", CDate);
        values.put("Location_MDATE", MDate);
        values.put("Location_LAT", Lat);
        values.put("Location_LONG", Long);
        values.put("Location_GEOFENCEID", GeoFenceID);
        values.put("Location_RADIUS", Radius);
        long ackid = db.update("Location", values, "CompanyId=? AND LocationId=?", new String[]{CompanyId, LocationId});
        db.close();
        return ackid;

    }

    /**
     * Counts Location rows with the given LocationId that also have a Company row with the same
     * CompanyId, so a location whose company is absent counts 0. Duplicate rows multiply the
     * result: one location whose company appears twice gives 2.
     */
    public int CheckLocation(String LocationId) {
        int count = 0;
        GetSet gl_location = new GetSet();
        try {
            String getlocation = "SELECT Location.LocationName,Location.CompanyId,Company.CompanyName,Location.Location_RADIUS from Location INNER JOIN Company ON Company.CompanyId = Location.CompanyId  where Location.LocationId = ?";

            SQLiteDatabase db = this.getWritableDatabase();
            Cursor cursor = db.rawQuery(getlocation, new String[]{LocationId});
            Log.i("","Query:" + getlocation);

                count = cursor.getCount();

            cursor.close();
            db.close();
        }

            catch (Exception e) {
                e.printStackTrace();
            }

        return count;
    }

    /**
     * Runs the same join as CheckLocation and copies the columns into a GetSet: Item 1 the
     * location name, Items 2 and 5 the company id, Item 3 the company name and Item 4 the radius.
     * With several matching rows the loop overwrites the fields, so the last row wins; with none
     * the GetSet comes back with nothing set.
     */
    public GetSet getLocationName(String LocationId, String geofenceid) {
        GetSet gl_location = new GetSet();
        try {
            String getlocation = "SELECT Location.LocationName,Location.CompanyId,Company.CompanyName,Location.Location_RADIUS from Location INNER JOIN Company ON Company.CompanyId = Location.CompanyId  where Location.LocationId = ?";

            SQLiteDatabase db = this.getWritableDatabase();
            Cursor cursor = db.rawQuery(getlocation, new String[]{LocationId});
            Log.i("","Query:" + getlocation);

            if (cursor.moveToFirst()) {
                do {

                    gl_location.Set_Item_1(cursor.getString(0));
                    gl_location.Set_Item_2(cursor.getString(1));
                    gl_location.Set_Item_3(cursor.getString(2));
                    gl_location.Set_Item_4(cursor.getString(3));
                    gl_location.Set_Item_5(cursor.getString(1));
                } while (cursor.moveToNext());
            }
            cursor.close();
            db.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return gl_location;
    }

    /**
     * Lists the locations of one company. Column 2 of SELECT * is LocationId and column 3
     * LocationName, after RowId and CompanyId; parseInt throws on a LocationId that is not a whole
     * number and the exception is not caught.
     */
    public List<GetList> LoadAllLocation(String str_companyid) {

        List<GetList> locationlist = new ArrayList<GetList>();
        String getlocation = "SELECT * FROM Location WHERE CompanyId = ?";
        SQLiteDatabase db = this.getWritableDatabase();
        Log.i("Location List", "" + getlocation);
        Cursor cursor = db.rawQuery(getlocation, new String[]{str_companyid});

        if (cursor.moveToFirst()) {
            do {

                GetList gl = new GetList();

                String locationid = cursor.getString(2);

                gl.setItemId(Integer.parseInt(locationid));
                gl.setItemName(cursor.getString(3));
                locationlist.add(gl);

            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();

        return locationlist;
    }

    public int Client_Geofencecount()
    {
        int geofence_count = 0;
        // Rows whose Location_GEOFENCEID is NULL are not counted either, because a comparison with
        // NULL is never true in SQL.
        String getgeofencecount = "select count (*) from Location_Temp where Location_Temp.Location_GEOFENCEID != \"\"";
        try
        {
            Cursor cursor = this.getWritableDatabase().rawQuery(getgeofencecount, null);

            if (cursor.moveToFirst())
            {
                do
                {
                    // count(*) always yields one row, so this body runs once.
                    geofence_count = cursor.getInt(0);

                }
                while (cursor.moveToNext());
            }

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return geofence_count;

    }

    /**
     * Counts every row BulkInsert_Client last stored; 0 before the first bulk insert or if the
     * query throws.
     */
    public int Client_Count()
    {
        int geofence_count = 0;
        String getclientcount = "select count (*) from Location_Temp";
        try
        {
            Cursor cursor = this.getWritableDatabase().rawQuery(getclientcount, null);

            if (cursor.moveToFirst())
            {
                do
                {
                    geofence_count = cursor.getInt(0);

                }
                while (cursor.moveToNext());
            }

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return geofence_count;

    }

    /**
     * Returns one entry per Location_Temp row whose company exists in Company, not one per
     * company: a company with three clients appears three times, in company-name order. Clients
     * whose CompanyId has no Company row are dropped by the inner join.
     */
    public List<GetSet> LoadAllCompanyName() {

        List<GetSet> clientlist = new ArrayList<GetSet>();
        String getcompany = "select Company.CompanyId, Company.CompanyName from Location_Temp \n" +
                "inner join Company on Company.CompanyId = Location_Temp.CompanyId order by Company.CompanyName";
        SQLiteDatabase db = this.getWritableDatabase();
        Log.i("Location List", "" + getcompany);
        Cursor cursor = db.rawQuery(getcompany, null);

        if (cursor.moveToFirst()) {
            do {

                GetSet gl = new GetSet();

                String CompanyID = cursor.getString(0);

                gl.Set_Item_1(CompanyID);
                String CompanyName = cursor.getString(1);
                gl.Set_Item_2(CompanyName);


                clientlist.add(gl);

            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();

        return clientlist;
    }

    public List<GetSet> LoadAllClient() {

        List<GetSet> clientlist = new ArrayList<GetSet>();
        // Sorted by company name, then by geofence id in descending text order, so within one
        // company larger ids come first and NULL ids come last.
        String getclient = "select Company.CompanyId, Company.CompanyName, Location_Temp.LocationName, Location_Temp.Location_GEOFENCEID from Location_Temp " +
                "inner join Company on Company.CompanyId = Location_Temp.CompanyId order by Company.CompanyName, Location_Temp.Location_GEOFENCEID desc ";
        SQLiteDatabase db = this.getWritableDatabase();
        Log.i("Location List", "" + getclient);
        Cursor cursor = db.rawQuery(getclient, null);

        if (cursor.moveToFirst()) {
            do {

                GetSet gl = new GetSet();

                String CompanyID = cursor.getString(0);//0th string is CompanyId

                gl.Set_Item_1(CompanyID);
                String CompanyName = cursor.getString(1);//1st string is CompanyName
                gl.Set_Item_2(CompanyName);
                String LocationName = cursor.getString(2);//2nd string is LocationName
                gl.Set_Item_3(LocationName);
                String LocationGeoFenceID = cursor.getString(3);//3rd string is Location_GEOFENCEID
                gl.Set_Item_4(LocationGeoFenceID);


                clientlist.add(gl);

            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();

        return clientlist;
    }


    //========INSERT LOCATION DETAILS ENDS===========
    //========Bulk Insert for Client==================START
    public void BulkInsert_Client(String content) {

        // Replaces the whole content of Location_Temp with the array in content; the delete and
        // all inserts share one transaction.
        SQLiteDatabase db = this.getWritableDatabase();
        try
        {
            db.beginTransaction();
            //Delete whole Clients from the table, undone with the transaction if a row fails
            db.execSQL("delete from Location_Temp");

            // Unlike InsertLocation, the ids are read with getString and stored exactly as sent,
            // and only four columns are filled.
            String sql = "Insert or Replace into Location_Temp(CompanyId,LocationId,LocationName,Location_GEOFENCEID)values(?,?,?,?)";

            SQLiteStatement insert = db.compileStatement(sql);

            String str_temp_companyid;
            String str_temp_locationid;
            String str_temp_locationname;
            String str_temp_geofenceid;

            JSONArray json_array = new JSONArray(content);

            for( int i=0; i<json_array.length(); i++)
            {
                // Each value is bound right after it is read, so a missing key throws before
                // execute and the element is never partly written; the rollback then removes the
                // earlier elements as well.
                str_temp_companyid = json_array.getJSONObject(i).getString("companyID");
                insert.bindString(1,str_temp_companyid);
                str_temp_locationid = json_array.getJSONObject(i).getString("locationID");
                insert.bindString(2,str_temp_locationid);
                str_temp_locationname = json_array.getJSONObject(i).getString("LocationName");
                insert.bindString(3,str_temp_locationname);
                str_temp_geofenceid   = json_array.getJSONObject(i).getString("GeolocationID");
                insert.bindString(4,str_temp_geofenceid);
                insert.execute();

            }

            db.setTransactionSuccessful();

        }
        catch(Exception e)
        {

            // The log entry is the only trace of a failure; the caller is not told, and the
            // previous client list stays because its delete was rolled back too.
            Log.w("XML:",e);
        }
        finally { db.endTransaction();}

    }
    //========Bulk Insert for Client==================END
    public int CheckLocation() {
        // Overload without arguments: returns the total number of Location rows, by the same
        // getCount pattern as CheckCompany.
        int count;
        String getlocation = "SELECT * from Location";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(getlocation, null);

        count = cursor.getCount();
        if (count != 1) {
            if (cursor.getCount() >= 1) {
                count = cursor.getCount();
            } else {
                count = 0;
            }
        }

        cursor.close();
        db.close();

        return count;
    }


    //========CATEGORY DETAILS STARTS===========

    public void InsertCategory(String content) {

        // Batch loader for Category, using the transaction pattern of InsertCompany.
        SQLiteDatabase db = this.getWritableDatabase();
        try
        {
            db.beginTransaction();

            // EmailId is not in the column list, so rows written here leave it NULL.
            String sql = "Insert or Replace into Category(CompanyId,InspectionId,CategoryId,CategoryName,CategorySName,Category_CDATE,Category_MDATE)values(?,?,?,?,?,?,?)";


            SQLiteStatement insert = db.compileStatement(sql);

            String str_temp_companyid;
            String str_temp_inspectionid;
            String str_temp_categoryid;
            String str_temp_categoryname;
            String str_temp_categoryshortname;
            String str_temp_created_date;
            String str_temp_modified_date;

            JSONArray json_array = new JSONArray(content);

            for( int i=0; i<json_array.length(); i++)
            {
                str_temp_companyid      = ""+ json_array.getJSONObject(i).getInt("companyID");
                // companyID and inspectionid must read as ints, while categoryid, the names and
                // the dates are taken as strings; a non-numeric inspectionid rolls back the whole
                // array, not just this element.
                str_temp_inspectionid   = ""+ json_array.getJSONObject(i).getInt("inspectionid");
                str_temp_categoryid     = json_array.getJSONObject(i).getString("categoryid");
                str_temp_categoryname   = json_array.getJSONObject(i).getString("categoryname");
                str_temp_categoryshortname = json_array.getJSONObject(i).getString("categoryshortname");
                str_temp_created_date   = json_array.getJSONObject(i).getString("cdate");
                str_temp_modified_date   = json_array.getJSONObject(i).getString("mdate");



                insert.bindString(1,str_temp_companyid);
                insert.bindString(2,str_temp_inspectionid);
                insert.bindString(3,str_temp_categoryid);
                insert.bindString(4,str_temp_categoryname);
                insert.bindString(5,str_temp_categoryshortname);
                insert.bindString(6,str_temp_created_date);
                insert.bindString(7,str_temp_modified_date);


                insert.execute();

            }

            db.setTransactionSuccessful();

        }
        catch(Exception e)
        {

            Log.w("JSON:",e);
        }
        finally { db.endTransaction();}

        db.close();
    }
    /**
     * Single-row insert for Category; returns the new row id or -1 on failure.
     */
    public long InsertCategory_old(String CompanyId, String InspectionId, String CategoryId, String CategoryName,String CategoryShortName,String CDate,String MDate) {

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("CompanyId", CompanyId);
        values.put("InspectionId", InspectionId);
        values.put("CategoryId", CategoryId);
        values.put("CategoryName", CategoryName);
        values.put("CategorySName", CategoryShortName);
        values.put("Category_CDATE", CDate);
        values.put("Category_MDATE", MDate);
        long ackid = db.insertWithOnConflict("Category", null, values, SQLiteDatabase.CONFLICT_REPLACE);
        db.close();
        return ackid;

    }
    /**
     * Identifies the row by CompanyId, InspectionId and CategoryId together; the same CategoryId
     * under another inspection is a separate row and stays unchanged. Returns the number of rows
     * changed.
     */
    public long UpdateCategory(String CompanyId, String InspectionId, String CategoryId, String CategoryName,String CategoryShortName,String CDate,String MDate) {

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("CompanyId", CompanyId);
        values.put("InspectionId", InspectionId);
        values.put("CategoryId", CategoryId);
        values.put("CategoryName", CategoryName);
        values.put("CategorySName", CategoryShortName);
        values.put("Category_CDATE", CDate);
        values.put("Category_MDATE", MDate);
        long ackid = db.update("Category", values, "CompanyId=? AND InspectionId=? AND CategoryId=?", new String[]{CompanyId, InspectionId, CategoryId});
        db.close();
        return ackid;

    }
    //========CATEGORY DETAILS ENDS========


    //========CHECKLIST DETAILS STARTS===========
    public void InsertCheckList(String content) {

        // Batch loader for CheckList, using the transaction pattern of InsertCompany.
        SQLiteDatabase db = this.getWritableDatabase();
        try
        {
            db.beginTransaction();

            String sql = "Insert or Replace into CheckList(CompanyId,ChecklistId,ChecklistName,ChecklistDesc,Checklist_CDATE,Checklist_MDATE)values(?,?,?,?,?,?)";


            SQLiteStatement insert = db.compileStatement(sql);

            String str_temp_companyid;
            String str_temp_inspectionid;
            String str_temp_inspectionname;
            String str_temp_inspectiondesc;
            String str_temp_created_date;
            String str_temp_modified_date;

            JSONArray json_array = new JSONArray(content);

            for( int i=0; i<json_array.length(); i++)
            {
                // The company key is read as "CompanyID", capitalised unlike the "companyID" of
                // the company and location loaders; org.json keys are case-sensitive, so an
                // element with the other spelling throws and rolls back the batch.
                str_temp_companyid = ""+json_array.getJSONObject(i).getInt("CompanyID");
                // JSON inspectionid, inspectionname and inspectiondesc are stored as ChecklistId,
                // ChecklistName and ChecklistDesc.
                str_temp_inspectionid = ""+json_array.getJSONObject(i).getInt("inspectionid");
                str_temp_inspectionname = json_array.getJSONObject(i).getString("inspectionname");
                str_temp_inspectiondesc = json_array.getJSONObject(i).getString("inspectiondesc");
                str_temp_created_date = json_array.getJSONObject(i).getString("cdate");
                str_temp_modified_date = json_array.getJSONObject(i).getString("mdate");
                insert.bindString(1,str_temp_companyid);
                insert.bindString(2,str_temp_inspectionid);
                insert.bindString(3,str_temp_inspectionname);
                insert.bindString(4,str_temp_inspectiondesc);
                insert.bindString(5,str_temp_created_date);
                insert.bindString(6,str_temp_modified_date);
                insert.execute();

            }

            db.setTransactionSuccessful();

        }
        catch(Exception e)
        {

            Log.w("JSON:",e);
        }
        finally { db.endTransaction();}

        db.close();
    }

    /**
     * Single-row insert for CheckList; returns the new row id or -1.
     */
    public long InsertCheckList_old(String CompanyId, String ChecklistId, String ChecklistName,String ChecklistDesc,String CDATE
            ,String MDATE) {

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("CompanyId", CompanyId);
        values.put("ChecklistId", ChecklistId);
        values.put("ChecklistName", ChecklistName);
        values.put("ChecklistDesc", ChecklistDesc);
        values.put("Checklist_CDATE", CDATE);
        values.put("Checklist_MDATE", MDATE);
        long ackid = db.insertWithOnConflict("CheckList", null, values, SQLiteDatabase.CONFLICT_REPLACE);
        db.close();
        return ackid;

    }
    /**
     * Matches on CompanyId and ChecklistId; returns the number of rows rewritten.
     */
    public long UpdateCheckList(String CompanyId, String ChecklistId, String ChecklistName,String ChecklistDesc,String CDATE
            ,String MDATE) {

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("CompanyId", CompanyId);
        values.put("ChecklistId", ChecklistId);
        values.put("ChecklistName", ChecklistName);
        values.put("ChecklistDesc", ChecklistDesc);
        values.put("Checklist_CDATE", CDATE);
        values.put("Checklist_MDATE", MDATE);
        long ackid = db.update("CheckList", values, "CompanyId=? AND ChecklistId=?", new String[]{CompanyId, ChecklistId});
        db.close();
        return ackid;

    }
    //========CHECKLIST DETAILS ENDS=========

    // =================QUESTION DETAILS STARTS==================START
    public List<GetSet> GetInspectionDetails(String locationid)
    {
        // For one location, lists each category and checklist pair linked through LocationMapper.
        // A Category row matches a mapper row only when both CategoryId and CompanyId agree, and
        // the checklist is found by ChecklistId equal to LocationMapper.InspectionId. DISTINCT
        // merges mapper rows that differ only in QuestionId into one row per pair.
        List<GetSet> categorylist = new ArrayList<GetSet>();
        String selectinspectionquery = "select distinct Category.CategoryId ,Category.CategoryName,\n" +
                "CheckList.ChecklistId,CheckList.ChecklistName,Category.InspectionId from LocationMapper\n" +
                "join \n" +
                "Category \n" +
                "on \n" +
                "Category.CategoryId = LocationMapper.CategoryId\n" +
                "and\n" +
                "Category.CompanyId = LocationMapper.CompanyId\n" +
                "join\n" +
                "checklist\n" +
                "on\n" +
                "CheckList.ChecklistId = LocationMapper.InspectionId\n" +
                "where LocationMapper.LocationId = ?";

        Log.i("Inspection Query", "" + selectinspectionquery);
        try {
            SQLiteDatabase db = this.getWritableDatabase();

            Cursor cursor = db.rawQuery(selectinspectionquery, new String[]{locationid});
            GetSet inspection;
            if (cursor.moveToFirst()) {
                do {
                    inspection = new GetSet();
                    // getInt on these TEXT columns lets SQLite convert the text, so "7" reads as 7
                    // and text that is not a number reads as 0.
                    inspection.setCategoryID(cursor.getInt(0));
                    inspection.setCategoryName(cursor.getString(1));
                    inspection.setInspectionID(cursor.getInt(2));
                    inspection.setInspectionName(cursor.getString(3));
                    // intID carries Category.InspectionId, which the join does not tie to the
                    // ChecklistId read into column 2.
                    inspection.setintID(cursor.getInt(4));
                    categorylist.add(inspection);
                } while (cursor.moveToNext());
            }
            cursor.close();
            db.close();

        } catch (Exception e) {
            // A failure is printed and the list built so far is returned, which may be empty or
            // partial.
            e.printStackTrace();
        }

        return categorylist;


    }

    /**
     * Looks up a category name by company, category and inspection; with several matching rows
     * only the first is read.
     */
    public String GetCategoryName(String companyid,String categoryid,String inspectionid)
    {
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor;
        String selectcategoryquery = "Select Category.CategoryName from Category Where CompanyId = ? AND CategoryId = ? AND InspectionId = ?";
        Log.i("Query","Category Query:" + selectcategoryquery);
        cursor = db.rawQuery(selectcategoryquery, new String[]{companyid, categoryid, inspectionid});

        // Set the cursor at first position; no matching category gives ""
        String categoryname = "";
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            // The concatenation turns a NULL CategoryName into the text "null".
            categoryname = ""+cursor.getString(0);
        }
        cursor.close();
        return  categoryname;
    }


    /**
     * Lists the distinct questions reachable from LocationMapper rows matching the three bound
     * values, each with its DefaultScoreId from ScoreMapper. The join to Score keeps only
     * questions whose ScoreMapper rows point at an existing Score row, and a question appears once
     * for each distinct DefaultScoreId it has.
     */
    public List<GetSet> GetQuestionDetails(String locationid,String categoryid,String inspectionid)
    {
        List<GetSet> questionlist = new ArrayList<GetSet>();
        String selectquestionquery = "select distinct Questions.QuestionId, Questions.QuestionName, ScoreMapper.DefaultScoreId from LocationMapper \n" +
                " join\n" +
                " Questions\n" +
                " on\n" +
                " Questions.QuestionId = LocationMapper.QuestionId\n" +
                " join\n" +
                " ScoreMapper \n" +
                " on\n" +
                " ScoreMapper.QuestionId  = Questions.QuestionId\n" +
                " join\n" +
                " score\n" +
                " on\n" +
                " Score.ScoreID = ScoreMapper.ScoreId \n" +
                " where LocationMapper.CompanyId = ?\n" +
                " and LocationMapper.CategoryId = ?\n" +
                " and LocationMapper.InspectionId = ?\n";
        Log.i("Question", "Query:" + selectquestionquery);
        SQLiteDatabase db = this.getWritableDatabase();

        // Unlike GetInspectionDetails there is no try/catch here, so a query error reaches the
        // caller.
        Cursor cursor = db.rawQuery(selectquestionquery, new String[]{locationid, categoryid, inspectionid});
        GetSet questions;
        if (cursor.moveToFirst()) {
            do {
                questions = new GetSet();
                questions.setQuestionID(cursor.getInt(0));
                questions.setQuestionName(cursor.getString(1));
                questions.setDefaultID(cursor.getInt(2));
                questionlist.add(questions);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();

        return questionlist;


    }

    /**
     * Returns every score linked to the question through ScoreMapper, in no fixed order because
     * the query has no ORDER BY; without DISTINCT, a question mapped to the same score twice gets
     * it twice.
     */
    public List<GetSet> GetScores(String questionid)
    {
        List<GetSet> scorelist = new ArrayList<GetSet>();
        Cursor cursor;
        String selectscorequery = "Select Score.ScoreID, Score.ScoreDesc from ScoreMapper \n" +
                "inner join\n" +
                "Score\n" +
                "on \n" +
                "Score.ScoreID = ScoreMapper.ScoreId \n" +
                "where ScoreMapper.QuestionId = ?";

        SQLiteDatabase db = this.getWritableDatabase();

        cursor = db.rawQuery(selectscorequery, new String[]{questionid});

        // Set the cursor at first position;
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
        }

        // moveToFirst returns false on an empty result, so no score gives an empty list; the
        // earlier moveToFirst only repeats what this call does.
        if (cursor.moveToFirst()) {
            do {
                GetSet scores = new GetSet();
                scores.setScoreID(cursor.getInt(0));
                scores.setScoreDesc(cursor.getString(1));

                scorelist.add(scores);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();

        return  scorelist;
    }

    /**
     * Overload without arguments: total number of Category rows, by the same getCount pattern as
     * CheckCompany.
     */
    public int CheckCategory() {
        int count;
        String getcategory = "SELECT * from Category";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(getcategory, null);

        count = cursor.getCount();
        if (count != 1) {
            if (cursor.getCount() >= 1) {
                count = cursor.getCount();
            } else {
                count = 0;
            }
        }

        cursor.close();
        db.close();

        return count;
    }

    // =================QUESTION DETAILS STARTS==================END

    //==========================Device Location Details===========START
    public long InsertDeviceLocation(String CategoryId, String DeviceLocationID, String DeviceLocationName, String LocationId) {

        // Adds one DeviceLocation row per call; no key is supplied, so calling again with the same
        // ids adds another row. Returns the new row id or -1.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("CategoryId", CategoryId);
        values.put("DeviceLocationId", DeviceLocationID);
        values.put("DeviceLocationName", DeviceLocationName);
        values.put("LocationId", LocationId);

        Log.i("","Devicelocation: Categoryid:"+CategoryId+" Devicelocationid:"+DeviceLocationID+" DevLocationName:"+DeviceLocationName+" LocationId:"+LocationId);
        long ackid = db.insertWithOnConflict("DeviceLocation", null, values, SQLiteDatabase.CONFLICT_REPLACE);
        db.close();
        return ackid;
    }

    /**
     * Returns the number of DeviceLocation rows, the nested checks leaving the getCount value
     * unchanged.
     */
    public int CheckDeviceLocation()
    {
        int count;
        String getdevicelocation = "SELECT * from DeviceLocation";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(getdevicelocation, null);

        count = cursor.getCount();
        if (count != 1) {
            if (cursor.getCount() >= 1) {
                count = cursor.getCount();
            } else {
                count = 0;
            }
        }

        cursor.close();
        db.close();

        return count;
    }

    //==========================Device Location Details===========END
    //==========    QUESTION TABLE            =========START
    public void InsertQuestions(String content) {

        // Batch loader for Questions, using the transaction pattern of InsertCompany; categoryid
        // and inspectionid must read as ints, while questionid is stored as sent.
        SQLiteDatabase db = this.getWritableDatabase();
        try
        {
            db.beginTransaction();

            String sql = "Insert or Replace into Questions(CategoryId,QuestionId,QuestionName,QuestionDesc,InspectionId,Question_CDATE,Question_MDATE)values(?,?,?,?,?,?,?)";


            SQLiteStatement insert = db.compileStatement(sql);

            String str_temp_categoryid;
            String str_temp_inspectionid;
            String str_temp_questionid;
            String str_temp_question;
            String str_temp_created_date;
            String str_temp_modified_date;
            JSONArray json_array = new JSONArray(content);

            for( int i=0; i<json_array.length(); i++)
            {
                str_temp_categoryid         = ""+json_array.getJSONObject(i).getInt("categoryid");
                str_temp_inspectionid       = ""+json_array.getJSONObject(i).getInt("inspectionid");
                str_temp_questionid         = json_array.getJSONObject(i).getString("questionid");
                str_temp_question           = json_array.getJSONObject(i).getString("questions");
                str_temp_created_date       = json_array.getJSONObject(i).getString("cdate");
                str_temp_modified_date       = json_array.getJSONObject(i).getString("mdate");
                insert.bindString(1,str_temp_categoryid);
                insert.bindString(2,str_temp_questionid);
                insert.bindString(3,str_temp_question);
                // Position 4, QuestionDesc, receives the same text as position 3, because only the
                // "questions" key is read for each element.
                insert.bindString(4,str_temp_question);
                insert.bindString(5,str_temp_inspectionid);
                insert.bindString(6,str_temp_created_date);
                insert.bindString(7,str_temp_modified_date);
                insert.execute();

            }

            db.setTransactionSuccessful();

        }
        catch(Exception e)
        {

            Log.w("JSON:",e);
        }
        finally { db.endTransaction();}

        db.close();
    }

    /**
     * Single-row insert for Questions; returns the new row id or -1.
     */
    public long InsertQuestions_old(String CategoryId, String QuestionId, String Question, String QuestionDesc,String InspectionId,String CDATE,String MDATE) {

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("CategoryId", CategoryId);
        values.put("QuestionId", QuestionId);
        values.put("QuestionName", Question);
        values.put("QuestionDesc", QuestionDesc);
        values.put("InspectionId", InspectionId);
        values.put("Question_CDATE", CDATE);
        values.put("Question_MDATE", MDATE);
        long ackid = db.insertWithOnConflict("Questions", null, values, SQLiteDatabase.CONFLICT_REPLACE);
        db.close();
        return ackid;

    }
    /**
     * Keyed on CategoryId and QuestionId, so a question listed under two categories is updated
     * separately for each; returns the number of rows changed.
     */
    public long UpdateQuestions(String CategoryId, String QuestionId, String Question, String QuestionDesc,String InspectionId,String CDATE,String MDATE) {

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("CategoryId", CategoryId);
        values.put("QuestionId", QuestionId);
        values.put("QuestionName", Question);
        values.put("QuestionDesc", QuestionDesc);
        values.put("InspectionId", InspectionId);
        values.put("Question_CDATE", CDATE);
        values.put("Question_MDATE", MDATE);
        long ackid = db.update("Questions", values, "CategoryId=? AND QuestionId=?", new String[]{CategoryId, QuestionId});
        db.close();
        return ackid;

    }
    //==========    QUESTION TABLE            =========END
    //==========    Score TABLE            =========START
    public void InsertScores(String content) {

        // Batch loader for Score, using the transaction pattern of InsertCompany.
        SQLiteDatabase db = this.getWritableDatabase();
        try
        {
            db.beginTransaction();

            String sql = "Insert or Replace into Score(CompanyID,ScoreID,ScoreName,ScoreDesc,InspectionId,Score_CDATE,Score_MDATE)values(?,?,?,?,?,?,?)";


            SQLiteStatement insert = db.compileStatement(sql);

            String str_temp_companyid;
            String str_temp_inspectionid;
            String str_temp_scoreid;
            String str_temp_scorename;
            String str_temp_scoredesc;
            String str_temp_created_date;
            String str_temp_modified_date;

            JSONArray json_array = new JSONArray(content);

            for( int i=0; i<json_array.length(); i++)
            {
                // Keys here are all lower case, companyid included, and the JSON description is
                // what lands in ScoreDesc, the text GetScores returns.
                str_temp_companyid         = ""+json_array.getJSONObject(i).getInt("companyid");
                str_temp_inspectionid       = ""+json_array.getJSONObject(i).getInt("inspectionid");
                str_temp_scoreid        = json_array.getJSONObject(i).getString("scoreid");
                str_temp_scorename         = json_array.getJSONObject(i).getString("scorename");
                str_temp_scoredesc          = json_array.getJSONObject(i).getString("description");
                str_temp_created_date       = json_array.getJSONObject(i).getString("cdate");
                str_temp_modified_date       = json_array.getJSONObject(i).getString("mdate");
                insert.bindString(1,str_temp_companyid);
                insert.bindString(2,str_temp_scoreid);
                insert.bindString(3,str_temp_scorename);
                insert.bindString(4,str_temp_scoredesc);
                insert.bindString(5,str_temp_inspectionid);
                insert.bindString(6,str_temp_created_date);
                insert.bindString(7,str_temp_modified_date);
                insert.execute();

            }

            db.setTransactionSuccessful();

        }
        catch(Exception e)
        {

            Log.w("JSON:",e);
        }
        finally { db.endTransaction();}

        db.close();
    }
    /**
     * Single-row insert for Score; returns the new row id or -1.
     */
    public long InsertScores_old(String CompanyId, String ScoreId, String ScoreName, String ScoreDesc,String InspectionId,String CDATE,String MDATE) {

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("CompanyID", CompanyId);
        values.put("ScoreID", ScoreId);
        values.put("ScoreName", ScoreName);
        values.put("ScoreDesc", ScoreDesc);
        values.put("InspectionId", InspectionId);
        values.put("Score_CDATE", CDATE);
        values.put("Score_MDATE", MDATE);
        long ackid = db.insertWithOnConflict("Score", null, values, SQLiteDatabase.CONFLICT_REPLACE);
        db.close();
        return ackid;

    }
    /**
     * Matches CompanyID, InspectionId and ScoreID together; returns the number of rows changed.
     */
    public long UpdateScores(String CompanyId, String ScoreId, String ScoreName, String ScoreDesc,String InspectionId,String CDATE,String MDATE) {

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("CompanyID", CompanyId);
        values.put("ScoreID", ScoreId);
        values.put("ScoreName", ScoreName);
        values.put("ScoreDesc", ScoreDesc);
        values.put("InspectionId", InspectionId);
        values.put("Score_CDATE", CDATE);
        values.put("Score_MDATE", MDATE);
        long ackid = db.update("Score", values, "CompanyID=? AND InspectionId=? AND ScoreID=?", new String[]{CompanyId, InspectionId, ScoreId});
        db.close();
        return ackid;

    }
    //==========    Score TABLE            =========END

    //========CHECK QUESTION DETAILS STARTS===========
    public int CheckQuestion(String CompanyId,String LocationId,String CategoryId) {
        int count;
        // Questions are tied to a company and location through LocationMapper
        String getquestion = "SELECT * from Questions WHERE QuestionId IN (SELECT QuestionId from LocationMapper WHERE CompanyId = ? AND LocationId = ? AND CategoryId = ?) AND CategoryId = ?";
        SQLiteDatabase db = this.getWritableDatabase();
        // Placeholders are filled by position, so CategoryId is passed twice: once for the
        // subquery and once for Questions.CategoryId. The count is of Questions rows, so a
        // question mapped twice in LocationMapper still counts once.
        Cursor cursor = db.rawQuery(getquestion, new String[]{CompanyId, LocationId, CategoryId, CategoryId});

        count = cursor.getCount();
        if (count != 1) {
            if (cursor.getCount() >= 1) {
                count = cursor.getCount();
            } else {
                count = 0;
            }
        }

        cursor.close();
        db.close();

        return count;
    }
    //========CHECK QUESTION DETAILS ENDS========

    //=======================REMARKS QUESTION DETAILS STARTS==================START
    public long InsertRemarks(String QuestionID, String RemarksId, String Remarks, String Images,String ImageBase64) {

        // Adds one remark row that CheckRemarks will then count under its QuestionID; returns the
        // new row id or -1.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("QuestionID", QuestionID);
        values.put("RemarksID", RemarksId);
        values.put("Remarks", Remarks);
        values.put("Images", Images);
        values.put("ImageBase64", ImageBase64);

        long ackid = db.insertWithOnConflict("Remarks", null, values, SQLiteDatabase.CONFLICT_REPLACE);
        db.close();
        return ackid;
    }
    //=======================REMARKS QUESTION DETAILS STARTS====================END

    //========Location Mapper DETAILS STARTS===========
    public void InsertLocationMapper(String content) {

        // Batch loader for LocationMapper in one transaction; every field is read with getString,
        // so ids sent as numbers or as text are both accepted, and the "" prefixes leave the
        // strings unchanged.
        SQLiteDatabase db = this.getWritableDatabase();
        try
        {
            db.beginTransaction();

            String sql = "Insert or Replace into LocationMapper(LocationMapperId,CompanyId,LocationId,CategoryId,QuestionId,InspectionId,LM_CDATE,LM_MDATE)values(?,?,?,?,?,?,?,?)";


            SQLiteStatement insert = db.compileStatement(sql);

            String str_temp_companyid;
            String str_temp_categoryid;
            String str_temp_inspectionid;
            String str_temp_locationid;
            String str_temp_locationmapperid;
            String str_temp_questionid;
            String str_temp_created_date;
            String str_temp_modified_date;

            JSONArray json_array = new JSONArray(content);

            for( int i=0; i<json_array.length(); i++)
            {
                str_temp_companyid = ""+json_array.getJSONObject(i).getString("companyid");
                str_temp_categoryid = ""+json_array.getJSONObject(i).getString("categoryid");
                str_temp_inspectionid = ""+json_array.getJSONObject(i).getString("inspectionid");
                str_temp_locationid = json_array.getJSONObject(i).getString("locationid");
                str_temp_locationmapperid = json_array.getJSONObject(i).getString("locationmapperid");
                str_temp_questionid = json_array.getJSONObject(i).getString("questionid");
                str_temp_created_date = json_array.getJSONObject(i).getString("cdate");
                str_temp_modified_date = json_array.getJSONObject(i).getString("mdate");


                // Bind positions follow the column list, so the mapper id goes to position 1
                // although it is read fifth.
                insert.bindString(1,str_temp_locationmapperid);
                insert.bindString(2,str_temp_companyid);
                insert.bindString(3,str_temp_locationid);
                insert.bindString(4,str_temp_categoryid);
                insert.bindString(5,str_temp_questionid);
                insert.bindString(6,str_temp_inspectionid);
                insert.bindString(7,str_temp_created_date);
                insert.bindString(8,str_temp_modified_date);


                insert.execute();

            }

            db.setTransactionSuccessful();

        }
        catch(Exception e)
        {

            Log.w("JSON:",e);
        }
        finally { db.endTransaction();}



    }
    /**
     * Single-row insert for LocationMapper; returns the new row id or -1.
     */
    public long InsertLocationMapper_old(String LocationMapperId, String CompanyId, String LocationId, String CategoryId,String QuestionId,String InspectionId,String CDATE,String MDATE) {

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("LocationMapperId", LocationMapperId);
        values.put("CompanyId", CompanyId);
        values.put("LocationId", LocationId);
        values.put("CategoryId", CategoryId);
        values.put("QuestionId", QuestionId);
        values.put("InspectionId", InspectionId);
        values.put("LM_CDATE", CDATE);
        values.put("LM_MDATE", MDATE);
        long ackid = db.insertWithOnConflict("LocationMapper", null, values, SQLiteDatabase.CONFLICT_REPLACE);
        db.close();
        return ackid;

    }
    /**
     * Matches only on LocationMapperId, so every other column of that mapping can change,
     * including the company, location and question it links.
     */
    public long UpdateLocationMapper(String LocationMapperId, String CompanyId, String LocationId, String CategoryId,String QuestionId,String InspectionId,String CDATE,String MDATE) {

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("LocationMapperId", LocationMapperId);
        values.put("CompanyId", CompanyId);
        values.put("LocationId", LocationId);
        values.put("CategoryId", CategoryId);
        values.put("QuestionId", QuestionId);
        values.put("InspectionId", InspectionId);
        values.put("LM_CDATE", CDATE);
        values.put("LM_MDATE", MDATE);
        long ackid = db.update("LocationMapper", values, "LocationMapperId=?", new String[]{LocationMapperId});
        db.close();
        return ackid;

    }
    //========Score Mapper DETAILS STARTS===========
    public void InsertScoreMapper(String content) {

        // Batch loader for ScoreMapper, using the transaction pattern of InsertCompany; companyid,
        // categoryid and inspectionid must read as ints, while scoreid, questionid and
        // observationid are kept as sent.
        SQLiteDatabase db = this.getWritableDatabase();
        try
        {
            db.beginTransaction();

            String sql = "Insert or Replace into ScoreMapper(ScoreId,CompanyId,LocationId,CategoryId,QuestionId,InspectionId,DefaultScoreId,SM_CDATE,SM_MDATE)values(?,?,?,?,?,?,?,?,?)";


            SQLiteStatement insert = db.compileStatement(sql);

            String str_temp_companyid;
            String str_temp_categoryid;
            String str_temp_inspectionid;
            String str_temp_scoreid;
            String str_temp_questionid;
            String str_temp_observationid;
            String str_temp_created_date;
            String str_temp_modified_date;

            JSONArray json_array = new JSONArray(content);

            for( int i=0; i<json_array.length(); i++)
            {
                str_temp_companyid = ""+json_array.getJSONObject(i).getInt("companyid");
                str_temp_categoryid = ""+json_array.getJSONObject(i).getInt("categoryid");
                str_temp_inspectionid = ""+json_array.getJSONObject(i).getInt("inspectionid");
                str_temp_scoreid = json_array.getJSONObject(i).getString("scoreid");
                str_temp_questionid = json_array.getJSONObject(i).getString("questionid");
                str_temp_observationid = json_array.getJSONObject(i).getString("observationid");
                str_temp_created_date = json_array.getJSONObject(i).getString("cdate");
                str_temp_modified_date = json_array.getJSONObject(i).getString("mdate");


                insert.bindString(1,str_temp_scoreid);
                insert.bindString(2,str_temp_companyid);
                insert.bindString(3,str_temp_companyid);
                insert.bindString(4,str_temp_categoryid);
                insert.bindString(5,str_temp_questionid);
                insert.bindString(6,str_temp_inspectionid);
                // The JSON observationid is what ends up in DefaultScoreId, which
                // GetQuestionDetails returns as each question's default score id.
                insert.bindString(7,str_temp_observationid);
                insert.bindString(8,str_temp_created_date);
                insert.bindString(9,str_temp_modified_date);


                insert.execute();

            }

            db.setTransactionSuccessful();

        }
        catch(Exception e)
        {

            Log.w("JSON:",e);
        }
        finally { db.endTransaction();}

        db.close();
    }
    /**
     * Single-row insert for ScoreMapper; returns the new row id or -1.
     */
    public long InsertScoreMapper_old(String ScoreId, String CompanyId, String LocationId, String CategoryId,String QuestionId,String InspectionId,String DefaultId,String CDATE,String MDATE) {

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("ScoreId", ScoreId);
        values.put("CompanyId", CompanyId);
        values.put("LocationId", LocationId);
        values.put("CategoryId", CategoryId);
        values.put("QuestionId", QuestionId);
        values.put("InspectionId", InspectionId);
        values.put("DefaultScoreId", DefaultId);
        values.put("SM_CDATE", CDATE);
        values.put("SM_MDATE", MDATE);
        long ackid = db.insertWithOnConflict("ScoreMapper", null, values, SQLiteDatabase.CONFLICT_REPLACE);
        db.close();
        return ackid;

    }
    /**
     * Matches on ScoreId and CompanyId only, so every mapping of that score within the company,
     * for any question, receives the same values; returns the number of rows changed.
     */
    public long UpdateScoreMapper(String ScoreId, String CompanyId, String LocationId, String CategoryId,String QuestionId,String InspectionId,String DefaultId,String CDATE,String MDATE) {

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("ScoreId", ScoreId);
        values.put("CompanyId", CompanyId);
        values.put("LocationId", LocationId);
        values.put("CategoryId", CategoryId);
        values.put("QuestionId", QuestionId);
        values.put("InspectionId", InspectionId);
        values.put("DefaultScoreId", DefaultId);
        values.put("SM_CDATE", CDATE);
        values.put("SM_MDATE", MDATE);
        long ackid = db.update("ScoreMapper", values, "ScoreId=? AND CompanyId=?", new String[]{ScoreId, CompanyId});
        db.close();
        return ackid;

    }

    //========CHECK Remarks DETAILS STARTS===========
    public int CheckRemarks(String QuestionID) {
        // Number of Remarks rows for one QuestionID; 0 when none are stored.
        int count;
        String getremarks = "SELECT * from Remarks WHERE QuestionID = ?";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(getremarks, new String[]{QuestionID});

        count = cursor.getCount();
        if (count != 1) {
            if (cursor.getCount() >= 1) {
                count = cursor.getCount();
            } else {
                count = 0;
            }
        }

        cursor.close();
        db.close();

        return count;
    }

//========CHECK Remarks DETAILS ENDS========



    //==========INSERT FEEEDBACK Details==========START
    public long InsertFeedback(String UserID, String CompanyID, String LocationID, String CategroyID, String DeviceLocationID,
                               String Data, String GUID,String DateTime)
    {

        // Stores one answer set; the CategroyID parameter feeds column CategoryID. Each call adds
        // a row and returns its id, or -1 on failure.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("UserID", UserID);
        values.put("CompanyID", CompanyID);
        values.put("LocationID", LocationID);
        values.put("CategoryID", CategroyID);
        values.put("DeviceLocationID", DeviceLocationID);
        values.put("Data", Data);
        values.put("GUID", GUID);
        values.put("DateTime", DateTime);
        long ackid = db.insertWithOnConflict("Feedback",null, values, SQLiteDatabase.CONFLICT_REPLACE);
        db.close();
        return ackid;
    }
    //==========INSERT FEEEDBACK DETAILS==========END

    //===========CHECK OFFLINE FEEDBACK DETAILS=============START
    public int CheckFeedbackdata() {
        // Counts every Feedback row, whatever user, company or location it belongs to.
        int count;
        String CheckFeedbackdata = "SELECT * from Feedback";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(CheckFeedbackdata, null);

        count = cursor.getCount();
        if (count != 1) {
            if (cursor.getCount() >= 1) {
                count = cursor.getCount();
            } else {
                count = 0;
            }
        }

        cursor.close();
        db.close();

        return count;
    }

    public void deleteaudittransactiondata(String guid)
    {
        // Removes every Feedback row with this GUID; a GUID with no rows deletes nothing and
        // raises no error.
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete("Feedback", "GUID = ?", new String[]{guid});
        Log.i("Delete", "GUID:" + guid);
        db.close();
    }

    //===========CHECK OFFLINE FEEDBACK DETAILS=============END

    //===================INVOICE IMAGE SAVING START =-=-=-=-=-===================================================START
    public long InsertImages(String imagename, String imagebase64,String guid,String fb_guid,String companyid,String locationid)
    {

        // Stores one image as base64 text with its own GUID and the FB_GUID, company and location
        // that GetOfflineInvoiceImages and GetOfflineImageCount filter on; returns the row id or
        // -1.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("ImageName", imagename);
        values.put("Image", imagebase64);
        values.put("GUID", guid);
        values.put("FB_GUID", fb_guid);
        values.put("CompanyId", companyid);
        values.put("LocationId", locationid);
        long ackid = db.insertWithOnConflict("InvoiceImages",null, values, SQLiteDatabase.CONFLICT_REPLACE);
        db.close();
        return ackid;
    }
    /**
     * Returns only the first matching image, with its name and base64 data; FB_GUID, CompanyId and
     * LocationId are selected but not read.
     */
    public GetSet GetOfflineInvoiceImages(String GUID,String CompanyId,String LocationId) {

        String getimage = "SELECT ImageName, Image, FB_GUID, CompanyId, LocationId FROM InvoiceImages " +
                "WHERE InvoiceImages.FB_GUID = ? AND InvoiceImages.CompanyId = ? " +
                "AND InvoiceImages.LocationId = ?";
        Log.i("Data Query", "" + getimage);
        GetSet InvoiceImage = null;
        Cursor cursor;
        try {
            SQLiteDatabase db = this.getWritableDatabase();

            cursor = db.rawQuery(getimage, new String[]{GUID, CompanyId, LocationId});
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
            }



            // With no matching row the cursor stays before the first row, so getString throws and
            // the catch returns this GetSet with neither field set; the result is null only when
            // the query itself fails.
            InvoiceImage = new GetSet();


            InvoiceImage.setFBIimagename(cursor.getString(0));    //0th column is ImageName
            InvoiceImage.setFBIimage(cursor.getString(1));    //1st column is Image



            cursor.close();
            db.close();
        }catch (Exception e) {
            e.printStackTrace();
        }
        return InvoiceImage;
    }

    /**
     * Counts the images stored for one FB_GUID, company and location; any query error returns 0.
     */
    public int GetOfflineImageCount(String GUID,String CompanyId,String LocationId) {
        int count = 0;
        try {


            String getimage = "SELECT * from InvoiceImages where InvoiceImages.FB_GUID = ? " +
                    "AND InvoiceImages.CompanyId = ? AND InvoiceImages.LocationId = ?";
            SQLiteDatabase db = this.getWritableDatabase();
            Cursor cursor = db.rawQuery(getimage, new String[]{GUID, CompanyId, LocationId});

            count = cursor.getCount();
            if (count != 1) {
                if (cursor.getCount() >= 1) {
                    count = cursor.getCount();
                } else {
                    count = 0;
                }
            }

            cursor.close();
            db.close();
        }catch (Exception e) {
            e.printStackTrace();
        }

        return count;
    }

    /**
     * Deletes by exact match of both the name and the full base64 text, so a row whose stored
     * image differs by a single character is kept.
     */
    public void DeleteOfflineImage(String filename,String base64)
    {
        try
        {
            SQLiteDatabase db = this.getWritableDatabase();
            db.delete("InvoiceImages", "InvoiceImages.ImageName = ? AND InvoiceImages.Image = ?",
                    new String[]{filename, base64});
            Log.i("delete query","InvoiceImages" + "InvoiceImages.ImageName = "+"\""+
                    filename+"\"" +" AND InvoiceImages.Image = " + "\""+base64 +"\"");

            db.close();
        }catch (Exception e){
            e.printStackTrace();
        }

    }
    //===================INVOICE IMAGE SAVING END =-=-=-=-=-===================================================END

    //===================INVOICE SAVING START =-=-=-=-=-===================================================START
    public long InsertInvoices(String CompanyId, String LocationId, String XMLData, String UserId,String Date,String ClientSign,
            String ClientName, String ClientRemarks, String AuditorSign, String AuditorName,String AuditorRemarks,String InspectionId,String FromBarCode,String GUID,String DeviceID,String COBINO,String COBIID)
    {

        // Stores one captured invoice with its signatures, remarks and the identifiers that
        // CheckCOBI and DeleteOfflineInvoices search by; returns the row id or -1.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("CompanyId", CompanyId);
        values.put("LocationId", LocationId);
        values.put("XMLData", XMLData);
        values.put("UserId", UserId);
        values.put("Date", Date);
        values.put("ClientSign", ClientSign);
        values.put("ClientName", ClientName);
        values.put("ClientRemarks", ClientRemarks);
        values.put("AuditorSign", AuditorSign);
        values.put("AuditorName", AuditorName);
        values.put("AuditorRemarks", AuditorRemarks);
        values.put("InspectionId", InspectionId);
        values.put("FromBarCode", FromBarCode);
        values.put("GUID", GUID);
        values.put("DeviceID", DeviceID);
        values.put("COBINO", COBINO);
        values.put("COBIID", COBIID);
        long ackid = db.insertWithOnConflict("InvoiceFeedback",null, values, SQLiteDatabase.CONFLICT_REPLACE);
        db.close();
        return ackid;
    }

    /**
     * The branches reduce to a count of at least one: a single match and several matches both give
     * true, while no match, like a query failure, gives false.
     */
    public boolean CheckCOBI(String COBIId,String COBINo)
    {
        boolean isCobiDone = false;
        try
        {
            String getcobi = "SELECT * from InvoiceFeedback where InvoiceFeedback.COBINO = ? AND InvoiceFeedback.COBIID = ?";
            SQLiteDatabase db = this.getWritableDatabase();
            // Arguments are passed as COBINo then COBIId to match the placeholder order, the
            // reverse of the parameter list.
            Cursor cursor = db.rawQuery(getcobi, new String[]{COBINo, COBIId});
            int count = cursor.getCount();
            if (count != 1) {
                if (cursor.getCount() >= 1) {
                    isCobiDone = true;
                } else {
                    isCobiDone = false;
                }
            } else {
                isCobiDone = true;
            }

            cursor.close();
            db.close();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return isCobiDone;
    }

    /**
     * Reads only the first InvoiceFeedback row, whatever its user. The 15 selected columns map by
     * index: 0 to 12 to the named setters, 13 (COBINO) to Item 1 and 14 (COBIID) to Item 2;
     * ClientRemarks and AuditorRemarks are not selected.
     */
    public GetSet GetOfflineInvoices() {

        String getinvoice = "SELECT UserId, CompanyId, LocationId, InspectionId, XMLData, Date, ClientSign, ClientName, AuditorSign, AuditorName, FromBarCode, GUID, DeviceID, COBINO, COBIID " +
                "FROM InvoiceFeedback";
        Log.i("Data Query", "" + getinvoice);
        GetSet InvoiceData = null;
        Cursor cursor;
        try {
            SQLiteDatabase db = this.getWritableDatabase();

            cursor = db.rawQuery(getinvoice, null);
            if (cursor != null && cursor.getCount() > 0) {
                cursor.moveToFirst();
            }



            // On an empty table getString throws once the cursor is read, and the catch returns
            // this GetSet with no field set; null comes back only if the query fails.
            InvoiceData = new GetSet();




            InvoiceData.setStrUserID(cursor.getString(0));
            InvoiceData.setStrCompanyID(cursor.getString(1));
            InvoiceData.setStrLocationID(cursor.getString(2));
            InvoiceData.setStrInspectionID(cursor.getString(3));
            InvoiceData.setStrXMLData(cursor.getString(4));
            InvoiceData.setStrDate(cursor.getString(5));
            InvoiceData.setStrClientSign(cursor.getString(6));
            InvoiceData.setStrClientName(cursor.getString(7));
            InvoiceData.setStrAuditorSign(cursor.getString(8));
            InvoiceData.setStrAuditorName(cursor.getString(9));
            InvoiceData.setStrFromBarcode(cursor.getString(10));
            InvoiceData.setStrGUID(cursor.getString(11));
            InvoiceData.setStrDeviceID(cursor.getString(12));
            InvoiceData.Set_Item_1(cursor.getString(13));
            InvoiceData.Set_Item_2(cursor.getString(14));



            cursor.close();
            db.close();
        }catch (Exception e) {
            e.printStackTrace();
        }
        return InvoiceData;
    }

    /**
     * Number of stored invoices for one user; 0 for none or on a query error.
     */
    public int OfflineInvoiceCount(String UserId) {
        int count = 0;
        try {


            String getinvoice = "SELECT * from InvoiceFeedback where InvoiceFeedback.UserId = ?";
            SQLiteDatabase db = this.getWritableDatabase();
            Cursor cursor = db.rawQuery(getinvoice, new String[]{UserId});

            count = cursor.getCount();
            if (count != 1) {
                if (cursor.getCount() >= 1) {
                    count = cursor.getCount();
                } else {
                    count = 0;
                }
            }

            cursor.close();
            db.close();
        }catch (Exception e) {
            e.printStackTrace();
        }

        return count;
    }

    /**
     * Both GUID and DeviceID must match, so a row with the same GUID under another device id is
     * kept.
     */
    public void DeleteOfflineInvoices(String guid,String deviceid)
    {
        try
        {

            SQLiteDatabase db = this.getWritableDatabase();
            db.delete("InvoiceFeedback", "InvoiceFeedback.GUID = ? AND InvoiceFeedback.DeviceID = ?", new String[]{guid, deviceid});
            Log.i("delete query","InvoiceFeedback" + "InvoiceFeedback.GUID = " + "\""+guid+"\"" + " AND InvoiceFeedback.DeviceID = " + "\""+deviceid+"\"");

            db.close();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public List<GetSet> GetOfflineInvoices(String UserId) {
        //Creating an Array
        List<GetSet> invoicelist = new ArrayList<GetSet>();

        // Inner joins keep only invoices whose CompanyId is in Company and whose LocationId is in
        // Location; after deletealltables the list comes back empty while OfflineInvoiceCount
        // still counts the stored invoices.
        String query_invoice =
                "SELECT  Company.CompanyName, Location.LocationName, InvoiceFeedback.CompanyId , InvoiceFeedback.LocationId,InvoiceFeedback.GUID,InvoiceFeedback.COBINO\n" +
                        "                FROM InvoiceFeedback  \n" +
                        "                INNER JOIN   \n" +
                        "                Company  \n" +
                        "                ON   \n" +
                        "                InvoiceFeedback.CompanyId = Company.CompanyId  \n" +
                        "                INNER JOIN   \n" +
                        "                Location   \n" +
                        "                ON   \n" +
                        "                InvoiceFeedback.LocationId =  Location.LocationId  \n" +
                        "                WHERE  InvoiceFeedback.UserId = ? ";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(query_invoice, new String[]{UserId});
        if (cursor.moveToFirst()) {
            do {

                GetSet gs = new GetSet();
                //Setting the value from the respective column value to the array list.
                gs.Set_Item_2(cursor.getString(0));
                gs.Set_Item_3(cursor.getString(1));
                gs.Set_Item_4(cursor.getString(4)); //GUID
                gs.Set_Item_5(cursor.getString(2)); //Company ID
                gs.Set_Item_6(cursor.getString(3)); //Location ID
                gs.Set_Item_1(cursor.getString(5)); //COBINO ID

                invoicelist.add(gs);


            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();

        return invoicelist;
    }

    /**
     * Same query and result as OfflineInvoiceCount: the number of invoices saved under one UserId.
     */
    public int InvoicCount(String UserId) {
        int count = 0;
        try {


            String getinvoice = "SELECT * from InvoiceFeedback where InvoiceFeedback.UserId = ?";
            SQLiteDatabase db = this.getWritableDatabase();
            Cursor cursor = db.rawQuery(getinvoice, new String[]{UserId});

            count = cursor.getCount();
            if (count != 1) {
                if (cursor.getCount() >= 1) {
                    count = cursor.getCount();
                } else {
                    count = 0;
                }
            }

            cursor.close();
            db.close();
        }catch (Exception e) {
            e.printStackTrace();
        }

        return count;
    }
    //===================INVOICE SAVING END =-=-=-=-=-===================================================END


    public int CheckCategory(String CompanyID,String LocationID, String CategoryID) {
        // This overload reads Feedback, not Category: it counts feedback rows for one company,
        // location and category.
        int count;
        String getfeedback = "SELECT * from Feedback where Feedback.CategoryID = ? AND Feedback.CompanyID = ? AND Feedback.LocationID = ?";
        SQLiteDatabase db = this.getWritableDatabase();
        // Arguments are reordered to CategoryID, CompanyID, LocationID to follow the placeholders.
        Cursor cursor = db.rawQuery(getfeedback, new String[]{CategoryID, CompanyID, LocationID});

        count = cursor.getCount();
        if (count != 1) {
            if (cursor.getCount() >= 1) {
                count = cursor.getCount();
            } else {
                count = 0;
            }
        }

        cursor.close();
        db.close();

        return count;
    }

    // Clears all synced master data tables
    public void deletealltables()
    {
        // Eight tables are emptied; Users, Location_Temp, DeviceLocation and the captured
        // Feedback, InvoiceFeedback, InvoiceImages, Remarks and Offline_Feedback tables keep their
        // rows. The deletes run without a transaction, so a failure partway leaves earlier tables
        // empty and later ones full.
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("delete from Company");
        db.execSQL("delete from Location");
        db.execSQL("delete from Category");
        // "Checklist" reaches table CheckList because SQLite matches table names without regard to
        // case.
        db.execSQL("delete from Checklist");
        db.execSQL("delete from Questions");
        db.execSQL("delete from Score");
        db.execSQL("delete from LocationMapper");
        db.execSQL("delete from ScoreMapper");
        db.close();
    }

}
