// Stand-in for Fast-Android-Networking's com.androidnetworking.AndroidNetworking (library not
// served): starts multipart upload requests, which OkHttp carries out.
package com.androidnetworking;

import com.androidnetworking.common.ANRequest;

public class AndroidNetworking {

    public static ANRequest.MultiPartBuilder upload(String url) {
        return new ANRequest.MultiPartBuilder(url);
    }
}
