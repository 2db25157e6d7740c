/*
 * Holds the settings of one local game: its folder and save folder, images, a language table,
 * engine and renderer choices, flags that switch features off or override them, and JSON text for
 * patches and input controls. An entity is filled either through the empty constructor and direct
 * writes to its public fields, or all at once through the full constructor. The rest of the
 * program reads it through getters, several under names unlike their fields. Equality and hashing
 * both use gamePath alone, so a hash set or map keyed by entities holds one entry per folder, and
 * changing gamePath after insertion leaves the entity in the wrong bucket.
 */
package com.aopaop.app.entity.game;

import java.io.Serializable;
import java.util.Objects;

/**
 * A game in the local games list. The field names are the keys of the exported list's JSON.
 * Two entries with the same game folder are the same game, whatever their ids.
 */
public class LocalGameEntity implements Serializable {
    /**
     * id takes no part in equals or hashCode, so two entries with different ids can still collide
     * in a set.
     */
    public long id;
    public int aopaopJsonFileVersion, gameType;
    /**
     * Strings default to empty rather than null for an entity made with the empty constructor.
     */
    public String gameName = "", gameOriginName = "", gameVersion = "", gamePath = "", gameSavePath = "", gameIcon = "", gameCover = "";
    public int timestamp, gameLanguage;
    /**
     * Both arrays start empty; their getters return these same array objects, so writing into a
     * returned array changes this entity.
     */
    public String[] gameLanguageKeyArray = new String[0], gameLanguageValueArray = new String[0];
    public int gameEngine;
    public String gameEngineVersionName = "";
    public int gameRenderer, gameOrientation;
    /**
     * All flags start false; the getters read them under shorter names, for example gameNWjsOn
     * through getNwjsEmulator and gameOverride_isNwjsOn through getOverrideIsNwjs.
     */
    public boolean tolerance, gameNWjsOn, gameDownscaleLargeTexturesOn, gameFixTilemapOrderOn, gameOverride_isNwjsOn,
            gameOverride_isAndroidChromeOn, gameOverride_isMobileDeviceOn, gameOverride_isLocalModeOn, gameOverride_isPlaytestOn,
            disableCheat, disableSave, disableTerminal, disablePlaytest, disableExternalAssets, disablePatch, restored;
    public String gameAuthor = "", gameSocial = "", gameOriginalLanguage = "", gameFontMain = "", gameFontNumber = "",
            gameDependApp = "", gameDependWebview = "", gamePatches = "[]";
    public boolean dynamicInjection, handleSvActors;
    /**
     * Starts as an empty JSON array, as gamePatches does.
     */
    public String inputControls = "[]";

    /**
     * Leaves every field at its default: numbers 0, flags false, strings and arrays empty, and the
     * two JSON fields "[]".
     */
    public LocalGameEntity() {
    }

    /**
     * Assigns each argument as given, with no checks or copies; arrays are kept by reference, and
     * null arguments replace the defaults.
     */
    public LocalGameEntity(long id, int aopaopJsonFileVersion, int gameType, String gameName, String gameOriginName, String gameVersion,
            String gamePath, String gameSavePath, String gameIcon, String gameCover, int timestamp, int gameLanguage,
            String[] gameLanguageKeyArray, String[] gameLanguageValueArray, int gameEngine, String gameEngineVersionName,
            int gameRenderer, int gameOrientation, boolean tolerance, boolean gameNWjsOn, boolean gameDownscaleLargeTexturesOn,
            boolean gameFixTilemapOrderOn, boolean gameOverride_isNwjsOn, boolean gameOverride_isAndroidChromeOn,
            boolean gameOverride_isMobileDeviceOn, boolean gameOverride_isLocalModeOn, boolean gameOverride_isPlaytestOn,
            boolean disableCheat, boolean disableSave, boolean disableTerminal, boolean disablePlaytest,
            boolean disableExternalAssets, boolean disablePatch, boolean restored, String gameAuthor, String gameSocial,
            String gameOriginalLanguage, String gameFontMain, String gameFontNumber, String gameDependApp,
            String gameDependWebview, String gamePatches, boolean dynamicInjection, boolean handleSvActors, String inputControls) {
        this.id = id;
        this.aopaopJsonFileVersion = aopaopJsonFileVersion;
        this.gameType = gameType;
        this.gameName = gameName;
        this.gameOriginName = gameOriginName;
        this.gameVersion = gameVersion;
        this.gamePath = gamePath;
        this.gameSavePath = gameSavePath;
        this.gameIcon = gameIcon;
        this.gameCover = gameCover;
        this.timestamp = timestamp;
        this.gameLanguage = gameLanguage;
        this.gameLanguageKeyArray = gameLanguageKeyArray;
        this.gameLanguageValueArray = gameLanguageValueArray;
        this.gameEngine = gameEngine;
        this.gameEngineVersionName = gameEngineVersionName;
        this.gameRenderer = gameRenderer;
        this.gameOrientation = gameOrientation;
        this.tolerance = tolerance;
        this.gameNWjsOn = gameNWjsOn;
        this.gameDownscaleLargeTexturesOn = gameDownscaleLargeTexturesOn;
        this.gameFixTilemapOrderOn = gameFixTilemapOrderOn;
        this.gameOverride_isNwjsOn = gameOverride_isNwjsOn;
        this.gameOverride_isAndroidChromeOn = gameOverride_isAndroidChromeOn;
        this.gameOverride_isMobileDeviceOn = gameOverride_isMobileDeviceOn;
        this.gameOverride_isLocalModeOn = gameOverride_isLocalModeOn;
        this.gameOverride_isPlaytestOn = gameOverride_isPlaytestOn;
        this.disableCheat = disableCheat;
        this.disableSave = disableSave;
        this.disableTerminal = disableTerminal;
        this.disablePlaytest = disablePlaytest;
        this.disableExternalAssets = disableExternalAssets;
        this.disablePatch = disablePatch;
        this.restored = restored;
        this.gameAuthor = gameAuthor;
        this.gameSocial = gameSocial;
        this.gameOriginalLanguage = gameOriginalLanguage;
        this.gameFontMain = gameFontMain;
        this.gameFontNumber = gameFontNumber;
        this.gameDependApp = gameDependApp;
        this.gameDependWebview = gameDependWebview;
        this.gamePatches = gamePatches;
        this.dynamicInjection = dynamicInjection;
        this.handleSvActors = handleSvActors;
        this.inputControls = inputControls;
    }

