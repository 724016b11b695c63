package com.sankuai.meituan.merchant.service;
