/*
 * Sends requests to one SOAP 1.1 web service through ksoap2 and returns each reply as a plain
 * string. Every public static method follows the same path: build a SoapObject named by a method
 * constant in NAMESPACE, attach its arguments as named properties, wrap it in a .NET-style
 * envelope, post it to URL with the matching SOAP action, then read the reply as a single
 * primitive value. The methods share only the static namespace, address and name constants and
 * keep no state between calls, so the code imposes no order among them. Any exception along the
 * way is printed and turned into an empty string, so callers see failure only as "".
 */
package com.i2i.iTs_i2i.webservice;

import android.app.Activity;
import android.util.Log;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * Although the class extends Activity, every member is static and is reached through the class
 * name, so no instance or lifecycle of this Activity is involved in any call.
 */
public class WebService extends Activity {

	/**
	 * Namespace of every request body; each SOAP_ action string below repeats it in front of the
	 * operation name, so changing one without the others makes the action header and the body
	 * element disagree.
	 */
	static String NAMESPACE = "http://tempuri.org/";
	/**
	 * The service address, also used by NetworkCall. The system property its.service.url
	 * replaces the default, e.g. with a stand-in of the service on this machine.
	 */
	static String URL = System.getProperty("its.service.url", "https://www.inspection-host.example/InspectionService/InspectionServices.asmx");

	// ------ METHOD NAME -----

	private static String METHOD_LOGIN = "GetLoginDetails";
	/**
	 * Each METHOD_ name becomes the request element name and its SOAP_ partner is sent as the
	 * SOAPAction header; both must name the same operation, e.g. GetLoginDetails in the body and
	 * NAMESPACE plus GetLoginDetails as the action.
	 */
	private static String SOAP_LOGIN = "http://tempuri.org/GetLoginDetails";
	
	private static String METHOD_COMPANY = "GetUserCompany";
	private static String SOAP_COMPANY = "http://tempuri.org/GetUserCompany";
	
	private static String METHOD_LOCATION = "Off_GetUserLocation";
	private static String SOAP_LOCATION = "http://tempuri.org/Off_GetUserLocation";
	
	private static String METHOD_INSPECTION = "Off_GetInspection";
	private static String SOAP_INSPECTION = "http://tempuri.org/Off_GetInspection";
	
	private static String METHOD_CATEGORY = "Off_Category";
	private static String SOAP_CATEGORY = "http://tempuri.org/Off_Category";
	
	private static String METHOD_LOCATIONMAPPER = "Off_GetLocationMapper";
	private static String SOAP_LOCATIONMAPPER = "http://tempuri.org/Off_GetLocationMapper";
	
	private static String METHOD_QUESTIONS = "Off_GetQuestions";
	private static String SOAP_QUESTIONS = "http://tempuri.org/Off_GetQuestions";
	
	private static String METHOD_SCORE = "Off_Score";
	private static String SOAP_SCORE = "http://tempuri.org/Off_Score";
	
	private static String METHOD_SCOREMAPPER = "Off_GetScoreMapper";
	private static String SOAP_SCOREMAPPER = "http://tempuri.org/Off_GetScoreMapper";
	
	/**
	 * METHOD_SUBMIT and METHOD_SAVE_OFFLINE are separate operations: SubmitFeedBackOffline posts
	 * to the first, while SubmitFB posts to the second with two extra fields.
	 */
	private static String METHOD_SUBMIT = "Add_OfflineFeedBack";
	private static String SOAP_SUBMIT = "http://tempuri.org/Add_OfflineFeedBack";
	
	private static String METHOD_IMAGES = "uploadimages";
	private static String SOAP_IMAGES = "http://tempuri.org/uploadimages";
	
	private static String METHOD_SAVE_OFFLINE = "Save_Copi_OfflineFeedBack";
	private static String SOAP_SAVE_OFFLINE = "http://tempuri.org/Save_Copi_OfflineFeedBack";

