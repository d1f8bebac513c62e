/*
 * Stand-in for the Play Games services' Game (Play Games is not served here): the game's fields
 * as the developer entered them, read from the stand-in's setup.json.
 */
package com.google.android.gms.games;

import android.net.Uri;

import org.json.JSONObject;

/**
 * A missing image field gives Uri.parse of an empty string, which is an empty Uri. The library
 * gives null for an image the game does not have.
 */
public class Game
{
    private final JSONObject fields;
    private final int achievements;
    private final int leaderboards;

    Game(JSONObject fields, int achievements, int leaderboards)
    {
        this.fields = fields;
        this.achievements = achievements;
        this.leaderboards = leaderboards;
    }

    public boolean areSnapshotsEnabled() { return fields.optBoolean("snapshotsEnabled"); }
    public int getAchievementTotalCount() { return achievements; }
    public String getApplicationId() { return fields.optString("applicationId"); }
    public String getDescription() { return fields.optString("description"); }
    public String getDeveloperName() { return fields.optString("developerName"); }
    public String getDisplayName() { return fields.optString("displayName"); }
    public Uri getFeaturedImageUri() { return Uri.parse(fields.optString("featuredImageUri")); }
    public Uri getHiResImageUri() { return Uri.parse(fields.optString("hiResImageUri")); }
    public Uri getIconImageUri() { return Uri.parse(fields.optString("iconImageUri")); }
    public int getLeaderboardCount() { return leaderboards; }
    public String getPrimaryCategory() { return fields.optString("primaryCategory"); }
    public String getSecondaryCategory() { return fields.optString("secondaryCategory"); }
    public String getThemeColor() { return fields.optString("themeColor"); }
    public boolean hasGamepadSupport() { return fields.optBoolean("gamepadSupport"); }
    public boolean isRealTimeMultiplayerEnabled() { return fields.optBoolean("realTimeMultiplayerEnabled"); }
    public boolean isTurnBasedMultiplayerEnabled() { return fields.optBoolean("turnBasedMultiplayerEnabled"); }
}
