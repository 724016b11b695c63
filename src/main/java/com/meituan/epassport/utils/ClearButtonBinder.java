package com.meituan.epassport.utils;

public class ClearButtonBinder {
}