	// WebService_LOGIN
	public static String WebService_Login(String userName, String passWord) {
		// Create request
		String loginresult = "";
		// Sends the credentials as two string properties, userName and passWord; the serializer
		// writes these names as element names, so they must match the service's parameter names
		// exactly, including case.
		SoapObject login_request = new SoapObject(NAMESPACE, METHOD_LOGIN);

		PropertyInfo PID_username = new PropertyInfo();
		PropertyInfo PID_password = new PropertyInfo();

		PID_username.setName("userName");
		PID_username.setValue(userName);
		PID_username.setType(String.class);
		login_request.addProperty(PID_username);

		PID_password.setName("passWord");
		PID_password.setValue(passWord);
		PID_password.setType(String.class);
		login_request.addProperty(PID_password);

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		Log.i("WS:Login Data", "username:" + userName);
		// Switches ksoap2 to its .NET serialization mode; every method here sets it before
		// attaching the request, so all calls go out in the same form.
		envelope.dotNet = true;
		envelope.setOutputSoapObject(login_request);

		// A new transport is built for each call and given no timeout argument, so the library's
		// default applies here, unlike SubmitFB and Images_Offline, which pass explicit limits.
		HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);

		try {
			// Blocks until the reply arrives or the transport fails; on Android a network call
			// made on the main thread raises an exception, which the catch below would swallow, so
			// callers need a background thread.
			androidHttpTransport.call(SOAP_LOGIN, envelope);
			// The cast assumes the reply is one primitive value; a structured reply throws
			// ClassCastException and a missing one makes toString throw, and both end in the
			// catch, leaving the result "".
			SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
			loginresult = response.toString();
		} catch (Exception e) {
			// Every Exception is only printed, so an unreachable host, a SOAP fault or a bad reply
			// all return the initial empty string; a caller cannot tell a failure from a service
			// that really replied with "".
			e.printStackTrace();
		}

