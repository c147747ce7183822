/*
 * Drives the app backup and restore screens against Robolectric's package manager and the real
 * backup folder. Before each test the folder is emptied and three packages are installed, each
 * with a small APK file in the cache folder. The tests check which apps are listed and that a
 * backup copies the APK byte for byte under the name Utils.backupFileName gives. They also cover
 * multi-choice selection and its action mode, the row option dialogs, and the restore screen's
 * install, delete and empty states. Dialogs are reached through ShadowDialog.getLatestDialog, so
 * each check reads the most recent one.
 */
package com.quavitra.recoveralldelete.appbackuprestore;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.quavitra.recoveralldelete.AppTestBase;
import com.quavitra.recoveralldelete.R;
import com.quavitra.recoveralldelete.appbackuprestore.data.Constant;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AppBackupTest extends AppTestBase {
    /**
     * This is the same folder the screens write to through Constant, so the files they make are
     * visible here.
     */
    private final File backups = new File(Constant.BACKUP_FOLDER);

    @Before
    public void installApps() throws IOException {
        // listFiles returns null when the folder does not exist yet, hence the null check.
        // Emptying the folder lets counts such as backups.list().length start at zero.
        File[] old = backups.listFiles();
        for (int i = 0; old != null && i < old.length; i++) {
            old[i].delete();
        }
        // Two user apps and one FLAG_SYSTEM app; the expected lists show that the system app is
        // left out.
        install("com.example.notes", "Notes", "2.1", 0);
        install("com.example.maps", "Maps", "5.0", 0);
        install("com.example.system", "System UI", "1", ApplicationInfo.FLAG_SYSTEM);
    }

    private void install(String packageName, String label, String version, int flags) throws IOException {
        // Each APK's content includes its label, so assertBackedUp can tell which app's file was
        // copied.
        File apk = new File(app.getCacheDir(), packageName + ".apk");
        try (FileOutputStream out = new FileOutputStream(apk)) {
            out.write(("APK of " + label).getBytes());
        }
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.versionName = version;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.flags = flags;
        // Both source paths point at the same cache file, so the copy reads that file through
        // either field.
        info.applicationInfo.sourceDir = info.applicationInfo.publicSourceDir = apk.getPath();
        // Registers the package, so the backup screen's query of installed apps returns it.
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    private static List<String> appNames(BackupActivity screen) {
        List<String> names = new ArrayList<>();
        // Reads the adapter's items in order; the tests expect them sorted by label.
        for (int i = 0; i < screen.bAdapter.getCount(); i++) {
            names.add(screen.bAdapter.getItem(i).getApp_name());
        }
        return names;
    }

    private void assertBackedUp(String packageName, String fileName) throws IOException {
        // Compares whole contents: the backup must be an exact copy of that app's APK.
        assertArrayEquals(Files.readAllBytes(new File(app.getCacheDir(), packageName + ".apk").toPath()),
                Files.readAllBytes(new File(backups, fileName).toPath()));
    }

    /** Presses the dialog's OK button. */
    private static void confirmCompletion() {
        AlertDialog done = (AlertDialog) ShadowDialog.getLatestDialog();
        // The completion dialog's message names the backup folder; this fails if some other dialog
        // is the latest.
        assertEquals("App Location: " + Constant.BACKUP_FOLDER,
                ((TextView) done.findViewById(android.R.id.message)).getText().toString());
        // Pressing OK and idling lets the screen refresh its list, without the backed-up apps,
        // before the next assert reads it.
        done.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(0);
    }

    /** The list of options in a row's dialog. */
    private static ListView options() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The option rows live in a ListView inside the dialog's view tree, found by the search
        // below.
        return findList((ViewGroup) dialog.getWindow().getDecorView());
    }

    /**
     * Searches depth first, children in order, and returns the first ListView found, or null when
     * there is none.
     */
    private static ListView findList(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            ListView found = child instanceof ListView ? (ListView) child
                    : child instanceof ViewGroup ? findList((ViewGroup) child) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void backupListsUserAppsAndCopiesTheChosenApks() throws IOException {
        BackupActivity screen = launch(BackupActivity.class);
        // The FLAG_SYSTEM package is missing, while the app under test is listed under its own
        // label.
        assertEquals(Arrays.asList("Maps", "Notes", "Recover All Deleted"), appNames(screen));
        ListView list = screen.findViewById(R.id.listView);
        // All three rows must be laid out on the screen, not just held by the adapter.
        assertShown(list);
        assertEquals(3, list.getChildCount());

        // Checking through the ListView is what feeds bAdapter's selection, as getSelected shows
        // in a later test.
        list.setItemChecked(0, true);
        list.setItemChecked(1, true);
        click(screen, R.id.ll_backup);

        assertBackedUp("com.example.maps", "Maps_5.0.apk");
        assertBackedUp("com.example.notes", "Notes_2.1.apk");
        // Only the two chosen apps' files are written.
        assertEquals(2, backups.list().length);
        confirmCompletion();
        // Apps that now have a backup file drop out, because backupExistChecker keeps only apps
        // without one.
        assertEquals(Arrays.asList("Recover All Deleted"), appNames(screen));
    }

    @Test
    public void checkAllBacksUpEveryListedApp() throws IOException {
        BackupActivity screen = launch(BackupActivity.class);
        ((ListView) screen.findViewById(R.id.listView)).setItemChecked(0, true);

        // One row was checked first so that the action mode exists; check-all then selects every
        // row.
        screen.actionMode.getMenu().performIdentifierAction(R.id.action_check_all, 0);
        click(screen, R.id.ll_backup);

        assertBackedUp("com.example.maps", "Maps_5.0.apk");
        assertBackedUp("com.example.notes", "Notes_2.1.apk");
        // Three files: the app under test is backed up too, along with Maps and Notes.
        assertEquals(3, backups.list().length);
        confirmCompletion();
        // Every listed app now has a backup, so the list is empty.
        assertEquals(0, screen.bAdapter.getCount());
    }

    @Test
    public void aBackupWhoseApkCannotBeReadSaysItFailedAndKeepsNoFile() {
        // Removing Maps' APK makes its backup fail to read; Maps is row 0 because the list is
        // sorted by label.
        new File(app.getCacheDir(), "com.example.maps.apk").delete();
        BackupActivity screen = launch(BackupActivity.class);

        ((ListView) screen.findViewById(R.id.listView)).setItemChecked(0, true);
        click(screen, R.id.ll_backup);

        // The failure shows as a toast, and no partial file is left in the folder.
        assertEquals("App backup failed", ShadowToast.getTextOfLatestToast());
        assertEquals(0, backups.list().length);
    }

    @Test
    public void backupTappedBeforeTheAppsHaveLoadedDoesNothing() {
        // An executor that drops every task keeps the app list from ever loading.
        ShadowPausedAsyncTask.overrideExecutor(task -> { });
        BackupActivity screen = launch(BackupActivity.class);

        click(screen, R.id.ll_backup);

        // No dialog appears, so the tap did nothing.
        assertEquals(null, ShadowDialog.getLatestDialog());
    }

    @Test
    public void selectionFollowsChecksCheckAllTogglesAndEndsWithTheActionMode() {
        BackupActivity screen = launch(BackupActivity.class);
        ListView list = screen.findViewById(R.id.listView);

        // Checking 2, 0, 1 and then unchecking 1 leaves items 0 and 2, returned in list order, not
        // the order they were checked.
        list.setItemChecked(2, true);
        list.setItemChecked(0, true);
        list.setItemChecked(1, true);
        list.setItemChecked(1, false);
        assertEquals(Arrays.asList(screen.bAdapter.getItem(0), screen.bAdapter.getItem(2)), screen.bAdapter.getSelected());

        // Check-all toggles: from two checked rows it selects all three, and pressed again it
        // clears them.
        screen.actionMode.getMenu().performIdentifierAction(R.id.action_check_all, 0);
        assertEquals(3, screen.bAdapter.getSelected().size());
        screen.actionMode.getMenu().performIdentifierAction(R.id.action_check_all, 0);
        assertEquals(0, screen.bAdapter.getSelected().size());

        list.setItemChecked(1, true);
        // Ending the action mode also clears the selection.
        screen.actionMode.finish();
        assertEquals(0, screen.bAdapter.getSelected().size());
    }

    @Test
    public void rowDialogBacksUpOneAppOrOpensItsDetails() throws IOException {
        BackupActivity screen = launch(BackupActivity.class);
        ListView list = screen.findViewById(R.id.listView);

        // A plain tap on row 1, Notes, opens its option dialog; option 1 opens the system's app
        // details page for that package.
        list.performItemClick(null, 1, 1);
        options().performItemClick(null, 1, 1);
        Intent details = nextStarted();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
        assertEquals("package:com.example.notes", details.getDataString());

        list.performItemClick(null, 1, 1);
        // Option 0 backs up only this app; the idle lets the task's result be posted.
        options().performItemClick(null, 0, 0);
        idle(0);
        assertBackedUp("com.example.notes", "Notes_2.1.apk");
        assertEquals(1, backups.list().length);
        confirmCompletion();
        assertEquals(Arrays.asList("Maps", "Recover All Deleted"), appNames(screen));
    }

    @Test
    public void restoreListsBackupsInstallsAndDeletesThem() throws IOException {
        // With the folder empty, the restore screen shows its not-found layout, whose button leads
        // back to backup.
        click(launch(BackupActivity.class), R.id.lin_restore_tab);
        assertOpened(RestoreActivity.class);
        RestoreActivity empty = launch(RestoreActivity.class);
        assertEquals(View.VISIBLE, empty.findViewById(R.id.lyt_not_found).getVisibility());
        click(empty, R.id.take_backup);
        assertOpened(BackupActivity.class);

        // Backs up Maps and Notes, so the restore screen has two files to list.
        BackupActivity backup = launch(BackupActivity.class);
        ((ListView) backup.findViewById(R.id.listView)).setItemChecked(0, true);
        ((ListView) backup.findViewById(R.id.listView)).setItemChecked(1, true);
        click(backup, R.id.ll_backup);

        RestoreActivity screen = launch(RestoreActivity.class);
        assertEquals(View.GONE, screen.findViewById(R.id.lyt_not_found).getVisibility());
        ListView list = screen.findViewById(R.id.listView);
        assertEquals(2, list.getAdapter().getCount());
        assertShown(list);
        assertEquals(2, list.getChildCount());
        assertShown(screen.findViewById(R.id.ll_restore));
        list.setItemChecked(0, true);
        list.setItemChecked(1, true);
        click(screen, R.id.ll_restore);
        List<String> installed = new ArrayList<>();
        // Each checked file gets its own install intent, and the loop drains the started queue.
        for (Intent install; (install = nextStarted()) != null; installed.add(install.getData().getPath())) {
            assertEquals(Intent.ACTION_VIEW, install.getAction());
            assertEquals("application/vnd.android.package-archive", install.getType());
        }
        // nextStarted returns the last-started intent first, so Maps, row 0 and installed first,
        // comes out last.
        assertEquals(Arrays.asList(new File(backups, "Notes_2.1.apk").getPath(), new File(backups, "Maps_5.0.apk").getPath()), installed);

        list.setItemChecked(0, true);
        // With row 0 checked, delete removes Maps' file and keeps Notes'.
        screen.actionMode.getMenu().performIdentifierAction(R.id.action_delete, 0);
        assertEquals(Arrays.asList("Notes_2.1.apk"), Arrays.asList(backups.list()));

        // Row 0 is now Notes, and option 1 of its dialog deletes it. With no files left, the
        // screen replaces the list with the not-found layout.
        list.performItemClick(null, 0, 0);
        options().performItemClick(null, 1, 1);
        assertEquals(0, backups.list().length);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.lyt_not_found).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.lin_list).getVisibility());
        click(screen, R.id.lin_backup_tab);
        assertOpened(BackupActivity.class);
    }
}
