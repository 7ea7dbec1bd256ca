/*
 * Connects the five views of a system-message row to the matching fields of
 * SystemListFragment.MyListAdapter.ViewHolder. The constructor finds each view by id in the row's
 * root view and assigns it. unbind sets all five fields and the stored target back to null.
 */
package com.alrorel.driverconsigner.acfm;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alrorel.driverconsigner.R;

public class SystemListFragment$MyListAdapter$ViewHolder_ViewBinding<T extends SystemListFragment.MyListAdapter.ViewHolder> implements Unbinder {
    protected T target;

    /**
     * A missing id or a view of the wrong type makes the lookup throw, and the message names the
     * field.
     */
    @UiThread
    public SystemListFragment$MyListAdapter$ViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        target.txtSystemTitle = Utils.findRequiredViewAsType(source, R.id.txt_systemTitle, "field 'txtSystemTitle'", TextView.class);
        target.txtSystemContent = Utils.findRequiredViewAsType(source, R.id.txt_systemContent, "field 'txtSystemContent'", TextView.class);
        target.rlSee = Utils.findRequiredViewAsType(source, R.id.rl_see, "field 'rlSee'", RelativeLayout.class);
        target.txtTime = Utils.findRequiredViewAsType(source, R.id.txt_time, "field 'txtTime'", TextView.class);
        target.txtSeeDetail = Utils.findRequiredViewAsType(source, R.id.txt_seeDetail, "field 'txtSeeDetail'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // The null target marks bindings as already cleared, so a second call throws instead of
        // silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.txtSystemTitle = null;
        target.txtSystemContent = null;
        target.rlSee = null;
        target.txtTime = null;
        target.txtSeeDetail = null;

        this.target = null;
    }
}
