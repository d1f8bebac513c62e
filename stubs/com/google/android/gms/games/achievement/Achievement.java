/*
 * Stand-in for the Play Games services' Achievement (Play Games is not served here): an
 * achievement of the stand-in's setup.json with one player's state.
 */
package com.google.android.gms.games.achievement;

import android.net.Uri;

import org.json.JSONObject;

public class Achievement
{
    public static final int STATE_UNLOCKED = 0;
    public static final int STATE_REVEALED = 1;
    public static final int STATE_HIDDEN = 2;
    public static final int TYPE_STANDARD = 0;
    public static final int TYPE_INCREMENTAL = 1;

    private final JSONObject setup;
    private final int state;
    private final int currentSteps;
    private final long lastUpdatedTimestamp;

    /**
     * This public constructor has no counterpart in the library, where Achievement is an interface
     * whose objects come only from loads.
     */
    public Achievement(JSONObject setup, int state, int currentSteps, long lastUpdatedTimestamp)
    {
        this.setup = setup;
        this.state = state;
        this.currentSteps = currentSteps;
        this.lastUpdatedTimestamp = lastUpdatedTimestamp;
    }

    public String getAchievementId() { return setup.optString("id"); }
    public String getName() { return setup.optString("name"); }
    public String getDescription() { return setup.optString("description"); }
    public int getType() { return setup.optInt("type"); }
    public int getTotalSteps() { return setup.optInt("totalSteps"); }
    public long getXpValue() { return setup.optLong("xp"); }
    public Uri getRevealedImageUri() { return Uri.parse(setup.optString("revealedImageUri")); }
    public Uri getUnlockedImageUri() { return Uri.parse(setup.optString("unlockedImageUri")); }
    public int getState() { return state; }
    public int getCurrentSteps() { return currentSteps; }
    public String getFormattedCurrentSteps() { return String.valueOf(currentSteps); }
    public String getFormattedTotalSteps() { return String.valueOf(getTotalSteps()); }
    public long getLastUpdatedTimestamp() { return lastUpdatedTimestamp; }
}
