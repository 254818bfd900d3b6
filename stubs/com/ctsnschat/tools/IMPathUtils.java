// Stand-in for the maker's chat SDK paths: the folder its files (voice, pictures) are kept in.
package com.ctsnschat.tools;

import com.uc108.gamecenter.commondata.CtGlobalDataCenter;

import java.io.File;

public class IMPathUtils {

    public static File getBasePath() {
        return new File(CtGlobalDataCenter.applicationContext.getFilesDir(), "ctsnschat");
    }
}
