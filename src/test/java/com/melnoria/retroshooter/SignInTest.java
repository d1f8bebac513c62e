package com.melnoria.retroshooter;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SignInTest extends ExtensionTestBase
{
    @Test
    public void signInThroughTheScreenRunsTheWholeSetupBeforeTheEvent() throws Exception
    {
        session.run("GooglePlayServices_startSignInIntent");
        // The action checked here is the one that GoogleSignIn.ACTION_SIGN_IN declares.
        assertScreen("com.google.android.gms.auth.GOOGLE_SIGN_IN", 328);

        assertEquals(1.0, success(event("ok player@example.com", "signIn")), 0);
        // The log line "SignIn Kaguva OK" is the sign that the setup after sign-in finished before
        // the event was sent.
        assertTrue(ShadowLog.getLogsForTag("yoyo").stream().anyMatch(log -> "SignIn Kaguva OK".equals(log.msg)));
        session.run("GooglePlayServices_isSignedIn");
        assertEquals(1.0, session.returned);
    }

    @Test
    public void goingBackFromTheScreenFailsTheSignIn() throws Exception
    {
        session.run("GooglePlayServices_startSignInIntent");
        // Going back gives the screen no account, so getSignInResultFromIntent answers CANCELED
        // and nothing is stored.
        assertEquals(0.0, success(event("back", "signIn")), 0);
        session.run("GooglePlayServices_isSignedIn");
        assertEquals(0.0, session.returned);
    }

    @Test
    public void silentSignInAndEveryResumeAnswerWhetherAnAccountIsStored() throws Exception
    {
        // Before any sign-in, Storage holds no account, so even an event that nothing triggered
        // reports failure.
        assertEquals(0.0, success(session.event("signIn")), 0);
        assertEquals(0.0, success(event("GooglePlayServices_signInSilently", "signIn")), 0);

        signIn("player@example.com");
        assertEquals(1.0, success(event("GooglePlayServices_signInSilently", "signIn")), 0);
        // Pausing and then resuming makes the extension try a silent sign-in again, and it finds
        // the stored account.
        session.run("pause");
        assertEquals(1.0, success(event("resume", "signIn")), 0);
    }

    @Test
    public void signingOutOrRevokingForgetsTheAccount() throws Exception
    {
        // Each round signs in first, because the job in the round before cleared the stored
        // account.
        for (String job : new String[] {"signOut", "revokeAccess"}) {
            signIn("player@example.com");
            assertEquals(1.0, success(event("GooglePlayServices_" + job, job)), 0);
            session.run("GooglePlayServices_isSignedIn");
            assertEquals(0.0, session.returned);
            // forget cleared Storage, so silentSignIn fails with SIGN_IN_REQUIRED and the event
            // reports 0.
            assertEquals(0.0, success(event("GooglePlayServices_signInSilently", "signIn")), 0);
        }
    }

    @Test
    public void theAccountHoldsOnlyTheFieldsThatAreSet() throws Exception
    {
        signIn("player@example.com");
        session.run("GooglePlayServices_getAccount");
        JSONObject account = new JSONObject((String) session.returned);
        assertEquals("player@example.com", account.getString("email"));
        // A length of 1 shows that fields which were never set are left out, not written as null
        // or empty.
        assertEquals(1, account.length());
    }

    @Test
    public void userMessageShowsAToast() throws Exception
    {
        session.run("GooglePlayServices_userMessage \"Level up!\"");
        assertEquals("Level up!", session.toasts.get(0));
    }

    @Test
    public void localPathIsTheAppDataDirectory() throws Exception
    {
        session.run("GooglePlayServices_localPath");
        assertEquals(session.activity.getApplicationInfo().dataDir, session.returned);
    }
}
