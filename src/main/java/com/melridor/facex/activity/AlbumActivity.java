package com.melridor.facex.activity;

import android.app.DownloadManager;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.melridor.facex.App;
import com.melridor.facex.R;
import com.melridor.facex.storage.StorageUtils;
import com.melridor.facex.util.DownloadUtils;
import com.melridor.facex.util.FileShare;
import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;

/**
 * Pages through the results ("items", URLs or local paths), opened at "index" and titled "i/n".
 * Download queues a remote item into the downloads folder (a local item is already saved there);
 * share sends a local file, or the link of a remote one. Back shows the interstitial when loaded.
 */
public class AlbumActivity extends AppCompatActivity {

    private String[] items;
    private ViewPager pager;
    private AlbumDownloadReceiver downloadReceiver;
    private InterstitialAd interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album);

        items = getIntent().getStringArrayExtra("items");
        int index = getIntent().getIntExtra("index", 0);

        pager = findViewById(R.id.pager);
        pager.setAdapter(new AlbumPagerAdapter());
        pager.addOnPageChangeListener(new AlbumPageListener());
        pager.setCurrentItem(index, false);
        showTitle(index);

        downloadReceiver = new AlbumDownloadReceiver(this);

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interstitial_result_id));
        interstitialAd.setAdListener(new AlbumAdListener(this));

        if (App.shouldShowAds()) interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    @Override
    protected void onStart() {
        super.onStart();
        registerReceiver(downloadReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }

    @Override
    protected void onStop() {
        unregisterReceiver(downloadReceiver);
        super.onStop();
    }

    @Override
    public void onBackPressed() {
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_album, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        String current = items[pager.getCurrentItem()];
        boolean remote = URLUtil.isNetworkUrl(current);

        switch (item.getItemId()) {
            case R.id.action_download:
                if (remote) {
                    File file = new File(StorageUtils.getDownloadsDir(), URLUtil.guessFileName(current, null, null));
                    DownloadUtils.enqueueDownloadToUri(current, null, Uri.fromFile(file));
                    Toast.makeText(this, "Downloading...", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(this, String.format("Saved in %s", new File(current).getParent()),
                            Toast.LENGTH_SHORT).show();
                }
                return true;

            case R.id.action_share:
                if (remote) {
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("text/plain");
                    intent.putExtra(Intent.EXTRA_TEXT, current);
                    startActivity(Intent.createChooser(intent, getString(R.string.send_to)));
                } else {
                    FileShare.shareFile(new File(current), this);
                }
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    final void showTitle(int position) {
        setTitle(String.format("%d/%d", position + 1, items.length));
    }

    private class AlbumPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return items.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            PhotoView photoView = new PhotoView(AlbumActivity.this);
            Glide.with(AlbumActivity.this).load(items[position]).into(photoView);
            container.addView(photoView);
            return photoView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    private class AlbumPageListener extends ViewPager.SimpleOnPageChangeListener {

        @Override
        public void onPageSelected(int position) {
            showTitle(position);
        }
    }
}
