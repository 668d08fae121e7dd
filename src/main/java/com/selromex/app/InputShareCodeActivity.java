/*
 * Screen for typing a numeric code through a twelve-key on-screen keypad or hardware digit keys.
 * Every digit is appended to codeView, and ShareCodeWatcher observes each resulting text change.
 * The back key first deletes characters. Once the code is empty, it dismisses exitDialog if that
 * is showing, and otherwise needs two presses to leave. On API 23 and later it also asks for
 * external storage write permission at startup.
 */
package com.selromex.app;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TableLayout;
import android.widget.TextView;

import app.download.ShareCodeDialog;

import handler.MainHandler;

import me.jessyan.autosize.internal.CustomAdapt;

import util.ToastUtil;

import base.BaseActivity;

import watcher.ShareCodeWatcher;

public class InputShareCodeActivity extends BaseActivity implements View.OnClickListener, CustomAdapt {

    /**
     * Only read here: back dismisses it while it is showing, and a null value is tolerated.
     */
    public ShareCodeDialog exitDialog;
    /**
     * Counts back presses made while the code is empty; the first press only shows a toast and
     * schedules BackPressResetRunnable five seconds later.
     */
    public int backPressCount = 0;

    public Button key0, key1, key2, key3, key4, key5, key6, key7, key8, key9, keyClear, keyBackspace;

    public TextView codeView;


