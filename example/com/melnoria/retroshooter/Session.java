/*
 * The example's runner: under Robolectric it does what the game engine's runner does for the
 * extension and no more. It builds RunnerActivity, creates the extension after it, hands it to the
 * activity and resumes it, then runs one script line at a time:
 *   GooglePlayServices_Name arg ...   calls that public method ("double quotes" keep spaces in an argument)
 *   ok CHOICE | back                  answers the last screen started for a result
 *   pause | resume                    drives the activity's lifecycle
 *   invite FROM_EMAIL TO_EMAIL | withdraw INVITATION_ID   another player's actions
 * {KEY} in a line stands for the last value the game received under KEY, in an event or in a
 * JSON object of an event.
 * After each line it idles the main looper and reports the async events, toasts and screens.
 */
package com.melnoria.retroshooter;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.google.android.gms.common.images.PlayServicesImageLoader;
import com.google.android.gms.games.PlayGamesService;
import com.google.android.gms.games.Screens;
import com.yoyogames.runner.RunnerJNILib;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.robolectric.Shadows.shadowOf;

public class Session
{
    private static final Pattern ARGUMENT = Pattern.compile("\"([^\"]*)\"|(\\S+)");
    private static final Pattern RECEIVED = Pattern.compile("\\{(\\w+)\\}");

    public final ActivityController<RunnerActivity> controller;
    public final RunnerActivity activity;
    public final GooglePlayServicesKaguva extension;

    /** What the last line brought: the async events, the new toasts and the screens started for a result. */
    public final List<Map<String, Object>> events = new ArrayList<>();
    public final List<String> toasts = new ArrayList<>();
    public final List<ShadowActivity.IntentForResult> screens = new ArrayList<>();
    public Object returned;

    private final Map<String, Object> received = new HashMap<>();
    private ShadowActivity.IntentForResult lastScreen;
    private int toastCount;

    public Session()
    {
        controller = Robolectric.buildActivity(RunnerActivity.class).create().start();
        activity = controller.get();
        PlayServicesImageLoader.register(activity);
        extension = new GooglePlayServicesKaguva();
        activity.extensions.add(extension);
        controller.resume();
        settle();
    }

    /** Runs one script line and returns its report. */
    public String run(String line) throws Exception
    {
        List<String> words = new ArrayList<>();
        StringBuffer expanded = new StringBuffer();
        Matcher key = RECEIVED.matcher(line.trim());
        while (key.find()) key.appendReplacement(expanded, Matcher.quoteReplacement(String.valueOf(received.get(key.group(1)))));
        key.appendTail(expanded);
        Matcher matcher = ARGUMENT.matcher(expanded);
        while (matcher.find()) words.add(matcher.group(1) != null ? matcher.group(1) : matcher.group(2));
        returned = null;
        switch (words.get(0)) {
            case "ok":
            case "back":
                Intent data = Screens.answer(lastScreen.intent, words.size() > 1 ? words.get(1) : null);
                activity.onActivityResult(lastScreen.requestCode, data != null ? Activity.RESULT_OK : Activity.RESULT_CANCELED, data);
                break;
            case "pause":
                controller.pause();
                break;
            case "resume":
                controller.resume();
                break;
            case "invite":
                returned = PlayGamesService.get().invite(words.get(1), words.get(2)).getInvitationId();
                break;
            case "withdraw":
                PlayGamesService.get().withdraw(words.get(1));
                break;
            default:
                returned = call(words.get(0), words.subList(1, words.size()));
        }
        settle();
        return report(line);
    }

    private Object call(String name, List<String> arguments) throws Exception
    {
        for (Method method : GooglePlayServicesKaguva.class.getMethods()) {
            if (method.getName().equals(name) && method.getParameterCount() == arguments.size()) {
                Object[] values = new Object[arguments.size()];
                for (int i = 0; i < values.length; i++) {
                    String argument = arguments.get(i);
                    values[i] = method.getParameterTypes()[i] == double.class ? (Object) Double.parseDouble(argument) : argument;
                }
                return method.invoke(extension, values);
            }
        }
        throw new IllegalArgumentException("no public method " + name + " with " + arguments.size() + " arguments");
    }

    /** Idles the main looper, waiting a little for work on other threads, and collects what came. */
    private void settle()
    {
        events.clear();
        toasts.clear();
        screens.clear();
        for (int round = 0; round < 10; round++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(round < 2 ? 0 : 20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        for (Map<String, Object> event; (event = RunnerJNILib.events.poll()) != null; ) {
            events.add(event);
            for (Map.Entry<String, Object> entry : event.entrySet()) {
                received.put(entry.getKey(), entry.getValue());
                try {
                    JSONObject json = new JSONObject(String.valueOf(entry.getValue()));
                    for (String name : json.keySet()) received.put(name, json.get(name));
                } catch (JSONException notAnObject) {
                    // a plain value
                }
            }
        }
        for (; toastCount < ShadowToast.shownToastCount(); toastCount++) toasts.add(ShadowToast.getTextOfLatestToast());
        for (ShadowActivity.IntentForResult screen; (screen = shadowOf(activity).getNextStartedActivityForResult()) != null; ) {
            screens.add(screen);
            lastScreen = screen;
        }
    }

    /** The first event of the last line with this name, or null. */
    public Map<String, Object> event(String name)
    {
        for (Map<String, Object> event : events) {
            if (name.equals(event.get("event"))) return event;
        }
        return null;
    }

    public String report(String line)
    {
        StringBuilder report = new StringBuilder("> ").append(line).append('\n');
        if (returned != null) report.append("  returned: ").append(returned).append('\n');
        for (Map<String, Object> event : events) report.append("  event: ").append(event).append('\n');
        for (String toast : toasts) report.append("  toast: ").append(toast).append('\n');
        for (ShadowActivity.IntentForResult screen : screens) {
            report.append("  screen: ").append(screen.intent.getAction()).append(" (request code ").append(screen.requestCode).append(")\n");
        }
        return report.toString();
    }
}
