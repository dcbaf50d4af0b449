/*
 * Client for the patient shipping-address endpoints plus one doorstep-delivery request. Each
 * static method posts its own form fields to a path under SysContext's server URL, adding a fixed
 * app version and the session token. BizJSONRequest then decodes the reply: a list of EnAddress
 * for the lookup, and a CommEntity for every change. A failed request is logged and turned into a
 * null return. The methods share no state and need no call order.
 */
package com.brateza.patient.model.da;

import com.mobile.app.MyLog;
import com.mobile.app.SysContext;
import com.mobile.common.BizJSONRequest;
import com.mobile.util.net.HttpParams;
import com.brateza.patient.model.entity.CommEntity;
import com.brateza.patient.model.entity.EnAddress;

import java.util.List;

public class DaAddress {
    /**
     * 获得地址列表
     *
     * @param patientId
     */
    public static List<EnAddress> GetListShippingAddress(String patientId) {
        String _url = SysContext.getServerURL() + "/Patient/GetListShippingAddress";
        HttpParams params = new HttpParams();
        // The key here is lowercase "patientId", while the update and add calls send "PatientId".
        // Each spelling is the literal field name sent, so keep it as written.
        params.add("patientId", patientId);
        params.add("appversion", "1.0");
        params.add("token", SysContext.getToken());

        // _List stays null if the request throws, so a null result signals failure rather than an
        // empty address list.
        List<EnAddress> _List = null;
        try {
            _List = BizJSONRequest.sendForEntityList(_url, params, EnAddress.class);
        } catch (Exception e) {
            MyLog.e("DaAddress", "[GetListShippingAddress]" + e.toString());
            e.printStackTrace();
        }
        return _List;
    }

    /**
     * 删除收货地址
     *
     * @param ShippingAddressId
     */
    public static CommEntity DeleteShippingAddress(String ShippingAddressId) {
        String _url = SysContext.getServerURL() + "/Patient/DeleteShippingAddress";
        HttpParams params = new HttpParams();
        params.add("shippingAddressId", ShippingAddressId);
        params.add("appversion", "1.0");
        params.add("token", SysContext.getToken());

        CommEntity entity = null;
        try {
            entity = BizJSONRequest.sendForEntity(_url, params, null, CommEntity.class);

        } catch (Exception e) {
            MyLog.e("String", "[DeleteShippingAddress]" + e.toString());
            e.printStackTrace();
        }
        return entity;
    }

    /**
     * 更新收货地址
     *
     * @param enAddress
     */
    public static CommEntity UpdateShippingAddress(EnAddress enAddress) {
        String _url = SysContext.getServerURL() + "/Patient/UpdateShippingAddress";
        HttpParams params = new HttpParams();
        // enAddress must be non-null. These field reads run before the try block, so a null
        // argument throws out of the method instead of producing a null return.
        params.add("ShippingAddressId", enAddress.ShippingAddressId);//收货地址ID
        params.add("PatientId", enAddress.PatientId);//患者ID
        params.add("Consignee", enAddress.Consignee);//收货人
        params.add("ConsigneePhone", enAddress.ConsigneePhone);//手机号码
        // Appending "" turns non-string fields into text before sending; a ProvinceId of 11 goes
        // out as "11".
        params.add("ProvinceId", enAddress.ProvinceId+"");//省ID
        params.add("CityId", enAddress.CityId+"");//市ID
        params.add("DistrictId", enAddress.DistrictId+"");//区ID
        params.add("Detail", enAddress.Detail);//详细地址
        params.add("PostCode", enAddress.PostCode+"");//邮编
        params.add("IsDefault", enAddress.IsDefault+"");//是否默认
        params.add("appversion", "1.0");
        params.add("token", SysContext.getToken());

        CommEntity entity = null;
        try {
            // Reuses the delete method's log label, so failures from update appear under that name
            // in the log.
            entity = BizJSONRequest.sendForEntity(_url, params, null, CommEntity.class);

        } catch (Exception e) {
            MyLog.e("String", "[DeleteShippingAddress]" + e.toString());
            e.printStackTrace();
        }
        return entity;
    }

