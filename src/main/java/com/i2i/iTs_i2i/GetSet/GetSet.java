/*
 * Mutable holder with many package-private fields, each paired with a getter and setter that store
 * or return the value unchanged, with no conversion or validation. Several values are kept more
 * than once under different types or names, such as the company id in int companyid, String
 * str_companyid and String string_audit_companyid, and these copies are independent: setting one
 * leaves the others as they were. Fields declared with an initial "" read back as empty strings
 * until set, while the rest read back as null, or 0 for ints. The constructors fill at most three
 * fields, and everything else goes through setters, which may be called in any order.
 */
package com.i2i.iTs_i2i.GetSet;

public class GetSet
{

    /**
     * Primitive ids default to 0; intID is reached through getintID and setintID and is separate
     * from int_userid, int_roleid and int_groupid.
     */
    int int_userid, int_roleid, int_groupid, intID;
    /**
     * No initializer, so each of these reads back null until set; str_companyid and str_locationid
     * hold ids as text, apart from the int companyid and locationid fields below.
     */
    String str_fname, str_lname, str_mailid, str_deviceid, str_guid,
            str_companyid, str_locationid, str_xmldata, str_date,
            str_clientsign, str_clientname, str_auditorname;

    /**
     * companyid, companyname, locationid and locationname are the only fields the convenience
     * constructors write.
     */
    int companyid;
    String companyname;
    int locationid;
    String locationname;
    int inspectionid;
    String inspectionname;
    int categoryid;
    String categoryname;
    /**
     * Ints that read back 0 until set, through getQuestionID, getScoreID and getDefaultID.
     */
    int questionid, scoreid, defaultid;
    /**
     * question and score back getQuestionName and getScoreName, and scoredesc backs getScoreDesc;
     * all start null.
     */
    String question, score, scoredesc, str_inspectionid,
            str_frombarcode, str_userid, str_auditorsign,
            str_audtiorremarks, str_clientremarks;
    /**
     * Every fbs_ value, ids included, is a String that stays null until its setter runs.
     */
    String fbs_feedbackid;
    String fbs_questionid;
    String fbs_answer;
    String fbs_comments;
    String fbs_inspectionid;
    String fbs_categoryid;
    String fbs_locationid;
    String fbs_answerid;
    /**
     * fbi_id is the only int in the fbi_ group and reads 0 until set; the others read null.
     */
    int fbi_id;
    String fbi_specid, fbi_image, fbi_imagename, fbi_noa,
            fbi_status, fbi_cobino;
    String t_id;

    /**
     * Read by the getOff* methods and written by the setOff* methods; the setters for description
     * and name are spelled setOffInspecionDesc and setOffInspecionName.
     */
    String off_str_companyname, off_str_locationname,
            off_str_inspectionname, off_str_inspectiondesc;


    /**
     * Initialized to "", so getString_sbuid and getString_sbuname return an empty string, not
     * null, before any set.
     */
    String string_sbuid = "", string_sbuname = "";

 
    /**
     * Back the setString_Image_* accessors; guid and deviceid are separate from str_guid,
     * str_deviceid, string_audit_guiD and string_audit_deviceID.
     */
    String string_image_filename = "";
    String bas64Image = "";
    String guid = "";
    String deviceid = "";

    /**
     * Each string_audit_ field starts as "", so an audit read before its setter runs yields empty
     * strings rather than null.
     */
    String string_audit_sbuid = "";
    String string_audit_companyid = "";
    String string_audit_locationid = "";
    String string_audit_sectorid = "";
    String string_audit_auditid = "";
    String string_audit_XMLIs = "";
    String string_audit_clientname = "";
    String string_audit_sitename = "";
    String string_audit_ssano = "";
    String string_audit_clientperson = "";
    String string_audit_sbuname = "";
    String string_audit_aomname = "";
    String string_audit_auditorname = "";
    String string_audit_auditeename = "";
    String string_audit_uploadfilename = "";
    String string_audit_uploadfileGUID = "";
    String string_audit_deviceID = "";
    String string_audit_guiD = "";
    String string_audit_userid = "";
    String string_audit_auditdate = "";

    String string_audit_auditsign = "";
    String string_audit_clientsign = "";
    String string_audit_companyname = "";
    String string_audit_locationname = "";
    String string_audit_auditname = "";
    String string_audit_additionalinformation = "";
    String string_audit_clientfeedback = "";

