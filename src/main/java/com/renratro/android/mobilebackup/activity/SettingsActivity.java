/*
 * Gives BaseSettingsActivity the layout, button ids, button views and target activity classes for
 * the settings menu. The entries are account info, auto sync, change PIN, help and language, plus
 * the error screen class. Each button is supplied twice, once as an id and once as a view looked
 * up by that same id. The two groups must name the same resource, or the base class would mix up
 * views.
 */
package com.renratro.android.mobilebackup.activity;

import android.widget.Button;

import com.renratro.android.bangles.common.activity.BaseSettingsActivity;
import com.renratro.android.mobilebackup.uscc.R;

public class SettingsActivity extends BaseSettingsActivity
{

    @Override
    protected int getAccountInfoButtonId()
    {
        return R.id.button_accountinfo;
    }

    @Override
    protected int getAutoSyncButtonId()
    {
        return R.id.button_autobackup;
    }

    @Override
    protected int getChangePinButtonId()
    {
        return R.id.button_changepin;
    }

    @Override
    protected int getHelpButtonId()
    {
        return R.id.button_settings_help;
    }

    @Override
    protected int getLangButtonId()
    {
        return R.id.button_language;
    }

    @Override
    protected Class<?> getAccountInfoActivityClass()
    {
        return AccountInfoActivity.class;
    }

    @Override
    protected Class<?> getAutoSyncDetailsActivityClass()
    {
        return AutosyncDetailsActivity.class;
    }

    @Override
    protected Class<?> getChangePinActivityClass()
    {
        return ChangePinActivity.class;
    }

    @Override
    protected Class<?> getErrorScreenActivityClass()
    {
        return ErrorScreenActivity.class;
    }

    @Override
    protected Class<?> getHelpActivityClass()
    {
        return SettingsHelpActivity.class;
    }

    @Override
    protected Class<?> getLanguageActivityClass()
    {
        return LanguageActivity.class;
    }

    @Override
    protected float getSpanishTextSize()
    {
        // Text size for Spanish, returned as a plain float to the base class.
        return 19f;
    }

    @Override
    protected int getLayout()
    {
        return R.layout.layout_settings;
    }

    @Override
    protected Button getAccountInfoButton()
    {
        return (Button) findViewById(R.id.button_accountinfo);
    }

    @Override
    protected Button getAutoSyncButton()
    {
        return (Button) findViewById(R.id.button_autobackup);
    }

    @Override
    protected Button getChangePinButton()
    {
        return (Button) findViewById(R.id.button_changepin);
    }

    @Override
    protected Button getHelpButton()
    {
        return (Button) findViewById(R.id.button_settings_help);
    }

    @Override
    protected Button getLangButton()
    {
        return (Button) findViewById(R.id.button_language);
    }

    @Override
    protected Class<?> getDataOptionsActivityClass()
    {
        // No data-options entry is supplied: the class, id and button come back as null, 0 and
        // null.
        return null;
    }

    @Override
    protected int getDataOptionsId()
    {
        return 0;
    }

    @Override
    protected Button getDataOptionsButton()
    {
        return null;
    }

}
