// cn.cerc 框架 RemoteProxy 的替身：把服务接口的调用 POST 到服务端
package cn.cerc.mis.client;

import cn.cerc.db.core.DataSet;
import cn.cerc.db.core.IHandle;

import java.lang.reflect.Method;
import java.lang.reflect.Parameter;
import java.lang.reflect.Proxy;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;

import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestMapping;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

public class RemoteProxy {
    private static final Gson gson = new Gson();
    private static final HttpClient client = HttpClient.newHttpClient();
    private ServerSupplier supplier;

    public RemoteProxy server(Class<? extends ServerSupplier> clazz) {
        try {
            supplier = clazz.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return this;
    }

    public <T> T target(Class<T> clazz) {
        String path = clazz.getAnnotation(RequestMapping.class).value()[0];
        return clazz.cast(Proxy.newProxyInstance(clazz.getClassLoader(), new Class<?>[] { clazz },
                (proxy, method, args) -> call(path + "." + method.getName(), method, args)));
    }

    /**
     * IHandle 给出请求头 token，其余参数按 @PathVariable 名称放入一个 JSON 对象
     */
    private DataSet call(String path, Method method, Object[] args) throws Exception {
        HttpRequest.Builder request = HttpRequest.newBuilder(URI.create(supplier.getHosts().get(0) + path));
        JsonObject body = new JsonObject();
        Parameter[] params = method.getParameters();
        for (int i = 0; i < args.length; i++) {
            if (args[i] instanceof IHandle handle) {
                if (supplier instanceof TokenSupplier tokens)
                    tokens.getToken(handle).ifPresent(token -> request.header("token", token));
            } else
                body.add(params[i].getAnnotation(PathVariable.class).value(), gson.toJsonTree(args[i]));
        }
        request.POST(HttpRequest.BodyPublishers.ofString(body.toString()));
        HttpResponse<String> response = client.send(request.build(), HttpResponse.BodyHandlers.ofString());
        return gson.fromJson(response.body(), DataSet.class);
    }

}
