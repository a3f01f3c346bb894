/*
 * Shows the cosmetic-lens picker: four shape tabs, a horizontal list of lens styles for the
 * current shape, and a strength seek bar. At view creation it splits the lens config's items into
 * one slice per shape and builds a matching page of list entries, so each page and its slice line
 * up. Tab clicks, list taps and seek-bar drags all write the shared static state in Util and
 * StyleConfig, then push the choice to FacePPManager and to effectListener. The adapter must exist
 * before switchTable or selectIndex runs; updateAdapter is the only step that checks for this.
 */
package com.megvii.facestyle.main.fragment;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorListenerAdapter;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.megvii.facestyle.R;
import com.megvii.facestyle.app.AppConfig;
import com.megvii.facestyle.main.PostProcessActivity2;
import com.megvii.facestyle.main.fragment.holder.StyleItemHolder;
import com.megvii.facestyle.model.StyleConfig;
import com.megvii.facestyle.ui.MSeekBarLayout;
import com.megvii.facestyle.util.MakeupType;
import com.megvii.facestyle.util.Util;
import com.megvii.makeup.sdk.FacePPManager;
import com.megvii.makeup.sdk.config.Item;
import com.megvii.makeup.sdk.config.ItemType;
import com.megvii.makeup.sdk.config.UserConfig;

import java.util.ArrayList;
import java.util.List;

import uk.co.ribot.easyadapter.EasyRecyclerAdapter;

/**
 * 美瞳效果
 * 共4种形状
 */

public class ContactsFragment extends BaseFragment implements PostProcessActivity2.FragmentHost {

