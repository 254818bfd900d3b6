package com.uc108.mobile.api.hall.bean;

import java.io.Serializable;

/**
 * Register settings: a game abbreviation means the app registers users for that one game;
 * registerType 1 registers a new user automatically on the first-login screen.
 */
public class RegisterConfig implements Serializable {
    private String gameAbbreviation;
    private int registerType;

    public String getGameAbbreviation() {
        return gameAbbreviation;
    }

    public void setGameAbbreviation(String gameAbbreviation) {
        this.gameAbbreviation = gameAbbreviation;
    }

    public int getRegisterType() {
        return registerType;
    }

    public void setRegisterType(int registerType) {
        this.registerType = registerType;
    }
}
