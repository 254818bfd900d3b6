// Stand-in for the game runtime's shared native library loader: there is no native game runtime here,
// so there is nothing to load.
package com.uc108.mobile.libmc;

public class CommSo {
    public static void init() {
    }
}
