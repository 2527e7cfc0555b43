package com.dorrirel.business.ui.module.pay;

import java.util.Map;

/**
 * Alipay's answer to payV2, a map of "resultStatus" (e.g. "9000" paid, "6001" cancelled by the
 * user) and "result" (the signed text the server checks).
 */
public class PayResult {

    private String resultStatus;

    private String result;

    public PayResult(Map<String, String> rawResult) {
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
