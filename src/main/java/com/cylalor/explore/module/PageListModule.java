/*
 * Shows an explore module that pages sideways, where each page stacks a fixed number of rows and
 * each row holds an icon, a name, optional short text and an optional tag. ListModuleVo.init
 * parses the module JSON into pages of page_item rows. initData copies those values into the
 * module, and onCreateView then inflates the layout, converts sizes to pixels in initSize, sizes
 * the RecyclerView to one page and attaches ViewPagerLayoutManager with ListViewPageAdapter. A
 * content-show event is sent once per page, with sendedPageSet remembering which pages are done.
 * initData must run before onCreateView, because the view code reads the fields it sets.
 */
package com.cylalor.explore.module;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.cylalor.explore.R;
import com.cylalor.explore.util.DisplayUtil;
import com.cylalor.explore.util.ExploreUtils;
import com.cylalor.explore.util.LanguageHelper;
import com.cylalor.explore.util.ModuleItemDecoration;
import com.cylalor.explore.util.ModuleJsonUtil;
import com.cylalor.explore.util.OnNoDoubleClickListener;
import com.cylalor.explore.util.TagUtil;
import com.cylalor.explore.util.ViewPagerLayoutManager;
import com.cylalor.explore.view.IconView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ClickEvent;
import unnamed.ClickEventFactory;
import unnamed.ContentParser;
import unnamed.IconInfo;
import unnamed.ModuleVo;
import unnamed.TextStyle;

/**
 * 左右滑动，一页可显示多个，文字加icon
 */
public final class PageListModule extends ExploreModuleBase<PageListModule.ListModuleVo> {

    /**
     * 模块类型-分页列表
     */
    public static final int TYPE = 3;
    private static final int CONTENT_TEXT_SIZE = 14;
    private static final int NAME_TEXT_SIZE = 18;
    /**
     * Default row icon size in dp, used when the style JSON has no "itemheight".
     */
    private static final int ICON_SIZE = 88;
    /**
     * Default rows per page, used when the module JSON has no "rownum".
     */
    private static final int PAGE_ITEM = 3;

    private RecyclerView recyclerView;
    /**
     * Outer list holds pages and inner lists hold the rows of one page; only the last page can
     * hold fewer than page_item rows.
     */
    private List<List<ListModuleVo.ListItemVo>> listItemVos;
    private ListViewPageAdapter listViewPageAdapter;


    private TextStyle moduleName;
    private TextStyle moduleContent;
    /**
     * Holds dp from initData until initSize converts it to pixels in place, so each initData must
     * be followed by at most one initSize.
     */
    private int iconSize;
    /**
     * iconMargin is the pixel padding above and below each icon; iconMarginLeft holds dp from
     * initData and pixels after initSize.
     */
    private int iconMarginLeft, iconMargin;
    /**
     * Pixel value of ContentParser's shared marginLeft, added to iconMarginLeft for the icon's
     * start-side margin.
     */
    private int itemMarginLeft;
    private int marginBottom = 0;
    private int moduleId, page_item;
    /**
     * Page indexes whose content-show events have already been sent, so each page is reported only
     * once per module instance.
     */
    private Set<Integer> sendedPageSet = new HashSet<>();
    /**
     * Minimum row height in pixels, read from a dimension resource in initSize.
     */
    private float minitemHeight;


    public PageListModule(Activity activity) {
        super(activity);

    }

    @Override
    public int getModuleType() {
        return TYPE;
    }

    @Override
    public void initData(ListModuleVo moduleVo) {
        // A null value object leaves every field as it was.
        if (moduleVo == null) {
            return;
        }
        this.listItemVos = moduleVo.listItemVos;
        this.moduleName = moduleVo.moduleName;
        this.moduleContent = moduleVo.moduleContent;
        this.page_item = moduleVo.page_item;
        this.iconSize = moduleVo.iconSize;
        this.iconMarginLeft = moduleVo.iconMarginLeft;
        this.marginBottom = moduleVo.marginBottom;
        this.moduleId = moduleVo.moduleId;
    }

