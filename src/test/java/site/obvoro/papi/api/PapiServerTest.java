package site.obvoro.papi.api;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import cn.cerc.db.core.DataSet;
import cn.cerc.db.core.IHandle;
import standin.PapiStandIn;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.function.BiFunction;
import java.util.function.Function;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.google.gson.Gson;

/**
 * 十项功能各一个测试，只经 PapiServer.target 调用 papi 服务端替身
 */
class PapiServerTest {
    private static final IHandle handle = () -> () -> "test-token";

    @BeforeAll
    static void startStandIn() throws IOException {
        // Port 0 lets the OS pick a free port; the bound port is read back and set as papi.host
        // before any test runs.
        System.setProperty("papi.host", "http://127.0.0.1:" + PapiStandIn.start(0).getAddress().getPort());
    }

    @SafeVarargs
    private static DataSet records(Map<String, Object>... records) {
        DataSet dataSet = new DataSet();
        for (Map<String, Object> record : records)
            dataSet.append(record);
        return dataSet;
    }

    private static DataSet head(String field, String value) {
        DataSet dataSet = new DataSet();
        dataSet.head().put(field, value);
        return dataSet;
    }

    @Test
    void connection() {
        PapiApiWhiteIP whiteIP = PapiServer.target(PapiApiWhiteIP.class);
        // This append uses its own token so that the request log search below finds just this
        // call; the search itself runs under handle's token.
        DataSet added = whiteIP.append(() -> () -> "conn-token", records(Map.of("ip", "10.0.0.1")));
        DataSet logged = PapiServer.target(PapiApiRequestLog.class).search(handle, head("token", "conn-token"));
        assertEquals(List.of("SvrApiWhiteIP.append"), logged.records().stream().map(r -> r.get("apiCode")).toList());
        // A handle whose token is null still gets an answer, and download by ip returns the
        // appended record with its id.
        assertEquals(added.records(), whiteIP.download(() -> () -> null, "10.0.0.1").records());
    }

    @Test
    void apiInfo() {
        PapiApiInfo api = PapiServer.target(PapiApiInfo.class);
        DataSet added = api.append(handle, records(Map.of("apiCode", "info-a", "apiName", "A"),
                Map.of("apiCode", "info-b", "apiName", "B")));
        // Only the second record has apiName B; this search must come before the modify below
        // renames it to B2.
        assertEquals(List.of(added.records().get(1)), api.search(handle, head("apiName", "B")).records());
        // modify sends only id and apiName; PapiStandIn merges them into the stored record, so
        // apiCode stays info-b and download still finds it.
        DataSet modified = api.modify(handle, records(Map.of("id", added.getString(1, "id"), "apiName", "B2")));
        assertEquals(modified.records(), api.download(handle, "info-b").records());
        assertEquals("B2", modified.getString(0, "apiName"));
        assertEquals(List.of(added.records().get(0)), api.getApi(handle, "info-a").records());
        // An unknown id fails the call with state false and a message naming the id, rather than
        // giving an empty result.
        DataSet failed = api.modify(handle, records(Map.of("id", "no-such-id", "apiName", "C")));
        assertFalse(failed.state());
        assertTrue(failed.message().contains("no-such-id"));
    }

    /**
     * 追加两条记录，按参数查看时只应找到第二条
     */
    private static DataSet appendTwo(BiFunction<IHandle, DataSet, DataSet> append, Map<String, Object> first,
            Map<String, Object> second, Function<IHandle, DataSet> download) {
        DataSet added = append.apply(handle, records(first, second));
        // Both records share apiCode, so download must also filter on the field that differs to
        // return just the second.
        assertEquals(List.of(added.records().get(1)), download.apply(handle).records());
        return added;
    }

    @Test
    void apiNoticeConfig() {
        PapiApiNoticeConfig notice = PapiServer.target(PapiApiNoticeConfig.class);
        appendTwo(notice::append, Map.of("apiCode", "notice", "userPhone", "13800000001"),
                Map.of("apiCode", "notice", "userPhone", "13800000002"),
                h -> notice.download(h, "notice", "13800000002"));
    }