    /**
     * Unlike the rest of the string_audit_ group these two have no initializer, so their getters
     * return null until set.
     */
    String string_audit_followupdate,string_audit_totalscore;

    /**
     * Six generic slots, each starting as "" and reached only through Set_Item_n and Get_Item_n.
     */
    String string_item_1 = "";
    String string_item_2 = "";
    String string_item_3 = "";
    String string_item_4 = "";
    String string_item_5 = "";
    String string_item_6 = "";


    /**
     * Leaves every field at its declared default: "" where an initializer is given, otherwise null
     * or 0.
     */
    public GetSet()
    {
    }

    /**
     * Sets only companyname; companyid stays 0.
     */
    public GetSet(String companyname)
    {
        this.companyname = companyname;
    }

    /**
     * Fills the same companyname and companyid fields that getCompanyName and getCompanyID return.
     */
    public GetSet(String companyname, int companyid)
    {
        this.companyname = companyname;
        this.companyid = companyid;
    }

    /**
     * Argument order is name, location id, then company id; both ids are ints, so passing them in
     * swapped order still compiles and stores them swapped.
     */
    public GetSet(String locationname, int locationid, int companyid)
    {
        this.locationname = locationname;
        this.locationid = locationid;
        this.companyid = companyid;
    }

    /**
     * Each Set_Item_n replaces its slot outright, so passing null overwrites the "" default and
     * Get_Item_n then returns null.
     */
    public void Set_Item_1(String strValue)
    {
        string_item_1 = strValue;
    }
    public String Get_Item_1()
    {
        return string_item_1;
    }
    public void Set_Item_2(String strValue)
    {
        string_item_2 = strValue;
    }
    public String Get_Item_2()
    {
        return string_item_2;
    }
    public void Set_Item_3(String strValue)
    {
        string_item_3 = strValue;
    }
    public String Get_Item_3()
    {
        return string_item_3;
    }
    public void Set_Item_4(String strValue)
    {
        string_item_4 = strValue;
    }
    public String Get_Item_4()
    {
        return string_item_4;
    }
    public void Set_Item_5(String strValue)
    {
        string_item_5 = strValue;
    }
    public String Get_Item_5()
    {
        return string_item_5;
    }
    public void Set_Item_6(String strValue)
    {
        string_item_6 = strValue;
    }
    public String Get_Item_6()
    {
        return string_item_6;
    }

    /**
     * Returns null until Set_string_audit_followupdate has run, because the field has no
     * initializer.
     */
    public void Set_string_audit_followupdate(String strValue)
    {
        string_audit_followupdate = strValue;
    }
    public String Get_string_audit_followupdate()
    {
        return string_audit_followupdate;
    }
    
    /**
     * The total score is held as text; no arithmetic or format check is done here.
     */
    public void Set_string_audit_totalscore(String strValue)
    {
    	string_audit_totalscore = strValue;
    }
    public String Get_string_audit_totalscore()
    {
        return string_audit_totalscore;
    }
    
    
    /**
     * The additional-information and client-feedback accessors use a lowercase setstring_ and
     * getstring_ prefix, unlike the setString_string_ accessors that follow.
     */
    public void setstring_audit_additionalinformation(String strValue) {
        string_audit_additionalinformation = strValue;
    }

    public String getstring_audit_additionalinformation() {
        return string_audit_additionalinformation;
    }

    public void setstring_audit_clientfeedback(String strValue) {
        string_audit_clientfeedback = strValue;
    }

    public String getstring_audit_clientfeedback() {
        return string_audit_clientfeedback;
    }

    /**
     * Stores the client signature as given, apart from the str_clientsign field used by
     * getStrClientSign.
     */
    public void setString_string_audit_clientsign(String strValue) {
        string_audit_clientsign = strValue;
    }

    public String getString_string_audit_clientsign() {
        return string_audit_clientsign;
    }

    /**
     * Stores the audit signature as given, apart from str_auditorsign used by getStrAuditorSign.
     */
    public void setString_string_audit_auditsign(String strValue) {
        string_audit_auditsign = strValue;
    }

    public String getString_string_audit_auditsign() {
        return string_audit_auditsign;
    }

    public void setString_string_audit_sbuid(String strValue) {
        string_audit_sbuid = strValue;
    }

    public String getString_string_audit_sbuid() {
        return string_audit_sbuid;
    }

