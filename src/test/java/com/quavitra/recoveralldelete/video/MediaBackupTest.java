/*
 * Tests video and audio backup. A backup zips the media files that the media provider lists into a
 * fixed file, and a restore extracts that zip and then deletes it. Each test registers a provider,
 * writes 2 KB files into a Media folder, lists them in the provider's video or audio table, and
 * sets the free space that the backup checks. Results are read from the zip, the extracted files
 * and the latest alert dialog. Cancelling and failing runs must leave no zip behind, and a failed
 * restore keeps its zip.
 */
package com.quavitra.recoveralldelete.video;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.android.providers.media.MediaProvider;
import com.quavitra.recoveralldelete.AppTestBase;
import com.quavitra.recoveralldelete.R;
import com.quavitra.recoveralldelete.audio.AudioMainActivity;
import com.quavitra.recoveralldelete.audio.configs.ApplicationConfigs;
import com.quavitra.recoveralldelete.audio.engines.BackUpAsyncTask;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.zip.ZipFile;

public class MediaBackupTest extends AppTestBase {
    private File media;

    @Before
    public void makeMedia() throws IOException {
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        media = new File(Environment.getExternalStorageDirectory(), "Media");
        media.mkdirs();
        // The zip paths are fixed, so any zip already at those paths is deleted, and each test
        // starts with no backup.
        for (String path : new String[]{ApplicationConfigs.dir_Compress, ApplicationConfigs.dir_Compress_Audio}) {
            new File(path).delete();
        }
        // 100000 blocks is about 400 MB, far more than any test needs.
        freeBlocks(100000);
    }

    /** Free space on external storage, in blocks of 4 KB. */
    private static void freeBlocks(int blocks) {
        // The total of 200000 blocks is fixed; only the free and available counts change.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 200000, blocks, blocks);
    }

