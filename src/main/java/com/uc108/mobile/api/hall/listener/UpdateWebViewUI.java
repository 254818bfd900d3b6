package com.uc108.mobile.api.hall.listener;

/**
 * Lets the page's JavaScript bridge update the web screen that holds it.
 */
public interface UpdateWebViewUI {
}
