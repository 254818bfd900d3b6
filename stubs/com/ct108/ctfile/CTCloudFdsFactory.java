// Stand-in for the maker's file-upload SDK: hands out the one upload client.
package com.ct108.ctfile;

public class CTCloudFdsFactory {
    private static final CTCloudFds INSTANCE = new CTCloudFds();

    public static CTCloudFds getCTCloudFdsInstance() {
        return INSTANCE;
    }
}
