/*
 * Lists raw contacts that the contacts provider has flagged deleted, and restores them by clearing
 * that flag, either for one tapped row or for all flagged rows at once. onCreateView binds the
 * views, then showDeletedContats checks READ_CONTACTS and loads rows through getDeletedContacts,
 * which also switches the screen between the list and an empty state. The rows go into a
 * DeletedAdapter. Each row view carries its raw contact id as a tag, and ItemRestoreClickListener
 * hands that tag to restoreContact. The contacts field is shared state: SearchTextWatcher filters
 * it into a fresh adapter, and both restore paths clear it and reload.
 */
package com.quavitra.recoveralldelete.contact;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.FacebookSdk;
import com.facebook.ads.AdSettings;
import com.facebook.appevents.AppEventsLogger;
import com.quavitra.recoveralldelete.Adclass.CommonBannerAd;
import com.quavitra.recoveralldelete.Adclass.SmallCommon;
import com.quavitra.recoveralldelete.CommoUseKeyClass.AllKeyStore;
import com.quavitra.recoveralldelete.MainActivity;
import com.quavitra.recoveralldelete.R;
import com.quavitra.recoveralldelete.contact.entity.ContactEntity;

import java.util.ArrayList;

public class DeletedContactFrag extends Fragment {

    /**
     * The host activity, cast once in onCreateView. It serves as the Context for the resolver, the
     * permission check, toasts and inflation, so it must be set before any load runs.
     */
    AppCompatActivity activity;
    ListView listView;
    DeletedAdapter adapter;
    TextView emptyText;

    LinearLayout refreshLayout, restoreLayout, backLayout, contentLayout;

    EditText searchEdit;
    /**
     * The full list from the last load. The search watcher filters this list and never changes it.
     * Both restore paths clear it before reloading.
     */
    ArrayList<ContactEntity> contacts = new ArrayList<>();
    TextView tapText;
    /**
     * Counts the update calls in restoreAll that changed at least one row. It accumulates across
     * calls, and nothing in this class resets it.
     */
    int restoredCount = 0;
    /**
     * Request code passed to requestPermissions and matched again in onRequestPermissionsResult so
     * that loading resumes once permission is granted.
     */
    private static final int PERMISSIONS_REQUEST_READ_CONTACTS = 100;

    public DeletedContactFrag() {
        // Required empty public constructor
    }

