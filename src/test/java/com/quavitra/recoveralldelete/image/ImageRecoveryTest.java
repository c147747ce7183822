/*
 * Tests the image recovery flow. A scan of external storage collects the image files, grouped by
 * folder, into static lists on ImagesFilesCollecter. A folder grid and a per-folder image grid
 * read from those lists, and the chosen images are restored into PhotoVideoRestore. Each test
 * writes a fixed tree of files, with set modification times, and registers a media provider. Every
 * test runs the scan before opening a folder, because the folder screens read the lists the scan
 * leaves behind.
 */
package com.quavitra.recoveralldelete.image;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.android.providers.media.MediaProvider;
import com.quavitra.recoveralldelete.AppTestBase;
import com.quavitra.recoveralldelete.R;
import com.quavitra.recoveralldelete.ScanActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class ImageRecoveryTest extends AppTestBase {
    private File storage;

    @Before
    public void makeStorage() throws IOException {
        // Registered under the "media" authority so that the restore's MediaStore inserts, checked
        // later, have somewhere to land.
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        storage = Environment.getExternalStorageDirectory();
        // The modification times (3000, 4000, and so on) set the newest-first order within a
        // folder. notes.txt is not an image, .hidden is a hidden folder, and Muted holds a
        // .nomedia file.
        write("DCIM/Camera/a.jpg", 3000);
        write("DCIM/Camera/b.png", 4000);
        write("DCIM/Camera/notes.txt", 5000);
        write("Pictures/Trips/Paris/c.jpeg", 2000);
        write(".hidden/d.jpg", 1500);
        write("Muted/.nomedia", 1000);
        write("Muted/e.jpg", 1000);
    }

    /**
     * Each file's content is its own path, so two copies compare equal only when one was copied
     * from the other.
     */
    private File write(String path, long modified) throws IOException {
        File file = new File(storage, path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(("image " + path).getBytes());
        }
        file.setLastModified(modified);
        return file;
    }

    /** Runs the scan as the image tile starts it, up to the folder grid. */
    private void scan() {
        Activity scan = launch(ScanActivity.class);
        assertShown(scan.findViewById(R.id.lin2));
        // Nothing has started yet; the next screen opens only after idling 5000.
        assertEquals(null, nextStarted());
        idle(5000);
        assertOpened(Main_Activity.class);
        assertTrue(scan.isFinishing());
    }

    private List<String> names(List<File> files) {
        List<String> names = new ArrayList<>();
        for (File file : files) {
            names.add(file.getName());
        }
        return names;
    }

    @Test
    public void scanFindsImagesInEveryFolderAndOpensTheFolderGrid() {
        scan();

        Main_Activity folders = launch(Main_Activity.class);
        GridView grid = folders.findViewById(R.id.gridView1);
        assertEquals(4, grid.getAdapter().getCount());
        assertShown(grid);
        assertEquals(4, grid.getChildCount());
        // Folders are named by their last path segment, so Pictures/Trips/Paris gives "Paris", and
        // notes.txt adds no folder.
        assertEquals(Arrays.asList("Camera", "Paris", ".hidden", "Muted"), ImagesFilesCollecter.hashMapKeys);
        TextView label = grid.getAdapter().getView(1, null, grid).findViewById(R.id.folder);
        // The label of the item at position 1 reads " Folder  1".
        assertEquals(" Folder  1", label.getText().toString());

        grid.performItemClick(null, 1, 0);
        Intent folder = nextStarted();
        assertEquals(ImageView_Activity.class.getName(), folder.getComponent().getClassName());
        // The clicked grid position travels as the "position" extra, which ImageView_Activity uses
        // to pick the folder.
        assertEquals(1, folder.getIntExtra("position", -1));
    }

    @Test
    public void scanRulesHiddenNomediaExtensionsDuplicatesAndOrder() throws IOException {
        // Adds an upper-case extension, a .gif and an image two levels under a hidden folder.
        write("DCIM/Camera/upper.JPG", 1000);
        write("DCIM/Camera/g.gif", 1000);
        write("DCIM/.thumbs/deep/h.png", 500);

        scan();

        List<String> found = names(ImagesFilesCollecter.foundFiles);
        Collections.sort(found);
        // Hidden and .nomedia folders are searched too; each file is listed once although hidden
        // and plain walks both reach it; only .jpg, .jpeg and .png count, in any case.
        assertEquals(Arrays.asList("a.jpg", "b.png", "c.jpeg", "d.jpg", "e.jpg", "h.png", "upper.JPG"), found);
        // Grouped by folder name, newest first.
        assertEquals(Arrays.asList("b.png", "a.jpg", "upper.JPG"), names(ImagesFilesCollecter.organizedByFolder.get("Camera")));
        // h.png is grouped under its own folder name "deep", not under the hidden .thumbs above
        // it, and that folder is keyed last.
        assertEquals("deep", ImagesFilesCollecter.hashMapKeys.get(ImagesFilesCollecter.hashMapKeys.size() - 1));
    }

    private ImageView_Activity openCameraFolder() {
        scan();
        // The extra is the folder's index in hashMapKeys, the same value a click on the folder
        // grid sends.
        Intent intent = new Intent().putExtra("position", ImagesFilesCollecter.hashMapKeys.indexOf("Camera"));
        return launch(ImageView_Activity.class, intent);
    }

    @Test
    public void folderShowsItsImagesAndTapsSelectThenDeselect() {
        ImageView_Activity images = openCameraFolder();
        GridView grid = images.findViewById(R.id.gridView1);
        // Camera holds a.jpg and b.png. b.png (4000) is newer than a.jpg (3000), so it comes
        // first.
        assertEquals(2, grid.getAdapter().getCount());
        assertShown(grid);
        assertEquals(3, grid.getNumColumns());
        assertEquals(2, grid.getChildCount());
        assertShown(images.findViewById(R.id.linrestore));
        assertEquals(new File(storage, "DCIM/Camera/b.png"), grid.getAdapter().getItem(0));

        View cell = grid.getAdapter().getView(1, null, grid);
        // Clicking position 1 records that position and switches its cell to the selected
        // background; a second click clears both.
        grid.performItemClick(cell, 1, 0);
        assertEquals(Collections.singletonList(1), ImageView_Activity.selectedPositions);
        assertEquals(R.drawable.gridviewitemselected, shadowOf(cell.getBackground()).getCreatedFromResId());
        // A cell recycled for another position shows that position's state.
        View recycled = grid.getAdapter().getView(0, cell, grid);
        assertEquals(R.drawable.gridviewitem, shadowOf(recycled.getBackground()).getCreatedFromResId());
        cell = grid.getAdapter().getView(1, recycled, grid);
        assertEquals(R.drawable.gridviewitemselected, shadowOf(cell.getBackground()).getCreatedFromResId());

        grid.performItemClick(cell, 1, 0);
        assertTrue(ImageView_Activity.selectedPositions.isEmpty());
        assertEquals(R.drawable.gridviewitem, shadowOf(cell.getBackground()).getCreatedFromResId());
    }

    @Test
    public void theFolderScreenShowsTheSameFolderWhenRecreated() {
        scan();
        Intent intent = new Intent().putExtra("position", ImagesFilesCollecter.hashMapKeys.indexOf("Paris"));
        ActivityController<ImageView_Activity> screen = Robolectric.buildActivity(ImageView_Activity.class, intent).setup();

        // After the activity is recreated, the grid must still show Paris.
        screen.recreate(); // as on a rotation

        GridView grid = screen.get().findViewById(R.id.gridView1);
        assertEquals(new File(storage, "Pictures/Trips/Paris/c.jpeg"), grid.getAdapter().getItem(0));
    }

    @Test
    public void aSecondScanListsEachFolderAndImageOnceWithWhatWasAdded() throws IOException {
        scan();
        // Written after the first scan, with the newest time (6000), so it must lead the Camera
        // folder after the second scan.
        write("DCIM/Camera/new.jpg", 6000);

        ImageView_Activity images = openCameraFolder();

        // The second scan must not add a folder key twice.
        assertEquals(Arrays.asList("Camera", "Paris", ".hidden", "Muted"), ImagesFilesCollecter.hashMapKeys);
        GridView grid = images.findViewById(R.id.gridView1);
        List<File> shown = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            shown.add((File) grid.getAdapter().getItem(i));
        }
        assertEquals(Arrays.asList("new.jpg", "b.png", "a.jpg"), names(shown));
    }

    @Test
    public void restoreCopiesTheSelectedImagesUnderTheirNamesAndShowsTheFolder() throws IOException {
        ImageView_Activity images = openCameraFolder();
        GridView grid = images.findViewById(R.id.gridView1);
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 0);

        click(images, R.id.linrestore);

        // Restored files land in PhotoVideoRestore at the storage root, under their original
        // names.
        File restored = new File(storage, "PhotoVideoRestore");
        for (String name : new String[]{"a.jpg", "b.png"}) {
            assertArrayEquals(Files.readAllBytes(new File(storage, "DCIM/Camera/" + name).toPath()),
                    Files.readAllBytes(new File(restored, name).toPath()));
        }
        // Exactly the two selected files are copied.
        assertEquals(2, restored.list().length);
        // Sorting by _data puts a.jpg before b.png, so the two mime types are checked in that
        // order.
        Cursor rows = app.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{"_data", "mime_type"}, null, null, "_data");
        assertEquals(2, rows.getCount());
        rows.moveToFirst();
        assertEquals(restored + "/a.jpg", rows.getString(0));
        assertEquals("image/jpeg", rows.getString(1));
        rows.moveToNext();
        assertEquals("image/png", rows.getString(1));

        CheckRestoreDialog dialog = (CheckRestoreDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("/PhotoVideoRestore/", dialog.restoreLocation.getText().toString());
        dialog.li_check.performClick();
        Intent browse = nextStarted();
        assertEquals(Intent.ACTION_GET_CONTENT, browse.getAction());
        // The intent's path may end in a slash, so that slash is stripped before comparing.
        assertEquals(restored.getPath(), browse.getData().getPath().replaceAll("/$", ""));
        assertTrue(!dialog.isShowing());
    }

    @Test
    public void restoreWithNothingSelectedShowsAToast() {
        ImageView_Activity images = openCameraFolder();

        click(images, R.id.linrestore);

        assertEquals("Please select images to restore_video !", ShadowToast.getTextOfLatestToast());
        // With nothing selected, the restore folder is not even created.
        assertTrue(!new File(storage, "PhotoVideoRestore").exists());
    }
}
