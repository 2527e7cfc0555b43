package com.dorrirel.business.utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;

/**
 * The token every request carries: the JSON, Base64 (no line breaks) and URL-encoded, so that the server gets
 * the same JSON back, Chinese text and long payloads included.
 */
@RunWith(RobolectricTestRunner.class)
public class AES2Test {

    @Test
    public void tokenDecodesBackToItsJson() throws Exception {
        StringBuilder json = new StringBuilder("{\"companyname\":\"东瑞科技+有限/公司\",\"note\":\"");
        for (int i = 0; i < 100; i++) {
            json.append("长文本");
        }
        json.append("\"}");

        String token = AES2.getToken(json.toString());

        String base64 = URLDecoder.decode(token, "UTF-8");
        assertEquals(json.toString(), new String(java.util.Base64.getDecoder().decode(base64), StandardCharsets.UTF_8));
    }
}
