/*
 * Keeps six values and a navigation manager fixed from construction. On every click it passes
 * them, in constructor order with the clicked view added last, to handleInitClick on the captured
 * backup window.
 */
package com.alrorel.driverconsigner.popupwindow;

import android.view.View;

import com.alrorel.driverconsigner.manager.AmapNavManager;

// Forwards a click with the captured values to SelectMapPopupWindow_backup.
public final class SelectMapBackupClickListener implements View.OnClickListener {
    private final SelectMapPopupWindow_backup window;
    private final double firstValue;
    private final double secondValue;
    private final String firstLabel;
    private final double thirdValue;
    private final double fourthValue;
    private final String secondLabel;
    private final AmapNavManager navManager;

    /**
     * All fields are final, so one listener always sends the same values, and views that need
     * other values each need their own listener.
     */
    public SelectMapBackupClickListener(SelectMapPopupWindow_backup window, double firstValue, double secondValue, String firstLabel, double thirdValue, double fourthValue, String secondLabel, AmapNavManager navManager) {
        this.window = window;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
        this.firstLabel = firstLabel;
        this.thirdValue = thirdValue;
        this.fourthValue = fourthValue;
        this.secondLabel = secondLabel;
        this.navManager = navManager;
    }

    @Override
    public final void onClick(View view) {
       // The view passed to handleInitClick is whichever view fired this click, so one listener
       // may serve several views.
       this.window.handleInitClick(this.firstValue, this.secondValue, this.firstLabel, this.thirdValue, this.fourthValue, this.secondLabel, this.navManager, view);
    }
}
