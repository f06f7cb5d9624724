/*
 * Calls papi through client proxies from PapiServer.target, using one handle with a fixed token.
 * It appends two API records, fetches one of them by apiCode, then searches the call log by that
 * same token, printing the records each call returns.
 */
import cn.cerc.db.core.DataSet;
import cn.cerc.db.core.IHandle;
import site.obvoro.papi.api.PapiApiCallLog;
import site.obvoro.papi.api.PapiApiInfo;
import site.obvoro.papi.api.PapiServer;

import java.util.Map;

/**
 * 示例：调用方以自己的句柄经 PapiServer 调用 papi 服务，服务端地址取自 papi.host
 */
public class Example {

    public static void main(String[] args) {
        // The nested lambdas are getSession and getToken.
        IHandle handle = () -> () -> "example-token";
        PapiApiInfo apiInfo = PapiServer.target(PapiApiInfo.class);
        DataSet dataIn = new DataSet();
        dataIn.append(Map.of("apiCode", "SvrUser.search", "apiName", "查询用户"));
        dataIn.append(Map.of("apiCode", "SvrUser.append", "apiName", "添加用户"));
        System.out.println("append: " + apiInfo.append(handle, dataIn).records());
        System.out.println("getApi: " + apiInfo.getApi(handle, "SvrUser.search").records());
        DataSet query = new DataSet();
        query.head().put("token", "example-token");
        System.out.println("call log: " + PapiServer.target(PapiApiCallLog.class).search(handle, query).records());
    }

}
