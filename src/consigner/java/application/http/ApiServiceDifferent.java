package application.http;

import com.alrorel.driverconsigner.bean.Login;
import com.alrorel.driverconsigner.http.response.HttpResponse;
import io.reactivex.Observable;
import java.util.Map;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/** The one call made before a session exists: SMS-code login (same Retrofit/base URL as ApiService). */
public interface ApiServiceDifferent {
    @Headers("serviceCode: SHIPPER-REGIST")
    @POST("login") Observable<HttpResponse<Login>> login(@Body Map params);
}
