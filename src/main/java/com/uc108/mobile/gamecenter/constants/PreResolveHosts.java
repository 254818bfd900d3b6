package com.uc108.mobile.gamecenter.constants;

import com.uc108.gamecenter.commonutils.utils.RequestUtils;

import java.net.URI;
import java.util.ArrayList;

/**
 * Hosts resolved ahead of use by HTTP DNS: the hosts of the hall's server base URLs.
 */
public class PreResolveHosts {
    public static final ArrayList<String> PREHOSTS = new ArrayList<String>();

    static {
        String[] urls = {RequestUtils.getBaseUrl(), RequestUtils.getUpdateUrl(), RequestUtils.getUserUrl(),
                RequestUtils.getConfigUrl(), RequestUtils.getChoujiangUrl()};
        for (String url : urls) {
            String host = URI.create(url).getHost();
            if (host != null && !PREHOSTS.contains(host)) {
                PREHOSTS.add(host);
            }
        }
    }
}
