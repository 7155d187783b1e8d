/*
 * These tests drive DashboardUi under Robolectric and check its music, buttons, dialogs and
 * lifecycle handling. Before each test a fresh activity is launched through the manifest's
 * launcher intent and brought to resumed. Clicks and lifecycle calls replace the activity's
 * mMediaPlayer field, so tests save the first player before acting. That lets them check that the
 * old player was released and a new one plays.
 */
package com.tallevik.whatwebehold;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class DashboardUiTest {
    /**
     * The controller is kept so tests can push the same activity instance through pause, stop,
     * restart and resume.
     */
    private ActivityController<DashboardUi> controller;
    private DashboardUi dashboard;

    @Before
    public void startFromLauncher() {
        // Robolectric has no audio decoder: the host gives every sound a length.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // This confirms the manifest's launcher entry is DashboardUi, so each test starts where a
        // user would.
        assertEquals(DashboardUi.class.getName(), launch.getComponent().getClassName());
        // setup runs create, start, resume and makes the window visible, so music is already
        // playing when a test body begins.
        controller = Robolectric.buildActivity(DashboardUi.class, launch).setup();
        dashboard = controller.get();
    }

    @Test
    public void startPlaysLoopingMusicFullscreen() {
        assertTrue(dashboard.mMediaPlayer.isPlaying());
        assertTrue(dashboard.mMediaPlayer.isLooping());
        int flags = dashboard.getWindow().getAttributes().flags;
        assertTrue((flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
    }

    @Test
    public void soundButtonStopsThenStartsANewPlayer() {
        MediaPlayer first = dashboard.mMediaPlayer;
        // The first click only stops the current player and swaps the button background to
        // btn_sound2.
        dashboard.btn_sound.performClick();
        assertFalse(first.isPlaying());
        assertEquals(R.drawable.btn_sound2, shadowOf(dashboard.btn_sound.getBackground()).getCreatedFromResId());

        // The second click builds a new player instead of restarting the stopped one. The old
        // player ends in the END state, which means it was released.
        dashboard.btn_sound.performClick();
        assertNotEquals(first, dashboard.mMediaPlayer);
        assertTrue(dashboard.mMediaPlayer.isPlaying());
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
        assertEquals(R.drawable.btn_sound1, shadowOf(dashboard.btn_sound.getBackground()).getCreatedFromResId());
    }

    @Test
    public void soundOffStaysOffOnReturnAndStay() {
        dashboard.btn_sound.performClick();
        // A full leave-and-return cycle must not restart music that the user turned off.
        controller.pause().stop().restart().resume();
        assertFalse(dashboard.mMediaPlayer.isPlaying());

        dashboard.onBackPressed();
        ViewGroup buttons = (ViewGroup) dashboard.dialog_exit_dash.findViewById(android.R.id.content);
        ((ViewGroup) buttons.getChildAt(0)).getChildAt(1).performClick();
        assertFalse(dashboard.mMediaPlayer.isPlaying());

        dashboard.btn_sound.performClick();
        assertTrue(dashboard.mMediaPlayer.isPlaying());
    }

    @Test
    public void playOfflineAlertsAndStays() {
        ConnectivityManager manager = (ConnectivityManager) dashboard.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, isNetworkConnected returns false, so Play shows the alert
        // instead of moving on.
        shadowOf(manager).setActiveNetworkInfo(null);
        dashboard.btn_ply.performClick();

        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(alert.isShowing());
        assertEquals("Internet connection error !", shadowOf(alert).getTitle());
        // No activity was started and the dashboard is still running, so the user stays on the
        // dashboard.
        assertNull(shadowOf(dashboard).getNextStartedActivity());
        assertFalse(dashboard.isFinishing());
    }

    @Test
    public void playOnlineOpensMainActivity() {
        // Robolectric's default network counts as connected. The interstitial call reports
        // finished right away, so the start happens within this click.
        dashboard.btn_ply.performClick();
        assertFalse(dashboard.mMediaPlayer.isPlaying());
        Intent next = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(dashboard.isFinishing());
        // Building MainActivity from the captured intent shows that the target can start.
        Robolectric.buildActivity(MainActivity.class, next).setup();
    }

    @Test
    public void moreAndPrivacyOpenTheirPages() {
        dashboard.btn_more.performClick();
        // getNextStartedActivity removes the intent it returns, so the later call sees only the
        // privacy intent.
        Intent more = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, more.getAction());
        assertEquals(dashboard.getString(R.string.more_app), more.getDataString());

        dashboard.btn_prv.performClick();
        Intent privacy = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        assertEquals(dashboard.getString(R.string.privacy), privacy.getDataString());
    }

    @Test
    public void pauseStopsMusicAndResumeReleasesIt() {
        MediaPlayer first = dashboard.mMediaPlayer;
        controller.pause();
        // Pausing only stops playback; the player is not yet released.
        assertFalse(first.isPlaying());
        controller.resume();
        // On resume the paused player is released and a new one starts.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
        assertTrue(dashboard.mMediaPlayer.isPlaying());
    }

    @Test
    public void restartHandsTheIntentToThisDashboard() {
        controller.pause().stop().restart();
        Intent again = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(DashboardUi.class.getName(), again.getComponent().getClassName());
        // Restart sends a new intent to DashboardUi with the single-top flag set.
        assertTrue((again.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0);
    }

    @Test
    public void rateSheetLoadsRatePageAndCancelCloses() {
        dashboard.btn_rate.performClick();
        // getLatestDialog returns the most recently shown dialog, which here is the rate sheet.
        BottomSheetDialog sheet = (BottomSheetDialog) ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        WebView page = sheet.findViewById(R.id.ratus_webview);
        assertEquals(dashboard.getString(R.string.rate_us), shadowOf(page).getLastLoadedUrl());
        // The rate page is loaded with JavaScript enabled.
        assertTrue(page.getSettings().getJavaScriptEnabled());

        sheet.findViewById(R.id.tv_cancel).performClick();
        assertFalse(sheet.isShowing());
    }

    @Test
    public void backShowsExitDialogAndStayPlaysMusicAgain() {
        MediaPlayer first = dashboard.mMediaPlayer;
        dashboard.onBackPressed();
        // Pressing back stops the music before the exit dialog is shown.
        assertFalse(dashboard.mMediaPlayer.isPlaying());
        Dialog exit = dashboard.dialog_exit_dash;
        assertTrue(exit.isShowing());

        ViewGroup buttons = (ViewGroup) exit.findViewById(android.R.id.content);
        ((ViewGroup) buttons.getChildAt(0)).getChildAt(1).performClick();
        assertFalse(exit.isShowing());
        assertTrue(dashboard.mMediaPlayer.isPlaying());
        // Staying starts a new player and leaves the first one released.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
    }
}
