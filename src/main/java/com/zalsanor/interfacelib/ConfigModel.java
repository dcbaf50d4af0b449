/*
 * Holds one String value for each named operation, each behind its own getter and setter, and does
 * nothing but store and return those values. There is no constructor of its own, no default other
 * than null and no validation, so a getter returns exactly what a setter or a direct field write
 * in this package last stored. Four fields have a second, differently spelled accessor pair that
 * reads and writes the same field: patient_statistics_type1, patient_statistics_type3,
 * patient_statistics_type5 and patient_message_new. Because both spellings share one field, they
 * can never disagree.
 */
package com.zalsanor.interfacelib;

/**
 * 配置表
 */
public class ConfigModel {
    /**
     * 登录
     */
    String patient_login;

    /**
     * 注册
     */
    String patient_can_register;

    /**
     * 注册
     */
    String patient_register;

    /**
     * 图像识别
     */
    String patient_face;

    /**
     * 注册用户绑定图像
     */
    String patient_modify;

    /**
     * 上传文件zip
     */
    String file_upload;

    /**
     * 分块上传文件开始
     */
    String file_start;

    /**
     * 分块上传文件添加
     */
    String file_append;

    /**
     * 分块上传文件结束
     */
    String file_end;

    /**
     * 查询文件信息
     */
    String file_info;

    /**
     * 创建文件夹
     */
    String record_add;

    /**
     * 获取文件夹信息
     */
    String record_get;

    /**
     * 获取机构类型列表
     */
    String organization_type;

    /**
     * 注册用户充值异步通知回调
     */
    String patient_notify_url;

    /**
     * 注册用户充值回调
     */
    String patient_pay_order;

    /**
     * 获取统计图表
     */
    String patient_statistics_type1;

    /**
     * Reached through getPatient_statistics_type3/setPatient_statistics_type3 and also through
     * getPatient_statistic_type3/setPatient_statistic_type3; both pairs read and write this one
     * field.
     */
    String patient_statistics_type3;

    /**
     * Shared by two accessor pairs, getPatient_statistics_type5 and getPatient_statistic_type5
     * with their setters, so a value stored through either spelling is returned by both.
     */
    String patient_statistics_type5;

    /**
     * 活动反馈建议
     */
    String patient_opinion;

    /**
     * 活动报名
     */
    String patient_activity;

    /**
     * 咨询报名
     */
    String patient_consultation;

    /**
     * 邀请用户同意
     */
    String patient_invite_agree;

    /**
     * 產生咨询和申请通知
     */
    String patient_message;

    /**
     * Backs both getPatient_message_new/setPatient_message_new and
     * getPatient_new_message/setPatient_new_message. It is a separate field from patient_message,
     * so setting one of them never changes the other.
     */
    String patient_message_new;

    /**
     * Every field in this class is package-private, so code in com.zalsanor.interfacelib can read or
     * write it without the accessors. All fields start as null and stay null until set.
     */
    String dict_list;

    /**
     * Grouped by name with patient_bind_gprs and patient_cancel_gprs; each of the three keeps its
     * own value and has exactly one getter and setter pair.
     */
    String patient_gprs_list;

    String patient_bind_gprs;

    String patient_cancel_gprs;

    String patient_comment_add;

    /**
     * A separate field from patient_activity above; setting one leaves the other unchanged.
     */
    String patient_activity_add;

    /**
     * patient_wallet_history, patient_wallet_verify, patient_wallet_active, patient_wallet and
     * patient_wallet_password are all stored separately, and nothing here copies a value from one
     * to another.
     */
    String patient_wallet_history;

    /**
     * patient_password_set, patient_password_reset and patient_password_set_verifycode are
     * independent fields; storing one fills in neither of the others.
     */
    String patient_password_set;

    String patient_password_reset;

    String patient_wallet_verify;

    String patient_wallet_active;

    /**
     * Distinct from patient_consultation; the two hold separate values and share no accessor.
     */
    String consultation_apply;

