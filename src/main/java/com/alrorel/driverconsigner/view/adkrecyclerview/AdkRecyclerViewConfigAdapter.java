/*
 * Base adapter that leaves view holder creation to subclasses through onCreateViewHolderItem,
 * while the RecyclerView.Adapter callbacks stay in this class. The constructor keeps the context
 * and derives a LayoutInflater from it. setConfig stores a RecyclerViewConfig for later use.
 */
package com.alrorel.driverconsigner.view.adkrecyclerview;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.alrorel.driverconsigner.view.recyclerview.RecyclerViewConfig;

public abstract class AdkRecyclerViewConfigAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private RecyclerViewConfig config;

    public AdkRecyclerViewConfigAdapter(Context context) {
        super();
        mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    public void setConfig(RecyclerViewConfig config) {
        this.config = config;
    }

    public abstract RecyclerView.ViewHolder onCreateViewHolderItem(ViewGroup parent, int viewType);

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return onCreateViewHolderItem(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

    }

    public abstract RecyclerView.ViewHolder onBindViewHolderItem(RecyclerView.ViewHolder holder, int position);

    @Override
    public int getItemCount() {
        return 0;
    }
}