    /** Files of 2 KB each, listed in the media provider's table. */
    private List<File> addMedia(Uri table, String... names) throws IOException {
        List<File> files = new ArrayList<>();
        for (String name : names) {
            File file = new File(media, name);
            // Every file is 2048 bytes filled with the first letter of its name, so two videos
            // make 4 KB.
            byte[] content = new byte[2048];
            Arrays.fill(content, (byte) name.charAt(0));
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(content);
            }
            ContentValues row = new ContentValues();
            // The path and size go into the provider row, so the backup can find and measure each
            // file through the table.
            row.put("_data", file.getPath());
            row.put("_size", file.length());
            app.getContentResolver().insert(table, row);
            files.add(file);
        }
        return files;
    }

    private List<File> addVideos() throws IOException {
        return addMedia(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "clip1.mp4", "clip2.mp4");
    }

    private static String message() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    /**
     * Entry names are sorted, so the check does not depend on the order in which the files were
     * zipped.
     */
    private static List<String> entries(String zip) throws IOException {
        List<String> names = new ArrayList<>();
        try (ZipFile file = new ZipFile(zip)) {
            file.stream().forEach(entry -> names.add(entry.getName()));
        }
        Collections.sort(names);
        return names;
    }

    private static void assertSameFiles(List<File> originals, String folder) throws IOException {
        for (File original : originals) {
            assertArrayEquals(Files.readAllBytes(original.toPath()),
                    Files.readAllBytes(new File(folder, original.getName()).toPath()));
        }
    }

    @Test
    public void backupZipsTheVideosThenRestoreExtractsAndRemovesTheZip() throws IOException {
        List<File> videos = addVideos();
        VideoMainActivity screen = launch(VideoMainActivity.class);

        click(screen, R.id.lin_Video_Backup);

        // The entries hold only the bare file names, with no folders.
        assertEquals(Arrays.asList("clip1.mp4", "clip2.mp4"), entries(ApplicationConfigs.dir_Compress));
        assertEquals(app.getString(R.string.msg_complete_backup), message());
        assertEquals(app.getString(R.string.msg_wait_backup_video), shadowOf(screen.progress).getMessage());

        click(screen, R.id.btnRestore);

        // The extracted files must equal the originals byte for byte.
        assertSameFiles(videos, ApplicationConfigs.dir_Extract);
        assertFalse(new File(ApplicationConfigs.dir_Compress).exists());
        assertEquals(app.getString(R.string.msg_complete_restore), message());
    }

    @Test
    public void restoreWithoutABackupSaysSo() {
        VideoMainActivity screen = launch(VideoMainActivity.class);

        click(screen, R.id.btnRestore);

        assertEquals(app.getString(R.string.msg_not_exist_path_restore), message());
    }

    @Test
    public void backupNeedsMoreFreeSpaceThanTheVideosPlus10000KB() throws IOException {
        addVideos();
        VideoMainActivity screen = launch(VideoMainActivity.class);
        // 2501 blocks of 4 KB is 10004 KB. The backup needs strictly more than the videos plus
        // 10000 KB, so this fails, while 2502 blocks (10008 KB) passes.
        freeBlocks(2501); // 10004 KB: exactly the 4 KB of videos and the margin

        click(screen, R.id.lin_Video_Backup);

        // 10004 KB shows as 9 MB, and the 4 KB of videos rounds to 0.00 MB.
        assertEquals("Not enough free space: 9 MB free, 0.00 MB needed.", message());
        assertFalse(new File(ApplicationConfigs.dir_Compress).exists());

        freeBlocks(2502);
        click(screen, R.id.lin_Video_Backup);

        assertEquals(app.getString(R.string.msg_complete_backup), message());
        assertTrue(new File(ApplicationConfigs.dir_Compress).exists());
    }

    @Test
    public void cancellingARunningBackupRemovesThePartialZip() throws IOException {
        addVideos();
        final VideoMainActivity screen = launch(VideoMainActivity.class);
        final BackUpAsyncTask.BackUpListener shown = screen.onBackup;
        // Wraps the screen's own listener: every callback passes through except onProcess, which
        // presses the progress dialog's positive button while the zip is being written.
        screen.onBackup = new BackUpAsyncTask.BackUpListener() {
            public void onBackUpStart() {
                shown.onBackUpStart();
            }

            public void onProcess() {
                // The user presses Cancel once the backup is running.
                screen.progress.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            }

            public void onFinish() {
                shown.onFinish();
            }

            public void onCancel() {
                shown.onCancel();
            }

            public void onCancelError() {
                shown.onCancelError();
            }
        };

        click(screen, R.id.lin_Video_Backup);
        // Clears the interrupt flag so that the rest of the test is not interrupted too.
        Thread.interrupted(); // cancel(true) interrupted the thread that ran the backup: this one

        assertFalse(new File(ApplicationConfigs.dir_Compress).exists());
        assertEquals(app.getString(R.string.msg_cancel_backup), message());
        assertFalse(screen.progress.isShowing());
    }

    @Test
    public void aBackupThatFailsSaysSoAndLeavesNoZip() throws IOException {
        addVideos();
        // Points addVideos at a subfolder, so the same two names are written a second time.
        media = new File(media, "Other");
        media.mkdirs();
        // A zip cannot hold two entries with the same name, so the backup must fail part way.
        addVideos(); // a second clip1.mp4: the zip can't hold two entries of one name
        VideoMainActivity screen = launch(VideoMainActivity.class);

        click(screen, R.id.lin_Video_Backup);

        assertEquals(app.getString(R.string.msg_cancel_backup_problem), message());
        assertFalse(new File(ApplicationConfigs.dir_Compress).exists());
    }

    @Test
    public void aRestoreThatFailsSaysSoAndKeepsTheBackup() throws IOException {
        addVideos();
        VideoMainActivity screen = launch(VideoMainActivity.class);
        click(screen, R.id.lin_Video_Backup);
        try (RandomAccessFile zip = new RandomAccessFile(ApplicationConfigs.dir_Compress, "rw")) {
            // Cutting the zip to 45 bytes ends it inside the first entry's data, so extraction
            // must fail.
            zip.setLength(45); // cut inside the first entry's data
        }

        click(screen, R.id.btnRestore);

        assertEquals(app.getString(R.string.msg_cancel_restore_problem), message());
        // The failed restore leaves the zip untouched, at the cut length.
        assertEquals(45, new File(ApplicationConfigs.dir_Compress).length());
    }

    @Test
    public void openFolderShowsTheVideoBackupFolder() {
        VideoMainActivity screen = launch(VideoMainActivity.class);

        click(screen, R.id.btnRestoreSingle);

        // The started intent is a chooser, and the real VIEW intent travels in its EXTRA_INTENT.
        Intent view = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(ApplicationConfigs.defaultDirectory, view.getData().getPath());
    }

    @Test
    public void audioScreenBacksUpAndRestoresAudioFiles() throws IOException {
        List<File> songs = addMedia(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, "song1.mp3", "song2.mp3");
        // Videos are added too, so the check shows that only audio rows reach the audio zip.
        addVideos();
        AudioMainActivity screen = launch(AudioMainActivity.class);
        assertEquals("Audio backup", screen.getTitle().toString());

        // The audio screen uses the same view ids as the video screen, but it writes its own zip
        // and extract folder.
        click(screen, R.id.lin_Video_Backup);

        assertEquals(Arrays.asList("song1.mp3", "song2.mp3"), entries(ApplicationConfigs.dir_Compress_Audio));
        assertEquals(app.getString(R.string.msg_wait_backup_audio), shadowOf(screen.progress).getMessage());

        click(screen, R.id.btnRestore);

        assertSameFiles(songs, ApplicationConfigs.dir_ExtractAudio);
        assertFalse(new File(ApplicationConfigs.dir_Compress_Audio).exists());
        assertEquals(app.getString(R.string.msg_complete_restore), message());

        click(screen, R.id.btnRestoreSingle);
        Intent view = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        // The open-folder action points to the audio backup folder, not the video one.
        assertEquals(ApplicationConfigs.defaultDirectoryAudio, view.getData().getPath());
    }
}