    /**
     * 添加地址
     *
     * @param enAddress
     */
    public static CommEntity AddShippingAddress(EnAddress enAddress) {
        String _url = SysContext.getServerURL() + "/Patient/AddShippingAddress";
        HttpParams params = new HttpParams();
        // Sends the same fields as the update call except ShippingAddressId, so this request names
        // no existing record. It is also subject to the same null precondition on enAddress.
        params.add("PatientId", enAddress.PatientId);//患者ID
        params.add("Consignee", enAddress.Consignee);//收货人
        params.add("ConsigneePhone", enAddress.ConsigneePhone);//手机号码
        params.add("ProvinceId", enAddress.ProvinceId+"");//省ID
        params.add("CityId", enAddress.CityId+"");//市ID
        params.add("DistrictId", enAddress.DistrictId+"");//区ID
        params.add("Detail", enAddress.Detail);//详细地址
        params.add("PostCode", enAddress.PostCode+"");//邮编
        params.add("IsDefault", enAddress.IsDefault+"");//是否默认
        params.add("appversion", "1.0");
        params.add("token", SysContext.getToken());

        CommEntity entity = null;
        try {
            entity = BizJSONRequest.sendForEntity(_url, params, null, CommEntity.class);

        } catch (Exception e) {
            MyLog.e("String", "[DeleteShippingAddress]" + e.toString());
            e.printStackTrace();
        }
        return entity;
    }

    /**
     * 设置默认地址
     *
     * @param PatientId
     * @param ShippingAddressId
     */
    public static CommEntity SetDefalutShippingAddress(String PatientId, String ShippingAddressId) {
        String _url = SysContext.getServerURL() + "/Patient/SetDefalutShippingAddress";
        HttpParams params = new HttpParams();
        // Like the list lookup, this call uses lowercase keys "patientId" and "shippingAddressId",
        // unlike the capitalized keys of add and update.
        params.add("patientId", PatientId);
        params.add("shippingAddressId", ShippingAddressId);
        params.add("appversion", "1.0");
        params.add("token", SysContext.getToken());

        CommEntity entity = null;
        try {
            entity = BizJSONRequest.sendForEntity(_url, params, null, CommEntity.class);
        } catch (Exception e) {
            MyLog.e("DaAddress", "[SetDefalutShippingAddress]" + e.toString());
            e.printStackTrace();
        }
        return entity;
    }

    /**
     * 上门远程配送
     *
     * @param PaitientId
     * @param PrescriptionId
     * @param ProvinceId
     * @param CityId
     * @param DistrictId
     * @param Detail
     * @param Postalcode
     * @param Consignee
     * @param ConsigneePhone
     * @param Longitude
     * @param Latitude
     */
    public static CommEntity ApplyDeliverDoorstep(String PaitientId, String PrescriptionId,
                                                  String ProvinceId, String CityId, String DistrictId,
                                                  String Detail, String Postalcode, String Consignee, String ConsigneePhone,
                                                  String Longitude, String Latitude) {
        // All eleven arguments are plain Strings taken by position. Swapping two of them, such as
        // Longitude and Latitude, still compiles but sends each value under the other's key.
        String _url = SysContext.getServerURL() + "/Patient/ApplyDeliverDoorstep";
        HttpParams params = new HttpParams();
        // The key is spelled "PaitientId", matching the parameter name. It is the literal name
        // sent and is kept exactly as written.
        params.add("PaitientId", PaitientId);
        params.add("PrescriptionId", PrescriptionId);
        params.add("ProvinceId", ProvinceId);
        params.add("CityId", CityId);
        params.add("DistrictId", DistrictId);
        params.add("Detail", Detail);
        // This call uses the key "Postalcode", while add and update send "PostCode" for the same
        // kind of value.
        params.add("Postalcode", Postalcode);
        params.add("Consignee", Consignee);
        params.add("ConsigneePhone", ConsigneePhone);
        // Coordinates are forwarded as whatever text the caller formatted, with no parsing or
        // range check here.
        params.add("Longitude", Longitude);
        params.add("Latitude", Latitude);
        params.add("appversion", "1.0");
        params.add("token", SysContext.getToken());

        CommEntity entity = null;
        try {
            entity = BizJSONRequest.sendForEntity(_url, params, null, CommEntity.class);
        } catch (Exception e) {
            MyLog.e("DaAddress", "[ApplyDeliverDoorstep]" + e.toString());
            e.printStackTrace();
        }
        return entity;
    }
}
