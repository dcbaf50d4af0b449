/*
 * Wraps a single consultations list behind a getter and setter; the list is null until set and is
 * returned as stored.
 */
package com.zalsanor.interfacelib;

import java.util.List;

/**
 * 搜索患者咨询列表的返回结果
 */
public class ConsultationPatientListResult {

    /**
     * 咨询记录列表
     */
    private List<ConsultationModel> consultations;
    public List<ConsultationModel> getConsultations() {
        return this.consultations;
    }

    public void setConsultations(List<ConsultationModel> value) {
        this.consultations = value;
    }

}
