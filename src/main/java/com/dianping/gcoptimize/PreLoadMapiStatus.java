package com.dianping.gcoptimize;

/**
 * Where a preloaded mapi request stands: not answered yet (Default), answered, or failed.
 */
public enum PreLoadMapiStatus {
    Default,
    Success,
    Fail
}
