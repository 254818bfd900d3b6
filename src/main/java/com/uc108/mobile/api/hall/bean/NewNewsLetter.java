package com.uc108.mobile.api.hall.bean;

import java.io.Serializable;

/**
 * A newsletter entry; handed through HallApi.showNewNewsletterActivity only.
 */
public class NewNewsLetter implements Serializable {
}
