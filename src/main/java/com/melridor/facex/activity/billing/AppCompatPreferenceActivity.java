/*
 * Routes a PreferenceActivity's content views, menu inflation, title and lifecycle through a
 * lazily created AppCompatDelegate, which supplies the support action bar. Content-view methods go
 * only to the delegate and skip the framework, while lifecycle hooks call both.
 */
package com.melridor.facex.activity.billing;

import android.content.res.Configuration;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatDelegate;

/**
 * A PreferenceActivity that hands its action bar, menus and content views to an AppCompat delegate.
 */
public abstract class AppCompatPreferenceActivity extends PreferenceActivity {

    /**
     * Created on first use by getDelegate; read it only through that method so it is never null.
     */
    private AppCompatDelegate delegate;

    /**
     * Support library compatible methods
     */

    /**
     * @return the support action bar of this window.
     */
    public androidx.appcompat.app.ActionBar getSupportActionBar() {
        return getDelegate().getSupportActionBar();
    }

    @Override public void addContentView(View view, ViewGroup.LayoutParams params) {
        getDelegate().addContentView(view, params);
    }

    @Override public MenuInflater getMenuInflater() {
        return getDelegate().getMenuInflater();
    }

    @Override
    public void invalidateOptionsMenu() {
        getDelegate().invalidateOptionsMenu();
    }

    @Override public void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);
        getDelegate().onConfigurationChanged(config);
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        // installViewFactory has to run before super.onCreate, because AppCompat can install its
        // layout inflater factory only before any view is inflated.
        getDelegate().installViewFactory();
        getDelegate().onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        getDelegate().onDestroy();
    }

    @Override protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        getDelegate().onPostCreate(savedInstanceState);
    }

    @Override protected void onPostResume() {
        super.onPostResume();
        getDelegate().onPostResume();
    }

    @Override protected void onStop() {
        super.onStop();
        getDelegate().onStop();
    }

    /**
     * Keeps the support action bar title in step with the window title.
     */
    @Override protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);
        getDelegate().setTitle(title);
    }

    /**
     * Content goes into the delegate's own decor rather than the PreferenceActivity window, so the
     * AppCompat action bar can sit above it.
     */
    @Override public void setContentView(int layoutResID) {
        getDelegate().setContentView(layoutResID);
    }

    @Override
    public void setContentView(View view) {
        getDelegate().setContentView(view);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        getDelegate().setContentView(view, params);
    }

    private AppCompatDelegate getDelegate() {
        if (delegate == null) {
            // Passing null as the callback leaves the delegate with no AppCompatCallback.
            delegate = AppCompatDelegate.create(this, null);
        }
        return delegate;
    }
}