    /**
     * service_package, service_order and service_package_buy are independent of each other and of
     * patient_service_list further down.
     */
    String service_package;

    String service_order;

    String service_package_buy;

    /**
     * patient_collect_list, patient_collect and patient_collect_delete are three unrelated fields
     * as far as this class goes; no pairing between them is enforced.
     */
    String patient_collect_list;

    String patient_collect;

    String patient_collect_delete;

    String patient_wallet;

    String patient_password_set_verifycode;

    /**
     * 钱包密码
     */
    String patient_wallet_password;

    /**
     * 服务列表
     */
    String patient_service_list;

    /**
     * Like every getter here, it returns the stored reference, or null when nothing was ever set;
     * no getter falls back to a default.
     */
    public String getPatient_service_list() {
        return patient_service_list;
    }

    /**
     * Like every setter here, it stores its argument unchanged, null included, and replaces any
     * earlier value, whether that came from a setter or from a direct field write in this package.
     */
    public void setPatient_service_list(String patient_service_list) {
        this.patient_service_list = patient_service_list;
    }

    public String getPatient_wallet_password() {
        return patient_wallet_password;
    }

    public void setPatient_wallet_password(String patient_wallet_password) {
        this.patient_wallet_password = patient_wallet_password;
    }

    public String getPatient_password_set_verifycode() {
        return patient_password_set_verifycode;
    }

    public void setPatient_password_set_verifycode(String patient_password_set_verifycode) {
        this.patient_password_set_verifycode = patient_password_set_verifycode;
    }

    /**
     * Reads the same field as getPatient_new_message, so both getters always return the same
     * value.
     */
    public String getPatient_message_new() {
        return patient_message_new;
    }

    /**
     * Writes the field that setPatient_new_message also writes, so the later call wins. For
     * example, setPatient_message_new("a") followed by setPatient_new_message("b") leaves both
     * getters returning "b".
     */
    public void setPatient_message_new(String patient_message_new) {
        this.patient_message_new = patient_message_new;
    }

    /**
     * Reads the same field as getPatient_statistic_type1, spelled statistic rather than
     * statistics; the two are interchangeable.
     */
    public String getPatient_statistics_type1() {
        return patient_statistics_type1;
    }

    /**
     * Also changes what getPatient_statistic_type1 returns, since both names store into
     * patient_statistics_type1.
     */
    public void setPatient_statistics_type1(String patient_statistics_type1) {
        this.patient_statistics_type1 = patient_statistics_type1;
    }

    /**
     * Same field as getPatient_statistic_type3.
     */
    public String getPatient_statistics_type3() {
        return patient_statistics_type3;
    }

    public void setPatient_statistics_type3(String patient_statistics_type3) {
        this.patient_statistics_type3 = patient_statistics_type3;
    }

    /**
     * Same field as getPatient_statistic_type5.
     */
    public String getPatient_statistics_type5() {
        return patient_statistics_type5;
    }

    public void setPatient_statistics_type5(String patient_statistics_type5) {
        this.patient_statistics_type5 = patient_statistics_type5;
    }

    public String getPatient_password_reset() {
        return patient_password_reset;
    }

    public void setPatient_password_reset(String patient_password_reset) {
        this.patient_password_reset = patient_password_reset;
    }

    public String getPatient_password_set() {
        return patient_password_set;
    }

    public void setPatient_password_set(String patient_password_set) {
        this.patient_password_set = patient_password_set;
    }

    public String getPatient_comment_add() {
        return patient_comment_add;
    }

    public void setPatient_comment_add(String patient_comment_add) {
        this.patient_comment_add = patient_comment_add;
    }

    public String getPatient_activity_add() {
        return patient_activity_add;
    }

    public void setPatient_activity_add(String patient_activity_add) {
        this.patient_activity_add = patient_activity_add;
    }

    public String getPatient_wallet_history() {
        return patient_wallet_history;
    }

    public void setPatient_wallet_history(String patient_wallet_history) {
        this.patient_wallet_history = patient_wallet_history;
    }

