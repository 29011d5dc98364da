/*
 * A settings screen that hosts a PreferenceFragment and sells credits through the BillingActivity
 * base. Tapping the credits preference while online queries product details, and the loaded list
 * is shown as a dialog whose choice goes to ProductSelectListener. Purchase callbacks unlock the
 * model download manager or add 50 credits, then refresh the credits summary. When the screen is
 * started with show_billing set, it queries product details as soon as purchases are restored.
 */
package com.melridor.facex.activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;

import com.android.billingclient.api.h_2;
import com.android.billingclient.api.j_2;
import com.melridor.facex.App;
import com.melridor.facex.R;
import com.melridor.facex.activity.billing.BillingActivity;
import com.melridor.facex.storage2.ModelDownloadManager;
import com.melridor.facex.util.DownloadUtils;
import com.melridor.facex.util.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

public class SettingsActivity extends BillingActivity implements Preference.OnPreferenceClickListener {

    /**
     * One listener shared by every preference passed to bindPreferenceSummary.
     */
    private final static Preference.OnPreferenceChangeListener changeListener = new SummaryChangeListener();
    /**
     * Set from the show_billing extra and read in onPurchasesRestored.
     */
    private boolean showBilling;
    /**
     * Kept so the credits summary can be refreshed after a purchase is consumed.
     */
    private SettingsFragment settingsFragment;

    /**
     * Skips null preferences, such as those findPreference returns for an absent key.
     */
    static void setClickListeners(Preference.OnPreferenceClickListener listener, Preference... preferences) {
        for (Preference preference : preferences)
            if (preference != null) preference.setOnPreferenceClickListener(listener);
    }

    /**
     * Attaches the shared change listener to the preference and calls it once
     * with the currently stored string value.
     */
    private static void bindPreferenceSummary(Preference preference) {
        preference.setOnPreferenceChangeListener(changeListener);

        Context context = preference.getContext();
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);