    /**
     * Holds the company id as text, independent of the int companyid and the String str_companyid.
     */
    public void setString_string_audit_companyid(String strValue) {
        string_audit_companyid = strValue;
    }

    public String getString_string_audit_companyid() {
        return string_audit_companyid;
    }

    public void setString_string_audit_companyname(String strValue) {
        string_audit_companyname = strValue;
    }

    public String getString_string_audit_companyname() {
        return string_audit_companyname;
    }

    public void setString_string_audit_locationid(String strValue) {
        string_audit_locationid = strValue;
    }

    public String getString_string_audit_locationid() {
        return string_audit_locationid;
    }

    public void setString_string_audit_locationname(String strValue) {
        string_audit_locationname = strValue;
    }

    public String getString_string_audit_locationname() {
        return string_audit_locationname;
    }

    public void setString_string_audit_sectorid(String strValue) {
        string_audit_sectorid = strValue;
    }

    public String getString_string_audit_sectorid() {
        return string_audit_sectorid;
    }

    public void setString_string_audit_auditid(String strValue) {
        string_audit_auditid = strValue;
    }

    public String getString_string_audit_auditid() {
        return string_audit_auditid;
    }

    public void setString_string_audit_auditname(String strValue) {
        string_audit_auditname = strValue;
    }

    public String getString_string_audit_auditname() {
        return string_audit_auditname;
    }

    /**
     * Holds the XML text as given, apart from str_xmldata; nothing is parsed or checked.
     */
    public void setString_string_audit_XMLIs(String strValue) {
        string_audit_XMLIs = strValue;
    }

    public String getString_string_audit_XMLIs() {
        return string_audit_XMLIs;
    }

    public void setString_string_audit_clientname(String strValue) {
        string_audit_clientname = strValue;
    }

    public String getString_string_audit_clientname() {
        return string_audit_clientname;
    }
    
    public void setString_string_audit_sitename(String strValue) {
        string_audit_sitename = strValue;
    }

    public String getString_string_audit_sitename() {
        return string_audit_sitename;
    }

    public void setString_string_audit_ssano(String strValue) {
        string_audit_ssano = strValue;
    }

    public String getString_string_audit_ssano() {
        return string_audit_ssano;
    }

    public void setString_string_audit_sbuname(String strValue) {
        string_audit_sbuname = strValue;
    }

    public String getString_string_audit_sbuname() {
        return string_audit_sbuname;
    }

    public void setString_string_audit_clientperson(String strValue) {
        string_audit_clientperson = strValue;
    }

    public String getString_string_audit_clientperson() {
        return string_audit_clientperson;
    }

    public void setString_string_audit_aomname(String strValue) {
        string_audit_aomname = strValue;
    }

    public String getString_string_audit_aomname() {
        return string_audit_aomname;
    }

    public void setString_string_audit_auditorname(String strValue) {
        string_audit_auditorname = strValue;
    }

    public String getString_string_audit_auditorname() {
        return string_audit_auditorname;
    }

    public void setString_string_audit_auditeename(String strValue) {
        string_audit_auditeename = strValue;
    }

    public String getString_string_audit_auditeename() {
        return string_audit_auditeename;
    }

    public void setString_string_audit_uploadfilename(String strValue) {
        string_audit_uploadfilename = strValue;
    }

    public String getString_string_audit_uploadfilename() {
        return string_audit_uploadfilename;
    }

    public void setString_string_audit_uploadfileGUID(String strValue) {
        string_audit_uploadfileGUID = strValue;
    }

    public String getString_string_audit_uploadfileGUID() {
        return string_audit_uploadfileGUID;
    }

    public void setString_string_audit_deviceID(String strValue) {
        string_audit_deviceID = strValue;
    }

    public String getString_string_audit_deviceID() {
        return string_audit_deviceID;
    }

    public void setString_string_audit_guiD(String strValue) {
        string_audit_guiD = strValue;
    }

    public String getString_string_audit_guiD() {
        return string_audit_guiD;
    }

    public void setString_string_audit_userid(String strValue) {
        string_audit_userid = strValue;
    }

    public String getString_string_audit_userid() {
        return string_audit_userid;
    }

    /**
     * Uses the lowercase setstring_ prefix like the additional-information accessors.
     */
    public void setstring_audit_auditdate(String strValue) {
        string_audit_auditdate = strValue;
    }

