/*
 * Builds and sends the patient-side HTTP requests, one method per endpoint, each returning a
 * ResultModel typed to the response class. Every method first calls newAction, then adds named
 * parameters and sets the URL (the order of these two varies), then calls getResult with GET, POST
 * or FILE. Most URLs come from getters on WECardioData.gConfigModel.getData(), which must be
 * non-null before any such call; six methods instead append a fixed path to baseUrl. No method
 * catches anything, so any exception from getResult goes straight to the caller. The file methods
 * form a start, append and end sequence that shares a file_id.
 */
package com.zalsanor.interfacelib;

import java.io.InputStream;

public class PatientServiceProxy extends CommonServiceProxy {
    /**
     * Always uses the type-5 URL with the fixed keyword rrs, so it builds the same request as
     * getstatistic with style 5.
     */
    public ResultModel<QSTModel> getstatistic5(int start, int end) throws Exception {
        this.newAction();
        // The URL is read from the config each time the method runs, so a changed config takes
        // effect on the next call.
        this.setAskUrl(WECardioData.gConfigModel.getData().getPatient_statistic_type5());
        this.addParamter("start", start);
        this.addParamter("end",end);
        this.addParamter("keyword","rrs");
        return this.getResult(HttpMethod.GET,QSTModel.class);
    }
    public ResultModel<QSTModel> getstatistic(int start, int end,int style) throws Exception {
        this.newAction();
        // Any style other than 1 or 3 falls back to type5. For example, style 5, 0 or 2 all reach
        // the type-5 URL, and style 3 reaches type3.
        if (style==1) {
            this.setAskUrl(WECardioData.gConfigModel.getData().getPatient_statistic_type1());
        }else if (style==3) {
            this.setAskUrl(WECardioData.gConfigModel.getData().getPatient_statistic_type3());
        }else {
            this.setAskUrl(WECardioData.gConfigModel.getData().getPatient_statistic_type5());
        }
        // start and end are sent as given, and the keyword stays rrs whatever URL was chosen.
        this.addParamter("start", start);
        this.addParamter("end",end);
        this.addParamter("keyword","rrs");
        return this.getResult(HttpMethod.GET,QSTModel.class);
    }
    //设置密码
    public ResultModel<AliModel> setPassword(String password) throws Exception {
        // Posts the new password under the parameter name password; the reply is parsed as
        // AliModel, like the wallet history and payment calls.
        this.newAction();
        this.setAskUrl(WECardioData.gConfigModel.getData().getPatient_password_set());
        this.addParamter("password", password);

        return this.getResult(HttpMethod.POST,AliModel.class);
    }
    //技师对用户报告进行点评
    public ResultModel<AliModel> setCommentAdd(int cid, float score, String content) throws Exception {
        // One POST carries the int cid, the float score and the text content together.
        this.newAction();
        this.setAskUrl(WECardioData.gConfigModel.getData().getPatient_comment_add());
        this.addParamter("cid", cid);
        this.addParamter("score", score);
        this.addParamter("content", content);

        return this.getResult(HttpMethod.POST,AliModel.class);
    }
    //添加活动记录
    public ResultModel<AliModel> getActHistory(int start_time, String content) throws Exception {
        // Despite the get prefix this is a POST that sends the int start_time and the content
        // text.
        this.newAction();
        this.setAskUrl(WECardioData.gConfigModel.getData().getPatient_activity_add());
        this.addParamter("start_time", start_time);
        this.addParamter("content", content);

        return this.getResult(HttpMethod.POST, AliModel.class);
    }