    @Test
    void apiOption() {
        PapiApiOption option = PapiServer.target(PapiApiOption.class);
        appendTwo(option::append, Map.of("apiCode", "option", "key", "timeout"),
                Map.of("apiCode", "option", "key", "retry"), h -> option.download(h, "option", "retry"));
    }

    @Test
    void apiThreshold() {
        PapiApiThreshold threshold = PapiServer.target(PapiApiThreshold.class);
        DataSet added = appendTwo(threshold::append, Map.of("apiCode", "threshold", "thresholdType", "day"),
                Map.of("apiCode", "threshold", "thresholdType", "minute"),
                h -> threshold.download(h, "threshold", "minute"));
        // getCallCount gets only the apiCode, which both records share, so both are expected back
        // in append order.
        assertEquals(added.records(), threshold.getCallCount(handle, "threshold").records());
    }

    @Test
    void apiUserInfo() {
        PapiApiUserInfo userInfo = PapiServer.target(PapiApiUserInfo.class);
        appendTwo(userInfo::append, Map.of("appCode", "user", "token", "t1"), Map.of("appCode", "user", "token", "t2"),
                h -> userInfo.download(h, "user", "t2"));
    }

    @Test
    void apiWhiteIP() {
        PapiApiWhiteIP whiteIP = PapiServer.target(PapiApiWhiteIP.class);
        appendTwo(whiteIP::append, Map.of("ip", "192.168.0.1"), Map.of("ip", "192.168.0.2"),
                h -> whiteIP.download(h, "192.168.0.2"));
    }

    @Test
    void appApiInfo() {
        PapiAppApiInfo appApi = PapiServer.target(PapiAppApiInfo.class);
        appendTwo(appApi::append, Map.of("apiCode", "app-api", "appCode", "app1"),
                Map.of("apiCode", "app-api", "appCode", "app2"), h -> appApi.download(h, "app-api", "app2"));
    }

    @Test
    void apiCallLog() {
        IHandle caller = () -> () -> "call-log-token";
        // Nothing matches, but the request is still logged under caller's token.
        PapiServer.target(PapiApiOption.class).download(caller, "call-log", "key");
        PapiApiCallLog callLog = PapiServer.target(PapiApiCallLog.class);
        // One entry is expected: PapiStandIn logs a request only after answering it, so this
        // search is not yet in the log.
        DataSet found = callLog.search(caller, head("token", "call-log-token"));
        assertEquals("SvrApiOption.download", found.getString(0, "apiCode"));
        assertEquals(found.records(), callLog.detail(handle, found.getString(0, "id")).records());
        assertEquals(found.records(), callLog.detailArg(handle, found.getString(0, "id")).records());
        // By now two entries carry the token, the download and the search; the detail calls used
        // handle's token. Gson reads the count back as a Double, hence 2.0.
        assertEquals(2.0, callLog.total(handle, head("token", "call-log-token")).head().get("total"));
    }

    @Test
    void apiRequestLog() {
        IHandle caller = () -> () -> "request-log-token";
        PapiServer.target(PapiAppApiInfo.class).download(caller, "request-log", "app");
        PapiApiRequestLog requestLog = PapiServer.target(PapiApiRequestLog.class);
        DataSet found = requestLog.search(caller, head("token", "request-log-token"));
        assertEquals(found.records(), requestLog.detail(handle, found.getString(0, "id")).records());
        // dataIn is the raw JSON body of the download, one field per argument other than the
        // handle, so it parses back to its two arguments.
        String dataIn = requestLog.detailDataIn(handle, found.getString(0, "id")).getString(0, "dataIn");
        assertEquals(Map.of("apiCode", "request-log", "appCode", "app"), new Gson().fromJson(dataIn, Map.class));
        assertEquals(2.0, requestLog.total(handle, head("token", "request-log-token")).head().get("total"));
    }

}
