/*
 * Supplies the host and the session token for remote service calls, and builds client proxies for
 * service interfaces such as PapiApiInfo that send their calls to that host.
 */
package site.obvoro.papi.api;

import cn.cerc.db.core.ConfigReader;
import cn.cerc.db.core.IHandle;
import cn.cerc.mis.client.RemoteProxy;
import cn.cerc.mis.client.ServerSupplier;
import cn.cerc.mis.client.TokenSupplier;

import java.util.List;
import java.util.Optional;

import org.springframework.stereotype.Component;

@Component
public class PapiServer implements ServerSupplier, TokenSupplier {

    @Override
    public List<String> getHosts() {
        // Single host read from the papi.host setting, with a built-in fallback when unset.
        return List.of(ConfigReader.instance().getProperty("papi.host", "http://10.10.0.175"));
    }

    @Override
    public Optional<String> getToken(IHandle handle) {
        // Empty when the session has no token.
        return Optional.ofNullable(handle.getSession().getToken());
    }

    @SuppressWarnings("unchecked")
    public static <T> T target(Class<T> clazz) {
        // Each call creates a new proxy bound to this class.
        return (T) new RemoteProxy().server(PapiServer.class).target(clazz);
    }

}
