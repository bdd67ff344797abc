/*
 * Supplies the base application with a sync resource bundle and the raw logger configuration
 * resource id.
 */
package com.renratro.android.mobilebackup.activity;

import com.renratro.android.bangles.common.BaseApplication;
import com.renratro.android.mobilebackup.resources.SyncResourceBundleImpl;
import com.renratro.android.mobilebackup.uscc.R;
import com.renratro.android.sync.resources.SyncResourceBundle;

/**
 * Class will form the base Application object.
 */
public class AugustApplication extends BaseApplication{

    @Override
    protected SyncResourceBundle getSyncResourceBundle() {
        return new SyncResourceBundleImpl(getApplicationContext());
    }
    
    @Override
    protected int getLogConfigFileId(){
        return R.raw.logger;
    }
}