    public String getPatient_bind_gprs() {
        return patient_bind_gprs;
    }

    public void setPatient_bind_gprs(String patient_bind_gprs) {
        this.patient_bind_gprs = patient_bind_gprs;
    }

    public String getPatient_cancel_gprs() {
        return patient_cancel_gprs;
    }

    public void setPatient_cancel_gprs(String patient_cancel_gprs) {
        this.patient_cancel_gprs = patient_cancel_gprs;
    }

    public String getPatient_gprs_list() {
        return patient_gprs_list;
    }

    public void setPatient_gprs_list(String patient_gprs_list) {
        this.patient_gprs_list = patient_gprs_list;
    }

    public String getDict_list() {
        return dict_list;
    }

    public void setDict_list(String dict_list) {
        this.dict_list = dict_list;
    }

    /**
     * Returns patient_message, not patient_message_new; the new-message accessors touch a
     * different field.
     */
    public String getPatient_message() {
        return patient_message;
    }

    public void setPatient_message(String patient_message) {
        this.patient_message = patient_message;
    }

    /**
     * Reads patient_message_new, the field behind getPatient_message_new, and has no field of its
     * own.
     */
    public String getPatient_new_message() {
        return patient_message_new;
    }

    /**
     * Writes patient_message_new, so it overwrites whatever setPatient_message_new stored.
     */
    public void setPatient_new_message(String patient_new_message) {
        this.patient_message_new = patient_new_message;
    }

    public String getPatient_invite_agree() {
        return patient_invite_agree;
    }

    public void setPatient_invite_agree(String patient_invite_agree) {
        this.patient_invite_agree = patient_invite_agree;
    }

    public String getPatient_consultation() {
        return patient_consultation;
    }

    public void setPatient_consultation(String patient_consultation) {
        this.patient_consultation = patient_consultation;
    }

    public String getPatient_activity() {
        return patient_activity;
    }

    public void setPatient_activity(String patient_activity) {
        this.patient_activity = patient_activity;
    }

    public String getPatient_opinion() {
        return patient_opinion;
    }

    public void setPatient_opinion(String patient_opinion) {
        this.patient_opinion = patient_opinion;
    }

    /**
     * Reads patient_statistics_type1, the same field as getPatient_statistics_type1.
     */
    public String getPatient_statistic_type1() {
        return patient_statistics_type1;
    }

    /**
     * Stores into patient_statistics_type1; the value is then what getPatient_statistics_type1
     * returns.
     */
    public void setPatient_statistic_type1(String patient_statistic_type1) {
        this.patient_statistics_type1 = patient_statistic_type1;
    }

    /**
     * Reads patient_statistics_type3, shared with getPatient_statistics_type3.
     */
    public String getPatient_statistic_type3() {
        return patient_statistics_type3;
    }

    /**
     * Stores into patient_statistics_type3, overwriting any value set through
     * setPatient_statistics_type3.
     */
    public void setPatient_statistic_type3(String patient_statistic_type3) {
        this.patient_statistics_type3 = patient_statistic_type3;
    }

    /**
     * Reads patient_statistics_type5, shared with getPatient_statistics_type5.
     */
    public String getPatient_statistic_type5() {
        return patient_statistics_type5;
    }

    /**
     * Stores into patient_statistics_type5, overwriting any value set through
     * setPatient_statistics_type5.
     */
    public void setPatient_statistic_type5(String patient_statistic_type5) {
        this.patient_statistics_type5 = patient_statistic_type5;
    }

    public String getPatient_pay_order() {
        return patient_pay_order;
    }

    public void setPatient_pay_order(String patient_pay_order) {
        this.patient_pay_order = patient_pay_order;
    }

    public String getPatient_notify_url() {
        return patient_notify_url;
    }

    public void setPatient_notify_url(String patient_notify_url) {
        this.patient_notify_url = patient_notify_url;
    }

    /**
     * patient_can_register and patient_register are distinct fields; setting one does not fill in
     * the other.
     */
    public String getPatient_can_register() {
        return patient_can_register;
    }

