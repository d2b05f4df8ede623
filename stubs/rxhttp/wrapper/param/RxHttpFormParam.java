// Stand-in for the RxHttp library's RxHttpFormParam: POSTs the form with OkHttp and parses the answer with Gson.
package rxhttp.wrapper.param;

import com.google.gson.Gson;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import java.io.IOException;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class RxHttpFormParam extends RxHttp {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private static final Gson GSON = new Gson();

    RxHttpFormParam(String path) {
        super(path);
    }

    public <T> Observable<T> asClass(Class<T> type) {
        return Observable.fromCallable(() -> {
            FormBody.Builder form = new FormBody.Builder();
            fields.forEach((k, v) -> form.add(k, String.valueOf(v)));
            String url = domain.replaceAll("/+$", "") + "/" + path.replaceAll("^/+", "");
            Request request = new Request.Builder().url(url).post(form.build()).build();
            try (Response response = CLIENT.newCall(request).execute()) {
                // Failed statuses throw a plain IOException here, not the library's
                // HttpStatusCodeException, which also carries the response body.
                if (!response.isSuccessful()) throw new IOException("HTTP " + response.code() + " for " + url);
                return GSON.fromJson(response.body().string(), type);
            }
        }).subscribeOn(Schedulers.io());
    }
}
