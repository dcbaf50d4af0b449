/*
 * Doctor fee record holding two float charges, professional and rank. Their getters return
 * formatted strings instead of the floats, while the setters take floats. getTotalCharge adds both
 * charges and then formats the sum, so every charge a caller reads is text with exactly one
 * decimal place.
 */
package com.brateza.patient.model.entity;

import java.text.DecimalFormat;

public class EnCharge {
	
	public String DoctorId;
	
	public String DoctorName;
	
	public String ProfessionalName;
	
	public float ProfessionalCharge;
	
	public String RankName;
	
	public float RankCharge;

	public String getDoctorId() {
		return DoctorId;
	}

	public void setDoctorId(String doctorId) {
		DoctorId = doctorId;
	}

	public String getDoctorName() {
		return DoctorName;
	}

	public void setDoctorName(String doctorName) {
		DoctorName = doctorName;
	}

	public String getProfessionalName() {
		return ProfessionalName;
	}

	public void setProfessionalName(String professionalName) {
		ProfessionalName = professionalName;
	}

	public String getProfessionalCharge() {
		// The pattern keeps at least one integer digit and exactly one decimal, using
		// DecimalFormat's default half-even rounding. For example, 8f gives "8.0" and 0.25f gives
		// "0.2".
		DecimalFormat fnum  = new DecimalFormat("##0.0");
        String dd = fnum.format(ProfessionalCharge);
		return dd;
	}

	public void setProfessionalCharge(float professionalCharge) {
		ProfessionalCharge = professionalCharge;
	}

	public String getRankName() {
		return RankName;
	}

	public void setRankName(String rankName) {
		RankName = rankName;
	}

	public String getRankCharge() {
		DecimalFormat fnum  = new DecimalFormat("##0.0");
        String dd = fnum.format(RankCharge);
		return dd;
	}

	public void setRankCharge(float rankCharge) {
		RankCharge = rankCharge;
	}
	
	public String getTotalCharge(){
		// The sum is done in float before formatting, e.g. 15.0 plus 20.5 gives "35.5".
		float total = ProfessionalCharge + RankCharge;
		DecimalFormat fnum  = new DecimalFormat("##0.0");
        String dd = fnum.format(total);
		return dd;
	}
	
	

}
