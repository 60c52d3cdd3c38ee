/*
 * Base activity that sets its content from getLayoutId in onCreate. When the layout has a view
 * with id toolbar, it installs that view as the action bar and calls setupToolbar. onStart logs a
 * page view named by the concrete subclass's simple name.
 */
package com.obrobex.customplan;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import com.obrobex.firebase_analytics.AppEvents;

public abstract class CPToolbarActivity extends CPBaseActivity {
    Toolbar toolbar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            setupToolbar();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Both Exception and Error are caught, so a failure in analytics cannot stop the activity
        // from starting.
        try {
            AppEvents.logPageView(this, this.getClass().getSimpleName());
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }
    }

    protected abstract int getLayoutId();

    protected abstract void setupToolbar();

}
