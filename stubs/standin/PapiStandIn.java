// papi 服务端的替身：每个服务一张内存表，供示例与测试调用
package standin;

import cn.cerc.db.core.DataSet;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class PapiStandIn {
    private static final Gson gson = new Gson();
    private final Map<String, List<Map<String, Object>>> tables = new HashMap<>();
    private int lastId;

    public static void main(String[] args) throws IOException {
        HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("papi stand-in: http://127.0.0.1:" + server.getAddress().getPort());
    }

    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/services/", new PapiStandIn()::handle);
        server.start();
        return server;
    }

    /**
     * 路径为 /services/{服务}.{方法}；应答后记入调用日志与请求日志
     */
    private synchronized void handle(HttpExchange exchange) throws IOException {
        String[] name = exchange.getRequestURI().getPath().substring("/services/".length()).split("\\.", 2);
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        DataSet answer = answer(name[0], name[1], gson.fromJson(body, JsonObject.class));
        String token = Objects.requireNonNullElse(exchange.getRequestHeaders().getFirst("token"), "");
        for (String log : List.of("SvrApiCallLog", "SvrApiRequestLog"))
            store(log, new HashMap<>(Map.of("apiCode", name[0] + "." + name[1], "token", token, "dataIn", body)));
        byte[] out = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, out.length);
        exchange.getResponseBody().write(out);
        exchange.close();
    }

    private DataSet answer(String service, String method, JsonObject args) {
        List<Map<String, Object>> table = tables.computeIfAbsent(service, key -> new ArrayList<>());
        DataSet dataIn = args.has("dataIn") ? gson.fromJson(args.get("dataIn"), DataSet.class) : new DataSet();
        DataSet answer = new DataSet();
        switch (method) {
        case "append" -> dataIn.records().forEach(record -> answer.append(store(service, record)));
        case "modify" -> {
            for (Map<String, Object> record : dataIn.records()) {
                List<Map<String, Object>> found = find(table, Collections.singletonMap("id", record.get("id")));
                if (found.isEmpty())
                    return new DataSet().setError("找不到 id: " + record.get("id"));
                found.get(0).putAll(record);
                answer.append(found.get(0));
            }
        }
        case "search" -> find(table, dataIn.head()).forEach(answer::append);
        case "total" -> answer.head().put("total", find(table, dataIn.head()).size());
        default -> find(table, gson.fromJson(args, Map.class)).forEach(answer::append);
        }
        return answer;
    }

    private Map<String, Object> store(String service, Map<String, Object> record) {
        record.put("id", String.valueOf(++lastId));
        tables.computeIfAbsent(service, key -> new ArrayList<>()).add(record);
        return record;
    }

    /**
     * 各字段都等于 where 中对应值的记录
     */
    private static List<Map<String, Object>> find(List<Map<String, Object>> table, Map<?, ?> where) {
        return table.stream().filter(record -> where.entrySet().stream()
                .allMatch(entry -> Objects.equals(record.get(entry.getKey()), entry.getValue()))).toList();
    }

}
