/* Stand-in for the Hyphenate (Easemob) chat SDK's HyphenateException: thrown when a message
 * attribute is missing or a chat call needs a logged-in user. */
package com.hyphenate.exceptions;

public class HyphenateException extends Exception {

    public HyphenateException(String description) {
        super(description);
    }
}
