// cn.cerc 框架 IHandle 的替身：调用方的句柄
package cn.cerc.db.core;

public interface IHandle {

    ISession getSession();

}
