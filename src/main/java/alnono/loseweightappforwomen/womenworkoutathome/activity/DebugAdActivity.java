/*
 * Shows a debug list with four ad categories: card, banner, full and video. Each row's summary
 * lists the labels that are currently checked. Tapping a row opens a multi-choice dialog, and each
 * toggle writes the checked values back to AdsConfig as a bracketed, comma-separated string and
 * then rebuilds the list. The checked state lives in static boolean arrays in AdConfigs, which
 * both the dialog and refreshItems use. onResume and every dialog toggle re-mark those arrays from
 * the stored config strings. refreshItems needs the adapter that setupList creates.
 */
package alnono.loseweightappforwomen.womenworkoutathome.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.cylalor.thirtydaylib.base.BaseActivity;

import java.util.ArrayList;

import alnono.loseweightappforwomen.womenworkoutathome.LWIndexActivity;
import alnono.loseweightappforwomen.womenworkoutathome.R;
import alnono.loseweightappforwomen.womenworkoutathome.adapter.SettingsAdapter;
import alnono.loseweightappforwomen.womenworkoutathome.utils.AdsConfig;

import unnamed.ActionItem;
import unnamed.AdConfigs;

public class DebugAdActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    private ListView listView;
    private SettingsAdapter adapter;
    /**
     * The adapter holds this same list, so refreshItems clears and refills it in place and then
     * notifies the adapter.
     */
    private ArrayList<ActionItem> items = new ArrayList<>();

    public void initViews() {
        listView = (ListView) findViewById(R.id.list_view);
    }

    private void back() {
        finish();
    }

    @Override
    public void findViews() {
        initViews();
    }

    @Override
    public int getLayoutId() {
        return 2131558458;
    }

    @Override
    public String getTag() {
        return "DebugAdActivity";
    }

    @Override
    public void setupViews() {
       setupList();
    }

    @Override
    public void initToolbar() {
        // The up arrow shown here is handled by the android.R.id.home branch in
        // onOptionsItemSelected.
        getSupportActionBar().setTitle("DEBUG ads");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }



    /**
     * Joins the labels whose flag is set, separated by commas. For example, labels {A,B,C} with
     * flags {true,false,true} give "A,C", and no set flags give "". selected must be at least as
     * long as items.
     */
    private String joinSelected(String[] items, boolean[] selected) {
        StringBuilder bulder = new StringBuilder();
        for (int i = 0; i < items.length; i++) {
            if (selected[i]) {
                bulder.append(items[i]);
                bulder.append(",");
            }
        }
        // The length check keeps charAt from running on an empty builder when nothing is selected.
        if (bulder.length() >= 1 && bulder.charAt(bulder.length() - 1) == ',') {
            bulder.deleteCharAt(bulder.length() - 1);
        }
        String select = bulder.toString();
        return select;
    }

    /**
     * Uses a plain substring test on the stored config string. It only ever sets flags to true and
     * never clears one. A value "ab" would also match inside "[abc]".
     */
    private void markMatching(String remote, String[] list, boolean[] selection) {
        for (int i = 0; i < list.length; i++) {
            if (remote.contains(list[i])) {
                selection[i] = true;
            }
        }
    }

    /**
     * Rebuilds the four rows in a fixed order. The title strings also act as keys, which
     * onItemClick and the dialog compare against exactly.
     */
    private void refreshItems() {
        items.clear();
        ActionItem card = new ActionItem();
        card.setType(0);
        card.setTitle("CardAds Config");
        AdsConfig config = AdsConfig.INSTANCE;
        markMatching(config.getCardAdsConfig(), AdConfigs.cardValues, AdConfigs.cardSelected);
        String selectedCard = joinSelected(AdConfigs.cardLabels, AdConfigs.cardSelected);

        card.setSummary(selectedCard);
        items.add(card);

        ActionItem banner = new ActionItem();
        banner.setType(0);
        banner.setTitle("BannerAds Config");
        markMatching(config.getBannerAdsConfig(), AdConfigs.bannerValues, AdConfigs.bannerSelected);
        String selectedBanner = joinSelected(AdConfigs.bannerLabels, AdConfigs.bannerSelected);
        banner.setSummary(selectedBanner);
        items.add(banner);

        ActionItem full = new ActionItem();
        full.setType(0);
        full.setTitle("FullAds Config");
        markMatching(config.getFullAdsConfig(), AdConfigs.fullValues, AdConfigs.fullSelected);
        String selectedFull = joinSelected(AdConfigs.fullLabels, AdConfigs.fullSelected);
        full.setSummary(selectedFull);
        items.add(full);

        ActionItem video = new ActionItem();
        video.setType(0);
        video.setTitle("VideoAds Config");
        markMatching(config.getVideoAdsConfig(), AdConfigs.videoValues, AdConfigs.videoSelected);
        String selectedVideo = joinSelected(AdConfigs.videoLabels, AdConfigs.videoSelected);
        video.setSummary(selectedVideo);
        items.add(video);
        // This fails if setupList has not yet created the adapter.
        adapter.notifyDataSetChanged();
    }

    private  void setupList() {
        adapter = new SettingsAdapter(this, items);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The row is chosen by its title rather than by its position. A title that matches none of
        // the four opens no dialog.
        String titile = this.items.get(position)
                .getTitle();
        if ("CardAds Config".equals(titile)) this.showSelectionDialog("CardAds Config", AdConfigs.cardLabels, AdConfigs.cardSelected, AdConfigs.cardValues);
else if ("BannerAds Config".equals(titile)) this.showSelectionDialog("BannerAds Config", AdConfigs.bannerLabels, AdConfigs.bannerSelected, AdConfigs.bannerValues);
else if ("FullAds Config".equals(titile)) this.showSelectionDialog("FullAds Config", AdConfigs.fullLabels, AdConfigs.fullSelected, AdConfigs.fullValues);
else if ("VideoAds Config".equals(titile)) this.showSelectionDialog("VideoAds Config", AdConfigs.videoLabels, AdConfigs.videoSelected, AdConfigs.videoValues);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            back();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The dialog shows the shared checked array and changes it directly. Each toggle builds the
     * stored string from values, not labels, and wraps it in brackets. For example, values {x,y,z}
     * with checked {false,true,true} give "[y,z]", and nothing checked gives "[]".
     */
    private void showSelectionDialog(final String key, final String[] lables, final boolean[] checked, final String[] values) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMultiChoiceItems(lables, checked, new DialogInterface.OnMultiChoiceClickListener() {
            public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                checked[which] = isChecked;
                StringBuilder bulder = new StringBuilder();
                bulder.append("[");
                for (int i = 0; i < values.length; i++) {
                    if (checked[i]) {
                        bulder.append(values[i]);
                        bulder.append(",");
                    }
                }
                // The trailing comma is dropped before the closing bracket is added.
                if (bulder.length() >= 1 && bulder.charAt(bulder.length() - 1) == ',') {
                    bulder.deleteCharAt(bulder.length() - 1);
                }
                bulder.append("]");
                // key is one of the four row titles, and it selects which AdsConfig setter gets
                // the new string.
                if (key.equals("CardAds Config")) {
                    AdsConfig.INSTANCE.setCardAdsConfig(bulder.toString());
                } else if (key.equals("BannerAds Config")) {
                    AdsConfig.INSTANCE.setBannerAdsConfig(bulder.toString());
                } else if (key.equals("FullAds Config")) {
                    AdsConfig.INSTANCE.setFullAdsConfig(bulder.toString());
                } else if (key.equals("VideoAds Config")) {
                    AdsConfig.INSTANCE.setVideoAdsConfig(bulder.toString());
                }
                // Refreshing on every toggle updates the row summaries while the dialog is still
                // open.
                refreshItems();
                Intent intent = new Intent(getApplicationContext(), LWIndexActivity.class);
                intent.putExtra("TAG_TAB", 3);
            }
        });
        builder.show();
    }
    @Override
    protected void onResume() {
        // Refreshing here picks up any AdsConfig change made since the screen was last shown.
        super.onResume();
        refreshItems();
    }
}