    //获取钱包充值记录
    public ResultModel<AliModel> getAliPayHistory(int id, int size) throws Exception {
        // The id argument is sent under the parameter name style, together with size, as a GET.
        this.newAction();
        this.setAskUrl(WECardioData.gConfigModel.getData().getPatient_wallet_history());
        this.addParamter("style", id);
        this.addParamter("size", size);

        return this.getResult(HttpMethod.GET,AliModel.class);
    }
    //该服务获取阿里巴巴支付
    public ResultModel<AliModel> getAliPay(float fee) throws Exception {
        // Only the float fee is sent; the URL comes from getPatient_pay_order and the reply is
        // parsed as AliModel.
        this.newAction();
        this.setAskUrl(WECardioData.gConfigModel.getData().getPatient_pay_order());
        this.addParamter("fee", fee);

        return this.getResult(HttpMethod.GET,AliModel.class);
    }
    //该服务完成了阿里后台充值到个人钱包
    public ResultModel<AliModel> getAliNotify() throws Exception {
        // Sends no parameters, only a bare GET to the notify URL.
        this.newAction();
        this.setAskUrl(WECardioData.gConfigModel.getData().getPatient_notify_url());

        return this.getResult(HttpMethod.GET,AliModel.class);
    }
    //获取活动列表
    public ResultModel<ServicePatientListResult> getActivities(int id, int size, int style) throws Exception {
        // getActivities, getOpinion and getConsultation send the same id, size and style and
        // differ only in URL.
        this.newAction();
        this.setAskUrl(WECardioData.gConfigModel.getData().getPatient_activity());
        this.addParamter("id", id);
        this.addParamter("size", size);
        this.addParamter("style", style);

        return this.getResult(HttpMethod.GET,ServicePatientListResult.class);
    }
    //医生对报告发表的具体诊断
    public ResultModel<ServicePatientListResult> getOpinion(int id, int size, int style) throws Exception {
        // Same parameters as getActivities; only the opinion URL differs.
        this.newAction();
        this.setAskUrl(WECardioData.gConfigModel.getData().getPatient_opinion());
        this.addParamter("id", id);
        this.addParamter("size", size);
        this.addParamter("style", style);

        return this.getResult(HttpMethod.GET,ServicePatientListResult.class);
    }
    //获取会诊列表
    public ResultModel<ServicePatientListResult> getConsultation(int id, int size, int style) throws Exception {
        // Same parameters as getActivities; only the consultation URL differs.
        this.newAction();
        this.setAskUrl(WECardioData.gConfigModel.getData().getPatient_consultation());
        this.addParamter("id", id);
        this.addParamter("size", size);
        this.addParamter("style", style);
        return this.getResult(HttpMethod.GET,ServicePatientListResult.class);
    }
    //同意或拒绝邀请
    public ResultModel<ServicePatientListResult> setMessage(int agree, long mid) throws Exception {
        // agree goes as an int and mid as a long in one POST to the invite-agree URL.
        this.newAction();
        this.setAskUrl(WECardioData.gConfigModel.getData().getPatient_invite_agree());
        this.addParamter("agree", agree);
        this.addParamter("mid", mid);
        return this.getResult(HttpMethod.POST,ServicePatientListResult.class);
    }
    //获取最新的提醒
    public ResultModel<ServicePatientListResult> getMessage(int id, int size, int type) throws Exception {
        // The third parameter is named type here, where the sibling list calls send style.
        this.newAction();
        this.setAskUrl(WECardioData.gConfigModel.getData().getPatient_message());
        this.addParamter("id", id);
        this.addParamter("size", size);
        this.addParamter("type", type);
        return this.getResult(HttpMethod.GET,ServicePatientListResult.class);
    }
    //获取仪器列表
    public ResultModel<ServicePatientListResult> getImei() throws Exception {
        // Bare GET with no paging parameters, so the whole device list comes back in one reply.
        this.newAction();
        this.setAskUrl(WECardioData.gConfigModel.getData().getPatient_gprs_list());
        return this.getResult(HttpMethod.GET,ServicePatientListResult.class);
    }
    //为当前用户绑定仪器
    public ResultModel<ServicePatientListResult> setImei(String code) throws Exception {
        // Posts the value under code to the bind URL; deviceBind posts to the same URL under ime,
        // so the two differ in parameter name and reply class.
        this.newAction();
        this.addParamter("code",code);
        this.setAskUrl(WECardioData.gConfigModel.getData().getPatient_bind_gprs());
        return this.getResult(HttpMethod.POST,ServicePatientListResult.class);
    }
    //为取消用户绑定仪器
    public ResultModel<ServicePatientListResult> setXImei(String ime) throws Exception {
        // Unbinding posts the ime string to the cancel URL and parses the reply as
        // ServicePatientListResult.
        this.newAction();
        this.addParamter("ime",ime);
        this.setAskUrl(WECardioData.gConfigModel.getData().getPatient_cancel_gprs());
        return this.getResult(HttpMethod.POST,ServicePatientListResult.class);
    }
    //提交时区
    public ResultModel<ServicePatientListResult> getTimeZone(int time_zone) throws Exception {
        // One of the six calls built from baseUrl plus a fixed path instead of a config getter.
        this.newAction();
        this.addParamter("time_zone",time_zone);
        this.setAskUrl(this.baseUrl + "/user/patient/time_zone");
        return this.getResult(HttpMethod.POST,ServicePatientListResult.class);
    }
    //获取字典列表
    public ResultModel<ServicePatientListResult> getdictlist() throws Exception {
        // The code parameter is always 2000, so callers pass nothing and get the same list each
        // time.
        this.newAction();
        this.addParamter("code",2000);
        this.setAskUrl(WECardioData.gConfigModel.getData().getDict_list());
        return this.getResult(HttpMethod.GET,ServicePatientListResult.class);
    }
    //搜索机构
    public ResultModel<ServicePatientListResult> getSearch(String keyword,int index,int size) throws Exception {
        // Paged search built from baseUrl: the keyword plus index and size.
        this.newAction();
        this.addParamter("keyword",keyword);
        this.addParamter("index",index);
        this.addParamter("size",size);
        this.setAskUrl(this.baseUrl + "/organization/search");
        return this.getResult(HttpMethod.GET,ServicePatientListResult.class);
    }
    //获取关注的机构列表
    public ResultModel<ServicePatientListResult> getCollectList(int index,int size,int type) throws Exception {
        // Pages the followed list with index and size and filters by type.
        this.newAction();
        this.addParamter("index",index);
        this.addParamter("size",size);
        this.addParamter("type",type);
        this.setAskUrl(WECardioData.gConfigModel.getData().getPatient_collect_list());
        return this.getResult(HttpMethod.GET,ServicePatientListResult.class);
    }
    //关注机构与取消关注
    public ResultModel<Object> IsCollect(int oid) throws Exception {
        // The reply is typed as plain Object, so callers get the ResultModel wrapper with no
        // parsed fields.
        this.newAction();
        this.addParamter("oid",oid);
        this.setAskUrl(WECardioData.gConfigModel.getData().getPatient_collect());
        return this.getResult(HttpMethod.POST,Object.class);
    }
    //购买服务套餐
    public ResultModel<Object> getService_package_buy(int package_id, String mass) throws Exception {
        // Posts package_id and mass as given; the reply is typed as Object.
        this.newAction();
        this.addParamter("package_id",package_id);
        this.addParamter("mass",mass);
        this.setAskUrl(WECardioData.gConfigModel.getData().getService_package_buy());
        return this.getResult(HttpMethod.POST,Object.class);
    }
    //订单结果
    public ResultModel<ServicePatientListResult> getService_order(int index, int size) throws Exception {
        // getService_order and getService_package both page with index and size through GET and
        // differ only in URL.
        this.newAction();
        this.addParamter("index",index);
        this.addParamter("size",size);
        this.setAskUrl(WECardioData.gConfigModel.getData().getService_order());
        return this.getResult(HttpMethod.GET,ServicePatientListResult.class);
    }
    //套餐获取
    public ResultModel<ServicePatientListResult> getService_package(int index, int size) throws Exception {
        this.newAction();
        this.addParamter("index",index);
        this.addParamter("size",size);
        this.setAskUrl(WECardioData.gConfigModel.getData().getService_package());
        return this.getResult(HttpMethod.GET,ServicePatientListResult.class);
    }
    //激活钱包
    public ResultModel<Object> IsWallet(String pass) throws Exception {
        // Posts the wallet password under the name password, like setPassword but to the
        // wallet-activate URL, with an Object reply.
        this.newAction();
        this.addParamter("password",pass);
        this.setAskUrl(WECardioData.gConfigModel.getData().getPatient_wallet_active());
        return this.getResult(HttpMethod.POST,Object.class);
    }
    //钱包验证
    public ResultModel<TokenModel> getWalletToken() throws Exception {
        // Bare GET whose reply is parsed into TokenModel.
        this.newAction();
        this.setAskUrl(WECardioData.gConfigModel.getData().getPatient_wallet_verify());
        return this.getResult(HttpMethod.GET,TokenModel.class);
    }
    //修改钱包密码
    public ResultModel<TokenModel> getWalletChangePS(String p,String t) throws Exception {
        // Posts p and t to the wallet-password URL and parses the reply as TokenModel.
        this.newAction();
        this.addParamter("p",p);
        this.addParamter("t",t);
        this.setAskUrl(WECardioData.gConfigModel.getData().getPatient_wallet_password());
        return this.getResult(HttpMethod.POST,TokenModel.class);
    }
    //获取钱包
    public ResultModel<TokenModel> getWallet() throws Exception {
        // Reads the wallet with a bare GET, also into TokenModel.
        this.newAction();
        this.setAskUrl(WECardioData.gConfigModel.getData().getPatient_wallet());
        return this.getResult(HttpMethod.GET,TokenModel.class);
    }
    //会诊申请
    public ResultModel<TokenModel> getconsultationapply(int oid, int rid, String mass,String verdict) throws Exception {
        // Posts oid, rid, mass and verdict to the consultation-apply URL; consultationApply
        // targets the same URL with record_id, service_id, password and verdict instead.
        this.newAction();
        this.addParamter("oid",oid);
        this.addParamter("rid",rid);
        this.addParamter("mass",mass);
        this.addParamter("verdict",verdict);
        this.setAskUrl(WECardioData.gConfigModel.getData().getConsultation_apply());
        return this.getResult(HttpMethod.POST,TokenModel.class);
    }
    /**
     * Paged GET with index and size to the patient service-list URL.
     */
    public ResultModel<ServicePatientListResult> getPaitentServiceList(int index,int size) throws Exception {
        this.newAction();
        this.addParamter("index",index);
        this.addParamter("size",size);
        this.setAskUrl(WECardioData.gConfigModel.getData().getPatient_service_list());
        return this.getResult(HttpMethod.GET,ServicePatientListResult.class);
    }
    /**
     * Adds type, order and keyword to the usual index and size; the URL comes from
     * getOrganization_type.
     */
    public ResultModel<ServicePatientListResult> getServiceList(int index,int size, int type,int order,String keyword) throws Exception {
        this.newAction();
        this.addParamter("index",index);
        this.addParamter("size",size);
        this.addParamter("type",type);
        this.addParamter("order",order);
        this.addParamter("keyword",keyword);
        this.setAskUrl(WECardioData.gConfigModel.getData().getOrganization_type());
        return this.getResult(HttpMethod.GET,ServicePatientListResult.class);
    }
    /**
     * Posts only language_id to the patient-modify URL, with an Object reply.
     */
    public ResultModel<Object> modifyLanguage(int language_id) throws Exception {
        this.newAction();
        this.addParamter("language_id",language_id);
        this.setAskUrl(WECardioData.gConfigModel.getData().getPatient_modify());
        return this.getResult(HttpMethod.POST,Object.class);
    }
    /**
     * Same bind URL as setImei, but the device string goes under ime and the reply is typed as
     * Object.
     */
    public ResultModel<Object> deviceBind(String ime) throws Exception {
        this.newAction();
        this.addParamter("ime",ime);
        this.setAskUrl(WECardioData.gConfigModel.getData().getPatient_bind_gprs());
        return this.getResult(HttpMethod.POST,Object.class);
    }
    //查看统计
    public ResultModel<RecordStatisticsResult> recordStatistics(int start_time, int end_time, String name, int type)  throws  Exception
    {
        // Sends start_time, end_time, type and name to a baseUrl path; the reply is parsed as
        // RecordStatisticsResult.
        this.newAction();
        this.addParamter("start_time",start_time);
        this.addParamter("end_time",end_time);
        this.addParamter("type",type);
        this.addParamter("name",name);
        this.setAskUrl(this.baseUrl + "/record/statistics");
        return this.getResult(HttpMethod.GET,RecordStatisticsResult.class);
    }
    //最近的列表
    public ResultModel<RecordListResult> recordList(int index,int size) throws  Exception
    {
        // recordList, recordNewList and recordNextList all GET the same record URL; the last two
        // also send an id after index and size.
        this.newAction();
        this.addParamter("index",index);
        this.addParamter("size",size);
        this.setAskUrl(WECardioData.gConfigModel.getData().getRecord_get());
        return this.getResult(HttpMethod.GET,RecordListResult.class);
    }
    //获取最新的列表
    public ResultModel<RecordListResult> recordNewList(int index, int size, long id) throws  Exception
    {
        this.newAction();
        this.addParamter("index",index);
        this.addParamter("size",size);
        this.addParamter("id",id);
        this.setAskUrl(WECardioData.gConfigModel.getData().getRecord_get());
        return this.getResult(HttpMethod.GET,RecordListResult.class);
    }
    //获取更多列表
    public ResultModel<RecordListResult> recordNextList(int index, int size, long id) throws  Exception
    {
        // Builds a request identical to recordNewList; the two differ only in method name.
        this.newAction();
        this.addParamter("index",index);
        this.addParamter("size",size);
        this.addParamter("id",id);
        this.setAskUrl(WECardioData.gConfigModel.getData().getRecord_get());
        return this.getResult(HttpMethod.GET,RecordListResult.class);
    }
    //添加记录接口
    public ResultModel<RecordAddResult> recordAdd(String file_no,int type,int test_time,String condition) throws  Exception
    {
        // Posts file_no, type, test_time and condition, and parses the reply as RecordAddResult.
        this.newAction();
        this.addParamter("file_no",file_no);
        this.addParamter("type",type);
        this.addParamter("test_time",test_time);
        this.addParamter("condition",condition);
        this.setAskUrl(WECardioData.gConfigModel.getData().getRecord_add());
        return this.getResult(HttpMethod.POST,RecordAddResult.class);
    }
    public ResultModel<Object> consultationApply(long record_id,long service_id,String password,String verdict) throws  Exception
    {
        // Posts record_id and service_id as longs with password and verdict; the reply is typed as
        // Object.
        this.newAction();
        this.addParamter("record_id",record_id);
        this.addParamter("service_id",service_id);
        this.addParamter("password",password);
        this.addParamter("verdict",verdict);
        this.setAskUrl(WECardioData.gConfigModel.getData().getConsultation_apply());
        return this.getResult(HttpMethod.POST,Object.class);
    }