    public void setPatient_can_register(String patient_can_register) {
        this.patient_can_register = patient_can_register;
    }

    public String getPatient_register() {
        return patient_register;
    }

    public void setPatient_register(String patient_register) {
        this.patient_register = patient_register;
    }

    public String getPatient_login() {
        return patient_login;
    }

    public void setPatient_login(String patient_login) {
        this.patient_login = patient_login;
    }

    public String getPatient_face() {
        return patient_face;
    }

    public void setPatient_face(String patient_face) {
        this.patient_face = patient_face;
    }

    public String getPatient_modify() {
        return patient_modify;
    }

    public void setPatient_modify(String patient_modify) {
        this.patient_modify = patient_modify;
    }

    /**
     * file_upload is independent of file_start, file_append and file_end; storing one sets none of
     * the others.
     */
    public String getFile_upload() {
        return file_upload;
    }

    public void setFile_upload(String file_upload) {
        this.file_upload = file_upload;
    }

    /**
     * file_start, file_append and file_end are plain independent values. This class keeps no order
     * between them, so any start, append and end sequence is up to the code that reads them.
     */
    public String getFile_start() {
        return file_start;
    }

    public void setFile_start(String file_start) {
        this.file_start = file_start;
    }

    public String getFile_append() {
        return file_append;
    }

    public void setFile_append(String file_append) {
        this.file_append = file_append;
    }

    public String getFile_end() {
        return file_end;
    }

    public void setFile_end(String file_end) {
        this.file_end = file_end;
    }

    public String getFile_info() {
        return file_info;
    }

    public void setFile_info(String file_info) {
        this.file_info = file_info;
    }

    /**
     * record_add and record_get are stored separately, each behind its own pair.
     */
    public String getRecord_add() {
        return record_add;
    }

    public void setRecord_add(String record_add) {
        this.record_add = record_add;
    }

    public String getRecord_get() {
        return record_get;
    }

    public void setRecord_get(String record_get) {
        this.record_get = record_get;
    }

    public String getOrganization_type() {
        return organization_type;
    }

    public void setOrganization_type(String organization_type) {
        this.organization_type = organization_type;
    }

    public String getPatient_wallet_active() {
        return patient_wallet_active;
    }

    public void setPatient_wallet_active(String patient_wallet_active) {
        this.patient_wallet_active = patient_wallet_active;
    }

    public String getPatient_wallet_verify() {
        return patient_wallet_verify;
    }

    public void setPatient_wallet_verify(String patient_wallet_verify) {
        this.patient_wallet_verify = patient_wallet_verify;
    }

    public String getConsultation_apply() {
        return consultation_apply;
    }

    public void setConsultation_apply(String consultation_apply) {
        this.consultation_apply = consultation_apply;
    }

    public String getService_package() {
        return service_package;
    }

    public void setService_package(String service_package) {
        this.service_package = service_package;
    }

    public String getService_order() {
        return service_order;
    }

    public void setService_order(String service_order) {
        this.service_order = service_order;
    }

    public String getService_package_buy() {
        return service_package_buy;
    }

    public void setService_package_buy(String service_package_buy) {
        this.service_package_buy = service_package_buy;
    }

    public String getPatient_collect_list() {
        return patient_collect_list;
    }

    public void setPatient_collect_list(String patient_collect_list) {
        this.patient_collect_list = patient_collect_list;
    }

    public String getPatient_collect() {
        return patient_collect;
    }

    public void setPatient_collect(String patient_collect) {
        this.patient_collect = patient_collect;
    }

    public String getPatient_collect_delete() {
        return patient_collect_delete;
    }

    public void setPatient_collect_delete(String patient_collect_delete) {
        this.patient_collect_delete = patient_collect_delete;
    }

    public String getPatient_wallet() {
        return patient_wallet;
    }

    public void setPatient_wallet(String patient_wallet) {
        this.patient_wallet = patient_wallet;
    }
}