    public String getstring_audit_auditdate() {
        return string_audit_auditdate;
    }

    /**
     * Writes deviceid, the same field getString_Image_deviceid reads, not str_deviceid.
     */
    public void setString_Image_deviceid(String strImage_deviceid) {
        deviceid = strImage_deviceid;
    }

    public String getString_Image_deviceid() {
        return deviceid;
    }

    public void setString_Image_guid(String strImage_guid) {
        guid = strImage_guid;
    }

    public String getString_Image_guid() {
        return guid;
    }

    /**
     * Stores the encoded image text as given; no Base64 encoding or decoding happens here.
     */
    public void setString_Image_Base64(String strImage_Base64) {
        bas64Image = strImage_Base64;
    }

    public String getString_Image_Base64() {
        return bas64Image;
    }

    public void setString_Image_Filename(String strImage_Filename) {
        string_image_filename = strImage_Filename;
    }

    /**
     * Pairs with setString_Image_Filename despite the different spelling of the prefix.
     */
    public String getstring_image_filename() {
        return string_image_filename;
    }

    // to set sbu id
    public void setString_sbuid(String strsbuid) {
        // A null argument replaces the "" default, after which getString_sbuid returns null.
        string_sbuid = strsbuid;
    }

    // to get sbu id
    public String getString_sbuid() {
        return this.string_sbuid;
    }

    // to set sbu name
    public void setString_sbuname(String strsbuname) {
        string_sbuname = strsbuname;
    }

    // to get sbu name
    public String getString_sbuname() {
        return this.string_sbuname;
    }

    // for offline listview inspection desc getter

    public String getOffInspectionDesc() {
        return this.off_str_inspectiondesc;
    }

    // for offline listview inspection desc setter

    public void setOffInspecionDesc(String strinspecdesc) {
        // Pairs with getOffInspectionDesc despite the shorter spelling in the setter name.
        this.off_str_inspectiondesc = strinspecdesc;
    }

    // for offline listview inspection name getter

    public String getOffInspectionName() {
        return this.off_str_inspectionname;
    }

    // for offline listview inspection name setter

    public void setOffInspecionName(String strinspecname) {
        this.off_str_inspectionname = strinspecname;
    }

    // for offline listview location name getter

    public String getOffLocationName() {
        return this.off_str_locationname;
    }

    // for offline listview location name setter

    public void setOffLocationName(String strlocationname) {
        this.off_str_locationname = strlocationname;
    }

    // for offline listview company name getter

    public String getOffCompanyName() {
        return this.off_str_companyname;
    }

    // for offline listview company Name setter

    public void setOffCompanyName(String strcompanyname) {
        this.off_str_companyname = strcompanyname;
    }
    
    
    	/**
    	 * str_deviceid starts null, unlike the image deviceid field, which starts as "".
    	 */
    	public String getStrDeviceID()
	{
		return this.str_deviceid;
	}
	
	public void setStrDeviceID(String str_deviceid)
	{
		this.str_deviceid = str_deviceid;
	}
	
	public String getStrGUID()
	{
		return this.str_guid;
	}
	
	public void setStrGUID(String str_guid)
	{
		this.str_guid = str_guid;
	}
	
	/**
	 * Returns the int user id, apart from str_userid and string_audit_userid.
	 */
	public int getIntUserID()
	{
		return int_userid;
	}

	public void setIntUserID(int int_userid)
	{
		this.int_userid = int_userid;
	}

	public int getIntRoleID()
	{
		return this.int_roleid;
	}

	public void setIntRoleID(int int_roleid)
	{
		this.int_roleid = int_roleid;
	}

	public int getIntGroupID()
	{
		return this.int_groupid;
	}

	public void setIntGroupID(int int_groupid)
	{
		this.int_groupid = int_groupid;
	}

	public String getStrFName()
	{
		return str_fname;
	}

	public void setStrFName(String str_fname)
	{
		this.str_fname = str_fname;
	}

	public String getStrLName()
	{
		return str_lname;
	}

	public void setStrLName(String str_lname)
	{
		this.str_lname = str_lname;
	}

	public String getStrmailid()
	{
		return str_mailid;
	}

	public void setStrmailid(String str_mailid)
	{
		this.str_mailid = str_mailid;
	}