    /**
     * Initializes the Facebook SDK and the ad views and wires the refresh, back and restore
     * buttons. It then binds the list widgets, loads the data and attaches the list and search
     * listeners.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.activity_main_contact, container, false);

        FacebookSdk.sdkInitialize(getActivity().getApplicationContext());
        AppEventsLogger.activateApp(getActivity());
        AdSettings.addTestDevice(AllKeyStore.FbTestKey);

        FrameLayout framesmall = (FrameLayout) v.findViewById(R.id.native_ad_container);
        ImageView imgsmall = (ImageView) v.findViewById(R.id.Img_Banner);

        new SmallCommon(getActivity(), framesmall, imgsmall);




        RelativeLayout adContainar=(RelativeLayout)v.findViewById(R.id.adViewContainer);
        CommonBannerAd.BannerAdd(getActivity(), adContainar);


        // Must be assigned before showDeletedContats below, which reads it for the permission
        // check and the content resolver.
        activity = (AppCompatActivity) getActivity();
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        contentLayout = (LinearLayout) v.findViewById(R.id.lin);
        restoreLayout = (LinearLayout) v.findViewById(R.id.linrestore);
        backLayout = (LinearLayout) v.findViewById(R.id.li_back);
        refreshLayout = (LinearLayout) v.findViewById(R.id.li_refresh);

        refreshLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                showDeletedContats();
            }
        });

        backLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                // Back starts a new MainActivity and finishes the host activity, rather than
                // popping the back stack.
                Intent intent = new Intent(getActivity(), MainActivity.class);
                startActivity(intent);
                activity.finish();
            }
        });

        restoreLayout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Restore-all does nothing when no deleted contacts are loaded, for example when
                // permission was denied and the list was never filled.
                if (contacts != null) {
                    if (contacts.size() > 0) {
                        restoreAll();
                    }
                }
            }
        });

        // mappingWidgets has to run before showDeletedContats, because loading writes to listView,
        // emptyText, searchEdit and tapText. In the other order those fields would still be null.
        mappingWidgets(v);
        showDeletedContats();

        // The item listener reads each row's tag, which DeletedAdapter.getView sets to the raw
        // contact id.
        listView.setOnItemClickListener(new ItemRestoreClickListener());

        searchEdit.addTextChangedListener(new SearchTextWatcher());
        setHasOptionsMenu(true);

        return v;
    }

    public void toolBarSetting() {
        activity.getSupportActionBar().setTitle(getResources().getString(R.string.deleted_contacts));
    }

    public void mappingWidgets(View v) {

        searchEdit = (EditText) v.findViewById(R.id.etSearch);
        emptyText = (TextView) v.findViewById(R.id.tvshow);
        listView = (ListView) v.findViewById(R.id.lvDeletedContacts);
        tapText = (TextView) v.findViewById(R.id.tvTap);
    }

    @SuppressLint("WrongConstant")
    public void showDeletedContats() {
        // On Android 6.0 and later, when READ_CONTACTS is missing, the method only asks for it and
        // returns without touching the list. onRequestPermissionsResult calls the method again
        // once permission is granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && activity.checkSelfPermission(Manifest.permission.READ_CONTACTS)
                != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.READ_CONTACTS},
                    PERMISSIONS_REQUEST_READ_CONTACTS);
            return;
        }

        // Replaces the shared contacts list with the fresh result and builds the adapter over that
        // same list, so search and restore work on what is shown.
        contacts = getDeletedContacts();
        adapter = new DeletedAdapter(contacts);
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case PERMISSIONS_REQUEST_READ_CONTACTS: {
                // A denial, or a request cancelled with no results, only shows a toast. The list
                // stays as it was until refresh is tapped and permission is asked again.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    showDeletedContats();
                } else {

                    Toast.makeText(activity, "Until you grant the permission, we cannot display contacts", Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    /**
     * Clears the deleted flag on every flagged raw contact, reloads if any were found, and then
     * leaves the screen in its empty state.
     */
    public void restoreAll() {

        ContentValues values = new ContentValues();
        values.put(ContactsContract.RawContacts.DELETED, 0);
        // A selection made of the column name alone matches rows whose deleted column is nonzero,
        // that is, those flagged deleted.
        String WhereClause = ContactsContract.RawContacts.DELETED;
        ContentResolver resolver = activity.getContentResolver();
        Cursor cur = resolver.query(ContactsContract.RawContacts.CONTENT_URI, null, WhereClause, null, null);
        Log.i("count", "" + cur.getCount());
        if (cur.getCount() > 0) {
            cur.moveToFirst();

            do {
                String deletedContactId = cur.getString(cur.getColumnIndex(ContactsContract.RawContacts.DELETED));

                if ("1".equals(deletedContactId)) {
                    // The selection is deleted=1 across the whole table, not only the current row,
                    // so the first flagged row restores every deleted contact. A later update in
                    // the same loop matches nothing and does not add to restoredCount.
                    int updatedRows = resolver.update(ContactsContract.RawContacts.CONTENT_URI, values, ContactsContract.RawContacts.DELETED + "=1", null);
                    if (updatedRows > 0) {
                        restoredCount = restoredCount + 1;
                    }
                }
            } while (cur.moveToNext());


            Toast.makeText(activity, "All Contacts Restored...", Toast.LENGTH_LONG).show();
            contacts.clear();
            showDeletedContats();
        }
        cur.close();

        // These empty-state steps run even when the query found nothing. The tap hint slides down
        // and RestoreAnimationListener hides it at the end, and the search box is disabled with a
        // no-contact hint.
        Animation anim = AnimationUtils.loadAnimation(activity, R.anim.slide_down);
        emptyText.setVisibility(View.VISIBLE);
        tapText.startAnimation(anim);
        anim.setAnimationListener(new RestoreAnimationListener());

        searchEdit.setHintTextColor(getResources().getColor(R.color.orange));
        emptyText.setBackgroundColor(getResources().getColor(R.color.white));
        searchEdit.setHint(getResources().getString(R.string.no_contact));
        emptyText.setText(getResources().getString(R.string.no_contact));
        searchEdit.setEnabled(false);
    }