        // Trigger the listener immediately with the preference's current value.
        changeListener.onPreferenceChange(preference, sp.getString(preference.getKey(), ""));
    }

    /**
     * Each label puts three values from the product into the "%s - <small>%s %s</small>" pattern
     * and is parsed as HTML. Labels keep the list order, and the same product list is handed to
     * ProductSelectListener.
     */
    private void showProductsDialog(List<j_2> products) {
        List<CharSequence> labels = new ArrayList<>();
        for (j_2 skuDetails : products) {
            skuDetails.d();
            String price = skuDetails.c();
            skuDetails.b();
            labels.add(DownloadUtils.fromHtmlCompat(String.format("%s - <small>%s %s</small>", skuDetails.e(), price, skuDetails.a())));
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Menu");
        builder.setItems(labels.toArray(new CharSequence[labels.size()]), new ProductSelectListener(this, products));

        // The dialog is shown only while the activity is not finishing, since billing results can
        // arrive as it closes.
        if (!isFinishing()) builder.create().show();
    }

    private void setupActionBar() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    protected void onPurchased(h_2 purchase) {
        if (purchase.b() == 1) {
            ModelDownloadManager.getInstance().setUnlocked(true);
        }
    }

    @Override
    protected void onPurchaseConsumed(String purchaseToken) {
        ModelDownloadManager.getInstance().addCredits(50);

        if (isFinishing()) return;

        String bal = getString(R.string.new_balance, ModelDownloadManager.getInstance().getCredits());
        Toast.makeText(this, bal, Toast.LENGTH_LONG).show();

        if (settingsFragment != null) settingsFragment.updateCreditsSummary();
    }

    @Override
    protected void onPurchasesRestored(List<h_2> inAppPurchases) {
        if (isFinishing()) return;

        if (showBilling) querySkuDetails();
    }

    @Override
    protected void onSkuDetailsLoaded(List<j_2> skuDetails) {
        if (!skuDetails.isEmpty()) {
            showProductsDialog(skuDetails);
        }
    }

    @Override
    protected boolean isValidFragment(String fragmentName) {
        return SettingsFragment.class.getName().equals(fragmentName) || super.isValidFragment(fragmentName);
    }

    /**
     * A fragment found after recreation is reused, so a second copy is not added over it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set up the action bar.
        setupActionBar();

        showBilling = getIntent().getBooleanExtra("show_billing", false);
        settingsFragment = (SettingsFragment) getFragmentManager().findFragmentById(android.R.id.content);
        if (settingsFragment == null) {
            settingsFragment = new SettingsFragment();
            getFragmentManager().beginTransaction().add(android.R.id.content, settingsFragment).commit();
        }
    }

    @Override
    public boolean onMenuItemSelected(int featureId, MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            if (!super.onMenuItemSelected(featureId, item)) {
                androidx.core.app.NavUtils.navigateUpFromSameTask(this);
            }
            return true;
        }

        return super.onMenuItemSelected(featureId, item);
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        if ("credits_pref".equals(preference.getKey())) {
            if (!NetworkUtils.isConnected(getApplicationContext())) {
                Toast.makeText(this, "No connectivity", Toast.LENGTH_SHORT).show();
            } else {
                querySkuDetails();
            }

            return true;
        }

        return false;
    }

    /**
     * Loads the general and misc preference XML, wires summaries and click handlers, and shows the
     * credit count.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static class SettingsFragment extends PreferenceFragment {

        /**
         * Opens an email chooser with the app name in the subject and device and app details as
         * the body. If the package lookup fails, the body is null but the email is still offered.
         * The message/rfc822 type limits the chooser to apps that handle email.
         */
        static void sendFeedbackEmail(Context context) {
            String deviceInfo = null;
            try {
                PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                String versionName = pInfo.versionName;

                deviceInfo = "\n\n-----------------------------\nPlease don't remove this information\n Device OS: Android \n Device OS version: " +
                        Build.VERSION.RELEASE + "\n App Version: " + versionName + "\n Device Brand: " + Build.BRAND +
                        "\n Device Model: " + Build.MODEL + "\n Device Manufacturer: " + Build.MANUFACTURER;
            } catch (PackageManager.NameNotFoundException ignored) {
            }

            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("message/rfc822");
            intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@mail.example"});
            intent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name) + " app feedback");
            intent.putExtra(Intent.EXTRA_TEXT, deviceInfo);
            context.startActivity(Intent.createChooser(intent, context.getString(R.string.choose_email_client)));
        }

        /**
         * Shows the current credit count, and does nothing when the preference is absent.
         */
        public void updateCreditsSummary() {
            Preference pref = findPreference("credits_pref");
            if (pref != null) {
                pref.setSummary(String.valueOf(ModelDownloadManager.getInstance().getCredits()));
            }
        }

        /**
         * The host activity is cast to OnPreferenceClickListener, so it must implement it; credits
         * clicks are sent to it.
         */
        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);

            setClickListeners((Preference.OnPreferenceClickListener) getActivity(),
                    findPreference("credits_pref"));

            updateCreditsSummary();
        }

        /**
         * Both XML files must define every key looked up below, because the results are used
         * without null checks.
         */
        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            addPreferencesFromResource(R.xml.pref_general);
            addPreferencesFromResource(R.xml.pref_misc);

            bindPreferenceSummary(findPreference("disk_cache"));
            bindPreferenceSummary(findPreference("downloads_dir"));

            findPreference("key_send_feedback").setOnPreferenceClickListener(new SettingsBillingClickListener(this));

            findPreference("clear_data").setOnPreferenceClickListener(new ClearDataPreferenceListener(this));

            findPreference("clear_cache").setOnPreferenceClickListener(new CacheClearPreferenceListener(this));

            findPreference("key_about").setSummary(getString(R.string.app_name) + " v7.0.1");

            // The rate entry is removed from the misc category when rating is disabled.
            if (!App.isRateEnabled()) {
                PreferenceCategory prefCat = (PreferenceCategory) findPreference("key_misc");
                prefCat.removePreference(findPreference("key_rate_it"));
            }
        }
    }
}
