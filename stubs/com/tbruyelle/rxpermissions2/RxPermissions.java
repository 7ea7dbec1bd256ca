// Stand-in for RxPermissions 0.9 (com.tbruyelle.rxpermissions2), which no registry serves: asks
// Android for the permissions not yet granted (ActivityCompat through a headless support
// fragment) and emits true only when every one is granted.
package com.tbruyelle.rxpermissions2;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

public class RxPermissions {
    private static final String TAG = "RxPermissions";
    private final FragmentActivity activity;
    private final RxPermissionsFragment fragment;

    public static RxPermissions getInstance(Context context) {
        return new RxPermissions((FragmentActivity) context);
    }

    private RxPermissions(FragmentActivity activity) {
        this.activity = activity;
        FragmentManager manager = activity.getSupportFragmentManager();
        RxPermissionsFragment existing = (RxPermissionsFragment) manager.findFragmentByTag(TAG);
        if (existing == null) {
            existing = new RxPermissionsFragment();
            manager.beginTransaction().add(existing, TAG).commitNow();
        }
        fragment = existing;
    }

    public Observable<Boolean> request(String... permissions) {
        return Observable.defer(() -> {
            List<Observable<Boolean>> results = new ArrayList<>();
            List<String> unrequested = new ArrayList<>();
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
                    results.add(Observable.just(true));
                    continue;
                }
                // Unlike RxPermissions, which reports a permission revoked by policy as denied
                // without asking Android, this stub requests it like any other ungranted
                // permission.
                PublishSubject<Boolean> subject = fragment.subjects.get(permission);
                if (subject == null) {
                    subject = PublishSubject.create();
                    fragment.subjects.put(permission, subject);
                    unrequested.add(permission);
                }
                results.add(subject);
            }
            if (!unrequested.isEmpty()) {
                fragment.requestPermissions(unrequested.toArray(new String[0]), RxPermissionsFragment.REQUEST_CODE);
            }
            return Observable.concat(results).all(granted -> granted).toObservable();
        });
    }
}
