package com.meituan.epassport.base.network.model;

public class AccountExData {
}
