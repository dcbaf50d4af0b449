/*
 * Gson data holder for a company's name, address and phone; each SerializedName key must match the
 * incoming JSON field exactly.
 */
package com.brateza.patient.view.blood;

import com.google.gson.annotations.SerializedName;

public class CompanyInfo  {
    //名称Name,地址Addresss,联系电话Phone
    @SerializedName("Name")
    private String Name;
        
    /**
     * The key keeps the triple-s spelling "Addresss", so JSON that uses "Address" leaves this
     * field null.
     */
    @SerializedName("Addresss")
    private String Addresss;

    @SerializedName("Phone")
    private String Phone;

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

	public String getAddresss() {
		return Addresss;
	}

	public void setAddresss(String addresss) {
		Addresss = addresss;
	}

	public String getPhone() {
		return Phone;
	}

	public void setPhone(String phone) {
		Phone = phone;
	}
}
