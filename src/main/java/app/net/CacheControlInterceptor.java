package app.net;

import android.text.TextUtils;

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import w.l.j;
import kotlin.jvm.internal.Intrinsics;

import x.a0_2;
import x.b0;
import x.e;
import x.g0;
import x.j0;
import x.k0;
import x.o0.h.g;
import x.z_2;

public final class CacheControlInterceptor implements b0 {

    @Override public k0 a(b0.a chain) throws IOException {
        Intrinsics.checkNotNullParameter(chain, "chain");
        g realChain = (g) chain;

        g0 request = realChain.f;
        e requestCacheControl = request.a();
        if (TextUtils.isEmpty(requestCacheControl.toString())) {
            return realChain.b(request);
        }
        a0_2 url = request.b;
        String method = request.c_3;
        j0 body = request.e_3;
        Map tags;
        if (request.f_3.isEmpty()) {
            tags = new LinkedHashMap<>();
        } else {
            tags = new LinkedHashMap<>(request.f_3);
        }
        z_2.a headers = request.d.f();
        headers.f("Pragma");
        String cacheControl = e.n.toString();
        if (cacheControl.length() == 0) {
            headers.f("Cache-Control");
        } else {
            z_2.b headersCompanion = z_2.b;
            headersCompanion.a("Cache-Control");
            headersCompanion.b(cacheControl, "Cache-Control");
            headers.f("Cache-Control");
            headers.c("Cache-Control", cacheControl);
        }
        if (url == null) {
            throw new IllegalStateException("url == null");
        }
        Map immutableTags;
        if (tags.isEmpty()) {
            immutableTags = j.a;
        } else {
            immutableTags = Collections.unmodifiableMap(new LinkedHashMap<>(tags));
        }
        g0 cacheRequest = new g0(url, method, headers.d(), body, immutableTags);
        k0 response = realChain.b(cacheRequest);
        int code = response.e_3;
        if (code == 200) {
            // Keep the response only while it is younger than the request's max-age, else send the original request again
            long responseReceivedTimeMs = response.m;
            long minReceivedToNowMs = responseReceivedTimeMs + TimeUnit.SECONDS.toMillis((long) requestCacheControl.c_3);
            long currentTimeInMs = System.currentTimeMillis();
            if (currentTimeInMs - minReceivedToNowMs < 0) {
                return response;
            } else {
                return realChain.b(realChain.f);
            }
        } else {
            return realChain.b(realChain.f);
        }
    }
}
