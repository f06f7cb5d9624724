// cn.cerc 框架 TokenSupplier 的替身：给出调用方的 token
package cn.cerc.mis.client;

import cn.cerc.db.core.IHandle;

import java.util.Optional;

public interface TokenSupplier {

    Optional<String> getToken(IHandle handle);

}
