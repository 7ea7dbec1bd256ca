/*
 * Keeps six values and a navigation manager fixed from construction. On every click it passes
 * them, in constructor order with the clicked view added last, to handleInitClick on the captured
 * SelectMapPopupWindow.
 */
package com.alrorel.driverconsigner.popupwindow;

import android.view.View;

import com.alrorel.driverconsigner.manager.AmapNavManager;

// Forwards a click with the captured values to SelectMapPopupWindow.
public final class SelectMapClickListener implements View.OnClickListener {
    private final SelectMapPopupWindow window;
    private final double firstValue;
    private final double secondValue;
    private final String firstLabel;
    private final double thirdValue;
    private final double fourthValue;
    private final String secondLabel;
    private final AmapNavManager navManager;

    /**
     * Every field is final, so the values cannot change after construction, and differing views
     * need separate listeners.
     */
    public SelectMapClickListener(SelectMapPopupWindow window, double firstValue, double secondValue, String firstLabel, double thirdValue, double fourthValue, String secondLabel, AmapNavManager navManager) {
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
       // The view argument is the one that fired the click, letting the window tell apart several
       // views that share this listener.
       this.window.handleInitClick(this.firstValue, this.secondValue, this.firstLabel, this.thirdValue, this.fourthValue, this.secondLabel, this.navManager, view);
    }
}
