/*
 * Lists backed-up APK files and lets the user reinstall or delete them, either one at a time
 * through a tap dialog or in bulk through the list's multi-select action mode. refreshList reloads
 * the models from Utils.loadBackupAPK, builds a fresh RestoreListAdapter and reattaches the
 * choice-mode listener. Deletions call it right away, and onResume calls it again after returning
 * from the installer or the backup screen. Selection is held both as the ListView's checked rows
 * and in the adapter's own selected set, and the listener keeps the two in step. The tabs and the
 * backup button hand off to BackupActivity.
 */
package com.quavitra.recoveralldelete.appbackuprestore;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDialog;
import android.support.v7.widget.Toolbar;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.facebook.FacebookSdk;
import com.facebook.ads.AdSettings;
import com.facebook.appevents.AppEventsLogger;
import com.quavitra.recoveralldelete.Adclass.CommonBannerAd;
import com.quavitra.recoveralldelete.Adclass.SmallCommon;
import com.quavitra.recoveralldelete.CommoUseKeyClass.AllKeyStore;
import com.quavitra.recoveralldelete.R;
import com.quavitra.recoveralldelete.appbackuprestore.data.Utils;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("WrongConstant")
public class RestoreActivity extends AppCompatActivity {

    ListView listView;
    public RestoreListAdapter rAdapter;
    ProgressBar progressBar;
    LinearLayout restoreButton,takeBackupButton,restoreTabLayout,backupTabLayout,listLayout;
    LinearLayout notFoundLayout;
    /**
     * Set when the action mode is created and returned by getActionMode; onDestroyActionMode only
     * resets allChecked and leaves this field as it is.
     */
    ActionMode actionMode = null;
    /**
     * Replaced as a whole on each refreshList; it starts empty until the first load in onCreate.
     */
    List<RestoreModel> models = new ArrayList<>();
    private Context context;
    private Toolbar animtoolbar;

