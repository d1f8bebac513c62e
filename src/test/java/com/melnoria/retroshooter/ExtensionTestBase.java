package com.melnoria.retroshooter;

import com.google.android.gms.auth.api.signin.internal.Storage;
import com.google.android.gms.games.PlayGamesService;
import com.yoyogames.runner.RunnerJNILib;

import org.json.JSONObject;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;

/** Starts the extension as the runner does, with the process-wide sign-in and Play Games state cleared. */
public abstract class ExtensionTestBase
{
    Session session;

    @Before
    public void startRunner()
    {
        Storage.getInstance(RuntimeEnvironment.getApplication()).clear();
        PlayGamesService.reset();
        RunnerJNILib.events.clear();
        session = new Session();
    }

    void signIn(String email) throws Exception
    {
        session.run("GooglePlayServices_startSignInIntent");
        session.run("ok " + email);
    }

    /** Runs the line and returns its only event of that name. */
    Map<String, Object> event(String line, String name) throws Exception
    {
        session.run(line);
        return session.event(name);
    }

    static double success(Map<String, Object> event)
    {
        return (Double) event.get("success");
    }

    /** The names of the events that the last line brought. */
    List<String> eventNames()
    {
        List<String> names = new ArrayList<>();
        for (Map<String, Object> event : session.events) names.add((String) event.get("event"));
        return names;
    }

    /** A JSON string of every event of that name that the last line brought, under key. */
    List<JSONObject> json(String name, String key) throws Exception
    {
        List<JSONObject> objects = new ArrayList<>();
        for (Map<String, Object> event : session.events) {
            if (name.equals(event.get("event"))) objects.add(new JSONObject((String) event.get(key)));
        }
        return objects;
    }

    void assertScreen(String action, int requestCode)
    {
        assertEquals(1, session.screens.size());
        assertEquals(action, session.screens.get(0).intent.getAction());
        assertEquals(requestCode, session.screens.get(0).requestCode);
    }
}
