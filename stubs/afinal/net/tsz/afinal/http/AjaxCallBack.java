/* Stand-in for the afinal library's AjaxCallBack (not served by any registry): the result of one
 * FinalHttp request, delivered on the Android main thread: onStart before sending, onLoading while
 * the response body is read, then onSuccess with the body or onFailure. */
package net.tsz.afinal.http;

public abstract class AjaxCallBack<T> {

    public void onStart() {
    }

    /**
     * @param count   total length of the response body, or -1 when the server does not give it
     * @param current bytes read so far
     */
    public void onLoading(long count, long current) {
    }

    public void onSuccess(T t) {
    }

    /**
     * @param errorNo the HTTP status code, or 0 when no response was received
     */
    public void onFailure(Throwable t, int errorNo, String strMsg) {
    }
}
