/*
 * Walks the app's launch path and home menu in Robolectric: intro, splash, skip screen, start
 * screen, home tiles and back buttons, both online and offline. Each test drives a screen through
 * AppTestBase's launch, click and idle helpers. It then checks which screen was started next and
 * that the current screen is finishing. Ad requests fail here, so the tests follow the paths the
 * screens take when ads fail, and they check the flags InterstitialAds keeps along the way.
 */
package com.quavitra.recoveralldelete;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import com.quavitra.recoveralldelete.Adclass.InterstitialAds;
import com.quavitra.recoveralldelete.Pref.AppPreferances;
import com.quavitra.recoveralldelete.appbackuprestore.BackupActivity;
import com.quavitra.recoveralldelete.appbackuprestore.RestoreActivity;
import com.quavitra.recoveralldelete.audio.AudioMainActivity;
import com.quavitra.recoveralldelete.audio.configs.ApplicationConfigs;
import com.quavitra.recoveralldelete.audio.configs.SizeScreen;
import com.quavitra.recoveralldelete.contact.DeletedContactsActivity;
import com.quavitra.recoveralldelete.image.Main_Activity;
import com.quavitra.recoveralldelete.splashstart.AppIntro;
import com.quavitra.recoveralldelete.splashstart.SkipCutActivity;
import com.quavitra.recoveralldelete.splashstart.SplashScreenActivity;
import com.quavitra.recoveralldelete.splashstart.StartActivity;
import com.quavitra.recoveralldelete.video.VideoMainActivity;

import org.junit.Test;

import java.io.File;

public class LaunchPathTest extends AppTestBase {

    @Test
    public void appStartMakesBackupFoldersAndStoresScreenSize() {
        // Removes the folders and the stored screen size first, so the checks show that onCreate
        // makes them. delete removes a folder only when it is empty.
        new File(ApplicationConfigs.defaultDirectory).delete();
        new File(ApplicationConfigs.defaultDirectoryAudio).delete();
        SizeScreen.saveInstance(null);

        // Calls the Application's onCreate by hand, after the call Robolectric already made when
        // it set up the app.
        app.onCreate();

        assertTrue(new File(ApplicationConfigs.defaultDirectory).isDirectory());
        assertTrue(new File(ApplicationConfigs.defaultDirectoryAudio).isDirectory());
        int width = app.getResources().getDisplayMetrics().widthPixels;
        assertEquals(width, SizeScreen.getInstance().WIDTH);
        // The half width is checked with integer division, so a width of 1081 expects 540.
        assertEquals(width / 2, SizeScreen.getInstance().W_50_PERCENT);
    }

    @Test
    public void firstLaunchShowsTwoIntroPagesThenTheSplash() {
        AppIntro intro = launch(AppIntro.class);
        TextView next = intro.findViewById(R.id.rel);

        // There is one tap per intro page. The first tap only turns the page and relabels the
        // button; no screen is started yet.
        next.performClick();
        assertEquals("Start", next.getText().toString());
        assertEquals(null, nextStarted());

        next.performClick();
        assertOpened(SplashScreenActivity.class);
        assertTrue(intro.isFinishing());
        // The stored "TRUE" is what lets laterLaunchSkipsTheIntro go straight on.
        assertEquals("TRUE", new AppPreferances(app).getIsFirstTimeLoading());
    }

    @Test
    public void laterLaunchSkipsTheIntro() {
        // Set before launch, so AppIntro moves on during its own startup, with no tap.
        new AppPreferances(app).setIsFirstTimeLoading("TRUE");

        AppIntro intro = launch(AppIntro.class);

        assertOpened(SplashScreenActivity.class);
        assertTrue(intro.isFinishing());
    }

    @Test
    public void splashOnlineFailsThroughEveryAdToTheSkipScreen() {
        Activity splash = launch(SplashScreenActivity.class);
        // The skip screen opens at 100 ms, not earlier: after 99 ms nothing has started, and one
        // more millisecond starts it.
        idle(99);
        assertEquals(null, nextStarted());

        idle(1);

        assertOpened(SkipCutActivity.class);
        assertTrue(splash.isFinishing());
        // Facebook and AdMob both failed: the next screen change offers the house ad.
        assertTrue(InterstitialAds.customFlag);
    }

