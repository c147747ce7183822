/*
 * Tests the screen that lists contacts marked as deleted and restores them. The tests work against
 * a contacts provider registered fresh before each test and filled through the content resolver.
 * They then read both the screen's list adapter and the provider's rows to check that a restore
 * reached the data as well as the view. Permission is either granted before launch or answered
 * through the activity's own request callback.
 */
package com.quavitra.recoveralldelete.contact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.android.providers.contacts.ContactsProvider;
import com.quavitra.recoveralldelete.AppTestBase;
import com.quavitra.recoveralldelete.MainActivity;
import com.quavitra.recoveralldelete.R;
import com.quavitra.recoveralldelete.contact.entity.ContactEntity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCloseGuard;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DeletedContactsTest extends AppTestBase {

    @Before
    public void registerContacts() {
        // Runs before each test so that contact URIs resolved through the app's content resolver
        // reach an empty provider.
        Robolectric.setupContentProvider(ContactsProvider.class, ContactsContract.AUTHORITY);
    }

    /**
     * Inserts one raw contact row: a deleted value of 1 marks it as deleted, 0 as live. A null
     * name is stored as it is, and every row carries the same phone number.
     */
    private void addContact(String name, int deleted) {
        ContentValues row = new ContentValues();
        row.put(ContactsContract.RawContacts.DISPLAY_NAME_PRIMARY, name);
        row.put(ContactsContract.RawContacts.DELETED, deleted);
        row.put(ContactsContract.CommonDataKinds.Phone.NUMBER, "555-0100");
        app.getContentResolver().insert(ContactsContract.RawContacts.CONTENT_URI, row);
    }

    /**
     * Adds three deleted contacts, the third without a name, and one live one, in this order, so
     * the rows get ascending ids.
     */
    private void addFourContacts() {
        addContact("Alice Smith", 1);
        addContact("Bob Alison", 1);
        addContact(null, 1);
        addContact("Carol", 0);
    }

    private Activity open() {
        // Granting before launch lets the screen read contacts at once instead of asking for the
        // permission first.
        shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
        return launch(DeletedContactsActivity.class);
    }

    /**
     * Reads the names straight from the adapter's ContactEntity items, so it also sees rows that
     * are not laid out. It needs a non-null adapter.
     */
    private static List<String> listed(Activity screen) {
        ListAdapter adapter = ((ListView) screen.findViewById(R.id.lvDeletedContacts)).getAdapter();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            names.add(((ContactEntity) adapter.getItem(i)).getName());
        }
        return names;
    }

    /**
     * Asks the provider directly, ordered by _id, so a restore is checked in the data and not just
     * in the list.
     */
    private List<String> stillDeleted() {
        Cursor rows = app.getContentResolver().query(ContactsContract.RawContacts.CONTENT_URI,
                new String[]{ContactsContract.RawContacts.DISPLAY_NAME_PRIMARY}, "deleted = 1", null, "_id");
        List<String> names = new ArrayList<>();
        while (rows.moveToNext()) {
            names.add(rows.getString(0));
        }
        rows.close();
        return names;
    }

    private static void assertEmptyState(Activity screen) {
        TextView empty = screen.findViewById(R.id.tvshow);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals("No deleted contacts", empty.getText().toString());
        assertEquals(false, screen.findViewById(R.id.etSearch).isEnabled());
        assertEquals(View.GONE, screen.findViewById(R.id.lin).getVisibility());
    }

    @Test
    public void listsDeletedContactsAndRestoresOneThenAll() {
        addFourContacts();
        Activity screen = open();
        // The list keeps insertion order, keeps the nameless contact as null and leaves out Carol,
        // whose deleted value is 0.
        assertEquals(Arrays.asList("Alice Smith", "Bob Alison", null), listed(screen));

        ListView list = screen.findViewById(R.id.lvDeletedContacts);
        assertShown(list);
        assertEquals(3, list.getChildCount());
        // Position 1 is "Bob Alison", so after the click only the other two rows stay deleted.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        assertEquals("Restored Successfully...", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("Alice Smith", null), stillDeleted());
        // The restore clears the search, which lists every deleted contact, the nameless one too.
        assertEquals(Arrays.asList("Alice Smith", null), listed(screen));

        // Dave is inserted after the screen has loaded, so he only shows after the refresh, and he
        // is listed last.
        addContact("Dave", 1);
        click(screen, R.id.li_refresh);
        assertEquals(Arrays.asList("Alice Smith", null, "Dave"), listed(screen));

        click(screen, R.id.linrestore);
        assertEquals("All Contacts Restored...", ShadowToast.getTextOfLatestToast());
        assertEquals(0, stillDeleted().size());
        assertEquals(0, listed(screen).size());
        assertEmptyState(screen);
        // A close-guard error whose message names a Cursor means a query result was never closed.
        for (Throwable open : ShadowCloseGuard.getErrors()) {
            assertFalse("a cursor is left open", open.getMessage().contains("Cursor"));
        }

        screen.onBackPressed();
        // Going back from this screen opens MainActivity.
        assertOpened(MainActivity.class);
    }

    @Test
    public void searchKeepsNamesThatContainTheTextInAnyCase() {
        addFourContacts();
        Activity screen = open();
        EditText search = screen.findViewById(R.id.etSearch);

        // "ALI" matches "Alice Smith" and "Bob Alison" even though the case differs, while "smith"
        // matches only the first.
        search.setText("ALI");
        assertEquals(Arrays.asList("Alice Smith", "Bob Alison"), listed(screen));
        search.setText("smith");
        assertEquals(Arrays.asList("Alice Smith"), listed(screen));
        // A contact without a name drops out of a search, and an empty one lists it again.
        search.setText("");
        assertEquals(Arrays.asList("Alice Smith", "Bob Alison", null), listed(screen));
        // A search text longer than every name matches none of them.
        search.setText("Alice Smith and more");
        assertEquals(0, listed(screen).size());
    }

    @Test
    public void withNoDeletedContactsTheEmptyStateShows() {
        // Only a live contact exists, so nothing qualifies for the list.
        addContact("Carol", 0);

        Activity screen = open();

        assertEquals(0, listed(screen).size());
        assertEmptyState(screen);
        // With no deleted contacts the search field is hidden as well as disabled.
        assertEquals(View.GONE, screen.findViewById(R.id.etSearch).getVisibility());
    }

    @Test
    public void asksForThePermissionAndADenialShowsAToast() {
        addFourContacts();
        // Both the cancelled and the denied request show a toast, which gives the count of 2
        // below.
        assertEquals(0, answerPermissionRequest().size()); // cancelled: no results come back
        assertEquals(0, answerPermissionRequest(PackageManager.PERMISSION_DENIED).size());
        assertEquals("Until you grant the permission, we cannot display contacts", ShadowToast.getTextOfLatestToast());
        assertEquals(2, ShadowToast.shownToastCount());

        // Once granted, the three deleted contacts added above are listed.
        assertEquals(3, answerPermissionRequest(PackageManager.PERMISSION_GRANTED).size());
    }

    /** Opens the screen without the permission, answers its request and returns what it lists. */
    private List<String> answerPermissionRequest(int... answer) {
        // Launched without the permission, so the screen's only path to data is its permission
        // request.
        Activity screen = launch(DeletedContactsActivity.class);
        ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
        assertEquals(Arrays.asList(Manifest.permission.READ_CONTACTS), Arrays.asList(request.requestedPermissions));
        // The grant is recorded on the app first, because the screen reads contacts right after
        // the callback.
        if (answer.length > 0 && answer[0] == PackageManager.PERMISSION_GRANTED) {
            shadowOf(app).grantPermissions(Manifest.permission.READ_CONTACTS);
        }
        // A cancelled request comes back with empty permission and result arrays, so both arrays
        // are passed empty when no answer is given.
        screen.onRequestPermissionsResult(request.requestCode, answer.length > 0 ? request.requestedPermissions : new String[0], answer);
        ListView list = screen.findViewById(R.id.lvDeletedContacts);
        // A screen that never loaded has no adapter; that case counts as an empty list.
        return list.getAdapter() == null ? new ArrayList<String>() : listed(screen);
    }
}
