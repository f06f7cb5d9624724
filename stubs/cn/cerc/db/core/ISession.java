// cn.cerc 框架 ISession 的替身：调用方的会话
package cn.cerc.db.core;

public interface ISession {

    String getToken();

}
