/*
 * Share, add to gallery and picker attach each become a Command through createCommand and run
 * through performAction. performAction first writes the current picture to a scaled file, then
 * reports the send to Flurry. With draw mode on, createCommand returns a DrawCommand instead, and
 * the real command runs later in onActivityResult on the editor's output. The HD switch depends on
 * the purchase and starts HdDownloadService when the HD files are missing. Draw and HD mode states
 * are kept in shared preferences through ApplicationHelper.
 */
package com.daltetro.smileys;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;

import com.daltetro.chatbooster.aviarylib.AviaryManager;
import com.daltetro.chatbooster.core.BaseApplication;
import com.daltetro.chatbooster.core.BaseSinglePictureActivity;
import com.daltetro.chatbooster.core.CoreConstants;
import com.daltetro.chatbooster.core.command.AddToGalleryCommand;
import com.daltetro.chatbooster.core.command.Command;
import com.daltetro.chatbooster.core.command.DefaultCommandFinder;
import com.daltetro.chatbooster.core.command.SetFileResultAndFinishCommand;
import com.daltetro.chatbooster.core.command.ShareImageCommand;
import com.daltetro.chatbooster.core.fetcher.BasePicture;
import com.daltetro.chatbooster.core.inapp.InAppManager;
import com.daltetro.chatbooster.core.model.Picture;
import com.daltetro.chatbooster.core.utils.ApplicationHelper;
import com.daltetro.chatbooster.core.utils.FileProvider;
import com.daltetro.chatbooster.core.utils.SharedPreferencesHelper;
import com.daltetro.chatboosterpro.service.HdDownloadService;
import com.daltetro.smileys.command.DrawCommand;
import com.flurry.android.FlurryAgent;

import java.io.File;

/**
 * Single-picture screen of the app: the actions on the shown picture, run straight away or after
 * drawing on it when the draw mode is on.
 */
public abstract class SinglePictureActivity extends BaseSinglePictureActivity {

    /**
     * A picture with a side under MIN of the screen's is scaled to DESIRED of the screen before it
     * is sent.
     */
    private static final double DESIRED_PERCENTAGE_SCREEN_DIM_TO_SCALE = 0.9;
    private static final double MIN_SCREEN_DIM_TO_SCALE = 0.5;

    @Override
    protected int getLayoutResId() {
        // Buyers of the no-ads feature get a separate layout; the purchase is checked every time
        // the layout id is asked for.
        if (InAppManager.isFeaturePurchased(this, CoreConstants.InApp.NO_ADS)) {
            return R.layout.single_picture_activity_no_ads;
        } else {
            return R.layout.single_picture_activity;
        }
    }

    @Override
    protected boolean getDefaultValueDrawMode() {
        // Draw mode starts off until the user turns it on.
        return false;
    }

    @Override
    public int getWelcomeNumPages() {
        return AppConstants.WELCOME_NUM_PAGES;
    }

    @Override
    protected void onDrawModeSelected(boolean isDrawModeEnabled) {
        ApplicationHelper.saveModeState(this, CoreConstants.SHARED_PREFS_DRAW_MODE_ENABLED, isDrawModeEnabled);
    }

    @Override
    protected void onHDModeSelected(boolean enabled) {
        // Three cases: turning HD off is only stored; turning it on without the HD purchase opens
        // the product list at the HD entry, flips the switch back off and stores nothing; turning
        // it on with the purchase is handled below.
        if (!enabled) {
            ApplicationHelper.saveModeState(this, CoreConstants.SHARED_PREFS_HD_MODE_ENABLED, false);
        } else if (!InAppManager.isFeaturePurchased(this, CoreConstants.InApp.HD)) {
            ((BaseApplication) getApplication()).startInAppProductListActivity(this, CoreConstants.InApp.HD);
            ((CompoundButton) findViewById(R.id.grid_footer_switch_hd)).setChecked(false);
        } else {
            // The mode is stored first, and the download starts only when the check file is
            // absent, so an already unpacked HD pack is not fetched again on each toggle.
            ApplicationHelper.saveModeState(this, CoreConstants.SHARED_PREFS_HD_MODE_ENABLED, true);
            File checkFile = new File(CoreConstants.Hd.getHdDirectory(this), CoreConstants.Hd.HD_CHECK_FILE);
            if (!checkFile.exists()) {
                startService(new Intent(this, HdDownloadService.class));
            }
        }
    }

