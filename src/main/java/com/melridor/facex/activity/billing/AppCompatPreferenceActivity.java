package com.melridor.facex.activity.billing;

import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.o;

/**
 * A PreferenceActivity that hands its action bar, menus and content views to an AppCompat delegate.
 */
public abstract class AppCompatPreferenceActivity extends PreferenceActivity {

    private o delegate;

    /**
     * Support library compatible methods
     */

    /**
     * @return the support action bar of this window.
     */
    public androidx.appcompat.app.a_2 getSupportActionBar() {
        return getDelegate().d();
    }

    @Override public void addContentView(View view, ViewGroup.LayoutParams params) {
        getDelegate().a(view, params);
    }

    @Override public MenuInflater getMenuInflater() {
        return getDelegate().c();
    }

    @Override
    public void invalidateOptionsMenu() {
        getDelegate().f();
    }

    @Override public void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);
        getDelegate().a(config);
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        getDelegate().e();
        getDelegate().a(savedInstanceState);
        super.onCreate(savedInstanceState);
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        getDelegate().g();
    }

    @Override protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        getDelegate().b(savedInstanceState);
    }

    @Override protected void onPostResume() {
        super.onPostResume();
        getDelegate().h();
    }

    @Override protected void onStop() {
        super.onStop();
        getDelegate().j();
    }

    @Override protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        getDelegate().a(title);
    }

    @Override public void setContentView(int layoutResID) {
        getDelegate().c(layoutResID);
    }

    @Override
    public void setContentView(View view) {
        getDelegate().a(view);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        getDelegate().b(view, params);
    }

    private o getDelegate() {
        if (delegate == null) {
            delegate = o.a(this, null);
        }
        return delegate;
    }
}
