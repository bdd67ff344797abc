/*
 * Gives the user a contact-restore screen with three buttons that share one click listener, which
 * picks an action by the clicked view's id. The restore button opens the system sync settings. The
 * instructions button opens a web page whose address is the base URL from preferences followed by
 * a string resource. The main-menu button starts the class from getMainMenuActivity and finishes
 * this screen. Subclasses can swap the layout, the buttons and that target class by overriding the
 * protected getters.
 */
package com.renratro.android.mobilebackup.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.renratro.android.common.ApplicationPreferences;
import com.renratro.android.mobilebackup.uscc.R;

public class CloudContactsRestoreActivity extends Activity {
    private Button mMainMenuButton;
    private Button mRestoreButton;
    private Button mInstructionsButton;
    private ApplicationPreferences mAppPrefs;

    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        // The no-title feature has to be requested before setContentView, or Android throws, so
        // these two lines must stay in this order.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(getLayout());
        // Preferences are created before any listener is attached, because the listener reads and
        // writes them on every click.
        mAppPrefs = new ApplicationPreferences(this);
        mMainMenuButton = getMainMenuButton();
        mMainMenuButton.setOnClickListener(clkListener);
        mRestoreButton = getRestoreButton();
        mRestoreButton.setOnClickListener(clkListener);
        mInstructionsButton = getInstructionsButton();
        mInstructionsButton.setOnClickListener(clkListener);

    }

    protected void onDestory() {
        super.onDestroy();

    }

    /**
     * This is a field initializer, so the listener already exists when onCreate attaches it to the
     * buttons.
     */
    View.OnClickListener clkListener = new View.OnClickListener() {
        public void onClick(View v) {
            switch (v.getId()) {
            case R.id.button_restore_1:
                Intent intent = new Intent(android.provider.Settings.ACTION_SYNC_SETTINGS);
                startActivity(intent);
                break;
            case R.id.button_restore_2:
                // The page name is appended with no separator, so the preference value must
                // already end where the page name begins.
                String instructionPage =
                        mAppPrefs.getCloudContactsInstructionUrl()
                                + getString(R.string.cloud_contact_restore_instruction_page);
                Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(instructionPage));
                startActivity(myIntent);

                break;
            case R.id.button_restore_3:
                startActivity(new Intent(CloudContactsRestoreActivity.this, getMainMenuActivity()));
                finish();
                break;
            }
            // This runs after every click, whichever case matched and even for an id not listed,
            // so the restore-instruction flag is cleared after any button press.
            mAppPrefs.setCloudContactsRestoreInstruction(false);
        }
    };

    protected int getLayout() {
        return R.layout.layout_cloud_contacts_restore;
    }

    protected Button getRestoreButton() {
        return (Button) findViewById(R.id.button_restore_1);
    }

    protected Button getInstructionsButton() {
        return (Button) findViewById(R.id.button_restore_2);
    }

    protected Button getMainMenuButton() {
        return (Button) findViewById(R.id.button_restore_3);
    }

    protected Class<?> getMainMenuActivity() {
        return MainMenuActivity.class;
    }

    protected int getRestoreInstruction() {
        return R.string.cloud_contact_restore_instruction;
    }

    protected TextView getRestoreInstructionTextView() {
        return (TextView) this.findViewById(R.id.cloud_contact_restore_instruction);
    }
}
