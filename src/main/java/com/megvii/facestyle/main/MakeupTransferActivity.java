/*
 * Lets the user pick a gallery photo and a look from a categorised strip, then shows the photo
 * with that look carried on by the transfer service. onCreate loads the saved looks, wires the
 * strip, chooser and switch, and starts the list fetch; a successful fetch builds titles and
 * groups and shows the chooser's current group. Tapping a look stores its index in the static
 * MigrationItem.selectedIndex and sends it with the photo; a good answer becomes result, and
 * showImages redraws. restore, a new photo and a new group all reset that index, and saveOrDelete
 * reads it back.
 */
package com.megvii.facestyle.main;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hjq.toast.ToastUtils;
import com.megvii.facestyle.R;
import com.megvii.facestyle.app.AppConfig;
import com.megvii.facestyle.theme.ThemeConfig;
import com.megvii.facestyle.migrate.MigrationFetcher;
import com.megvii.facestyle.migrate.MigrationItem;
import com.megvii.facestyle.migrate.MigrationListener;
import com.megvii.facestyle.migrate.MigrationStore;
import com.megvii.facestyle.migrate.MigrationViewHolder;
import com.megvii.facestyle.ui.HorizontalSelectedView;
import com.megvii.facestyle.ui.MRecycleView;
import com.megvii.facestyle.util.BitmapUtil;
import com.megvii.facestyle.util.BitmapUtils;
import com.megvii.facestyle.util.ImageSaver;
import com.megvii.makeup.sdk.MakeupApi;
import com.megvii.makeup.sdk.extract.PrefsStore;
import com.megvii.makeup.sdk.listener.MakeupCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import uk.co.ribot.easyadapter.EasyRecyclerAdapter;

/**
 * 妆容迁移: a look from the transfer list is carried onto a photo from the gallery by the
 * transfer service (MakeupApi.uploadSourceFile), which answers with the rendered picture.
 */
public class MakeupTransferActivity extends Activity {

    /**
     * Matched in onActivityResult so that only the gallery pick is handled there.
     */
    private static final int REQUEST_PICK_PHOTO = 102;

    @BindView(R.id.img_restore) ImageView mImgRestore;
    @BindView(R.id.rl_restore) ViewGroup rlRestore;
    @BindView(R.id.rv_tab) MRecycleView mRecycleView;
    @BindView(R.id.sc_transfer) Switch mSwitch;
    @BindView(R.id.rl_image) ViewGroup rlImageShow;
    @BindView(R.id.img_one) ImageView imgOne;
    @BindView(R.id.ll_img_double) ViewGroup groupDouble;
    @BindView(R.id.img_left) ImageView imgLeft;
    @BindView(R.id.img_right) ImageView imgRight;
    @BindView(R.id.view_selected) HorizontalSelectedView selectView;
    @BindView(R.id.loading) ImageView mLoading;
    @BindView(R.id.img_save_delete) ImageView mSaveOrDelete;
    @BindView(R.id.img_pack_expand) ImageView mPackOrExpand;
    @BindView(R.id.rl_title) ViewGroup rlTitle;
    @BindView(R.id.tv_title) TextView tvTitle;

    private EasyRecyclerAdapter<MigrationItem> adapter;

    /**
     * Index 0 is "收藏" (the saved looks), then one entry per category of the transfer list.
     */
    private final List<String> titles = new ArrayList<>();
    /**
     * Parallel to titles: groups.get(i) holds the looks for titles.get(i). showGroup hands the
     * adapter a copy, so removing a tile from the strip leaves these lists unchanged.
     */
    private final List<List<MigrationItem>> groups = new ArrayList<>();
    /**
     * Position of the shown group in groups; 0 means 收藏, which saveOrDelete treats specially.
     */
    private int groupIndex;

    /**
     * The picked photo, null until onActivityResult loads one; transfer refuses to run without it.
     */
    private Bitmap photo;
    /**
     * The last transfer answer; null before one succeeds, and cleared by restore.
     */
    private Bitmap result;

    MigrationViewHolder.ItemSelectListener itemSelectListener = new MigrationViewHolder.ItemSelectListener() {
        @Override
        public void onItemSelected(int position) {
            // Kept in the static so that saveOrDelete can later find the chosen tile and restore
            // can reset it.
            MigrationItem.selectedIndex = position;
            MigrationItem item = adapter.getItem(position);
            // The save button's activated state records whether this look is already saved;
            // saveOrDelete reads it to choose between adding and removing.
            mSaveOrDelete.setActivated(MigrationStore.containsItem(item));
            adapter.notifyDataSetChanged();
            transfer(item);
        }
    };

