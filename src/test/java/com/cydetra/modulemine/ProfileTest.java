/*
 * Exercises the profile screen with sessions from `LoginTest.login` or `register`: choosing a
 * default avatar, nickname rules, a camera photo cropped and uploaded, a phone change, and a
 * password reset. `openProfile` and `follow` build each screen from an explicit intent, so extras
 * pass on as a real start would pass them. `png` writes a small real image wherever the screen
 * expects camera or crop output. Every test logs in first, and results are read back from
 * `LoginManager.getUserInfo()` after waiting for the screen to finish.
 */
package com.cydetra.modulemine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.provider.MediaStore;

import com.core.lib.common.manager.LoginManager;
import com.cydetra.main.Screen;
import com.cydetra.mine.R;
import com.cydetra.modulemine.ui.AccountInfoActivity;
import com.cydetra.modulemine.ui.AccountResetPwdActivity;
import com.cydetra.modulemine.ui.AccountSetNameActivity;
import com.cydetra.modulemine.ui.AccountSetPhoneActivityNew;
import com.cydetra.modulemine.ui.AlterUserIconActivity;
import com.cydetra.modulemine.ui.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;

/** The profile screen (AccountInfoActivity, opened from the mine tab's row): avatar, nickname, phone, password. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    static AccountInfoActivity openProfile() {
        // Built straight from an explicit intent rather than through the mine tab, so no
        // MainActivity is needed.
        return Robolectric.buildActivity(AccountInfoActivity.class, new Intent(RuntimeEnvironment.getApplication(), AccountInfoActivity.class)).setup().get();
    }

    /** Taps a row of the profile screen and starts the screen it opened. */
    static <T extends Activity> T follow(Activity from, int row, Class<T> type) {
        from.findViewById(row).performClick();
        // Consumes the intent the click started, so a later `follow` on the same screen sees only
        // its own start.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        // Building from `next` keeps any extras the row put on the intent.
        return Robolectric.buildActivity(type, next).setup().get();
    }

    static void png(File f) throws Exception {
        // Parent directories are created first because the target path may not exist yet.
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            // Writes a 4x4 ARGB bitmap as PNG. Try-with-resources closes the stream, so the file
            // is complete before the screen reads it.
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void defaultAvatarListAndNicknameOnce() {
        LoginTest.login("13800000002", "b123456"); // level 1: below the upload level, so the default list
        AccountInfoActivity info = openProfile();
        assertEquals("看球老王", info.accountNameView.getText().toString());
        info.iconLayout.performClick();
        ShadowActivity.IntentForResult list = LoginTest.startedForResult(info);
        assertEquals(AlterUserIconActivity.class.getName(), list.intent.getComponent().getClassName());
        AlterUserIconActivity icons = Robolectric.buildActivity(AlterUserIconActivity.class, list.intent).setup().get();
        // The list is filled asynchronously; the test waits until it holds four entries before
        // picking one.
        Screen.await(() -> icons.iconList.size() == 4 ? true : null);
        // Calls the adapter's listener directly with zero-based position 2, the third entry, which
        // the assertion below ties to `avatar3.png`.
        icons.iconAdapter.getOnItemClickListener().onItemClick(icons.iconAdapter, null, 2);
        icons.confirmView.performClick();
        Screen.await(() -> icons.isFinishing() ? true : null);
        assertTrue(LoginManager.getUserInfo().getImg().endsWith("/files/avatar3.png"));

        AccountSetNameActivity name = follow(info, R.id.user_name_layout, AccountSetNameActivity.class);
        // Each pair is a name to submit and the name of the string resource the screen should show
        // in `noAlterTextView`. The first pair contains an underscore; the second equals the
        // current nickname.
        for (String[] bad : new String[][]{{"老王_1", "user_setting_set_new_name_rule"}, {"看球老王", "user_please_change_nickname"}}) {
            name.nameInput.setText(bad[0]);
            name.submitButton.performClick();
            // Resolves the resource by name at run time with `getIdentifier` instead of through an
            // `R` field.
            int id = name.getResources().getIdentifier(bad[1], "string", name.getPackageName());
            assertEquals(name.getString(id), name.noAlterTextView.getText().toString());
        }
        // A one-character name is reported by a toast rather than the inline message.
        name.nameInput.setText("a");
        name.submitButton.performClick();
        assertEquals(name.getString(R.string.user_setting_set_new_name_toast), LoginTest.toast());
        name.nameInput.setText("老王二号");
        name.submitButton.performClick();
        Screen.await(() -> name.isFinishing() ? true : null);
        assertEquals("老王二号", LoginManager.getUserInfo().getNickName());
        // The profile screen refreshes its name only after the set-name screen finishes, hence the
        // short wait.
        Screen.idle(100);
        assertEquals("老王二号", info.accountNameView.getText().toString());

        AccountSetNameActivity again = follow(info, R.id.user_name_layout, AccountSetNameActivity.class);
        again.nameInput.setText("老王三号");
        again.submitButton.performClick();
        // The second change is refused after a server reply, so the test waits for the message and
        // checks that the screen stays open.
        Screen.await(() -> again.noAlterTextView.getText().toString().contains("昵称只能修改一次") ? true : null);
        assertFalse(again.isFinishing());
    }

    @Test
    public void cameraPhotoCroppedAndUploaded() throws Exception {
        LoginTest.login("13800000001", "a123456"); // level 3: may upload a photo
        // Permissions and a mounted external storage are granted up front so the photo option can
        // start the camera and create its file.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        AccountInfoActivity info = openProfile();
        info.iconLayout.performClick();
        // The choice dialog appears asynchronously, so the test waits for it to exist and show.
        Screen.await(() -> info.mDialog != null && info.mDialog.isShowing() ? true : null);
        info.mDialog.listener.onSelect(info.mDialog.items.get(0), 0); // 拍照
        Intent camera = shadowOf(info).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The image must exist at `photoFile` before the camera result arrives, since the screen
        // then starts a crop on it.
        png(info.photoFile);
        shadowOf(info).receiveResult(camera, Activity.RESULT_OK, null);
        Intent crop = shadowOf(info).getNextStartedActivity();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // The crop output is expected at `photoPath`, written before RESULT_OK is delivered for
        // the crop.
        png(new File(info.photoPath));
        String before = LoginManager.getUserInfo().getImg();
        shadowOf(info).receiveResult(crop, Activity.RESULT_OK, null);
        // Returns the new image URL only once it differs from the one before the crop, so the
        // upload has completed.
        String now = Screen.await(() -> before.equals(LoginManager.getUserInfo().getImg()) ? null : LoginManager.getUserInfo().getImg());
        assertTrue(now, now.endsWith(".jpg"));
        assertEquals(info.getString(R.string.user_setting_user_success), LoginTest.toast());
    }

    @Test
    public void newPhoneThenPasswordResetEndsSession() {
        // A freshly registered account gives a known password and a number no other test changes.
        LoginTest.register("13700000003", "p123456");
        AccountInfoActivity info = openProfile();
        AccountSetPhoneActivityNew phone = follow(info, R.id.user_phone_layout, AccountSetPhoneActivityNew.class);
        phone.phoneEdit.setText("13700000003");
        phone.authCodeView.performClick(); // the same number is refused
        assertEquals(phone.getString(R.string.user_phone_new_num_same_origin), LoginTest.toast());
        phone.phoneEdit.setText("13700000004");
        phone.authCodeView.performClick();
        // Type "3" is the SMS code type used for the phone change and, below, for the password
        // reset.
        phone.authCodeEdit.setText(LoginTest.sms("13700000004", "3"));
        phone.sendButton.performClick();
        Screen.await(() -> phone.isFinishing() ? true : null);
        assertEquals("13700000004", LoginManager.getUserInfo().getMobile());

        AccountResetPwdActivity pwd = follow(info, R.id.user_psw_layout, AccountResetPwdActivity.class);
        pwd.authCodeButtonView.performClick();
        pwd.authCodeInput.setText(LoginTest.sms("13700000004", "3"));
        pwd.newPasswordInput.setText("n123456");
        pwd.repeatPasswordInput.setText("n123457");
        // The submit button follows the two password fields: off while they differ, on once they
        // match.
        assertFalse(pwd.sendButton.isEnabled()); // the two entries differ
        pwd.repeatPasswordInput.setText("n123456");
        assertTrue(pwd.sendButton.isEnabled());
        // The screen's `ticket` is filled asynchronously after the code is entered; submitting
        // before it is set is avoided by waiting for it.
        Screen.await(() -> pwd.ticket.isEmpty() ? null : true);
        pwd.sendButton.performClick();
        Screen.await(() -> pwd.isFinishing() ? true : null);
        // A successful reset ends the session and starts LoginActivity; logging in with the new
        // password then proves the change.
        assertFalse(LoginManager.isLogin());
        assertEquals(LoginActivity.class.getName(), shadowOf(pwd).getNextStartedActivity().getComponent().getClassName());
        LoginTest.login("13700000004", "n123456");
        assertNotEquals(0, LoginManager.getUid());
    }
}
