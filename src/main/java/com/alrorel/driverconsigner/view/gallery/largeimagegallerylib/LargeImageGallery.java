/*
 * Keeps its own copy of the image list and builds a new pager adapter on each setData call,
 * creating a ZoomableDraweeView for each page as the pager asks for it. A page listener tracks the
 * selected position, so selection changes report both the old and the new index. Clicks on a
 * page's image go to the item click listener with that page's position.
 */
package com.alrorel.driverconsigner.view.gallery.largeimagegallerylib;

import android.content.Context;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.alrorel.driverconsigner.view.ExtendedViewPager;
import com.alrorel.driverconsigner.view.ZoomableDraweeView;
import com.facebook.drawee.drawable.ScalingUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Swipeable gallery of zoomable images (URLs or file paths), one page per image; a null entry is an empty page.
 */
public class LargeImageGallery extends ExtendedViewPager {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public interface OnSelectionChangedListener {
        void onSelectionChanged(int oldPosition, int newPosition);
    }

    /**
     * Copy of the last setData list; the adapter reads it, so it is changed only together with a
     * new adapter.
     */
    private final List<String> mUrls = new ArrayList<>();
    private OnItemClickListener mItemClickListener;
    private OnSelectionChangedListener mSelectionListener;
    /**
     * Last selected page, passed to the selection listener as the old position.
     */
    private int mSelected;

    public LargeImageGallery(Context context) {
        this(context, null);
    }

    public LargeImageGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                int old = mSelected;
                mSelected = position;
                if (mSelectionListener != null) mSelectionListener.onSelectionChanged(old, position);
            }
        });
    }

    public void setData(List<String> urls) {
        mUrls.clear();
        // Copies the entries, so later changes to the caller's list do not reach the pager; a null
        // list throws here.
        mUrls.addAll(urls);
        // Reset to the first page, where a newly set adapter starts.
        mSelected = 0;
        setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mUrls.size();
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // A new view is made for every instantiation; pages the pager drops are removed in
                // destroyItem and rebuilt at 1x when they come back.
                ZoomableDraweeView view = new ZoomableDraweeView(getContext());
                view.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
                // A string starting with "/" is a local path and becomes a file Uri; anything
                // else, such as an http URL, is parsed as given.
                String url = mUrls.get(position);
                // a missing picture (null) leaves its page empty
                view.setImageURI(url == null ? null : url.startsWith("/") ? Uri.fromFile(new File(url)) : Uri.parse(url));
                // The lambda matches ZoomableDraweeView's OnImageClickListener overload and
                // captures this page's position.
                view.setOnClickListener(() -> {
                    if (mItemClickListener != null) mItemClickListener.onItemClick(position);
                });
                container.addView(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the view itself as the page key, so the test is
                // identity.
                return view == object;
            }
        });
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mItemClickListener = listener;
    }

    public void setOnImageSelectedListener(OnSelectionChangedListener listener) {
        mSelectionListener = listener;
    }
}