	/**
	 * Returns the companyname field that the one-, two- and three-argument constructors may have
	 * set, or null if none did.
	 */
	public String getCompanyName()
	{
		return this.companyname;
	}

	public void setCompanyName(String companyname)
	{
		this.companyname = companyname;
	}

	/**
	 * Returns 0 when the object came from the no-argument or one-argument constructor and
	 * setCompanyID was not called.
	 */
	public int getCompanyID()
	{
		return this.companyid;
	}

	public void setCompanyID(int companyid)
	{
		this.companyid = companyid;
	}

	public String getLocationName()
	{
		return this.locationname;
	}

	public void setLocationName(String locationname)
	{
		this.locationname = locationname;
	}

	/**
	 * Reads the locationid field that the three-argument constructor fills.
	 */
	public int getLocationID()
	{
		return this.locationid;
	}

	public void setLocationID(int locationid)
	{
		this.locationid = locationid;
	}

	public String getInspectionName()
	{
		return this.inspectionname;
	}

	public void setInspectionName(String inspectionname)
	{
		this.inspectionname = inspectionname;
	}

	public int getInspectionID()
	{
		return this.inspectionid;
	}

	public void setInspectionID(int inspectionid)
	{
		this.inspectionid = inspectionid;
	}

	public String getCategoryName()
	{
		return this.categoryname;
	}

	public void setCategoryName(String categoryname)
	{
		this.categoryname = categoryname;
	}

	public int getCategoryID()
	{
		return this.categoryid;
	}

	public void setCategoryID(int categoryid)
	{
		this.categoryid = categoryid;
	}

	/**
	 * Returns the question text field, not questionid, which has its own getQuestionID.
	 */
	public String getQuestionName()
	{
		return this.question;
	}

	public void setQuestionName(String question)
	{
		this.question = question;
	}

	public int getQuestionID()
	{
		return this.questionid;
	}

	public void setQuestionID(int questionid)
	{
		this.questionid = questionid;
	}

	/**
	 * Returns the score field; the description lives separately in scoredesc.
	 */
	public String getScoreName()
	{
		return this.score;
	}

	public void setScoreName(String score)
	{
		this.score = score;
	}

	public int getScoreID()
	{
		return this.scoreid;
	}

	public void setScoreID(int scoreid)
	{
		this.scoreid = scoreid;
	}

	public String getScoreDesc()
	{
		return this.scoredesc;
	}

	public void setScoreDesc(String scoredesc)
	{
		this.scoredesc = scoredesc;
	}

	public int getDefaultID()
	{
		return this.defaultid;
	}

	public void setDefaultID(int defaultid)
	{
		this.defaultid = defaultid;
	}

	/**
	 * Holds the company id as text, apart from the int returned by getCompanyID.
	 */
	public String getStrCompanyID()
	{
		return str_companyid;
	}

	public void setStrCompanyID(String str_companyid)
	{
		this.str_companyid = str_companyid;
	}

	public String getStrLocationID()
	{
		return this.str_locationid;
	}

	public void setStrLocationID(String str_locationid)
	{
		this.str_locationid = str_locationid;
	}

	/**
	 * The XML is kept as a raw string and is never parsed in this class.
	 */
	public String getStrXMLData()
	{
		return this.str_xmldata;
	}

	public void setStrXMLData(String str_xmldata)
	{
		this.str_xmldata = str_xmldata;
	}

	public String getStrDate()
	{
		return this.str_date;
	}

	public void setStrDate(String str_date)
	{
		this.str_date = str_date;
	}

	/**
	 * Returns str_clientsign, which starts null, unlike string_audit_clientsign, which starts as
	 * "".
	 */
	public String getStrClientSign()
	{
		return this.str_clientsign;
	}

	public void setStrClientSign(String str_clientsign)
	{
		this.str_clientsign = str_clientsign;
	}

	public String getStrClientName()
	{
		return this.str_clientname;
	}

	public void setStrClientName(String str_clientname)
	{
		this.str_clientname = str_clientname;
	}

	public String getStrAuditorSign()
	{
		return this.str_auditorsign;
	}

	public void setStrAuditorSign(String str_auditorsign)
	{
		this.str_auditorsign = str_auditorsign;
	}

	public String getStrAuditorName()
	{
		return str_auditorname;
	}

	public void setStrAuditorName(String str_auditorname)
	{
		this.str_auditorname = str_auditorname;
	}

