/*
 * Adds one TextView per entry to a layout. Entries come first from the raw config XML resource,
 * then from all saved preferences, each group sorted by key.
 */
package com.renratro.android.mobilebackup.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renratro.android.common.ApplicationPreferences;
import com.renratro.android.mobilebackup.uscc.R;

import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;

/**
 * Lists the config's properties and the current settings, one per line.
 */
public class DisplayPropertiesActivity extends Activity
{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_displayproperties);
        LinearLayout layout = (LinearLayout) findViewById(R.id.displayPropertiesLayout);
        Properties config = new Properties();
        try {
            config.loadFromXML(getResources().openRawResource(R.raw.config));
        }
        catch (Exception e) {
            // If the config fails to load, a single config line holds the exception text and the
            // screen still opens.
            config.put("config", e.toString());
        }
        addLines(layout, config);
        addLines(layout, new ApplicationPreferences(this).getAll());
    }

    private void addLines(LinearLayout layout, Map<?, ?> properties) {
        // Copying into a TreeMap sorts the entries by key. The keys must be mutually comparable,
        // or the copy throws ClassCastException.
        for (Map.Entry<?, ?> line : new TreeMap<Object, Object>(properties).entrySet()) {
            TextView text = new TextView(this);
            text.setText(line.getKey() + " = " + line.getValue());
            text.setTextColor(0xFF202020);
            layout.addView(text);
        }
    }
}
