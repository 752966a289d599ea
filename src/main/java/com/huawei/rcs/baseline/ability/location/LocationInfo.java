package com.huawei.rcs.baseline.ability.location;

/**
 * The result a LocationDataListener receives. Nothing in the app reads a field of it yet.
 */
public class LocationInfo
{
}
