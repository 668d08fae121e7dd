/*
 * Robolectric unit tests of single parts outside a full screen. They cover an ApkInfo parcel round
 * trip, p_2 driven by a real RecyclerView, and ShareCodeCallback in two of its kinds. One kind
 * wraps a Retrofit stream into Result values; the others measure a child along a LayoutManager's
 * axis. The list helper builds a fresh activity and RecyclerView on each call, so no test shares
 * views with another.
 */
package com.selromex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.ScrollListener;
import app.ui.ShareCodeCallback;
import app.ui.p_2;

import com.selromex.lib_base.model.ApkInfo;

import io.reactivex.observers.TestObserver;

import java.io.IOException;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import retrofit2.Response;
import retrofit2.adapter.rxjava2.Result;

@RunWith(RobolectricTestRunner.class)
public class PartsTest {

    @Test
    public void apkInfoReadsBackFromAParcel() {
        ApkInfo info = new ApkInfo("http://server/apk/a.apk");
        info.setAppName("A");
        info.setShieldStatus(1);
        info.setFinish(true);
        Parcel parcel = Parcel.obtain();
        info.writeToParcel(parcel, 0);
        // Rewinds to the start before reading; without it createFromParcel would begin after the
        // written data.
        parcel.setDataPosition(0);
        ApkInfo read = ApkInfo.CREATOR.createFromParcel(parcel);
        assertEquals("http://server/apk/a.apk", read.geturl());
        assertEquals("A", read.getAppName());
        assertEquals(1, read.getShieldStatus());
        assertTrue(read.isFinish());
        // Downloading was never set, so its default, false, must come back.
        assertFalse(read.isDownloading());
    }

    /**
     * A list of rows 100 px high, 200 x 400 px on an activity's screen.
     */
    private static RecyclerView list(int rows) {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(screen);
        list.setLayoutManager(new LinearLayoutManager(screen));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
                View row = new View(parent.getContext());
                row.setLayoutParams(new RecyclerView.LayoutParams(200, 100));
                return new RecyclerView.ViewHolder(row) { };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return rows;
            }
        });
        // The list gets a 200 x 400 area, so four 100 px rows fit on screen: 16 rows give 1600 px
        // of content, 2 rows only 200.
        screen.setContentView(list, new ViewGroup.LayoutParams(200, 400));
        // Runs the pending layout on the main looper, so rows are attached before a test draws or
        // scrolls.
        shadowOf(Looper.getMainLooper()).idle();
        return list;
    }

    @Test
    public void scrollBarShowsItsThumbOnlyForLongContentAndFadesOut() {
        RecyclerView list = list(16);
        p_2 bar = new p_2(list);
        // Drawn once, before any scroll, onto a bitmap of the list's own size.
        list.draw(new Canvas(Bitmap.createBitmap(200, 400, Bitmap.Config.ARGB_8888)));
        // Scrolls by one screen height, 400 px out of 1600 px of content.
        list.scrollBy(0, 400);
        assertTrue(bar.t);
        assertFalse(bar.u);
        assertEquals(1, bar.v);
        assertEquals(100, bar.k);
        assertEquals(150, bar.l);
        // Advances the main looper's clock by three seconds before the second set of checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(0, bar.A);
        assertEquals(0, bar.v);

        // Two rows fill 200 of the 400 px, so this list cannot scroll; its scroll event is sent by
        // hand with zero deltas through ScrollListener.
        RecyclerView shortList = list(2);
        p_2 shortBar = new p_2(shortList);
        shortList.draw(new Canvas(Bitmap.createBitmap(200, 400, Bitmap.Config.ARGB_8888)));
        new ScrollListener(shortBar).onScrolled(shortList, 0, 0);
        assertFalse(shortBar.t);
        assertEquals(0, shortBar.v);
    }

    @Test
    public void resultObserverWrapsResponsesAndErrors() {
        TestObserver<Object> downstream = TestObserver.create();
        // Kind 1 takes the downstream observer that it feeds.
        ShareCodeCallback results = new ShareCodeCallback(1, downstream);
        Response<String> ok = Response.success("apps");
        results.onNext(ok);
        IOException failure = new IOException("offline");
        // The error reaches downstream as a second Result value, and the stream then completes
        // rather than failing.
        results.onError(failure);
        downstream.assertComplete();
        assertSame(ok, ((Result<?>) downstream.values().get(0)).response());
        assertSame(failure, ((Result<?>) downstream.values().get(1)).error());
        try {
            // A null response must throw NullPointerException before anything reaches downstream,
            // leaving the count at 2.
            results.onNext(null);
            throw new AssertionError("a null response went on");
        } catch (NullPointerException expected) {
            assertEquals(2, downstream.valueCount());
        }
    }

    @Test
    public void edgesFollowTheLayoutManagersAxis() {
        // An empty list on a 200 x 400 screen; only its padding and size matter here.
        RecyclerView list = list(0);
        RecyclerView.LayoutManager layout = list.getLayoutManager();
        list.setPadding(0, 0, 7, 9);
        View child = new View(list.getContext());
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(50, 30);
        params.setMargins(1, 2, 3, 4);
        child.setLayoutParams(params);
        // Laid out directly, not added to the list, so only its bounds and margins feed the sums
        // below.
        child.layout(10, 20, 60, 50);
        ShareCodeCallback horizontal = new ShareCodeCallback(0, layout);
        ShareCodeCallback vertical = new ShareCodeCallback(1, layout);
        // Horizontal: the end is right 60 plus right margin 3, giving 63; the start is left 10
        // minus left margin 1, giving 9; the end after padding is width 200 minus right padding 7,
        // giving 193.
        assertEquals(63, horizontal.getDecoratedEnd(child));
        assertEquals(9, horizontal.getDecoratedStart(child));
        assertEquals(193, horizontal.getEndAfterPadding());
        // Vertical: bottom 50 plus bottom margin 4 gives 54; top 20 minus top margin 2 gives 18;
        // height 400 minus bottom padding 9 gives 391.
        assertEquals(54, vertical.getDecoratedEnd(child));
        assertEquals(18, vertical.getDecoratedStart(child));
        assertEquals(391, vertical.getEndAfterPadding());
    }
}
