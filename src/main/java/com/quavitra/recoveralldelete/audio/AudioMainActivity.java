package com.quavitra.recoveralldelete.audio;

import android.provider.MediaStore;

import com.quavitra.recoveralldelete.R;
import com.quavitra.recoveralldelete.audio.configs.ApplicationConfigs;
import com.quavitra.recoveralldelete.video.VideoMainActivity;

/**
 * Backs up the device's audio files into one zip and restores them, as VideoMainActivity does with
 * videos, in the audio backup folder.
 */
public class AudioMainActivity extends VideoMainActivity {

    @Override
    protected void initConfigs() {
        super.initConfigs();
        fileExtract = ApplicationConfigs.dir_ExtractAudio;
        fileCompress = ApplicationConfigs.dir_Compress_Audio;
        defaultDir = ApplicationConfigs.defaultDirectoryAudio;
        mediaUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        msgWaitBackup = R.string.msg_wait_backup_audio;
        msgWaitRestore = R.string.msg_wait_restore_audio;
    }
}
