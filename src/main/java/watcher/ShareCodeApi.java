/*
 * Declares the single Retrofit call that ShareCodeWatcher builds and subscribes to: a GET of
 * share/{code} under the base url, so code 123456 requests share/123456.
 */
package watcher;

import com.selromex.lib_base.model.ShareCodeResultResponse;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Path;

/**
 * The share-code server's lookup.
 */
public interface ShareCodeApi {

    @GET("share/{code}")
    Observable<ShareCodeResultResponse> lookup(@Path("code") String code);
}
