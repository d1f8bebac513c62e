/*
 * Stand-in for the Play Games services' Player (Play Games is not served here): a player of the
 * in-memory stand-in service as it was when the answer was made. The stand-in's players have no
 * title, banner or images.
 */
package com.google.android.gms.games;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

public class Player implements Parcelable
{
    private final String playerId;
    private final String displayName;
    private final PlayerLevelInfo levelInfo;
    private final long lastPlayedWithTimestamp;
    private final long retrievedTimestamp;

    Player(String playerId, String displayName, PlayerLevelInfo levelInfo, long lastPlayedWithTimestamp)
    {
        this.playerId = playerId;
        this.displayName = displayName;
        this.levelInfo = levelInfo;
        this.lastPlayedWithTimestamp = lastPlayedWithTimestamp;
        this.retrievedTimestamp = System.currentTimeMillis();
    }

    public String getPlayerId() { return playerId; }
    public String getDisplayName() { return displayName; }
    public String getTitle() { return null; }
    public Uri getBannerImageLandscapeUri() { return null; }
    public Uri getBannerImagePortraitUri() { return null; }
    public Uri getHiResImageUri() { return null; }
    public Uri getIconImageUri() { return null; }
    public boolean hasHiResImage() { return false; }
    public boolean hasIconImage() { return false; }
    public PlayerLevelInfo getLevelInfo() { return levelInfo; }
    public long getLastPlayedWithTimestamp() { return lastPlayedWithTimestamp; }
    public long getRetrievedTimestamp() { return retrievedTimestamp; }

    @Override
    public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(playerId);
        dest.writeString(displayName);
    }
}