	/**
	 * Text form of the inspection id, independent of the int inspectionid returned by
	 * getInspectionID.
	 */
	public String getStrInspectionID()
	{
		return str_inspectionid;
	}

	public void setStrInspectionID(String str_inspectionid)
	{
		this.str_inspectionid = str_inspectionid;
	}

	public String getStrFromBarcode()
	{
		return str_frombarcode;
	}

	public void setStrFromBarcode(String str_frombarcode)
	{
		this.str_frombarcode = str_frombarcode;
	}

	/**
	 * Text form of the user id, independent of int_userid.
	 */
	public String getStrUserID()
	{
		return str_userid;
	}

	public void setStrUserID(String str_userid)
	{
		this.str_userid = str_userid;
	}

	/**
	 * intID is a separate int from the user, role and group ids and defaults to 0.
	 */
	public int getintID()
	{
		return intID;
	}

	public void setintID(int intID)
	{
		this.intID = intID;
	}

	public String getFBSfbid()
	{
		return fbs_feedbackid;
	}

	public void setFBSfbid(String fbs_feedbackid)
	{
		this.fbs_feedbackid = fbs_feedbackid;
	}

	public String getFBSquestionid()
	{
		return fbs_questionid;
	}

	/**
	 * Writes the fbs_questionid field that getFBSquestionid reads, despite the different
	 * capitalisation.
	 */
	public void setFBsquestionid(String fbs_questionid)
	{
		this.fbs_questionid = fbs_questionid;
	}

	public String getFBSanswer()
	{
		return fbs_answer;
	}

	public void setFBSanswer(String fbs_answer)
	{
		this.fbs_answer = fbs_answer;
	}

	public String getFBSanswerid()
	{
		return fbs_answerid;
	}

	public void setFBSanswerid(String fbs_answerid)
	{
		this.fbs_answerid = fbs_answerid;
	}

	public String getFBScomments()
	{
		return fbs_comments;
	}

	public void setFBScomments(String fbs_comments)
	{
		this.fbs_comments = fbs_comments;
	}

	public String getFBSinspectionid()
	{
		return fbs_inspectionid;
	}

	public void setFBSinspectionid(String fbs_inspectionid)
	{
		this.fbs_inspectionid = fbs_inspectionid;
	}

	public String getFBScategoryid()
	{
		return fbs_categoryid;
	}

	public void setFBScategoryid(String fbs_categoryid)
	{
		this.fbs_categoryid = fbs_categoryid;
	}

	public String getFBSlocationid()
	{
		return fbs_locationid;
	}

	public void setFBSlocationid(String fbs_locationid)
	{
		this.fbs_locationid = fbs_locationid;
	}

	/**
	 * Returns 0 until setFBIid is called, since fbi_id is a primitive int.
	 */
	public int getFBIid()
	{
		return fbi_id;
	}

	public void setFBIid(int fbi_id)
	{
		this.fbi_id = fbi_id;
	}

	public String getFBIspecid()
	{
		return fbi_specid;
	}

	public void setFBIspecid(String fbi_specid)
	{
		this.fbi_specid = fbi_specid;
	}

	/**
	 * Returns the image text exactly as stored; this class does no decoding.
	 */
	public String getFBIimage()
	{
		return fbi_image;
	}

	public void setFBIimage(String fbi_image)
	{
		this.fbi_image = fbi_image;
	}

	public String getFBIimagename()
	{
		return fbi_imagename;
	}

	public void setFBIimagename(String fbi_imagename)
	{
		this.fbi_imagename = fbi_imagename;
	}

	public String getFBIstatus()
	{
		return fbi_status;
	}

	public void setFBIstatus(String fbi_status)
	{
		this.fbi_status = fbi_status;
	}

	public String getFBInoa()
	{
		return fbi_noa;
	}

	public void setFBInoa(String fbi_noa)
	{
		this.fbi_noa = fbi_noa;
	}
	/**
	 * Reads fbi_cobino, which stays null until setFBICOBINO runs.
	 */
	public String getFBICOBINO()
	{
		return fbi_cobino;
	}

	public void setFBICOBINO(String fbi_cobino)
	{
		this.fbi_cobino = fbi_cobino;
	}

	// Always returns null.
	public static GetSet get(int position)
	{
		// The position argument is never read and no instance is looked up, so callers always
		// receive null.
		return null;
	}

}
