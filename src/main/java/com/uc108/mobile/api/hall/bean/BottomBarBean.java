package com.uc108.mobile.api.hall.bean;

import java.io.Serializable;

/**
 * A tab of the hall's bottom bar; handed through HallApi.isBottomBarVaild only.
 */
public class BottomBarBean implements Serializable {
}