    private AbsListView.MultiChoiceModeListener multiChoiceModeListener = new AbsListView.MultiChoiceModeListener() {
        @Override
        public void onItemCheckedStateChanged(ActionMode mode, int position, long id, boolean checked) {
            // getCheckedItemCount already includes the row that just changed, so the title shows
            // the new total.
            mode.setTitle(listView.getCheckedItemCount() + " selected");

            // Mirrors the check into the adapter, because the delete and restore actions read the
            // adapter's getSelected rather than the ListView's checked rows.
            rAdapter.setSelected(position, checked);

        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {

            switch (item.getItemId()) {
                case R.id.action_delete:
                    // Deletes first, then rebuilds the list so that only the files that still
                    // exist are shown.
                    deleteApkFiles(rAdapter.getSelected());
                    refreshList();
                    return true;
                case R.id.action_check_all:
                    toogleCheckAll();
                    return true;
                default:
                    break;
            }
            // Returning false leaves unhandled menu items to other handlers.
            return false;
        }

        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            mode.getMenuInflater().inflate(R.menu.restore_context_menu,menu);
            mode.setTitle(listView.getCheckedItemCount() + " conversation selected");
            actionMode = mode;
            return true;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            // Resets the flag so the next check-all toggle in a new action mode starts by checking
            // every row.
            allChecked = false;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            // False tells the framework that the menu was not changed.
            return false;
        }
    };
    /**
     * The toggle state for check-all; toogleCheckAll flips it on each press.
     */
    boolean allChecked = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apprestore);
        // The SDK is initialized before the event logger is activated on the next line.
        FacebookSdk.sdkInitialize(getApplicationContext());
        AppEventsLogger.activateApp(this);
        AdSettings.addTestDevice(AllKeyStore.FbTestKey);
        FrameLayout adcontainer =  findViewById(R.id.native_ad_container);
        ImageView img_Banner = findViewById(R.id.Img_Banner);
        new SmallCommon(this, adcontainer, img_Banner);

        RelativeLayout adContainer = findViewById(R.id.adViewContainer);
        CommonBannerAd.BannerAdd(RestoreActivity.this, adContainer);
        // Must be assigned before refreshList, which uses context to load the backups and to build
        // the adapter.
        context = this;

        listView = (ListView) findViewById(R.id.listView);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        restoreButton = (LinearLayout) findViewById(R.id.ll_restore);
        notFoundLayout = (LinearLayout) findViewById(R.id.lyt_not_found);
        listLayout = (LinearLayout) findViewById(R.id.lin_list);
        takeBackupButton = (LinearLayout) findViewById(R.id.take_backup);
        // Runs only after all the views it touches (listView, notFoundLayout, listLayout) are
        // bound above.
        refreshList();

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                dialogApkFileOption(position);
            }
        });
        restoreButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Acts on whatever the adapter reports as selected, which is filled through the
                // action mode's check callbacks.
                restoreApkFiles(rAdapter.getSelected());
                refreshList();
            }
        });
        takeBackupButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(RestoreActivity.this,BackupActivity.class);
                startActivity(intent);

            }
        });
        backupTabLayout = (LinearLayout) findViewById(R.id.lin_backup_tab);
        restoreTabLayout = (LinearLayout) findViewById(R.id.lin_restore_tab);
        backupTabLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(RestoreActivity.this,BackupActivity.class);
                // CLEAR_TOP removes any activities above an existing BackupActivity in the task
                // instead of stacking another copy.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                startActivity(intent);
            }
        });

        restoreTabLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(RestoreActivity.this,RestoreActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });
    }


    @Override
    public void onResume(){

        super.onResume();
        refreshList();
    }



    public void refreshList(){

        // A new adapter is built on every refresh, so the adapter's selected set starts over each
        // time.
        models = Utils.loadBackupAPK(context);
        rAdapter = new RestoreListAdapter(context, models);
        listView.setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE_MODAL);
        listView.setMultiChoiceModeListener(multiChoiceModeListener);
        listView.setAdapter(rAdapter);
        // An empty result hides the list and shows the not-found layout instead.
        if(models.size()==0){

            notFoundLayout.setVisibility(View.VISIBLE);
            listLayout.setVisibility(View.GONE);
        }
        else {
            notFoundLayout.setVisibility(View.GONE);
            listLayout.setVisibility(View.VISIBLE);
        }

    }

    private void toogleCheckAll() {
        // XOR with true flips the flag, for example false ^ true gives true, and true ^ true gives
        // false.
        allChecked = allChecked ^ true;

        // Checks or unchecks each row in the ListView. The adapter is then set as a whole below,
        // so its selection matches even if a row's state did not change.
        for (int i = 0; i < rAdapter.getCount(); i++) {
            listView.setItemChecked(i, allChecked);
        }
        if (allChecked) {
            rAdapter.selectAll();
        } else {
            rAdapter.resetSelected();
        }
    }

    public ActionMode getActionMode() {
        return actionMode;
    }

    private void dialogApkFileOption(final int pos) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        // The row's model is captured when the dialog opens, so the chosen action applies to that
        // file.
        final RestoreModel item = rAdapter.getItem(pos);

        builder.setTitle("What would you like to do?");

        final ListView modeList = new ListView(context);
        modeList.setPadding(25, 25, 25, 25);
        ArrayAdapter modeAdapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1,
                new String[]{"Restore", "Delete file"});
        modeList.setAdapter(modeAdapter);
        builder.setView(modeList);
        // The dialog is created before the item listener is set so that the listener can dismiss
        // it.
        final AppCompatDialog dialog = builder.create();
        modeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                dialog.dismiss();

                // Wraps the single item in a list so the same bulk restore and delete methods can
                // be reused.
                List<RestoreModel> list = new ArrayList<>();
                list.add(item);
                switch (position) {
                    // The positions follow the adapter array: 0 is "Restore" and 1 is "Delete
                    // file".
                    case 0:
                        // There is no refresh here; onResume reloads the list when the installer
                        // returns to this screen.
                        restoreApkFiles(list);
                        break;

                    case 1:
                        deleteApkFiles(list);
                        refreshList();
                        break;

                }
            }
        });
        dialog.show();
    }

    private void restoreApkFiles(List<RestoreModel> list) {
        Intent intent;
        for (RestoreModel model : list) {
            // Each file gets its own ACTION_VIEW intent with the APK MIME type, so selecting three
            // files starts three installer screens one after another.
            intent = new Intent(Intent.ACTION_VIEW);
            // This flag drops the installer screen from the task when the task is reset.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
            intent.setDataAndType(Uri.fromFile(model.getFile()), "application/vnd.android.package-archive");
            startActivity(intent);
        }

    }

    private void deleteApkFiles(List<RestoreModel> list) {

        for (RestoreModel model : list) {

            // Skips files that are already gone. The result of delete is ignored, so a file that
            // could not be deleted simply shows up again on the next refresh.
            if (model.getFile().exists()) {
                model.getFile().delete();
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
