/*
 * Stand-in for the Play Games services' Leaderboard (Play Games is not served here): a board of
 * the stand-in's setup.json.
 */
package com.google.android.gms.games.leaderboard;

import android.net.Uri;

import org.json.JSONObject;

public class Leaderboard
{
    public static final int SCORE_ORDER_SMALLER_IS_BETTER = 0;
    public static final int SCORE_ORDER_LARGER_IS_BETTER = 1;

    private final JSONObject setup;

    public Leaderboard(JSONObject setup)
    {
        this.setup = setup;
    }

    public String getLeaderboardId() { return setup.optString("id"); }
    public String getDisplayName() { return setup.optString("name"); }
    public Uri getIconImageUri() { return Uri.parse(setup.optString("iconImageUri")); }
    public int getScoreOrder() { return setup.optInt("scoreOrder"); }
}
