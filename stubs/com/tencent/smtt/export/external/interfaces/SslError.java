// Stand-in for the X5 browser's SSL error type (over android.webkit): carries the system error's primary code.
package com.tencent.smtt.export.external.interfaces;

public interface SslError {
    int getPrimaryError();
}