    //获取服务列表
    public ResultModel<ServicePatientListResult> serviceList(int index, int size, int type) throws Exception {
        // Fixed path on baseUrl instead of a config getter; sends index, size and type.
        this.newAction();
        this.addParamter("index",index);
        this.addParamter("size",size);
        this.addParamter("type",type);
        this.setAskUrl(this.baseUrl + "/service/patient/list");
        return this.getResult(HttpMethod.GET,ServicePatientListResult.class);
    }
    //获取  会诊记录命令
    public ResultModel<ConsultationPatientListResult> getConsultationList(int type, int index, int size) throws Exception {
        // Sends type, index and size to a baseUrl path and parses a ConsultationPatientListResult.
        this.newAction();
        this.addParamter("type",type);
        this.addParamter("index",index);
        this.addParamter("size",size);
        this.setAskUrl(this.baseUrl + "/consultation/patient/list");
        return this.getResult(HttpMethod.GET,ConsultationPatientListResult.class);
    }
    //发表会诊意见
    public ResultModel<Object> consultationPost(long consultation_id, int to_do, String verdict) throws Exception {
        // Posts the long consultation_id with the int to_do and the verdict text.
        this.newAction();
        this.addParamter("consultation_id",consultation_id);
        this.addParamter("to_do",to_do);
        this.addParamter("verdict",verdict);

        this.setAskUrl(this.baseUrl + "/consultation/patient/post");
        return this.getResult(HttpMethod.POST,Object.class);
    }