    /**
     * Builds one ContactEntity per raw contact flagged deleted, holding its id, display name and a
     * number. As a side effect, it switches the layout depending on whether any were found.
     */
    public ArrayList<ContactEntity> getDeletedContacts() {
        ArrayList<ContactEntity> oldContacts = new ArrayList<ContactEntity>();
        String WhereClause = ContactsContract.RawContacts.DELETED;
        ContentResolver resolver = activity.getContentResolver();
        Cursor cursor = resolver.query(ContactsContract.RawContacts.CONTENT_URI, null, WhereClause, null, null);
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            do {
                ContactEntity contactEntity = new ContactEntity();
                String id = cursor.getString(cursor.getColumnIndex(ContactsContract.RawContacts._ID));
                contactEntity.setId(id);


                // A second query per contact reads the RawContactsEntity rows whose _ID equals
                // this id. The number column of the first row becomes the number, or "" when there
                // are no rows. For example, three deleted contacts cost one outer query plus three
                // inner ones.
                final Cursor phones = resolver.query(ContactsContract.RawContactsEntity.CONTENT_URI, null,
                        ContactsContract.RawContactsEntity._ID + " = " + id, null, null);
                if (phones != null && phones.moveToFirst()) {
                    final int contactNumberColumnIndex = phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
                    contactEntity.setNumber(phones.getString(contactNumberColumnIndex));
                } else {
                    contactEntity.setNumber("");
                }
                phones.close();

                // The primary display name may be null, and SearchTextWatcher handles that case.
                contactEntity.setName(cursor.getString(cursor.getColumnIndex(ContactsContract.RawContacts.DISPLAY_NAME_PRIMARY)));
                oldContacts.add(contactEntity);

                this.contacts.add(contactEntity);
            } while (cursor.moveToNext());
        }
        cursor.close();

        // Empty case: the list area and search box are hidden and the no-contact message shows.
        // The tap hint slides down, and EmptyStateAnimationListener then hides it.
        if (oldContacts.size() <= 0) {
            contentLayout.setVisibility(View.GONE);
            emptyText.setVisibility(View.VISIBLE);
            searchEdit.setVisibility(View.GONE);
            Animation anim = AnimationUtils.loadAnimation(activity, R.anim.slide_down);
            tapText.startAnimation(anim);
            anim.setAnimationListener(new EmptyStateAnimationListener());
            emptyText.setBackgroundColor(getResources().getColor(R.color.white));
            emptyText.setText(getResources().getString(R.string.no_contact));
            searchEdit.setEnabled(false);
            searchEdit.setHint(getResources().getString(R.string.no_contact));
            searchEdit.setHintTextColor(getResources().getColor(R.color.orange));
        } else {
            // Non-empty case: search is re-enabled with its normal hint and grey color, undoing an
            // empty state shown by an earlier load.
            contentLayout.setVisibility(View.VISIBLE);
            searchEdit.setVisibility(View.VISIBLE);
            emptyText.setVisibility(View.GONE);
            searchEdit.setEnabled(true);
            searchEdit.setHint(getResources().getString(R.string.search_contact));
            searchEdit.setHintTextColor(getResources().getColor(R.color.gray3));
            Animation anim = AnimationUtils.loadAnimation(activity, R.anim.slide_up);
            tapText.setVisibility(View.GONE);
            tapText.startAnimation(anim);
        }
        return oldContacts;
    }


