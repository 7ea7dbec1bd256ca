/*
 * Remembers what should happen after a successful login and carries it out in jump. A single
 * shared instance holds either an Intent to open or a listener to call. jump prefers the stored
 * Intent, then the listener, and otherwise opens MainActivity as a fresh task. jump does not reset
 * these targets; clear must be called to drop them.
 */
package com.alrorel.driverconsigner.manager;

import android.content.Context;
import android.content.Intent;

import com.alrorel.driverconsigner.MainActivity;

public class LoginManager {

    private static LoginManager instance;

    private Intent delayIntent;//登录成功后跳转界面，如果执行登录成功操作，则不需要用intent来跳转
    private LoginListener delayLoginListener;

    private LoginManager() {
    }

    public static LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    public void addTargetIntent(Intent intent) {
        delayIntent = intent;
    }

    public void addLoginListener(LoginListener listener) {
        delayLoginListener = listener;
    }

    public void jump(Context context) {
        if (delayIntent != null) {
            context.startActivity(delayIntent);
            return;
        }
        if (delayLoginListener != null) {
            delayLoginListener.onLoginSuccess();
            return;
        }
        Intent intent = new Intent(context, MainActivity.class);
        // These flags start MainActivity in a new task and remove whatever activities were in the
        // old one, so Back does not return to the login screens.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    public void clear() {
        delayIntent = null;
        delayLoginListener = null;
    }

    public interface LoginListener {
        void onLoginSuccess();
    }
}
