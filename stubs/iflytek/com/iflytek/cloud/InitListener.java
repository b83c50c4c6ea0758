/* Stand-in for the iFlytek speech SDK's InitListener (not served by any registry): told the result
 * code of setting up a SpeechSynthesizer. */
package com.iflytek.cloud;

public interface InitListener {

    void onInit(int code);
}
