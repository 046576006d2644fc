/*
 * Checks that EasyCallback turns each raw response body into exactly one call on the wrapped
 * EasyBaseCallback. A body with code 10000 whose data parses as BalanceResult reaches success. Any
 * other code, data of the wrong shape, an empty body or a transport ApiException reaches error.
 */
package com.lormetia.micha.callback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lormetia.micha.model.result.BalanceResult;
import com.zhouyou.http.exception.ApiException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EasyCallbackTest {

    @Test
    public void onlyCode10000IsASuccessEverythingElseAnError() {
        // Records, in call order, the coin string of each success or the exception of each error,
        // so every input can be matched to its outcome by index.
        List<Object> got = new ArrayList<>();
        EasyCallback<BalanceResult> callback = new EasyCallback<>(BalanceResult.class, new EasyBaseCallback<BalanceResult>() {
            @Override
            public void success(BalanceResult result) {
                got.add(result.getData().getGold_coin());
            }

            @Override
            public void error(Exception e) {
                got.add(e);
            }
        });
        callback.onSuccess("{\"code\":10000,\"msg\":\"ok\",\"data\":{\"gold_coin\":\"30\"}}");
        callback.onSuccess("{\"code\":40004,\"msg\":\"new_look cap reached this hour\"}");
        // Code 10000 alone is not enough: data here is an array where BalanceResult expects an
        // object, so parsing fails and error receives an Exception.
        callback.onSuccess("{\"code\":10000,\"data\":[1,2]}");
        // An empty body still produces one error call, an ApiException; the size check of 5
        // depends on no input being dropped.
        callback.onSuccess("");
        ApiException down = new ApiException(-1, "connection refused");
        // onError hands the given exception on as the same instance, which the final equality
        // assert compares.
        callback.onError(down);

        assertEquals(5, got.size());
        assertEquals("30", got.get(0));
        // A code other than 10000 arrives as an ApiException that carries the server's code and
        // msg.
        assertEquals(40004, ((ApiException) got.get(1)).getCode());
        assertEquals("new_look cap reached this hour", ((ApiException) got.get(1)).getMessage());
        assertTrue(got.get(2) instanceof Exception);
        assertTrue(got.get(3) instanceof ApiException);
        assertEquals(down, got.get(4));
    }
}