    /**
     * First upload step: a bare GET to the file-start URL, parsed into FileModel.
     */
    public ResultModel<FileModel> startUpFile() throws Exception {
        this.newAction();
        this.setAskUrl(WECardioData.gConfigModel.getData().getFile_start());
        return this.getResult(HttpMethod.GET,FileModel.class);
    }
    /**
     * Second step: the stream is attached with setFileStream and the request goes out as
     * HttpMethod.FILE, which no other method here uses; file_id and offset are sent with it.
     */
    public ResultModel<FileModel> UpFile(InputStream inputStream,String file_id, int offset ) throws Exception {
        this.newAction();
        this.setFileStream(inputStream);
        this.addParamter("file_id",file_id);
        this.addParamter("offset",offset);
        this.setAskUrl(WECardioData.gConfigModel.getData().getFile_append());
        return this.getResult(HttpMethod.FILE,FileModel.class);
    }
    /**
     * Last step: a GET to the file-end URL that carries only file_id.
     */
    public ResultModel<FileModel> UpFileFinish(String file_id) throws Exception {
        this.newAction();
        this.addParamter("file_id",file_id);
        this.setAskUrl(WECardioData.gConfigModel.getData().getFile_end());
        return this.getResult(HttpMethod.GET,FileModel.class);
    }

}
