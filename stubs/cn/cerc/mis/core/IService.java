// cn.cerc 框架 IService 的替身：远程服务的标记接口
package cn.cerc.mis.core;

public interface IService {

}
