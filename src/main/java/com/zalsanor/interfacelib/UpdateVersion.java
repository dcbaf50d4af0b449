package com.zalsanor.interfacelib;

//版本更新
public class UpdateVersion {
}
