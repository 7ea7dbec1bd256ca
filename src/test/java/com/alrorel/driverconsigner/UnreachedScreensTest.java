/*
 * Opens screens directly, by intent or by showing their fragment, because no flow in the app leads
 * to them, and checks what each does. These are the privacy dialog's links and its agree and
 * refuse callbacks across back presses and rotation, the last welcome slide leading a verified
 * user home, and a larger font size asking for a restart. They also cover the service WeChat id
 * being copied to the clipboard and the phone change passing its code to the second step. Each
 * test has its own AppRunner, which starts or follows activities and lets the main looper run.
 */
package com.alrorel.driverconsigner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alrorel.driverconsigner.acfm.SplashPrivacyFragment;
import com.alrorel.driverconsigner.activity.ChangePhoneStep1Activity;
import com.alrorel.driverconsigner.activity.ChangePhoneStep2Activity;
import com.alrorel.driverconsigner.activity.HelpServiceActivity;
import com.alrorel.driverconsigner.activity.SettingFontSizeActivity;
import com.alrorel.driverconsigner.activity.SplashActivity;
import com.alrorel.driverconsigner.activity.WebViewActivity;
import com.alrorel.driverconsigner.activity.WelcomeActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import application.activity.HomeActivity;

/** The privacy dialog, welcome slides, font size, phone change and help's service WeChat page: reached by nothing, opened directly. */
@RunWith(RobolectricTestRunner.class)
public class UnreachedScreensTest {

    final AppRunner runner = new AppRunner();

    @After
    public void tearDown() {
        runner.stop();
    }

    @Test
    public void thePrivacyDialogLinksItsTermsAndReportsAgreeAndRefuse() {
        AppCompatActivity login = (AppCompatActivity) runner.runFromLauncher(false);
        // Callbacks are recorded in the order they fire, so the final assertion checks both their
        // order and that each fired once.
        List<String> answers = new ArrayList<>();
        SplashPrivacyFragment.SplashDialogCallback callback = new SplashPrivacyFragment.SplashDialogCallback() {
            @Override
            public void onRefuse() {
                answers.add("refuse");
            }

            @Override
            public void onAgree() {
                answers.add("agree");
            }
        };
        SplashPrivacyFragment privacy = new SplashPrivacyFragment();
        privacy.init(callback);
        privacy.show(login.getSupportFragmentManager(), "privacy");
        runner.settle(200);
        TextView content = privacy.getView().findViewById(R.id.txt_content);
        ClickableSpan[] links = ((Spanned) content.getText()).getSpans(0, content.length(), ClickableSpan.class);
        // The second clickable span in the dialog's text opens a web page whose int_index is 4.
        links[1].onClick(content);
        Activity policy = runner.followNext();
        assertEquals(4, policy.getIntent().getIntExtra("int_index", -1));
        assertTrue(policy instanceof WebViewActivity);

        // Back cancels neither dialog, and each keeps its callback when the screen is rotated.
        privacy.getDialog().onBackPressed();
        runner.settle(200);
        // Rotation recreates the activity, so the fragment is found again by its tag in the new
        // activity's fragment manager, and tapping agree there must still reach the callback given
        // before rotation.
        login = (AppCompatActivity) runner.rotate(login);
        runner.settle(200);
        ((DialogFragment) login.getSupportFragmentManager().findFragmentByTag("privacy")).getView().findViewById(R.id.txt_agree).performClick();
        privacy = new SplashPrivacyFragment();
        privacy.init(callback);
        // A second dialog under another tag checks the refuse path.
        privacy.show(login.getSupportFragmentManager(), "privacy2");
        runner.settle(200);
        // Refusing shows a further dialog, tagged splash_privacy_refuse_fm, which must also
        // survive back and rotation before its OK button is tapped.
        privacy.getView().findViewById(R.id.txt_refuse).performClick();
        runner.settle(200);
        ShadowDialog.getLatestDialog().onBackPressed();
        runner.settle(200);
        login = (AppCompatActivity) runner.rotate(login);
        runner.settle(200);
        ((DialogFragment) login.getSupportFragmentManager().findFragmentByTag("splash_privacy_refuse_fm")).getView().findViewById(R.id.txt_ok).performClick();
        assertEquals("[agree, refuse]", answers.toString());
    }

    @Test
    public void theWelcomeSlidesEndOnTheHomeOfAVerifiedUser() {
        runner.saveLogin("13900000071", AppRunner.SHIPPER, true);
        Activity welcome = runner.start(new Intent(org.robolectric.RuntimeEnvironment.getApplication(), WelcomeActivity.class).putExtra("int_type", 1));
        ((ViewPager) welcome.findViewById(R.id.viewPager)).setCurrentItem(2);
        runner.settle(200);
        welcome.findViewById(R.id.img_in).performClick();
        // The longer settle gives the welcome screen time to open the home.
        runner.settle(1000);
        assertTrue(runner.followNext() instanceof HomeActivity);
    }

    @Test
    public void aNewFontSizeAsksToRestartTheApp() {
        Activity font = runner.start(new Intent(org.robolectric.RuntimeEnvironment.getApplication(), SettingFontSizeActivity.class));
        View size = font.findViewById(R.id.fsv_font_size);
        float before = ((TextView) font.findViewById(R.id.txt_show1)).getTextSize();
        assertEquals(font.getResources().getDimension(R.dimen.sp_stander), before, 0f);
        // A press near the view's right edge, one pixel inside its width, must make the sample
        // text larger than the standard size it started at.
        size.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, size.getWidth() - 1, 10, 0));
        assertTrue(((TextView) font.findViewById(R.id.txt_show1)).getTextSize() > before);

        // Leaving after a change asks to restart; confirming it starts the splash screen again.
        font.onBackPressed();
        android.support.v7.app.AlertDialog restart = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        restart.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        runner.settle(200);
        assertTrue(runner.followNext() instanceof SplashActivity);
    }

    @Test
    public void theServiceWeChatIdIsCopied() {
        Activity service = runner.start(new Intent(org.robolectric.RuntimeEnvironment.getApplication(), HelpServiceActivity.class));
        service.findViewById(R.id.txt_copy).performClick();
        android.content.ClipboardManager clip = (android.content.ClipboardManager) service.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        // The copied text must be exactly the service id.
        assertEquals("service_wx_01", clip.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void thePhoneChangeNeedsTheCodeBeforeItsSecondStep() {
        Activity step1 = runner.start(new Intent(org.robolectric.RuntimeEnvironment.getApplication(), ChangePhoneStep1Activity.class));
        // Without a code the first step refuses to go on and only shows a toast.
        step1.findViewById(R.id.btn_next).performClick();
        assertEquals("请填写验证码", ShadowToast.getTextOfLatestToast());
        ((EditText) step1.findViewById(R.id.edit_code)).setText("123456");
        Activity step2 = runner.tap(step1, R.id.btn_next);
        assertTrue(step2 instanceof ChangePhoneStep2Activity);
        // The code typed on step 1 reaches step 2 in the string_check_code extra.
        assertEquals("123456", step2.getIntent().getStringExtra("string_check_code"));
    }
}
