/*
 * Stand-in for the Play Games service (Play Games is not served here): one in-memory service for
 * the whole process. The game's setup, as a developer enters it in the Play console, is read from
 * setup.json beside this class. The clients answer every call at once with a finished real Task;
 * a client made for no account, or for one that has signed out since, answers SIGN_IN_REQUIRED.
 */
package com.google.android.gms.games;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.achievement.Achievement;
import com.google.android.gms.games.leaderboard.Leaderboard;
import com.google.android.gms.games.leaderboard.LeaderboardScore;
import com.google.android.gms.games.multiplayer.Invitation;
import com.google.android.gms.games.multiplayer.InvitationCallback;
import com.google.android.gms.games.multiplayer.Participant;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public final class PlayGamesService
{
    private static PlayGamesService instance;

    public static synchronized PlayGamesService get()
    {
        if (instance == null) {
            instance = new PlayGamesService();
        }
        return instance;
    }

    /** Forgets every player, score, save and invitation, as a new process would. */
    public static synchronized void reset()
    {
        instance = null;
    }

    /** What the service keeps for one Google account, by its e-mail. */
    static final class Account
    {
        final String email;
        final String id;
        long signedIn;
        boolean signedOut;
        long lastLevelUp;
        int recentShown;
        final Map<String, Achievement> achievements = new LinkedHashMap<>();
        final Map<String, LeaderboardScore> bestScores = new LinkedHashMap<>();
        final Map<String, Snapshot> saves = new LinkedHashMap<>();
        final Map<String, Invitation> invitations = new LinkedHashMap<>();
        final Set<InvitationCallback> callbacks = new LinkedHashSet<>();
        Invitation activationHint;

        Account(String email)
        {
            this.email = email;
            // The player id is derived from the e-mail by a name-based UUID, so one e-mail gets
            // the same id in every process, unlike the library, where the server assigns player
            // ids.
            this.id = "g" + Long.toUnsignedString(UUID.nameUUIDFromBytes(email.getBytes(StandardCharsets.UTF_8)).getMostSignificantBits());
        }
    }

    interface Job<T>
    {
        T run(Account me) throws ApiException;
    }

    final Game game;
    final Map<String, JSONObject> achievementSetup = new LinkedHashMap<>();
    final Map<String, Leaderboard> leaderboards = new LinkedHashMap<>();
    final Set<Snapshot> openSnapshots = Collections.newSetFromMap(new IdentityHashMap<>());
    private final Map<String, Account> accounts = new LinkedHashMap<>();
    private int invitationCount;

    private PlayGamesService()
    {
        try (InputStream in = PlayGamesService.class.getResourceAsStream("setup.json")) {
            JSONObject setup = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            JSONArray list = setup.getJSONArray("achievements");
            for (int i = 0; i < list.length(); i++) {
                achievementSetup.put(list.getJSONObject(i).getString("id"), list.getJSONObject(i));
            }
            list = setup.getJSONArray("leaderboards");
            for (int i = 0; i < list.length(); i++) {
                leaderboards.put(list.getJSONObject(i).getString("id"), new Leaderboard(list.getJSONObject(i)));
            }
            game = new Game(setup.getJSONObject("game"), achievementSetup.size(), leaderboards.size());
        } catch (Exception e) {
            throw new IllegalStateException("the stand-in's setup.json can't be read", e);
        }
    }

    static ApiException failure(int code, String message)
    {
        return new ApiException(new Status(code, message));
    }

    /** Runs a client's call for the account and answers it as a finished task. */
    <T> Task<T> answer(GoogleSignInAccount signedIn, Job<T> job)
    {
        try {
            if (signedIn == null) {
                throw failure(CommonStatusCodes.SIGN_IN_REQUIRED, "no account is signed in");
            }
            synchronized (this) {
                Account me = account(signedIn.getEmail());
                if (me.signedOut) {
                    throw failure(CommonStatusCodes.SIGN_IN_REQUIRED, me.email + " has signed out");
                }
                // The task is already complete when it is returned, unlike the library's calls,
                // which finish later once the service has answered.
                return Tasks.forResult(job.run(me));
            }
        } catch (ApiException e) {
            return Tasks.forException(e);
        }
    }

    synchronized Account account(String email)
    {
        Account account = accounts.get(email);
        if (account == null) {
            account = new Account(email);
            for (JSONObject setup : achievementSetup.values()) {
                int state = setup.optBoolean("hidden") ? Achievement.STATE_HIDDEN : Achievement.STATE_REVEALED;
                account.achievements.put(setup.optString("id"), new Achievement(setup, state, 0, 0));
            }
            accounts.put(email, account);
        }
        return account;
    }

    /** The accounts that have signed in during this process, the most recent sign-in first. */
    synchronized List<Account> players()
    {
        List<Account> players = new ArrayList<>();
        for (Account account : accounts.values()) {
            if (account.signedIn > 0) players.add(account);
        }
        players.sort((a, b) -> Long.compare(b.signedIn, a.signedIn));
        return players;
    }

    synchronized Account player(String playerId) throws ApiException
    {
        for (Account account : players()) {
            if (account.id.equals(playerId)) return account;
        }
        throw failure(CommonStatusCodes.DEVELOPER_ERROR, "unknown player " + playerId);
    }

    Player player(Account account, long lastPlayedWith)
    {
        // The display name is the part of the e-mail before the @, where the library gives the
        // name the player chose.
        return new Player(account.id, account.email.split("@")[0],
                new PlayerLevelInfo(xp(account), account.lastLevelUp), lastPlayedWith);
    }

    static long xp(Account account)
    {
        long xp = 0;
        for (Achievement achievement : account.achievements.values()) {
            if (achievement.getState() == Achievement.STATE_UNLOCKED) xp += achievement.getXpValue();
        }
        return xp;
    }

    public synchronized void signIn(String email)
    {
        account(email).signedIn = System.currentTimeMillis();
        account(email).signedOut = false;
    }

    public synchronized void signOut(String email)
    {
        account(email).callbacks.clear();
        account(email).signedOut = true;
    }

    /** Another player's action: the player with the first e-mail, who has signed in, invites the other. */
    public synchronized Invitation invite(String fromEmail, String toEmail)
    {
        Account from = accounts.get(fromEmail);
        if (from == null || from.signedIn == 0) {
            throw new IllegalArgumentException(fromEmail + " has not signed in");
        }
        Account to = account(toEmail);
        Invitation invitation = new Invitation("inv" + (++invitationCount),
                new Participant(player(from, -1), Participant.STATUS_INVITED), game,
                System.currentTimeMillis(), Invitation.INVITATION_TYPE_TURN_BASED, -1, 0);
        to.invitations.put(invitation.getInvitationId(), invitation);
        if (to.callbacks.isEmpty()) {
            to.activationHint = invitation;
        }
        for (InvitationCallback callback : new ArrayList<>(to.callbacks)) {
            callback.onInvitationReceived(invitation);
        }
        return invitation;
    }

    /** Another player's action: the inviter withdraws a pending invitation. */
    public synchronized void withdraw(String invitationId)
    {
        for (Account to : accounts.values()) {
            Invitation invitation = to.invitations.remove(invitationId);
            if (invitation == null) continue;
            if (to.activationHint == invitation) to.activationHint = null;
            for (InvitationCallback callback : new ArrayList<>(to.callbacks)) {
                callback.onInvitationRemoved(invitationId);
            }
            return;
        }
        throw new IllegalArgumentException("no pending invitation " + invitationId);
    }
}
