/*
 * Tests the recordings screen: it writes WAV files into the logged-in account's record folder,
 * opens the screen and checks list order, playback, pause, seeking, rename and delete, plus the
 * empty list and the removed-card case. setUp restarts the app, logs the number in and empties the
 * folder, because the folder path under Constants.APP_SD_HOME stays the same across tests. wav()
 * registers a playback length with ShadowMediaPlayer only for a positive duration, and clearPlayer
 * wipes those registrations after each test.
 */
package com.huawei.g3android.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.app.TabActivity;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.huawei.g3android.AppHost;
import com.huawei.g3android.AppProcess;
import com.huawei.g3android.R;
import com.huawei.g3android.common.Constants;
import com.huawei.g3android.ui.TabMainActivity;
import com.huawei.g3android.ui.login.LoginActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSeekBar;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;

import stubs.engine.ShadowUniSwitch;

/**
 * The recording manager, opened from the settings tab, lists the account's WAV files newest
 * first, plays, pauses and seeks one, renames and deletes one; its empty and no-card states.
 */
@RunWith(RobolectricTestRunner.class)
public class AudioFileMngJobsTest
{
    /**
     * The account's recording folder, created if absent and emptied before each test.
     */
    private File dir;

    @Before
    public void setUp() throws Exception
    {
        AppProcess.restart();
        ShadowUniSwitch.reset();
        AppHost.start("g3version_current.xml");
        Robolectric.buildActivity(LoginActivity.class).setup();
        AppHost.login("13800138000", "g3pass123");
        // Built from the app home, the logged-in number and voip/record/audio.
        dir = new File(Constants.APP_SD_HOME + "13800138000/voip/record/audio/");
        dir.mkdirs();
        // the card's path is fixed for the whole run (Constants.APP_SD_HOME): start each test empty
        for (File file : dir.listFiles())
        {
            file.delete();
        }
    }

    @After
    public void clearPlayer()
    {
        ShadowMediaPlayer.resetStaticState();
    }

    @AfterClass
    public static void tearDown()
    {
        AppHost.stop();
    }

