/*
 * Mutable value holder in which every field is package-private and paired with a getter and setter
 * that store or return the argument exactly as given, with no parsing, trimming or null check.
 * Apart from the item id, every value is kept as a String, so the caller must convert any number
 * or date. Instances share no state and the setters may be called in any order; a field never set
 * reads back as null, or 0 for the item id.
 */
package com.i2i.iTs_i2i.GetSet;

public class GetList
{

	String string_item_name;

	/**
	 * A primitive int, so an item built with the no-argument constructor reads back 0, which a
	 * caller cannot tell apart from an id explicitly set to 0.
	 */
	int int_item_id;

	String string_questionid;
	String string_questionname;
	String string_questionweightage;
	String string_scoreid;
	String string_score;
	String string_scorename;
	String string_defaultscore;
	String string_isNA;

	String string_startdate;
	String string_enddate;
	String string_categoryname;
	String string_categoryid;
	String string_categoryauditid;
	String string_ssano;

	/**
	 * Leaves every field at its default so a row can be filled one setter at a time.
	 */
	public GetList()
	{

	}

	/**
	 * Fills only the item name and id; the question, score, date, category and SSANO fields stay
	 * null until their setters run.
	 */
	public GetList(String item_name, int item_id)
	{
		this.string_item_name = item_name;
		this.int_item_id = item_id;
	}

	public String getQuestionId()
	{
		return string_questionid;
	}

	public void setQuestionId(String questionId)
	{
		this.string_questionid = questionId;
	}

	public String getQuestionName()
	{
		return string_questionname;
	}

	public void setQuestionName(String string_questionname)
	{
		this.string_questionname = string_questionname;
	}

	public String getQuestionWeightage()
	{
		return string_questionweightage;
	}

	public void setQuestionWeightage(String string_questionweightage)
	{
		this.string_questionweightage = string_questionweightage;
	}

	public String getScoreId()
	{
		return string_scoreid;
	}

	public void setScoreId(String string_scoreid)
	{
		this.string_scoreid = string_scoreid;
	}

	public String getScore()
	{
		return string_score;
	}

	public void setScore(String string_score)
	{
		this.string_score = string_score;
	}

	public String getScoreName()
	{
		return string_scorename;
	}

	/**
	 * The default-score and NA accessors sit between the score-name getter and setter but touch
	 * only string_defaultscore and string_isNA.
	 */
	public void setDefaultScore(String string_defaultScore)
	{
		this.string_defaultscore = string_defaultScore;
	}

	public String getDefaultScore()
	{
		return string_defaultscore;
	}

	public void setNA(String string_isNA)
	{
		this.string_isNA = string_isNA;
	}

	public String getNA()
	{
		return string_isNA;
	}

	/**
	 * Writes the same string_scorename field that getScoreName above reads.
	 */
	public void setScoreName(String string_scorename)
	{
		this.string_scorename = string_scorename;
	}

	public String getStartDate()
	{
		return string_startdate;
	}

	public void setStartDate(String string_startdate)
	{
		this.string_startdate = string_startdate;
	}

	public String getEndDate()
	{
		return string_enddate;
	}

	public void setEndDate(String string_enddate)
	{
		this.string_enddate = string_enddate;
	}

	public String getCategoryName()
	{
		return string_categoryname;
	}

	public void setCategoryName(String string_categoryname)
	{
		this.string_categoryname = string_categoryname;
	}

	public String getCategoryId()
	{
		return string_categoryid;
	}

	public void setCategoryId(String string_categoryid)
	{
		this.string_categoryid = string_categoryid;
	}

	public String getItemName()
	{
		return this.string_item_name;
	}

	public void setItemName(String item_name)
	{
		this.string_item_name = item_name;
	}

	public int getItemId()
	{
		return this.int_item_id;
	}

	public void setItemId(int int_item_id)
	{
		this.int_item_id = int_item_id;
	}
	
	/**
	 * Reads string_ssano, which neither constructor sets, so it is null until setItemSSANO is
	 * called.
	 */
	public String getItemSSANO()
	{
		return this.string_ssano;
	}

	public void setItemSSANO(String string_ssano)
	{
		this.string_ssano = string_ssano;
	}

	// Always returns null.
	public static GetList get(int position)
	{
		// The position argument is never read and no list is consulted, so every caller gets null
		// and must handle it.
		return null;
	}

}
