/*
 * Forwards the refuse dialog's OK to the privacy dialog's callback, so onOk becomes a call to
 * onRefuse.
 */
package com.alrorel.driverconsigner.acfm;

class PrivacyRefuseCallback implements SplashPrivacyRefuseFragment.SplashRefuseDialogCallback {
    final SplashPrivacyFragment privacyFragment;

    PrivacyRefuseCallback(SplashPrivacyFragment privacyFragment) {
        this.privacyFragment = privacyFragment;
    }

    @Override
    public void onOk() {
        privacyFragment.callback.onRefuse();
    }
}
