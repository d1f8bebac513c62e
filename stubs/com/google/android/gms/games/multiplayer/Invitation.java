/*
 * Stand-in for the Play Games services' Invitation (Play Games is not served here): an invitation
 * that another player sent through the stand-in service.
 */
package com.google.android.gms.games.multiplayer;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.games.Game;

/**
 * A plain class built with a public constructor, unlike the library's Invitation interface;
 * writeToParcel writes only the invitation id, where the library parcels every field.
 */
public class Invitation implements Parcelable
{
    public static final int INVITATION_TYPE_TURN_BASED = 1;

    private final String invitationId;
    private final Participant inviter;
    private final Game game;
    private final long creationTimestamp;
    private final int invitationType;
    private final int variant;
    private final int availableAutoMatchSlots;

    public Invitation(String invitationId, Participant inviter, Game game, long creationTimestamp,
                      int invitationType, int variant, int availableAutoMatchSlots)
    {
        this.invitationId = invitationId;
        this.inviter = inviter;
        this.game = game;
        this.creationTimestamp = creationTimestamp;
        this.invitationType = invitationType;
        this.variant = variant;
        this.availableAutoMatchSlots = availableAutoMatchSlots;
    }

    public String getInvitationId() { return invitationId; }
    public Participant getInviter() { return inviter; }
    public Game getGame() { return game; }
    public long getCreationTimestamp() { return creationTimestamp; }
    public int getInvitationType() { return invitationType; }
    public int getVariant() { return variant; }
    public int getAvailableAutoMatchSlots() { return availableAutoMatchSlots; }

    @Override
    public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeString(invitationId);
    }
}
