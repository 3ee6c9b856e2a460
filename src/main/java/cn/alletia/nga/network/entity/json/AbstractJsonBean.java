package cn.alletia.nga.network.entity.json;

import cn.alletia.nga.inner.JsonMapper;

/**
 * Base of the beans sent to and read from the service; the @Expose fields make the JSON.
 */
public abstract class AbstractJsonBean {
    @Override
    public String toString() {
        // The string form is the JSON of the exposed fields, so logging a bean prints its payload.
        return JsonMapper.toJsonObject(this).toString();
    }
}
