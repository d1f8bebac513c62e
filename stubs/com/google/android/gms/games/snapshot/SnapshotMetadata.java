/*
 * Stand-in for the Play Games services' SnapshotMetadata (Play Games is not served here). The
 * project sets no played time or progress, and one device never leaves a change pending.
 */
package com.google.android.gms.games.snapshot;

import android.net.Uri;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.games.Game;
import com.google.android.gms.games.Player;

/**
 * A class with a public constructor, unlike the library's SnapshotMetadata interface; some getters
 * return fixed values instead of ones stored with the save.
 */
public class SnapshotMetadata implements Parcelable
{
    private final String snapshotId;
    private final String uniqueName;
    private final String description;
    private final Uri coverImageUri;
    private final float coverImageAspectRatio;
    private final long lastModifiedTimestamp;
    private final Player owner;
    private final Game game;

    public SnapshotMetadata(String snapshotId, String uniqueName, String description, Uri coverImageUri,
                            float coverImageAspectRatio, long lastModifiedTimestamp, Player owner, Game game)
    {
        this.snapshotId = snapshotId;
        this.uniqueName = uniqueName;
        this.description = description;
        this.coverImageUri = coverImageUri;
        this.coverImageAspectRatio = coverImageAspectRatio;
        this.lastModifiedTimestamp = lastModifiedTimestamp;
        this.owner = owner;
        this.game = game;
    }

    public String getSnapshotId() { return snapshotId; }
    public String getUniqueName() { return uniqueName; }
    public String getDescription() { return description; }
    public Uri getCoverImageUri() { return coverImageUri; }
    public float getCoverImageAspectRatio() { return coverImageAspectRatio; }
    public long getLastModifiedTimestamp() { return lastModifiedTimestamp; }
    public Player getOwner() { return owner; }
    public Game getGame() { return game; }
    /**
     * This always gives this device's model, where the library gives the device that last changed
     * the save.
     */
    public String getDeviceName() { return Build.MODEL; }
    public long getPlayedTime() { return -1; }
    public long getProgressValue() { return -1; }
    public boolean hasChangePending() { return false; }

    @Override
    public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(snapshotId);
        dest.writeString(uniqueName);
    }
}
