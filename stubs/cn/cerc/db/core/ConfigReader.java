// cn.cerc 框架 ConfigReader 的替身：读取 Java 系统属性
package cn.cerc.db.core;

public class ConfigReader {
    private static final ConfigReader instance = new ConfigReader();

    public static ConfigReader instance() {
        return instance;
    }

    public String getProperty(String key, String def) {
        return System.getProperty(key, def);
    }

}