		return loginresult;
	}

	// WebService_COMPANY
	public static String WebService_Company(int userID) {
		// Create request
		String companyresult = "";
		// Same shape as the login call but with one integer property; userID is boxed to Integer
		// and typed Integer.class, so for userID 42 the body carries a userID element whose text
		// is 42.
		SoapObject company_request = new SoapObject(NAMESPACE, METHOD_COMPANY);

		PropertyInfo PID_userid = new PropertyInfo();

		PID_userid.setName("userID");
		PID_userid.setValue(userID);
		PID_userid.setType(Integer.class);
		company_request.addProperty(PID_userid);

		SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
				SoapEnvelope.VER11);
		Log.i("WS", "userID:" + userID);
		envelope.dotNet = true;
		envelope.setOutputSoapObject(company_request);

		HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);

		try {
			// Reply handling matches WebService_Login: the primitive is returned as text, and any
			// failure leaves companyresult empty.
			androidHttpTransport.call(SOAP_COMPANY, envelope);
			SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
			companyresult = response.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return companyresult;
	}

	// WebService_LOCATION
		public static String WebService_Location(int userID) {
			// Create request
			String locationresult = "";
			// Differs from WebService_Company only in the operation it names; the same userID
			// property is sent and the reply is returned unparsed, so reading its contents is left
			// to the caller.
			SoapObject location_request = new SoapObject(NAMESPACE, METHOD_LOCATION);

			PropertyInfo PID_userid = new PropertyInfo();

			PID_userid.setName("userID");
			PID_userid.setValue(userID);
			PID_userid.setType(Integer.class);
			location_request.addProperty(PID_userid);

			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);
			Log.i("WS", "userID:" + userID);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(location_request);

			HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);

			try {
				androidHttpTransport.call(SOAP_LOCATION, envelope);
				SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
				locationresult = response.toString();
			} catch (Exception e) {
				e.printStackTrace();
			}

			return locationresult;
		}

		
		// WebService_CATEGORY
		public static String WebService_Category(int groupID) {
			// Create request
			String categoryresult = "";
			// First of the group-keyed calls: this and the next five methods each send one integer
			// groupID and differ only in the operation constants they use.
			SoapObject category_request = new SoapObject(NAMESPACE, METHOD_CATEGORY);

			PropertyInfo PID_groupid = new PropertyInfo();

			PID_groupid.setName("groupID");
			PID_groupid.setValue(groupID);
			PID_groupid.setType(Integer.class);
			category_request.addProperty(PID_groupid);

			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);
			Log.i("WS", "groupID:" + groupID);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(category_request);

			HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);

			try {
				// SOAP_CATEGORY must stay paired with METHOD_CATEGORY above; sending one
				// operation's action with another's body element is a mismatch the service can
				// reject, which this method would report only as "".
				androidHttpTransport.call(SOAP_CATEGORY, envelope);
				SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
				categoryresult = response.toString();
			} catch (Exception e) {
				e.printStackTrace();
			}

			return categoryresult;
		}

		// WebService_Inspection
		public static String WebService_Inspection(int groupID) {
			// Create request
			String inspectionresult = "";
			// Fetches by groupID like WebService_Category; a negative or zero groupID is sent as
			// is, because nothing here checks the range.
			SoapObject inspection_request = new SoapObject(NAMESPACE, METHOD_INSPECTION);

			PropertyInfo PID_groupid = new PropertyInfo();

			PID_groupid.setName("groupID");
			PID_groupid.setValue(groupID);
			PID_groupid.setType(Integer.class);
			inspection_request.addProperty(PID_groupid);

			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);
			Log.i("WS", "groupID:" + groupID);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(inspection_request);

			HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);

			try {
				// Transport and envelope are local to this call, so concurrent calls from
				// different threads share only the static constants.
				androidHttpTransport.call(SOAP_INSPECTION, envelope);
				SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
				inspectionresult = response.toString();
			} catch (Exception e) {
				e.printStackTrace();
			}

			return inspectionresult;
		}
		
		public static String WebService_LocationMapper(int groupID) {
			// Create request
			String locationmapperresult = "";
			// Builds the same single-property request as the other group calls, naming the
			// Off_GetLocationMapper operation.
			SoapObject locationmapper_request = new SoapObject(NAMESPACE, METHOD_LOCATIONMAPPER);

			PropertyInfo PID_groupid = new PropertyInfo();

			PID_groupid.setName("groupID");
			PID_groupid.setValue(groupID);
			PID_groupid.setType(Integer.class);
			locationmapper_request.addProperty(PID_groupid);

			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);
			Log.i("WS", "groupID:" + groupID);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(locationmapper_request);

			HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);

			try {
				androidHttpTransport.call(SOAP_LOCATIONMAPPER, envelope);
				SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
				locationmapperresult = response.toString();
			} catch (Exception e) {
				e.printStackTrace();
			}

			return locationmapperresult;
		}
		
		public static String WebService_Questions(int groupID) {
			// Create request
			String questionsresult = "";
			// Requests the question data for a group; the reply string can be large, but it is
			// read whole from the envelope with no size limit here.
			SoapObject questions_request = new SoapObject(NAMESPACE, METHOD_QUESTIONS);

			PropertyInfo PID_groupid = new PropertyInfo();

			PID_groupid.setName("groupID");
			PID_groupid.setValue(groupID);
			PID_groupid.setType(Integer.class);
			questions_request.addProperty(PID_groupid);

			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);
			Log.i("WS", "groupID:" + groupID);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(questions_request);

			HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);

			try {
				androidHttpTransport.call(SOAP_QUESTIONS, envelope);
				SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
				questionsresult = response.toString();
			} catch (Exception e) {
				e.printStackTrace();
			}

			return questionsresult;
		}
		
		public static String WebService_Score(int groupID) {
			// Create request
			String scoreresult = "";
			// Same single groupID request, naming the Off_Score operation; the reply comes back as
			// the primitive's text.
			SoapObject score_request = new SoapObject(NAMESPACE, METHOD_SCORE);

			PropertyInfo PID_groupid = new PropertyInfo();

			PID_groupid.setName("groupID");
			PID_groupid.setValue(groupID);
			PID_groupid.setType(Integer.class);
			score_request.addProperty(PID_groupid);

			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);
			Log.i("WS", "groupID:" + groupID);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(score_request);

			HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);

			try {
				androidHttpTransport.call(SOAP_SCORE, envelope);
				SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
				scoreresult = response.toString();
			} catch (Exception e) {
				e.printStackTrace();
			}

			return scoreresult;
		}
		
		public static String WebService_ScoreMapper(int groupID) {
			// Create request
			String scoremapperresult = "";
			// Last of the group-keyed calls, naming the Off_GetScoreMapper operation; its error
			// handling and return match the five methods above.
			SoapObject scoremapper_request = new SoapObject(NAMESPACE, METHOD_SCOREMAPPER);

			PropertyInfo PID_groupid = new PropertyInfo();

			PID_groupid.setName("groupID");
			PID_groupid.setValue(groupID);
			PID_groupid.setType(Integer.class);
			scoremapper_request.addProperty(PID_groupid);

			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);
			Log.i("WS", "groupID:" + groupID);
			envelope.dotNet = true;
			envelope.setOutputSoapObject(scoremapper_request);

			HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);

			try {
				androidHttpTransport.call(SOAP_SCOREMAPPER, envelope);
				SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
				scoremapperresult = response.toString();
			} catch (Exception e) {
				e.printStackTrace();
			}

			return scoremapperresult;
		}
		
	/**
	 * Posts one completed feedback record, including both signatures, names and remarks, plus the
	 * two copi fields that SubmitFeedBackOffline lacks; every argument is typed String, so numeric
	 * ids must be turned into text before the call.
	 */
	public static String SubmitFB(String companyid, String locationid,
			String Data, String userid, String Date, String ClientSignature, String ClientName, String ClientRemarks, String AuditorSignature, String AuditorName, String AuditorRemarks, String InspectionID, String FromBarcode, String DeviceID, String GuID, String copiInvoiceNO, String copiID) {
			String feedback = "";
			// Names the Save_Copi_OfflineFeedBack operation rather than METHOD_SUBMIT; keep this
			// constant paired with SOAP_SAVE_OFFLINE in the call below.
			SoapObject request = new SoapObject(NAMESPACE, METHOD_SAVE_OFFLINE);

			PropertyInfo CompanyID = new PropertyInfo();
			PropertyInfo LocationID = new PropertyInfo();
			PropertyInfo XMLData = new PropertyInfo();
			PropertyInfo UserID = new PropertyInfo();
			PropertyInfo DatePI = new PropertyInfo();
			
			PropertyInfo CLSIGN = new PropertyInfo();
			PropertyInfo CLNAME = new PropertyInfo();
			PropertyInfo CLREMARKS = new PropertyInfo();
			PropertyInfo AUSIGN = new PropertyInfo();
			PropertyInfo AUNAME = new PropertyInfo();
			PropertyInfo AUREMARKS = new PropertyInfo();
			
			
			PropertyInfo InsID = new PropertyInfo();
			PropertyInfo FROMBC = new PropertyInfo();
			PropertyInfo PI_DeviceID = new PropertyInfo();
			PropertyInfo PI_GUID = new PropertyInfo();
			
			PropertyInfo PI_COBINO = new PropertyInfo();
			PropertyInfo PI_COBIID = new PropertyInfo();
			
			// Properties are written in the order they are added, so copiID and copiInvoiceNO lead
			// the body, ahead of companyid; the property names here, not the Java variable names,
			// are what the service sees.
			PI_COBIID.setName("copiID");
			PI_COBIID.setValue(copiID);
			PI_COBIID.setType(String.class);
			request.addProperty(PI_COBIID);
			
			PI_COBINO.setName("copiInvoiceNO");
			PI_COBINO.setValue(copiInvoiceNO);
			PI_COBINO.setType(String.class);
			request.addProperty(PI_COBINO);

			

			CompanyID.setName("companyid");
			CompanyID.setValue(companyid);
			CompanyID.setType(String.class);
			request.addProperty(CompanyID);

			LocationID.setName("locationid");
			LocationID.setValue(locationid);
			LocationID.setType(String.class);
			request.addProperty(LocationID);

			// The record's main content goes under the element name Data as one string, so any
			// markup inside it is escaped as text rather than nested into the envelope.
			XMLData.setName("Data");
			XMLData.setValue(Data);
			XMLData.setType(String.class);
			request.addProperty(XMLData);
			
			UserID.setName("userid");
			UserID.setValue(userid);
			UserID.setType(String.class);
			request.addProperty(UserID);

			DatePI.setName("Date");
			DatePI.setValue(Date);
			DatePI.setType(String.class);
			request.addProperty(DatePI);
			
			CLSIGN.setName("ClientSignature");
			CLSIGN.setValue(ClientSignature);
			CLSIGN.setType(String.class);
			request.addProperty(CLSIGN);
			
			CLNAME.setName("ClientName");
			CLNAME.setValue(ClientName);
			CLNAME.setType(String.class);
			request.addProperty(CLNAME);
			
			CLREMARKS.setName("ClientRemarks");
			CLREMARKS.setValue(ClientRemarks);
			CLREMARKS.setType(String.class);
			request.addProperty(CLREMARKS);
			
			AUSIGN.setName("AuditorSignature");
			AUSIGN.setValue(AuditorSignature);
			AUSIGN.setType(String.class);
			request.addProperty(AUSIGN);
			
			AUNAME.setName("AuditorName");
			AUNAME.setValue(AuditorName);
			AUNAME.setType(String.class);
			request.addProperty(AUNAME);
			
			AUREMARKS.setName("AuditorRemarks");
			AUREMARKS.setValue(AuditorRemarks);
			AUREMARKS.setType(String.class);
			request.addProperty(AUREMARKS);
			
			// InspectionID, FromBarcode, DeviceID and GuID follow the auditor fields; moving a
			// block changes only the element order in the body, not the names.
			InsID.setName("InspectionID");
			InsID.setValue(InspectionID);
			InsID.setType(String.class);
			request.addProperty(InsID);

			FROMBC.setName("FromBarcode");
			FROMBC.setValue(FromBarcode);
			FROMBC.setType(String.class);
			request.addProperty(FROMBC);
			
			PI_DeviceID.setName("DeviceID");
			PI_DeviceID.setValue(DeviceID);
			PI_DeviceID.setType(String.class);
			request.addProperty(PI_DeviceID);
			
			PI_GUID.setName("GuID");
			PI_GUID.setValue(GuID);
			PI_GUID.setType(String.class);
			request.addProperty(PI_GUID);
			

			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);
			// Logs every argument, including the copi fields under the labels Cobino and Cobiid,
			// which differ from the property names sent.
			Log.i("data sent", "companyid:" + companyid  + " locationid:" + locationid  + " Data:" + Data  + " userid:" + userid  + " Date:" + Date + " InspectionID:" + InspectionID  + " FromBarcode:" + FromBarcode  + " DeviceID:" + DeviceID  + " GuID:" + GuID  + " Cobino:" + copiInvoiceNO + " Cobiid:" + copiID 
					 +  " ClientSignature:" + ClientSignature +  " ClientName:" + ClientName
					 +  " ClientRemarks:" + ClientRemarks +  " AuditorSignature:" + AuditorSignature	 
					 +  " AuditorName:" + AuditorName +  " AuditorRemarks:" + AuditorRemarks	 );
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);

			// The second argument is a timeout in milliseconds: a reply slower than 20000 ms, i.e.
			// 20 seconds, raises a timeout exception, which the catch turns into an empty result.
			HttpTransportSE androidHttpTransport = new HttpTransportSE(URL, 20000);
			try {
				androidHttpTransport.call(SOAP_SAVE_OFFLINE, envelope);
				SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
				feedback = response.toString();
			} catch (Exception e) {
				e.printStackTrace();
			}
			

			// Returns the service's primitive reply as text, or "" after any exception, so a
			// caller that retries on "" may resend a record the service already stored.
			return feedback;
		}
		
		/**
		 * Uploads one image as a base64 string under a file name; the encoding is the caller's
		 * job, since bas64Image is sent exactly as received.
		 */
		public static String Images_Offline(String filename, String bas64Image) {
			String feedback = "";
			SoapObject request = new SoapObject(NAMESPACE, METHOD_IMAGES);

			PropertyInfo PID_filename = new PropertyInfo();
			PropertyInfo PID_base64image = new PropertyInfo();
			

			PID_filename.setName("filename");
			PID_filename.setValue(filename);
			PID_filename.setType(String.class);
			request.addProperty(PID_filename);

			// The element name keeps the spelling bas64Image, and the service matches on this
			// exact name.
			PID_base64image.setName("bas64Image");
			PID_base64image.setValue(bas64Image);
			PID_base64image.setType(String.class);
			request.addProperty(PID_base64image);
			

			

			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);
			Log.i("WS:OFFLINE IMAGE", "FILENAME:" + filename + " IMAGE:" + bas64Image );
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);

			// Gets the longest limit in this class, 30000 ms, because the body carries a whole
			// encoded image; the other calls use 20000 ms or the library default.
			HttpTransportSE androidHttpTransport = new HttpTransportSE(URL, 30000);

			try {
				androidHttpTransport.call(SOAP_IMAGES, envelope);
				SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
				feedback = response.toString();
			} catch (Exception e) {
				e.printStackTrace();
			}

			return feedback;
		}
		
		/**
		 * Posts the same fifteen fields as SubmitFB, without copiID and copiInvoiceNO, to the
		 * Add_OfflineFeedBack operation.
		 */
		public static String SubmitFeedBackOffline(String companyid, String locationid,
				String Data, String userid, String Date, String ClientSignature, String ClientName, String ClientRemarks, String AuditorSignature, String AuditorName, String AuditorRemarks, String InspectionID, String FromBarcode, String DeviceID, String GuID) {
				String feedback = "";
				SoapObject request = new SoapObject(NAMESPACE, METHOD_SUBMIT);

				PropertyInfo CompanyID = new PropertyInfo();
				PropertyInfo LocationID = new PropertyInfo();
				PropertyInfo XMLData = new PropertyInfo();
				PropertyInfo UserID = new PropertyInfo();
				PropertyInfo DatePI = new PropertyInfo();
				PropertyInfo CLSIGN = new PropertyInfo();
				PropertyInfo CLNAME = new PropertyInfo();
				PropertyInfo CLREMARKS = new PropertyInfo();
				PropertyInfo AUSIGN = new PropertyInfo();
				PropertyInfo AUNAME = new PropertyInfo();
				PropertyInfo AUREMARKS = new PropertyInfo();
				PropertyInfo InsID = new PropertyInfo();
				PropertyInfo FROMBC = new PropertyInfo();
				PropertyInfo PI_DeviceID = new PropertyInfo();
				PropertyInfo PI_GUID = new PropertyInfo();
				

				// Properties start with companyid here, since there are no copi fields to place
				// first; the later names and their order match SubmitFB from companyid on.
				CompanyID.setName("companyid");
				CompanyID.setValue(companyid);
				CompanyID.setType(String.class);
				request.addProperty(CompanyID);

				LocationID.setName("locationid");
				LocationID.setValue(locationid);
				LocationID.setType(String.class);
				request.addProperty(LocationID);

				XMLData.setName("Data");
				XMLData.setValue(Data);
				XMLData.setType(String.class);
				request.addProperty(XMLData);
				
				UserID.setName("userid");
				UserID.setValue(userid);
				UserID.setType(String.class);
				request.addProperty(UserID);

				DatePI.setName("Date");
				DatePI.setValue(Date);
				DatePI.setType(String.class);
				request.addProperty(DatePI);
				
				CLSIGN.setName("ClientSignature");
				CLSIGN.setValue(ClientSignature);
				CLSIGN.setType(String.class);
				request.addProperty(CLSIGN);
				
				CLNAME.setName("ClientName");
				CLNAME.setValue(ClientName);
				CLNAME.setType(String.class);
				request.addProperty(CLNAME);
				
				CLREMARKS.setName("ClientRemarks");
				CLREMARKS.setValue(ClientRemarks);
				CLREMARKS.setType(String.class);
				request.addProperty(CLREMARKS);
				
				AUSIGN.setName("AuditorSignature");
				AUSIGN.setValue(AuditorSignature);
				AUSIGN.setType(String.class);
				request.addProperty(AUSIGN);
				
				AUNAME.setName("AuditorName");
				AUNAME.setValue(AuditorName);
				AUNAME.setType(String.class);
				request.addProperty(AUNAME);
				
				AUREMARKS.setName("AuditorRemarks");
				AUREMARKS.setValue(AuditorRemarks);
				AUREMARKS.setType(String.class);
				request.addProperty(AUREMARKS);
								
				InsID.setName("InspectionID");
				InsID.setValue(InspectionID);
				InsID.setType(String.class);
				request.addProperty(InsID);

				FROMBC.setName("FromBarcode");
				FROMBC.setValue(FromBarcode);
				FROMBC.setType(String.class);
				request.addProperty(FROMBC);
				
				PI_DeviceID.setName("DeviceID");
				PI_DeviceID.setValue(DeviceID);
				PI_DeviceID.setType(String.class);
				request.addProperty(PI_DeviceID);
				
				PI_GUID.setName("GuID");
				PI_GUID.setValue(GuID);
				PI_GUID.setType(String.class);
				request.addProperty(PI_GUID);
				

				SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
						SoapEnvelope.VER11);
				// Logs the same fields as SubmitFB apart from the two copi values, which this
				// request does not carry.
				Log.i("data sent", "companyid:" + companyid  + " locationid:" + locationid  + " Data:" + Data  + " userid:" + userid  + " Date:" + Date 
						 +  " ClientSignature:" + ClientSignature +  " ClientName:" + ClientName
						 +  " ClientRemarks:" + ClientRemarks +  " AuditorSignature:" + AuditorSignature	 
						 +  " AuditorName:" + AuditorName +  " AuditorRemarks:" + AuditorRemarks	 
						 +  " InspectionID:" + InspectionID 
						 +  " FromBarcode:" + FromBarcode 
						 +  " DeviceID:" + DeviceID
						 +  " GuID:" + GuID  );
				envelope.dotNet = true;
				envelope.setOutputSoapObject(request);

				// Unlike SubmitFB, this transport is given no timeout, so a slow reply waits as
				// long as the library default allows.
				HttpTransportSE androidHttpTransport = new HttpTransportSE(URL);
				try {
					androidHttpTransport.call(SOAP_SUBMIT, envelope);
					SoapPrimitive response = (SoapPrimitive) envelope.getResponse();
					feedback = response.toString();
				} catch (Exception e) {
					e.printStackTrace();
				}

				// Failure again shows only as an empty string, with the stack trace printed by the
				// catch above.
				return feedback;
			}
		
}