    @Override
    public void setControlsVisible(boolean controlsVisible) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_contacts;
    }

    @Override
    public void onReady() {

    }

    @OnClick({R.id.fl_138, R.id.fl_140, R.id.fl_142, R.id.fl_145})

    void switchTable(View view) {
        // Deactivates the old tab before changing the shape, because mTabList is indexed by the
        // current shape.
        Log.d("ContactsFragment", "switchTable: shape  before = " + Util.CURRENT_MG_BEAUTIFY_CONTACTS_SHAPE);
        int beforeSwitchShape = Util.CURRENT_MG_BEAUTIFY_CONTACTS_SHAPE;
        mTabList.get(Util.CURRENT_MG_BEAUTIFY_CONTACTS_SHAPE).setActivated(false);
        switch (view.getId()) {
            case R.id.fl_138:
                Util.CURRENT_MG_BEAUTIFY_CONTACTS_SHAPE = 0;
                break;
            case R.id.fl_140:
                Util.CURRENT_MG_BEAUTIFY_CONTACTS_SHAPE = 1;
                break;
            case R.id.fl_142:
                Util.CURRENT_MG_BEAUTIFY_CONTACTS_SHAPE = 2;
                break;
            case R.id.fl_145:
                Util.CURRENT_MG_BEAUTIFY_CONTACTS_SHAPE = 3;
                break;
        }
        mTabList.get(Util.CURRENT_MG_BEAUTIFY_CONTACTS_SHAPE).setActivated(true);
        Log.d("ContactsFragment", "switchTable: shape  after = " + Util.CURRENT_MG_BEAUTIFY_CONTACTS_SHAPE);
        // A click on the tab that is already current leaves the data untouched; the tab was only
        // re-activated above.
        if (beforeSwitchShape == Util.CURRENT_MG_BEAUTIFY_CONTACTS_SHAPE) {
            Log.d("ContactsFragment", "switchTable: return");
            return;
        }


        // The order matters: reset the index first, then swap the list to the new shape's page,
        // then apply the style at the new index. This call passes isScroll false, so the list
        // scrolls to that style.
        resetContactsData();
        updateAdapter();

        selectIndex(Util.CURRENT_MG_BEAUTIFY_CONTACTS_INDEX,false);


    }

    /**
     * Keeps an original-image choice (index 0) across shape changes. Any other choice falls back
     * to the first style at strength 0.5. For example, style 3 on shape 0 becomes style 1 on the
     * new shape.
     */
    private void resetContactsData() {
        Log.e("TAG", "resetData -- enter");
        if (Util.CURRENT_MG_BEAUTIFY_CONTACTS_INDEX == 0) {
            return;
        }

        AppConfig.setApplied(false);
        Util.CURRENT_MG_BEAUTIFY_CONTACTS = 0.5F;
        Util.CURRENT_MG_BEAUTIFY_CONTACTS_INDEX = 1;
        StyleConfig.contactsIndex = 1;

    }

    /**
     * Clears every tab and then activates the current one, so exactly one tab is lit; the current
     * shape must be in 0..3.
     */
    private void refreshTabs() {
        for (int i = 0, size = mTabList.size(); i < size; i++) {
            mTabList.get(i).setActivated(false);
        }

        mTabList.get(Util.CURRENT_MG_BEAUTIFY_CONTACTS_SHAPE).setActivated(true);
    }


    /**
     * List order fixes the shape index: img_138 is shape 0 and img_145 is shape 3, the same
     * mapping switchTable uses.
     */
    @BindViews({R.id.img_138, R.id.img_140, R.id.img_142, R.id.img_145})
    List<ImageView> mTabList;


    private UserConfig cosmeticLensConfig; //美瞳的配置
    /**
     * Runs parallel to contactsPages: list position p of a shape maps to itemsByShape[shape][p -
     * 1].
     */
    private List<List<Item>> itemsByShape;//按美瞳形状分组的资源数据

    private List<List<StyleConfig>> contactsPages; //美瞳数据按形状划分
    @BindView(R.id.rl_seekbar)
    MSeekBarLayout mSeekBarLayout;  //调节百分比的滑动条
    @BindView(R.id.rv_typeView)
    RecyclerView mRecyclerView;  //显示数据的RecycleView


    @BindView(R.id.ll_table_layout)
    LinearLayout mTableLayout;   //选择规格的表格的布局
    @BindView(R.id.tv_thick)
    TextView mThick;
    @BindView(R.id.tv_thin)
    TextView mThin;

    private EasyRecyclerAdapter<StyleConfig> contactsAdapter;

    /**
     * The same list instance is handed to the adapter for addItems and later for removeItems, so
     * its contents must still be the adapter's items when updateAdapter removes them.
     */
    private List<StyleConfig> contactsList = new ArrayList<StyleConfig>(); //根据选择的形状动态设置contactsList中的所有数据，即更新contactsList的数据


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupViews();

    }


    /**
     * The method for the views to init and bind
     */
    private void setupViews() {
        mSeekBarLayout.setOnSeekBarChangeListener(seekBarListener);


        // The order is required: the lens items and pages must exist before refreshContacts and
        // setupRecyclerView read them. At this point the adapter is still null, so refreshContacts
        // only lights the tabs.
        loadConfigItems(); // 加载美瞳数据
        buildDefaultContacts(); //加载默认数据
        refreshContacts(); // 初始化tables
        setupRecyclerView(); // 初始化recyclerview

    }


    private void refreshContacts() {
        refreshTabs();
        updateAdapter();
    }

    private void loadConfigItems() {
        // Keeps the last config of type COSMETIC_LENSES. If there is none, the field stays null
        // and getItems below throws.
        for (UserConfig config : AppConfig.userConfigs) {
            if (config.getType() == ItemType.COSMETIC_LENSES) cosmeticLensConfig = config;
        }
        int posCount = 0;
        itemsByShape = new ArrayList<>();
        // 按形状依次切分美瞳资源
        for (int i = 0; i < 4; i++) {
            List<Item> items = new ArrayList<>();
            int shapeCount = Util.DEFAULT_CONTACTS_ASSERTS[i].length;
            // Consecutive slices of the config's items: with shape lengths 5 and 4, shape 0 takes
            // items 0 to 4 and shape 1 takes items 5 to 8. subList throws if the config holds
            // fewer items than the lengths add up to.
            items.addAll(cosmeticLensConfig.getItems().subList(posCount, posCount + shapeCount));
            itemsByShape.add(items);
            posCount += shapeCount;
        }
    }

    private void buildDefaultContacts() {
        contactsPages = new ArrayList<>();
        //循环4种形状

        for (int i = 0; i < 4; i++) {

            List<StyleConfig> contactsByShape = new ArrayList<>();
            for (int j = 0, size = Util.DEFAULT_CONTACTS_ASSERTS[i].length; j < size; j++) {
                // One entry per asset, labelled "美瞳" plus its position in the shape. The entry at
                // position 0 is what selectIndex treats as the original image.
                contactsByShape.add(new StyleConfig("美瞳" + j, Util.DEFAULT_CONTACTS_ASSERTS[i][j], 1, ""));
            }
            contactsPages.add(contactsByShape);
        }
    }


    private void setupRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(layoutManager);

        // Repeat taps on the selected entry do nothing. Any other tap marks the look unapplied,
        // records the index in both static fields and applies it. It passes isScroll true because
        // the tapped item is already on screen.
        StyleItemHolder.StyleSelectListener listener = new StyleItemHolder.StyleSelectListener() {
            @Override
            public void onSelected(int index) {
                Log.e("TAG", "onItemClicked:index " + index);
                Log.e("TAG", "onItemClicked:Util.CURRENT_MG_BEAUTIFY_CONTACTS_INDEX " + Util.CURRENT_MG_BEAUTIFY_CONTACTS_INDEX);
                Log.e("TAG", "onItemClicked:StyleBean.blushindex " + StyleConfig.contactsIndex);
                if (StyleConfig.contactsIndex == index) {
                    Log.d("ContactsFragment", "setAdapter: return");
                    return;
                }

                AppConfig.setApplied(false);
                StyleConfig.contactsIndex = index;
                Util.CURRENT_MG_BEAUTIFY_CONTACTS = 0.5F;

                Util.CURRENT_MG_BEAUTIFY_CONTACTS_INDEX = index;

                selectIndex(index, true);
            }
        };
        contactsAdapter = new EasyRecyclerAdapter<StyleConfig>(getActivity(), StyleItemHolder.class, listener);

        contactsList.clear();
        contactsList.addAll(contactsPages.get(Util.CURRENT_MG_BEAUTIFY_CONTACTS_SHAPE));
        contactsAdapter.addItems(contactsList);

        mRecyclerView.setAdapter(contactsAdapter);

    }

    /**
     * Null guard: this is also reached through refreshContacts before setupRecyclerView has
     * created the adapter.
     */
    private void updateAdapter() {
        if (contactsAdapter != null) {
            // Removes the old page's items while contactsList still holds them; clearing first
            // would leave nothing to remove.
            contactsAdapter.removeItems(contactsList);
            contactsList.clear();
            contactsList.addAll(contactsPages.get(Util.CURRENT_MG_BEAUTIFY_CONTACTS_SHAPE));
            contactsAdapter.addItems(contactsList);
            // Re-syncs the static StyleConfig.contactsIndex, which onSelected compares against,
            // with the saved index after the page swap.
            StyleConfig.contactsIndex = Util.CURRENT_MG_BEAUTIFY_CONTACTS_INDEX;

            contactsAdapter.notifyDataSetChanged();
        }

    }

    private int selectedPosition = 1;

    /**
     * isScroll 为 true 时不滚动列表
     */
    private void selectIndex(int position, boolean isScroll) {
        selectedPosition = position;
        if (position == 0) {
            // Position 0 is the original image, so the strength is set to 0 and sent to the engine
            // as type 10.
            Util.CURRENT_MG_BEAUTIFY_CONTACTS = 0;//原图
        } else if (position > 0 && (Util.CURRENT_MG_BEAUTIFY_CONTACTS == 0)) {
            Util.CURRENT_MG_BEAUTIFY_CONTACTS = 0.5F;//强度 - 默认设置为0.5  ,如果是原图，设置为 0.5
        }
        if (position == 0) {
            postStringEvent(contactsList.get(0).getLabel());
            FacePPManager.updateMakeUpconfigWithType(10, Util.CURRENT_MG_BEAUTIFY_CONTACTS, 0);
        } else if (position > 0) {
            // Shifts by one because position 0 has no lens item. For example, position 3 picks
            // item 2 of the current shape's slice.
            Item item = itemsByShape.get(Util.CURRENT_MG_BEAUTIFY_CONTACTS_SHAPE).get(position - 1);

            //发送模块名
            postStringEvent(item.getName());


            FacePPManager.selectConfigWithID(item.getId());
            Util.CURRENT_MG_BEAUTIFY_CONTACTS_ID = item.getId();
            // This overwrites the 0.5 set above, so choosing any style leaves the strength at 1.
            Util.CURRENT_MG_BEAUTIFY_CONTACTS = 1;// 强度 - 默认设置为1
        }
        if (effectListener != null) {
            // Here the listener receives the shape index, not the strength that setBeautyValue
            // reports.
            effectListener.onFragmentChanged(MakeupType.CONTACTS_SHAPE, Util.CURRENT_MG_BEAUTIFY_CONTACTS_SHAPE);
        }
        Log.i("mfx", "refreshData  onFragmantChanged= " + Util.CURRENT_MG_BEAUTIFY_CONTACTS);

        if (!isScroll) {
            mRecyclerView.smoothScrollToPosition(selectedPosition);
        }

        contactsAdapter.notifyDataSetChanged();
    }

    /**
     * Converts seek progress to strength: 35 gives 0.35. The progress is recorded on every call,
     * but the engine and listener are skipped when the strength is unchanged; for example, 50
     * against the default 0.5 sends nothing.
     */
    private void setBeautyValue(int value) {
        float chooseValue = value / 100f;
        Util.CURRENT_MG_BEAUTIFY_CONTACTS_PROGRESS = value;
        Log.i("mfx", "chooseValue = " + chooseValue);
        int index = Util.CURRENT_MG_BEAUTIFY_CONTACTS_INDEX;
        if (Util.CURRENT_MG_BEAUTIFY_CONTACTS == chooseValue) return;
        Util.CURRENT_MG_BEAUTIFY_CONTACTS = chooseValue;
        FacePPManager.updateMakeUpconfigWithType(10, Util.CURRENT_MG_BEAUTIFY_CONTACTS, 0);
        if (effectListener != null) {
            Log.i("mfx callback", "SetBeautyParam  onFragmantChanged= " + Util.CURRENT_MG_BEAUTIFY_CONTACTS);
            effectListener.onFragmentChanged(MakeupType.CONTACTS_SHAPE, Util.CURRENT_MG_BEAUTIFY_CONTACTS);
        }

    }

    /**
     * SeekBar 滑动事件
     */
    private SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Only user drags are forwarded; progress set from code does not reach the engine.
            if (fromUser) {
                Log.i("mfx", "onProgressChanged progress = " + progress);
                Log.i("mfx", "onProgressChanged fromUser = " + fromUser);
                Log.i("mfx", "onProgressChanged Util.CURRENT_MG_BEAUTIFY_CONTACTS_INDEX = " + Util.CURRENT_MG_BEAUTIFY_CONTACTS_INDEX);
                setBeautyValue(progress);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    };

    @Override
    public Animator onCreateAnimator(int transit, final boolean enter, int nextAnim) {
        // Zero or a negative value means there is no animator resource to load, so the default
        // transition is used.
        if (nextAnim <= 0) {
            return null;
        }
        Animator anim = AnimatorInflater.loadAnimator(getActivity(), nextAnim);
        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // The tabs and list are re-synced at the start of each enter transition, because
                // the selection lives in static fields rather than in the fragment.
                if (enter) {
                    refreshContacts();
                }

            }

            @Override
            public void onAnimationEnd(Animator animation) {
            }
        });
        return anim;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