    private File wav(String name, long modified, int durationMs) throws Exception
    {
        File file = new File(dir, name);
        FileOutputStream out = new FileOutputStream(file);
        // Only a short header is written; the playback length comes from the media info registered
        // below, not from the file's contents.
        out.write(new byte[] {'R', 'I', 'F', 'F', 0, 0, 0, 0, 'W', 'A', 'V', 'E'});
        out.close();
        // The modification time decides the list order, newest first.
        file.setLastModified(modified);
        if (durationMs > 0)
        {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getAbsolutePath()),
                    new ShadowMediaPlayer.MediaInfo(durationMs, 0));
        }
        return file;
    }

    /**
     * rb04 selects the settings tab, whose activity is held under "D" in the LocalActivityManager;
     * its audio entry starts the screen that launchNext hands back.
     */
    private static AudioFileMngActivity openFromSettings() throws Exception
    {
        TabActivity tab = Robolectric.buildActivity(TabMainActivity.class).setup().get();
        tab.findViewById(R.id.rb04).performClick();
        tab.getLocalActivityManager().getActivity("D").findViewById(R.id.setting_audio_file_manager).performClick();
        AudioFileMngActivity screen = (AudioFileMngActivity) AppHost.launchNext();
        // Lets the screen load its file list before the tests read rows.
        AppHost.idle(300);
        return screen;
    }

    private static void longPress(ListView list, int position)
    {
        // Calls the long-click listener directly; child index equals position only while every row
        // is on screen.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(position), position, position);
    }

    private static String text(View root, int id)
    {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Rename goes through the first row's long-press menu, whose message view is tapped to open
     * the rename dialog with its edit field.
     */
    private static void rename(ListView list, String name) throws Exception
    {
        longPress(list, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.g3alertdialog_tv_message).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.rename_edit)).setText(name);
        dialog.findViewById(R.id.g3alertdialog_btn_positiveButton).performClick();
        AppHost.idle(300);
    }

    @Test
    public void listsPlaysSeeksRenamesAndDeletesRecordings() throws Exception
    {
        long now = System.currentTimeMillis();
        wav("first.wav", now - 300000, 4000);
        File newest = wav("newest.wav", now - 1000, 4000);
        wav("middle.wav", now - 60000, 4000);
        // The .txt file is left out, and the three WAV files are listed without extension, newest
        // first.
        new File(dir, "notes.txt").createNewFile();
        AudioFileMngActivity screen = openFromSettings();

        ListView list = (ListView) screen.findViewById(R.id.audio_file_lv);
        assertEquals(3, list.getChildCount());
        assertEquals("newest", text(list.getChildAt(0), R.id.audio_file_name));
        assertEquals("middle", text(list.getChildAt(1), R.id.audio_file_name));
        assertEquals("first", text(list.getChildAt(2), R.id.audio_file_name));

        // tap: the row opens with the clip's length; play, pause, seek
        list.performItemClick(list.getChildAt(0), 0, 0);
        AppHost.idle(100);
        View row = list.getChildAt(0);
        assertEquals(View.VISIBLE, row.findViewById(R.id.file_play_layout).getVisibility());
        // The registered 4000 ms shows as 00:00:04.
        assertEquals("00:00:04", text(row, R.id.durtion_time));
        row.findViewById(R.id.play_icon).performClick();
        AppHost.idle(1500);
        SeekBar seekBar = (SeekBar) row.findViewById(R.id.seek_bar);
        // After 1.5 s of play the bar has moved and the elapsed time reads one second.
        assertTrue(seekBar.getProgress() > 0);
        assertEquals("00:00:01", text(row, R.id.begin_time));
        row.findViewById(R.id.play_icon).performClick();
        // The second tap pauses, so progress stays where it was over another 1.5 s.
        int paused = seekBar.getProgress();
        AppHost.idle(1500);
        assertEquals(paused, seekBar.getProgress());

        // Setting 75 and then firing onStopTrackingTouch, as the end of a drag would, seeks the
        // clip; on this four-second clip the start time reads 00:00:03.
        seekBar.setProgress(75);
        ((ShadowSeekBar) Shadow.extract(seekBar)).getOnSeekBarChangeListener().onStopTrackingTouch(seekBar);
        assertEquals("00:00:03", text(row, R.id.begin_time));
        row.findViewById(R.id.play_icon).performClick();

        // rename: empty and bad names refused with their toasts, then a good one
        rename(list, " ");
        assertEquals(screen.getString(R.string.record_file_rename_input_null), ShadowToast.getTextOfLatestToast());
        rename(list, "a/b");
        assertEquals(screen.getString(R.string.record_file_rename_input_error), ShadowToast.getTextOfLatestToast());
        rename(list, "meeting");
        assertEquals(screen.getString(R.string.record_file_rename_success), ShadowToast.getTextOfLatestToast());
        // The good name replaces newest.wav with meeting.wav, which stays at the top of the list.
        assertFalse(newest.exists());
        assertTrue(new File(dir, "meeting.wav").exists());
        assertEquals("meeting", text(list.getChildAt(0), R.id.audio_file_name));

        // delete, after the confirmation
        longPress(list, 0);
        // The first positive button belongs to the long-press menu and the second to the delete
        // confirmation.
        ShadowDialog.getLatestDialog().findViewById(R.id.g3alertdialog_btn_positiveButton).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.g3alertdialog_btn_positiveButton).performClick();
        AppHost.idle(300);
        assertEquals(screen.getString(R.string.record_file_delete_success), ShadowToast.getTextOfLatestToast());
        assertFalse(new File(dir, "meeting.wav").exists());
        assertEquals(2, list.getChildCount());
    }

    @Test
    public void noRecordingsShowsTheEmptyImageAndNoCardItsToast() throws Exception
    {
        ActivityController<AudioFileMngActivity> controller =
                Robolectric.buildActivity(AudioFileMngActivity.class).setup();
        AppHost.idle(300);
        AudioFileMngActivity screen = controller.get();
        // With an empty folder the no-data image shows and the list is hidden.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.setting_file_no_data).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.audio_file_lv).getVisibility());

        // With the card removed, pausing and resuming the screen produces the sdcard_not_exit
        // toast.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        controller.pause().resume();
        assertEquals(screen.getString(R.string.sdcard_not_exit), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRecordingThatCannotBePreparedGivesTheFailureToast() throws Exception
    {
        // A zero duration registers no media info for this file.
        wav("broken.wav", System.currentTimeMillis(), 0);
        AudioFileMngActivity screen = Robolectric.buildActivity(AudioFileMngActivity.class).setup().get();
        AppHost.idle(300);
        ListView list = (ListView) screen.findViewById(R.id.audio_file_lv);
        list.performItemClick(list.getChildAt(0), 0, 0);
        AppHost.idle(100);
        assertEquals(screen.getString(R.string.record_file_play_failure), ShadowToast.getTextOfLatestToast());
        // As for a file that prepares, the tapped row opens, here with a zero length.
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.file_play_layout).getVisibility());
    }
}
