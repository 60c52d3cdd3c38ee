/*
 * Base activity that runs every context it is attached to through updateLocale with the app's
 * configured locale, logs a page view on each start, and ties an ad manager to the lifecycle.
 * onResume calls initAd each time, and the AdManager is created only the first time ads are
 * enabled and the layout has an ad_layout view. onPause and onDestroy pass on to that manager.
 * Subclasses override getPageName to name their page in analytics.
 */
package com.obrobex.customplan;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.obrobex.firebase_analytics.AppEvents;

import java.util.Locale;

import unnamed.AdLoader;
import unnamed.AdManager;
import unnamed.AppConfig;

public class CPBaseActivity extends AppCompatActivity {

    public LinearLayout adLayout;
    protected AdManager adManager;

    public static Context updateLocale(Context context , Locale locale){
        try {
            Resources resources = context.getResources();
            Configuration configuration = resources.getConfiguration();
            // API 17 and later use setLocale, while older versions assign the locale field
            // directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                configuration.setLocale(locale);
            }else {
                configuration.locale = locale;
            }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // On API 24 and later, a new context built from the changed configuration is
                // returned. On older versions the same context comes back with only its resources
                // updated. If an exception occurs, whatever context was reached is returned.
                context = context.createConfigurationContext(configuration);
            }
            context.getResources().updateConfiguration(configuration, null);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return context;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
            super.attachBaseContext(updateLocale(newBase,AppConfig.getLocale()));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        int orientation = newConfig.orientation;
        int hardKeyboardHidden = newConfig.hardKeyboardHidden;

        super.onConfigurationChanged( newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void onDestroy() {
        if(adManager != null) {
            adManager.destroy(this);
            // Set to null so later pause calls, and a repeated destroy, skip the released manager.
            adManager = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        if(adManager != null) {
            adManager.pause();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        // initAd runs first, so a manager created on this resume is resumed straight away.
        initAd();
        if(adManager != null) {
            adManager.resume();
        }
        super.onResume();
    }


    @Override
    protected void onStart() {
        super.onStart();
        try {
            AppEvents.logPageView(this, getPageName());
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error error) {
            error.printStackTrace();
        }
    }

    protected String getPageName() {
        return getClass().getSimpleName();
    }


    /**
     * 加载广告至广告容器内
     */
    public void initAd() {
        //是否显示广告
        if(!AppConfig.getInstance().showAd){
            return;
        }


        int adLayoutId = R.id.ad_layout;
        adLayout = (LinearLayout)findViewById(adLayoutId);
        if(adLayout == null){
            return;
        }

        // The manager is created once; it uses the shared adLoader from AppConfig, whose listener
        // is replaced by a callback bound to this activity.
        if(adManager == null){
            AdLoader adLoader = AppConfig.getInstance().adLoader;
            adLoader.setListener(new AdLoadCallback(this));
            adManager = new AdManager(this, adLoader);
        }
    }
}
