/*
 * Holds an OkHttp interceptor that forwards each request and returns the response untouched, plus
 * a static helper that decrypts a response body. The helper reads a key from a response header and
 * derives the real key through RandomStrGenerator. It then decrypts with CryptUtil and returns a
 * copy of the response whose body is the plaintext with the original content type.
 */
package com.dorrirel.business.utils.net;

import com.dorrirel.business.utils.net.crypt.CryptUtil;
import com.dorrirel.business.utils.net.crypt.RandomStrGenerator;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class EncryptInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {

        Request request = chain.request();
        Response response = chain.proceed(request);
        
        return response;
    }

    public static Response decryptReponse(Response response) throws UnsupportedEncodingException {

        String secretKey = response.headers().get("Dorrirel-Secret");
        String decrypted = null;
        String realKey = RandomStrGenerator.extractRandomStrBasedTimestamp(secretKey, RandomStrGenerator.HOUR_TIMESTAMP);

        if (realKey != null) {
            try {
                decrypted = CryptUtil.decrypt(response, realKey);
            } catch (Exception e) {
                // Failures are rethrown as UnsupportedEncodingException with the original cause
                // attached, so callers catch one IOException type.
                UnsupportedEncodingException error = new UnsupportedEncodingException("Response decryption failed");
                error.initCause(e);
                throw error;
            }
        }
        if (decrypted == null) {
            throw new UnsupportedEncodingException("Response decryption failed");
        }
        Response responseDecrypted = response.newBuilder().body(ResponseBody.create(response.body().contentType(), decrypted)).build();
        return responseDecrypted;
    }



}
