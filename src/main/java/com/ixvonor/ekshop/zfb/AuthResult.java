package com.ixvonor.ekshop.zfb;

import java.util.Map;

/** What Alipay's AuthTask.authV2 answers: resultStatus ("9000" done), memo, and a result whose result_code "200" means authorised with its auth_code. */
public class AuthResult extends PayResult {
    private String resultCode;
    private String authCode;

    public AuthResult(Map<String, String> rawResult) {
        super(rawResult);
        if (getResult() == null) {
            return;
        }
        for (String pair : getResult().split("&")) {
            String value = pair.substring(pair.indexOf('=') + 1).replace("\"", "");
            if (pair.startsWith("result_code=")) {
                resultCode = value;
            } else if (pair.startsWith("auth_code=")) {
                authCode = value;
            }
        }
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getAuthCode() {
        return authCode;
    }
}