    @Override
    public View onCreateView(ViewGroup parent) {
        if (mActivity == null) {
            return null;
        }

        // Module show is tracked each time the view is created, not once per instance.
        ExploreUtils.trackModuleShow(mActivity, moduleId);
        int layoutId = R.layout.explore_module_pagelist;
        // Right-to-left languages use a mirrored layout.
        if (LanguageHelper.getInstance().isRtlLanguage(mActivity)) {
            layoutId = R.layout.explore_module_pagelist_rtl;
        }
        LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        ModuleJsonUtil.initModuleTitle(linearLayout, moduleName, moduleContent);
        recyclerView = (RecyclerView) linearLayout.findViewById(R.id.explore_rv);
        recyclerView.setNestedScrollingEnabled(false);
        // Must run before the height below is computed, because it turns iconSize and iconMargin
        // into pixels.
        initSize();
        // Height fits exactly one page of rows. For example, with an 88dp icon at density 2
        // (176px), a margin of 16px and 3 rows, the height is (176 + 32) × 3 = 624px.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (iconSize + 2 * iconMargin) * page_item);
        layoutParams.bottomMargin = DisplayUtil.dp2px(mActivity, marginBottom);
        recyclerView.setLayoutParams(layoutParams);
        recyclerView.addItemDecoration(new ModuleItemDecoration(mActivity, moduleId));
        // Set before initViewPager attaches the adapter, because bound rows read it for the icon
        // margin.
        itemMarginLeft = DisplayUtil.dp2px(mActivity, ContentParser.getInstance().marginLeft);
        initViewPager();
        return linearLayout;
    }

    /**
     * Pixel width of every page except the last: the screen width minus 40dp, computed in
     * initViewPager.
     */
    private int itemWidth;

    private void initSize() {
        if (mActivity == null) {
            return;
        }
        // Base vertical margin is 8dp. Minimum height and icon size are both in pixels, so the
        // comparison below is in one unit.
        iconMargin = DisplayUtil.dp2px(mActivity, 8);
        minitemHeight = mActivity.getResources().getDimension(R.dimen.explore_pagelist_item_minheight);
        iconSize = DisplayUtil.dp2px(mActivity, iconSize);
        // 图标低于最小条目高度时，用上下边距补足
        if (iconSize < minitemHeight) {
            // Half of the shortfall goes above the icon and half below. For example, with a 60px
            // minimum, a 40px icon and a 16px base, the margin becomes 16 + 10 = 26 and the row is
            // 40 + 52 = 92px.
            iconMargin = (int) (iconMargin + (minitemHeight - iconSize) / 2.0f);
        }
        iconMarginLeft = DisplayUtil.dp2px(mActivity, iconMarginLeft);
    }

    private void initViewPager() {
        // Without pages, no layout manager or adapter is attached and the list stays empty.
        if (mActivity == null || listItemVos == null) {
            return;
        }
        int padding = DisplayUtil.dp2px(mActivity, 40);
        int screenWidth = DisplayUtil.getScreenWidth(mActivity);
        itemWidth = screenWidth - padding;
        ViewPagerLayoutManager viewPagerLayoutManager = new ViewPagerLayoutManager(mActivity, RecyclerView.HORIZONTAL, false);
        viewPagerLayoutManager.setOnPageChangeListener(new ViewPagerLayoutManager.PageChangeListener() {
            @Override
            public void onInitComplete() {

            }

            @Override
            public void onPageRelease(boolean isNext, int position) {

            }

            @Override
            public void onPageSelected(int position, boolean isTop) {
                // Reselecting the current page sends nothing; sendedPageSet also blocks repeats
                // for pages seen earlier.
                if (position == mThisPosition) {
                    return;
                }
                mThisPosition = position;
                sendedPagePosition(mThisPosition);
            }
        });
        // Page 0 is reported here directly; later pages are reported only through onPageSelected.
        sendedPagePosition(0);
        recyclerView.setLayoutManager(viewPagerLayoutManager);
        listViewPageAdapter = new ListViewPageAdapter(mActivity, listItemVos);
        recyclerView.setAdapter(listViewPageAdapter);
    }

    /**
     * Index of the last selected page. It starts at 0 to match the page reported on setup.
     */
    private int mThisPosition = 0;