    /**
     * Each getter returns its field directly; getName reads gameName, getLanguageCodes reads
     * gameLanguageKeyArray and getPatchGroups reads gamePatches.
     */
    public int getGameType() { return gameType; }
    public String getName() { return gameName; }
    public String getVersion() { return gameVersion; }
    public String getCover() { return gameCover; }
    public String getGamePath() { return gamePath; }
    public String getAuthor() { return gameAuthor; }
    public String getSocial() { return gameSocial; }
    public int getRenderer() { return gameRenderer; }
    public int getOrientation() { return gameOrientation; }
    public boolean getTolerance() { return tolerance; }
    public boolean getDynamicInjection() { return dynamicInjection; }
    public boolean getNwjsEmulator() { return gameNWjsOn; }
    public boolean getDownscaleLargeTextures() { return gameDownscaleLargeTexturesOn; }
    public boolean getFixTilemapOrder() { return gameFixTilemapOrderOn; }
    public boolean getOverrideIsNwjs() { return gameOverride_isNwjsOn; }
    public boolean getOverrideIsAndroidChrome() { return gameOverride_isAndroidChromeOn; }
    public boolean getOverrideIsMobileDevice() { return gameOverride_isMobileDeviceOn; }
    public boolean getOverrideIsLocalMode() { return gameOverride_isLocalModeOn; }
    public boolean getOverrideIsPlaytest() { return gameOverride_isPlaytestOn; }
    public boolean getDisablePlaytest() { return disablePlaytest; }
    public boolean getDisableCheat() { return disableCheat; }
    public boolean getDisableTerminal() { return disableTerminal; }
    public boolean getDisableExternalAssets() { return disableExternalAssets; }
    public boolean getDisablePatch() { return disablePatch; }
    public boolean getDisableSave() { return disableSave; }
    public String getMainFont() { return gameFontMain; }
    public String getNumberFont() { return gameFontNumber; }
    public String getAppDependency() { return gameDependApp; }
    public String getWebviewDependency() { return gameDependWebview; }
    public String[] getLanguageCodes() { return gameLanguageKeyArray; }
    public String[] getLanguageNames() { return gameLanguageValueArray; }
    public String getPatchGroups() { return gamePatches; }
    public String getInputControls() { return inputControls; }

    /**
     * The only setter in the class; since restored is public it can also be written directly.
     */
    public void setRestored(boolean restored) {
        this.restored = restored;
    }

    @Override
    public boolean equals(Object o) {
        // instanceof rejects null, so equals(null) is false, and a subclass with the same gamePath
        // also counts as equal; Objects.equals makes two null paths equal.
        return o instanceof LocalGameEntity && Objects.equals(gamePath, ((LocalGameEntity) o).gamePath);
    }

    @Override
    public int hashCode() {
        // Objects.hashCode gives 0 for a null gamePath, which keeps hashing consistent with equals
        // treating two null paths as equal.
        return Objects.hashCode(gamePath);
    }
}