    @Override
    public final void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input_share_code);

        // Runtime permission requests exist only from API 23 (M); on older versions the permission
        // is granted at install.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            requestPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"}, 0);
        }

        TableLayout keyboard = findViewById(R.id.keyboard);


        // 找到输入框和按钮
        codeView = findViewById(R.id.codeView);

        // 寻找 0-9和清除键和退格键
        key0 = findViewById(R.id.key0);
        key1 = findViewById(R.id.key1);
        // Initial focus goes to key1, so a focus-driven device starts on the keypad.
        key1.requestFocus();
        key2 = findViewById(R.id.key2);
        key3 = findViewById(R.id.key3);
        key4 = findViewById(R.id.key4);
        key5 = findViewById(R.id.key5);
        key6 = findViewById(R.id.key6);
        key7 = findViewById(R.id.key7);
        key8 = findViewById(R.id.key8);
        key9 = findViewById(R.id.key9);
        keyClear = findViewById(R.id.keyC);
        keyBackspace = findViewById(R.id.keyB);

        // All twelve buttons share this activity as their listener; onClick tells them apart by
        // view id.
        key0.setOnClickListener(this);
        key1.setOnClickListener(this);
        key2.setOnClickListener(this);
        key3.setOnClickListener(this);
        key4.setOnClickListener(this);
        key5.setOnClickListener(this);
        key6.setOnClickListener(this);
        key7.setOnClickListener(this);
        key8.setOnClickListener(this);
        key9.setOnClickListener(this);
        keyClear.setOnClickListener(this);
        keyBackspace.setOnClickListener(this);

        // The watcher fires on every change, including appends, backspace, clear and the deletions
        // made by the back key.
        codeView.addTextChangedListener(new ShareCodeWatcher(this, 1));
    }

    @Override
    public final boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
        // Hardware digits reuse appendText. No case returns, so after appending, a digit key still
        // falls through to super.onKeyDown below. For example, KEYCODE_5 appends "5" and then
        // returns the default handling result.
        switch (keyCode) {
            case android.view.KeyEvent.KEYCODE_0:
                appendText("0");
                break;
            case android.view.KeyEvent.KEYCODE_1:
                appendText("1");
                break;
            case android.view.KeyEvent.KEYCODE_2:
                appendText("2");
                break;
            case android.view.KeyEvent.KEYCODE_3:
                appendText("3");
                break;
            case android.view.KeyEvent.KEYCODE_4:
                appendText("4");
                break;
            case android.view.KeyEvent.KEYCODE_5:
                appendText("5");
                break;
            case android.view.KeyEvent.KEYCODE_6:
                appendText("6");
                break;
            case android.view.KeyEvent.KEYCODE_7:
                appendText("7");
                break;
            case android.view.KeyEvent.KEYCODE_8:
                appendText("8");
                break;
            case android.view.KeyEvent.KEYCODE_9:
                appendText("9");
                break;
        }

        if (event.getKeyCode() == android.view.KeyEvent.KEYCODE_BACK) {
            // With text present, back deletes the character before the cursor instead of leaving;
            // with the cursor at the start or unset, the last one.
            if (codeView.getText().length() > 0) {
                // The check for a selection start greater than 0 keeps cursorPos - 1 from going
                // negative. Example: "1234" with the cursor at 2 deletes index 1, giving "134".
                // With the cursor at 0 or unset (-1), it uses the length 4 and removes "4". The
                // cast assumes codeView holds Editable text, as an EditText does.
                int cursorPos = codeView.getSelectionStart() > 0 ? codeView.getSelectionStart() : codeView.getText().length();
                android.text.Editable editable = (android.text.Editable) codeView.getText();
                editable.delete(cursorPos - 1, cursorPos);
                return true;
            } else {
                // 对话框处理
                if (exitDialog != null && exitDialog.isShowing()) {
                    exitDialog.dismiss();
                    return true;
                }


                // 双击退出逻辑
                backPressCount += 1;
                // First press: the count becomes 1, so it shows the toast, schedules the reset and
                // consumes the event. A second press before the reset makes the count 2, which
                // skips this block and reaches the default back handling.
                if (backPressCount <= 1) {
                    ToastUtil.showToast(this, "再按一次退出应用");
                    MainHandler.handler.postDelayed(new BackPressResetRunnable(this), 5000);
                    return true;
                }
            }
            return super.onKeyDown(keyCode, event);
        } else
            return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        // key stays null for any unrecognised id, and appendText ignores null.
        String key;
        if (v.getId() == R.id.key0)
            key = "0";
        else if (v.getId() == R.id.key1)
            key = "1";
        else if (v.getId() == R.id.key2)
            key = "2";
        else if (v.getId() == R.id.key3)
            key = "3";
        else if (v.getId() == R.id.key4)
            key = "4";
        else if (v.getId() == R.id.key5)
            key = "5";
        else if (v.getId() == R.id.key6)
            key = "6";
        else if (v.getId() == R.id.key7)
            key = "7";
        else if (v.getId() == R.id.key8)
            key = "8";
        else if (v.getId() == R.id.key9)
            key = "9";
        else if (v.getId() == R.id.keyC) {
            // Clear empties the whole code and returns before appendText is reached.
            codeView.setText("");
            return;
        } else if (v.getId() == R.id.keyB) {
            // 退格键逻辑
            String currentText = codeView.getText().toString();
            // Unlike the back key, this always drops the last character whatever the cursor
            // position: "1234" becomes "123". Empty text is left unchanged.
            if (currentText.length() >= 1) {
                String newText = currentText.substring(0, currentText.length() - 1);
                codeView.setText(newText);
            }
            return;
        } else
            key = null;

        // 将新数字添加到焦点所在的输入框中
        appendText(key);

    }

    /**
     * Always appends at the end, never at the cursor. TextUtils.isEmpty is true for both null and
     * "", so neither changes the text.
     */
    public final void appendText(String digit) {
        // 如果输入数字就追加到对应输入框的文本
        if (!TextUtils.isEmpty(digit)) {
            codeView.append(digit);
        }
    }

    @Override
    public final boolean isBaseOnWidth() {
        // false tells AutoSize to scale this screen against screen height rather than width.
        return false;
    }

    @Override
    public final float getSizeInDp() {
        // Returning 0 leaves the design size to AutoSize's global setting.
        return 0;
    }
}
