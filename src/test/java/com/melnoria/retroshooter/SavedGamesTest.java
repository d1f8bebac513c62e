package com.melnoria.retroshooter;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SavedGamesTest extends ExtensionTestBase
{
    /**
     * The tests expect this cover to be 16:9, as the aspect ratio and the 16 by 9 thumbnail show.
     */
    private static final String COVER = "example/cover.png";

    @Before
    public void signIn() throws Exception
    {
        signIn("player@example.com");
    }

    private Map<String, Object> commitNew(String name, String data, String image) throws Exception
    {
        // The description is quoted so it stays one argument; for slot1 the line is
        // GooglePlayServices_SavedGames_commitNew slot1 "about slot1" level=1 example/cover.png.
        // The data and the image path are unquoted, so they must not hold spaces.
        return event("GooglePlayServices_SavedGames_commitNew " + name + " \"about " + name + "\" " + data + " " + image,
                "SavedGames_commitNew");
    }

    private Map<String, Object> open(String name) throws Exception
    {
        return event("GooglePlayServices_SavedGames_open " + name, "SavedGames_open");
    }

    @Test
    public void commitNewStoresTheSaveWithItsCover() throws Exception
    {
        Map<String, Object> committed = commitNew("slot1", "level=1", COVER);
        assertEquals(1.0, success(committed), 0);
        JSONObject metadata = new JSONObject((String) committed.get("snapshotMetadata"));
        assertEquals("slot1", metadata.getString("uniqueName"));
        assertEquals("about slot1", metadata.getString("description"));
        assertEquals(16 / 9.0, metadata.getDouble("coverImageAspectRatio"), 0.001);
        // The cover URI names a file that now exists on disk.
        assertTrue(new File(android.net.Uri.parse(metadata.getString("coverImageUri")).getPath()).isFile());
        assertEquals(-1, metadata.getInt("playedTime"));

        // A missing cover image fails the commit, as does a commit after signing out.
        assertEquals(0.0, success(commitNew("slot2", "level=2", "example/missing.png")), 0);
        session.run("GooglePlayServices_signOut");
        assertEquals(0.0, success(commitNew("slot3", "level=3", COVER)), 0);
    }

    @Test
    public void openReadsTheSavedText() throws Exception
    {
        commitNew("slot1", "level=1", COVER);
        Map<String, Object> opened = open("slot1");
        assertEquals(1.0, success(opened), 0);
        assertEquals("level=1", opened.get("data"));
        assertEquals(0.0, success(open("nothing")), 0);
    }

    @Test
    public void commitAndCloseWritesAnOpenedSaveOnce() throws Exception
    {
        commitNew("slot1", "level=1", COVER);
        open("slot1");
        String commit = "GooglePlayServices_SavedGames_commitAndClose slot1 changed level=2 ";
        assertEquals(1.0, success(event(commit + COVER, "SavedGames_commitAndClose")), 0);
        // The first commit closes the save, so a second one without a new open fails.
        assertEquals(0.0, success(event(commit + COVER, "SavedGames_commitAndClose")), 0);
        assertEquals("level=2", open("slot1").get("data"));

        // slot1 is open again after the open above, yet with a missing cover the commit brings no
        // event at all.
        session.run(commit + "example/missing.png");
        assertTrue(session.events.isEmpty());
    }

    @Test
    public void discardAndCloseKeepsTheStoredText() throws Exception
    {
        commitNew("slot1", "level=1", COVER);
        open("slot1");
        assertEquals(1.0, success(event("GooglePlayServices_SavedGames_discardAndClose slot1", "SavedGames_discardAndClose")), 0);
        // As with commit, the close works once per open, and the stored text stays level=1.
        assertEquals(0.0, success(event("GooglePlayServices_SavedGames_discardAndClose slot1", "SavedGames_discardAndClose")), 0);
        assertEquals("level=1", open("slot1").get("data"));
    }

    @Test
    public void loadListsTheSavesNewestFirstAndDeleteRemovesOne() throws Exception
    {
        commitNew("slot1", "level=1", COVER);
        // Gives slot2 a later time, so the newest-first list starts with it.
        Thread.sleep(2);
        commitNew("slot2", "level=2", COVER);
        session.run("GooglePlayServices_SavedGames_load 1");
        assertEquals(Arrays.asList("SavedGames_load_start", "SavedGames_load", "SavedGames_load", "SavedGames_load_end"), eventNames());
        assertEquals("slot2", json("SavedGames_load", "snapshotMetadata").get(0).getString("uniqueName"));

        assertEquals(1.0, success(event("GooglePlayServices_SavedGames_delete slot1", "SavedGames_delete")), 0);
        assertEquals(0.0, success(event("GooglePlayServices_SavedGames_delete slot1", "SavedGames_delete")), 0);
        session.run("GooglePlayServices_SavedGames_load 0");
        List<JSONObject> left = json("SavedGames_load", "snapshotMetadata");
        assertEquals(1, left.size());
        assertEquals("slot2", left.get(0).getString("uniqueName"));

        session.run("GooglePlayServices_signOut");
        session.run("GooglePlayServices_SavedGames_load 0");
        // Signed out, the load brings only its start and end events, the end with success 0.
        assertEquals(Arrays.asList("SavedGames_load_start", "SavedGames_load_end"), eventNames());
        assertEquals(0.0, success(session.event("SavedGames_load_end")), 0);
    }

    @Test
    public void theSavedGamesScreenOpensAChosenSaveOrAsksForANewOne() throws Exception
    {
        commitNew("slot1", "level=1", COVER);
        session.run("GooglePlayServices_SavedGames_showSavedGamesUI \"Saved games\" 1 1 5");
        assertScreen("com.google.android.gms.games.SELECT_SNAPSHOT", 9009);
        // With the arguments 1 1 5, answering with a save's name opens it and brings its text.
        assertEquals("level=1", event("ok slot1", "SavedGames_open").get("data"));

        session.run("GooglePlayServices_SavedGames_showSavedGamesUI \"Saved games\" 1 0 5");
        // With 1 0 5, answering "new" brings a successful SavedGames_new event instead.
        assertEquals(1.0, success(event("ok new", "SavedGames_new")), 0);

        session.run("GooglePlayServices_SavedGames_showSavedGamesUI \"Saved games\" 0.5 0 5");
        session.run("ok new");
        // With 0.5 in place of the first 1, the same "new" answer brings no event, and backing out
        // brings none either.
        assertTrue(session.events.isEmpty());
        session.run("GooglePlayServices_SavedGames_showSavedGamesUI \"Saved games\" 1 1 5");
        session.run("back");
        assertTrue(session.events.isEmpty());
    }

    @Test
    public void uriToPathWritesAThumbnailForEachTicket() throws Exception
    {
        String cover = new JSONObject((String) commitNew("slot1", "level=1", COVER).get("snapshotMetadata")).getString("coverImageUri");
        session.run("GooglePlayServices_UriToPath " + cover);
        // The call returns a ticket number, 1 here, which the UriToPath event repeats under ind
        // and which names the file thumbnail1.0.png.
        assertEquals(1.0, session.returned);
        Map<String, Object> written = session.event("UriToPath");
        assertEquals(1.0, success(written), 0);
        assertEquals(1.0, written.get("ind"));
        File thumbnail = new File((String) written.get("path"));
        assertEquals(new File(session.activity.getDir("profile", 0), "thumbnail1.0.png"), thumbnail);
        BufferedImage image = ImageIO.read(thumbnail);
        assertEquals(16, image.getWidth());
        assertEquals(9, image.getHeight());

        session.run("GooglePlayServices_UriToPath file:///no/such/image.png");
        // Each call takes the next ticket, so this one is 2; its failed event carries no path.
        assertEquals(2.0, session.returned);
        assertEquals(0.0, success(session.event("UriToPath")), 0);
        assertEquals(2.0, session.event("UriToPath").get("ind"));
        assertNull(session.event("UriToPath").get("path"));

        // The image manager holds its listener weakly: a collection while the image loads loses no answer.
        session.extension.GooglePlayServices_UriToPath(cover);
        System.gc();
        // Calling the method directly skips Session's settle step; the following script line
        // settles the looper, and the answer for ticket 3 still arrives after the collection.
        session.run("GooglePlayServices_localPath");
        assertEquals(3.0, session.event("UriToPath").get("ind"));
        assertEquals(1.0, success(session.event("UriToPath")), 0);
    }
}
