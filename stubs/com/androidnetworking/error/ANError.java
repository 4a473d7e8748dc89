// Stand-in for Fast-Android-Networking's com.androidnetworking.error.ANError (library not served):
// a failed request (no connection, HTTP error or a body that is not a JSON object).
package com.androidnetworking.error;

public class ANError extends Exception {

    public ANError(String message, Throwable cause) {
        super(message, cause);
    }
}
