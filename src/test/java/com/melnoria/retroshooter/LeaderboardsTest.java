/*
 * Checks the extension's leaderboard calls by having several e-mails sign in and submit scores
 * through Session, then loading the boards back as the last of them. scores() takes pairs of
 * e-mail and score, and loaded() parses the "leaderboardScoreData" of each event a load brought.
 * The tests cover the two board screens, submitting to known and unknown boards, top and
 * player-centred lists, the current player's own entry and a board's metadata.
 */
package com.melnoria.retroshooter;

import com.google.android.gms.games.leaderboard.LeaderboardScore;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class LeaderboardsTest extends ExtensionTestBase
{
    /** Each e-mail signs in and submits its score to the board; the last one stays signed in. */
    private void scores(String board, Object... emailsAndScores) throws Exception
    {
        for (int i = 0; i < emailsAndScores.length; i += 2) {
            if (i > 0) session.run("GooglePlayServices_signOut");
            signIn((String) emailsAndScores[i]);
            session.run("GooglePlayServices_Leaderboard_submitScore " + board + " " + emailsAndScores[i + 1] + " tag" + i);
        }
    }

    private List<JSONObject> loaded(String load) throws Exception
    {
        return json("Leaderboard_" + load, "leaderboardScoreData");
    }

    @Test
    public void showOpensTheLeaderboardScreens() throws Exception
    {
        signIn("player@example.com");
        session.run("GooglePlayServices_Leaderboard_showAll");
        assertScreen("com.google.android.gms.games.VIEW_LEADERBOARDS", 9004);
        session.run("GooglePlayServices_Leaderboard_show CgkI_high_score");
        // Both screens are expected under the same request code, 9004.
        assertScreen("com.google.android.gms.games.VIEW_LEADERBOARD_SCORES", 9004);
    }

    @Test
    public void submitScoreNeedsAKnownBoard() throws Exception
    {
        signIn("player@example.com");
        assertEquals(1.0, success(event("GooglePlayServices_Leaderboard_submitScore CgkI_high_score 10 a", "Leaderboard_submitScore")), 0);
        assertEquals(0.0, success(event("GooglePlayServices_Leaderboard_submitScore CgkI_unknown 10 a", "Leaderboard_submitScore")), 0);
    }

    @Test
    public void topScoresRankEveryPlayersBestByTheBoardsOrder() throws Exception
    {
        scores("CgkI_high_score", "rival@example.com", 4200, "player@example.com", 3100);
        // The player's lower 1000 comes after the 3100, yet the load below still shows 3100 with
        // tag2, so each player keeps only a best score.
        session.run("GooglePlayServices_Leaderboard_submitScore CgkI_high_score 1000 worse");
        session.run("GooglePlayServices_Leaderboard_loadTopScores CgkI_high_score 2 0 10 1");
        // Two players give two entries: one start event, one event per entry, one end event.
        assertEquals(Arrays.asList("Leaderboard_loadTopScores_start", "Leaderboard_loadTopScores",
                "Leaderboard_loadTopScores", "Leaderboard_loadTopScores_end"), eventNames());
        assertEquals("High Score", json("Leaderboard_loadTopScores_start", "leaderboard").get(0).getString("displayName"));
        List<JSONObject> top = loaded("loadTopScores");
        assertEquals("rival", top.get(0).getString("scoreHolderDisplayName"));
        assertEquals("1", top.get(0).getString("displayRank"));
        assertEquals("3100", top.get(1).getString("displayScore"));
        assertEquals("tag2", top.get(1).getString("scoreTag"));

        scores("CgkI_speed_run", "rival@example.com", 95, "player@example.com", 80);
        session.run("GooglePlayServices_Leaderboard_loadTopScores CgkI_speed_run 0 1 1.5 0");
        // On this board 80 ranks above 95, the order that the metadata test reads as scoreOrder 0,
        // and this load brings a single entry.
        assertEquals(1, loaded("loadTopScores").size());
        assertEquals(80, loaded("loadTopScores").get(0).getLong("rawScore"));

        session.run("GooglePlayServices_signOut");
        for (String load : new String[] {"loadTopScores", "loadPlayerCenteredScores"}) {
            session.run("GooglePlayServices_Leaderboard_" + load + " CgkI_high_score 2 0 10 1");
            // Signed out, each load brings only its start and end events, the end with success 0.
            assertEquals(Arrays.asList("Leaderboard_" + load + "_start", "Leaderboard_" + load + "_end"), eventNames());
            assertEquals(0.0, success(session.event("Leaderboard_" + load + "_end")), 0);
        }
    }

    @Test
    public void playerCenteredScoresSurroundTheCurrentPlayer() throws Exception
    {
        // Four players in falling order leave the player fourth, at 200.
        scores("CgkI_high_score", "a@example.com", 500, "b@example.com", 400, "c@example.com", 300, "player@example.com", 200);
        session.run("GooglePlayServices_Leaderboard_loadPlayerCenteredScores CgkI_high_score 1 0 2 0");
        List<JSONObject> around = loaded("loadPlayerCenteredScores");
        assertEquals(2, around.size());
        // The two entries are the player's neighbour above, ranked 3, and the player.
        assertEquals(3, around.get(0).getInt("rank"));
        assertEquals("player", around.get(1).getString("scoreHolderDisplayName"));
        // With two entries the end event sits at index 3.
        assertEquals("Leaderboard_loadPlayerCenteredScores_end", eventNames().get(3));
    }

    @Test
    public void currentPlayerScoreIsTheOwnEntryAndFailsWithoutOne() throws Exception
    {
        scores("CgkI_high_score", "rival@example.com", 4200, "player@example.com", 3100);
        session.run("GooglePlayServices_Leaderboard_loadCurrentPlayerScore CgkI_high_score 2 0");
        JSONObject mine = json("Leaderboard_loadCurrentPlayerScore", "leaderboardScoreData").get(0);
        assertEquals(2, mine.getInt("rank"));
        assertEquals("player", new JSONObject(mine.getString("scoreHolder")).getString("displayName"));
        // A score with no holder is turned into JSON without a scoreHolder key at all.
        assertFalse(new JSONObject(GooglePlayServicesKaguva.LeaderboardScoreJSON(new LeaderboardScore(1, 10, null, 0, null))).has("scoreHolder"));

        // Only the high-score board got entries in this test, so the player has none on the
        // speed-run board and the load fails.
        assertEquals(0.0, success(event("GooglePlayServices_Leaderboard_loadCurrentPlayerScore CgkI_speed_run 2 0",
                "Leaderboard_loadCurrentPlayerScore")), 0);
    }

    @Test
    public void metadataIsTheBoardsSetup() throws Exception
    {
        signIn("player@example.com");
        session.run("GooglePlayServices_Leaderboard_loadMetadata CgkI_speed_run 0");
        JSONObject board = json("Leaderboard_loadMetadata", "leaderboard").get(0);
        assertEquals("CgkI_speed_run", board.getString("leaderboardId"));
        assertEquals(0, board.getInt("scoreOrder"));
        // An unknown board id fails instead of returning metadata.
        assertEquals(0.0, success(event("GooglePlayServices_Leaderboard_loadMetadata CgkI_unknown 0", "Leaderboard_loadMetadata")), 0);
    }
}
