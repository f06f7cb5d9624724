// cn.cerc 框架 ServerSupplier 的替身：给出服务端地址
package cn.cerc.mis.client;

import java.util.List;

public interface ServerSupplier {

    List<String> getHosts();

}
