// Stand-in for the X5 browser's SSL error handler (over android.webkit's handler).
package com.tencent.smtt.export.external.interfaces;

public interface SslErrorHandler {
    void cancel();
}
