/*
 * Composite view that inflates a layout holding a RecyclerView and a bottom LinearLayout into
 * itself. Every constructor funnels into init, so the child references are set however the view is
 * created, from code or from XML. configRecyclerView hands an adapter to the inner list.
 */
package com.alrorel.driverconsigner.view.adkrecyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.alrorel.driverconsigner.R;

public class AdkRecyclerView extends LinearLayout {

    private Context mContext;
    private RecyclerView recyclerView;
    private LinearLayout bottomContainer;

    public AdkRecyclerView(Context context) {
        super(context);
        init(context);
    }

    public AdkRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AdkRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public AdkRecyclerView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    /**
     * Runs after the superclass constructor. Passing this as the root attaches the inflated
     * children to this LinearLayout, so the findViewById lookups search them.
     */
    private void init(Context context){
        mContext = context;

        View view = View.inflate(mContext,R.layout.adk_recycler_view,this);
        recyclerView = view.findViewById(R.id.recycler);
        bottomContainer = view.findViewById(R.id.ll_bottomContainer);
    }

    private void configRecyclerView(AdkRecyclerViewConfigAdapter adapter){
        recyclerView.setAdapter(adapter);
    }
}
