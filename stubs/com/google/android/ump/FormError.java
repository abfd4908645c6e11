// Stand-in for the consent SDK class of the same name. It makes no network calls.
package com.google.android.ump;

/**
 * Consent form error: an error code and a message.
 */
public final class FormError {

    private final int errorCode;
    private final String message;

    public FormError(int errorCode, String message) {
        this.errorCode = errorCode;
        this.message = message;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getMessage() {
        return message;
    }

}
