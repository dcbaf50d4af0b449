/*
 * Carries two lists side by side, users and consultations, each with a getter and setter. Nothing
 * here links an entry in one list to an entry in the other, and both lists stay null until set.
 */
package com.zalsanor.interfacelib;

import java.util.List;

/**
 * 搜索咨询患者列表的返回结果
 */
public class ConsultationListResult {

    /**
     * 用户列表
     */
    private List<UserModel> users;
    public List<UserModel> getUsers() {
        return this.users;
    }

    public void setUsers(List<UserModel> value) {
        this.users = value;
    }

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
