// cn.cerc 框架 DataSet 的替身：头部值、记录、状态与消息，由 Gson 原样转为 JSON
package cn.cerc.db.core;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class DataSet {
    private final Map<String, Object> head = new LinkedHashMap<>();
    private final List<Map<String, Object>> records = new ArrayList<>();
    private boolean state = true;
    private String message;

    public Map<String, Object> head() {
        return head;
    }

    public List<Map<String, Object>> records() {
        return records;
    }

    public DataSet append(Map<String, Object> record) {
        records.add(record);
        return this;
    }

    public int size() {
        return records.size();
    }

    /**
     * 第 recNo 条记录（从 0 起）的字段值，无值时为空串
     */
    public String getString(int recNo, String field) {
        Object value = records.get(recNo).get(field);
        return value == null ? "" : value.toString();
    }

    public boolean state() {
        return state;
    }

    public String message() {
        return message;
    }

    /**
     * 标记为失败并记下原因
     */
    public DataSet setError(String message) {
        this.state = false;
        this.message = message;
        return this;
    }

}
