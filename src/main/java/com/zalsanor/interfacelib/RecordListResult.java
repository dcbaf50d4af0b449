/*
 * Carries a list of users and a list of records side by side; both start null, and each setter
 * stores the given list as is.
 */
package com.zalsanor.interfacelib;

import java.util.List;

public class RecordListResult {
    private List<UserModel> users;
    public List<UserModel> getUsers() { return this.users; }
    public void setUsers(List<UserModel>  value) { this.users = value; }
    
    
    private List<RecordModel> records;
    public List<RecordModel> getRecords() { return this.records; }
    public void setRecords(List<RecordModel>  value) { this.records = value; }

}
