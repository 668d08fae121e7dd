/*
 * Robolectric tests of the share-code screen without any server. They cover the on-screen keypad
 * and hardware keys editing the code, the back key's stepwise handling, and CodeEditText reading
 * its attributes and laying out its cells. Each test starts its own screen through Play.start.
 */
package com.selromex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import app.download.ShareCodeDialog;

import com.selromex.lib_base.widget.CodeEditText;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShareCodeScreenTest {

    @Test
    public void keypadEditsTheCode() {
        InputShareCodeActivity screen = Play.start();
        // Keys 1, 0 and 9, then keyB removes the 9 and 4 is appended, giving 104.
        for (int id : new int[]{R.id.key1, R.id.key0, R.id.key9, R.id.keyB, R.id.key4}) {
            screen.findViewById(id).performClick();
        }
        assertEquals("104", screen.codeView.getText().toString());
        // A hardware key event appends to the same code as the on-screen keys.
        Play.key(screen, KeyEvent.KEYCODE_7);
        assertEquals("1047", screen.codeView.getText().toString());
        // keyC then keyB must empty 1047 completely.
        screen.findViewById(R.id.keyC).performClick();
        screen.findViewById(R.id.keyB).performClick();
        assertEquals("", screen.codeView.getText().toString());
    }

    @Test
    public void backKeyDeletesThenDismissesThenWarnsThenLeaves() {
        InputShareCodeActivity screen = Play.start();
        // 1, 2 and 3, then keyB, leave 12.
        for (int id : new int[]{R.id.key1, R.id.key2, R.id.key3, R.id.keyB}) {
            screen.findViewById(id).performClick();
        }
        // While the code is not empty, each back press deletes one digit: 12 becomes 1, and the
        // next press empties it.
        Play.key(screen, KeyEvent.KEYCODE_BACK);
        assertEquals("1", screen.codeView.getText().toString());
        Play.key(screen, KeyEvent.KEYCODE_BACK);
        // A results dialog is made and shown by hand, so the next back press must close it rather
        // than act on the screen.
        screen.exitDialog = new ShareCodeDialog(screen);
        screen.exitDialog.show();
        Play.key(screen, KeyEvent.KEYCODE_BACK);
        assertFalse(screen.exitDialog.isShowing());
        Play.key(screen, KeyEvent.KEYCODE_BACK);
        // With an empty code and no dialog, the first back press only warns with a toast and keeps
        // the screen.
        assertEquals("再按一次退出应用", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        // After five seconds the warning has lapsed, so the next press counts as a first press
        // again and only warns; the press right after it finishes the screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Play.key(screen, KeyEvent.KEYCODE_BACK);
        assertFalse(screen.isFinishing());
        Play.key(screen, KeyEvent.KEYCODE_BACK);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void codeCellsReadTheirAttributesAndDrawInEachBoxStyle() {
        InputShareCodeActivity screen = Play.start();
        // Box styles 0 to 3 share the same attributes: four cells 50 px wide with 10 px spacing in
        // a 400 x 60 view.
        for (int boxStyle = 0; boxStyle < 4; boxStyle++) {
            CodeEditText cells = new CodeEditText(screen, Robolectric.buildAttributeSet()
                    .addAttribute(android.R.attr.maxLength, "4")
                    .addAttribute(R.attr.codeBoxStyle, String.valueOf(boxStyle))
                    .addAttribute(R.attr.codeSpacing, "10px")
                    .addAttribute(R.attr.codeTextColor, "#ff00ff00")
                    .addAttribute(R.attr.codeCellWidth, "50px")
                    .build());
            assertEquals(boxStyle, cells.boxStyle);
            // Style 0 ignores the spacing attribute and reads 0, while the others keep 10.
            assertEquals(boxStyle == 0 ? 0f : 10f, cells.spacing, 0f);
            assertEquals(0xff00ff00, cells.textColor);
            // Drawn with focus and two of the four digits entered, before the measured values are
            // read.
            cells.setText("12");
            cells.requestFocus();
            cells.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(60, View.MeasureSpec.EXACTLY));
            cells.layout(0, 0, 400, 60);
            cells.draw(new Canvas(Bitmap.createBitmap(400, 60, Bitmap.Config.ARGB_8888)));
            assertEquals(50, cells.cellWidth);
            // The cells are centred. Style 0 uses 4 x 50 = 200 px, leaving (400 - 200) / 2 = 100;
            // the others add 3 gaps of 10 for 230 px, leaving (400 - 230) / 2 = 85.
            assertEquals(boxStyle == 0 ? 100 : 85, cells.startOffset);
        }
    }
}
