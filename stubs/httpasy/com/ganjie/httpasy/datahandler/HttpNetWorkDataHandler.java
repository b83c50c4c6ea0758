/* Stand-in for the httpasy library's HttpNetWorkDataHandler (not served by any registry): receives
 * the results of an AsynHttpClient download on the Android main thread. */
package com.ganjie.httpasy.datahandler;

public interface HttpNetWorkDataHandler {

    /**
     * statusCode 400 with a message: the file cannot be written (storage not mounted).
     * Otherwise statusCode is the HTTP status and obj is either "number#" followed by the total
     * length in bytes, sent once when the download starts and its length is known (the file then
     * grows to that length), or the saved file's path, sent when the download finished and its
     * length was not known in advance.
     */
    void success(int statusCode, Object obj);

    /** statusCode is the HTTP status, or 0 when no response was received; obj is a message. */
    void failure(int statusCode, Object obj);
}