    /**
     * Sends trackContentShow for each non-null row of the given page, using -1 for both track ids
     * when a row has no click event. An index out of range or a null page returns without marking
     * the page, so it can be reported later. The page is added to the set only after the loop, and
     * any exception is logged instead of thrown.
     */
    private void sendedPagePosition(int mThisPosition) {
        try {
            if (listItemVos == null) {
                return;
            }
            if (listItemVos.size() <= mThisPosition) {
                return;
            }
            List<ListModuleVo.ListItemVo> listItemVos = this.listItemVos.get(mThisPosition);
            if (listItemVos == null) {
                return;
            }
            if (sendedPageSet.contains(mThisPosition)) {
                return;
            }
            for (ListModuleVo.ListItemVo itemVo : listItemVos) {
                if (itemVo == null) {
                    continue;
                }
                ExploreUtils.trackContentShow(mActivity, moduleId, mThisPosition, itemVo.event == null ? -1 : itemVo.event.getTrackId(), itemVo.event == null ? -1 : itemVo.event.getTrackSubId());
            }
            sendedPageSet.add(mThisPosition);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static class ListModuleVo extends ModuleVo {
        /**
         * Rows per page, replaced by "rownum" when present.
         */
        public int page_item = PAGE_ITEM;

        public TextStyle moduleName;
        public TextStyle moduleContent;
        public List<List<ListItemVo>> listItemVos = new ArrayList<>();
        public static class ListItemVo {
            public TextStyle name;
            public TextStyle shortContent;
            public IconInfo icon;
            public ClickEvent event;
            public TagUtil.TagInfo tag;

        }

        public int iconSize = ICON_SIZE;
        public int iconMarginLeft = 0;

        public int marginBottom = 0;
        public int moduleId;


        @Override
        public int getModuleType() {
            return TYPE;
        }

        @Override
        public boolean init(int moduleId, @Nullable JSONObject module, @Nullable ClickEventFactory clickEventFactory, Object params) {
            if (module == null || clickEventFactory == null) {
                return false;
            }
            this.moduleId = moduleId;
            try {
                marginBottom = ModuleJsonUtil.getMarginBottom(module);
                if (module.has("rownum")) {
                    // A rownum of 0 or less makes every page hold one row, because the size check
                    // after each add already passes at 1.
                    page_item = module.optInt("rownum", PAGE_ITEM);
                }
                JSONObject data = module.getJSONObject("data");
                if (data.has("modname")) {
                    moduleName = ContentParser.parseModuleName(data.getJSONObject("modname"));
                }
                if (data.has("modcontent")) {
                    moduleContent = ContentParser.parseModuleContent(data.getJSONObject("modcontent"));
                }
                if (module.has("style")) {
                    JSONObject style = module.getJSONObject("style");
                    if (style.has("itemheight")) {
                        // Icon size in dp, converted to pixels later in initSize.
                        iconSize = style.optInt("itemheight", ICON_SIZE);
                    }
                    if (style.has("marginleft")) {
                        iconMarginLeft = style.optInt("marginleft", 0);
                    }
                }

                if (!data.has("childs")) {
                    return false;
                }
                JSONArray childs = data.getJSONObject("childs").getJSONArray("datavalue");
                List<ListItemVo> itemVos = null;
                for (int i = 0; i < childs.length(); i++) {
                    // A child whose JSON lacks "data", "name" or "icon" fails with a JSONException
                    // here and is skipped, while the remaining children are still parsed.
                    try {
                        JSONObject items = childs.getJSONObject(i);
                        if (items == null) {
                            continue;
                        }
                        JSONObject item = items.getJSONObject("data");
                        if (item == null) {
                            continue;
                        }
                        // A page list is created only when a row is about to be added, so no empty
                        // page is ever stored.
                        if (itemVos == null) {
                            itemVos = new ArrayList<>();
                        }
                        ListItemVo itemVo = new ListItemVo();
                        itemVo.name = ContentParser.parseName(item.getJSONObject("name"));
                        itemVo.icon = ContentParser.parseIcon(item.getJSONObject("icon"));
                        if (item.has("shortcontent")) {
                            itemVo.shortContent = ContentParser.parseShortContent(item.getJSONObject("shortcontent"));
                        }
                        if (item.has("tag")) {
                            itemVo.tag = TagUtil.parseTag(ModuleJsonUtil.getJsonValue(item, "tag"));
                        }
                        if (items.has("clickevent")) {
                            itemVo.event =clickEventFactory.create( items.getJSONObject("clickevent"));
                        }
                        itemVos.add(itemVo);

                        // Closes the page at page_item rows. For example, 7 children with 3 rows
                        // per page give pages of 3 and 3 here, and the final single row is added
                        // after the loop.
                        if (itemVos.size() >= page_item) {
                            listItemVos.add(itemVos);
                            itemVos = null;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                // Keeps the trailing partial page.
                if (itemVos != null && itemVos.size() > 0) {
                    listItemVos.add(itemVos);
                }

                return true;

            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }

            return false;
        }

    }


    /**
     * Binds one item per page. Each item is a LinearLayout whose row views are rebuilt on every
     * bind. It reads sizes from the enclosing module, so they must be set before binding.
     */
    public class ListViewPageAdapter extends RecyclerView.Adapter<ListViewPageAdapter.ListViewHould> {
        private Activity context;
        private List<List<ListModuleVo.ListItemVo>> listItemVoList;

        public ListViewPageAdapter(Activity context, List<List<ListModuleVo.ListItemVo>> listItemVoList) {
            this.context = context;
            this.listItemVoList = listItemVoList;
        }

        public class ListViewHould extends RecyclerView.ViewHolder {
            public LinearLayout view;

            public ListViewHould(View itemView) {
                super(itemView);
                view = (LinearLayout) itemView;
            }
        }

        /**
         * Hides the tag view when there is no tag or no context; otherwise it shows the tag's
         * current text, which can change after markClicked.
         */
        private void selectTag(TextView textView, TagUtil.TagInfo tag) {
            if (tag == null || context == null) {
                textView.setVisibility(View.GONE);
            } else {
                textView.setVisibility(View.VISIBLE);
                textView.setText(tag.getText(context));
            }
        }

        @Override
        public int getItemCount() {
            return listItemVoList.size();
        }

        @Override
        public void onBindViewHolder(ListViewHould holder, int position) {
            // Only the last page fills the parent width; all other pages use itemWidth.
            if (position == listItemVoList.size() - 1) {
                holder.view.setLayoutParams(new RecyclerView.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
            } else {
                holder.view.setLayoutParams(new RecyclerView.LayoutParams(
                        itemWidth,
                        ViewGroup.LayoutParams.MATCH_PARENT));
            }
            holder.view.setTag(position);
            // Recycled holders still hold rows from their previous page, so these are cleared
            // before new rows are inflated.
            holder.view.removeAllViews();
            List<ListModuleVo.ListItemVo> items = listItemVoList.get(position);

            for (ListModuleVo.ListItemVo listItemVo : items) {
                int layoutId = R.layout.explore_module_pagelist_item;
                if (LanguageHelper.getInstance().isRtlLanguage(mActivity)) {
                    layoutId = R.layout.explore_module_pagelist_item_rtl;
                }
                context.getLayoutInflater();
                View view = LayoutInflater.from(context).inflate(layoutId, holder.view, false);
                IconView iconView = view.findViewById(R.id.explore_icon);
                TextView textView = view.findViewById(R.id.explore_name);
                TextView shortContentView = view.findViewById(R.id.explore_shortcontent);
                final View line = view.findViewById(R.id.line);
                final TextView explore_tag = view.findViewById(R.id.explore_tag);
                // Row height is icon plus top and bottom margins, matching one slot of the
                // RecyclerView height. Rows on the last page are itemWidth wide, while rows on
                // other pages fill their page.
                view.setLayoutParams(new ViewGroup.LayoutParams(position == listItemVoList.size() - 1 ? itemWidth : ViewGroup.LayoutParams.MATCH_PARENT, iconSize + 2 * iconMargin));
                // The icon is centered vertically and pinned to the start side for the current
                // text direction.
                ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(
                        iconSize, iconSize);

                layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
                layoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;

                if (LanguageHelper.getInstance().isRtlLanguage(context)) {
                    layoutParams.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
                    layoutParams.rightMargin = iconMarginLeft + itemMarginLeft;
                } else {
                    layoutParams.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
                    layoutParams.leftMargin = iconMarginLeft + itemMarginLeft;
                }
                iconView.setLayoutParams(layoutParams);
                try {
                    // The line's bottom anchors to explore_view when the minimum row height
                    // exceeds the icon, and to the icon otherwise. A failed layout-params cast is
                    // logged, and that row is left as inflated.
                    ConstraintLayout.LayoutParams explore_tagParams = (ConstraintLayout.LayoutParams) line.getLayoutParams();
                    if (minitemHeight > iconSize) {
                        explore_tagParams.bottomToBottom = R.id.explore_view;
                    } else {
                        explore_tagParams.bottomToBottom = R.id.explore_icon;
                    }
                    line.setLayoutParams(explore_tagParams);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                listItemVo.name.bindTo(textView);
                // Short text is shown only when it exists and bindTo reports that it bound
                // something.
                if (listItemVo.shortContent != null &&
                        listItemVo.shortContent.bindTo(shortContentView)) {
                    shortContentView.setVisibility(View.VISIBLE);
                } else {
                    shortContentView.setVisibility(View.GONE);
                }
                selectTag(explore_tag, listItemVo.tag);
                listItemVo.icon.loadInto(iconView, iconSize, iconSize);

                // Clicks do nothing without an event. Otherwise the tag is marked clicked and
                // redrawn, module and content clicks are tracked, and the event runs. The position
                // passed on is the page index, not the row index within the page.
                view.setOnClickListener(new OnNoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        if (listItemVo.event == null) {
                            return;
                        }
                        if (listItemVo.tag != null && mActivity != null) {
                            listItemVo.tag.markClicked(mActivity);
                            selectTag(explore_tag, listItemVo.tag);
                        }
                        ExploreUtils.trackModuleClick(mActivity, moduleId);
                        ExploreUtils.trackContentClick(mActivity, moduleId, position,
                                listItemVo.event.getTrackId(), listItemVo.event.getTrackSubId());
                        listItemVo.event.setModulePosition(moduleId, position);

                        listItemVo.event.execute();
                    }
                });
                holder.view.addView(view);
            }

        }

        @Override
        public ListViewHould onCreateViewHolder(ViewGroup parent, int position) {
            context.getLayoutInflater();
            // Inflates the page container; its rows are added later in onBindViewHolder.
            View convertView = LayoutInflater.from(context).inflate(R.layout.explore_module_pagelist_viewpage, parent, false);

            return new ListViewHould(convertView);
        }

    }


}
