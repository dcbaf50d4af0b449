package com.brateza.patient.model.entity;

import java.io.Serializable;

/**
 * 文本消息记录
 *
 */

public class ChatMessage implements Serializable {
    /**
     * Fixed serialVersionUID, so Java-serialized records stay readable only while the field layout
     * stays compatible.
     */
    private static final long serialVersionUID = 1L;
    private static final String tag = "ChatRecord";
    public int _id;                 // 主键
    public String targetId;   // 发给者ID
    /**
     * Defaults to empty so the text is never null unless set to null explicitly.
     */
    public String content = "";      // 消息的内容
    public String msgId;         // 实时交互使用的ID
    public long sendTime;       // 发送的时间
    public long receiveTime;    // 接收的时间
    public int sendStatus;      // 发送的状态
    public String senderId;        // 发送者ID
    public int readStatus;      // 阅读的状态
    public int msgType;         // 消息的类型：文本、附件
    public int isFromMySelf;    // 0：是发给自己的；1：属于自己发出的
    /**
     * Defaults to 1, so a new message shows unless hidden on purpose.
     */
    public int showStatus = 1; // 是否在聊天界面显示，0：隐藏，1：显示
    public String extmsg;        // 发送的JSon数据  科室，病种，绑定患者ID 等信息
    public String doctorName = "";// 医生昵称
    public String doctorId = "";  // 医生的编号
    public String doctorImg = "";// 医生的头像
    public String path;     // 文件路径或URL地址
    public String categoryId; //聊天category_id, 回复信件时使用
    public String parentID;  // 回复消息ID,

}
