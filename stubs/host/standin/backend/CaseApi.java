/*
 * Part of the backend stand-in (replaces the app's backend server): /Case medical-record albums and
 * their photos (the Base64 images are stored and served by Backend).
 */
package standin.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

import static standin.backend.Backend.route;
import static standin.backend.Backend.store;

public class CaseApi implements Backend.Api {

    public void register() {
        route("/Case/AddCaseBag", r -> {
            if (PatientApi.patient(r.s("PatientId")) == null) return Reply.err("1101", "用户不存在");
            if (r.s("Name").isEmpty()) return Reply.err("2301", "名称为空");
            JSONObject b = r.pick("PatientId", "Name");
            b.put("ParentId", "");
            b.put("Image", PatientApi.saveImage(r.s("Image")));
            b.put("PageSize", 0);
            b.put("Remark", "");
            return store().add("CaseBag", "CaseBagId", b);
        });
        route("/Case/UpdateCaseBag", r -> {
            JSONObject b = store().get("CaseBag", "CaseBagId", r.s("CaseBagId"));
            if (b == null) return Reply.err("2302", "病历夹不存在");
            r.update(b, "Name");
            if (!r.s("Image").isEmpty()) b.put("Image", PatientApi.saveImage(r.s("Image")));
            return b;
        });
        route("/Case/GetListCaseBag", r -> store().find("CaseBag", "PatientId", r.s("PatientId")));
        route("/Case/DeleteCaseBag", r -> {
            if (store().remove("CaseBag", "CaseBagId", r.s("Id")) == 0) return Reply.err("2302", "病历夹不存在");
            store().remove("Case", "CaseBagId", r.s("Id"));
            return "";
        });
        route("/Case/AddCase", r -> {
            JSONObject b = store().get("CaseBag", "CaseBagId", r.s("CaseBagId"));
            if (b == null) return Reply.err("2302", "病历夹不存在");
            if (r.s("Image").isEmpty()) return Reply.err("2303", "图片为空");
            JSONObject c = r.pick("CaseBagId");
            c.put("Image", PatientApi.saveImage(r.s("Image")));
            c.put("SortCode", store().find("Case", "CaseBagId", b.get("CaseBagId")).size());
            c.put("Remark", "");
            b.put("PageSize", b.getIntValue("PageSize") + 1);
            return store().add("Case", "CaseId", c);
        });
        route("/Case/DeleteCase", r -> {
            JSONObject c = store().get("Case", "CaseId", r.s("Id"));
            if (c == null) return Reply.err("2304", "病历不存在");
            store().all("Case").remove(c);
            JSONObject b = store().get("CaseBag", "CaseBagId", c.get("CaseBagId"));
            if (b != null) b.put("PageSize", Math.max(0, b.getIntValue("PageSize") - 1));
            return "";
        });
        route("/Case/UpdateCase", r -> {
            JSONArray list = r.json == null ? null : r.json.getJSONArray("CaseList");
            if (list == null) return Reply.err("2305", "参数错误");
            for (int i = 0; i < list.size(); i++) {
                JSONObject sent = list.getJSONObject(i), c = store().get("Case", "CaseId", sent.get("CaseId"));
                if (c == null) continue;
                if (sent.containsKey("SortCode")) c.put("SortCode", sent.getIntValue("SortCode"));
                if (sent.containsKey("Remark")) c.put("Remark", sent.getString("Remark"));
            }
            return "";
        });
        route("/Case/GetListCase", r -> {
            List<JSONObject> cases = store().find("Case", "CaseBagId", r.s("CaseBagId"));
            cases.sort((a, b) -> a.getIntValue("SortCode") - b.getIntValue("SortCode"));
            return cases;
        });
    }
}
