/*
 * Base client for the SMS retriever API built on GoogleApi. The static block combines the client
 * key and the builder into one Api descriptor shared by every instance, and subclasses implement
 * startSmsRetriever.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApi;

public abstract class SmsRetrieverClient extends GoogleApi<Api.ApiOptions.NoOptions> {
   private static final Api.ClientKey<SmsRetrieverGmsClient> CLIENT_KEY = new Api.ClientKey<>();
   private static final Api.AbstractClientBuilder<SmsRetrieverGmsClient, Api.ApiOptions.NoOptions> CONVERTER = new SmsRetrieverClientBuilder();
   private static final Api<Api.ApiOptions.NoOptions> API;

   public SmsRetrieverClient(Context context) {
      // The API takes no options, so null is passed for the options object.
      super(context, API, (Api.ApiOptions.NoOptions)null, GoogleApi.Settings.DEFAULT_SETTINGS);
   }

   public abstract Task<Void> startSmsRetriever();

   static {
      // Static initializers run in textual order, so CLIENT_KEY and CONVERTER are already set
      // here.
      API = new Api<>("SmsRetriever.API", CONVERTER, CLIENT_KEY);
   }
}
