/*
 * Groups integer message codes under nested interfaces. The network codes are small offsets from
 * BASE 0x31000000: NET_CHANGED_MSG is 0x31000008, and the status types run from 0x31000003 (2G) to
 * 0x31000007 (disconnected).
 */
package com.huawei.mcs.voip.sdk.ability.common;

public interface FusionMessageType
{
    /**
     * 网络消息
     *
     */
    public interface NetworkMessageType
    {
        /**
         * 基准值
         */
        int BASE = 0x31000000;
        
        /**
         * 网络变化通知消息
         */
        int NET_CHANGED_MSG = BASE + 0x08;
        
        /**
         * 代表2G网络
         */
        int NET_STATUS_TYPE_2G = BASE + 0x03;
        
        /**
         * 代表3G网络
         */
        int NET_STATUS_TYPE_3G = BASE + 0x04;
        
        /**
         * 代表WIFI网络
         */
        int NET_STATUS_TYPE_WIFI = BASE + 0x05;
        
        /**
         * 网络断开
         */
        int NET_STATUS_TYPE_DISCONNECTED = BASE + 0x07;
        
        /**
         * 代表其他网络
         */
        int NET_STATUS_TYPE_OTHER = BASE + 0x06;
    }
}
