/*
 * Shows the About screen, with a clickable URL text and an upgrade button that share one click
 * listener. The base class supplies the version through getVersionText, which stores it in
 * version. The upgrade button uses the upgrade URL cached in preferences, or falls back to
 * downloadUrl from the raw XML config and caches that. It then opens the browser with a version
 * query string appended.
 */
package com.renratro.android.mobilebackup.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.renratro.android.bangles.common.activity.BaseAboutActivity;
import com.renratro.android.bangles.common.exception.ConfigurationException;
import com.renratro.android.common.ApplicationPreferences;
import com.renratro.android.mobilebackup.uscc.R;

import java.io.IOException;
import java.util.InvalidPropertiesFormatException;
import java.util.Properties;

public class AboutActivity extends BaseAboutActivity {
    /**
     * Stays empty until getVersionText runs; it is formatted into the upgrade query string.
     */
    String version = "";
    ApplicationPreferences mAppPrefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mAppPrefs = new ApplicationPreferences(getApplicationContext());
        
        /* About URL */
        TextView urlTxtView = (TextView) findViewById(R.id.textview_about_url);
        String text = String.format(getResources().getString(R.string.STRING_ABOUT_URL));
        // The resource string is parsed as HTML, so markup in it is rendered as styled text.
        CharSequence styledText = Html.fromHtml(text);
        urlTxtView.setText(styledText);
        urlTxtView.setOnClickListener(listener);

        Button bUpgrade = (Button) findViewById(R.id.button_upgrade);
        bUpgrade.setOnClickListener(listener);
    }

    public static final String CONFIG_DOWNLOADURL = "downloadUrl";

    /**
     * Reads R.raw.config as XML properties; a format error, a missing resource or an I/O failure
     * is each wrapped in ConfigurationException.
     */
    private Properties loadConfigProperties() throws ConfigurationException {
        Properties configProperties = new Properties();
        try {
            configProperties.loadFromXML(getResources().openRawResource(
                    R.raw.config));
        }
        catch (InvalidPropertiesFormatException e) {
            throw new ConfigurationException("Failed to load config file", e);
        }
        catch (Resources.NotFoundException e) {
            throw new ConfigurationException("Failed to load config file", e);
        }
        catch (IOException e) {
            throw new ConfigurationException("Failed to load config file", e);
        }
        return configProperties;
    }

    /**
     * Get download link for upgrade.
     */
    public String getDownloadLink() {
        // Returns null when the config cannot be loaded or has no downloadUrl entry.
        String serverUrl = null;
        try {
            Properties configProps = loadConfigProperties();
            serverUrl = configProps.getProperty(CONFIG_DOWNLOADURL);
        }
        catch (ConfigurationException e) {
            // was null to begin with
        }
        return serverUrl;
    }

    View.OnClickListener listener = new View.OnClickListener() {
        public void onClick(View v) {
            switch (v.getId()) {

                case R.id.textview_about_url: {
                    Intent myIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.STRING_ABOUT_URL_TO_GO)));
                    startActivity(myIntent);
                    break;
                }

                case R.id.button_upgrade: {
                    // The cached preference is tried first; only when it is null is the config
                    // read and its value saved. If both are null, null is saved and no browser is
                    // opened.
                    String url = mAppPrefs.getUpgradeURL(null);
                    if (url == null) {
                        url = getDownloadLink();
                        mAppPrefs.setUpgradeURL(url);
                    }
                    if (url != null) {
                        Intent browserIntent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse(url + getString(R.string.upgrade_query_string, version)));
                        startActivity(browserIntent);
                    }
                    break;
                }
            }
        }
    };

    @Override
    protected int getLayout() {
        return R.layout.layout_about;
    }

    @Override
    protected TextView getVersionTextView() {
        return ((TextView)findViewById(R.id.textview_version));
    }

    @Override
    protected String getVersionText(Object... args) {
        // args[0] must be the version string; keeping it here lets the upgrade link include it.
        version = (String)args[0];
        return getString(R.string.STRING_VERSION) + " " + version;
    }

    @Override
    protected Button getBackButton() {
        return null;
    }
}
