/*
 * Plain data for one save slot, filled either as an empty placeholder or all at once from fifteen
 * values.
 */
package com.aopaop.app.entity.game;

/**
 * One slot of a game's save list. The field names are the keys of the save index's JSON; the
 * empty constructor makes an empty slot.
 */
public class GameSaveEntry {
    public boolean isEmpty;
    public int gameType, gameEngine;
    /**
     * Strings start empty rather than null, so an empty slot still has non-null text fields.
     */
    public String gameEngineVersion = "", gameName = "", gameVersion = "", gameSaveDescription = "";
    public int gameMapId, gameMapX, gameMapY;
    public String gameMapName = "";
    public int gameGold, playTime, timestamp, pluginsQuantity;

    /**
     * Only isEmpty is set; every number stays 0 and every string stays empty.
     */
    public GameSaveEntry() {
        isEmpty = true;
    }

    /**
     * Each argument is stored as given, with no checks; a null string passed here replaces the
     * empty default.
     */
    public GameSaveEntry(boolean isEmpty, int gameType, int gameEngine, String gameEngineVersion, String gameName, String gameVersion,
            String gameSaveDescription, int gameMapId, int gameMapX, int gameMapY, String gameMapName, int gameGold, int playTime,
            int timestamp, int pluginsQuantity) {
        this.isEmpty = isEmpty;
        this.gameType = gameType;
        this.gameEngine = gameEngine;
        this.gameEngineVersion = gameEngineVersion;
        this.gameName = gameName;
        this.gameVersion = gameVersion;
        this.gameSaveDescription = gameSaveDescription;
        this.gameMapId = gameMapId;
        this.gameMapX = gameMapX;
        this.gameMapY = gameMapY;
        this.gameMapName = gameMapName;
        this.gameGold = gameGold;
        this.playTime = playTime;
        this.timestamp = timestamp;
        this.pluginsQuantity = pluginsQuantity;
    }
}
