package com.brateza.patient.control.tool;

/** 应用上下文工具（OnliveItemAdapter 仅声明了此类型的字段，未使用其成员） */
public class AppContext {
}