    @Override
    public void onShare(View v) {
        performAction(this, createCommand(ShareImageCommand.COMMAND_ID, new ShareImageCommand()), currentPicture);
        FlurryAgent.logEvent(CoreConstants.Flurry.EVENT_SHARE_IMAGE);
    }

    @Override
    public void onAddToGallery(View v) {
        // The file goes to the external gallery dir, named uniquely from the picture identifier;
        // with draw mode on this path goes unused, since createCommand returns a DrawCommand
        // instead.
        String outputPath = CoreConstants.getExternalGalleryDir(this) + "/"
                + BasePicture.generateUniqueName(currentPicture.getPicIdentifier());
        performAction(this, createCommand(AddToGalleryCommand.COMMAND_ID, new AddToGalleryCommand(outputPath)), currentPicture);
        FlurryAgent.logEvent(CoreConstants.Flurry.EVENT_ADD_TO_GALLERY);
    }

    /**
     * Picker mode: hands the picture back to the app that asked for it.
     */
    public void onAttach(View v) {
        performAction(this, createCommand(SetFileResultAndFinishCommand.COMMAND_ID, new SetFileResultAndFinishCommand()), currentPicture);
    }

    /**
     * With the draw mode on, the editor opens first and the command with the given id runs on its
     * output (see onActivityResult).
     */
    protected Command createCommand(String commandId, Command defaultCommand) {
        // The stored mode is read on every call, so toggling draw mode affects the next action.
        // The editor output path is in the external cache dir, and commandId tells
        // onActivityResult which command to rebuild.
        if (ApplicationHelper.getModeState(this, CoreConstants.SHARED_PREFS_DRAW_MODE_ENABLED)) {
            String path = CoreConstants.getExternalCacheDir(this) + "/"
                    + BasePicture.generateUniqueName(currentPicture.getPicIdentifier());
            return new DrawCommand(path, commandId);
        }
        return defaultCommand;
    }

    protected void performAction(Context context, Command command, Picture picture) {
        // Every action goes through this step, so commands receive a scaled file and never the
        // Picture itself.
        File file = new FileProvider().pic2file(context, picture, true,
                DESIRED_PERCENTAGE_SCREEN_DIM_TO_SCALE, MIN_SCREEN_DIM_TO_SCALE);
        command.performAction(context, file);
        // Reported after the command runs, with the draw and HD mode states as stored at that
        // moment.
        ApplicationHelper.Flurry.reportSendImage(picture,
                ApplicationHelper.getModeState(context, CoreConstants.SHARED_PREFS_DRAW_MODE_ENABLED),
                ApplicationHelper.getModeState(context, CoreConstants.SHARED_PREFS_HD_MODE_ENABLED));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the editor is handled; a cancelled edit skips the command
        // and leaves the cached input file in place.
        if (requestCode == AviaryManager.ACTION_REQUEST_FEATHER && resultCode == RESULT_OK) {
            File editedFile = new File(data.getData().getPath());
            String commandId = SharedPreferencesHelper.getStringValue(this, CoreConstants.SHARED_PREFS_CHAINED_COMMAND_ID);
            // The chained command is rebuilt from the stored id and writes into the gallery dir
            // under the edited file's name. An unknown id gives null and nothing runs, but the
            // cleanup below still happens.
            Command command = new DefaultCommandFinder().createCommand(commandId,
                    CoreConstants.getExternalGalleryDir(this) + "/" + editedFile.getName());
            if (command != null) {
                command.performAction(this, editedFile);
            }
            // The input was only a cached copy for the editor; the edited file replaces it
            String inputFileName = SharedPreferencesHelper.getStringValue(this, CoreConstants.SHARED_PREFS_CHAINED_IMAGE_NAME);
            // An empty stored name means there is nothing to delete; the result of delete is not
            // checked.
            if (!inputFileName.equals("")) {
                new File(CoreConstants.getExternalCacheDir(this), inputFileName).delete();
            }
        }
    }
}
