/*
 * Dialog that hosts the share-code app grid; DownloadClickListener indexes its items list by
 * adapter position. The constructor inflates the content, sets the window gravity and layout, and
 * derives a minimum width and vertical paddings from the screen width.
 */
package app.download;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.leanback.widget.VerticalGridView;

import com.selromex.app.InputShareCodeActivity;

import java.util.ArrayList;

import util.ScreenUtil;

public final class ShareCodeDialog extends Dialog {

  public androidx.leanback.widget.ArrayObjectAdapter adapter;

  public View headerView;
  /**
   * Raw list that DownloadClickListener reads, casting each element to ApkInfo.
   */
  public final ArrayList items = new ArrayList();

  public View contentView;
  public final int spanCount = 6;
  public int padTop;
  public int padBottom;
  public VerticalGridView gridView;

  public ShareCodeDialog(InputShareCodeActivity activity) {
    super(activity, 2131755476);
    this.padTop = 0;
    this.contentView = LayoutInflater.from(activity).inflate(2131492896, null, false);
    this.setContentView(this.contentView);
    this.getWindow().setGravity(17);
    double screenWidth = ScreenUtil.getScreenWidth(activity);
    this.getWindow().setLayout(-1, -1);
    FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams)this.contentView.getLayoutParams();
    lp.width = -2;
    lp.height = -2;
    lp.gravity = 17;
    // The minimum width is 56% of the screen width: a 1920-pixel screen gives (int) 1075.2 = 1075.
    this.contentView.setMinimumWidth((int)(ScreenUtil.getScreenWidth(activity) * 0.56));
    double dialogWidth = (int)(screenWidth * 0.87);
    // Both paddings come from 87% of the screen width, truncated: 1920 gives a dialogWidth of
    // 1670, padTop (int) 183.7 = 183 and padBottom (int) 76.82 = 76.
    this.padTop = (int)(0.11 * dialogWidth);
    this.padBottom = (int)(dialogWidth * 0.046);
  }
}
