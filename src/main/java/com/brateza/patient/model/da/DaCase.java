/*
 * Instance methods wrapping the /Case endpoints for case bags and the cases inside them: add,
 * update, list and delete a bag, and add, delete, batch-update and list cases. All but UpdateCase
 * send form fields plus appversion and token through BizJSONRequest; UpdateCase instead sends its
 * whole list as a JSON body. The class has no fields, so one instance can serve any number of
 * calls. Exceptions inside each try are logged under the tag DaCase and swallowed, so callers must
 * check for null.
 */
package com.brateza.patient.model.da;

import com.mobile.app.MyLog;
import com.mobile.app.SysContext;
import com.mobile.common.BizJSONRequest;
import com.mobile.util.JSONHelper;
import com.mobile.util.net.HttpParams;
import com.brateza.patient.model.entity.CommEntity;
import com.brateza.patient.model.entity.EnCase;
import com.brateza.patient.model.entity.EnCaseBag;
import com.brateza.patient.model.entity.EnCasePost;

import java.util.List;

public class DaCase {

    public EnCaseBag AddCaseBag(String patientId, String name, String image) {
        String url = SysContext.getServerURL() + "/Case/AddCaseBag";
        EnCaseBag result = null;
        // Here the params are built inside the try, unlike the list and delete methods, so an
        // exception while filling them is also caught and yields null.
        try {
            HttpParams params = new HttpParams();
            params.add("PatientId", patientId);
            params.add("Name", name);
            params.add("Image", image);
            params.add("appversion", "1.0");
            params.add("token", SysContext.getToken());
            // The reply is parsed into an EnCaseBag.
            result = BizJSONRequest.sendForEntity(url, params, null, EnCaseBag.class);

        } catch (Exception e) {
            MyLog.e("DaCase", "[AddCaseBag]" + e.toString());
            e.printStackTrace();
        }
        return result;
    }

    public EnCaseBag UpdateCaseBag(String caseBagId, String name, String image) {
        String url = SysContext.getServerURL() + "/Case/UpdateCaseBag";
        EnCaseBag result = null;
        try {
            HttpParams params = new HttpParams();
            // CaseBagId picks the bag; Name and Image are both sent on every call.
            params.add("CaseBagId", caseBagId);
            params.add("Name", name);
            params.add("Image", image);
            params.add("appversion", "1.0");
            params.add("token", SysContext.getToken());
            result = BizJSONRequest.sendForEntity(url, params, null, EnCaseBag.class);

        } catch (Exception e) {
            MyLog.e("DaCase", "[UpdateCaseBag]" + e.toString());
            e.printStackTrace();
        }
        return result;
    }

    public List<EnCaseBag> GetListCaseBag(String patientId) {
        String url = SysContext.getServerURL() + "/Case/GetListCaseBag";
        HttpParams params = new HttpParams();
        params.add("PatientId", patientId);
        params.add("appversion", "1.0");
        params.add("token", SysContext.getToken());
        List<EnCaseBag> caseBagList = null;
        try {
            // Returns the bags for patientId as a List; null on any exception.
            caseBagList = BizJSONRequest.sendForEntityList(url, params, EnCaseBag.class);

        } catch (Exception e) {
            MyLog.e("DaCase", "[GetListCaseBag]" + e.toString());
            e.printStackTrace();
        }
        return caseBagList;

    }

    public CommEntity DeleteCaseBag(String caseBagId) {
        String url = SysContext.getServerURL() + "/Case/DeleteCaseBag";
        HttpParams params = new HttpParams();
        // The bag id goes under the generic key Id, while AddCase and UpdateCaseBag use CaseBagId.
        params.add("Id", caseBagId);
        params.add("appversion", "1.0");
        params.add("token", SysContext.getToken());
        CommEntity result = null;
        try {
            result = BizJSONRequest.sendForEntity(url, params, null, CommEntity.class);

        } catch (Exception e) {
            MyLog.e("DaCase", "[DeleteCaseBag]" + e.toString());
            e.printStackTrace();
        }
        return result;
    }

    public EnCase AddCase(String caseBagId, String image) {
        String url = SysContext.getServerURL() + "/Case/AddCase";
        EnCase result = null;
        try {
            HttpParams params = new HttpParams();
            // The case is attached to the bag given by caseBagId, with a single Image string.
            params.add("CaseBagId", caseBagId);
            params.add("Image", image);
            params.add("appversion", "1.0");
            params.add("token", SysContext.getToken());
            result = BizJSONRequest.sendForEntity(url, params, null, EnCase.class);

        } catch (Exception e) {
            MyLog.e("DaCase", "[AddCase]" + e.toString());
            e.printStackTrace();
        }
        return result;
    }

    public CommEntity DeleteCase(String caseId) {
        String url = SysContext.getServerURL() + "/Case/DeleteCase";
        HttpParams params = new HttpParams();
        // As in DeleteCaseBag, the id is sent under the key Id.
        params.add("Id", caseId);
        params.add("appversion", "1.0");
        params.add("token", SysContext.getToken());
        CommEntity result = null;
        try {
            result = BizJSONRequest.sendForEntity(url, params, null, CommEntity.class);

        } catch (Exception e) {
            MyLog.e("DaCase", "[DeleteCase]" + e.toString());
            e.printStackTrace();
        }
        return result;
    }

    public CommEntity UpdateCase(List<EnCase> list) {
        String url = SysContext.getServerURL() + "/Case/UpdateCase";

        // 整个列表序列化为 JSON 作为请求体发送
        EnCasePost en = new EnCasePost();
        // No appversion or token field is added here; the serialized EnCasePost is the whole
        // request.
        en.CaseList = list;
        // Serialization runs before the try, so an exception from JSONHelper.serialize reaches the
        // caller instead of becoming null.
        String json = JSONHelper.serialize(en);

        CommEntity result = null;
        try {
            // sendForEntity2 takes the JSON string in place of an HttpParams.
            result = BizJSONRequest.sendForEntity2(url, json, null, CommEntity.class);

        } catch (Exception e) {
            MyLog.e("DaCase", "[UpdateCase]" + e.toString());
            e.printStackTrace();
        }
        return result;
    }

    public List<EnCase> GetListCase(String caseBagId) {
        String url = SysContext.getServerURL() + "/Case/GetListCase";
        HttpParams params = new HttpParams();
        params.add("CaseBagId", caseBagId);
        params.add("appversion", "1.0");
        params.add("token", SysContext.getToken());
        List<EnCase> caseBagList = null;
        try {
            // Returns the cases in one bag as a List; null on any exception.
            caseBagList = BizJSONRequest.sendForEntityList(url, params, EnCase.class);

        } catch (Exception e) {
            MyLog.e("DaCase", "[GetListCase]" + e.toString());
            e.printStackTrace();
        }
        return caseBagList;

    }
}
