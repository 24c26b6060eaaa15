package app.net;

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import w.l.j;
import kotlin.jvm.internal.Intrinsics;

import x.a0_2;
import x.b0;
import x.g0;
import x.j0;
import x.k0;
import x.o0.h.g;
import x.z_2;

/**
 *  请求头添加 version，channel，platform的拦截器
 */
public final class CommonHeadersInterceptor implements b0 {

    @Override public final k0 a(b0.a chain) throws IOException {
        Intrinsics.checkNotNullParameter(chain, "chain");
        g realChain = (g) chain;

        g0 request = realChain.f;
        Objects.requireNonNull(request);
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
        headers.a("version", String.valueOf(RetrofitClient.apiVersion));
        headers.a("channel", RetrofitClient.channel);
        headers.a("platform", "mobile-android");
        if (url == null) {
            throw new IllegalStateException("url == null");
        }
        Map immutableTags;
        if (tags.isEmpty()) {
            immutableTags = j.a;
        } else {
            immutableTags = Collections.unmodifiableMap(new LinkedHashMap<>(tags));
        }
        g0 newRequest = new g0(url, method, headers.d(), body, immutableTags);
        return realChain.b(newRequest);
    }
}
