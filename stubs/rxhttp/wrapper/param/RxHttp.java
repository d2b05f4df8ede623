// Stand-in for the RxHttp library's RxHttp: holds the base address and the form fields of a request.
package rxhttp.wrapper.param;

import java.util.LinkedHashMap;
import java.util.Map;

public class RxHttp {
    static String domain;
    final String path;
    final Map<String, Object> fields = new LinkedHashMap<>();

    RxHttp(String path) {
        this.path = path;
    }

    public static void setDomain(String baseUrl) {
        domain = baseUrl;
    }

    public static RxHttpFormParam postForm(String path) {
        return new RxHttpFormParam(path);
    }

    public RxHttp add(String key, Object value) {
        fields.put(key, value);
        return this;
    }
}
