/*
 * Question and answer entry with asker, answerer, both texts, a sort key and a date, all strings.
 */
package com.brateza.patient.model.entity;

/**
 * 帮助
 *
 */
public class EnHelp {

	public String CreateDate;
	public String SortBy;
	public String AskMessage;
	public String AskMen;
	public String AnswerMessage;
	public String AnswerMen;

}
