/*
 * Pushes an edited patient profile to /Patient/UserChangeInfo: each EnPatient field is copied into
 * a form parameter and appversion and token are added. The request is posted through
 * BizJSONRequest and the parsed CommEntity is returned, or null after logging any exception.
 */
package com.brateza.patient.model.da;

import com.mobile.app.MyLog;
import com.mobile.app.SysContext;
import com.mobile.common.BizJSONRequest;
import com.mobile.util.net.HttpParams;
import com.brateza.patient.model.entity.CommEntity;
import com.brateza.patient.model.entity.EnPatient;

public class DaUserChangeInfo {
	public static CommEntity UserChangeInfo(final EnPatient enPatient){
		String url = SysContext.getServerURL()+ "/Patient/UserChangeInfo";
		HttpParams params = new HttpParams();
		// A null enPatient throws here, before the try block, so the NullPointerException reaches
		// the caller instead of being logged.
		params.add("PatientId", enPatient.PatientId);
		params.add("UserName", enPatient.UserName);
		params.add("NickName", enPatient.NickName);
		// Age, Sex, Marital and BloodType are converted by concatenation, so an Age of 35 is sent
		// as "35".
		params.add("Age", ""+enPatient.Age);
		params.add("Sex", ""+enPatient.Sex);
		params.add("Phone", enPatient.Phone);
		params.add("Address", enPatient.Address);
		params.add("Marital", ""+enPatient.Marital);
		params.add("BloodType", ""+enPatient.BloodType);
		params.add("Occupation", enPatient.Occupation);
		params.add("MedicalHistory", enPatient.MedicalHistory);
		params.add("AllergicHistory", enPatient.AllergicHistory);
		params.add("GeneticHistory", enPatient.GeneticHistory);
		
		params.add("appversion", "1.0");
		params.add("token", SysContext.getToken());
		CommEntity result = null;
		try {
			result = BizJSONRequest.sendForEntity(url, params, null, CommEntity.class);
		} catch (Exception e) {
			MyLog.e("String", "[UserChangeInfo]" + e.toString());
			e.printStackTrace();
		}
		
		return result ;
	}
	
	
}
