/*
 * Checks the extension's player calls: the current player, loading one by id, the search and
 * compare-profile screens and the recently-played-with lists. players() signs each e-mail in
 * through Session, reads its id from the Player_currentID event and leaves the last one signed in,
 * so the tests can name other players by the ids they got. Only players who signed in are found by
 * id, as the load and compare tests check with "nobody".
 */
package com.melnoria.retroshooter;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PlayersTest extends ExtensionTestBase
{
    /** Signs the e-mails in one after the other, the last one staying signed in; returns their player ids. */
    private String[] players(String... emails) throws Exception
    {
        String[] ids = new String[emails.length];
        for (int i = 0; i < emails.length; i++) {
            if (i > 0) session.run("GooglePlayServices_signOut");
            signIn(emails[i]);
            ids[i] = (String) event("GooglePlayServices_Player_currentID", "Player_currentID").get("playerID");
            // Keeps the sign-ins at least 2 ms apart, so each later sign-in has a later clock time
            // for the time-ordered lists to sort by.
            Thread.sleep(2);
        }
        return ids;
    }

    @Test
    public void theCurrentPlayerNeedsASignIn() throws Exception
    {
        // Without a sign-in both calls fail.
        assertEquals(0.0, success(event("GooglePlayServices_Player_current", "Player_current")), 0);
        assertEquals(0.0, success(event("GooglePlayServices_Player_currentID", "Player_currentID")), 0);

        String id = players("player@example.com")[0];
        session.run("GooglePlayServices_Player_current");
        JSONObject player = json("Player_current", "player").get(0);
        assertEquals(id, player.getString("playerId"));
        assertEquals("player", player.getString("displayName"));
        assertEquals(1, player.getInt("currentLevelNumber"));
        assertEquals(-1, player.getLong("lastPlayedWithTimestamp"));
    }

    @Test
    public void loadingAPlayerFindsOnlyPlayersWhoSignedIn() throws Exception
    {
        String[] ids = players("rival@example.com", "player@example.com");
        session.run("GooglePlayServices_Player_load " + ids[0] + " 1");
        assertEquals(ids[0], json("Player_load", "player").get(0).getString("playerId"));
        assertEquals(0.0, success(event("GooglePlayServices_Player_load nobody 0", "Player_load")), 0);
    }

    @Test
    public void playerSearchReportsTheChosenKnownPlayers() throws Exception
    {
        String[] ids = players("rival@example.com", "player@example.com");
        assertEquals(1.0, success(event("GooglePlayServices_Player_getSearchIntent", "Player_getSearchIntent")), 0);
        assertScreen("com.google.android.gms.games.PLAYER_SEARCH", 12332);

        // The chosen ids go as one comma-separated answer; "unknown" is dropped, so two results
        // come between start and end, in the order chosen.
        session.run("ok " + ids[0] + ",unknown," + ids[1]);
        assertEquals(Arrays.asList("Player_getSearchIntent_result_start", "Player_getSearchIntent_result",
                "Player_getSearchIntent_result", "Player_getSearchIntent_result_end"), eventNames());
        assertEquals(ids[1], json("Player_getSearchIntent_result", "player").get(1).getString("playerId"));

        session.run("GooglePlayServices_Player_getSearchIntent");
        session.run("back");
        // Backing out of the search brings no event at all, not even a failed one.
        assertTrue(session.events.isEmpty());
    }

    @Test
    public void compareProfileOpensOnlyForAKnownPlayer() throws Exception
    {
        String[] ids = players("rival@example.com", "player@example.com");
        assertEquals(1.0, success(event("GooglePlayServices_Player_getCompareProfileIntent " + ids[0] + " 0",
                "Player_getCompareProfileIntent")), 0);
        assertScreen("com.google.android.gms.games.VIEW_PROFILE", 12332);

        // For an unknown id the call fails and no screen starts.
        assertEquals(0.0, success(event("GooglePlayServices_Player_getCompareProfileIntent nobody 0",
                "Player_getCompareProfileIntent")), 0);
        assertTrue(session.screens.isEmpty());
    }

    @Test
    public void recentlyPlayedWithPagesThroughTheOtherPlayersMostRecentFirst() throws Exception
    {
        // Before any sign-in the loads fail: only their start and end events go out.
        for (String load : new String[] {"loadRecentlyPlayedWithPlayers 5 0", "loadMoreRecentlyPlayedWithPlayers 5"}) {
            String name = "Player_" + load.split(" ")[0];
            // The success read here comes from the _start event, and a failure shows as 0.
            assertEquals(0.0, success(event("GooglePlayServices_Player_" + load, name + "_start")), 0);
            assertEquals(Arrays.asList(name + "_start", name + "_end"), eventNames());
        }
        String[] ids = players("first@example.com", "second@example.com", "player@example.com");
        session.run("GooglePlayServices_Player_loadRecentlyPlayedWithPlayers 1.9 0");
        assertEquals(Arrays.asList("Player_loadRecentlyPlayedWithPlayers_start", "Player_loadRecentlyPlayedWithPlayers",
                "Player_loadRecentlyPlayedWithPlayers_end"), eventNames());
        JSONObject latest = json("Player_loadRecentlyPlayedWithPlayers", "player").get(0);
        assertEquals(ids[1], latest.getString("playerId"));
        assertTrue(latest.getLong("lastPlayedWithTimestamp") > 0);

        session.run("GooglePlayServices_Player_loadMoreRecentlyPlayedWithPlayers 5");
        List<JSONObject> more = json("Player_loadMoreRecentlyPlayedWithPlayers", "player");
        assertEquals(2, more.size());
        assertEquals(ids[0], more.get(1).getString("playerId"));
        assertEquals("Player_loadMoreRecentlyPlayedWithPlayers_end", eventNames().get(3));
    }
}