    HorizontalSelectedView.OnSelectListener selectListener = new HorizontalSelectedView.OnSelectListener() {
        @Override
        public void onSelected(String str, int position) {
            selectView.setVisibility(View.INVISIBLE);
            rlTitle.setVisibility(View.VISIBLE);
            tvTitle.setText(str);
            // Picking the category already shown only closes the chooser, leaving the strip and
            // its selection as they are.
            if (position == selectView.getLastIndex()) return;
            showGroup(position);
        }
    };

    /**
     * The fetcher reports on OkHttp's thread; everything is handed to the main thread.
     */
    MigrationListener listListener = new MigrationListener() {
        @Override
        public void onStart() {
            showLoading(true);
        }

        @Override
        public void onFinish() {
            showLoading(false);
        }

        @Override
        public void onSuccess() {
            // loadMigrationList touches views, so it is posted to the main thread; onStart and
            // onFinish go through showLoading, which posts itself.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    loadMigrationList();
                }
            });
        }

        @Override
        public void onError() {
            ToastUtils.show(getString(R.string.transfer_list_failed));
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_makeup_transfer);
        ButterKnife.bind(this);

        // Loaded first because loadMigrationList takes MigrationStore.getItems() as the 收藏 group.
        MigrationStore.loadItems(this);
        MigrationItem.selectedIndex = MigrationItem.defaultIndex;
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecycleView.setLayoutManager(layoutManager);
        adapter = new EasyRecyclerAdapter<>(this, MigrationViewHolder.class, itemSelectListener);
        mRecycleView.setAdapter(adapter);

        selectView.setOnSelectListener(selectListener);
        mSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                showImages();
            }
        });
        rlRestore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                restore();
            }
        });

        // Started last, because its success path fills the adapter and the chooser, which must
        // exist by then.
        new MigrationFetcher(listListener).fetch();
    }

    /**
     * Rebuilds titles and groups from scratch, so a second success replaces the lists rather than
     * appending to them. Example: a list with categories A and B gives titles [收藏, A, B] and three
     * groups, the first being the saved looks.
     */
    private void loadMigrationList() {
        List<ThemeConfig.ThemeBean> migration = AppConfig.migrationConfig.getMigration();
        titles.clear();
        groups.clear();
        titles.add("收藏");
        groups.add(MigrationStore.getItems());
        for (ThemeConfig.ThemeBean bean : migration) {
            titles.add(bean.getCategory());
            List<MigrationItem> items = new ArrayList<>();
            for (ThemeConfig.ThemeBean.DetailBean detail : bean.getDetail()) {
                items.add(new MigrationItem(detail.getTitle(), detail.getIcon(), detail.getSelect_icon(),
                        detail.getColor(), detail.getProduct_id()));
            }
            groups.add(items);
        }
        selectView.setData(titles);
        tvTitle.setText(selectView.getSelectedString());
        // The title and the strip both follow the chooser's current selection, so all three agree.
        showGroup(selectView.getSelectedIndex());
    }

    private void showGroup(int index) {
        groupIndex = index;
        // Indices in the new strip refer to other looks, so the selection and the save button's
        // state are reset.
        MigrationItem.selectedIndex = MigrationItem.defaultIndex;
        mSaveOrDelete.setActivated(false);
        adapter.setItems(new ArrayList<>(groups.get(index)));
    }

    private void showLoading(final boolean show) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mLoading.setVisibility(show ? View.VISIBLE : View.GONE);
            }
        });
    }

    /**
     * Sends the photo and the look's picture (its reference) to the transfer service; the answer
     * carries the rendered photo as base64 under "image".
     */
    private void transfer(MigrationItem item) {
        // Without a photo nothing is sent, though the tapped look stays marked as selected.
        if (photo == null) {
            ToastUtils.show(getString(R.string.transfer_no_photo));
            return;
        }
        mLoading.setVisibility(View.VISIBLE);
        // The photo goes as PNG bytes and the look's selected-icon URL as its reference, together
        // with the stored token and the current time in milliseconds.
        MakeupApi.getInstance().uploadSourceFile(this, AppConfig.TRANSFER_URL, PrefsStore.getToken(this),
                System.currentTimeMillis(), BitmapUtils.toPngBytes(photo), item.getSelectedIconUrl(),
                new MakeupCallback() {
                    @Override
                    public void onSuccess(String response) {
                        mLoading.setVisibility(View.GONE);
                        // On an unreadable answer the toast shows and the earlier result, if any,
                        // stays on screen.
                        Bitmap bitmap = readResult(response);
                        if (bitmap == null) {
                            ToastUtils.show(getString(R.string.transfer_failed));
                            return;
                        }
                        result = bitmap;
                        showImages();
                    }

                    @Override
                    public void onFailure(int code, byte[] data) {
                        mLoading.setVisibility(View.GONE);
                        ToastUtils.show(getString(R.string.transfer_failed));
                    }
                });
    }

    /**
     * Returns null when the answer is not JSON, lacks a string "image", or holds invalid base64;
     * these cases throw JSONException or IllegalArgumentException, which are caught here.
     * Otherwise it returns whatever BitmapUtils.toBitmap gives for the decoded bytes.
     */
    private Bitmap readResult(String response) {
        try {
            String image = new JSONObject(response).getString("image");
            return BitmapUtils.toBitmap(Base64.decode(image, Base64.DEFAULT));
        } catch (JSONException | IllegalArgumentException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * One picture (the result, or the photo while there is none), or with the switch on the photo
     * and the result side by side.
     */
    private void showImages() {
        // Example: with only a photo and the switch off, imgOne shows the photo; after a transfer
        // with the switch on, imgLeft shows the photo and imgRight the result. All three views are
        // always filled, so flipping the switch only swaps visibility.
        Bitmap shown = result != null ? result : photo;
        boolean sideBySide = mSwitch.isChecked();
        imgOne.setImageBitmap(shown);
        imgLeft.setImageBitmap(photo);
        imgRight.setImageBitmap(shown);
        imgOne.setVisibility(sideBySide ? View.GONE : View.VISIBLE);
        groupDouble.setVisibility(sideBySide ? View.VISIBLE : View.GONE);
        // INVISIBLE rather than GONE keeps the restore control's space in the layout while there
        // is no result.
        rlRestore.setVisibility(result != null ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Drops the result and the selection but keeps the photo; onActivityResult calls it too, so an
     * old result never shows over a new photo.
     */
    private void restore() {
        result = null;
        MigrationItem.selectedIndex = MigrationItem.defaultIndex;
        adapter.notifyDataSetChanged();
        showImages();
    }

    @OnClick(R.id.rl_title)
    void showSelectView() {
        selectView.setVisibility(View.VISIBLE);
        rlTitle.setVisibility(View.INVISIBLE);
    }

    @OnClick(R.id.ll_upload)
    void uploadPic() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, REQUEST_PICK_PHOTO);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick returns another result code and changes nothing.
        if (requestCode == REQUEST_PICK_PHOTO && resultCode == RESULT_OK) {
            Uri uri = data.getData();
            // The photo is loaded at most 1080 px on its longer side and turned upright, which
            // bounds the PNG that transfer sends.
            photo = BitmapUtil.loadSampledBitmap(BitmapUtil.getFilePath(this, uri));
            restore();
        }
    }

    @OnClick(R.id.ll_back)
    void backToMain() {
        finish();
    }

    /**
     * Saves the chosen look under "收藏", or removes it when it is saved already; in "收藏" itself
     * the look also leaves the strip.
     */
    @OnClick(R.id.ll_save_makeup)
    void saveOrDelete() {
        // Returns when the stored index lies outside the current strip, so getItem is never called
        // out of range.
        if (MigrationItem.selectedIndex < 0 || MigrationItem.selectedIndex >= adapter.getItemCount()) return;
        MigrationItem item = adapter.getItem(MigrationItem.selectedIndex);
        boolean activated = mSaveOrDelete.isActivated();
        if (!activated) {
            MigrationStore.addItem(this, item);
        } else {
            MigrationStore.removeItem(this, item);
            // In 收藏 the strip is the saved list, so the look leaves it too; the selection is reset
            // because the old index would now point at another tile.
            if (groupIndex == 0) {
                adapter.removeItem(item);
                MigrationItem.selectedIndex = MigrationItem.defaultIndex;
            }
        }
        // Flipped after the store call so that the button matches the store for the next press.
        mSaveOrDelete.setActivated(!activated);
        adapter.notifyDataSetChanged();
    }

    @OnClick(R.id.ll_packup)
    void packupOrExpand() {
        // Activated means the strip is packed away: a press while activated shows the strip and
        // title again, otherwise it hides them, and the chooser closes either way.
        boolean activated = mPackOrExpand.isActivated();
        mRecycleView.setVisibility(activated ? View.VISIBLE : View.INVISIBLE);
        rlTitle.setVisibility(activated ? View.VISIBLE : View.INVISIBLE);
        selectView.setVisibility(View.INVISIBLE);
        mPackOrExpand.setActivated(!activated);
    }

    @OnClick(R.id.btn_takepicc)
    void takePicture() {
        // Saves what the single view shows, the result or else the photo; the .jpg name makes
        // ImageSaver write JPEG, and nothing happens while there is no photo.
        Bitmap shown = result != null ? result : photo;
        if (shown == null) return;
        ImageSaver.save(this, shown, System.currentTimeMillis() + ".jpg");
        ToastUtils.show(getString(R.string.transfer_saved));
    }
}
