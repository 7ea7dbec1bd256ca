/*
 * Builds a base RecyclerView adapter that puts one shared footer row after the data and drives it
 * from a status code kept in RecyclerViewConfig. A caller sets the config and then calls showList.
 * showList wires pull-to-refresh, dividers, the layout manager and the adapter itself. It also
 * adds a scroll listener that asks for more data near the end of the list, and a data observer
 * that switches to the empty state. Subclasses supply item types, creation and binding through the
 * three abstract methods. changeFooterStatus updates the footer text, the progress bar and an
 * empty-data view that sits inside the footer's layout.
 */
package com.alrorel.driverconsigner.view.recyclerview;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.IntDef;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alrorel.driverconsigner.R;
import com.alrorel.driverconsigner.manager.SwipeRefreshLayoutManager;
import com.alrorel.driverconsigner.utils.Logger;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * RecyclerViewAdapter 得封装类
 * 封装Adapter.通过RecyclerViewConfig抽调可自动配置adapter
 */
public abstract class RecyclerViewConfigAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    //基础布局，脚布局，抬头布局类型
    protected static final int VIEW_ITEM = 100, VIEW_ITEM2 = 0x000065, VIEW_ITEM3 = 0x000066,
            VIEW_HEADER = 0x000067, VIEW_FOOTER = 0x000068;

    /**
     * Shared with subclasses so onCreateViewHolderItem can inflate rows with the same context that
     * was passed to the constructor.
     */
    protected LayoutInflater mLayoutInflater;

    /**
     * Single footer holder, created lazily by onCreateViewHolder or by showFooterStatus, whichever
     * runs first, so status changes can update the footer before RecyclerView has asked for it.
     */
    private FooterViewHolder footerHolder;

    /**
     * Read by nearly every method without a null check, so setConfig must come before showList and
     * before the adapter is attached; it also holds the current footer status.
     */
    private RecyclerViewConfig config;//配置请保证在showList方法调用之前


    /**
     * Source-only annotation that limits footer status arguments to the FooterViewStatus
     * constants.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({FooterViewStatus.START, FooterViewStatus.MORE, FooterViewStatus.LOADING
            , FooterViewStatus.NO_MORE, FooterViewStatus.ERROR, FooterViewStatus.NO_SHOW
            , FooterViewStatus.NO_DATA})
    @interface FooterStatus {

    }

    /**
     * Source-only marker for view type ints; onCreateViewHolder treats only VIEW_FOOTER specially
     * and passes every other type to the subclass.
     */
    @Retention(RetentionPolicy.SOURCE)
    @IntDef({VIEW_HEADER, VIEW_FOOTER, VIEW_ITEM3, VIEW_ITEM2, VIEW_ITEM})
    @interface ViewItemType {

    }


    /**
     * Last custom footer text; onBindViewHolder reapplies it whenever the footer is rebound, and
     * the one-argument changeFooterStatus resets it to empty.
     */
    private String tips;//脚 布局自定义文字

    /**
     * Parsed with Color.parseColor on each footer update; only the NO_MORE state uses the colour
     * below instead.
     */
    private String footerTextColor = "#9c9c9c";
    private String footerTextColorNoMore = "#888888";
    private Context mContext;
    private String TAG = "RecyclerViewConfAdapter";

    /**
     * Only stores the context and builds the inflater; nothing is wired until setConfig and
     * showList run.
     */
    public RecyclerViewConfigAdapter(Context context) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    /**
     * 设置配置
     *
     * @param config
     */
    public void setConfig(RecyclerViewConfig config) {
        // The same object stays in use by the adapter and by the scroll listener, so later changes
        // to fields such as dataList or status are read directly.
        this.config = config;
    }

    /**
     * 生产使用的接口
     * 统一规范梳理adapter设置的生命流程
     */
    public void showList() {
        //note 顺序统一不可调整
        //swipeRefreshLayout设置
        if (config.swipeRefreshLayout != null) {
            // Each pull-to-refresh gesture is forwarded to onRefresh on the configured click
            // listener.
            SwipeRefreshLayoutManager.initSwipeRefreshLayout(config.swipeRefreshLayout);
            config.swipeRefreshLayout.setOnRefreshListener(() -> config.onRecyclerClickListener.onRefresh());
        }
        //分割线设置
        if (config.isShowDivider) {
            // A custom decoration is added instead of the default grid divider, not alongside it.
            if (config.itemDecoration == null) {
                config.recyclerView.addItemDecoration(new DividerGridItemDecoration(mContext));
            } else {
                config.recyclerView.addItemDecoration(config.itemDecoration);
            }
        }
        //item增加删除动画
        config.recyclerView.setItemAnimator(new DefaultItemAnimator());
        //设置布局管理器
        if (config.layoutManager != null) {
            // The layout manager has to be in place before setAdapter below, and
            // onAttachedToRecyclerView relies on it; without one, showList throws a
            // RuntimeException before the adapter is attached.
            config.recyclerView.setLayoutManager(config.layoutManager);
        } else {
            throw new RuntimeException("请设置布局管理器");
        }
        //设置adapter
        config.recyclerView.setAdapter(this);

        // Load-more detection: onScrolled keeps lastVisibleItem current, and onScrollStateChanged
        // checks it once scrolling stops.
        config.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            // Adapter position of the furthest visible row, updated on every scroll step; it stays
            // 0 until the first onScrolled call.
            private int lastVisibleItem;//记录最后一个可视item

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Fires once when a drag begins, not on every scroll step.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING && config.onRecyclerScrollListener != null) {
                    config.onRecyclerScrollListener.onScroll();
                }
                //加载更多
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && lastVisibleItem + 2 >= config.layoutManager.getItemCount()//最后一项可视
                        && config.dataList.size() >= config.pageCount//数量超过一页
                        && config.status != FooterViewStatus.NO_MORE // 没有完全显示
                        && config.status != FooterViewStatus.NO_SHOW //没有数据也没有错误
                        ) {
                    // Reached only when the list is idle, the last visible position is within two
                    // of the item count, the data holds at least a full page, and the status is
                    // neither NO_MORE nor NO_SHOW. Example: 20 items plus the footer give 21, so a
                    // lastVisibleItem of 19 or 20 qualifies because 19 + 2 >= 21. With the footer
                    // disabled, nothing happens.
                    if (!config.isShowFooterMore) {
                        return;
                    }
                    Logger.e(TAG, "config.dataList.size() = " + config.dataList.size());
                    // The progress state is shown only when data already exists; onLoadingMore is
                    // called either way.
                    if (config.dataList.size() > 0) {
                        changeFooterStatus(FooterViewStatus.LOADING);
                    }

                    // Called on every idle event that qualifies, including repeats while the
                    // status is already LOADING, because LOADING is not excluded in the check
                    // above.
                    config.onRecyclerClickListener.onLoadingMore();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //获取最后可视item position
                if (config.layoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) config.layoutManager;
                    lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                } else if (config.layoutManager instanceof GridLayoutManager) {
                    GridLayoutManager layoutManager = (GridLayoutManager) config.layoutManager;
                    lastVisibleItem = layoutManager.findLastVisibleItemPosition();
                } else if (config.layoutManager instanceof StaggeredGridLayoutManager) {
                    StaggeredGridLayoutManager layoutManager = (StaggeredGridLayoutManager) config.layoutManager;
                    // Each span reports its own last visible position, and null lets the manager
                    // allocate the array; the largest value is kept. Example: spans reporting [7,
                    // 9] give lastVisibleItem 9.
                    int[] positions = layoutManager.findLastVisibleItemPositions(null);
                    int max = 0;
                    for (int p : positions) {
                        max = Math.max(max, p);
                    }
                    lastVisibleItem = max;
                }
            }
        });

        //设置注册观察者
        registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                //数据变成0 就显示没有数据
                if (config.dataList.size() == 0) {
                    // Only the empty case is handled here; a list that becomes non-empty keeps
                    // whatever status it had.
                    changeFooterStatus(FooterViewStatus.NO_DATA);
                }
            }
        });
        // Starts in the empty state, so the no-data view shows until data arrives and another
        // status is set.
        changeFooterStatus(FooterViewStatus.NO_DATA);
    }


    /**
     * 创建viewHolder
     *
     * @param parent
     * @param viewType
     * @return
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, @ViewItemType int viewType) {
        RecyclerView.ViewHolder holder;
        switch (viewType) {
            case VIEW_FOOTER:
                // Reuses a holder that showFooterStatus may already have built, so every footer
                // position gets the same holder, and the status already applied to its views is
                // what appears.
                if (footerHolder == null) {
                    View view = mLayoutInflater.inflate(R.layout.recycleview_footer_more, parent, false);
                    footerHolder = new FooterViewHolder(view);
                }
                holder = footerHolder;
                break;
            default:
                // All non-footer types, VIEW_HEADER included, are created by the subclass.
                holder = onCreateViewHolderItem(parent, viewType);
                break;
        }
        return holder;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof FooterViewHolder) {//底布局
            if (TextUtils.isEmpty(tips)) {
                // Reapplies the stored status and custom tip each time the footer is bound, so the
                // footer shows the latest state after recycling.
                changeFooterStatus(config.status);
            } else {
                changeFooterStatus(config.status, tips);
            }
            final FooterViewHolder holder1 = (FooterViewHolder) holder;
            holder1.itemView.setOnClickListener(v -> {//底部
                // Footer clicks are ignored while the progress bar is visible; of the handled
                // states, only LOADING leaves it visible.
                if (holder1.progressBar.getVisibility() == View.GONE) {
                    config.onRecyclerClickListener.onFooterItemClick();
                }
            });
        } else {//item布局
            // The subclass returns the holder to wire. The click handlers read getLayoutPosition
            // at click time rather than the bound position, so positions stay current after
            // inserts or removals without rebinding.
            final RecyclerView.ViewHolder holder1 = onBindViewHolderItem(holder, position);
            holder1.itemView.setOnClickListener(v -> {
                if (config.onRecyclerClickListener != null) {
                    int position1 = holder1.getLayoutPosition();
                    config.onRecyclerClickListener.onItemClick(holder1.itemView, position1);
                }
            });

            holder1.itemView.setOnLongClickListener(v -> {
                if (config.onRecyclerClickListener != null) {
                    int position1 = holder1.getLayoutPosition();
                    // The listener's return value decides whether the long press is consumed.
                    return config.onRecyclerClickListener.onItemLongClick(holder1.itemView, position1);
                }
                return false;
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        int type;
        // The footer sits at index dataList.size(), one past the last data row; for example, 5
        // items put the footer at position 5. With footers disabled, getItemCount never reaches
        // that index.
        if (config.dataList.size() == position) {
            type = VIEW_FOOTER;
        } else {
            type = getVisibleItemType(position);
        }
        return type;
    }

    @Override
    public int getItemCount() {
        // With footers enabled there is always one extra row. A null or empty list gives a single
        // row, the footer, which then carries the no-data view.
        if (config.isShowFooterMore) {
            if (config.dataList != null && config.dataList.size() > 0) {
                return config.dataList.size() + 1;
            }
            return 1;
        } else {
            return config.dataList.size();
        }
    }

    /**
     * 改变尾部状态
     *
     * @param status {@link com.alrorel.driverconsigner.view.recyclerview.RecyclerViewConfigAdapter.FooterViewStatus}
     */
    public void changeFooterStatus(@FooterStatus int status) {
        // Passing an empty string clears any earlier custom tip, so each status falls back to its
        // default text.
        changeFooterStatus(status, "");
    }

    /**
     * 改变尾部状态
     *
     * @param status {@link com.alrorel.driverconsigner.view.recyclerview.RecyclerViewConfigAdapter.FooterViewStatus}
     */
    public void changeFooterStatus(@FooterStatus int status, String tips) {
        // The status is stored on the shared config, where the scroll listener reads it to decide
        // on load-more.
        config.status = status;
        this.tips = tips;
        // Works before RecyclerView has created the footer, because showFooterStatus inflates it
        // on demand.
        showFooterStatus(tips);
    }


    /**
     * 展示脚布局动画
     *
     * @param tips
     */
    private void showFooterStatus(String tips) {
        if (footerHolder == null) {
            // Inflated against the RecyclerView but not attached, so the holder can be updated
            // before RecyclerView requests the footer row.
            View view = mLayoutInflater.inflate(R.layout.recycleview_footer_more, config.recyclerView, false);
            footerHolder = new FooterViewHolder(view);
        }
        switch (config.status) {
            case FooterViewStatus.START:
                // Hiding the empty view first re-shows the text and progress bar if that view
                // exists; each branch then sets the progress bar for its own state.
                showNoDataView(false);
                footerHolder.txtContent.setText("");
                footerHolder.progressBar.setVisibility(View.GONE);
                break;

            case FooterViewStatus.MORE:
                showNoDataView(false);
                // An empty tip falls back to the default text for this state.
                footerHolder.txtContent.setText(TextUtils.isEmpty(tips) ? "更多" : tips);
                footerHolder.txtContent.setTextColor(Color.parseColor(footerTextColor));
                footerHolder.progressBar.setVisibility(View.GONE);
                break;

            case FooterViewStatus.LOADING:
                showNoDataView(false);
                footerHolder.txtContent.setText(TextUtils.isEmpty(tips) ? "加载中..." : tips);
                footerHolder.txtContent.setTextColor(Color.parseColor(footerTextColor));
                footerHolder.progressBar.setVisibility(View.VISIBLE);
                break;

            case FooterViewStatus.NO_MORE:
                showNoDataView(false);
                // Reassigning the parameter affects only this call; the stored tips field is left
                // as it is.
                tips = TextUtils.isEmpty(tips) ? "已加载全部内容" : tips;
                footerHolder.txtContent.setText(tips);
                footerHolder.txtContent.setTextColor(Color.parseColor(footerTextColorNoMore));
                footerHolder.progressBar.setVisibility(View.GONE);
                break;
            case FooterViewStatus.NO_SHOW:
                showNoDataView(false);
                footerHolder.txtContent.setText("");
                footerHolder.txtContent.setTextColor(Color.parseColor(footerTextColor));
                footerHolder.progressBar.setVisibility(View.GONE);
                break;
            case FooterViewStatus.NO_DATA: //没有数据
                if (TextUtils.isEmpty(tips)) {
                    showNoDataView(true);
                } else {
                    showNoDataView(true, tips);
                }
                // The footer text is hidden and the empty-data view takes its place inside the
                // same parent layout.
                footerHolder.txtContent.setVisibility(View.GONE);
                footerHolder.progressBar.setVisibility(View.GONE);
                break;

        }
    }

    /**
     * 展示无数据布局
     *
     * @param show
     */
    private void showNoDataView(boolean show) {
        // The empty-data view goes into the footer's own layout, next to the text, so it appears
        // at the footer position.
        ViewGroup parent = (ViewGroup) footerHolder.txtContent.getParent();
        if (show) {
            if (noDataView == null) {
                // -1 means no custom layout. Either layout is inflated once, and after that only
                // its visibility changes.
                if (config.noDataViewLayoutRes == -1) {//没有设置布局
                    noDataView = mLayoutInflater.inflate(R.layout.recycleview_no_data, parent, false);
                    noDataView.setVisibility(View.VISIBLE);
                    parent.addView(noDataView);
                } else { //设置了空数据布局
                    noDataView = mLayoutInflater.inflate(config.noDataViewLayoutRes, parent, false);
                    noDataView.setVisibility(View.VISIBLE);
                    parent.addView(noDataView);
                    // mViewIds and mListeners are paired by index, so each id must exist in the
                    // custom layout, and mListeners needs at least as many entries as mViewIds.
                    for (int i = 0; i < config.mViewIds.length; i++) {
                        View view = noDataView.findViewById(config.mViewIds[i]);
                        view.setOnClickListener(config.mListeners[i]);
                    }
                }

            } else {
                noDataView.setVisibility(View.VISIBLE);
            }
        } else {
            // If the empty view was never created, nothing is touched, including the visibility of
            // the text and progress bar.
            if (noDataView != null) {
                noDataView.setVisibility(View.GONE);
                int visibility = noDataView.getVisibility();
                footerHolder.txtContent.setVisibility(View.VISIBLE);
                footerHolder.progressBar.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 展示无数据布局
     *
     * @param show
     * @param text
     */
    private void showNoDataView(boolean show, String text) {
        ViewGroup parent = (ViewGroup) footerHolder.txtContent.getParent();
        if (show) {
            if (noDataView == null) {
                if (config.noDataViewLayoutRes == -1) {//没有设置布局
                    noDataView = mLayoutInflater.inflate(R.layout.recycleview_no_data, parent, false);
                    noDataView.setVisibility(View.VISIBLE);
                    parent.addView(noDataView);
                } else { //设置了空数据布局
                    noDataView = mLayoutInflater.inflate(config.noDataViewLayoutRes, parent, false);
                    noDataView.setVisibility(View.VISIBLE);
                    parent.addView(noDataView);
                    for (int i = 0; i < config.mViewIds.length; i++) {
                        View view = noDataView.findViewById(config.mViewIds[i]);
                        view.setOnClickListener(config.mListeners[i]);
                    }
                }

            } else {
                noDataView.setVisibility(View.VISIBLE);
            }
            ((TextView) noDataView.findViewById(R.id.txt_noDataTip)).setText(text);
            footerHolder.txtContent.setText(text);
        } else {
            if (noDataView != null) {
                noDataView.setVisibility(View.GONE);
                footerHolder.txtContent.setVisibility(View.VISIBLE);
                footerHolder.progressBar.setVisibility(View.VISIBLE);
            }
        }
    }


    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // In a grid the footer spans every column while other rows take one span each. This only
        // applies when the layout manager is set before the adapter, which is the order showList
        // uses.
        if (manager != null && manager instanceof GridLayoutManager) {
            final GridLayoutManager gridLayoutManager = (GridLayoutManager) manager;
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    if (getItemViewType(position) == VIEW_FOOTER) {
                        return gridLayoutManager.getSpanCount();
                    } else {
                        return 1;
                    }
                }
            });
        }
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
        // Layout params can be absent, and then there is nothing to adjust.
        if (layoutParams == null) {
            return;
        }
        if (holder instanceof FooterViewHolder) {//脚布局的时候设置占满整页
            if (layoutParams instanceof StaggeredGridLayoutManager.LayoutParams) {
                StaggeredGridLayoutManager.LayoutParams params = (StaggeredGridLayoutManager.LayoutParams) layoutParams;
                // The staggered-grid counterpart of the span lookup above: the footer spans all
                // columns.
                params.setFullSpan(true);
            }
        }
    }


    /**
     * Holds the footer's text and progress views, looked up once from the footer layout.
     */
    class FooterViewHolder extends RecyclerView.ViewHolder {
        TextView txtContent;
        ProgressBar progressBar;

        public FooterViewHolder(View itemView) {
            super(itemView);
            txtContent = itemView.findViewById(R.id.txt_footerTips);
            progressBar = itemView.findViewById(R.id.progressBar);
        }
    }

    /**
     * Item布局状态
     */
    public interface FooterViewStatus {
        /**
         * 无效状态（都已经没有）
         */
        int START = 0;
        /**
         * 加载更多 （还有更多）
         */
        int MORE = 1;
        /**
         * 加载中
         */
        int LOADING = 2;
        /**
         * 加载完全部
         */
        int NO_MORE = 3;

        /**
         * 加载失败
         */
        int ERROR = 4;
        /**
         * 不显示底布局
         */
        int NO_SHOW = 5;
        /**
         * 空布局
         */
        int NO_DATA = 6;
    }


    /**
     * RecyclerView item点击监听
     */
    public interface RecyclerViewListener {
        /**
         * 点击事件
         *
         * @param view
         * @param position
         */
        void onItemClick(View view, int position);

        /**
         * 长按事件
         *
         * @param view
         * @param position
         * @return
         */
        boolean onItemLongClick(View view, int position);

        /**
         * 脚布局点击事件
         */
        void onFooterItemClick();

        /**
         * 刷新事件
         */
        void onRefresh();

        /**
         * 加载事件
         */
        void onLoadingMore();
    }

    /**
     * RecyclerView Scroll监听
     */
    public interface RecyclerViewScrollListener {
        /**
         * 滑动事件
         */
        void onScroll();
    }

    /**
     * Empty-data view that showNoDataView adds lazily to the footer layout and then keeps for
     * reuse.
     */
    private View noDataView;

    /**
     * 根据position返回item布局类型，在onCreateViewHolderItem中使用
     *
     * @param position
     * @return
     */
    public abstract int getVisibleItemType(int position);

    /**
     * 创建holder
     *
     * @param parent
     * @param viewType
     * @return
     */
    public abstract RecyclerView.ViewHolder onCreateViewHolderItem(ViewGroup parent, int viewType);

    /**
     * 绑定holder
     *
     * @param holder
     * @param position
     * @return
     */
    public abstract RecyclerView.ViewHolder onBindViewHolderItem(RecyclerView.ViewHolder holder, int position);
}
