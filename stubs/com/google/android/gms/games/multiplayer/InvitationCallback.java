/*
 * Stand-in for the Play Games services' InvitationCallback (Play Games is not served here).
 */
package com.google.android.gms.games.multiplayer;

public abstract class InvitationCallback
{
    public abstract void onInvitationReceived(Invitation invitation);

    public abstract void onInvitationRemoved(String invitationId);
}
