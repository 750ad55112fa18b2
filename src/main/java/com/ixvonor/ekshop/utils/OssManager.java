package com.ixvonor.ekshop.utils;

import android.net.Uri;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.common.auth.OSSAuthCredentialsProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.kongzue.baseokhttp.util.BaseOkHttp;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;

/** The object storage that uploads go to, and the names of the uploaded objects. */
public class OssManager {
    /** The object storage's address, a setting (MyApplication reads it from the resources). */
    public static String endpoint = "";
    private static final SecureRandom random = new SecureRandom();

    /**
     * The storage client's settings. The endpoint is this machine's address, and for an address
     * the client sends the Host header given here (it has none of its own).
     */
    public static ClientConfiguration configuration() {
        ClientConfiguration conf = new ClientConfiguration();
        conf.setIpWithHeader(Uri.parse(endpoint).getAuthority());
        return conf;
    }

    /**
     * The signed-in user's storage credentials: temporary ones that the backend issues at
     * oss/sts for the session token, so the app holds no storage key of its own.
     */
    public static OSSCredentialProvider credentials(String token) {
        return new OSSAuthCredentialsProvider(BaseOkHttp.serviceUrl + "oss/sts?token=" + Uri.encode(token));
    }

    /** n random digits. */
    public static String genRandomNum(int length) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) {
            sb.append(random.nextInt(10));
        }
        return sb.toString();
    }

    /** The unique part of an object's name: the time as yyyyMMddHHmmss and six random digits. */
    public static String getTimeString() {
        return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + genRandomNum(6);
    }
}
