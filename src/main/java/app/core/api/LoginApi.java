/*
 * Declares the member login endpoints, each POSTing a LoginRequest body and returning a
 * LoginModel: a plain login plus a token-based check-in.
 */
package app.core.api;

import com.obleza.main.model.LoginModel;
import com.obleza.main.model.LoginRequest;

import kotlin.coroutines.Continuation;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Path;

import io.reactivex.Observable;

public interface LoginApi {
    @POST("member/doLogin.do")
    Observable<LoginModel> doLogin(@Body LoginRequest params);

    @POST("member/checkIn/{token}.do")
    Observable<LoginModel> checkIn(@Path("token") String token, @Body LoginRequest params);

    /**
     * Same request as checkIn, exposed as a Kotlin suspend call instead of an Observable.
     */
    @POST("member/checkIn/{token}.do")
    Object checkInAsync(@Path("token") String token,
                        @Body LoginRequest params,
                        Continuation<? super LoginModel> continuation);
}
