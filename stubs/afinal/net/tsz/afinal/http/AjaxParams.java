/* Stand-in for the afinal library's AjaxParams (not served by any registry): the form fields and
 * files of one request. Text fields are sent url-encoded, or as multipart/form-data parts together
 * with the files when any file was put. */
package net.tsz.afinal.http;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.LinkedHashMap;
import java.util.Map;

public class AjaxParams {

    final Map<String, String> urlParams = new LinkedHashMap<>();
    final Map<String, File> fileParams = new LinkedHashMap<>();

    public AjaxParams() {
    }

    /** A null key or value is left out, as there is nothing to send for it. */
    public void put(String key, String value) {
        if (key != null && value != null) {
            urlParams.put(key, value);
        }
    }

    public void put(String key, File file) throws FileNotFoundException {
        if (file == null || !file.isFile()) {
            throw new FileNotFoundException(file == null ? "null" : file.getAbsolutePath());
        }
        if (key != null) {
            fileParams.put(key, file);
        }
    }
}
