/*
 * Stand-in for the Play Games services' Participant (Play Games is not served here): the inviter
 * of an invitation, who is in no room and has no result.
 */
package com.google.android.gms.games.multiplayer;

import com.google.android.gms.games.Player;

public class Participant
{
    public static final int STATUS_INVITED = 1;

    private final Player player;
    private final int status;

    public Participant(Player player, int status)
    {
        this.player = player;
        this.status = status;
    }

    public Player getPlayer() { return player; }
    public int getStatus() { return status; }
    public ParticipantResult getResult() { return null; }
    public boolean isConnectedToRoom() { return false; }
}