/*
*--------------------------------Item Restore Click Listener -------------------------------------
*/

    class ItemRestoreClickListener implements OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The tag holds the raw contact id that getView stored on this row. It stays correct
            // after filtering, when list positions no longer line up with the contacts list.
            String contactId = view.getTag().toString();
            restoreContact(contactId);
        }
    }

    /**
     * Sets deleted=0 on the one raw contact with this id. On success it shows a toast, clears the
     * list and reloads; when zero rows change, the list is left as it was.
     */
    public void restoreContact(String id) {
        Log.i("ID", "::" + id);
        String WhereClause = ContactsContract.RawContacts._ID + "=" + id;
        ContentValues values = new ContentValues();
        values.put(ContactsContract.RawContacts.DELETED, 0);
        int updatedRows = activity.getContentResolver().update(ContactsContract.RawContacts.CONTENT_URI, values, WhereClause, null);
        if (updatedRows > 0) {
            Toast.makeText(activity, "Restored Successfully...", Toast.LENGTH_LONG).show();
            contacts.clear();
            showDeletedContats();
        }
        // Clearing the box fires SearchTextWatcher with an empty query, which shows every contact
        // in the freshly loaded list.
        searchEdit.setText("");
    }

/*
* --------------------------------- Deleted Contacts Adapter ---------------------------------------
*/

    public class DeletedAdapter extends BaseAdapter {
        TextView nameView;
        ArrayList<ContactEntity> items = new ArrayList<>();

        public DeletedAdapter(ArrayList<ContactEntity> oldContacts) {
            items = oldContacts;
        }

        @Override
        public int getCount() {

            return items.size();
        }

        @Override
        public Object getItem(int position) {

            return items.get(position);
        }

        @Override
        public long getItemId(int position) {

            // Item ids are positions, not contact ids; the row tag carries the contact id instead.
            return position;
        }

        @SuppressLint("WrongConstant")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ContactEntity contactEntity = items.get(position);
            LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Reuses a recycled row view when the ListView passes one, and inflates contact_item
            // only when none is given.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.contact_item, null);
            }


            nameView = (TextView) convertView.findViewById(R.id.tvName);

            nameView.setText(contactEntity.getName());

            // The tag is set on every bind, so a recycled row never keeps the previous contact's
            // id.
            convertView.setTag(contactEntity.getId());
            return convertView;
        }

    }


    /*
    * ------------------------------ Search Text Watcher ------------------------------------------
    * */
    class SearchTextWatcher implements TextWatcher {

        /**
         * Each keystroke builds a filtered copy of contacts and sets a new DeletedAdapter, so
         * deleting characters widens the result again.
         */
        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            // The match is a case-insensitive substring. Names shorter than the query are skipped
            // before the substring test. Contacts with a null name pass only an empty query, so
            // clearing the box lists every contact again.
            int textLength = charSequence.length();
            ArrayList<ContactEntity> tempArrayList = new ArrayList<ContactEntity>();
            // Example: the query "An" becomes "an". "Daniel" (length 6, at least 2) lowercases to
            // "daniel", which contains "an", so it is kept. "A" (length 1, under 2) is skipped.
            for (ContactEntity c : contacts) {
                if (c.getName() != null) {
                    if (textLength <= c.getName().length()) {
                        if (c.getName().toLowerCase().contains(charSequence.toString().toLowerCase())) {
                            tempArrayList.add(c);
                        }
                    }
                } else if (textLength == 0) {
                    tempArrayList.add(c);
                }
            }


            // The adapter field now points to the filtered adapter until showDeletedContats
            // replaces it.
            adapter = new DeletedAdapter(tempArrayList);
            listView.setAdapter(adapter);

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }



    /*
    * --------------------------------- Empty State Animation Listener Start -------------------------
    * */
    class EmptyStateAnimationListener implements AnimationListener {
        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }

        /**
         * Hides the tap hint once its slide-down ends after a load that found no deleted contacts.
         */
        @Override
        public void onAnimationEnd(Animation animation) {
            tapText.setVisibility(View.GONE);
        }

    }
    /*
    * --------------------------------- Empty State Animation Listener End -------------------------
    * */



    /*
    * --------------------------------- Restore Animation Listener Start -------------------------
    * */

    class RestoreAnimationListener implements AnimationListener {
        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }

        /**
         * Hides the tap hint once the slide-down started at the end of restoreAll finishes.
         */
        @Override
        public void onAnimationEnd(Animation animation) {
            tapText.setVisibility(View.GONE);
        }

    }
    /*
    * --------------------------------- Restore Animation Listener End -------------------------
    * */








}
