/*
 * Plain holder for four hardware identifier strings, each starting as "" rather than null.
 */
package com.uc108.mobile.mdevicebase.struct;

/**
 * 帐号密匙文件中的硬件标识信息
 */
public class HardwareInfo {
    public String macAddress = "";
    public String deviceID = "";
    public String androidID = "";
    public String hallUniqueID = "";
}
