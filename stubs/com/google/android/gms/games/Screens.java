/*
 * Stand-in for the screens of the Play services app (a host program): it answers a started screen
 * with the choice the player typed, as the screen's result data. The sign-in screen takes an
 * e-mail, player search takes player ids (comma-separated), the saved games screen takes a save's
 * unique name or "new", the invitation inbox takes an invitation id. Going back, an unknown choice
 * and the screens that only show something answer no data.
 */
package com.google.android.gms.games;

import android.accounts.Account;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.multiplayer.Invitation;

import java.util.ArrayList;

public final class Screens
{
    public static final String EXTRA_PLAYER = "com.google.android.gms.games.PLAYER_EMAIL";
    static final String PLAYER_SEARCH = "com.google.android.gms.games.PLAYER_SEARCH";
    static final String COMPARE_PROFILE = "com.google.android.gms.games.VIEW_PROFILE";
    static final String ACHIEVEMENTS = "com.google.android.gms.games.VIEW_ACHIEVEMENTS";
    static final String LEADERBOARDS = "com.google.android.gms.games.VIEW_LEADERBOARDS";
    static final String LEADERBOARD = "com.google.android.gms.games.VIEW_LEADERBOARD_SCORES";
    static final String SELECT_SNAPSHOT = "com.google.android.gms.games.SELECT_SNAPSHOT";
    static final String INVITATION_INBOX = "com.google.android.gms.games.SHOW_INVITATIONS";
    static final String VIDEO_OVERLAY = "com.google.android.gms.games.VIDEO_OVERLAY";

    /** The result data of the screen for the typed choice, or null (RESULT_CANCELED) for none. */
    public static Intent answer(Intent screen, String choice)
    {
        if (choice == null) return null;
        PlayGamesService service = PlayGamesService.get();
        switch (screen.getAction()) {
            case GoogleSignIn.ACTION_SIGN_IN:
                return new Intent().putExtra(GoogleSignIn.EXTRA_ACCOUNT,
                        GoogleSignInAccount.fromAccount(new Account(choice, "com.google")));
            case PLAYER_SEARCH:
                ArrayList<Player> players = new ArrayList<>();
                for (String id : choice.split(",")) {
                    try {
                        players.add(service.player(service.player(id.trim()), -1));
                    } catch (ApiException unknown) {
                        // the search finds known players only
                    }
                }
                return new Intent().putParcelableArrayListExtra("player_search_results", players);
            case SELECT_SNAPSHOT:
                if (choice.equals("new")) {
                    return screen.getBooleanExtra("allowAdd", false)
                            ? new Intent().putExtra("com.google.android.gms.games.SNAPSHOT_NEW", true) : null;
                }
                Snapshot save = service.account(screen.getStringExtra(EXTRA_PLAYER)).saves.get(choice);
                return save == null ? null
                        : new Intent().putExtra("com.google.android.gms.games.SNAPSHOT_METADATA", save.getMetadata());
            case INVITATION_INBOX:
                Invitation invitation = service.account(screen.getStringExtra(EXTRA_PLAYER)).invitations.get(choice);
                return invitation == null ? null : new Intent().putExtra("invitation", invitation);
            default:
                return null;
        }
    }
}
