/*
 * Manages case folders and the cases in them through static methods that forward unchanged to one
 * DaCase created in the static initializer. Adding or updating a folder returns an EnCaseBag, the
 * list calls return lists, and the delete, add case and case update calls return a CommEntity.
 */
package com.brateza.patient.model.bz;

import com.brateza.patient.model.da.DaCase;
import com.brateza.patient.model.entity.CommEntity;
import com.brateza.patient.model.entity.EnCase;
import com.brateza.patient.model.entity.EnCaseBag;

import java.util.List;

public class BzCase {
    private static DaCase dal_case;

    static {
        // Shared by every method, since it is created once when the class loads.
        dal_case = new DaCase();
    }


    /**
     * 添加一个目录
     *
     * @param patientId 患者ID
     * @param name      名字
     * @param image     封面照片
     */
    public static EnCaseBag AddCaseBag(String patientId, String name, String image) {
        return dal_case.AddCaseBag(patientId, name, image);
    }

    /**
     * 更新一个目录
     *
     * @param caseBagId 目录ID
     * @param name      名字
     * @param image     封面照片
     */
    public static EnCaseBag UpdateCaseBag(String caseBagId, String name, String image) {
        return dal_case.UpdateCaseBag(caseBagId, name, image);
    }

    /**
     * 根据患者ID 得到 所有目录
     */
    public static List<EnCaseBag> GetListCaseBag(String id) {
        return dal_case.GetListCaseBag(id);
    }

    /**
     * 删除一个目录
     */
    public static CommEntity DeleteCaseBag(String caseBagId) {
        return dal_case.DeleteCaseBag(caseBagId);
    }

    /**
     * 向目录中添加一个案例
     */
    public static CommEntity AddCase(String caseBagId, String image) {
        // A case is added by folder id and a single image string; no EnCase is built here.
        return dal_case.AddCase(caseBagId, image);
    }

    /**
     * 删除一个案例
     */
    public static CommEntity DeleteCase(String caseId) {
        return dal_case.DeleteCase(caseId);
    }

    /**
     * 修改所有的案例
     */
    public static CommEntity UpdateCase(List<EnCase> listCase) {
        // The whole list goes in one call, yielding one CommEntity for all the cases.
        return dal_case.UpdateCase(listCase);
    }

    /**
     * 根据案例包ID -->> 得到所有的案例
     */
    public static List<EnCase> GetListCase(String caseId) {
        return dal_case.GetListCase(caseId);
    }
}
