package com.huawei.g3android.service;

interface FloatViewRemoteService {
    double getQuote(String string);
}
