package unnamed;

import com.alibaba.fastjson.JSON;

public class JsonUtils2 {

    /**
     * 将 JSON 字符串转换为指定类的实例
     *
     * @param json       JSON 字符串
     * @param clazz      目标类
     * @param <T>        目标类型
     * @return           解析得到的对象，解析失败则返回 null
     */
    public static <T> T fromJson(String json, Class<T> clazz) {
        T obj = null;
        try {
            // Every exception from fastjson is caught and printed here, so callers only ever see a
            // null result.
            obj = JSON.parseObject(json, clazz);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return obj;
    }
}
