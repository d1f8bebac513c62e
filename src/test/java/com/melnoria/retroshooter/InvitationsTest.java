package com.melnoria.retroshooter;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class InvitationsTest extends ExtensionTestBase
{
    /** The inviters sign in once each, then player@example.com signs in. */
    private void players(String... inviters) throws Exception
    {
        for (String inviter : inviters) {
            signIn(inviter);
            session.run("GooglePlayServices_signOut");
        }
        signIn("player@example.com");
    }

    private String invite(String from) throws Exception
    {
        session.run("invite " + from + " player@example.com");
        return (String) session.returned;
    }

    @Test
    public void invitationsReachTheSignedInPlayerAsTheyComeAndGo() throws Exception
    {
        players("rival@example.com");
        String id = invite("rival@example.com");
        JSONObject invitation = json("onInvitationReceived", "invitation").get(0);
        assertEquals(id, invitation.getString("invitationId"));
        JSONObject inviter = new JSONObject(invitation.getString("inviter"));
        assertEquals("rival", new JSONObject(inviter.getString("player")).getString("displayName"));
        assertEquals(1, inviter.getInt("status"));
        assertEquals("Retro Shooter", new JSONObject(invitation.getString("game")).getString("displayName"));

        session.run("withdraw " + id);
        assertEquals(id, session.event("onInvitationRemoved").get("invitationId"));
    }

    @Test
    public void anInvitationSentBeforeSignInIsPostedOnceAfterIt() throws Exception
    {
        players("rival@example.com");
        session.run("GooglePlayServices_signOut");
        String id = invite("rival@example.com");
        signIn("player@example.com");
        // The pending invitation arrives once, as an Invitation_signIn event right after the
        // signIn event, and a later silent sign-in does not bring it again.
        assertEquals(Arrays.asList("signIn", "Invitation_signIn"), eventNames());
        assertEquals(id, json("Invitation_signIn", "invitation").get(0).getString("invitationId"));

        session.run("GooglePlayServices_signInSilently");
        assertNull(session.event("Invitation_signIn"));
    }

    private List<String> loadedIds(double sort) throws Exception
    {
        // The double joins the line as text such as "0.0", which Session passes on as a double
        // when the method's parameter is one.
        session.run("GooglePlayServices_loadInvitations " + sort);
        List<String> ids = new ArrayList<>();
        for (JSONObject invitation : json("loadInvitations", "invitation")) ids.add(invitation.getString("invitationId"));
        return ids;
    }

    @Test
    public void loadInvitationsListsThePendingOnesInTheSortsOrder() throws Exception
    {
        players("zed@example.com", "amy@example.com");
        String first = invite("zed@example.com");
        String second = invite("amy@example.com");
        String third = invite("zed@example.com");

        // Sort 0 puts the newest first, and the end event at index 4 follows the start event and
        // the three invitations.
        assertEquals(Arrays.asList(third, second, first), loadedIds(0));
        assertEquals("loadInvitations_end", eventNames().get(4));
        List<String> grouped = loadedIds(1);
        assertEquals(grouped.indexOf(third) + 1, grouped.indexOf(first));

        session.run("withdraw " + second);
        // A withdrawn invitation drops out of the list.
        assertEquals(Arrays.asList(third, first), loadedIds(0));
    }

    @Test
    public void theInboxReportsTheChosenInvitation() throws Exception
    {
        players("rival@example.com");
        String id = invite("rival@example.com");
        session.run("GooglePlayServices_showInvitationInbox");
        assertScreen("com.google.android.gms.games.SHOW_INVITATIONS", 9008);
        session.run("ok " + id);
        assertEquals(1.0, success(session.event("showInvitationInbox")), 0);
        assertEquals(id, json("showInvitationInbox", "invitation").get(0).getString("invitationId"));

        session.run("GooglePlayServices_showInvitationInbox");
        // Backing out of the inbox reports success 0 instead of an invitation.
        assertEquals(0.0, success(event("back", "showInvitationInbox")), 0);
    }

    @Test
    public void showVideoOverlayOpensTheOverlayScreen() throws Exception
    {
        signIn("player@example.com");
        session.run("GooglePlayServices_VideoRecording_showVideoOverlay");
        assertScreen("com.google.android.gms.games.VIDEO_OVERLAY", 9011);
    }
}