    @Test
    public void splashOfflineGoesToTheSkipScreenAfter100ms() {
        goOffline();
        launch(SplashScreenActivity.class);
        idle(100);

        assertOpened(SkipCutActivity.class);
        // Offline, no ad request is sent, so AdRequestFlag stays as setUpApp left it.
        assertEquals(false, InterstitialAds.AdRequestFlag);
    }

    @Test
    public void skipScreenWithoutHouseAdsOpensTheStartScreen() {
        // Launching alone is enough: with no house ads to show, the skip screen moves on at once.
        Activity skip = launch(SkipCutActivity.class);

        assertOpened(StartActivity.class);
        assertTrue(skip.isFinishing());
    }

    @Test
    public void startScreenAsksForStorageAndOpensTheHomeMenu() {
        Activity start = launch(StartActivity.class);
        // StartActivity's only permission request comes from
        // BackUpAsyncTask.verifyStoragePermissions, and 1 is its request code.
        assertEquals(1, shadowOf(start).getLastRequestedPermission().requestCode);

        // Online, with AdLoadedFlag false as setUpApp leaves it, the click goes to
        // InterstitialAds.AdShowQue instead of starting MainActivity directly. The asserts check
        // that this path still reaches the home menu.
        click(start, R.id.btnStart);

        assertOpened(MainActivity.class);
        assertTrue(start.isFinishing());
    }

    @Test
    public void homeTilesOpenTheirScreensOnline() {
        checkHomeTiles();
    }

    @Test
    public void homeTilesOpenTheirScreensOffline() {
        goOffline();
        checkHomeTiles();
    }

    private void checkHomeTiles() {
        // The two arrays pair by index: tile i must open screens[i], and the image tile opens
        // ScanActivity.
        int[] tiles = {R.id.li_image, R.id.li_video, R.id.li_audio, R.id.li_application, R.id.li_contact};
        Class<?>[] screens = {ScanActivity.class, VideoMainActivity.class, AudioMainActivity.class,
                BackupActivity.class, DeletedContactsActivity.class};
        for (int i = 0; i < tiles.length; i++) {
            // A fresh home screen is launched for each tile, because each click finishes the one
            // before.
            Activity home = launch(MainActivity.class);
            click(home, tiles[i]);
            // nextStarted takes the intent off the queue, so the next tile starts with an empty
            // queue.
            assertEquals(screens[i].getName(), nextStarted().getComponent().getClassName());
            assertTrue(home.isFinishing());
        }
    }

    @Test
    public void afterBothAdNetworksFailTheNextScreenChangeAsksThemAgain() {
        // Within click's idle, the request this tap starts fails on both networks. nextStarted
        // then drops the VideoMainActivity intent, so the later assert sees only the new one.
        click(launch(MainActivity.class), R.id.li_video);
        assertTrue(InterstitialAds.customFlag); // the request it started failed on both networks
        nextStarted();

        // Uses performClick without click's idle, so the flags are read right after the tap,
        // before the new request fails.
        launch(MainActivity.class).findViewById(R.id.li_audio).performClick();

        assertOpened(AudioMainActivity.class);
        assertFalse(InterstitialAds.customFlag); // a new request is out
        idle(0);
        assertTrue(InterstitialAds.customFlag);
    }

    @Test
    public void backFromTheHomeMenuOpensTheStartScreen() {
        Activity home = launch(MainActivity.class);

        home.onBackPressed();

        assertOpened(StartActivity.class);
        assertTrue(home.isFinishing());
    }

    @Test
    public void adsFailOnEveryScreenAndBackGoesWhereTheScreenSays() {
        // Each pair is a screen and the screen its back button opens. RestoreActivity is checked
        // separately below, where only its finishing is asserted.
        Class<?>[][] backs = {{ScanActivity.class, MainActivity.class}, {Main_Activity.class, MainActivity.class},
                {VideoMainActivity.class, MainActivity.class}, {AudioMainActivity.class, MainActivity.class},
                {BackupActivity.class, MainActivity.class}, {DeletedContactsActivity.class, MainActivity.class}};
        for (Class<?>[] back : backs) {
            Activity screen = launch(back[0].asSubclass(Activity.class));
            idle(0); // every banner and native ad fails through to the house ads, which have none

            screen.onBackPressed();

            assertEquals(back[1].getName(), nextStarted().getComponent().getClassName());
            assertTrue(screen.isFinishing());
        }
        Activity restore = launch(RestoreActivity.class);
        restore.onBackPressed();
        assertTrue(restore.isFinishing());
    }
}
