/*
 * Result fields plus the Id string of a started video chat, empty by default.
 */
package com.brateza.patient.model.entity;

public class EnStartVideoChat extends CommEntity {
	public String Id = "";

}
