package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.bykv.vk.openvk.api.proto.Result;
import com.bykv.vk.openvk.api.proto.ValueSet;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UnnamedTest {

    @Test
    public void dispatcherReachesOnlyTheCallbackUnderTheKey() throws Exception {
        List<String> calls = new ArrayList<>();
        CallbackDispatcher.callbacks.put("a", (LifecycleCallback) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{LifecycleCallback.class}, (proxy, method, args) -> calls.add(method.getName())));
        int dispatches = 0;
        for (Method m : CallbackDispatcher.class.getDeclaredMethods()) {
            if (!m.getName().startsWith("dispatch")) continue;
            m.invoke(null, "b");
            assertTrue(calls.isEmpty());
            m.invoke(null, "a");
            assertEquals(List.of(m.getName().substring(8).toLowerCase()), calls);
            calls.clear();
            dispatches++;
        }
        assertEquals(17, dispatches);
        CallbackDispatcher.callbacks.clear();
    }

    @Test
    public void delayedFlusherHandsEventsOnInOrder() throws Exception {
        List<String> got = new ArrayList<>();
        DelayedFlusher flusher = new DelayedFlusher(new FlushConfig((name, event) -> got.add(name + ":" + event.optInt("n"))));
        assertTrue(flusher.scheduled);
        assertTrue(flusher.handler.hasCallbacks(flusher));
        assertEquals("", flusher.handler.getLooper().getThread().getName());

        flusher.enqueue(new JSONObject().put("n", 1)); // threshold 1: handed on at once
        assertEquals(List.of("null:1"), got);
        flusher.onEvent("a", new JSONObject().put("n", 2));
        flusher.onEvent("b", new JSONObject().put("n", 3)); // threshold now 20: held
        flusher.onEvent("c", new JSONObject().put("n", 4));
        assertEquals(List.of("null:1", "a:2"), got);

        shadowOf(flusher.handler.getLooper()).idleFor(Duration.ofSeconds(14));
        assertEquals(2, got.size());
        shadowOf(flusher.handler.getLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(List.of("null:1", "a:2", "b:3", "c:4"), got);
        assertFalse(flusher.scheduled);
        assertFalse(flusher.handler.hasCallbacks(flusher)); // one run was pending, not one per event

        flusher.onEvent("d", new JSONObject().put("n", 5));
        assertTrue(flusher.scheduled);
        flusher.flush();
        assertEquals("d:5", got.get(4));
        flusher.queue.setThreshold(2);
        flusher.enqueue(new JSONObject().put("n", 6));
        flusher.enqueue(new JSONObject().put("n", 7));
        assertEquals(List.of("null:6", "null:7"), got.subList(5, 7));
    }

    @Test
    public void resultBuilderFallsBackToTheSharedEmptySet() {
        Result result = ResultBuilder.create().setCode(3).setEnabled(true).setMessage("m").build();
        assertTrue(result.isSuccess());
        assertEquals(3, result.code());
        assertEquals("m", result.message());
        assertSame(ValueSetFactory.getInstance().empty(), result.values());
        ValueSet own = new ValueSet() {
        };
        assertSame(own, ResultBuilder.create().setValues(own).build().values());
        assertFalse(ResultBuilder.create().build().isSuccess());
    }

    @Test
    public void xorRepeatsTheKeyInPlace() {
        byte[] data = {1, 2, 3, 4, 5};
        assertSame(data, XorCipher.xor(data, "\u0001\u0002"));
        assertArrayEquals(new byte[]{0, 0, 2, 6, 4}, data);
        assertArrayEquals("secret".getBytes(), XorCipher.xor(XorCipher.xor("secret".getBytes(), "key"), "key"));
    }

    @Test
    public void networkChecksAsWritten() {
        assertFalse(NetworkUtils.isNetworkAvailable(null));
        assertFalse(NetworkUtils.isNetworkAvailable(RuntimeEnvironment.getApplication())); // hidden service name
        assertFalse(NetworkUtils.hasUsableNetworkInterface()); // hidden interface names
    }
}
