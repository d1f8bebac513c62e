package com.melnoria.retroshooter;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AchievementsTest extends ExtensionTestBase
{
    @Before
    public void signIn() throws Exception
    {
        signIn("player@example.com");
    }

    private Map<String, JSONObject> load() throws Exception
    {
        session.run("GooglePlayServices_Achievements_load 1");
        Map<String, JSONObject> achievements = new HashMap<>();
        for (JSONObject achievement : json("Achievements_load", "achievement")) {
            achievements.put(achievement.getString("id"), achievement);
        }
        return achievements;
    }

    private double job(String name, String arguments) throws Exception
    {
        // For example job("unlock", "CgkI_first_blood") runs
        // "GooglePlayServices_Achievements_unlock CgkI_first_blood" and reads the success of its
        // "Achievements_unlock" event; if that event never came, unboxing the missing value in
        // success throws a NullPointerException.
        return success(event("GooglePlayServices_Achievements_" + name + " " + arguments, "Achievements_" + name));
    }

    @Test
    public void showOpensTheAchievementsScreen() throws Exception
    {
        session.run("GooglePlayServices_Achievements_show");
        assertScreen("com.google.android.gms.games.VIEW_ACHIEVEMENTS", 9003);
    }

    @Test
    public void loadListsEverySetupAchievementWithItsStartingState() throws Exception
    {
        Map<String, JSONObject> achievements = load();
        // A load brings one start event, one event per achievement and one end event, so with
        // three achievements the end sits at index 4.
        assertEquals("Achievements_load_start", eventNames().get(0));
        assertEquals("Achievements_load_end", eventNames().get(4));
        assertEquals(3, achievements.size());
        assertEquals(1, achievements.get("CgkI_first_blood").getInt("state"));
        assertEquals(2, achievements.get("CgkI_secret_stage").getInt("state"));
        // Only the incremental achievement carries step counts; the standard one has no
        // currentSteps key at all.
        assertFalse(achievements.get("CgkI_first_blood").has("currentSteps"));
        assertEquals("0", achievements.get("CgkI_sharpshooter").getString("formattedCurrentSteps"));

        session.run("GooglePlayServices_signOut");
        // Signed out, the load still brings its start and end events, but the end reports success
        // 0 and no achievement comes between them.
        assertEquals(0.0, success(event("GooglePlayServices_Achievements_load 1", "Achievements_load_end")), 0);
        assertEquals(Arrays.asList("Achievements_load_start", "Achievements_load_end"), eventNames());
    }

    @Test
    public void unlockAddsItsXpOnceAndMayRaiseTheLevel() throws Exception
    {
        assertEquals(1.0, job("unlock", "CgkI_first_blood"), 0);
        // A second unlock still succeeds, but the XP check below shows it adds nothing: the total
        // is 1000, not 2000.
        assertEquals(1.0, job("unlock", "CgkI_first_blood"), 0);
        assertEquals(0, load().get("CgkI_first_blood").getInt("state"));

        session.run("GooglePlayServices_Player_current");
        JSONObject player = json("Player_current", "player").get(0);
        assertEquals(1000, player.getInt("currentXpTotal"));
        assertEquals(2, player.getInt("currentLevelNumber"));
        assertEquals(1000, player.getInt("currentMinXp"));
        assertEquals(3000, player.getInt("nextMaxXp"));
        assertTrue(player.getLong("lastLevelUpTimestamp") > 0);
    }

    @Test
    public void revealShowsAHiddenAchievementAndLeavesAnUnlockedOne() throws Exception
    {
        assertEquals(1.0, job("reveal", "CgkI_secret_stage"), 0);
        assertEquals(1, load().get("CgkI_secret_stage").getInt("state"));
        job("unlock", "CgkI_first_blood");
        // Revealing an unlocked achievement succeeds without moving its state back from 0.
        assertEquals(1.0, job("reveal", "CgkI_first_blood"), 0);
        assertEquals(0, load().get("CgkI_first_blood").getInt("state"));
    }

    @Test
    public void stepsRiseUpToTheTotalAndUnlockThere() throws Exception
    {
        // Steps are whole numbers: the 3.9 increment leaves 3 steps, and the later setSteps to 2
        // succeeds yet does not lower them.
        assertEquals(1.0, job("increment", "CgkI_sharpshooter 3.9"), 0);
        assertEquals(1.0, job("setSteps", "CgkI_sharpshooter 2"), 0);
        JSONObject sharpshooter = load().get("CgkI_sharpshooter");
        assertEquals(3, sharpshooter.getInt("currentSteps"));
        assertEquals(1, sharpshooter.getInt("state"));

        job("setSteps", "CgkI_sharpshooter 8");
        // 8 plus 5 would be 13, but the steps stop at the total of 10, and the achievement turns
        // to state 0 as the unlocked one did above.
        job("increment", "CgkI_sharpshooter 5");
        sharpshooter = load().get("CgkI_sharpshooter");
        assertEquals(10, sharpshooter.getInt("currentSteps"));
        assertEquals("10", sharpshooter.getString("formattedTotalSteps"));
        assertEquals(0, sharpshooter.getInt("state"));
    }

    @Test
    public void unknownIdsAndStepsOnAStandardAchievementFail() throws Exception
    {
        assertEquals(0.0, job("unlock", "CgkI_unknown"), 0);
        assertEquals(0.0, job("reveal", "CgkI_unknown"), 0);
        assertEquals(0.0, job("increment", "CgkI_first_blood 1"), 0);
        assertEquals(0.0, job("setSteps", "CgkI_first_blood 1"), 0);
    }
}
