package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Billing stand-in for the Alipay SDK's payment call. There is no Alipay app or payment service
 * here, so every payment answers unpaid: resultStatus 6001 (the payment was not completed), with
 * an empty result. Only a test's own call to {@link #setAnswerForTests} gives another answer.
 */
public class PayTask {

    private static volatile Map<String, String> answerForTests;

    public PayTask(Activity activity) {
    }

    /** Answers with the keys resultStatus, memo and result, as Alipay's payV2 does. */
    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> answer = answerForTests;
        if (answer != null) {
            return new HashMap<>(answer);
        }
        Map<String, String> unpaid = new HashMap<>();
        unpaid.put("resultStatus", "6001");
        unpaid.put("memo", "用户中途取消");
        unpaid.put("result", "");
        return unpaid;
    }

    /** For tests only: the answer that payV2 gives from now on; null restores the unpaid answer. */
    public static void setAnswerForTests(Map<String, String> answer) {
        answerForTests = answer;
    }
}
