package com.lormetia.micha;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lormetia.micha.callback.EasyBaseCallback;
import com.lormetia.micha.callback.EasyCallback;
import com.lormetia.micha.game.bean.GameUserResult;
import com.lormetia.micha.game.bean.GoodsBean;
import com.lormetia.micha.game.bean.GoodsResult;
import com.lormetia.micha.game.bean.SignStatusResult;
import com.lormetia.micha.game.bean.TodaySignStatusResult;
import com.lormetia.micha.model.BaseModel;
import com.lormetia.micha.model.UserRWStateBean;
import com.lormetia.micha.model.result.BalanceBeanResult;
import com.lormetia.micha.model.result.BalanceResult;
import com.lormetia.micha.model.result.UserRWStateResult;
import com.lormetia.micha.model.result.UserResult;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.exception.ApiException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

/** The app's requests (EasyHttp + EasyCallback + its beans) against the server its setting names. */
@RunWith(RobolectricTestRunner.class)
public class ServerCallsTest {
    private static final String STATE = "new_look,new_look_num,new_open_box_num,new_look_state";

    @Before
    public void setUp() throws Exception {
        AppHost.start();
    }

    @After
    public void tearDown() {
        AppHost.stop();
    }

    /** Sends a request the way the app's callers do; returns the parsed answer or the error. */
    @SuppressWarnings("unchecked")
    private static Object call(String path, Class<? extends BaseModel> type, String... kv) throws Exception {
        Map<String, String> params = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            params.put(kv[i], kv[i + 1]);
        }
        AtomicReference<Object> answer = new AtomicReference<>();
        EasyHttp.get(path).params(params).cacheKey("ServerCallsTest")
                .execute(new EasyCallback<>((Class<BaseModel>) type, new EasyBaseCallback<BaseModel>() {
                    @Override
                    public void success(BaseModel body) {
                        answer.set(body);
                    }

                    @Override
                    public void error(Exception e) {
                        answer.set(e);
                    }
                }));
        AppHost.waitFor(() -> answer.get() != null);
        return answer.get();
    }

    @SuppressWarnings("unchecked")
    private static <T> T ok(String path, Class<T> type, String... kv) throws Exception {
        Object answer = call(path, (Class<? extends BaseModel>) type, kv);
        if (answer instanceof Exception) {
            throw new AssertionError(path + " failed", (Exception) answer);
        }
        return (T) answer;
    }

    private static String coin(String id, String type, String gold) throws Exception {
        return ok("/app/v1/micha/gold/coin?", BalanceResult.class, "id", id, "type", type, "gold", gold)
                .getData().getGold_coin();
    }

    private static UserRWStateBean state(String id) throws Exception {
        return ok("/app/v1/micha/gold/coin/event/state?", UserRWStateResult.class, "id", id, "type", STATE).getData();
    }

    @Test
    public void coinsCountsHourlyCapAndNewUserCoupon() throws Exception {
        UserResult user = ok("/app/v1/micha/userinfo?", UserResult.class, "device_id", AppHost.DEVICE_ID);
        String id = String.valueOf(user.getData().getId());
        assertTrue(user.getData().isNew_user());
        assertEquals(id, String.valueOf(ok("/app/v1/micha/userinfo?", UserResult.class,
                "device_id", AppHost.DEVICE_ID).getData().getId()));

        UserRWStateBean fresh = state(id);
        assertTrue(fresh.isNew_look());
        assertEquals(0, fresh.getNew_look_state().getTohour().getCount());
        int max = fresh.getNew_look_state().getTohour().getMax();

        assertEquals("30", coin(id, "new_look", "0"));
        assertEquals("50", coin(id, "new_open_box", "0"));
        assertEquals("50", coin(id, "new_double", "0")); // repeats the last reward
        assertEquals("40", coin(id, "new_double", "40")); // or adds the gold sent
        assertEquals("170", ok("/app/v1/micha/gold/coin/balance?", BalanceResult.class, "id", id).getData().getGold_coin());
        UserRWStateBean after = state(id);
        assertEquals(1, after.getNew_look_num());
        assertEquals(1, after.getNew_open_box_num());
        assertEquals(1, after.getNew_look_state().getTohour().getCount());
        assertEquals(0, after.getNew_look_state().getNext_receive_time().getSec());

        for (int i = 1; i < max; i++) {
            coin(id, "new_look", "0");
        }
        Object capped = call("/app/v1/micha/gold/coin?", BalanceResult.class, "id", id, "type", "new_look", "gold", "0");
        assertTrue(capped instanceof ApiException); // EasyCallback turns the server's refusal into error
        UserRWStateBean full = state(id);
        assertFalse(full.isNew_look());
        assertEquals(max, full.getNew_look_state().getTohour().getCount());
        int sec = full.getNew_look_state().getNext_receive_time().getSec();
        assertTrue("next reward in " + sec + " s", sec > 0 && sec <= 3600);

        BalanceBeanResult first = ok("/app/v1/micha/gold/coin/coupon?", BalanceBeanResult.class, "id", id, "type", "new_user");
        assertTrue(first.getData().isReceive());
        BalanceBeanResult again = ok("/app/v1/micha/gold/coin/coupon?", BalanceBeanResult.class, "id", id, "type", "new_user");
        assertFalse(again.getData().isReceive());
        assertEquals("0", again.getData().getGold_coin());
        UserResult later = ok("/app/v1/micha/userinfo?", UserResult.class, "device_id", AppHost.DEVICE_ID);
        assertFalse(later.getData().isNew_user());
        long balance = 170 + 30L * (max - 1) + Long.parseLong(first.getData().getGold_coin());
        assertEquals(String.valueOf(balance), later.getData().getGold_coin());

        assertTrue(call("/app/v1/micha/gold/coin/balance?", BalanceResult.class, "id", "999") instanceof ApiException);
    }

    @Test
    public void gameUserSignsOncePerDayAndGoodsComeInPages() throws Exception {
        String id = String.valueOf(ok("/app/v1/tmgp/userinfo?", GameUserResult.class, "device_id", AppHost.DEVICE_ID).getData().getId());
        assertFalse(ok("/app/v1/tmgp/today/sign/state?", TodaySignStatusResult.class, "id", id).data.sign);
        assertFalse(ok("/app/v1/tmgp/sign/state?", SignStatusResult.class, "id", id).data.isDay1());

        ok("/app/v1/tmgp/sign?", TodaySignStatusResult.class, "id", id);
        ok("/app/v1/tmgp/sign?", TodaySignStatusResult.class, "id", id); // the same day again
        assertTrue(ok("/app/v1/tmgp/today/sign/state?", TodaySignStatusResult.class, "id", id).data.sign);
        SignStatusResult days = ok("/app/v1/tmgp/sign/state?", SignStatusResult.class, "id", id);
        assertTrue(days.data.isDay1());
        assertFalse(days.data.isDay2());

        List<GoodsBean> page1 = ok("/app/v1/tmgp/goods?", GoodsResult.class, "type", "0", "page", "1").data;
        List<GoodsBean> page2 = ok("/app/v1/tmgp/goods?", GoodsResult.class, "type", "0", "page", "2").data;
        assertEquals(10, page1.size());
        assertEquals(4, page2.size()); // 14 goods in the data file
        assertEquals(11, page2.get(0).getId());
        assertTrue(ok("/app/v1/tmgp/goods?", GoodsResult.class, "type", "0", "page", "3").data.isEmpty());
        List<GoodsBean> type5 = ok("/app/v1/tmgp/goods?", GoodsResult.class, "type", "5", "page", "1").data;
        assertEquals(3, type5.size());
        for (GoodsBean g : type5) {
            assertEquals(5, g.getType_id());
        }
    }
}
