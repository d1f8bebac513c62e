/*
 * Stand-in for the Play Games services' InvitationsClient (Play Games is not served here): the
 * invitations that other players sent to this player through the stand-in service.
 */
package com.google.android.gms.games;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.games.multiplayer.Invitation;
import com.google.android.gms.games.multiplayer.InvitationBuffer;
import com.google.android.gms.games.multiplayer.InvitationCallback;
import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class InvitationsClient extends PlayGamesClient
{
    public static final int SORT_ORDER_SOCIAL_AGGREGATION = 1;

    InvitationsClient(Context context, GoogleSignInAccount account)
    {
        super(context, account);
    }

    public Task<Void> registerInvitationCallback(InvitationCallback callback)
    {
        return answer(me -> {
            me.callbacks.add(callback);
            return null;
        });
    }

    public Task<Intent> getInvitationInboxIntent()
    {
        return screen(Screens.INVITATION_INBOX);
    }

    /** Pending invitations, newest first; grouped by inviter for SORT_ORDER_SOCIAL_AGGREGATION. */
    public Task<AnnotatedData<InvitationBuffer>> loadInvitations(int sortOrder)
    {
        return answer(me -> {
            List<Invitation> invitations = new ArrayList<>(me.invitations.values());
            Collections.reverse(invitations);
            if (sortOrder == SORT_ORDER_SOCIAL_AGGREGATION) {
                invitations.sort(Comparator.comparing(invitation -> invitation.getInviter().getPlayer().getPlayerId()));
            }
            return new AnnotatedData<>(new InvitationBuffer(invitations));
        });
    }
}
