package com.uc108.mobile.api.hall.widget.flowerview;

/**
 * Told how a flower gift (HallApi.giveFlower) went.
 */
public interface GiveGoodsListener {
}
